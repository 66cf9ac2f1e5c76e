/*
 * Reward entry whose display text and icon are filled in afterwards by init.
 */
package com.sellania.androidapp.data.model

import android.content.Context

data class RewardItem(val type: String, var action:Int, val coins:Int){
    var icon= 0
    var title= ""
    var desc= ""
    var isInvite= false
    var hasSelector= true
    /**
     * desc keeps its earlier value when _desc is null. icon is always overwritten, and becomes 0
     * when omitted.
     */
    fun init(context: Context, _title:Int, _desc:Int? = null, _icon:Int = 0){
        title= context.getString(_title)
        _desc?.let { desc= context.getString(it)}
        icon= _icon
    }
}

/*
 * Callbacks from the gift list: one for a tapped gift, one for header or balance taps.
 */
package ui.gift

import com.sellania.androidapp.data.model.Gift

interface OnGiftClickListener {
    fun onGiftClick(gift: Gift)
    fun onClick2()
}

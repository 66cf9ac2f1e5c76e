/*
 * Describes a like change for one item; equality compares only the id, so updates from different
 * categories match.
 */
package com.sellania.androidapp.data.model.video.forum

class ForumItemUpdate(val id: String, val isLike: Boolean, val fromCategory: Int){
    override fun equals(other: Any?): Boolean {
        if(other != null && other is ForumItemUpdate){
            return id == other.id
        }
        return false
    }
}

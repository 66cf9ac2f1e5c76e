/*
 * Declares fan storage: inserting fans, looking up a user's fan id, observing all fans as a Flow,
 * and a membership check built on that lookup.
 */
package app.chat.store

import com.sellania.androidapp.data.model.Fan
import com.sellania.androidapp.data.model.User
import kotlinx.coroutines.flow.Flow

interface FanDataSource {
    fun deleteAllFans()
    fun insertFan(fan: Fan): Long
    fun insertFans(fans: List<Fan>): Array<Long?>?
    fun getFanIdByUser(user: User): Long
    /**
     * The check also writes: when the lookup returns -1L, the user is inserted as a fan and false
     * is returned.
     */
    fun isFan(user: User): Boolean{
        return if (getFanIdByUser(user) == -1L) {
            insertUserAsFan(user)
            false
        } else true
    }

    fun observeFans(): Flow<List<Fan>>
    fun insertUserAsFan(user: User)
}

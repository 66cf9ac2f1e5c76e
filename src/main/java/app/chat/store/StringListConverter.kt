/*
 * Room type converter that stores a list of strings as one JSON text column with Gson and parses
 * it back when read.
 */
package app.chat.store

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class StringListConverter {
    /**
     * These TypeToken subclasses keep the ArrayList<String> type argument at runtime, which Gson
     * needs to write and read the list elements.
     */
    class StringListReadType : TypeToken<ArrayList<String>>()
    class StringListWriteType : TypeToken<ArrayList<String>>()

    @TypeConverter
    fun fromStringList(items: ArrayList<String?>): String {
        val type = StringListWriteType().type
        return Gson().toJson(items, type)
    }

    @TypeConverter
    fun toStringList(stringList: String?): ArrayList<String?> {
        val type = StringListReadType().type
        return Gson().fromJson<ArrayList<String?>>(stringList, type)
    }
}

/*
 * Describes one media item with Gson-mapped fields and Java serialization, so it can be parsed
 * from JSON and passed between components; equality and hashing use only the file path.
 */
package com.sellania.androidapp.data.model

import java.io.Serializable
import java.util.Locale

import com.google.gson.annotations.SerializedName

class Media : Serializable {
    var file: String = ""
    var cover: String = ""
    var type = "public"
    var duration: Int = 0
    var timestamp: Long = 0

    @SerializedName(value = "file_type")
    var fileType: String = "image"
    var position: Int = 0

    @SerializedName(value = "image_id")
    var imageId: Int = 0

    var size: Long = 0

    var resolution = ""

    /**
     * Two items sharing a file are equal even when other fields differ, keeping hash-based sets
     * deduplicated by path.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as Media
        return if (file != other.file) false else true
    }

    override fun hashCode(): Int {
        return file.hashCode()
    }

    fun isVideo() = fileType == "video"

    /**
     * A case-insensitive substring check on the path, so "clip.MOV" returns true.
     */
    fun isMov() = file.lowercase(Locale.ROOT).contains("mov")
}

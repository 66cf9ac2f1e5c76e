/*
 * Serializable pairing of a type label with a mutable list of media items.
 */
package com.sellania.androidapp.data.model

import java.io.Serializable
import java.util.ArrayList

class MediaWrapper(
    val type: String,
    var items: ArrayList<Media>
) : Serializable

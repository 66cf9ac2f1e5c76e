/*
 * Serializable search options with defaults superMatch 0, matchFilter 1 and country "balanced".
 */
package com.sellania.androidapp.data.model

import java.io.Serializable

class SearchConfig:Serializable{
    var superMatch=0

    var flag= ""
    var country= "balanced"
    var matchFilter = 1
}

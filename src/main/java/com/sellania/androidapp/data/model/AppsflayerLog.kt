/*
 * Holds a log type and message string together as one immutable value.
 */
package com.sellania.androidapp.data.model

data class AppsflayerLog(val type: String, val message: String)

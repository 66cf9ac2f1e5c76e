/*
 * Nested object whose only field, priority, is read-only and always serializes as "high".
 */
package com.sellania.androidapp.data.model.firebase

class AndroidClass{
    val priority = "high"
}

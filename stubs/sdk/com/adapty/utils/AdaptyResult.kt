// Stands in for Adapty's result type: a success with its value or an error.
package com.adapty.utils

import com.adapty.errors.AdaptyError

sealed class AdaptyResult<out T> {
    class Success<T>(val value: T) : AdaptyResult<T>()
    class Error(val error: AdaptyError) : AdaptyResult<Nothing>() {
        override fun toString() = "AdaptyResult.Error(${error.message})"
    }
}

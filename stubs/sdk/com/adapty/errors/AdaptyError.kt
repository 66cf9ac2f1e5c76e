// Stands in for Adapty's error type.
package com.adapty.errors

class AdaptyError(message: String) : Exception(message)

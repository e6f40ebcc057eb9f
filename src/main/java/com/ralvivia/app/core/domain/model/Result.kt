/*
 * Either a value or a message; Error fits any type through `Nothing`.
 */
package com.ralvivia.app.core.domain.model

sealed class Result<out T> {
    data class Success<out T>(val data: T) : Result<T>()
    data class Error(val message: String) : Result<Nothing>()
}

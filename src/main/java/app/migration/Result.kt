/*
 * State of an operation: a non-null success value, an error message with an optional cause, or
 * loading.
 */
package app.migration

sealed class Result<out T> {

    data class Success<out T : Any>(val value: T) : Result<T>()

    data class Error(var msg: String, var cause: Exception? = null) : Result<Nothing>()

    object Loading : Result<Nothing>()
}

/*
 * Outcome of a data request that may fail: Success carries the data, Error the exception, so
 * callers branch on the result instead of catching.
 */
package app.data

sealed class Resource<out T> {

    data class Success<out T>(val data: T) : Resource<T>()

    data class Error<out T>(val exception: Throwable) : Resource<T>()
}

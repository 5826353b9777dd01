/*
 * A two-case outcome that holds either a success value or a Throwable.
 */
package com.pelvero.core.common.result

sealed interface AppResult<out T> {
    data class Success<T>(val data: T) : AppResult<T>

    data class Failure(val error: Throwable) : AppResult<Nothing>
}

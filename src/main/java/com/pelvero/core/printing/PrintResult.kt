package com.pelvero.core.printing

/** Outcome of a print attempt. */
sealed interface PrintResult {
    data object Success : PrintResult
    data class Failure(val cause: Throwable) : PrintResult
}

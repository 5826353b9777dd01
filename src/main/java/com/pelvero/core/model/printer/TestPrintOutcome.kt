/*
 * A test print either succeeds or fails with an optional message.
 */
package com.pelvero.core.model.printer

sealed interface TestPrintOutcome {
    data object Success : TestPrintOutcome

    data class Failure(val message: String?) : TestPrintOutcome
}

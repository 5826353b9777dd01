package com.pelvero.feature.cashmanagement

import com.pelvero.core.model.cashmanagement.CashMovementOutcome

import io.github.aakira.napier.Napier

import java.math.BigDecimal

import kotlinx.coroutines.CoroutineScope

/**
 * Submits a cash movement for the tab selected in [current], routes to the matching
 * repository call, and applies the outcome via [CashManagementViewModel.setState].
 */
internal class SubmitMovementBlock(
    private val current: CashManagementContract.UiState,
    private val model: CashManagementViewModel,
    private val amount: BigDecimal?,
    private val reason: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Any tab other than CashOut or CashDrop is submitted as cash-in.
        val outcome = when (current.tab) {
            // A null amount throws here, before any repository call is made.
            CashManagementContract.Tab.CashOut -> model.repository.cashOut(amount!!, reason)
            CashManagementContract.Tab.CashDrop -> model.repository.cashDrop(amount!!, reason)
            else -> model.repository.cashIn(amount!!, reason)
        }
        when (outcome) {
            // Success clears the pending input so the form starts empty for the next movement.
            CashMovementOutcome.Success ->
                model.setState { it.copy(submitting = false, amountMinor = 0L, reason = "") }
            is CashMovementOutcome.Unknown -> {
                Napier.w(tag = "CashManagement") { "submitMovement unknown code=${outcome.code}" }
                // Failures keep the amount and reason for a retry; this lambda's current
                // is the latest state, not the captured snapshot.
                model.setState { current ->
                    current.copy(
                        submitting = false,
                        loadError = CashManagementContract.LoadError.Unknown(outcome.code, outcome.detail),
                    )
                }
            }
            CashMovementOutcome.Network -> {
                Napier.w(tag = "CashManagement") { "submitMovement network failure" }
                model.setState { current ->
                    current.copy(submitting = false, loadError = CashManagementContract.LoadError.Network)
                }
            }
        }
        // On success, refresh the status.
        if (outcome == CashMovementOutcome.Success) {
            // Status is reloaded only after success; failures leave the last loaded status shown.
            model.loadStatus()
        }
    }
}

package com.pelvero.core.data.repository.cashmanagement

import com.pelvero.core.model.businessday.CashDrawersOutcome
import com.pelvero.core.model.businessday.OpenCashShiftOutcome
import com.pelvero.core.model.cashmanagement.CashMovementOutcome
import com.pelvero.core.model.cashmanagement.CashStatusOutcome
import com.pelvero.core.model.cashmanagement.CashTransactionsOutcome
import com.pelvero.core.model.cashmanagement.CloseShiftOutcome

import java.math.BigDecimal
import java.util.UUID

/**
 * The cash-management and opening data seam: cash-shift status and cash movements, the
 * cash-shift open (drawer list + open commit) and the shift close. Results are returned as typed
 * outcomes.
 */
interface CashManagementRepository {

    /** Current cash-shift status. */
    suspend fun getStatus(): CashStatusOutcome

    /** Whether a cash shift is open. */
    suspend fun isCashShiftOpen(): Boolean?

    /** Add [amount] to the open shift with [reason]. */
    suspend fun cashIn(amount: BigDecimal, reason: String): CashMovementOutcome

    /** Remove [amount] from the open shift with [reason]. */
    suspend fun cashOut(amount: BigDecimal, reason: String): CashMovementOutcome

    /** Record a cash drop of [amount] with [reason]. */
    suspend fun cashDrop(amount: BigDecimal, reason: String): CashMovementOutcome

    /** Cash transactions for the open cash shift. */
    suspend fun getTransactions(): CashTransactionsOutcome

    /** List the cash drawers. */
    suspend fun listCashDrawers(): CashDrawersOutcome

    /**
     * Open a cash shift on [drawerId] with an initial float of [initialFloatMinor] minor units,
     * sent with [idempotencyKey].
     */
    suspend fun openCashShift(drawerId: UUID, initialFloatMinor: Long, idempotencyKey: UUID): OpenCashShiftOutcome

    /** Close the open cash shift with the [counted] amount. */
    suspend fun closeShift(counted: BigDecimal): CloseShiftOutcome
}

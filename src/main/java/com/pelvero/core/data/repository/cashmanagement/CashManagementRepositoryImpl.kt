package com.pelvero.core.data.repository.cashmanagement

import com.pelvero.core.model.cashmanagement.CashDrawerStatus
import com.pelvero.core.model.cashmanagement.CashTransaction
import com.pelvero.core.model.cashmanagement.CashTransactionType
import com.pelvero.core.network.generated.model.CurrentCashShiftDto
import com.pelvero.core.network.generated.model.PosCashTransactionDto

import java.math.BigDecimal

import kotlin.time.Instant

/**
 * Minor units per major unit, as a Double so division keeps the fraction: 1250 / 100.0 = 12.5.
 */
private const val MINOR_UNITS_PER_MAJOR = 100.0
/**
 * The literal JSON text of a null body, which is four characters and not an empty string.
 */
private const val NULL_JSON_BODY = "null"
/**
 * The `status` value that denotes an open cash shift; String equality is case-sensitive.
 */
private const val OPEN_SHIFT_STATUS = "Open"
private const val TAG = "CashManagement"

// Wire transaction type to domain. A switch, not Enum.valueOf: an unmapped type lands in Other
// instead of throwing, so the transactions list never fails to map on one odd row.
private fun toTransactionType(type: String): CashTransactionType = when (type) {
    "Sale" -> CashTransactionType.Sale
    "Refund" -> CashTransactionType.Refund
    "PayIn" -> CashTransactionType.PayIn
    "PayOut" -> CashTransactionType.PayOut
    "InitialFloat" -> CashTransactionType.InitialFloat
    "CashDrop" -> CashTransactionType.CashDrop
    else -> CashTransactionType.Other
}

// CurrentCashShiftDto to CashDrawerStatus; the expected balance is converted with BigDecimal.valueOf.
private fun CurrentCashShiftDto.toModel(): CashDrawerStatus =
    CashDrawerStatus(expectedBalance = BigDecimal.valueOf(expectedBalance))

// PosCashTransactionDto to CashTransaction; timestampUtc is passed through unchanged.
private fun PosCashTransactionDto.toModel(): CashTransaction = CashTransaction(
    type = toTransactionType(type),
    amount = BigDecimal.valueOf(amount),
    timestampUtc = timestampUtc,
)

/*
 * Turns cash-management state and domain values into display strings for Compose screens. Most
 * functions are composables that pick a string resource by tab, transaction type or error case,
 * and some wrap a formatted RSD amount in a shared amount format string. Server error codes go
 * through ERROR_CODE_STRINGS into codedErrorText. timeLabel is a plain function and can be called
 * outside composition.
 */
package com.pelvero.feature.cashmanagement

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.pelvero.core.common.format.formatRsdAmount
import com.pelvero.core.common.format.formatRsdMinor
import com.pelvero.core.model.cashmanagement.CashTransactionType
import com.pelvero.core.ui.state.codedErrorText
import java.math.BigDecimal
import java.util.Locale
import kotlin.time.Instant
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime

// Server-issued error codes mapped to string resources; codes missing from
// the map fall back to the generic unknown-error text (see codedErrorText).
private const val CODE_TRANSACTION_NOT_ACCEPTED = "CashShift.TransactionNotAccepted"
private const val CODE_SHIFT_NOT_OPEN = "CashShift.NotOpen"
private const val CODE_SHIFT_NOT_CLOSING = "CashShift.NotClosing"
private const val CODE_SHIFT_NOT_FOUND = "CashShift.NotFound"
/**
 * This code and CODE_DAY_NOT_OPEN below both map to the same no-business-day message in
 * ERROR_CODE_STRINGS.
 */
private const val CODE_SHIFT_NO_BUSINESS_DAY = "CashShift.NoOpenBusinessDay"
private const val CODE_DAY_NOT_OPEN = "BusinessDay.NotOpen"
private const val CODE_DAY_NOT_CLOSING = "BusinessDay.NotClosing"
private const val CODE_DAY_HAS_UNCLOSED_SHIFTS = "BusinessDay.HasUnclosedCashShifts"
private const val CODE_DRAWER_INVALID = "CashShift.DrawerNotFoundOrInactive"

/**
 * Each entry pairs a code constant with its resource id, and a resource may appear under more than
 * one code. Adding a code means adding a constant and an entry here.
 */
private val ERROR_CODE_STRINGS: Map<String, Int> = mapOf(
    CODE_SHIFT_NOT_OPEN to R.string.cash_management_error_shift_not_open,
    CODE_SHIFT_NOT_CLOSING to R.string.cash_management_error_shift_not_closing,
    CODE_SHIFT_NOT_FOUND to R.string.cash_management_error_shift_not_found,
    CODE_TRANSACTION_NOT_ACCEPTED to R.string.cash_management_error_transaction_not_accepted,
    CODE_SHIFT_NO_BUSINESS_DAY to R.string.cash_management_error_no_business_day,
    CODE_DAY_NOT_OPEN to R.string.cash_management_error_no_business_day,
    CODE_DAY_NOT_CLOSING to R.string.cash_management_error_day_not_closing,
    CODE_DAY_HAS_UNCLOSED_SHIFTS to R.string.cash_management_error_day_has_open_shifts,
    CODE_DRAWER_INVALID to R.string.cash_management_error_drawer_invalid,
)

/** The textual label for a tab. */
@Composable
fun tabLabel(tab: CashManagementContract.Tab): String = when (tab) {
    // The when has no else branch, so it must name every Tab value, and adding a Tab fails to
    // compile until a label is added here.
    CashManagementContract.Tab.CashIn -> stringResource(R.string.cash_management_tab_cash_in)
    CashManagementContract.Tab.CashOut -> stringResource(R.string.cash_management_tab_cash_out)
    CashManagementContract.Tab.CashDrop -> stringResource(R.string.cash_management_tab_cash_drop)
    CashManagementContract.Tab.History -> stringResource(R.string.cash_management_tab_history)
}

/** An RSD amount formatted through `formatRsdAmount` into the amount format string. */
@Composable
fun amountLabel(amount: BigDecimal): String =
    stringResource(R.string.cash_management_amount_format, formatRsdAmount(amount))

/** The same label built from an integer-minor amount. */
@Composable
fun minorAmountLabel(minor: Long): String =
    stringResource(R.string.cash_management_amount_format, formatRsdMinor(minor))

/**
 * Only CashOut and CashDrop get their own placeholder. The else branch gives both CashIn and
 * History the cash-in text.
 */
@Composable
fun reasonPlaceholder(tab: CashManagementContract.Tab): String = when (tab) {
    CashManagementContract.Tab.CashOut ->
        stringResource(R.string.cash_management_reason_cash_out)
    CashManagementContract.Tab.CashDrop ->
        stringResource(R.string.cash_management_reason_cash_drop)
    else -> stringResource(R.string.cash_management_reason_cash_in)
}

/**
 * This follows the same tab split as reasonPlaceholder: History falls into else and shows the
 * cash-in keypad title.
 */
@Composable
fun keypadTitle(tab: CashManagementContract.Tab): String = when (tab) {
    CashManagementContract.Tab.CashOut ->
        stringResource(R.string.cash_management_keypad_title_cash_out)
    CashManagementContract.Tab.CashDrop ->
        stringResource(R.string.cash_management_keypad_title_cash_drop)
    else -> stringResource(R.string.cash_management_keypad_title_cash_in)
}

/**
 * Tabs other than CashOut and CashDrop, History included, get the cash-in subtitle.
 */
@Composable
fun keypadSubtitle(tab: CashManagementContract.Tab): String = when (tab) {
    CashManagementContract.Tab.CashOut ->
        stringResource(R.string.cash_management_keypad_subtitle_cash_out)
    CashManagementContract.Tab.CashDrop ->
        stringResource(R.string.cash_management_keypad_subtitle_cash_drop)
    else -> stringResource(R.string.cash_management_keypad_subtitle_cash_in)
}

/**
 * As with the keypad strings, any tab other than CashOut or CashDrop gets the cash-in PIN title.
 */
@Composable
fun pinTitle(tab: CashManagementContract.Tab): String = when (tab) {
    CashManagementContract.Tab.CashOut ->
        stringResource(R.string.cash_management_pin_title_cash_out)
    CashManagementContract.Tab.CashDrop ->
        stringResource(R.string.cash_management_pin_title_cash_drop)
    else -> stringResource(R.string.cash_management_pin_title_cash_in)
}

/**
 * This when has no else branch, so it must name each CashTransactionType, and a new type must get
 * its own history label here.
 */
@Composable
fun transactionTypeLabel(type: CashTransactionType): String = when (type) {
    CashTransactionType.InitialFloat ->
        stringResource(R.string.cash_management_history_type_initial_float)
    CashTransactionType.Sale -> stringResource(R.string.cash_management_history_type_sale)
    CashTransactionType.PayIn -> stringResource(R.string.cash_management_history_type_cash_in)
    CashTransactionType.PayOut -> stringResource(R.string.cash_management_history_type_cash_out)
    CashTransactionType.CashDrop ->
        stringResource(R.string.cash_management_history_type_cash_drop)
    CashTransactionType.Refund -> stringResource(R.string.cash_management_history_type_refund)
    CashTransactionType.Other -> stringResource(R.string.cash_management_history_type_other)
}

/** The amount label prefixed with the sign implied by the transaction type. */
@Composable
fun signedAmountLabel(type: CashTransactionType, amount: BigDecimal): String {
    // Types that add cash to the drawer get "+" and types that remove it get "-". Other gets no
    // sign. For example, PayOut with 1500 gives "-" placed before amountLabel(1500).
    val sign = when (type) {
        CashTransactionType.InitialFloat,
        CashTransactionType.Sale,
        CashTransactionType.PayIn,
        -> "+"
        CashTransactionType.PayOut,
        CashTransactionType.CashDrop,
        CashTransactionType.Refund,
        -> "-"
        CashTransactionType.Other -> ""
    }
    // The sign is added outside the format string, so it comes before any text the amount format
    // resource adds around the number.
    return sign + amountLabel(amount)
}

/**
 * Network errors use one fixed message. Unknown errors pass their code, detail, the code map and a
 * fallback resource to codedErrorText, which picks the final text.
 */
@Composable
fun errorText(error: CashManagementContract.LoadError): String = when (error) {
    CashManagementContract.LoadError.Network ->
        stringResource(R.string.cash_management_error_network)
    is CashManagementContract.LoadError.Unknown -> codedErrorText(
        code = error.code,
        detail = error.detail,
        codeMessages = ERROR_CODE_STRINGS,
        fallback = R.string.cash_management_error_unknown,
    )
}

/**
 * PIN errors carry no server code, so each of the four cases maps directly to its own resource
 * with no lookup.
 */
@Composable
fun pinErrorText(error: CashManagementContract.PinPromptError): String = when (error) {
    CashManagementContract.PinPromptError.Incorrect ->
        stringResource(R.string.cash_management_pin_incorrect)
    CashManagementContract.PinPromptError.NotAllowed ->
        stringResource(R.string.cash_management_pin_not_allowed)
    CashManagementContract.PinPromptError.Network ->
        stringResource(R.string.cash_management_pin_network)
    CashManagementContract.PinPromptError.Unknown ->
        stringResource(R.string.cash_management_pin_unknown)
}

/** `HH:mm` from an instant, in the device's default timezone. */
fun timeLabel(instant: Instant): String {
    // The system zone is read on every call, so a change to the device timezone shows up in the
    // next label.
    val local = instant.toLocalDateTime(TimeZone.currentSystemDefault())
    // Locale.US keeps the digits ASCII whatever the device locale is. Both fields are zero-padded
    // to two digits, so 9:05 becomes "09:05".
    return String.format(Locale.US, "%02d:%02d", local.hour, local.minute)
}

package com.pelvero.feature.orderhistory

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.pelvero.core.common.format.formatRsdAmount
import com.pelvero.core.designsystem.component.order.OrderHistoryStatusTone
import com.pelvero.core.model.orderhistory.ClosedOrder
import com.pelvero.core.model.orderhistory.ClosedOrderStatus
import com.pelvero.core.model.orderhistory.OrderHistoryChannel
import com.pelvero.core.model.orderhistory.OrderHistoryFilter
import com.pelvero.core.model.orderhistory.OrderHistoryType
import com.pelvero.core.model.orderhistory.OrderPaymentKind
import com.pelvero.core.ui.state.codedErrorText
import java.math.BigDecimal
import java.util.Locale
import kotlin.time.Instant
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime

// Маппинг модели ядра на строки и тон UI.

/** Код ошибки печати ([OrderHistoryContract.LoadError.Unknown.code]). */
private const val CODE_PRINT_FAILED = "Print.Failed"

/** Значения контракта ошибок ([OrderHistoryContract.LoadError.Unknown.code]) → текст через [codedErrorText]. */
private const val CODE_BILL_NOT_PAID = "Bill.NotPaid"
/**
 * Codes are matched against LoadError.Unknown.code through map lookup, so spelling and case must
 * match exactly. R.string.order_history_error_unknown is passed as the fallback for any other
 * code.
 */
private const val CODE_FISCALIZATION_FAILED = "Bill.FiscalizationFailed"
private const val CODE_BILL_NOT_FOUND = "Bill.NotFound"
private const val CODE_NO_OPEN_CASH_SHIFT = "Bill.NoOpenCashShift"

/** Префикс номера заказа по имени платформы (в нижнем регистре). */
private val PLATFORM_NUMBER_PREFIXES = mapOf("wolt" to "W", "glovo" to "G")

/** Тон плитки по статусу заказа. */
fun ClosedOrderStatus.toTone(): OrderHistoryStatusTone = when (this) {
    ClosedOrderStatus.Closed -> OrderHistoryStatusTone.Closed
    // Full and partial refunds share one tone; only statusText tells them apart.
    ClosedOrderStatus.Refunded, ClosedOrderStatus.PartiallyRefunded -> OrderHistoryStatusTone.Refunded
    ClosedOrderStatus.Complimentary -> OrderHistoryStatusTone.Complimentary
}

@Composable
fun statusText(status: ClosedOrderStatus): String = when (status) {
    ClosedOrderStatus.Closed -> stringResource(R.string.order_history_status_closed)
    ClosedOrderStatus.Refunded -> stringResource(R.string.order_history_status_refunded)
    ClosedOrderStatus.PartiallyRefunded -> stringResource(R.string.order_history_status_partially_refunded)
    ClosedOrderStatus.Complimentary -> stringResource(R.string.order_history_status_complimentary)
}

/**
 * Номер заказа платформы с её префиксом (например, «W» для Wolt), если префикса ещё нет.
 * Для неизвестной платформы номер возвращается как есть.
 */
fun platformNumberLabel(number: String, platformName: String?): String {
    // Lookup trims and lowercases the platform name, so " Wolt " and "WOLT" both give "W". A null
    // or unlisted platform returns the number unchanged.
    val prefix = PLATFORM_NUMBER_PREFIXES[platformName?.trim()?.lowercase()] ?: return number
    // The case-insensitive check keeps "w123" as is instead of producing "Ww123", while "123"
    // becomes "W123".
    if (number.startsWith(prefix, ignoreCase = true)) return number
    return "$prefix$number"
}

/**
 * Номер заказа для показа: номер платформы с префиксом, если он есть, иначе внутренний номер.
 */
@Composable
fun orderNumberText(order: ClosedOrder): String {
    val platformNumber = order.platformOrderNumber
    // A platform number always wins over the internal order number when both are set.
    if (platformNumber != null) return platformNumberLabel(platformNumber, order.platformName)
    return stringResource(R.string.order_history_order_number, order.orderNumber)
}

/**
 * Короткая подпись типа заказа: канал Wolt, либо тип и номер стола.
 */
@Composable
fun typeLabel(order: ClosedOrder): String {
    // The Wolt channel is checked before the type, so a Wolt order never shows a table number or a
    // pickup or delivery label.
    if (order.channel == OrderHistoryChannel.Wolt) return stringResource(R.string.order_history_type_wolt)
    return when (order.type) {
        // Dine-in without a table number falls back to the plain dine-in label.
        OrderHistoryType.DineIn -> order.tableNumber
            ?.let { stringResource(R.string.order_history_type_dinein_table, it) }
            ?: stringResource(R.string.order_history_type_dinein)
        OrderHistoryType.Takeaway -> stringResource(R.string.order_history_type_pickup)
        OrderHistoryType.Delivery -> stringResource(R.string.order_history_type_delivery)
    }
}

/** [OrderPaymentKind.None] возвращает пустую строку: текст рисуется только для реальных способов оплаты. */
@Composable
fun paymentLabel(kind: OrderPaymentKind): String = when (kind) {
    OrderPaymentKind.Cash -> stringResource(R.string.order_history_payment_cash)
    OrderPaymentKind.Card -> stringResource(R.string.order_history_payment_card)
    OrderPaymentKind.Other -> stringResource(R.string.order_history_payment_other)
    OrderPaymentKind.Mixed -> stringResource(R.string.order_history_payment_mixed)
    OrderPaymentKind.None -> ""
}

/** Сумма с валютой по формату строкового ресурса. */
@Composable
fun amountLabel(amount: BigDecimal, currency: String): String =
    stringResource(R.string.order_history_amount_format, formatRsdAmount(amount), currency)

/** [Instant] → дата и время в `дд.мм.гггг чч:мм` в системном часовом поясе. */
fun dateTimeLabel(instant: Instant): String {
    // The zone is read on every call, so labels follow a change of the device time zone.
    val time = instant.toLocalDateTime(TimeZone.currentSystemDefault())
    // Locale.US keeps the digits ASCII whatever the device locale. Day 5, month 3, hour 9 and
    // minute 7 print zero-padded as "05.03." and "09:07".
    return "%02d.%02d.%04d %02d:%02d".format(
        Locale.US,
        time.dayOfMonth,
        time.monthNumber,
        time.year,
        time.hour,
        time.minute,
    )
}

@Composable
fun filterLabel(filter: OrderHistoryFilter): String = when (filter) {
    OrderHistoryFilter.All -> stringResource(R.string.order_history_filter_all)
    OrderHistoryFilter.Wolt -> stringResource(R.string.order_history_filter_wolt)
    OrderHistoryFilter.Pickup -> stringResource(R.string.order_history_filter_pickup)
    OrderHistoryFilter.Restaurant -> stringResource(R.string.order_history_filter_restaurant)
}

/** Коды ошибок истории → строковые ресурсы для [codedErrorText]. */
private val ERROR_CODE_STRINGS = mapOf(
    CODE_BILL_NOT_PAID to R.string.order_history_error_bill_not_paid,
    CODE_FISCALIZATION_FAILED to R.string.order_history_error_fiscalization_failed,
    CODE_BILL_NOT_FOUND to R.string.order_history_error_bill_not_found,
    CODE_NO_OPEN_CASH_SHIFT to R.string.order_history_error_no_cash_shift,
    CODE_PRINT_FAILED to R.string.order_history_error_print_failed,
)

@Composable
fun errorText(error: OrderHistoryContract.LoadError): String = when (error) {
    // Network errors carry no code and map straight to their own string.
    OrderHistoryContract.LoadError.Network -> stringResource(R.string.order_history_error_network)
    is OrderHistoryContract.LoadError.Unknown -> codedErrorText(
        error.code,
        error.detail,
        ERROR_CODE_STRINGS,
        R.string.order_history_error_unknown,
    )
}

/** Категория ошибки промта PIN → перевод из строковых ресурсов (не сырой текст бэкенда). */
@Composable
fun pinErrorText(error: OrderHistoryContract.PinPromptError): String = when (error) {
    OrderHistoryContract.PinPromptError.Incorrect -> stringResource(R.string.order_history_pin_incorrect)
    OrderHistoryContract.PinPromptError.NotAllowed -> stringResource(R.string.order_history_pin_not_allowed)
    OrderHistoryContract.PinPromptError.Network -> stringResource(R.string.order_history_pin_network)
    OrderHistoryContract.PinPromptError.Unknown -> stringResource(R.string.order_history_pin_unknown)
}

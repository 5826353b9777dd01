/*
 * Turns order-screen models (order details, item and modifier lines, PIN prompts, load errors)
 * into localized display strings, plus a few plain mappings to design-system row statuses and
 * status checks. Most helpers are @Composable because they resolve resources through
 * stringResource, so they can run only during composition. Money amounts go through
 * formatRsdAmount before being placed into amount templates. Modifier lines prefer catalog data
 * and use the server's text where the catalog has nothing. Unknown load errors are mapped through
 * a backend-code table at the end of the file.
 */
package com.pelvero.feature.orders

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.pelvero.core.common.format.formatRsdAmount
import com.pelvero.core.designsystem.component.order.OrderRowStatus
import com.pelvero.core.model.menu.MenuItem
import com.pelvero.core.model.menu.MenuModifier
import com.pelvero.core.model.order.OrderDetail
import com.pelvero.core.model.order.OrderItemLine
import com.pelvero.core.model.order.OrderItemState
import com.pelvero.core.model.order.OrderItemStatus
import com.pelvero.core.model.order.OrderType
import com.pelvero.core.ui.state.codedErrorText
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.UUID

/**
 * Only quantities strictly above this get a count prefix, e.g. 2 gives "2x Cheese" while 1 gives
 * "Cheese".
 */
private const val MULTI_MODIFIER_DISPLAY_THRESHOLD = 1
/**
 * The ratio is multiplied by this before dividing, so rounding happens at whole-percent precision.
 */
private const val PERCENT_SCALE = 100

/** Integer percent of [part] over [whole]; 0 when [whole] is non-positive (no base → no share). */
fun percentOf(
    part: BigDecimal,
    whole: BigDecimal,
): Int =
    if (whole > BigDecimal.ZERO) {
        // Scale 0 with HALF_UP rounds to the nearest whole percent, e.g. part 1 over whole 3 is
        // 33.33 and gives 33, and 2 over 3 is 66.67 and gives 67. The result is not clamped, so
        // part above whole exceeds 100.
        part.multiply(BigDecimal(PERCENT_SCALE)).divide(whole, 0, RoundingMode.HALF_UP).toInt()
    } else {
        // Checking for a positive base first also avoids the ArithmeticException that dividing by
        // zero would throw.
        0
    }

/**
 * Uses the same restaurant and pickup strings as orderTypeLabel, so a chosen type reads the same
 * as a loaded DineIn order without a table or a Takeaway order.
 */
@Composable
fun typeChoiceLabel(choice: OrderContract.TypeChoice): String =
    when (choice) {
        OrderContract.TypeChoice.Restaurant -> stringResource(R.string.order_type_restaurant)
        OrderContract.TypeChoice.Pickup -> stringResource(R.string.order_type_pickup)
    }

/**
 * The order number is passed as a format argument into the order_number template.
 */
@Composable
fun orderNumberText(order: OrderDetail): String = stringResource(R.string.order_number, order.orderNumber)

@Composable
fun orderTypeLabel(order: OrderDetail): String =
    when (order.type) {
        // With a table number, the table template includes it; with a null table, the label falls
        // back to the plain restaurant text.
        OrderType.DineIn ->
            order.tableNumber?.let { stringResource(R.string.order_type_dinein_table, it) }
                ?: stringResource(R.string.order_type_restaurant)
        // Takeaway is shown with the pickup string, not a string of its own.
        OrderType.Takeaway -> stringResource(R.string.order_type_pickup)
        OrderType.Delivery -> stringResource(R.string.order_type_delivery)
    }

/**
 * Formats without a currency, unlike totalAmountLabel, which inserts the currency the caller
 * passes.
 */
@Composable
fun lineAmountLabel(amount: BigDecimal): String =
    stringResource(R.string.order_amount_format, formatRsdAmount(amount))

/**
 * The amount is still formatted by formatRsdAmount whatever currency string is passed in.
 */
@Composable
fun totalAmountLabel(
    amount: BigDecimal,
    currency: String,
): String = stringResource(R.string.order_amount_format_currency, formatRsdAmount(amount), currency)

/**
 * A null price yields an empty string through orEmpty, so an unpriced item shows no price text at
 * all.
 */
@Composable
fun menuItemPriceLabel(item: MenuItem): String =
    item.price?.let { stringResource(R.string.order_amount_format_currency, formatRsdAmount(it), item.currency) }.orEmpty()

/** Running unit-with-modifiers total for the open sheet, in the item's currency. Empty while unpriced. */
@Composable
fun sheetPriceLabel(sheet: OrderContract.ModifierSheetUi): String =
    sheet.unitPriceWithModifiers?.let {
        // The currency comes from the sheet's menu item; the modifiers add to the amount only.
        stringResource(R.string.order_amount_format_currency, formatRsdAmount(it), sheet.item.currency)
    }.orEmpty()

@Composable
fun itemStatusLabel(status: OrderItemStatus): String =
    when (status) {
        OrderItemStatus.Added -> stringResource(R.string.order_status_added)
        // SentToKitchen is shown with the preparation string.
        OrderItemStatus.SentToKitchen -> stringResource(R.string.order_status_preparation)
        OrderItemStatus.Ready -> stringResource(R.string.order_status_ready)
        OrderItemStatus.Served -> stringResource(R.string.order_status_served)
        // Voided items get an empty label, so no status text is shown for them.
        OrderItemStatus.Voided -> ""
    }

/**
 * The when is an expression over the enum, so adding an OrderItemState without a branch here fails
 * to compile.
 */
fun OrderItemState.toRowStatus(): OrderRowStatus =
    when (this) {
        OrderItemState.Added -> OrderRowStatus.Added
        OrderItemState.Fired -> OrderRowStatus.Fired
        OrderItemState.Served -> OrderRowStatus.Served
        OrderItemState.Paid -> OrderRowStatus.Paid
        OrderItemState.Voided -> OrderRowStatus.Voided
    }

/**
 * Display lines for an item's modifiers: a "without" line for a default modifier, otherwise a priced line
 * (with an `Nx` prefix for quantities above one). With no [modifierCatalog] the server's
 * [OrderItemLine.modifiers] strings are shown as they are.
 */
@Composable
fun modifierDisplayLines(
    line: OrderItemLine,
    modifierCatalog: Map<UUID, MenuModifier>?,
): List<String> {
    // Without a catalog, modifierSelections is ignored and the server strings are returned
    // unchanged.
    if (modifierCatalog == null) return line.modifiers
    // Produces one line per selection. The server string at the same index is the fallback for a
    // selection whose modifier is missing from the catalog, and an empty string is used when that
    // index is out of range.
    return line.modifierSelections.mapIndexed { i, sel ->
        val mod =
            modifierCatalog[sel.modifierId]
                ?: return@mapIndexed line.modifiers.getOrElse(i) { "" } // modifier not in the catalog: server text
        when {
            // A default modifier is shown only with the without template, ignoring its quantity
            // and unit price.
            mod.isDefault -> stringResource(R.string.order_modifier_without_prefix, mod.name)
            else -> pricedModifierLine(mod, sel.quantity)
        }
    }
}

// qty ≤ MULTI_MODIFIER_DISPLAY_THRESHOLD (single-select / non-positive) shows the bare name
@Composable
private fun pricedModifierLine(
    modifier: MenuModifier,
    quantity: Int,
): String {
    // For example, quantity 3 of "Cheese" becomes "3x Cheese", and a quantity of 1, 0 or below
    // keeps "Cheese".
    val name = if (quantity > MULTI_MODIFIER_DISPLAY_THRESHOLD) "${quantity}x ${modifier.name}" else modifier.name
    // The charge is unit price times quantity, e.g. 50 times 3 gives 150.
    val charge = modifier.unitPrice.multiply(BigDecimal(quantity))
    // A zero or negative charge, from a free modifier or a non-positive quantity, shows the name
    // without any price.
    return if (charge > BigDecimal.ZERO) {
        stringResource(R.string.order_modifier_with_price, name, formatRsdAmount(charge))
    } else {
        name
    }
}

/** True for every status other than [OrderItemStatus.Added]. */
fun OrderItemStatus.isFired(): Boolean = this != OrderItemStatus.Added

/**
 * Unlike isFired, Ready and Voided give false here; only Served counts.
 */
fun OrderItemStatus.isServed(): Boolean = this == OrderItemStatus.Served

/**
 * Reuses the payment title and the delete-order string as the name of the action that the PIN
 * prompt guards.
 */
@Composable
fun pinActionLabel(action: OrderContract.PinGatedAction): String =
    when (action) {
        OrderContract.PinGatedAction.Pay -> stringResource(R.string.order_payment_title)
        OrderContract.PinGatedAction.VoidOrder -> stringResource(R.string.order_delete_order)
    }

/**
 * Network and Unknown share their strings with errorText, so PIN and load failures read alike.
 */
@Composable
fun pinErrorText(error: OrderContract.PinPromptError): String =
    when (error) {
        OrderContract.PinPromptError.Incorrect -> stringResource(R.string.order_pin_error_incorrect)
        OrderContract.PinPromptError.NotAllowed -> stringResource(R.string.order_pin_error_not_allowed)
        OrderContract.PinPromptError.Network -> stringResource(R.string.order_error_network)
        OrderContract.PinPromptError.Unknown -> stringResource(R.string.order_error_unknown)
    }

/**
 * Network maps to a fixed message; Unknown carries a backend code and detail and is resolved
 * below.
 */
@Composable
fun errorText(error: OrderContract.LoadError): String =
    when (error) {
        OrderContract.LoadError.Network -> stringResource(R.string.order_error_network)
        is OrderContract.LoadError.Unknown -> unknownErrorText(error)
    }

/**
 * Passes the error's code and detail, this file's code table and the generic unknown message
 * resource to codedErrorText.
 */
@Composable
private fun unknownErrorText(error: OrderContract.LoadError.Unknown): String =
    codedErrorText(
        error.code,
        error.detail,
        ERROR_CODE_STRINGS,
        R.string.order_error_unknown,
    )

// Backend error codes mapped to their localized messages; [codedErrorText] falls back to the
// generic unknown message for codes not listed here.
private val ERROR_CODE_STRINGS: Map<String, Int> =
    mapOf(
        CODE_CANNOT_FIRE to R.string.order_locked_billing,
        CODE_ITEM_ALREADY_FIRED to R.string.order_error_item_already_fired,
        CODE_NO_ITEMS_TO_FIRE to R.string.order_error_no_items_to_fire,
        CODE_CATALOG_ITEM_NOT_PRICED to R.string.order_error_item_not_priced,
        CODE_MODIFIER_NOT_PRICED to R.string.order_error_modifier_not_priced,
        CODE_MODIFIER_RULE_VIOLATED to R.string.order_error_modifier_rule_violated,
        CODE_ORDER_TYPE_NOT_ALLOWED to R.string.order_error_type_not_allowed,
        CODE_NO_OPEN_CASH_SHIFT to R.string.order_error_no_open_cash_shift,
        CODE_TENDERED_BELOW_APPLIED to R.string.order_error_tendered_below_applied,
        CODE_ORDER_NOT_FOUND to R.string.order_error_order_not_found,
        CODE_CANNOT_ADD_ITEMS to R.string.order_error_cannot_add_items,
        CODE_ITEM_NOT_FOUND to R.string.order_error_item_not_found,
        CODE_ITEM_ALREADY_VOIDED to R.string.order_error_item_already_voided,
        CODE_CANNOT_EDIT_FIRED to R.string.order_error_cannot_edit_fired,
        CODE_INVALID_QUANTITY to R.string.order_error_invalid_quantity,
        CODE_CANNOT_ACCEPT to R.string.order_error_cannot_accept,
        CODE_CANNOT_BILL to R.string.order_error_cannot_bill,
        CODE_NOT_BILLING to R.string.order_error_not_billing,
        CODE_CANNOT_CLOSE to R.string.order_error_cannot_close,
        CODE_CANNOT_VOID to R.string.order_error_cannot_void,
        CODE_CANNOT_VOID_ACTIVE_BILLS to R.string.order_error_cannot_void_active_bills,
        CODE_ORDER_NOT_PAID to R.string.order_error_order_not_paid,
        CODE_IN_FLIGHT_BILLS to R.string.order_error_in_flight_bills,
        CODE_CATALOG_ITEM_NOT_FOUND to R.string.order_error_item_unavailable,
        CODE_INVALID_GUESTS to R.string.order_error_invalid_guests,
        CODE_BILL_NOT_FOUND to R.string.order_error_bill_not_found,
        CODE_ORDER_NOT_IN_BILLING to R.string.order_error_not_in_billing,
        CODE_FISCALIZATION_FAILED to R.string.order_error_fiscalization_failed,
        CODE_BILL_ALREADY_ISSUED to R.string.order_error_bill_already_issued,
        CODE_PAYMENT_MISMATCH to R.string.order_error_payment_mismatch,
        CODE_BILL_NOT_PAID to R.string.order_error_bill_not_paid,
        CODE_BILL_CANNOT_VOID to R.string.order_error_bill_cannot_void,
        CODE_NO_PAYMENTS to R.string.order_error_no_payments,
        CODE_NO_ITEMS_TO_BILL to R.string.order_error_no_items_to_bill,
        CODE_BAD_PAYMENT_METHOD to R.string.order_error_bad_payment_method,
        CODE_ITEMS_ALREADY_BILLED to R.string.order_error_items_already_billed,
        CODE_BILL_BAD_ITEM to R.string.order_error_bill_items_invalid,
        CODE_BILL_BAD_ITEM_QTY to R.string.order_error_bill_items_invalid,
        CODE_BILL_DUPLICATE_ITEM to R.string.order_error_bill_items_invalid,
        CODE_PRINT_FAILED to R.string.order_error_print_failed,
    )

// Backend error codes.
private const val CODE_BAD_PAYMENT_METHOD = "Bill.BadPaymentMethod"

private const val CODE_BILL_ALREADY_ISSUED = "Bill.AlreadyIssued"

/**
 * This code, the bad quantity code and the duplicate item code all map to the same invalid bill
 * items message.
 */
private const val CODE_BILL_BAD_ITEM = "Bill.BadOrderItem"

private const val CODE_BILL_BAD_ITEM_QTY = "Bill.BadOrderItemQuantity"

private const val CODE_BILL_CANNOT_VOID = "Bill.CannotVoid"

private const val CODE_BILL_DUPLICATE_ITEM = "Bill.DuplicateBillOrderItem"

private const val CODE_BILL_NOT_FOUND = "Bill.NotFound"

private const val CODE_BILL_NOT_PAID = "Bill.NotPaid"
/**
 * Keys are plain strings, so ERROR_CODE_STRINGS only has an entry for a code spelled exactly like
 * one of these.
 */
private const val CODE_CANNOT_BILL = "Order.CannotBill"
private const val CODE_CANNOT_ACCEPT = "Order.CannotAccept"
private const val CODE_CANNOT_ADD_ITEMS = "Order.CannotAddItems"
private const val CODE_CANNOT_CLOSE = "Order.CannotClose"

private const val CODE_CANNOT_EDIT_FIRED = "Order.CannotEditFiredItem"

/**
 * Mapped to the locked-billing message rather than to a message of its own.
 */
private const val CODE_CANNOT_FIRE = "Order.CannotFire"
private const val CODE_CANNOT_VOID = "Order.CannotVoid"

private const val CODE_CANNOT_VOID_ACTIVE_BILLS =
    "Order.CannotVoidWithActiveBills"

private const val CODE_FISCALIZATION_FAILED = "Bill.FiscalizationFailed"
private const val CODE_IN_FLIGHT_BILLS = "Order.OrderHasInFlightBills"
private const val CODE_INVALID_GUESTS = "Order.InvalidGuestCount"

private const val CODE_INVALID_QUANTITY = "Order.InvalidItemQuantity"

private const val CODE_ITEMS_ALREADY_BILLED = "Bill.AlreadyBilledOrderItem"

private const val CODE_ITEM_ALREADY_FIRED = "Order.ItemAlreadyFired"
private const val CODE_ITEM_ALREADY_VOIDED = "Order.ItemAlreadyVoided"
private const val CODE_ITEM_NOT_FOUND = "Order.ItemNotFound"

private const val CODE_MODIFIER_RULE_VIOLATED =
    "Order.ModifierSelectionRuleViolated"

private const val CODE_NOT_BILLING = "Order.NotBilling"
private const val CODE_NO_ITEMS_TO_BILL = "Bill.NoItemsToBill"

private const val CODE_NO_ITEMS_TO_FIRE = "Order.NoItemsToFire"

/**
 * Under the Bill prefix; it is shown with its own no-open-cash-shift message.
 */
private const val CODE_NO_OPEN_CASH_SHIFT = "Bill.NoOpenCashShift"
private const val CODE_NO_PAYMENTS = "Bill.NoPaymentsProvided"
private const val CODE_ORDER_NOT_FOUND = "Order.NotFound"

private const val CODE_ORDER_NOT_IN_BILLING = "Bill.OrderNotInBillingState"

private const val CODE_ORDER_NOT_PAID = "Order.OrderNotPaid"
private const val CODE_ORDER_TYPE_NOT_ALLOWED =
    "Order.OrderTypeNotAllowedAtLocation"

/**
 * Distinct from CODE_ITEM_NOT_FOUND: this one is shown as the item-unavailable message, that one
 * as item-not-found.
 */
private const val CODE_CATALOG_ITEM_NOT_FOUND = "Order.CatalogItemNotFound"
private const val CODE_CATALOG_ITEM_NOT_PRICED = "Order.CatalogItemNotPriced"
private const val CODE_MODIFIER_NOT_PRICED = "Order.ModifierNotPriced"
private const val CODE_PAYMENT_MISMATCH = "Bill.PaymentAmountMismatch"
/**
 * The only code here under the Print prefix.
 */
private const val CODE_PRINT_FAILED = "Print.Failed"

/**
 * Has its own tendered-below-applied message, separate from the general payment mismatch code.
 */
private const val CODE_TENDERED_BELOW_APPLIED =
    "Bill.CashTenderedBelowApplied"

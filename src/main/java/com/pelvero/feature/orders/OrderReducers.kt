package com.pelvero.feature.orders

import com.pelvero.core.model.menu.MenuItem
import com.pelvero.core.model.menu.MenuModifierGroup
import com.pelvero.core.model.order.CreateOrderOutcome
import com.pelvero.core.model.order.MutationOutcome
import com.pelvero.core.model.order.OrderDetail
import com.pelvero.core.model.order.OrderItemLine
import com.pelvero.core.model.order.OrderOutcome
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.UUID

/**
 * A Success becomes a generic Unknown with no code, so callers should map failures only.
 */
internal fun MutationOutcome.toLoadError(): OrderContract.LoadError =
    when (this) {
        MutationOutcome.Success -> OrderContract.LoadError.Unknown()
        MutationOutcome.Network -> OrderContract.LoadError.Network
        is MutationOutcome.Unknown -> OrderContract.LoadError.Unknown(code, detail)
    }

internal fun CreateOrderOutcome.toLoadError(): OrderContract.LoadError =
    when (this) {
        is CreateOrderOutcome.Success -> OrderContract.LoadError.Unknown() // not a failure
        CreateOrderOutcome.Network -> OrderContract.LoadError.Network
        is CreateOrderOutcome.Unknown -> OrderContract.LoadError.Unknown(code, detail)
    }

internal fun OrderOutcome.toLoadError(): OrderContract.LoadError =
    when (this) {
        is OrderOutcome.Success -> OrderContract.LoadError.Unknown() // not a failure
        OrderOutcome.Network -> OrderContract.LoadError.Network
        is OrderOutcome.Unknown -> OrderContract.LoadError.Unknown(code, detail)
    }

/**
 * Both a null and a malformed string give null rather than throwing IllegalArgumentException.
 */
internal fun String?.toUuidOrNull(): UUID? = this?.let { s -> runCatching { UUID.fromString(s) }.getOrNull() }

/** Pure next-string for an on-screen keypad key: backspace drops one char, digit appends,
 *  dot appends only while no `.` is present. */
internal fun nextAmountInput(
    input: String,
    key: OrderContract.AmountKey,
    digit: Char?,
): String =
    when (key) {
        // Backspace on an empty string leaves it empty.
        OrderContract.AmountKey.Backspace -> input.dropLast(1)
        OrderContract.AmountKey.Digit -> if (digit != null) input + digit else input
        // For example, "12" becomes "12." but "1.5" stays "1.5", so there is at most one decimal
        // point.
        OrderContract.AmountKey.Dot -> if (input.contains('.')) input else input + '.'
    }

/** Selections pre-seeded from each group's catalog `isDefault` flags. Used when creating a
 *  brand-new line. */
internal fun defaultModifierSheet(item: MenuItem): OrderContract.ModifierSheetUi =
    OrderContract.ModifierSheetUi(
        item = item,
        groups =
            item.modifierGroups.map { group ->
                OrderContract.GroupUi(
                    group = group,
                    selections = group.modifiers.filter { it.isDefault }.associate { it.id to DEFAULT_MODIFIER_QUANTITY },
                )
            },
    )

private fun MenuModifierGroup.toDefaultGroupUi() = OrderContract.GroupUi(this, modifiers.filter { it.isDefault }.associate { it.id to DEFAULT_MODIFIER_QUANTITY })

/** The bottom sheet pre-loaded from an existing line. Each group starts from its catalog
 *  defaults; a default modifier the line selects is removed, any other modifier the line
 *  selects is added with the line's quantity. */
internal fun editModifierSheet(
    item: MenuItem,
    line: OrderItemLine,
): OrderContract.ModifierSheetUi {
    // If a modifierId repeats, associate keeps the last quantity.
    val selected = line.modifierSelections.associate { it.modifierId to it.quantity }
    return OrderContract.ModifierSheetUi(
        item = item,
        editingItemId = line.id,
        groups =
            item.modifierGroups.map { group ->
                var selections = group.toDefaultGroupUi().selections
                for (m in group.modifiers) {
                    // Modifiers the line does not select keep their default state. For example, if
                    // default A is selected on the line and B has quantity 2, the group becomes
                    // {B: 2}.
                    val qty = selected[m.id] ?: continue
                    selections = if (m.isDefault) selections - m.id else selections + (m.id to qty)
                }
                OrderContract.GroupUi(group, selections)
            },
    )
}

/** Tapping a selected modifier turns it off; tapping an unselected one turns it on (see
 *  [applySingleSelect]). */
internal fun OrderContract.UiState.toggleModifier(groupId: UUID, modifierId: UUID): OrderContract.UiState {
    // With no sheet open, the state is returned unchanged.
    val sheet = modifierSheet ?: return this
    return copy(
        modifierSheet =
            sheet.copy(
                groups =
                    sheet.groups.map { groupUi ->
                        if (groupUi.group.id != groupId) return@map groupUi
                        // A modifier missing from the map counts as quantity 0, so it is treated
                        // as unselected.
                        if ((groupUi.selections[modifierId] ?: 0) > 0) {
                            groupUi.copy(selections = groupUi.selections - modifierId)
                        } else {
                            groupUi.copy(selections = groupUi.applySingleSelect(modifierId))
                        }
                    },
            ),
    )
}

/** In a single-select group the new pick replaces the current selection; multi-select groups
 *  add it alongside. */
private fun OrderContract.GroupUi.applySingleSelect(modifierId: UUID): Map<UUID, Int> =
    if (group.maxSelections == 1) mapOf(modifierId to 1) else selections + (modifierId to 1)

/** +/- on a modifier. A quantity of zero or less removes it; a change that would push the
 *  group's selected count past maxSelections is ignored. */
internal fun OrderContract.UiState.changeModifierQty(groupId: UUID, modifierId: UUID, qty: Int): OrderContract.UiState {
    val sheet = modifierSheet ?: return this
    return copy(
        modifierSheet =
            sheet.copy(
                groups =
                    sheet.groups.map { groupUi ->
                        if (groupUi.group.id != groupId) return@map groupUi
                        val current = groupUi.selections[modifierId] ?: 0
                        // This is the group total with this modifier's old quantity replaced by
                        // qty. For example, a count of 3, current 1 and qty 2 gives 4.
                        val newCount = groupUi.selectedCount - current + qty
                        val selections =
                            when {
                                // Removal is checked first, so it always applies, even when the
                                // group is already over maxSelections.
                                qty <= 0 -> groupUi.selections - modifierId
                                newCount > groupUi.group.maxSelections -> groupUi.selections
                                else -> groupUi.selections + (modifierId to qty)
                            }
                        groupUi.copy(selections = selections)
                    },
            ),
    )
}

/** Quantity of each seeded default modifier. */
private const val DEFAULT_MODIFIER_QUANTITY = 1

/** Optimistic line total for the qty stepper, pro-rated off the server `lineTotal` and
 *  rounded half-up to scale 0. */
internal fun optimisticLineTotal(line: OrderItemLine, displayedQuantity: Int): BigDecimal =
    if (displayedQuantity == line.quantity || line.quantity <= 0) {
        // Returning the server total when the quantity is zero or negative also avoids dividing by
        // zero.
        line.lineTotal
    } else {
        // Multiplying before dividing keeps precision. For example, a lineTotal of 1000 at
        // quantity 3 shown as 2 gives 2000 / 3 = 666.67, which rounds to 667.
        line.lineTotal
            .multiply(BigDecimal(displayedQuantity))
            .divide(BigDecimal(line.quantity), 0, RoundingMode.HALF_UP)
    }

internal fun optimisticOrderTotal(order: OrderDetail, pendingQuantities: Map<UUID, Int>): BigDecimal {
    if (pendingQuantities.isEmpty()) return order.total
    var total = order.total
    for (line in order.items) {
        // Lines without a pending quantity keep their server total, and pending ids that match no
        // line are ignored.
        val effective = pendingQuantities[line.id] ?: continue
        // Only the difference is added, so any part of the total beyond the line totals is kept.
        // For example, 1500 with a line going from 1000 to 667 gives 1167.
        total = total.add(optimisticLineTotal(line, effective).subtract(line.lineTotal))
    }
    return total
}

package com.pelvero.core.designsystem.component.order

/**
 * Per-surface chrome for [OrderItemRow].
 *
 *  - [showCheckbox] — leading void-selection checkbox.
 *  - [showStatusCircle] — leading semantic status circle.
 *  - [showEdit] / [editEnabled] — trailing Edit control and whether it is enabled.
 *  - [showDelete] — trailing Delete control.
 *  - [greyed] — disabled-row treatment.
 */
data class OrderItemRowAffordances(
    val showCheckbox: Boolean,
    val showStatusCircle: Boolean,
    val showEdit: Boolean,
    val editEnabled: Boolean,
    val showDelete: Boolean,
    val greyed: Boolean,
)

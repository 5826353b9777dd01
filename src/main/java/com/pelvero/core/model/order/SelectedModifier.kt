package com.pelvero.core.model.order

import com.pelvero.core.model.menu.MenuModifier

/**
 * Menu modifier picked for a line, with its chosen quantity [qty].
 */
data class SelectedModifier(
    val modifier: MenuModifier,
    val qty: Int,
    /** Marks a removal from the line rather than an addition. */
    val excluded: Boolean = false,
)

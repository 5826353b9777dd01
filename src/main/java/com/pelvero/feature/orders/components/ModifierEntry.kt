package com.pelvero.feature.orders.components

import com.pelvero.core.model.menu.MenuModifier
import java.util.UUID

/** One modifier selection within a modifier group, with its quantity. */
internal data class ModifierEntry(
    val groupId: UUID,
    val modifier: MenuModifier,
    val quantity: Int,
)

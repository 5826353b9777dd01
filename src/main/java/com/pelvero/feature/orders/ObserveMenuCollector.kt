package com.pelvero.feature.orders

import com.pelvero.core.model.menu.MenuCategory
import kotlinx.coroutines.flow.FlowCollector

/** Applies menu updates to the state, defaulting the selected category to the first one. */
internal class ObserveMenuCollector(
    private val viewModel: OrderViewModel
) : FlowCollector<List<MenuCategory>> {
        override suspend fun emit(value: List<MenuCategory>) {
            viewModel.setState {
                val newState = withMenu(value)
                // An existing selection is kept; only when none is set does the first category
                // become selected, or null for an empty menu.
                newState.copy(
                    selectedCategoryId = selectedCategoryId
                        ?: value.firstOrNull()?.id
                )
            }
            viewModel.menuRowsLoaded.complete(Unit)
        }
    }

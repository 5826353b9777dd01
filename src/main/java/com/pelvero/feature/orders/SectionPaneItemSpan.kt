/*
 * Adapts a per-item span function to the grid's index-based span callback, passing the span scope
 * through and resolving the index against items.
 */
package com.pelvero.feature.orders

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

internal class SectionPaneItemSpan(
    private val span: (LazyGridItemSpanScope, Any?) -> GridItemSpan,
    private val items: List<Any?>
) : (LazyGridItemSpanScope, Int) -> GridItemSpan {
        override fun invoke(s: LazyGridItemSpanScope, index: Int): GridItemSpan = span(s, items[index])
    }

/*
 * Keeps one shared composable lambda that shows the localized order-start text as a button's row
 * content.
 */
package com.pelvero.feature.orders

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

/**
 * As a singleton object, the lambda is allocated once and reused.
 */
object ComposableSingletonsOrderScreenKt {
    // Content of the button that starts an order.
    internal val startOrderButtonContent: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.order_start))
    }
}

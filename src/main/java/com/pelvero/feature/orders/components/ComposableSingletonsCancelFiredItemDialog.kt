/*
 * Holds one composable lambda that renders the localized confirm label for cancelling a fired
 * item, created once and reused by every caller.
 */
package com.pelvero.feature.orders.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.pelvero.feature.orders.R

object ComposableSingletonsCancelFiredItemDialog {
    internal val confirmButtonContent: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(R.string.order_cancel_item_confirm))
    }
}

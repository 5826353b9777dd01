/*
 * Holds one composable lambda that renders the localized fire label for the unfired items warning,
 * created once and reused by every caller.
 */
package com.pelvero.feature.orders.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.pelvero.feature.orders.R

object ComposableSingletonsUnfiredItemsDialog {
    internal val fireButtonContent: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(R.string.order_unfired_warning_fire))
    }
}

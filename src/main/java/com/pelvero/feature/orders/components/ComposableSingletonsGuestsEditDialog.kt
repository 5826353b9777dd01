/*
 * Holds one composable lambda that renders the localized done label for the guests dialog, created
 * once and reused on every composition.
 */
package com.pelvero.feature.orders.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.pelvero.feature.orders.R

object ComposableSingletonsGuestsEditDialog {
    internal val doneButtonContent: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(R.string.order_guests_done))
    }
}

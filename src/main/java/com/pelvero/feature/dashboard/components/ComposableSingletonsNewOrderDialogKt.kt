package com.pelvero.feature.dashboard.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.pelvero.feature.dashboard.R

/**
 * Each lambda is created once with this object, so every caller shares it instead of rebuilding
 * it.
 */
internal object ComposableSingletonsNewOrderDialogKt {

    /** Label of the filled start button in the new-order dialog. */
    val newOrderStartLambda: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.new_order_start),
        )
    }
}

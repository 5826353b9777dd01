package com.pelvero.feature.businessday

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

/**
 * Composable lambda singletons of [BusinessDayScreen]: the label content of the
 * start-day button.
 */
internal object BusinessDayScreenComposableSingletons {

    /**
     * Held in an object, so every recomposition reuses this one lambda instance.
     */
    val startButtonContent: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(R.string.business_day_start))
    }
}

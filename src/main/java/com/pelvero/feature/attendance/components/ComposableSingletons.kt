/*
 * Holds the attendance prompt's confirm-button label as one stored composable lambda, built once
 * when the object initializes and then reused wherever it is passed.
 */
package com.pelvero.feature.attendance.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.pelvero.feature.attendance.R

object ComposableSingletons {

    // Label of the prompt's confirm button
    internal val confirmLabel: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.attendance_prompt_confirm))
    }
}

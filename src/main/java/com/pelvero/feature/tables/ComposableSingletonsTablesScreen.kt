package com.pelvero.feature.tables

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

/**
 * Label content of the "open settings" button on the Tables screen.
 */
internal val openSettingsButtonContent: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.tables_open_settings)) }

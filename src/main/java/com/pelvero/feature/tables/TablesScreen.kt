/*
 * Shows the tables screen. The public composable collects the view model's state and effects, then
 * passes them to a private overload that only draws a centered title, subtitle and settings
 * button.
 */
package com.pelvero.feature.tables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.compose.runtime.LaunchedEffect

import com.pelvero.core.designsystem.component.button.PosFilledButton
import com.pelvero.core.designsystem.theme.AppTheme

@Composable
fun TablesScreen(
    viewModel: TablesViewModel,
    callbacks: TablesContract.ScreenCallbacks,
) {
    // The state is collected only while the lifecycle is at least STARTED, so the UI stops taking
    // updates while it is in the background.
    val state by viewModel.state.collectAsStateWithLifecycle()

    // Keyed on the view model, this collection restarts only when another instance is passed in,
    // and it is cancelled when the screen leaves composition.
    LaunchedEffect(viewModel) {
        // Side effects are collected but not acted on yet.
        viewModel.effects.collect { }
    }

    // The method reference lets the layout send UiEvents without holding the view model.
    TablesScreen(
        state = state,
        callbacks = callbacks,
        eventPublisher = viewModel::setEvent,
    )
}

@Composable
private fun TablesScreen(
    state: TablesContract.UiState,
    callbacks: TablesContract.ScreenCallbacks,
    eventPublisher: (TablesContract.UiEvent) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = stringResource(R.string.tables_title),
            color = AppTheme.colorScheme.onBackground,
            style = AppTheme.typography.titleLarge,
        )
        Text(
            text = stringResource(R.string.tables_subtitle),
            color = AppTheme.colorScheme.onSurfaceVariant,
            style = AppTheme.typography.bodyMedium,
        )
        // The click goes straight to the screen callbacks rather than through eventPublisher.
        PosFilledButton(
            onClick = callbacks.onOpenSettings,
        ) {
            Text(text = stringResource(R.string.tables_action_settings))
        }
    }
}

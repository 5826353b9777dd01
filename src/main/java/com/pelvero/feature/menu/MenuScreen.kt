/*
 * Connects the menu view model to Compose: the public composable reads state with lifecycle
 * awareness, collects side effects, and passes state, callbacks and an event sink to a private
 * overload that draws an EmptyState with the menu title and subtitle strings.
 */
package com.pelvero.feature.menu

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.pelvero.core.ui.state.EmptyState
import com.pelvero.feature.menu.MenuContract.ScreenCallbacks
import com.pelvero.feature.menu.MenuContract.UiEvent
import com.pelvero.feature.menu.MenuContract.UiState

@Composable
fun MenuScreen(
    viewModel: MenuViewModel,
    callbacks: ScreenCallbacks,
) {
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED and
    // resumes when it returns.
    val state by viewModel.state.collectAsStateWithLifecycle()

    // Keyed on viewModel, so collection restarts only when a different instance is passed in, not
    // on every recomposition.
    LaunchedEffect(viewModel) {
        viewModel.effects.collect { }
    }

    MenuScreen(
        state = state,
        callbacks = callbacks,
        eventPublisher = viewModel::setEvent,
    )
}

@Composable
private fun MenuScreen(
    state: UiState,
    callbacks: ScreenCallbacks,
    eventPublisher: (UiEvent) -> Unit,
    modifier: Modifier = Modifier,
) {
    EmptyState(
        title = stringResource(R.string.menu_title),
        message = stringResource(R.string.menu_subtitle),
        modifier = modifier,
    )
}

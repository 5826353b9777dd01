/*
 * The public composable collects the view model's state and effects, then passes the state and
 * setEvent to a private stateless overload that shows an empty state with the order id in its
 * subtitle.
 */
package com.pelvero.feature.payments

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.pelvero.core.ui.state.EmptyState

@Composable
fun PaymentsScreen(viewModel: PaymentsViewModel, callbacks: PaymentsContract.ScreenCallbacks) {
    // State is collected only while the lifecycle is at least started.
    val state by viewModel.state.collectAsStateWithLifecycle()
    // Keyed on the view model, so collection restarts only when a new instance arrives.
    LaunchedEffect(viewModel) {
        // Side effects are consumed without any action for now
        viewModel.effects.collect { }
    }
    PaymentsScreen(state = state, callbacks = callbacks, eventPublisher = viewModel::setEvent)
}

@Composable
private fun PaymentsScreen(
    state: PaymentsContract.UiState,
    callbacks: PaymentsContract.ScreenCallbacks,
    eventPublisher: (PaymentsContract.UiEvent) -> Unit,
    modifier: Modifier = Modifier,
) {
    EmptyState(
        title = stringResource(R.string.payments_title),
        message = stringResource(R.string.payments_subtitle, state.orderId),
        modifier = modifier,
    )
}

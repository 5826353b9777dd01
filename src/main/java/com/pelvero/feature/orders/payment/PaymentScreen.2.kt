package com.pelvero.feature.orders.payment

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ScaffoldDefaults
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.pelvero.core.designsystem.component.scaffold.PosScaffold
import com.pelvero.core.ui.state.ErrorView
import com.pelvero.core.ui.state.LoadingView
import com.pelvero.core.ui.state.SnackbarErrorHandler
import com.pelvero.feature.orders.OrderContract
import com.pelvero.feature.orders.R
import com.pelvero.feature.orders.errorText
import com.pelvero.feature.orders.components.DiscountDialog
import com.pelvero.feature.orders.components.PibDialog

// ── Stateless screen ────────────────────────────────────────────────

@Composable
private fun PaymentScreen(
    state: PaymentContract.UiState,
    eventPublisher: (PaymentContract.UiEvent) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Remembered so queued snackbars survive recomposition.
    val snackbarHostState = remember { SnackbarHostState() }

    // Pay errors go to the snackbar, not the Error stage, so the ready content stays visible;
    // dismissing publishes DismissPayError.
    SnackbarErrorHandler(
        error = state.payError,
        hostState = snackbarHostState,
        message = { errorText(it) },
        onDismiss = remember(eventPublisher) { { eventPublisher(PaymentContract.UiEvent.DismissPayError) } },
    )

    PosScaffold(
        modifier = modifier,
        snackbarHost = { SnackbarHost(snackbarHostState) },
        // No top bar; only the horizontal content insets are kept.
        contentWindowInsets = ScaffoldDefaults.contentWindowInsets
            .only(WindowInsetsSides.Horizontal),
    ) { padding ->
        Box(
            // Pad only; no background.
            modifier = Modifier
                .fillMaxSize()
                .padding(padding),
            contentAlignment = Alignment.TopStart,
        ) {
            when (state.stage) {
                PaymentContract.Stage.Loading -> LoadingView()
                // A missing error falls back to LoadError.Unknown, so the view always has a
                // message and a retry.
                PaymentContract.Stage.Error -> ErrorView(
                    message = errorText(state.error ?: OrderContract.LoadError.Unknown()),
                    onRetry = remember(eventPublisher) { { eventPublisher(PaymentContract.UiEvent.Refresh) } },
                )
                // A Ready stage with a null order draws nothing inside the box.
                PaymentContract.Stage.Ready -> state.order?.let { ReadyContent(it, state, eventPublisher) }
            }
        }
    }

    // Dialogs sit outside the scaffold, so they draw over it; each shows whenever its state field
    // is non-null, independently of the others.
    state.pin?.let { RefundPinDialog(it, eventPublisher) }

    // Discount and PIB dialogs, shown over the screen.
    state.discount?.let {
        // Resolved here because the event carries the title text, and keyed into remember so a
        // locale change rebuilds the apply callback with the new string.
        val orderWideTitle = stringResource(R.string.payment_discount_reason)
        // Callbacks are remembered per eventPublisher, so a new publisher gets fresh lambdas.
        DiscountDialog(
            state = it,
            hasOrderDiscount = state.hasOrderDiscount,
            onSelectMode = remember(eventPublisher) { { m -> eventPublisher(PaymentContract.UiEvent.SelectDiscountMode(m)) } },
            onKey = remember(eventPublisher) { { k, c -> eventPublisher(PaymentContract.UiEvent.DiscountKeyPressed(k, c)) } },
            onApply = remember(eventPublisher, orderWideTitle) {
                { eventPublisher(PaymentContract.UiEvent.ApplyOrderWideDiscount(orderWideTitle)) }
            },
            onRemove = remember(eventPublisher) { { eventPublisher(PaymentContract.UiEvent.RemoveDiscount) } },
            onDismiss = remember(eventPublisher) { { eventPublisher(PaymentContract.UiEvent.DismissDiscount) } },
        )
    }
    state.pibDialog?.let {
        PibDialog(
            state = it,
            onKey = remember(eventPublisher) { { k, c -> eventPublisher(PaymentContract.UiEvent.PibKeyPressed(k, c)) } },
            onApply = remember(eventPublisher) { { eventPublisher(PaymentContract.UiEvent.ApplyPib) } },
            onDismiss = remember(eventPublisher) { { eventPublisher(PaymentContract.UiEvent.DismissPib) } },
        )
    }
}

/*
 * Shows a modal card for changing the guest count, with a title, a stepper and a done button. The
 * dialog keeps no state of its own. It displays the guests value it is given and reports each
 * press through onStep as a delta of -1 or +1. The caller applies that delta and recomposes the
 * dialog with the new count. A dismiss request and the done button both call onDone, so both ways
 * of closing end the edit the same way.
 */
package com.pelvero.feature.orders.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties
import com.pelvero.core.designsystem.component.button.PosFilledButton
import com.pelvero.core.designsystem.component.order.QuantityStepper
import com.pelvero.core.designsystem.component.window.PosDialog
import com.pelvero.core.designsystem.theme.AppTheme
import com.pelvero.feature.orders.R

/**
 * The card keeps this fixed width on any window size, because the platform default dialog width is
 * turned off below.
 */
private val DIALOG_WIDTH = 260.dp

private val DIALOG_CORNER = 24.dp

@Composable
fun GuestsEditDialog(
    guests: Int,
    onStep: (delta: Int) -> Unit,
    onDone: () -> Unit,
) {
    // Setting usePlatformDefaultWidth to false lets the card's own DIALOG_WIDTH decide the size
    // instead of the platform dialog width.
    PosDialog(
        onDismissRequest = onDone,
        properties = DialogProperties(
            usePlatformDefaultWidth = false,
        ),
    ) {
        Card(
            modifier = Modifier.width(DIALOG_WIDTH),
            shape = RoundedCornerShape(DIALOG_CORNER),
            colors = CardDefaults.cardColors(containerColor = AppTheme.colorScheme.surface),
            elevation = CardDefaults.cardElevation(defaultElevation = 0.dp),
        ) {
            Column(
                modifier = Modifier.padding(AppTheme.spacing.xxl),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Заголовок
                Text(
                    text = stringResource(R.string.order_guests),
                    style = AppTheme.typography.titleLarge.copy(fontWeight = FontWeight.Normal),
                    color = AppTheme.colorScheme.onSurface,
                )

                // In the stepper below, minus is disabled only while guests is at or below
                // MIN_GUESTS. For example, with guests = 1 only plus works, and with guests = 2
                // minus is enabled again. Plus has no upper limit here.
                Spacer(Modifier.height(AppTheme.spacing.xl))

                // Stepper
                QuantityStepper(
                    value = guests,
                    onMinus = { onStep(-1) },
                    onPlus = { onStep(+1) },
                    decrementEnabled = guests > MIN_GUESTS,
                )

                // The done button gets its label from the shared lambda in
                // ComposableSingletonsGuestsEditDialog instead of building a new one inline.
                Spacer(Modifier.height(AppTheme.spacing.xxl))

                // Кнопка "Готово"
                PosFilledButton(
                    onClick = onDone,
                    modifier = Modifier.fillMaxWidth(),
                    content = ComposableSingletonsGuestsEditDialog.doneButtonContent,
                )
            }
        }
    }
}

/** Минимум гостей — нельзя уменьшить ниже 1. */
private const val MIN_GUESTS = 1

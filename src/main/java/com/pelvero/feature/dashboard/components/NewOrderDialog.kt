/*
 * Shows a fixed-width modal that asks which kind of order to start, and reports the answer through
 * one of four callbacks. NewOrderDialog holds one boolean that picks the card's body:
 * TypePickerStep with three OptionRows, or DineInDetailsStep with two NumberFields and a start
 * button. Both bodies reuse Header, which adds a back button only when it is given a back
 * callback. Pickup and delivery finish from the first body. Dine-in first flips the boolean, then
 * reports the parsed table number and optional guest count from the second body.
 */
package com.pelvero.feature.dashboard.components

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.DialogProperties

import com.pelvero.core.designsystem.component.button.PosCloseButton
import com.pelvero.core.designsystem.component.button.PosFilledButton
import com.pelvero.core.designsystem.component.window.PosDialog
import com.pelvero.core.designsystem.icons.PelveRoIcons
import com.pelvero.core.designsystem.icons.onlyposiconpack.ArrowBack
import com.pelvero.core.designsystem.icons.onlyposiconpack.Moped
import com.pelvero.core.designsystem.icons.onlyposiconpack.Restaurant
import com.pelvero.core.designsystem.icons.onlyposiconpack.ShoppingBag
import com.pelvero.core.designsystem.theme.AppTheme
import com.pelvero.feature.dashboard.R

/**
 * Alpha applied to the onSurface tint of the option-row icons, so each icon reads fainter than the
 * label beside it.
 */
private val ROW_ICON_ALPHA = 0.3f

// Modal sizing.
private val DIALOG_WIDTH = 416.dp
private val DIALOG_CORNER = 24.dp

// Each option row: an outlined surface, label left, icon at the end.
private val ROW_HEIGHT = 64.dp
private val ROW_CORNER = 12.dp
private val ROW_BORDER = 1.dp
private val ROW_ICON_SIZE = 28.dp

// Back + close buttons: equal squares, sharing one size so they line up.
private val CLOSE_BUTTON_SIZE = 44.dp
private val CLOSE_BUTTON_CORNER = 12.dp
private val CLOSE_BUTTON_BORDER = 1.dp
private val CLOSE_ICON_SIZE = 20.dp

private val TITLE_FONT_SIZE = 26.sp
/**
 * Line height equals the font size, so the title adds no extra leading above or below its text.
 */
private val TITLE_LINE_HEIGHT = 26.sp
private val ROW_FONT_SIZE = 18.sp

/**
 * The "what kind of order?" modal. Three full-width options (restaurant,
 * pickup, delivery) immediately under the header. Two steps in one modal:
 * choosing the restaurant option swaps the body for the table/guests details
 * step; every other choice completes right here.
 *
 * @param onDineIn called with the entered table number and the optional
 *   guest count once the dine-in details are confirmed.
 * @param onTakeaway called when pickup is chosen.
 * @param onDelivery called when delivery is chosen.
 * @param onDismiss X button and back/tap-outside — abort the flow.
 */
@Composable
fun NewOrderDialog(
    onDineIn: (tableNumber: Int, guestCount: Int?) -> Unit,
    onTakeaway: () -> Unit,
    onDelivery: () -> Unit,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Held here rather than in the steps, so the choice survives while the card swaps bodies. True
    // shows the details step and false shows the picker; it starts false each time the dialog
    // enters composition.
    var showDineInDetails by remember { mutableStateOf(false) }
    // Platform default width is turned off so the card's own DIALOG_WIDTH decides how wide the
    // modal is.
    PosDialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(
            usePlatformDefaultWidth = false,
        ),
    ) {
        // The caller's modifier goes on the card, with the fixed width chained after it.
        Card(
            modifier = modifier.width(DIALOG_WIDTH),
            shape = RoundedCornerShape(DIALOG_CORNER),
            colors = CardDefaults.cardColors(containerColor = AppTheme.colorScheme.surface),
            elevation = CardDefaults.cardElevation(defaultElevation = 0.dp),
        ) {
            // Each branch is a separate composable, so going back drops DineInDetailsStep from
            // composition and with it the remembered table and guest text. Reopening the step
            // starts with empty fields.
            if (showDineInDetails) {
                DineInDetailsStep(
                    onBack = { showDineInDetails = false },
                    onClose = onDismiss,
                    onStart = onDineIn,
                )
            } else {
                // Only the restaurant option is intercepted here; pickup and delivery go straight
                // to the caller's callbacks without a second step.
                TypePickerStep(
                    onDineIn = { showDineInDetails = true },
                    onTakeaway = onTakeaway,
                    onDelivery = onDelivery,
                    onClose = onDismiss,
                )
            }
        }
    }
}

/** Step 1 — the three order-type options. */
@Composable
private fun TypePickerStep(
    onDineIn: () -> Unit,
    onTakeaway: () -> Unit,
    onDelivery: () -> Unit,
    onClose: () -> Unit,
) {
    // The header is set apart by the larger lg gap and the rows by the smaller md gap.
    Column(modifier = Modifier.padding(AppTheme.spacing.xxl)) {
        Header(title = stringResource(R.string.new_order_dialog_title), onClose = onClose)

        Spacer(modifier = Modifier.height(AppTheme.spacing.lg))

        OptionRow(
            label = stringResource(R.string.new_order_option_restaurant),
            icon = PelveRoIcons.Restaurant,
            onClick = onDineIn,
        )

        Spacer(modifier = Modifier.height(AppTheme.spacing.md))

        OptionRow(
            label = stringResource(R.string.new_order_option_pickup),
            icon = PelveRoIcons.ShoppingBag,
            onClick = onTakeaway,
        )

        Spacer(modifier = Modifier.height(AppTheme.spacing.md))

        OptionRow(
            label = stringResource(R.string.new_order_option_delivery),
            icon = PelveRoIcons.Moped,
            onClick = onDelivery,
        )
    }
}

/** Step 2 — dine-in details: table number (required) and guest count. */
@Composable
private fun DineInDetailsStep(
    onBack: () -> Unit,
    onClose: () -> Unit,
    onStart: (tableNumber: Int, guestCount: Int?) -> Unit,
) {
    // Both fields keep the raw text as strings so the user can type, clear or edit freely; parsing
    // happens separately.
    var tableNumber by remember { mutableStateOf("") }
    var guests by remember { mutableStateOf("") }
    // Recomputed on each recomposition from the current text. "12" gives 12 and " 7 " gives 7
    // after trim, while "", "12a" or a number past Int range gives null, which disables the start
    // button below.
    val table = tableNumber.trim().toIntOrNull()

    Column(modifier = Modifier.padding(AppTheme.spacing.xxl)) {
        Header(
            title = stringResource(R.string.new_order_dine_in_title),
            onClose = onClose,
            onBack = onBack,
        )

        Spacer(modifier = Modifier.height(AppTheme.spacing.lg))

        NumberField(
            value = tableNumber,
            label = stringResource(R.string.new_order_table_number),
            onValueChange = { tableNumber = it },
        )

        Spacer(modifier = Modifier.height(AppTheme.spacing.lg))

        NumberField(
            value = guests,
            label = stringResource(R.string.new_order_guests),
            onValueChange = { guests = it },
        )

        Spacer(modifier = Modifier.height(AppTheme.spacing.xxl))

        // Guests are parsed only on click, so a blank or unparsable guest field is passed as null
        // rather than blocking the start. The let guard keeps onStart from being reached with a
        // null table, although the button is already disabled in that case.
        PosFilledButton(
            onClick = { table?.let { onStart(it, guests.trim().toIntOrNull()) } },
            modifier = Modifier.fillMaxWidth(),
            enabled = table != null,
            textStyle = AppTheme.typography.titleMedium,
        ) { Text(text = stringResource(R.string.new_order_start)) }
    }
}

/**
 * Single-line text field that asks for a numeric soft keyboard. It does not filter what is typed,
 * so callers parse the text themselves.
 */
@Composable
private fun NumberField(
    value: String,
    label: String,
    onValueChange: (String) -> Unit,
) {
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = Modifier.fillMaxWidth(),
        label = { Text(text = label) },
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
        singleLine = true,
    )
}

/**
 * Title row shared by both steps: an optional back button, the title filling the middle, and the
 * close button at the end.
 */
@Composable
private fun Header(
    title: String,
    onClose: () -> Unit,
    onBack: (() -> Unit)? = null,
) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        // A null onBack, as on the picker step, leaves out both the back button and its trailing
        // spacer, so the title starts at the row's edge.
        if (onBack != null) {
            // clip comes before clickable so the press ripple stays inside the rounded corners,
            // and the border uses the same shape so the outline matches.
            Box(
                modifier = Modifier
                    .size(CLOSE_BUTTON_SIZE)
                    .clip(RoundedCornerShape(CLOSE_BUTTON_CORNER))
                    .border(
                        width = CLOSE_BUTTON_BORDER,
                        color = AppTheme.colorScheme.outline,
                        shape = RoundedCornerShape(CLOSE_BUTTON_CORNER),
                    )
                    .clickable(onClick = onBack),
                contentAlignment = Alignment.Center,
            ) {
                Icon(
                    imageVector = PelveRoIcons.ArrowBack,
                    contentDescription = stringResource(R.string.new_order_back),
                    modifier = Modifier.size(CLOSE_ICON_SIZE),
                    tint = AppTheme.colorScheme.onSurface,
                )
            }

            Spacer(modifier = Modifier.width(AppTheme.spacing.md))
        }

        // weight(1f) gives the title all the width left after the buttons, which keeps the close
        // button pinned to the end whether or not the back button is present.
        Text(
            text = title,
            modifier = Modifier.weight(1f),
            style = AppTheme.typography.bodyLarge.copy(
                fontSize = TITLE_FONT_SIZE,
                fontWeight = FontWeight.Normal,
                lineHeight = TITLE_LINE_HEIGHT,
            ),
            color = AppTheme.colorScheme.onSurface,
        )

        PosCloseButton(
            onClick = onClose,
            contentDescription = stringResource(R.string.new_order_dialog_close),
            boxSize = CLOSE_BUTTON_SIZE,
            iconSize = CLOSE_ICON_SIZE,
        )
    }
}

/** One full-width option row: the label at the start, an icon at the end. */
@Composable
private fun OptionRow(
    label: String,
    icon: ImageVector,
    onClick: () -> Unit,
) {
    // One shape instance serves both the clip and the border, so the outline follows the clipped
    // corners exactly.
    val shape = RoundedCornerShape(ROW_CORNER)

    // Modifier order matters here. clip before clickable keeps the ripple inside the rounded
    // outline, and padding after clickable keeps the padded area inside the touch target, so a tap
    // anywhere in the 64.dp row counts.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(ROW_HEIGHT)
            .clip(shape)
            .border(
                width = ROW_BORDER,
                color = AppTheme.colorScheme.outline,
                shape = shape,
            )
            .clickable(onClick = onClick)
            .padding(horizontal = AppTheme.spacing.xl),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween,
    ) {
        Text(
            text = label,
            style = AppTheme.typography.bodyLarge.copy(fontSize = ROW_FONT_SIZE),
            color = AppTheme.colorScheme.onSurface,
        )

        // No content description is set, since the label text already names the option and the
        // icon only decorates it.
        Icon(
            imageVector = icon,
            contentDescription = null,
            modifier = Modifier.size(ROW_ICON_SIZE),
            tint = AppTheme.colorScheme.onSurface.copy(alpha = ROW_ICON_ALPHA),
        )
    }
}

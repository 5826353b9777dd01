/*
 * Renders an attendance prompt dialog that holds no state of its own: the caller passes an
 * AttendancePromptSpec with the title, current text, placeholder and confirm-enabled flag, plus
 * three callbacks. Each edit goes out through onTextChange and must come back as a new spec.text,
 * so the caller owns the field's state. Dismissing the dialog and tapping the header's close
 * button both call onCancel. The confirm button calls onConfirm, with its enabled state taken from
 * spec.confirmEnabled. The private Header and PromptField are stacked with the button inside a
 * fixed-width card.
 */
package com.pelvero.feature.attendance.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.DialogProperties

import com.pelvero.core.designsystem.component.button.PosCloseButton
import com.pelvero.core.designsystem.component.button.PosFilledButton
import com.pelvero.core.designsystem.component.window.PosDialog
import com.pelvero.core.designsystem.theme.AppTheme
import com.pelvero.core.designsystem.theme.geistMono
import com.pelvero.feature.attendance.R

/**
 * Alpha applied to onSurface for the placeholder, so the hint reads as fainter than entered text.
 */
private const val MUTED_ALPHA = 0.5f

/**
 * Fixed card width, which only applies because the dialog below turns off the platform default
 * width.
 */
private val DIALOG_WIDTH = 448.dp
private val DIALOG_CORNER = 24.dp
/**
 * A minimum only, so the field grows with multi-line input instead of clipping it.
 */
private val FIELD_MIN_HEIGHT = 96.dp
private val FIELD_CORNER = 12.dp
private val FIELD_BORDER = 1.dp
private val CLOSE_BUTTON_SIZE = 44.dp
private val CLOSE_ICON_SIZE = 20.dp
private val TITLE_FONT_SIZE = 26.sp
private val CONTENT_FONT_SIZE = 17.sp

/**
 * Attendance dialog card with a title, a free-text field and a confirm button.
 */
@Composable
fun AttendancePromptDialog(
    spec: AttendancePromptSpec,
    onTextChange: (String) -> Unit,
    onConfirm: () -> Unit,
    onCancel: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // usePlatformDefaultWidth = false lets the card's DIALOG_WIDTH decide the width instead of the
    // platform's dialog sizing.
    PosDialog(
        onDismissRequest = onCancel,
        properties = DialogProperties(usePlatformDefaultWidth = false),
    ) {
        // The caller's modifier comes first in the chain, and the fixed width is appended after
        // it.
        Card(
            modifier = modifier.width(DIALOG_WIDTH),
            shape = RoundedCornerShape(DIALOG_CORNER),
            colors = CardDefaults.cardColors(containerColor = AppTheme.colorScheme.surface),
            elevation = CardDefaults.cardElevation(defaultElevation = 0.dp),
        ) {
            Column(modifier = Modifier.padding(AppTheme.spacing.xxl)) {
                // The close button shares onCancel with outside dismissal, so both ways of closing
                // behave the same.
                Header(title = spec.title, onClose = onCancel)
                Spacer(Modifier.height(AppTheme.spacing.lg))
                PromptField(text = spec.text, placeholder = spec.placeholder, onTextChange = onTextChange)
                Spacer(Modifier.height(AppTheme.spacing.lg))
                PosFilledButton(
                    onClick = onConfirm,
                    modifier = Modifier.fillMaxWidth(),
                    enabled = spec.confirmEnabled,
                    textStyle = AppTheme.typography.labelLarge.copy(
                        fontSize = CONTENT_FONT_SIZE,
                        fontFamily = geistMono,
                    ),
                    content = { Text(text = stringResource(R.string.attendance_prompt_confirm)) },
                )
            }
        }
    }
}

@Composable
private fun Header(title: String, onClose: () -> Unit) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Text(
            text = title,
            style = AppTheme.typography.bodyLarge.copy(
                fontSize = TITLE_FONT_SIZE,
                fontWeight = FontWeight.Normal,
                fontFamily = geistMono,
            ),
            color = AppTheme.colorScheme.onSurface,
            modifier = Modifier.weight(1f),
        )
        PosCloseButton(
            onClick = onClose,
            iconSize = CLOSE_ICON_SIZE,
            boxSize = CLOSE_BUTTON_SIZE,
            contentDescription = stringResource(R.string.attendance_prompt_close),
        )
    }
}

@Composable
private fun PromptField(text: String, placeholder: String, onTextChange: (String) -> Unit) {
    val shape = RoundedCornerShape(FIELD_CORNER)
    // One style is shared by the input and the placeholder, so the hint has the same font and size
    // as typed text.
    val style = AppTheme.typography.bodyLarge.copy(
        color = AppTheme.colorScheme.onSurface,
        fontSize = CONTENT_FONT_SIZE,
        fontFamily = geistMono,
    )
    // Clip comes before background so the fill follows the rounded corners; padding comes last so
    // the text is inset inside the border.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = FIELD_MIN_HEIGHT)
            .clip(shape)
            .background(AppTheme.colorScheme.surfaceVariant)
            .border(FIELD_BORDER, AppTheme.colorScheme.outline, shape)
            .padding(AppTheme.spacing.lg),
        contentAlignment = Alignment.TopStart,
    ) {
        // The field is value-controlled and shows only the text passed in, so typing has no
        // visible effect unless onTextChange leads to a new spec.text.
        BasicTextField(
            value = text,
            onValueChange = onTextChange,
            modifier = Modifier.fillMaxWidth(),
            textStyle = style,
            cursorBrush = SolidColor(AppTheme.colorScheme.primary),
            decorationBox = { inner ->
                // Placeholder is drawn only while the field is empty
                if (text.isEmpty()) {
                    // Drawn before inner(), so the cursor and the first typed character appear on
                    // top of the placeholder's start.
                    Text(
                        text = placeholder,
                        style = style,
                        color = AppTheme.colorScheme.onSurface.copy(alpha = MUTED_ALPHA),
                    )
                }
                inner()
            },
        )
    }
}

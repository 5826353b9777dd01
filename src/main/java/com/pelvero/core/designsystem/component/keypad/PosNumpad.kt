/*
 * Draws a point-of-sale numeric keypad in Compose: three rows of digit keys 1–9, then a bottom row
 * holding a caller-supplied slot, the 0 key and a backspace key. Each key is a PosNumpadKey. Digit
 * keys pass their character to onDigit, and backspace calls onBackspace. With fillWidth, every
 * cell takes an equal weighted share of its row's width at the key height; otherwise every cell
 * has the fixed keySize. The default bottomLeft is an empty box sized like a key, so 0 and
 * backspace sit under the second and third columns.
 */
package com.pelvero.core.designsystem.component.keypad

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import com.pelvero.core.designsystem.icons.PelveRoIcons
import com.pelvero.core.designsystem.icons.onlyposiconpack.Backspace
import com.pelvero.core.designsystem.theme.AppTheme

/**
 * Rows are drawn top to bottom, and each character is both the key's label and the value sent to
 * onDigit.
 */
private val DIGIT_ROWS: List<List<Char>> = listOf(
    listOf('1', '2', '3'),
    listOf('4', '5', '6'),
    listOf('7', '8', '9'),
)

/**
 * Side length of the default square key when the caller gives no keySize.
 */
private val KEY_SIZE: Dp = 112.dp

@Composable
fun PosNumpad(
    onDigit: (Char) -> Unit,
    onBackspace: () -> Unit,
    modifier: Modifier = Modifier,
    keySize: DpSize = DpSize(KEY_SIZE, KEY_SIZE),
    spacing: Dp = AppTheme.spacing.lg,
    keyTextStyle: TextStyle? = null,
    fillWidth: Boolean = false,
    bottomLeft: @Composable RowScope.() -> Unit = {
        Box(modifier = if (fillWidth) Modifier.height(keySize.height).weight(1f) else Modifier.size(keySize))
    },
) {
    // The same spacing sets the gap between rows and between keys, so the grid gaps stay equal in
    // both directions.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(spacing),
        horizontalAlignment = Alignment.Start,
    ) {
        DIGIT_ROWS.forEach { digits ->
            Row(
                modifier = if (fillWidth) Modifier.fillMaxWidth() else Modifier,
                horizontalArrangement = Arrangement.spacedBy(spacing),
                verticalAlignment = Alignment.Top,
            ) {
                digits.forEach { d ->
                    // In fillWidth mode keys share the row width and keep only the key height
                    val cellModifier = if (fillWidth) {
                        Modifier.height(keySize.height).weight(1f)
                    } else {
                        Modifier.size(keySize)
                    }
                    // Keyed on onDigit and d, this keeps each key's click lambda the same object
                    // across recompositions until the callback changes.
                    val digitKey = remember(onDigit, d) { { onDigit(d) } }
                    PosNumpadKey(
                        modifier = cellModifier,
                        label = d.toString(),
                        onClick = digitKey,
                        textStyle = keyTextStyle,
                    )
                }
            }
        }
        Row(
            modifier = if (fillWidth) Modifier.fillMaxWidth() else Modifier,
            horizontalArrangement = Arrangement.spacedBy(spacing),
            verticalAlignment = Alignment.Top,
        ) {
            // The slot runs in RowScope, so it can use weight. If it is not sized like a key, the
            // 0 and backspace keys shift out of column alignment.
            bottomLeft()
            val cellModifier = if (fillWidth) {
                Modifier.height(keySize.height).weight(1f)
            } else {
                Modifier.size(keySize)
            }
            val zeroKey = remember(onDigit) { { onDigit('0') } }
            PosNumpadKey(
                modifier = cellModifier,
                label = "0",
                onClick = zeroKey,
                textStyle = keyTextStyle,
            )
            // The backspace key shows an icon, so it takes no textStyle, and it calls onBackspace
            // directly.
            PosNumpadKey(
                modifier = cellModifier,
                icon = PelveRoIcons.Backspace,
                onClick = onBackspace,
            )
        }
    }
}

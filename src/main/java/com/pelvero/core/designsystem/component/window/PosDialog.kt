/*
 * Wraps the Compose Dialog and calls KeepSystemBarsHidden inside it, so LocalView is the dialog's
 * view and the dialog window's bars get hidden.
 */
package com.pelvero.core.designsystem.component.window

import androidx.compose.runtime.Composable
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

@Composable
fun PosDialog(
    onDismissRequest: () -> Unit,
    properties: DialogProperties = DialogProperties(),
    content: @Composable () -> Unit,
) {
    Dialog(
        onDismissRequest = onDismissRequest,
        properties = properties,
    ) {
        KeepSystemBarsHidden()
        content()
    }
}

package com.pelvero.core.ui.state

import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

/**
 * Maps an error [code] to a localized message from [codeMessages]; falls back to [detail]
 * and finally to the [fallback] resource.
 */
@Composable
fun codedErrorText(
    code: String?,
    detail: String?,
    codeMessages: Map<String, Int>,
    @StringRes fallback: Int,
): String {
    // A null code, or one absent from codeMessages, yields null here, so detail is shown instead,
    // and the fallback resource is used only when detail is also null.
    val localized = code?.let { codeMessages[it] }?.let { stringResource(it) }
    return localized ?: detail ?: stringResource(fallback)
}

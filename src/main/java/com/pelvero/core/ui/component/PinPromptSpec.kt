/*
 * Carries a PIN prompt's title, filled-digit count against pinLength, processing flag and optional
 * error.
 */
package com.pelvero.core.ui.component

data class PinPromptSpec(
    val title: String,
    val filledDigits: Int,
    val pinLength: Int,
    val processing: Boolean = false,
    val errorText: String? = null,
)

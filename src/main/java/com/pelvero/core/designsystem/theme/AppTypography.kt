/*
 * Builds the app's typography from Geist font resources. It defines a proportional family with
 * four weights, a monospaced family with three (Normal, Medium and SemiBold, with no Bold entry),
 * and a Material 3 Typography in which every style uses the proportional family. Each style is
 * copied from a default Typography, so sizes, line heights and weights follow the library defaults
 * and only the family changes.
 */
package com.pelvero.core.designsystem.theme

import androidx.compose.material3.Typography
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight

import com.pelvero.core.designsystem.R

/**
 * Maps each weight to its font resource. A requested weight that is not listed here is resolved by
 * the font matcher from these four.
 */
private val geist = FontFamily(
    Font(R.font.geist_regular, FontWeight.Normal),
    Font(R.font.geist_medium, FontWeight.Medium),
    Font(R.font.geist_semibold, FontWeight.SemiBold),
    Font(R.font.geist_bold, FontWeight.Bold),
)

/**
 * Monospaced family for amounts, codes and other figures that should line up.
 */
val geistMono = FontFamily(
    Font(R.font.geist_mono_regular, FontWeight.Normal),
    Font(R.font.geist_mono_medium, FontWeight.Medium),
    Font(R.font.geist_mono_semibold, FontWeight.SemiBold),
)

/**
 * This default scale is the source of the copies below, and each copy keeps that style's size,
 * line height and weight.
 */
private val base = Typography()

/**
 * The Material 3 type scale with Geist in every style; sizes and weights stay the defaults.
 */
val posTypography = Typography(
    displayLarge = base.displayLarge.copy(fontFamily = geist),
    displayMedium = base.displayMedium.copy(fontFamily = geist),
    displaySmall = base.displaySmall.copy(fontFamily = geist),
    headlineLarge = base.headlineLarge.copy(fontFamily = geist),
    headlineMedium = base.headlineMedium.copy(fontFamily = geist),
    headlineSmall = base.headlineSmall.copy(fontFamily = geist),
    titleLarge = base.titleLarge.copy(fontFamily = geist),
    titleMedium = base.titleMedium.copy(fontFamily = geist),
    titleSmall = base.titleSmall.copy(fontFamily = geist),
    bodyLarge = base.bodyLarge.copy(fontFamily = geist),
    bodyMedium = base.bodyMedium.copy(fontFamily = geist),
    bodySmall = base.bodySmall.copy(fontFamily = geist),
    labelLarge = base.labelLarge.copy(fontFamily = geist),
    labelMedium = base.labelMedium.copy(fontFamily = geist),
    labelSmall = base.labelSmall.copy(fontFamily = geist),
)

/*
 * Defines the colours of the dark "midnight" theme and builds two schemes from them:
 * midnightColorScheme for Material 3 through darkColorScheme, and midnightExtraColorScheme for the
 * ExtraColorScheme roles. Many role values are aliases of the base colours, so changing a base
 * colour changes every role that points at it. Roles not passed to darkColorScheme take that
 * function's own dark defaults.
 */
package com.pelvero.core.designsystem.theme.colors

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.ui.graphics.Color

private val midnightBackground1 = Color(0xFF0E0E10)

private val midnightBackground2 = Color(0xFF1A1A1D)

private val midnightBackground3 = Color(0xFF242428)

private val midnightForeground1 = Color(0xFFF5F5F5)

private val midnightForeground2 = Color(0xFFB5B5B8)

private val midnightAccent1 = Color(0xFF7AA0FF)

private val midnightAccent2 = Color(0xFF4E83FF)

private val midnightOutline = Color(0xFF2D2D30)

private val midnightSuccess = Color(0xFF66BB6A)

private val midnightWarning = Color(0xFFFFA726)

private val midnightError = Color(0xFFEF5350)

private val midnightDestructive = Color(0xFFF55839)

/**
 * Dividers reuse the outline colour, so the two always change together.
 */
private val midnightDividerMuted = midnightOutline

/**
 * Included and excluded modifiers reuse accent1 and error. The excluded-modifier surface is the
 * third background, the same colour as surfaceVariant.
 */
private val midnightModifierIncluded = midnightAccent1

private val midnightModifierExcluded = midnightError

private val midnightModifierExcludedSurface = midnightBackground3

/**
 * Neutral urgency has its own literal, while the warning and critical levels alias the warning and
 * error colours.
 */
private val midnightUrgencyNeutral = Color(0xFF5C5C66)

private val midnightUrgencyWarning = midnightWarning

private val midnightUrgencyCritical = midnightError

/**
 * Pending and sent-to-kitchen use the same literal but are separate vals, so changing one leaves
 * the other as it is.
 */
private val midnightStatusPending = Color(0xFFFB923C)

/**
 * Open and served both resolve to accent1, and ready and paid both resolve to success, so those
 * pairs look the same on screen.
 */
private val midnightStatusOpen = midnightAccent1

private val midnightStatusSentToKitchen = Color(0xFFFB923C)

private val midnightStatusReady = midnightSuccess

private val midnightStatusCancelled = Color(0xFF8C8C90)

private val midnightStatusServed = midnightAccent1

private val midnightStatusPaid = midnightSuccess

private val midnightStatusVoided = midnightDestructive

private val midnightStatusBilling = Color(0xFFA78BFA)

private val midnightStatusClosed = Color(0xFF9CA3AF)

/**
 * Primary is accent1 with the darkest background as its content colour. Secondary and tertiary
 * both use accent2 with white content.
 */
val midnightColorScheme: ColorScheme =
    darkColorScheme(
        primary = midnightAccent1,
        onPrimary = midnightBackground1,
        secondary = midnightAccent2,
        onSecondary = Color.White,
        tertiary = midnightAccent2,
        onTertiary = Color.White,
        background = midnightBackground1,
        onBackground = midnightForeground1,
        surface = midnightBackground2,
        onSurface = midnightForeground1,
        surfaceVariant = midnightBackground3,
        onSurfaceVariant = midnightForeground2,
        error = midnightError,
        onError = midnightForeground1,
        outline = midnightOutline,
    )

/**
 * Alt1 and Alt2 repeat background2 and background3, the same colours as surface and
 * surfaceVariant. Both onSurfaceVariantAlt roles use foreground2.
 */
internal val midnightExtraColorScheme =
    ExtraColorScheme(
        onBrand = midnightBackground1,
        surfaceVariantAlt1 = midnightBackground2,
        surfaceVariantAlt2 = midnightBackground3,
        onSurfaceVariantAlt1 = midnightForeground2,
        onSurfaceVariantAlt2 = midnightForeground2,
        success = midnightSuccess,
        warning = midnightWarning,
        destructive = midnightDestructive,
        dividerMuted = midnightDividerMuted,
        modifierIncluded = midnightModifierIncluded,
        modifierExcluded = midnightModifierExcluded,
        modifierExcludedSurface = midnightModifierExcludedSurface,
        urgencyNeutral = midnightUrgencyNeutral,
        urgencyWarning = midnightUrgencyWarning,
        urgencyCritical = midnightUrgencyCritical,
        statusPending = midnightStatusPending,
        statusOpen = midnightStatusOpen,
        statusSentToKitchen = midnightStatusSentToKitchen,
        statusReady = midnightStatusReady,
        statusServed = midnightStatusServed,
        statusPaid = midnightStatusPaid,
        statusVoided = midnightStatusVoided,
        statusCancelled = midnightStatusCancelled,
        statusBilling = midnightStatusBilling,
        statusClosed = midnightStatusClosed,
    )

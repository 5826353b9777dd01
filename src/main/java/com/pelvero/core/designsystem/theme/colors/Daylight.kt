/*
 * Defines the light theme's palette as private colour values and assembles them into a Material 3
 * light ColorScheme and an ExtraColorScheme of app-specific roles. Many roles are aliases of base
 * values rather than literals of their own. Changing a base colour such as daylightAccent1,
 * daylightSuccess or daylightError therefore also changes every status, modifier or urgency role
 * that points at it. Roles not passed to lightColorScheme keep that function's defaults.
 */
package com.pelvero.core.designsystem.theme.colors

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.ui.graphics.Color

/**
 * There are three background tiers: background1 is the app background, background2 the surface and
 * background3 the surface variant.
 */
private val daylightBackground1 = Color(0xFFF7F7F8)

private val daylightBackground2 = Color(0xFFFFFFFF)

private val daylightBackground3 = Color(0xFFEDEDF0)

/**
 * Foreground1 is the text colour on background and surface. Foreground2 is used on the surface
 * variant and for both on-variant alt roles in the extra scheme.
 */
private val daylightForeground1 = Color(0xFF141416)

private val daylightForeground2 = Color(0xFF5C5C63)

/**
 * Accent1 is primary, and it is also used for status open, status served and modifier included.
 * Accent2 backs both secondary and tertiary.
 */
private val daylightAccent1 = Color(0xFF2F5FD0)

private val daylightAccent2 = Color(0xFF1F4BB8)

private val daylightOutline = Color(0xFFD9D9DE)

private val daylightSuccess = Color(0xFF2E7D32)

private val daylightWarning = Color(0xFFEF6C00)

private val daylightError = Color(0xFFD32F2F)

/**
 * Destructive is a literal separate from daylightError, and statusVoided uses it too.
 * modifierExcluded and urgencyCritical follow error instead.
 */
private val daylightDestructive = Color(0xFFE0452A)

/**
 * This is an alias of daylightOutline, so the muted divider always matches the outline.
 */
private val daylightDividerMuted = daylightOutline

private val daylightModifierIncluded = daylightAccent1

private val daylightModifierExcluded = daylightError

private val daylightModifierExcludedSurface = daylightBackground3

/**
 * Neutral is the only urgency role with its own literal; warning and critical reuse the warning
 * and error colours.
 */
private val daylightUrgencyNeutral = Color(0xFF9A9AA3)

private val daylightUrgencyWarning = daylightWarning

private val daylightUrgencyCritical = daylightError

/**
 * Pending and sent-to-kitchen hold the same literal as two separate values, so editing one leaves
 * the other unchanged.
 */
private val daylightStatusPending = Color(0xFFEA7A1E)

private val daylightStatusOpen = daylightAccent1

private val daylightStatusSentToKitchen = Color(0xFFEA7A1E)

/**
 * Ready and Paid both alias daylightSuccess, and Open and Served both alias accent1, so each pair
 * is drawn alike.
 */
private val daylightStatusReady = daylightSuccess

private val daylightStatusCancelled = Color(0xFF7A7A80)

private val daylightStatusServed = daylightAccent1

private val daylightStatusPaid = daylightSuccess

private val daylightStatusVoided = daylightDestructive

private val daylightStatusBilling = Color(0xFF7C5CD6)

/**
 * Closed, Cancelled and Billing each have a literal of their own that no other role shares.
 */
private val daylightStatusClosed = Color(0xFF6B7280)

/**
 * The light counterpart of midnightColorScheme, with the same roles set.
 */
val daylightColorScheme: ColorScheme =
    lightColorScheme(
        primary = daylightAccent1,
        onPrimary = Color.White,
        secondary = daylightAccent2,
        onSecondary = Color.White,
        tertiary = daylightAccent2,
        onTertiary = Color.White,
        background = daylightBackground1,
        onBackground = daylightForeground1,
        surface = daylightBackground2,
        onSurface = daylightForeground1,
        surfaceVariant = daylightBackground3,
        onSurfaceVariant = daylightForeground2,
        error = daylightError,
        onError = Color.White,
        outline = daylightOutline,
    )

/**
 * This is a single shared instance of the app-specific roles. Here onBrand is Color.White,
 * matching onPrimary, and surfaceVariantAlt1 reuses background2, so it equals the surface colour.
 */
internal val daylightExtraColorScheme =
    ExtraColorScheme(
        onBrand = Color.White,
        surfaceVariantAlt1 = daylightBackground2,
        surfaceVariantAlt2 = daylightBackground3,
        onSurfaceVariantAlt1 = daylightForeground2,
        onSurfaceVariantAlt2 = daylightForeground2,
        success = daylightSuccess,
        warning = daylightWarning,
        destructive = daylightDestructive,
        dividerMuted = daylightDividerMuted,
        modifierIncluded = daylightModifierIncluded,
        modifierExcluded = daylightModifierExcluded,
        modifierExcludedSurface = daylightModifierExcludedSurface,
        urgencyNeutral = daylightUrgencyNeutral,
        urgencyWarning = daylightUrgencyWarning,
        urgencyCritical = daylightUrgencyCritical,
        statusPending = daylightStatusPending,
        statusOpen = daylightStatusOpen,
        statusSentToKitchen = daylightStatusSentToKitchen,
        statusReady = daylightStatusReady,
        statusServed = daylightStatusServed,
        statusPaid = daylightStatusPaid,
        statusVoided = daylightStatusVoided,
        statusCancelled = daylightStatusCancelled,
        statusBilling = daylightStatusBilling,
        statusClosed = daylightStatusClosed,
    )

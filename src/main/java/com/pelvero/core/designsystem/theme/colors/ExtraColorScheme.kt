/*
 * Holds app colors beyond the standard scheme as snapshot state and passes them down the
 * composition tree. Each ExtraColorScheme property wraps its color in mutableStateOf, so a
 * composable that reads one recomposes when that color changes. ExtraColorSchemeProvider binds an
 * instance to LocalExtraColors. Code under it reads the colors through that local, which has no
 * default, so a provider must sit above every read.
 */
package com.pelvero.core.designsystem.theme.colors

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color

/**
 * Constructor arguments are only starting values. Each one seeds a state-backed property of the
 * same name, and later changes go through those properties.
 */
class ExtraColorScheme(
        onBrand: Color,
        surfaceVariantAlt1: Color,
        surfaceVariantAlt2: Color,
        onSurfaceVariantAlt1: Color,
        onSurfaceVariantAlt2: Color,
        success: Color,
        warning: Color,
        destructive: Color,
        dividerMuted: Color,
        modifierIncluded: Color,
        modifierExcluded: Color,
        modifierExcludedSurface: Color,
        urgencyNeutral: Color,
        urgencyWarning: Color,
        urgencyCritical: Color,
        statusPending: Color,
        statusOpen: Color,
        statusSentToKitchen: Color,
        statusReady: Color,
        statusServed: Color,
        statusPaid: Color,
        statusVoided: Color,
        statusCancelled: Color,
        statusBilling: Color,
        statusClosed: Color,
) {
    /**
     * Every property follows this pattern. A read during composition subscribes the reader, and a
     * write recomposes only those readers. The internal setter lets code in this module change a
     * color in place on the same instance.
     */
    var onBrand by mutableStateOf(onBrand)
        internal set

    var surfaceVariantAlt1 by mutableStateOf(surfaceVariantAlt1)
        internal set

    var surfaceVariantAlt2 by mutableStateOf(surfaceVariantAlt2)
        internal set

    var onSurfaceVariantAlt1 by mutableStateOf(onSurfaceVariantAlt1)
        internal set

    var onSurfaceVariantAlt2 by mutableStateOf(onSurfaceVariantAlt2)
        internal set

    var success by mutableStateOf(success)
        internal set

    var warning by mutableStateOf(warning)
        internal set

    var destructive by mutableStateOf(destructive)
        internal set

    var dividerMuted by mutableStateOf(dividerMuted)
        internal set

    var modifierIncluded by mutableStateOf(modifierIncluded)
        internal set

    var modifierExcluded by mutableStateOf(modifierExcluded)
        internal set

    var modifierExcludedSurface by mutableStateOf(modifierExcludedSurface)
        internal set

    var urgencyNeutral by mutableStateOf(urgencyNeutral)
        internal set

    var urgencyWarning by mutableStateOf(urgencyWarning)
        internal set

    var urgencyCritical by mutableStateOf(urgencyCritical)
        internal set

    var statusPending by mutableStateOf(statusPending)
        internal set

    var statusOpen by mutableStateOf(statusOpen)
        internal set

    var statusSentToKitchen by mutableStateOf(statusSentToKitchen)
        internal set

    var statusReady by mutableStateOf(statusReady)
        internal set

    var statusServed by mutableStateOf(statusServed)
        internal set

    var statusPaid by mutableStateOf(statusPaid)
        internal set

    var statusVoided by mutableStateOf(statusVoided)
        internal set

    var statusCancelled by mutableStateOf(statusCancelled)
        internal set

    var statusBilling by mutableStateOf(statusBilling)
        internal set

    var statusClosed by mutableStateOf(statusClosed)
        internal set
}

// Has no default; reading it outside ExtraColorSchemeProvider fails.
val LocalExtraColors = staticCompositionLocalOf<ExtraColorScheme> {
    error("No ExtraColorScheme provided.")
}

/**
 * Passing a different instance through this static local recomposes all of content. Changing a
 * property on the same instance recomposes only the composables that read that property.
 */
@Composable
fun ExtraColorSchemeProvider(
        extraColorScheme: ExtraColorScheme,
        content: @Composable () -> Unit,
) {
    // Nested providers override this value for their own subtree only.
    CompositionLocalProvider(
            LocalExtraColors provides extraColorScheme,
            content = content,
    )
}

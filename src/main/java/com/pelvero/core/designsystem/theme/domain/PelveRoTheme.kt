/*
 * Ties each app theme to its string name, a Material 3 color scheme, an extra color scheme and a
 * dark flag, and offers lookup by name and a switch to the opposite theme.
 */
package com.pelvero.core.designsystem.theme.domain

import androidx.compose.material3.ColorScheme
import com.pelvero.core.designsystem.theme.colors.ExtraColorScheme
import com.pelvero.core.designsystem.theme.colors.daylightColorScheme
import com.pelvero.core.designsystem.theme.colors.daylightExtraColorScheme
import com.pelvero.core.designsystem.theme.colors.midnightColorScheme
import com.pelvero.core.designsystem.theme.colors.midnightExtraColorScheme

enum class PelveRoTheme(
    val themeName: String,
    val colorScheme: ColorScheme,
    val extraColorScheme: ExtraColorScheme,
    val isDarkTheme: Boolean,
) {
  Midnight(
      themeName = "midnight",
      colorScheme = midnightColorScheme,
      extraColorScheme = midnightExtraColorScheme,
      isDarkTheme = true,
  ),
  Daylight(
      themeName = "daylight",
      colorScheme = daylightColorScheme,
      extraColorScheme = daylightExtraColorScheme,
      isDarkTheme = false,
  );

  fun getInverse(): PelveRoTheme {
    // The when has no else, so adding a theme requires a new branch here.
    return when (this) {
      Midnight -> Daylight
      Daylight -> Midnight
    }
  }

  companion object {
    /**
     * The name must match exactly, so "midnight" finds Midnight but "Midnight" or an unknown name
     * returns null instead of throwing like valueOf.
     */
    fun valueOfOrNull(themeName: String): PelveRoTheme? {
      return entries.firstOrNull { themeName == it.themeName }
    }
  }
}

/*
 * Saves the chosen theme mode through ThemeRepository; the suspend invoke must be called from a
 * coroutine.
 */
package com.pelvero.core.domain.theme

import com.pelvero.core.data.repository.theme.ThemeRepository
import com.pelvero.core.model.theme.ThemeMode
import javax.inject.Inject

class SetThemeModeUseCase @Inject constructor(
    private val themeRepository: ThemeRepository,
) {
    suspend operator fun invoke(mode: ThemeMode) {
        themeRepository.setThemeMode(mode)
    }
}

/*
 * Exposes the theme mode as a Flow by returning ThemeRepository's stream unchanged, adding no
 * mapping or filtering.
 */
package com.pelvero.core.domain.theme

import com.pelvero.core.data.repository.theme.ThemeRepository
import com.pelvero.core.model.theme.ThemeMode
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class ObserveThemeModeUseCase @Inject constructor(
    private val themeRepository: ThemeRepository,
) {
    operator fun invoke(): Flow<ThemeMode> = themeRepository.observeThemeMode()
}

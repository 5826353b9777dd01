/*
 * Exposes the app language as a Flow by returning LanguageRepository's stream unchanged, with no
 * mapping or filtering added.
 */
package com.pelvero.core.domain.language

import com.pelvero.core.data.repository.language.LanguageRepository
import com.pelvero.core.model.language.AppLanguage
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class ObserveLanguageUseCase @Inject constructor(
    private val languageRepository: LanguageRepository,
) {
    operator fun invoke(): Flow<AppLanguage> = languageRepository.observeLanguage()
}

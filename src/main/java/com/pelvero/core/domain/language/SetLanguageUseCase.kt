/*
 * Saves the chosen app language by forwarding it to LanguageRepository; being suspend, it must be
 * called from a coroutine.
 */
package com.pelvero.core.domain.language

import com.pelvero.core.data.repository.language.LanguageRepository
import com.pelvero.core.model.language.AppLanguage
import javax.inject.Inject

class SetLanguageUseCase @Inject constructor(
    private val languageRepository: LanguageRepository,
) {
    suspend operator fun invoke(language: AppLanguage) {
        languageRepository.setLanguage(language)
    }
}

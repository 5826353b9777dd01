package com.pelvero.core.data.repository.language

import com.pelvero.core.model.language.AppLanguage
import kotlinx.coroutines.flow.Flow

/**
 * Holds the user's chosen in-app language.
 *
 *  - [observeLanguage] streams the current choice.
 *  - [setLanguage] applies a new choice.
 */
interface LanguageRepository {

    /**
     * The implementation's flow replays the current choice to each new collector, then emits each
     * applied change.
     */
    fun observeLanguage(): Flow<AppLanguage>

    /**
     * Applies [language]. Pass [AppLanguage.SYSTEM] to clear the override
     * and fall back to the OS default.
     */
    suspend fun setLanguage(language: AppLanguage)
}

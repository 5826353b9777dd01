/*
 * Sets the app locale through AppCompatDelegate and mirrors the chosen language in a StateFlow for
 * observers.
 */
package com.pelvero.core.data.repository.language

import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import com.pelvero.core.model.language.AppLanguage
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class LanguageRepositoryImpl @Inject constructor() : LanguageRepository {

    /**
     * Seeded at construction from the locales AppCompatDelegate already holds, so observers see an
     * applied choice before any setLanguage call.
     */
    private val languageState = MutableStateFlow(readCurrentLanguage())

    override fun observeLanguage(): Flow<AppLanguage> = languageState.asStateFlow()

    override suspend fun setLanguage(language: AppLanguage) {
        val locales = when (language) {
            // Empty list clears the override.
            AppLanguage.SYSTEM -> LocaleListCompat.getEmptyLocaleList()
            else -> LocaleListCompat.forLanguageTags(language.tag)
        }

        // Applied on the main thread.
        withContext(Dispatchers.Main) {
            AppCompatDelegate.setApplicationLocales(locales)
        }

        // Updated only after setApplicationLocales returns. Since StateFlow skips equal values,
        // setting the current language again emits nothing.
        languageState.value = language
    }

    private fun readCurrentLanguage(): AppLanguage {
        val tag = AppCompatDelegate.getApplicationLocales().toLanguageTags()
        return AppLanguage.fromTag(tag)
    }
}

package com.pelvero.core.data.repository.auth

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import com.pelvero.core.data.repository.language.LanguageRepository
import com.pelvero.core.model.language.AppLanguage
import javax.inject.Inject

/**
 * Полная очистка устройства: стирает все настройки в DataStore, сбрасывает
 * язык на системный ([AppLanguage.SYSTEM]) и очищает локальные кэши через
 * [LocalCacheWiper].
 *
 * Full device wipe: clears all DataStore preferences, resets the language to
 * the system one ([AppLanguage.SYSTEM]) and wipes the local caches through
 * [LocalCacheWiper].
 */
class DeviceWipeCoordinator
    @Inject
    constructor(
        private val preferences: DataStore<Preferences>,
        private val localCacheWiper: LocalCacheWiper,
        private val languageRepository: LanguageRepository,
    ) {
        // Steps run in order with no catch: if one throws, the later steps are skipped and the
        // wipe is left partial.
        suspend fun wipe() {
            preferences.edit { it.clear() }
            // Runs after the preferences clear, so a language value stored in those preferences is
            // not erased again.
            languageRepository.setLanguage(AppLanguage.SYSTEM)
            localCacheWiper.wipeAll()
        }
    }

package com.pelvero.core.model.language

/**
 * A language choice for the in-app language picker.
 *
 * [tag] is the BCP-47 language tag of the language; SYSTEM is the empty tag, which means
 * "follow the device language".
 */
enum class AppLanguage(val tag: String) {
    SYSTEM(""),
    ENGLISH("en"),
    RUSSIAN("ru"),
    SERBIAN("sr-Latn"),
    ;

    companion object {
        /** Resolves a persisted tag back to a choice, defaulting to [SYSTEM] for anything unknown. */
        fun fromTag(tag: String?): AppLanguage {
            // Only the primary subtag is compared, so "en-US" resolves to ENGLISH and "sr-Cyrl" to
            // SERBIAN; null or empty input matches SYSTEM.
            val wanted = tag.orEmpty().substringBefore('-')
            return entries.firstOrNull { it.tag.substringBefore('-') == wanted } ?: SYSTEM
        }
    }
}

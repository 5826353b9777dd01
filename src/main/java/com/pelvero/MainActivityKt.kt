package com.pelvero

import androidx.core.os.LocaleListCompat

/** Serbian, Latin script (sr-Latn). */
internal val PINNED_LOCALE: LocaleListCompat = LocaleListCompat.forLanguageTags("sr-Latn")

/*
 * Fixed UUID constants, plus a mapping from a language code to one of three menu localization ids.
 */
package com.pelvero.core.model.order

import java.util.Locale
import java.util.UUID

internal val PIECE_UNIT_OF_MEASURE_ID: UUID =
    UUID.fromString("00000003-0000-0000-0000-000000000001")

private val LOCALIZATION_EN: UUID = UUID.fromString("00000001-0000-0000-0000-000000000001")
private val LOCALIZATION_SR: UUID = UUID.fromString("00000001-0000-0000-0000-000000000002")
private val LOCALIZATION_RU: UUID = UUID.fromString("00000001-0000-0000-0000-000000000003")

/**
 * Only exact "sr" and "ru" get their own ids; any other code, e.g. "de", falls back to English.
 */
fun menuLocalizationId(language: String = Locale.getDefault().language): UUID =
    when (language) {
        "sr" -> LOCALIZATION_SR
        "ru" -> LOCALIZATION_RU
        else -> LOCALIZATION_EN
    }

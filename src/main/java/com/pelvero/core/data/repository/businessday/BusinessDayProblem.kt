package com.pelvero.core.data.repository.businessday

import io.github.aakira.napier.Napier
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsText
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

/**
 * The Problem facts these mappers operate on: the backend error code and its human detail, kept as a
 * plain value so the mapping stays unit-testable as pure functions.
 */
internal data class BusinessDayProblem(val code: String?, val detail: String?)

/**
 * Extracts the human-readable `title` + `detail` fields from an `application/problem+json`
 * response body.
 *
 * Returns whatever was parsed (possibly both null); a blank or unparseable body yields
 * both null.
 */
internal suspend fun extractBusinessDayProblem(response: HttpResponse, json: Json): BusinessDayProblem {
    val body = response.bodyAsText()
    // Checked first so an empty body returns quietly instead of logging a parse warning.
    if (body.isBlank()) return BusinessDayProblem(code = null, detail = null)
    return runCatching {
        // Unless the given Json ignores unknown keys, extra fields like status make this throw,
        // giving both nulls.
        val parsed = json.decodeFromString<BusinessDayProblemDetails>(body)
        BusinessDayProblem(code = parsed.title, detail = parsed.detail)
    }
        .onFailure { Napier.w(throwable = it) { "Failed to parse business-day ProblemDetails" } }
        .getOrDefault(BusinessDayProblem(code = null, detail = null))
}

@Serializable
private data class BusinessDayProblemDetails(
    val title: String? = null,
    val detail: String? = null,
)

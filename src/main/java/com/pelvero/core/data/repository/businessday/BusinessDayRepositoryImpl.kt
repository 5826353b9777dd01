package com.pelvero.core.data.repository.businessday

import com.pelvero.core.model.businessday.BusinessDayActionOutcome
import com.pelvero.core.model.businessday.BusinessDayStatus
import com.pelvero.core.model.businessday.OpenBusinessDayOutcome
import com.pelvero.core.network.generated.api.BusinessDaysApi
import com.pelvero.core.network.generated.infrastructure.HttpResponse
import com.pelvero.core.network.generated.model.CloseBusinessDayRequest
import io.github.aakira.napier.Napier
import io.ktor.client.statement.bodyAsText
import javax.inject.Inject
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.serialization.json.Json

/** JSON body literal returned when the backend has no current day. */
private const val NULL_JSON_BODY = "null"

/** API status string for an open, in-progress business day. */
private const val OPEN_DAY_STATUS = "Open"

/** API status string for a business day parked in the closing flow. */
private const val CLOSING_DAY_STATUS = "Closing"

/**
 * Implementación de [BusinessDayRepository]. Envuelve las llamadas generadas en [runCatching] para
 * que ningún `HttpResponse` ni encabezado HTTP escape de esta capa.
 */
class BusinessDayRepositoryImpl @Inject constructor(
    private val businessDaysApi: BusinessDaysApi,
    private val json: Json,
) : BusinessDayRepository {

    // ─── Lectura de estado ──────────────────────────────────────────────────

    override suspend fun businessDayStatus(): BusinessDayStatus? = runCatching {
        val response = businessDaysApi.apiV1PosBusinessDaysCurrentGet()
        // A non-success response gives null (status unknown), which is kept apart from None (no
        // day). Exceptions other than cancellation, decoding errors included, also end as null once logged.
        if (!response.success) return@runCatching null
        val body = response.response.bodyAsText().trim()
        // An empty body or a literal "null" means no current day. Checking it before decoding
        // keeps it as None; decoding "null" into the status object would throw and make the result
        // null.
        if (body.isEmpty() || body == NULL_JSON_BODY) {
            BusinessDayStatus.None
        } else {
            // Status strings other than "Open" and "Closing" map to None rather than failing.
            when (json.decodeFromString(CurrentBusinessDayStatus.serializer(), body).status) {
                OPEN_DAY_STATUS -> BusinessDayStatus.Open
                CLOSING_DAY_STATUS -> BusinessDayStatus.Closing
                else -> BusinessDayStatus.None
            }
        }
    }.onFailure {
        if (it is CancellationException) throw it
        Napier.e(it, "BUSINESS_DAY") { "businessDayStatus threw" }
    }.getOrNull()

    // ─── Mutaciones ─────────────────────────────────────────────────────────

    override suspend fun openBusinessDay(): OpenBusinessDayOutcome = runCatching {
        val response = businessDaysApi.apiV1PosBusinessDaysOpenPost()
        if (response.success) {
            OpenBusinessDayOutcome.Success
        } else {
            // The problem body is read only on failure and is handed to the mapper, so the outcome
            // depends on its code.
            val problem = extractBusinessDayProblem(response.response, json)
            Napier.w(tag = "BUSINESS_DAY") {
                "openBusinessDay failed status=${response.status} code=${problem.code}"
            }
            BusinessDayErrorMapper.openBusinessDayFailure(problem)
        }
    }.getOrElse { cause ->
        if (cause is CancellationException) throw cause
        Napier.e(cause, "BUSINESS_DAY") { "openBusinessDay threw" }
        // Any other exception, parsing included, is reported as Network; callers see only cancellation.
        OpenBusinessDayOutcome.Network
    }

    override suspend fun beginClosingDay(): BusinessDayActionOutcome =
        dayAction("beginClosingDay") { businessDaysApi.apiV1PosBusinessDaysBeginClosingPost() }

    override suspend fun cancelClosingDay(): BusinessDayActionOutcome =
        dayAction("cancelClosingDay") { businessDaysApi.apiV1PosBusinessDaysCancelClosingPost() }

    override suspend fun closeDay(): BusinessDayActionOutcome =
        dayAction("closeDay") {
            businessDaysApi.apiV1PosBusinessDaysClosePost(CloseBusinessDayRequest(null))
        }

    /**
     * Ejecuta una mutación y la traduce a [BusinessDayActionOutcome] para las tres
     * acciones de ciclo de vida, que comparten forma de respuesta.
     */
    private suspend fun dayAction(
        name: String,
        call: suspend () -> HttpResponse<*>,
    ): BusinessDayActionOutcome = runCatching {
        val response = call()
        if (response.success) {
            BusinessDayActionOutcome.Success
        } else {
            val problem = extractBusinessDayProblem(response.response, json)
            Napier.w(tag = "BUSINESS_DAY") {
                "$name failed status=${response.status} code=${problem.code}"
            }
            BusinessDayErrorMapper.dayActionFailure(problem)
        }
    }.getOrElse { cause ->
        if (cause is CancellationException) throw cause
        Napier.e(cause, "BUSINESS_DAY") { "$name threw" }
        // Any other exception from the call or the error mapping is reported as Network.
        BusinessDayActionOutcome.Network
    }
}

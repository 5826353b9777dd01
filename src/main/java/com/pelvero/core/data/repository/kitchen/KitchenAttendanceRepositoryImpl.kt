/*
 * Runs a kitchen worker's attendance calls, with the worker's PIN token passed in on every call.
 * Each public method goes through withToken, which takes the mutex, stores the token in
 * transientToken for the API's config lambda to read, and runs the request. action turns the
 * HttpResponse into an AttendanceActionOutcome, while getStatus reads the open-attendance body
 * itself. Error responses are parsed with extractProblem and mapped by AttendanceErrorMapper, and
 * a throw other than CancellationException becomes Network. Every write request carries a fresh
 * random UUID and the current Clock.System time.
 */
package com.pelvero.core.data.repository.kitchen

import com.pelvero.core.data.repository.attendance.AttendanceErrorMapper
import com.pelvero.core.data.repository.common.extractProblem
import com.pelvero.core.model.attendance.AttendanceActionOutcome
import com.pelvero.core.model.attendance.AttendancePresence
import com.pelvero.core.model.attendance.AttendanceStatus
import com.pelvero.core.model.attendance.AttendanceStatusOutcome
import com.pelvero.core.network.di.ApiDependencies
import com.pelvero.core.network.generated.api.AttendanceApi
import com.pelvero.core.network.generated.infrastructure.HttpResponse
import com.pelvero.core.network.generated.model.ClockInRequest
import com.pelvero.core.network.generated.model.ClockOutRequest
import com.pelvero.core.network.generated.model.MyOpenAttendanceDto
import com.pelvero.core.network.generated.model.StartOffSiteWorkRequest
import com.pelvero.core.network.generated.model.StartPersonalErrandRequest
import com.pelvero.core.network.generated.model.StartTransitionRequest
import io.github.aakira.napier.Napier
import java.util.UUID
import javax.inject.Inject
import kotlin.coroutines.cancellation.CancellationException
import kotlin.time.Clock
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.serialization.json.Json

private const val TAG = "KitchenAttendance"

/**
 * [KitchenAttendanceRepository] over a dedicated [AttendanceApi] built on `transientTokenConfig`:
 * every call carries the worker's own PIN token, set under a mutex for the request only, so it
 * never reaches the terminal's other requests. Failures map like [AttendanceRepository]'s:
 * a problem becomes Unknown with its code and detail, a throw other than cancellation becomes Network.
 */
internal class KitchenAttendanceRepositoryImpl @Inject constructor(
    deps: ApiDependencies,
    private val json: Json,
) : KitchenAttendanceRepository {
    // Read by the config lambda on every request; written only under the mutex.
    private var transientToken: String? = null
    /**
     * The lock is held for the whole request, so all calls on one instance run one after another,
     * even for different workers.
     */
    private val transientTokenMutex = Mutex()
    /**
     * The lambda captures this instance, so the config reads transientToken at the moment each
     * request is built, not once at construction.
     */
    private val attendanceApi =
        AttendanceApi(
            deps.baseUrl.trimEnd('/'),
            deps.httpClientEngine,
            deps.transientTokenConfig { transientToken },
        )

    /**
     * Gives one of three results: ClockedIn with the mapped DTO, ClockedOut when the call succeeds
     * but yields no DTO, or a failure from the mapper or Network.
     */
    override suspend fun getStatus(token: String): AttendanceStatusOutcome = try {
        val response = withToken(token) { attendanceApi.terminalAttendanceMeOpenGet() }
        if (response.success) {
            // No body (or one that does not parse) means the worker is not clocked in.
            val dto: MyOpenAttendanceDto? = runCatching { response.body() }.getOrNull()
            if (dto == null) {
                AttendanceStatusOutcome.ClockedOut
            } else {
                AttendanceStatusOutcome.ClockedIn(dto.toModel())
            }
        } else {
            // The error body is parsed as a problem with the app's Json. Only its code is logged,
            // and the whole problem goes to statusFailure.
            val problem = response.response.extractProblem(json)
            Napier.w(tag = TAG) { "getStatus failed status=${response.status} code=${problem.code}" }
            AttendanceErrorMapper.statusFailure(problem)
        }
    } catch (t: Throwable) {
        // Rethrowing cancellation lets coroutine cancellation propagate; catching it here would
        // turn a cancelled caller into a Network result.
        if (t is CancellationException) throw t
        Napier.e(t, tag = TAG) { "getStatus threw" }
        AttendanceStatusOutcome.Network
    }

    /**
     * Each call builds a new UUID and timestamp, so a retried clock-in goes out with a different
     * id. The three trailing fields are always sent as null.
     */
    override suspend fun clockIn(token: String): AttendanceActionOutcome = action("clockIn", token) {
        attendanceApi.terminalAttendanceClockInPost(
            ClockInRequest(UUID.randomUUID(), Clock.System.now(), null, null, null),
        )
    }

    override suspend fun clockOut(token: String): AttendanceActionOutcome = action("clockOut", token) {
        attendanceApi.terminalAttendanceClockOutPost(
            ClockOutRequest(UUID.randomUUID(), Clock.System.now(), null, null, null),
        )
    }

    /**
     * The rest break, meal break and on-site starts share the request from transition(); only the
     * endpoint differs.
     */
    override suspend fun startRestBreak(token: String): AttendanceActionOutcome =
        action("startRestBreak", token) { attendanceApi.terminalAttendanceStartRestBreakPost(transition()) }

    override suspend fun startMealBreak(token: String): AttendanceActionOutcome =
        action("startMealBreak", token) { attendanceApi.terminalAttendanceStartMealBreakPost(transition()) }

    override suspend fun startOnSite(token: String): AttendanceActionOutcome =
        action("startOnSite", token) { attendanceApi.terminalAttendanceStartOnSitePost(transition()) }

    /**
     * purpose, and note below, are sent as given; nothing here checks them for empty or blank
     * text.
     */
    override suspend fun startOffSiteWork(token: String, purpose: String): AttendanceActionOutcome =
        action("startOffSiteWork", token) {
            attendanceApi.terminalAttendanceStartOffSiteWorkPost(
                StartOffSiteWorkRequest(UUID.randomUUID(), Clock.System.now(), purpose),
            )
        }

    override suspend fun startPersonalErrand(token: String, note: String): AttendanceActionOutcome =
        action("startPersonalErrand", token) {
            attendanceApi.terminalAttendanceStartPersonalErrandPost(
                StartPersonalErrandRequest(UUID.randomUUID(), Clock.System.now(), note),
            )
        }

    private fun transition(): StartTransitionRequest =
        StartTransitionRequest(UUID.randomUUID(), Clock.System.now())

    // Holds the mutex only for the request itself, so a concurrent call cannot swap the token
    // while this one is in flight.
    private suspend fun <R> withToken(token: String, call: suspend () -> R): R =
        transientTokenMutex.withLock {
            // The assignment must come before call() and inside the lock, because the config
            // lambda reads the field while the request is built.
            transientToken = token
            call()
        }

    /**
     * This wrapper serves all six write calls. Only success, status and the raw response are read,
     * so the body type does not matter, and name appears only in log lines.
     */
    private suspend fun action(
        name: String,
        token: String,
        call: suspend () -> HttpResponse<*>,
    ): AttendanceActionOutcome = try {
        val response = withToken(token, call)
        if (response.success) {
            AttendanceActionOutcome.Success
        } else {
            val problem = response.response.extractProblem(json)
            Napier.w(tag = TAG) { "$name failed status=${response.status} code=${problem.code}" }
            AttendanceErrorMapper.actionFailure(problem)
        }
    } catch (t: Throwable) {
        // The same cancellation rule applies here as in getStatus.
        if (t is CancellationException) throw t
        Napier.e(t, tag = TAG) { "$name threw" }
        AttendanceActionOutcome.Network
    }
}

/**
 * Maps the open-attendance DTO to [AttendanceStatus]. The `current_presence` wire string resolves
 * to the closed [AttendancePresence]; unknown values fall through to [AttendancePresence.Other].
 */
internal fun MyOpenAttendanceDto.toModel(): AttendanceStatus = AttendanceStatus(
    presence = currentPresence.toPresence(),
    signedInAtUtc = signedInAtUtc,
    currentSegmentStartedAtUtc = currentSegmentStartedAtUtc,
)

/**
 * Matching is exact and case-sensitive, so "onSite" or "ONSITE" both become Other, and so does any
 * new server value.
 */
private fun String.toPresence(): AttendancePresence = when (this) {
    "OnSite" -> AttendancePresence.OnSite
    "OffSiteWork" -> AttendancePresence.OffSiteWork
    "RestBreak" -> AttendancePresence.RestBreak
    "MealBreak" -> AttendancePresence.MealBreak
    "PersonalErrand" -> AttendancePresence.PersonalErrand
    "Unaccounted" -> AttendancePresence.Unaccounted
    else -> AttendancePresence.Other
}

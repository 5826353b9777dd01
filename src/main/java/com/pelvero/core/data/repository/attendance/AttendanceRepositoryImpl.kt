/*
 * Turns attendance calls on the generated API into domain outcomes, so HTTP errors and thrown
 * exceptions never escape to callers. getStatus reads the open attendance record and converts its
 * DTO through toModel and toPresence. The seven actions each build a request and pass it to the
 * shared action wrapper, which returns Success, a failure chosen by AttendanceErrorMapper, or
 * Network. Apart from the injected API and Json, no state is kept between calls, so no call order
 * is needed.
 */
package com.pelvero.core.data.repository.attendance

import com.pelvero.core.data.repository.common.extractProblem
import com.pelvero.core.model.attendance.AttendanceActionOutcome
import com.pelvero.core.model.attendance.AttendanceStatusOutcome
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
import kotlinx.serialization.json.Json
import com.pelvero.core.model.attendance.AttendancePresence
import com.pelvero.core.model.attendance.AttendanceStatus

/**
 * [AttendanceRepository] を生成済み [AttendanceApi] で実装する。
 *
 * 稼働状態判定は `GET attendance/me/open` の本文有無（本文なし=未稼働 / 本文あり=稼働中）に依拠する。
 * 各アクションは新しい UUID と現在時刻付きで発行し、失敗時は [extractProblem] の Problem Details
 * から結果を分類する。
 */
class AttendanceRepositoryImpl @Inject constructor(
    private val attendanceApi: AttendanceApi,
    private val json: Json,
) : AttendanceRepository {

    /**
     * Outcomes: ClockedIn, ClockedOut, a mapped failure, or Network when anything other than
     * cancellation is thrown.
     */
    override suspend fun getStatus(): AttendanceStatusOutcome = try {
        val response = attendanceApi.terminalAttendanceMeOpenGet()
        if (response.success) {
            // 本文が読めない場合は未稼働として扱う。
            val dto: MyOpenAttendanceDto? = runCatching { response.body() }.getOrNull()
            if (dto == null) {
                AttendanceStatusOutcome.ClockedOut
            } else {
                // An open record whose presence string is not recognised still gives ClockedIn,
                // with presence set to Other rather than failing.
                AttendanceStatusOutcome.ClockedIn(dto.toModel())
            }
        } else {
            // The raw response is parsed with the injected Json into problem details. Its code is
            // logged next to the HTTP status before the mapper picks the outcome.
            val problem = response.response.extractProblem(json)
            Napier.w(tag = "Attendance") { "getStatus failed status=${response.status} code=${problem.code}" }
            AttendanceErrorMapper.statusFailure(problem)
        }
    } catch (e: CancellationException) {
        // Cancellation is rethrown ahead of the Throwable catch, so a cancelled coroutine stops
        // instead of being reported as Network.
        throw e
    } catch (t: Throwable) {
        // 例外は一律 Network として扱う。
        Napier.e(t, tag = "Attendance") { "getStatus threw" }
        AttendanceStatusOutcome.Network
    }

    override suspend fun clockIn(): AttendanceActionOutcome = action("clockIn") {
        // Null is passed for the last three request fields. A new UUID is made on every call, so
        // repeating clockIn sends a different identifier each time.
        attendanceApi.terminalAttendanceClockInPost(
            ClockInRequest(UUID.randomUUID(), Clock.System.now(), null, null, null),
        )
    }

    override suspend fun clockOut(): AttendanceActionOutcome = action("clockOut") {
        attendanceApi.terminalAttendanceClockOutPost(
            ClockOutRequest(UUID.randomUUID(), Clock.System.now(), null, null, null),
        )
    }

    override suspend fun startRestBreak(): AttendanceActionOutcome = action("startRestBreak") {
        attendanceApi.terminalAttendanceStartRestBreakPost(transition())
    }

    override suspend fun startMealBreak(): AttendanceActionOutcome = action("startMealBreak") {
        attendanceApi.terminalAttendanceStartMealBreakPost(transition())
    }

    override suspend fun startOnSite(): AttendanceActionOutcome = action("startOnSite") {
        attendanceApi.terminalAttendanceStartOnSitePost(transition())
    }

    /**
     * purpose cannot be null here, while startPersonalErrand's note may be null and is forwarded
     * unchanged.
     */
    override suspend fun startOffSiteWork(purpose: String): AttendanceActionOutcome =
        action("startOffSiteWork") {
            attendanceApi.terminalAttendanceStartOffSiteWorkPost(
                StartOffSiteWorkRequest(UUID.randomUUID(), Clock.System.now(), purpose),
            )
        }

    override suspend fun startPersonalErrand(note: String?): AttendanceActionOutcome =
        action("startPersonalErrand") {
            attendanceApi.terminalAttendanceStartPersonalErrandPost(
                StartPersonalErrandRequest(UUID.randomUUID(), Clock.System.now(), note),
            )
        }

    /**
     * Shared by the rest break, meal break and on-site starts, whose requests hold only an id and
     * a timestamp. Both values are made per call, so each request gets its own UUID and the time
     * it was built.
     */
    private fun transition(): StartTransitionRequest =
        StartTransitionRequest(UUID.randomUUID(), Clock.System.now())

    /**
     * The request is built inside call, which runs within the try. An exception thrown while
     * building or sending it therefore becomes Network too. Only success, status and the raw
     * response are read, never the body, so the star-projected response type is enough. name is
     * used only to label log lines.
     */
    private suspend fun action(
        name: String,
        call: suspend () -> HttpResponse<*>,
    ): AttendanceActionOutcome = try {
        val response = call()
        if (response.success) {
            AttendanceActionOutcome.Success
        } else {
            val problem = response.response.extractProblem(json)
            Napier.w(tag = "Attendance") { "$name failed status=${response.status} code=${problem.code}" }
            AttendanceErrorMapper.actionFailure(problem)
        }
    } catch (e: CancellationException) {
        throw e
    } catch (t: Throwable) {
        Napier.e(t, tag = "Attendance") { "$name threw" }
        AttendanceActionOutcome.Network
    }
}

private const val TAG = "Attendance"

/**
 * Both timestamps are copied unchanged; only the presence string is translated.
 */
internal fun MyOpenAttendanceDto.toModel(): AttendanceStatus =
    AttendanceStatus(
        presence = currentPresence.toPresence(),
        signedInAtUtc = signedInAtUtc,
        currentSegmentStartedAtUtc = currentSegmentStartedAtUtc,
    )

/** Maps the server's presence name; any unrecognised value becomes [AttendancePresence.Other]. */
private fun String.toPresence(): AttendancePresence =
    when (this) {
        "OnSite" -> AttendancePresence.OnSite
        "MealBreak" -> AttendancePresence.MealBreak
        "RestBreak" -> AttendancePresence.RestBreak
        "OffSiteWork" -> AttendancePresence.OffSiteWork
        "PersonalErrand" -> AttendancePresence.PersonalErrand
        "Unaccounted" -> AttendancePresence.Unaccounted
        else -> AttendancePresence.Other
    }

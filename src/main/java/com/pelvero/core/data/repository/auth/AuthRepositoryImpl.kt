package com.pelvero.core.data.repository.auth

import com.pelvero.core.datastore.credentials.TerminalCredentialsStore
import com.pelvero.core.model.auth.EmployeeSession
import com.pelvero.core.model.auth.ManagerPinOutcome
import com.pelvero.core.model.auth.PairOutcome
import com.pelvero.core.model.auth.PinOutcome
import com.pelvero.core.model.auth.PinVerifyOutcome
import com.pelvero.core.model.auth.SelfUnpairOutcome
import com.pelvero.core.model.auth.TransientTokenOutcome
import com.pelvero.core.model.auth.UnpairReason
import com.pelvero.core.model.session.SessionEndReason
import com.pelvero.core.network.auth.AuthSessionGateway
import com.pelvero.core.network.di.DeviceBearerApi
import com.pelvero.core.network.generated.api.AuthApi
import com.pelvero.core.network.generated.model.LoginResponse
import com.pelvero.core.network.generated.model.PairTerminalRequest
import com.pelvero.core.network.generated.model.PinExchangeRequest
import com.pelvero.core.network.generated.model.TerminalEmployeeMeDto
import com.pelvero.core.network.generated.model.TerminalMeDto

import io.github.aakira.napier.Napier

import javax.inject.Inject

import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.serialization.json.Json

/**
 * Production [AuthRepository] + [AuthSessionGateway]. Orchestrates the generated `AuthApi` client
 * and the persistence stores behind a single seam.
 *
 * Responsibilities:
 * - Pair: exchange the code for the terminal device token, persist it, then best-effort hydrate the
 *   cached terminal name + location via `/auth/terminal/me` (its failure never fails the pairing).
 * - PIN exchange: mint the employee token, set it as pending in [EmployeeSessionStore], then fetch
 *   `/auth/terminal/employee/me`. Promote to the active session only on both successes; otherwise clear
 *   the pending token.
 * - Verify PIN / manager PIN / transient token: never touch [EmployeeSessionStore].
 * - Unpair (remote): confirm via `/auth/terminal/me` before wiping; a call with no device token is a no-op.
 * - End session: delegate to [EmployeeSessionStore.clear].
 */
public class AuthRepositoryImpl
    @Inject
    constructor(
        private val authApi: AuthApi,
        private val credentials: TerminalCredentialsStore,
        private val sessionStore: EmployeeSessionStore,
        private val terminalInfo: TerminalInfoStore,
        private val json: Json,
        private val permissionsGateway: EmployeePermissionsGateway,
        private val unpairReasonStore: UnpairReasonStore,
        private val deviceWipeCoordinator: DeviceWipeCoordinator,
        /**
         * A second `AuthApi` handle used solely by [unpair]'s `/auth/terminal/me` confirmation.
         */
        @DeviceBearerApi private val deviceAuthApi: AuthApi,
    ) : AuthRepository,
        AuthSessionGateway {
        /**
         * Serialises [unpair] so only one backend confirmation (and at most one reason-set +
         * wipe) runs at a time.
         */
        private val unpairMutex = Mutex()

        override val currentEmployeeToken: String? get() = sessionStore.currentToken

        override suspend fun pair(code: String): PairOutcome =
            runCatching {
                Napier.i(tag = "AUTH_FLOW") { "pair() start, codeLen=${code.length}" }
                val resp = authApi.apiV1AuthTerminalPairPost(PairTerminalRequest(code = code))
                if (!resp.success) {
                    val problem = resp.response.extractAuthProblem(json)
                    val outcome = AuthErrorMapper.pairFailure(problem)
                    Napier.w(tag = "AUTH_FLOW") { "pair() failed status=${resp.status} code=${problem.code} → $outcome" }
                    // runCatching is inline, so this return exits pair() directly and skips
                    // getOrElse. A mapped backend rejection never becomes Network.
                    return outcome
                }
                // Persist the device token before calling /terminal/me.
                val tokens: LoginResponse = resp.body()
                // The token is persisted before hydration. Any failure after this line still
                // leaves the terminal paired and the result Success.
                credentials.update { it.copy(deviceToken = tokens.accessToken) }
                // The bearer plugin reads the token from the store's StateFlow, which follows the
                // DataStore write a moment later; wait for it so /terminal/me carries the token.
                credentials.credentials.first { it.deviceToken == tokens.accessToken }
                Napier.i(tag = "AUTH_FLOW") { "pair() persisted device token, fetching terminal/me" }

                // Best-effort hydration — a failure here must NOT undo a successful pairing.
                runCatching {
                    val meResp = authApi.apiV1AuthTerminalMeGet()
                    if (!meResp.success) {
                        Napier.w(tag = "AUTH_FLOW") { "pair() /terminal/me non-success status=${meResp.status}" }
                    } else {
                        val me: TerminalMeDto = meResp.body()
                        // This read sits inside the inner runCatching, so a failure while mapping
                        // the type is swallowed like any other hydration failure.
                        val type = me.type.value
                        // Name and location are written before the type. If the type update
                        // throws, the cached name and location stay set while terminalType keeps
                        // its previous value.
                        terminalInfo.set(name = me.name, locationName = me.location.name)
                        // Seed the cached terminal type.
                        credentials.update { it.copy(terminalType = type) }
                        Napier.i(tag = "AUTH_FLOW") {
                            "pair() terminal hydrated name=${me.name} location=${me.location.name} type=$type"
                        }
                    }
                }.onFailure { e ->
                    Napier.e(e, tag = "AUTH_FLOW") { "/terminal/me failed after pair" }
                    // Swallow.
                }
                PairOutcome.Success
            }.getOrElse { e ->
                if (e is CancellationException) throw e
                Napier.e(e, tag = "AUTH_FLOW") { "pair() threw" }
                // Any other throw outside the inner block maps to Network, including one from
                // credentials.update after the pair call succeeded.
                PairOutcome.Network
            }

        override suspend fun exchangePin(pin: String): PinOutcome =
            runCatching {
                Napier.i(tag = "AUTH_FLOW") { "exchangePin() start, pinLen=${pin.length}" }
                val resp = authApi.apiV1AuthTerminalPinPost(PinExchangeRequest(pin = pin))
                if (!resp.success) {
                    val problem = resp.response.extractAuthProblem(json)
                    val outcome = AuthErrorMapper.pinFailure(problem)
                    Napier.w(tag = "AUTH_FLOW") { "exchangePin() failed status=${resp.status} code=${problem.code} → $outcome" }
                    return outcome
                }
                val employeeToken = resp.body().accessToken
                // The token is only pending here. It becomes the active session through set() once
                // employee/me succeeds.
                sessionStore.setPendingToken(employeeToken)
                Napier.i(tag = "AUTH_FLOW") { "exchangePin() got employee token, fetching employee/me" }

                val meResp =
                    runCatching { authApi.apiV1AuthTerminalEmployeeMeGet() }
                        .onFailure { sessionStore.clear() } // discard the half-authenticated token
                        .getOrThrow()
                if (!meResp.success) {
                    val problem = meResp.response.extractAuthProblem(json)
                    Napier.w(tag = "AUTH_FLOW") { "exchangePin() employee/me failed status=${meResp.status} code=${problem.code}" }
                    // clear() is called with no SessionEndReason here, unlike endSession. This
                    // discards the pending token minted above.
                    sessionStore.clear() // discard the half-authenticated token
                    // The detail falls back to the problem code, so Unknown always carries a
                    // message.
                    return PinOutcome.Unknown(problem.detail ?: problem.code)
                }
                val me: TerminalEmployeeMeDto =
                    runCatching { meResp.body() }
                        .onFailure { sessionStore.clear() } // discard the half-authenticated token
                        .getOrThrow()
                // The session uses the token from the PIN response, not anything returned by
                // employee/me.
                val session = EmployeeSession(me.id, me.firstName, me.lastName, employeeToken)
                sessionStore.set(session)
                Napier.i(tag = "AUTH_FLOW") { "exchangePin() session started for employeeId=${me.id}" }
                PinOutcome.Success(session)
            }.getOrElse { e ->
                if (e is CancellationException) throw e
                Napier.e(e, tag = "AUTH_FLOW") { "exchangePin() threw" }
                PinOutcome.Network
            }

        override suspend fun verifyPin(pin: String): PinVerifyOutcome =
            runCatching {
                Napier.i(tag = "AUTH_FLOW") { "verifyPin() start, pinLen=${pin.length}" }
                // This uses the same endpoint as exchangePin, but the minted token is discarded
                // and neither store is written.
                val resp = authApi.apiV1AuthTerminalPinPost(PinExchangeRequest(pin = pin))
                if (resp.success) {
                    Napier.i(tag = "AUTH_FLOW") { "verifyPin() pin accepted" }
                    PinVerifyOutcome.Verified
                } else {
                    val problem = resp.response.extractAuthProblem(json)
                    val outcome = AuthErrorMapper.pinVerifyFailure(problem)
                    Napier.w(tag = "AUTH_FLOW") { "verifyPin() failed status=${resp.status} code=${problem.code} → $outcome" }
                    outcome
                }
            }.getOrElse { e ->
                if (e is CancellationException) throw e
                Napier.e(e, tag = "AUTH_FLOW") { "verifyPin() threw" }
                PinVerifyOutcome.Network
            }

        override suspend fun verifyManagerPin(
            pin: String,
            requiredPermission: String,
        ): ManagerPinOutcome =
            runCatching {
                Napier.i(tag = "AUTH_FLOW") { "verifyManagerPin() start, pinLen=${pin.length}" }
                // 1. Mint a TRANSIENT manager token. Deliberately NOT sessionStore.setPendingToken —
                //    the active session stays untouched.
                val resp = authApi.apiV1AuthTerminalPinPost(PinExchangeRequest(pin = pin))
                if (!resp.success) {
                    val problem = resp.response.extractAuthProblem(json)
                    // This returns from verifyManagerPin itself, without logging, so the
                    // permissions fetch is never reached.
                    return AuthErrorMapper.managerPinFailure(problem)
                }
                val managerToken = resp.body().accessToken

                // 2. Resolve the manager's permissions with the transient token passed explicitly;
                //    the active session is never consulted.
                when (val permissions = permissionsGateway.fetch(managerToken)) {
                    is PermissionsFetch.Failure -> {
                        val problem = permissions.problem
                        Napier.w(tag = "AUTH_FLOW") { "verifyManagerPin() permissions failed code=${problem.code}" }
                        ManagerPinOutcome.Unknown(problem.detail ?: problem.code)
                    }
                    is PermissionsFetch.Success -> {
                        // This is an exact string match against the returned set. An empty set
                        // always yields NotAllowed.
                        val granted = requiredPermission in permissions.permissions
                        Napier.i(tag = "AUTH_FLOW") { "verifyManagerPin() granted=$granted" }
                        if (granted) ManagerPinOutcome.Granted else ManagerPinOutcome.NotAllowed
                    }
                }
            }.getOrElse { e ->
                if (e is CancellationException) throw e
                Napier.e(e, tag = "AUTH_FLOW") { "verifyManagerPin() threw" }
                ManagerPinOutcome.Network
            }

        override suspend fun exchangePinForToken(pin: String): TransientTokenOutcome =
            runCatching {
                Napier.i(tag = "AUTH_FLOW") { "exchangePinForToken() start, pinLen=${pin.length}" }
                // Mint a TRANSIENT token via /auth/terminal/pin. Deliberately NOT
                // sessionStore.setPendingToken / set — no session is installed and an active
                // session is not perturbed.
                val resp = authApi.apiV1AuthTerminalPinPost(PinExchangeRequest(pin = pin))
                if (!resp.success) {
                    val problem = resp.response.extractAuthProblem(json)
                    val outcome = AuthErrorMapper.transientTokenFailure(problem)
                    Napier.w(tag = "AUTH_FLOW") { "exchangePinForToken() failed status=${resp.status} code=${problem.code} → $outcome" }
                    return outcome
                }
                val token = resp.body().accessToken
                Napier.i(tag = "AUTH_FLOW") { "exchangePinForToken() got transient employee token (no session)" }
                // The caller owns this token. It is held in no store here and is not cleared by
                // endSession or unpair.
                TransientTokenOutcome.Success(token)
            }.getOrElse { e ->
                if (e is CancellationException) throw e
                Napier.e(e, tag = "AUTH_FLOW") { "exchangePinForToken() threw" }
                TransientTokenOutcome.Network
            }

        override suspend fun endSession(reason: SessionEndReason) {
            Napier.i(tag = "AUTH_FLOW") { "endSession(reason=$reason)" }
            // The reason is forwarded, whereas wipeDevice and the employee/me failure path clear
            // without one.
            sessionStore.clear(reason)
        }

        override suspend fun unpair() {
            // Serialise: only one backend confirmation + one reason-set/wipe at a time. A second
            // caller finds device_token already null inside the lock, so it no-ops here.
            unpairMutex.withLock {
                // Already unpaired (no device token) → nothing to confirm.
                if (credentials.credentials.value.deviceToken == null) return

                // Do NOT clear credentials on a bare 401. Ask /auth/terminal/me for a verdict:
                // only a 401 from it confirms the revocation. A thrown call collapses to null,
                // i.e. "not a definitive rejection".
                val terminalMeStatus =
                    runCatching { deviceAuthApi.apiV1AuthTerminalMeGet().status }
                        .getOrNull()
                // Only exactly 401 proceeds. A 200, a 403, a 500 or null all return without
                // touching any state.
                if (terminalMeStatus != 401) {
                    Napier.w(tag = "AUTH_FLOW") {
                        "unpair() suppressed — terminal/me status=$terminalMeStatus is not a definitive rejection"
                    }
                    return
                }

                Napier.w(tag = "AUTH_FLOW") { "unpair() via 401 — revocation confirmed by terminal/me" }
                // The wipe runs while the mutex is still held. Waiting callers therefore see the
                // cleared token only after all teardown steps finish or one throws.
                wipeDevice(UnpairReason.Remote)
            }
        }

        override suspend fun selfUnpair(): SelfUnpairOutcome =
            runCatching {
                Napier.i(tag = "AUTH_FLOW") { "selfUnpair() start" }
                // This uses authApi, not deviceAuthApi, and does not take unpairMutex.
                val resp = authApi.apiV1AuthTerminalUnpairPost()
                if (!resp.success) {
                    val problem = resp.response.extractAuthProblem(json)
                    Napier.w(tag = "AUTH_FLOW") { "selfUnpair() failed code=${problem.code}" }
                    return SelfUnpairOutcome.Unknown(problem.code, problem.detail)
                }
                // Backend acknowledged — wipe the local device too, tagged local.
                wipeDevice(UnpairReason.Local)
                SelfUnpairOutcome.Success
            }.getOrElse { e ->
                if (e is CancellationException) throw e
                Napier.e(e, tag = "AUTH_FLOW") { "selfUnpair() threw" }
                SelfUnpairOutcome.Network
            }

        override suspend fun forceLocalUnpair() {
            Napier.w(tag = "AUTH_FLOW") { "forceLocalUnpair() — wiping without backend confirmation" }
            // No backend call is made, and the wipe is tagged Local just like a confirmed
            // selfUnpair.
            wipeDevice(UnpairReason.Local)
        }

        /**
         * Tear down all on-device pairing state: reason, credentials, employee session, terminal info,
         * then the device wipe hook.
         */
        private suspend fun wipeDevice(reason: UnpairReason) {
            // Record the reason first.
            unpairReasonStore.set(reason)
            // unpairReasonStore.set runs first so the reason is already stored if any later step
            // throws. Clearing terminalType as well as deviceToken means a re-pair must hydrate it
            // again.
            credentials.update { it.copy(deviceToken = null, terminalType = null) }
            // The employee session is dropped without a SessionEndReason, as on the employee/me
            // failure path.
            sessionStore.clear()
            terminalInfo.clear()
            // The wipe hook runs last, after every store owned here is cleared. A throw earlier in
            // this sequence means it is never reached.
            deviceWipeCoordinator.wipe()
        }
    }

package com.pelvero.core.data.repository.auth

import com.pelvero.core.network.di.ApiDependencies
import com.pelvero.core.network.generated.api.AuthApi
import javax.inject.Inject
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.serialization.json.Json

/**
 * Прод-реализация [EmployeePermissionsGateway]: отдельный `AuthApi` на
 * `transientTokenConfig`, токен которого подставляется в [fetch] под mutex —
 * переключенный токен не попадает в обычные запросы.
 *
 * Production [EmployeePermissionsGateway]: a dedicated `AuthApi` built on
 * `transientTokenConfig`, whose token is set in [fetch] under a mutex, so it
 * never leaks into regular requests.
 */
class TransientPermissionsGateway
    @Inject
    constructor(
        deps: ApiDependencies,
        private val json: Json,
    ) : EmployeePermissionsGateway {
        // The config lambda reads this on every transientAuthApi request. It is written only in
        // fetch, under the mutex, and keeps the last token after fetch returns.
        private var transientToken: String? = null
        private val transientTokenMutex = Mutex()
        private val transientAuthApi =
            AuthApi(
                deps.baseUrl.trimEnd('/'),
                deps.httpClientEngine,
                deps.transientTokenConfig { transientToken },
            )

        // Calls are serialized: a second fetch waits until the first request has completed.
        override suspend fun fetch(token: String): PermissionsFetch {
            // Mutex is held only for the request itself; the body is read after release.
            val response =
                transientTokenMutex.withLock {
                    // Set inside the lock so a concurrent fetch cannot swap the token while
                    // another request is in flight.
                    transientToken = token
                    transientAuthApi.apiV1AuthTerminalEmployeePermissionsGet()
                }
            return when {
                response.success -> PermissionsFetch.Success(response.body().permissions)
                else -> PermissionsFetch.Failure(response.response.extractAuthProblem(json))
            }
        }
    }

package com.pelvero.core.data.repository.auth

/**
 * Результат [EmployeePermissionsGateway.fetch]: список прав либо
 * описание ошибки авторизации.
 *
 * Result of [EmployeePermissionsGateway.fetch]: the permission list or
 * the auth problem.
 */
sealed interface PermissionsFetch {
    /**
     * The list is passed through exactly as the response returned it and may be empty.
     */
    data class Success(
        val permissions: List<String>,
    ) : PermissionsFetch

    /**
     * Built from the error response by extractAuthProblem.
     */
    data class Failure(
        val problem: AuthProblem,
    ) : PermissionsFetch
}

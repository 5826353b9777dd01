package com.pelvero.core.data.repository.auth

/**
 * Абстракция над запросом прав сотрудника по его токену.
 *
 * Abstraction over fetching an employee's permissions by their token.
 */
interface EmployeePermissionsGateway {
    /**
     * Auth errors come back as PermissionsFetch.Failure; the result is never null.
     */
    suspend fun fetch(token: String): PermissionsFetch
}

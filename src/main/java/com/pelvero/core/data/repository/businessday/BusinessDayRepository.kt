package com.pelvero.core.data.repository.businessday

import com.pelvero.core.model.businessday.BusinessDayActionOutcome
import com.pelvero.core.model.businessday.BusinessDayStatus
import com.pelvero.core.model.businessday.OpenBusinessDayOutcome

/**
 * Server-side business-day lifecycle operations for the current tenant.
 */
interface BusinessDayRepository {

    /**
     * Does the tenant currently have an open business day?
     */
    suspend fun businessDayStatus(): BusinessDayStatus?

    /**
     * Opens a business day for the tenant.
     */
    suspend fun openBusinessDay(): OpenBusinessDayOutcome

    /**
     * Starts closing the tenant's current business day.
     */
    suspend fun beginClosingDay(): BusinessDayActionOutcome

    /**
     * Cancels closing the tenant's current business day.
     */
    suspend fun cancelClosingDay(): BusinessDayActionOutcome

    /**
     * Closes the tenant's current business day.
     */
    suspend fun closeDay(): BusinessDayActionOutcome
}

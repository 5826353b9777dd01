package com.pelvero.core.navigation.routes

import kotlinx.serialization.Serializable

/**
 * จัดการเงินสด
 */
@Serializable data object CashManagementRoute

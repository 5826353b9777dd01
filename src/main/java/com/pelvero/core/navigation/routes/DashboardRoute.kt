package com.pelvero.core.navigation.routes

import kotlinx.serialization.Serializable

/**
 * หน้าหลัก (dashboard)
 */
@Serializable data object DashboardRoute

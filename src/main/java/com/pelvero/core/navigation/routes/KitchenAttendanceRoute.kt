package com.pelvero.core.navigation.routes

import kotlinx.serialization.Serializable

/**
 * ลงเวลาทำงานของพนักงานครัว
 */
@Serializable data object KitchenAttendanceRoute

package com.pelvero.core.navigation.routes

import kotlinx.serialization.Serializable

/**
 * ระบบลงเวลาทำงานของพนักงาน
 */
@Serializable data object AttendanceRoute

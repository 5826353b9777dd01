package com.pelvero.core.navigation.routes

import kotlinx.serialization.Serializable

/**
 * สรุปวันทำการ (business day)
 */
@Serializable data object BusinessDayRoute

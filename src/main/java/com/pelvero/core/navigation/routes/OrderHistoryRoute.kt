package com.pelvero.core.navigation.routes

import kotlinx.serialization.Serializable

/** ดูรายการบิลย้อนหลัง */
@Serializable data object OrderHistoryRoute

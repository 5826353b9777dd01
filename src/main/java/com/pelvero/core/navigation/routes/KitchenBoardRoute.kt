package com.pelvero.core.navigation.routes

import kotlinx.serialization.Serializable

/**
 * KDS board ของสถานีที่เลือก ระบุด้วย [stationId] และแสดงชื่อ [stationName]
 */
@Serializable
data class KitchenBoardRoute(val stationId: String, val stationName: String)

package com.pelvero.core.navigation.routes

import kotlinx.serialization.Serializable

/**
 * เลือกสถานีครัว
 */
@Serializable data object KitchenStationPickerRoute

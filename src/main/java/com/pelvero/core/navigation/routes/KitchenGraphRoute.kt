package com.pelvero.core.navigation.routes

import kotlinx.serialization.Serializable

/**
 * กราฟนำทางของส่วนครัว (KDS)
 */
@Serializable data object KitchenGraphRoute

package com.pelvero.core.navigation.routes

import kotlinx.serialization.Serializable

/** Rotta per il pairing. */
@Serializable
data object PairingRoute

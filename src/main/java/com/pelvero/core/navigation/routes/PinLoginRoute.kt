/*
 * Serializable route key with no arguments; being a data object, it has one instance.
 */
package com.pelvero.core.navigation.routes

import kotlinx.serialization.Serializable

@Serializable data object PinLoginRoute

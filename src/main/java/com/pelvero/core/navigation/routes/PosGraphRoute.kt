/*
 * Argument-free serializable route key, a single data object with generated equals and toString.
 */
package com.pelvero.core.navigation.routes

import kotlinx.serialization.Serializable

@Serializable data object PosGraphRoute

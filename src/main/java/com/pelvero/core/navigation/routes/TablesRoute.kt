/*
 * Serializable single-instance route key for a destination that takes no arguments.
 */
package com.pelvero.core.navigation.routes

import kotlinx.serialization.Serializable

@Serializable data object TablesRoute

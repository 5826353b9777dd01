/*
 * Adds NavController extension functions that each navigate to one fixed route, passing along an
 * optional NavOptionsBuilder block. The block defaults to empty, so callers add options such as
 * pop-up or single-top behaviour only when they need them.
 */
package com.pelvero.core.navigation.extensions

import androidx.navigation.NavController
import androidx.navigation.NavOptionsBuilder
import com.pelvero.core.navigation.routes.KitchenGraphRoute
import com.pelvero.core.navigation.routes.OrderRoute
import com.pelvero.core.navigation.routes.PairingRoute
import com.pelvero.core.navigation.routes.PaymentsRoute
import com.pelvero.core.navigation.routes.PinLoginRoute
import com.pelvero.core.navigation.routes.PosGraphRoute
import com.pelvero.core.navigation.routes.SettingsRoute
import com.pelvero.core.navigation.routes.TablesRoute

/**
 * Each helper is an expression body, so it returns whatever navigate returns.
 */
fun NavController.navigateToPairing(builder: NavOptionsBuilder.() -> Unit = {}) =
    navigate(PairingRoute, builder)

fun NavController.navigateToPinLogin(builder: NavOptionsBuilder.() -> Unit = {}) =
    navigate(PinLoginRoute, builder)

fun NavController.navigateToTables(builder: NavOptionsBuilder.() -> Unit = {}) =
    navigate(TablesRoute, builder)

/**
 * orderId defaults to null, so calling this with no id builds OrderRoute(null).
 */
fun NavController.navigateToOrder(orderId: String? = null, builder: NavOptionsBuilder.() -> Unit = {}) =
    navigate(OrderRoute(orderId), builder)

/**
 * Unlike the order route, this one needs a non-null orderId to build PaymentsRoute.
 */
fun NavController.navigateToPayments(orderId: String, builder: NavOptionsBuilder.() -> Unit = {}) =
    navigate(PaymentsRoute(orderId), builder)

fun NavController.navigateToSettings(builder: NavOptionsBuilder.() -> Unit = {}) =
    navigate(SettingsRoute, builder)

fun NavController.navigateToPosGraph(builder: NavOptionsBuilder.() -> Unit = {}) =
    navigate(PosGraphRoute, builder)

fun NavController.navigateToKitchenGraph(builder: NavOptionsBuilder.() -> Unit = {}) =
    navigate(KitchenGraphRoute, builder)

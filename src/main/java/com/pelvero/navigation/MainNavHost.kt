/*
 * Builds the terminal's root navigation by picking a start graph from the auth state, hosting
 * every screen in a NavHost inside a modal drawer, and showing a workspace top bar above it. The
 * current back-stack entry is mapped to a WorkspaceDestination. That value drives the bar's
 * breadcrumb, the highlighted drawer item, and the resume route reported to
 * WorkspaceChromeViewModel. When an active session starts with the POS graph opening on the
 * dashboard, a remembered route is taken from the view model and reopened. All drawer picks and
 * the attendance button go through one local helper, which closes the drawer and keeps the
 * dashboard as the back-stack base.
 */
package com.pelvero.navigation

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.DrawerValue
import androidx.compose.material3.ModalNavigationDrawer
import androidx.compose.material3.rememberDrawerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavDestination
import androidx.navigation.NavDestination.Companion.hasRoute
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.navigation
import androidx.navigation.compose.rememberNavController
import androidx.navigation.toRoute
import com.pelvero.R
import com.pelvero.core.designsystem.component.topbar.PosBreadcrumb
import com.pelvero.core.model.auth.TerminalAuthState
import com.pelvero.core.model.businessday.BusinessDayGateState
import com.pelvero.core.model.terminal.TerminalType
import com.pelvero.core.navigation.routes.AttendanceRoute
import com.pelvero.core.navigation.routes.BusinessDayRoute
import com.pelvero.core.navigation.routes.CashManagementRoute
import com.pelvero.core.navigation.routes.DashboardRoute
import com.pelvero.core.navigation.routes.KitchenGraphRoute
import com.pelvero.core.navigation.routes.KitchenStationPickerRoute
import com.pelvero.core.navigation.routes.OrderHistoryRoute
import com.pelvero.core.navigation.routes.OrderRoute
import com.pelvero.core.navigation.routes.PaymentRoute
import com.pelvero.core.navigation.routes.PinLoginRoute
import com.pelvero.core.navigation.routes.PosGraphRoute
import com.pelvero.core.navigation.routes.SettingsRoute
import com.pelvero.core.ui.component.PosNavDrawerDestination
import com.pelvero.core.ui.component.PosNavDrawerSheet
import com.pelvero.core.ui.component.PosWorkspaceTopBar
import com.pelvero.feature.attendance.attendanceScreen
import com.pelvero.feature.auth.pin.pinLoginScreen
import com.pelvero.feature.businessday.businessDayScreen
import com.pelvero.feature.cashmanagement.cashManagementScreen
import com.pelvero.feature.dashboard.dashboardScreen
import com.pelvero.feature.kitchendisplay.attendance.kitchenAttendanceScreen
import com.pelvero.feature.kitchendisplay.board.kitchenBoardScreen
import com.pelvero.feature.kitchendisplay.picker.kitchenStationPickerScreen
import com.pelvero.feature.orderhistory.orderHistoryScreen
import com.pelvero.feature.orders.orderScreen
import com.pelvero.feature.orders.payment.paymentScreen
import com.pelvero.feature.payments.paymentsScreen
import com.pelvero.feature.settings.settingsScreen
import com.pelvero.feature.tables.tablesScreen
import kotlinx.coroutines.launch

/**
 * Root composable for the terminal; it recomposes when the caller passes a new auth or
 * business-day state, and both states feed the start destinations.
 */
@Composable
fun MainNavHost(
    authState: TerminalAuthState,
    businessDayState: BusinessDayGateState,
    modifier: Modifier = Modifier,
    chromeViewModel: WorkspaceChromeViewModel = hiltViewModel(),
) {
    val navController = rememberNavController()
    // Kitchen terminals always get the kitchen graph; other terminals get the POS graph only with
    // an active session and PIN login otherwise.
    val startDestination = startDestination(authState)
    // An Unknown business-day state is treated like NotOpen, so the business-day screen is the POS
    // entry point until the day is known to be open or closing.
    val posStartDestination =
        when (businessDayState) {
            BusinessDayGateState.Open -> DashboardRoute
            BusinessDayGateState.Closing -> CashManagementRoute
            BusinessDayGateState.NotOpen,
            BusinessDayGateState.Unknown,
            -> BusinessDayRoute
        }
    val backStackEntry by navController.currentBackStackEntryAsState()
    // Null for any route outside the seven workspace screens, such as PIN login, business day,
    // tables or kitchen screens; null hides the top bar.
    val currentDestination = backStackEntry?.destination.toWorkspaceDestination()
    // The order number is decoded from the route only on the payment screen; runCatching turns a
    // failed decode into null, which leaves the breadcrumb without a parent label.
    val paymentTitle =
        if (currentDestination == WorkspaceDestination.Payment) {
            backStackEntry?.let { entry ->
                runCatching { entry.toRoute<PaymentRoute>().orderNumber }.getOrNull()
            }
        } else {
            null
        }
    // Compared with true when passed to the bar, so any other value shows as not clocked in.
    val clockedIn by chromeViewModel.clockedIn.collectAsStateWithLifecycle()
    val drawerState = rememberDrawerState(DrawerValue.Closed)
    val scope = rememberCoroutineScope()
    val isSessionActive = authState is TerminalAuthState.Active
    val displayName = (authState as? TerminalAuthState.Active)?.employee?.displayName

    // Closing the drawer is launched rather than awaited, so navigation starts at once. Popping to
    // the dashboard (kept, not inclusive) and launching single-top stops repeated drawer picks
    // from piling screens onto the stack.
    fun navigateDrawerDestination(route: Any) {
        scope.launch { drawerState.close() }
        navController.navigate(route) {
            popUpTo(DashboardRoute) { inclusive = false }
            launchSingleTop = true
        }
    }

    // Re-runs on every workspace destination change while a session is active. It passes the
    // destination's resume route, which is null for Dashboard, Order, Payment and Attendance.
    LaunchedEffect(currentDestination, isSessionActive) {
        if (!isSessionActive) return@LaunchedEffect
        currentDestination?.let { chromeViewModel.noteWorkspaceRoute(it.toResumeRoute()) }
    }

    // Reopen the remembered workspace screen once a session starts on the dashboard.
    LaunchedEffect(isSessionActive) {
        // Resuming is skipped unless the POS graph starts at the dashboard, i.e. the business day
        // is Open. A returned route is opened through the drawer helper, so it sits directly above
        // the dashboard.
        if (!isSessionActive || posStartDestination != DashboardRoute) return@LaunchedEffect
        chromeViewModel.consumeResumeRoute()?.let { navigateDrawerDestination(it) }
    }

    // Drawer items highlight the current destination only when toDrawerDestination maps it; they
    // navigate with the same pop-to-dashboard rules as the bar.
    ModalNavigationDrawer(
        drawerContent = {
            PosNavDrawerSheet(
                current = currentDestination.toDrawerDestination(),
                onDashboard = { navigateDrawerDestination(DashboardRoute) },
                onOrderHistory = { navigateDrawerDestination(OrderHistoryRoute) },
                onCashManagement = { navigateDrawerDestination(CashManagementRoute) },
                onSettings = { navigateDrawerDestination(SettingsRoute) },
                onClose = { scope.launch { drawerState.close() } },
            )
        },
        drawerState = drawerState,
        gesturesEnabled = drawerState.isOpen,
    ) {
        Column(modifier = modifier.fillMaxSize()) {
            // The bar appears only on the workspace screens recognised by toWorkspaceDestination.
            if (currentDestination != null) {
                WorkspaceBar(
                    employeeName = displayName,
                    destination = currentDestination,
                    clockedIn = clockedIn == true,
                    paymentTitle = paymentTitle,
                    onCheckInOut = { navigateDrawerDestination(AttendanceRoute) },
                    onMenu = { scope.launch { drawerState.open() } },
                    onLogout = { chromeViewModel.logout() },
                    onBack = { navController.popBackStack() },
                )
            }
            // Sits below the bar in the column, so the bar never overlaps screen content.
            PosNavGraph(
                navController = navController,
                start = startDestination,
                posStart = posStartDestination,
            )
        }
    }
}

@Composable
private fun PosNavGraph(
    navController: NavHostController,
    start: Any,
    posStart: Any,
) {
    // Both start values are read when the graph is built, so they follow whatever start states
    // MainNavHost computed in this composition.
    NavHost(
        navController = navController,
        startDestination = start,
    ) {
        // PIN login and settings are top-level destinations, outside both nested graphs.
        pinLoginScreen()
        settingsScreen(navController)

        // The POS graph's first screen depends on the business day: the dashboard, cash
        // management, or the business-day screen.
        navigation<PosGraphRoute>(startDestination = posStart) {
            businessDayScreen(navController)
            dashboardScreen(navController)
            orderHistoryScreen()
            cashManagementScreen(navController)
            attendanceScreen()
            tablesScreen(navController)
            orderScreen(navController)
            paymentScreen(navController)
            paymentsScreen(navController)
        }

        // The kitchen graph always begins at the station picker, whatever the business-day state.
        navigation<KitchenGraphRoute>(startDestination = KitchenStationPickerRoute) {
            kitchenStationPickerScreen(navController)
            kitchenBoardScreen(navController)
            kitchenAttendanceScreen(navController)
        }
    }
}

@Composable
private fun WorkspaceBar(
    employeeName: String?,
    destination: WorkspaceDestination,
    clockedIn: Boolean,
    paymentTitle: String?,
    onCheckInOut: () -> Unit,
    onMenu: () -> Unit,
    onLogout: () -> Unit,
    onBack: () -> Unit,
) {
    // Resolved once and reused as the parent label of most breadcrumbs.
    val dashboardLabel = stringResource(R.string.workspace_breadcrumb_dashboard)
    PosWorkspaceTopBar(
        employeeName = employeeName,
        onMenu = onMenu,
        clockedIn = clockedIn,
        onAttendance = onCheckInOut,
        onLogout = onLogout,
        title = {
            when (destination) {
                WorkspaceDestination.Dashboard -> {
                    PosBreadcrumb(
                        currentTitle = dashboardLabel,
                    )
                }
                // Tapping the parent label pops one back-stack entry rather than navigating to the
                // dashboard route.
                WorkspaceDestination.Order -> {
                    PosBreadcrumb(
                        currentTitle = stringResource(R.string.workspace_breadcrumb_new_order),
                        parentLabel = dashboardLabel,
                        onParent = onBack,
                    )
                }
                // Order history shows no parent label, so it has no back link in the bar.
                WorkspaceDestination.OrderHistory -> {
                    PosBreadcrumb(
                        currentTitle = stringResource(R.string.workspace_breadcrumb_order_history),
                    )
                }
                WorkspaceDestination.CashManagement -> {
                    PosBreadcrumb(
                        currentTitle = stringResource(R.string.workspace_breadcrumb_cash_management),
                        parentLabel = dashboardLabel,
                        onParent = onBack,
                    )
                }
                WorkspaceDestination.Attendance -> {
                    PosBreadcrumb(
                        currentTitle = stringResource(R.string.workspace_breadcrumb_attendance),
                        parentLabel = dashboardLabel,
                        onParent = onBack,
                    )
                }
                // The parent label is the formatted order number. Example: orderNumber "42" is
                // inserted into workspace_breadcrumb_order_number. With no number, no parent label
                // is shown.
                WorkspaceDestination.Payment -> {
                    PosBreadcrumb(
                        currentTitle = stringResource(R.string.workspace_breadcrumb_payment),
                        parentLabel =
                            paymentTitle?.let {
                                stringResource(R.string.workspace_breadcrumb_order_number, it)
                            },
                        onParent = onBack,
                    )
                }
                WorkspaceDestination.Settings -> {
                    PosBreadcrumb(
                        currentTitle = stringResource(R.string.workspace_breadcrumb_settings),
                        parentLabel = dashboardLabel,
                        onParent = onBack,
                    )
                }
            }
        },
    )
}

/**
 * Checks run in order and the first matching route wins; a null destination or any other route
 * yields null.
 */
private fun NavDestination?.toWorkspaceDestination(): WorkspaceDestination? =
    when {
        this == null -> null
        hasRoute<DashboardRoute>() -> WorkspaceDestination.Dashboard
        hasRoute<OrderRoute>() -> WorkspaceDestination.Order
        hasRoute<OrderHistoryRoute>() -> WorkspaceDestination.OrderHistory
        hasRoute<CashManagementRoute>() -> WorkspaceDestination.CashManagement
        hasRoute<AttendanceRoute>() -> WorkspaceDestination.Attendance
        hasRoute<PaymentRoute>() -> WorkspaceDestination.Payment
        hasRoute<SettingsRoute>() -> WorkspaceDestination.Settings
        else -> null
    }

/**
 * Only order history, cash management and settings are remembered for resuming; every other
 * destination yields null.
 */
private fun WorkspaceDestination.toResumeRoute(): Any? =
    when (this) {
        WorkspaceDestination.Order -> null
        WorkspaceDestination.OrderHistory -> OrderHistoryRoute
        WorkspaceDestination.CashManagement -> CashManagementRoute
        WorkspaceDestination.Payment -> null
        WorkspaceDestination.Settings -> SettingsRoute
        WorkspaceDestination.Dashboard -> null
        WorkspaceDestination.Attendance -> null
    }

/**
 * Order, Attendance and Payment have no drawer item, so nothing is highlighted while they are
 * showing.
 */
private fun WorkspaceDestination?.toDrawerDestination(): PosNavDrawerDestination? =
    when (this) {
        WorkspaceDestination.Dashboard -> PosNavDrawerDestination.Dashboard
        WorkspaceDestination.Order -> null
        WorkspaceDestination.OrderHistory -> PosNavDrawerDestination.OrderHistory
        WorkspaceDestination.CashManagement -> PosNavDrawerDestination.CashManagement
        WorkspaceDestination.Attendance -> null
        WorkspaceDestination.Payment -> null
        WorkspaceDestination.Settings -> PosNavDrawerDestination.Settings
        null -> null
    }

/**
 * The terminal type is checked first, so a kitchen terminal skips PIN login even when it is
 * locked.
 */
private fun startDestination(authState: TerminalAuthState): Any {
    return if (authState.terminalTypeOrUnknown() == TerminalType.Kitchen) {
        KitchenGraphRoute
    } else {
        if (authState is TerminalAuthState.Active) PosGraphRoute else PinLoginRoute
    }
}

/**
 * An Unpaired terminal reports Unknown, which sends it to PIN login through startDestination.
 */
private fun TerminalAuthState.terminalTypeOrUnknown(): TerminalType =
    when (this) {
        is TerminalAuthState.Active -> terminalType
        is TerminalAuthState.PairedLocked -> terminalType
        TerminalAuthState.Unpaired -> TerminalType.Unknown
    }

/**
 * The screens that get the workspace top bar; each when over it above must list every value.
 */
private enum class WorkspaceDestination {
  Dashboard,
  Order,
  OrderHistory,
  CashManagement,
  Attendance,
  Payment,
  Settings,
}

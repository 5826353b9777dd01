/*
 * Maps each data-layer interface to its implementation class for Dagger, with one scoped @Binds
 * method per interface. Every method is an abstract @Binds, so the module runs no code of its own:
 * Dagger forwards each request for an interface to whatever binding it has for the implementation
 * type, and each Impl therefore needs an injectable constructor or a provider elsewhere.
 * @Singleton on each method makes the component reuse the first instance it creates for that
 * interface. Adding a repository takes one more method here that pairs an interface with its
 * implementation type.
 */
package com.pelvero.core.data.di

import com.pelvero.core.data.repository.attendance.AttendanceGate
import com.pelvero.core.data.repository.attendance.AttendanceGateImpl
import com.pelvero.core.data.repository.attendance.AttendanceRepository
import com.pelvero.core.data.repository.attendance.AttendanceRepositoryImpl
import com.pelvero.core.data.repository.auth.AuthRepository
import com.pelvero.core.data.repository.auth.AuthRepositoryImpl
import com.pelvero.core.data.repository.auth.EmployeePermissionsGateway
import com.pelvero.core.data.repository.auth.LocalCacheWiper
import com.pelvero.core.data.repository.auth.RoomLocalCacheWiper
import com.pelvero.core.data.repository.auth.TransientPermissionsGateway
import com.pelvero.core.data.repository.businessday.BusinessDayGate
import com.pelvero.core.data.repository.businessday.BusinessDayGateImpl
import com.pelvero.core.data.repository.businessday.BusinessDayRepository
import com.pelvero.core.data.repository.businessday.BusinessDayRepositoryImpl
import com.pelvero.core.data.repository.cashmanagement.CashManagementRepository
import com.pelvero.core.data.repository.cashmanagement.CashManagementRepositoryImpl
import com.pelvero.core.data.repository.dashboard.DashboardRepository
import com.pelvero.core.data.repository.dashboard.DashboardRepositoryImpl
import com.pelvero.core.data.repository.kitchen.KitchenAttendanceRepository
import com.pelvero.core.data.repository.kitchen.KitchenAttendanceRepositoryImpl
import com.pelvero.core.data.repository.kitchen.KitchenRepository
import com.pelvero.core.data.repository.kitchen.KitchenRepositoryImpl
import com.pelvero.core.data.repository.language.LanguageRepository
import com.pelvero.core.data.repository.language.LanguageRepositoryImpl
import com.pelvero.core.data.repository.menu.MenuRepository
import com.pelvero.core.data.repository.menu.MenuRepositoryImpl
import com.pelvero.core.data.repository.order.OrderRepository
import com.pelvero.core.data.repository.order.OrderRepositoryImpl
import com.pelvero.core.data.repository.orderhistory.OrderHistoryRepository
import com.pelvero.core.data.repository.orderhistory.OrderHistoryRepositoryImpl
import com.pelvero.core.data.repository.payment.BillRepository
import com.pelvero.core.data.repository.payment.BillRepositoryImpl
import com.pelvero.core.data.repository.printer.PrinterSettingsRepository
import com.pelvero.core.data.repository.printer.PrinterSettingsRepositoryImpl
import com.pelvero.core.data.repository.session.SessionRepository
import com.pelvero.core.data.repository.session.SessionRepositoryImpl
import com.pelvero.core.data.repository.theme.ThemeRepository
import com.pelvero.core.data.repository.theme.ThemeRepositoryImpl
import com.pelvero.core.network.auth.AuthSessionGateway
import dagger.Binds
import dagger.Module
import javax.inject.Singleton

/**
 * Abstract and internal: Dagger never instantiates it, and Kotlin keeps the class and its bindings
 * out of reach of other Kotlin modules.
 */
@Module
internal abstract class RepositoryModule {

    /**
     * AuthRepositoryImpl is bound here and again just below under a second interface.
     */
    @Binds
    @Singleton
    internal abstract fun bindAuthRepository(impl: AuthRepositoryImpl): AuthRepository

    @Binds
    @Singleton
    internal abstract fun bindAuthSessionGateway(impl: AuthRepositoryImpl): AuthSessionGateway

    @Binds
    @Singleton
    internal abstract fun bindPrinterSettingsRepository(
        impl: PrinterSettingsRepositoryImpl,
    ): PrinterSettingsRepository

    /**
     * Compilation fails, not the running app, if an impl type has no binding or does not implement
     * the interface it is returned as.
     */
    @Binds
    @Singleton
    internal abstract fun bindMenuRepository(impl: MenuRepositoryImpl): MenuRepository

    @Binds
    @Singleton
    internal abstract fun bindOrderRepository(impl: OrderRepositoryImpl): OrderRepository

    @Binds
    @Singleton
    internal abstract fun bindKitchenRepository(impl: KitchenRepositoryImpl): KitchenRepository

    @Binds
    @Singleton
    internal abstract fun bindSessionRepository(impl: SessionRepositoryImpl): SessionRepository

    @Binds
    @Singleton
    internal abstract fun bindKitchenAttendanceRepository(impl: KitchenAttendanceRepositoryImpl): KitchenAttendanceRepository

    @Binds
    @Singleton
    internal abstract fun bindAttendanceRepository(
        impl: AttendanceRepositoryImpl,
    ): AttendanceRepository

    /**
     * The parameter type picks the implementation: replacing TransientPermissionsGateway with
     * another class needs only that the class be injectable and implement
     * EmployeePermissionsGateway.
     */
    @Binds
    @Singleton
    internal abstract fun bindEmployeePermissionsGateway(
        impl: TransientPermissionsGateway,
    ): EmployeePermissionsGateway

    @Binds
    @Singleton
    internal abstract fun bindLocalCacheWiper(impl: RoomLocalCacheWiper): LocalCacheWiper

    /**
     * The attendance gate and the attendance repository are bound separately, each as its own
     * singleton, and the business-day pair below is split the same way.
     */
    @Binds
    @Singleton
    internal abstract fun bindAttendanceGate(impl: AttendanceGateImpl): AttendanceGate

    @Binds
    @Singleton
    internal abstract fun bindBusinessDayRepository(
        impl: BusinessDayRepositoryImpl,
    ): BusinessDayRepository

    @Binds
    @Singleton
    internal abstract fun bindBusinessDayGate(impl: BusinessDayGateImpl): BusinessDayGate

    @Binds
    @Singleton
    internal abstract fun bindBillRepository(impl: BillRepositoryImpl): BillRepository

    @Binds
    @Singleton
    internal abstract fun bindCashManagementRepository(
        impl: CashManagementRepositoryImpl,
    ): CashManagementRepository

    @Binds
    @Singleton
    internal abstract fun bindDashboardRepository(
        impl: DashboardRepositoryImpl,
    ): DashboardRepository

    @Binds
    @Singleton
    internal abstract fun bindOrderHistoryRepository(
        impl: OrderHistoryRepositoryImpl,
    ): OrderHistoryRepository

    /**
     * These two bindings leave out internal, unlike the ones above, but the enclosing internal
     * class still limits them to this Kotlin module.
     */
    @Binds
    @Singleton
    abstract fun bindThemeRepository(impl: ThemeRepositoryImpl): ThemeRepository

    @Binds
    @Singleton
    abstract fun bindLanguageRepository(impl: LanguageRepositoryImpl): LanguageRepository
}

/*
 * Builds and wires the application's object graph as a tree of Hilt components. The singleton
 * component sits at the root, with an activity-retained component under it and activity, fragment,
 * view, view-model and service components below that. Each builder takes the one Android object
 * its component needs, rejects null, and creates a component that holds references only to its
 * ancestors. Objects are created lazily by per-component SwitchingProvider classes that pick what
 * to build from an integer id. DoubleCheck wrappers make most singleton bindings build once and be
 * shared. The singleton's four initialize steps must run in order, and Hilt finds view models by
 * class through the two maps the activity and view-model components expose.
 */
package com.pelvero;

import android.app.Activity;
import android.app.Service;
import android.view.View;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.pelvero.core.common.time.AppClock;
import com.pelvero.core.data.di.RealtimeDataModule_Companion_ProvideDeviceTokenFlowFactory;
import com.pelvero.core.data.repository.attendance.AttendanceGate;
import com.pelvero.core.data.repository.attendance.AttendanceGateImpl;
import com.pelvero.core.data.repository.attendance.AttendanceRepository;
import com.pelvero.core.data.repository.attendance.AttendanceRepositoryImpl;
import com.pelvero.core.data.repository.auth.AuthRepository;
import com.pelvero.core.data.repository.auth.AuthRepositoryImpl;
import com.pelvero.core.data.repository.auth.DeviceWipeCoordinator;
import com.pelvero.core.data.repository.auth.EmployeePermissionsGateway;
import com.pelvero.core.data.repository.auth.EmployeeSessionStore;
import com.pelvero.core.data.repository.auth.LocalCacheWiper;
import com.pelvero.core.data.repository.auth.RoomLocalCacheWiper;
import com.pelvero.core.data.repository.auth.TerminalInfoStore;
import com.pelvero.core.data.repository.auth.TransientPermissionsGateway;
import com.pelvero.core.data.repository.auth.UnpairReasonStore;
import com.pelvero.core.data.repository.businessday.BusinessDayGateImpl;
import com.pelvero.core.data.repository.businessday.BusinessDayRepository;
import com.pelvero.core.data.repository.businessday.BusinessDayRepositoryImpl;
import com.pelvero.core.data.repository.cashmanagement.CashManagementRepository;
import com.pelvero.core.data.repository.cashmanagement.CashManagementRepositoryImpl;
import com.pelvero.core.data.repository.dashboard.DashboardRepository;
import com.pelvero.core.data.repository.dashboard.DashboardRepositoryImpl;
import com.pelvero.core.data.repository.kitchen.KitchenAttendanceRepository;
import com.pelvero.core.data.repository.kitchen.KitchenAttendanceRepositoryImpl;
import com.pelvero.core.data.repository.kitchen.KitchenRepository;
import com.pelvero.core.data.repository.kitchen.KitchenRepositoryImpl;
import com.pelvero.core.data.repository.language.LanguageRepository;
import com.pelvero.core.data.repository.language.LanguageRepositoryImpl;
import com.pelvero.core.data.repository.menu.MenuDayOpenRefresher;
import com.pelvero.core.data.repository.menu.MenuRepository;
import com.pelvero.core.data.repository.menu.MenuRepositoryImpl;
import com.pelvero.core.data.repository.order.OrderRepository;
import com.pelvero.core.data.repository.order.OrderRepositoryImpl;
import com.pelvero.core.data.repository.orderhistory.OrderHistoryRepository;
import com.pelvero.core.data.repository.orderhistory.OrderHistoryRepositoryImpl;
import com.pelvero.core.data.repository.payment.BillRepository;
import com.pelvero.core.data.repository.payment.BillRepositoryImpl;
import com.pelvero.core.data.repository.printer.PrinterSettingsRepository;
import com.pelvero.core.data.repository.printer.PrinterSettingsRepositoryImpl;
import com.pelvero.core.data.repository.realtime.RealtimeAutoPrinter;
import com.pelvero.core.data.repository.realtime.RealtimeGatewayImpl;
import com.pelvero.core.data.repository.session.SessionRepository;
import com.pelvero.core.data.repository.session.SessionRepositoryImpl;
import com.pelvero.core.data.repository.theme.ThemeRepository;
import com.pelvero.core.data.repository.theme.ThemeRepositoryImpl;
import com.pelvero.core.database.AppDatabase;
import com.pelvero.core.database.dao.MenuCatalogDao;
import com.pelvero.core.database.di.DatabaseModule_ProvideDatabaseFactory;
import com.pelvero.core.database.di.DatabaseModule_ProvideMenuCatalogDaoFactory;
import com.pelvero.core.datastore.UserPreferencesDataSource;
import com.pelvero.core.datastore.credentials.TerminalCredentials;
import com.pelvero.core.datastore.credentials.TerminalCredentialsSerializer;
import com.pelvero.core.datastore.credentials.TerminalCredentialsStore;
import com.pelvero.core.datastore.di.DataStoreModule_Companion_ProvideApplicationScopeFactory;
import com.pelvero.core.datastore.di.DataStoreModule_Companion_ProvidePreferencesDataStoreFactory;
import com.pelvero.core.datastore.di.DataStoreModule_Companion_ProvideTerminalCredentialsDataStoreFactory;
import com.pelvero.core.datastore.printer.PrinterDefaults;
import com.pelvero.core.datastore.printer.PrinterSettingsStore;
import com.pelvero.core.datastore.security.TinkEncryption;
import com.pelvero.core.domain.language.ObserveLanguageUseCase;
import com.pelvero.core.domain.language.SetLanguageUseCase;
import com.pelvero.core.domain.theme.ObserveThemeModeUseCase;
import com.pelvero.core.domain.theme.SetThemeModeUseCase;
import com.pelvero.core.network.auth.AuthSessionGateway;
import com.pelvero.core.network.di.ApiDependencies;
import com.pelvero.core.network.di.NetworkModule_ProvideApiDependenciesFactory;
import com.pelvero.core.network.di.NetworkModule_ProvideAttendanceApiFactory;
import com.pelvero.core.network.di.NetworkModule_ProvideAuthApiFactory;
import com.pelvero.core.network.di.NetworkModule_ProvideBillApiFactory;
import com.pelvero.core.network.di.NetworkModule_ProvideBusinessDaysApiFactory;
import com.pelvero.core.network.di.NetworkModule_ProvideCashDrawersApiFactory;
import com.pelvero.core.network.di.NetworkModule_ProvideCashShiftApiFactory;
import com.pelvero.core.network.di.NetworkModule_ProvideDeviceBearerAuthApiFactory;
import com.pelvero.core.network.di.NetworkModule_ProvideHttpClientEngineFactory;
import com.pelvero.core.network.di.NetworkModule_ProvideJsonFactory;
import com.pelvero.core.network.di.NetworkModule_ProvideLocationApiFactory;
import com.pelvero.core.network.di.NetworkModule_ProvideMenuApiFactory;
import com.pelvero.core.network.di.NetworkModule_ProvideOrderApiFactory;
import com.pelvero.core.network.di.NetworkModule_ProvidePosKitchenApiFactory;
import com.pelvero.core.network.di.RealtimeModule_Companion_ProvideRealtimeHttpClientFactory;
import com.pelvero.core.network.generated.api.AttendanceApi;
import com.pelvero.core.network.generated.api.AuthApi;
import com.pelvero.core.network.generated.api.BillApi;
import com.pelvero.core.network.generated.api.BusinessDaysApi;
import com.pelvero.core.network.generated.api.CashDrawersApi;
import com.pelvero.core.network.generated.api.CashShiftApi;
import com.pelvero.core.network.generated.api.LocationApi;
import com.pelvero.core.network.generated.api.MenuApi;
import com.pelvero.core.network.generated.api.OrderApi;
import com.pelvero.core.network.generated.api.PosKitchenApi;
import com.pelvero.core.network.realtime.OkHttpPosHubClient;
import com.pelvero.core.network.realtime.PosHubClient;
import com.pelvero.core.printing.PrinterTransport;
import com.pelvero.core.printing.PrinterVendor;
import com.pelvero.core.printing.ReceiptPrinter;
import com.pelvero.di.AppNetworkModule;
import com.pelvero.di.AppNetworkModule_ProvideBaseUrlFactory;
import com.pelvero.di.ClockModule_ProvideAppClockFactory;
import com.pelvero.di.PrinterModule_ProvidePrinterDefaultsFactory;
import com.pelvero.di.PrinterModule_ProvidePrinterTransportFactory;
import com.pelvero.di.PrinterModule_ProvidePrinterVendorFactory;
import com.pelvero.di.PrinterModule_ProvideReceiptPrinterFactory;
import com.pelvero.feature.attendance.AttendanceViewModel;
import com.pelvero.feature.attendance.AttendanceViewModel_HiltModules;
import com.pelvero.feature.attendance.AttendanceViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.pelvero.feature.attendance.AttendanceViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.pelvero.feature.auth.pairing.PairingViewModel;
import com.pelvero.feature.auth.pairing.PairingViewModel_HiltModules;
import com.pelvero.feature.auth.pairing.PairingViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.pelvero.feature.auth.pairing.PairingViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.pelvero.feature.auth.pin.PinLoginViewModel;
import com.pelvero.feature.auth.pin.PinLoginViewModel_HiltModules;
import com.pelvero.feature.auth.pin.PinLoginViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.pelvero.feature.auth.pin.PinLoginViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.pelvero.feature.businessday.BusinessDayViewModel;
import com.pelvero.feature.businessday.BusinessDayViewModel_HiltModules;
import com.pelvero.feature.businessday.BusinessDayViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.pelvero.feature.businessday.BusinessDayViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.pelvero.feature.cashmanagement.CashManagementViewModel;
import com.pelvero.feature.cashmanagement.CashManagementViewModel_HiltModules;
import com.pelvero.feature.cashmanagement.CashManagementViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.pelvero.feature.cashmanagement.CashManagementViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.pelvero.feature.dashboard.DashboardViewModel;
import com.pelvero.feature.dashboard.DashboardViewModel_HiltModules;
import com.pelvero.feature.dashboard.DashboardViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.pelvero.feature.dashboard.DashboardViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.pelvero.feature.kitchendisplay.attendance.KitchenAttendanceViewModel;
import com.pelvero.feature.kitchendisplay.attendance.KitchenAttendanceViewModel_HiltModules;
import com.pelvero.feature.kitchendisplay.attendance.KitchenAttendanceViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.pelvero.feature.kitchendisplay.attendance.KitchenAttendanceViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.pelvero.feature.kitchendisplay.board.KitchenBoardViewModel;
import com.pelvero.feature.kitchendisplay.board.KitchenBoardViewModel_HiltModules;
import com.pelvero.feature.kitchendisplay.board.KitchenBoardViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.pelvero.feature.kitchendisplay.board.KitchenBoardViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.pelvero.feature.kitchendisplay.picker.KitchenStationPickerViewModel;
import com.pelvero.feature.kitchendisplay.picker.KitchenStationPickerViewModel_HiltModules;
import com.pelvero.feature.kitchendisplay.picker.KitchenStationPickerViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.pelvero.feature.kitchendisplay.picker.KitchenStationPickerViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.pelvero.feature.menu.MenuViewModel;
import com.pelvero.feature.menu.MenuViewModel_HiltModules;
import com.pelvero.feature.menu.MenuViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.pelvero.feature.menu.MenuViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.pelvero.feature.orderhistory.OrderHistoryViewModel;
import com.pelvero.feature.orderhistory.OrderHistoryViewModel_HiltModules;
import com.pelvero.feature.orderhistory.OrderHistoryViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.pelvero.feature.orderhistory.OrderHistoryViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.pelvero.feature.orders.OrderViewModel;
import com.pelvero.feature.orders.OrderViewModel_HiltModules;
import com.pelvero.feature.orders.OrderViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.pelvero.feature.orders.OrderViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.pelvero.feature.orders.payment.PaymentViewModel;
import com.pelvero.feature.orders.payment.PaymentViewModel_HiltModules;
import com.pelvero.feature.orders.payment.PaymentViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.pelvero.feature.orders.payment.PaymentViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.pelvero.feature.payments.PaymentsViewModel;
import com.pelvero.feature.payments.PaymentsViewModel_HiltModules;
import com.pelvero.feature.payments.PaymentsViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.pelvero.feature.payments.PaymentsViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.pelvero.feature.settings.SettingsViewModel;
import com.pelvero.feature.settings.SettingsViewModel_HiltModules;
import com.pelvero.feature.settings.SettingsViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.pelvero.feature.settings.SettingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.pelvero.feature.tables.TablesViewModel;
import com.pelvero.feature.tables.TablesViewModel_HiltModules;
import com.pelvero.feature.tables.TablesViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.pelvero.feature.tables.TablesViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.pelvero.logging.LoggingModule_ProvideDebugAntilogsFactory;
import com.pelvero.navigation.WorkspaceChromeViewModel;
import com.pelvero.navigation.WorkspaceChromeViewModel_HiltModules;
import com.pelvero.navigation.WorkspaceChromeViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.pelvero.navigation.WorkspaceChromeViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.pelvero.session.InactivityWatcher;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DelegateFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.LazyClassKeyMap;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.SetBuilder;

import io.github.aakira.napier.Antilog;
import io.ktor.client.engine.HttpClientEngine;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.Flow;
import kotlinx.serialization.json.Json;

import okhttp3.OkHttpClient;

/**
 * Holds every component implementation as a nested class. The private constructor means nothing
 * can instantiate it, so the only entry point is builder(), which yields the root SingletonC that
 * all other components hang from.
 */
public final class DaggerPelveRoApplication_HiltComponents_SingletonC {
  private DaggerPelveRoApplication_HiltComponents_SingletonC() {
  }

  /**
   * Returns a new Builder on every call. Building twice gives two unrelated singleton graphs that
   * share no memoized instance: separate databases, DataStores, credential stores and
   * repositories.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Collects the one module the root component needs. The application context inside it is what
   * cases 4, 6, 17 and 19 of the singleton SwitchingProvider pass to the DataStore, encryption and
   * database factories.
   */
  public static final class Builder {
    private ApplicationContextModule applicationContextModule;

    private Builder() {
    }

    public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
      // Null is rejected here, when the setter is called, with a NullPointerException, rather than
      // surfacing later inside a provider.
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    public PelveRoApplication_HiltComponents.SingletonC build() {
      // Throws IllegalStateException if applicationContextModule was never called. The module is
      // mandatory because several singleton bindings cannot be built without a Context.
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      return new SingletonCImpl(applicationContextModule);
    }
  }

  /**
   * Obtained from SingletonCImpl.retainedComponentBuilder, which hands out a new builder per call.
   * It carries the singleton parent so the retained component can reach app-wide bindings.
   */
  private static final class ActivityRetainedCBuilder implements PelveRoApplication_HiltComponents.ActivityRetainedC.Builder {
    private final SingletonCImpl singletonCImpl;

    private SavedStateHandleHolder savedStateHandleHolder;

    private ActivityRetainedCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ActivityRetainedCBuilder savedStateHandleHolder(
        SavedStateHandleHolder savedStateHandleHolder) {
      // Stored only after a null check, so build can rely on the holder being either set and
      // non-null or never set.
      this.savedStateHandleHolder = Preconditions.checkNotNull(savedStateHandleHolder);
      return this;
    }

    @Override
    public PelveRoApplication_HiltComponents.ActivityRetainedC build() {
      // Building without calling savedStateHandleHolder fails here with IllegalStateException
      // instead of creating a half-configured retained component.
      Preconditions.checkBuilderRequirement(savedStateHandleHolder, SavedStateHandleHolder.class);
      return new ActivityRetainedCImpl(singletonCImpl, savedStateHandleHolder);
    }
  }

  /**
   * Created by ActivityRetainedCImpl.activityComponentBuilder. It carries both ancestors, because
   * an activity component must reach retained-scope bindings as well as singletons.
   */
  private static final class ActivityCBuilder implements PelveRoApplication_HiltComponents.ActivityC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private Activity activity;

    private ActivityCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ActivityCBuilder activity(Activity activity) {
      // The Activity instance is required, and null is refused at the point of setting.
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public PelveRoApplication_HiltComponents.ActivityC build() {
      // The check runs before construction, so ActivityCImpl never receives an unset activity.
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivityCImpl(singletonCImpl, activityRetainedCImpl, activity);
    }
  }

  /**
   * Made by ActivityCImpl.fragmentComponentBuilder. The three references let the fragment
   * component walk up to the activity, retained and singleton levels.
   */
  private static final class FragmentCBuilder implements PelveRoApplication_HiltComponents.FragmentC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private Fragment fragment;

    private FragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public FragmentCBuilder fragment(Fragment fragment) {
      // A null fragment is rejected immediately. build below then only has to detect the never-set
      // case.
      this.fragment = Preconditions.checkNotNull(fragment);
      return this;
    }

    @Override
    public PelveRoApplication_HiltComponents.FragmentC build() {
      // Throws IllegalStateException if fragment was not supplied before build.
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      return new FragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragment);
    }
  }

  /**
   * Used for views created inside a fragment. It keeps the full ancestor chain of four components,
   * so such views sit one level below their fragment rather than directly under the activity.
   */
  private static final class ViewWithFragmentCBuilder implements PelveRoApplication_HiltComponents.ViewWithFragmentC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    private View view;

    private ViewWithFragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;
    }

    @Override
    public ViewWithFragmentCBuilder view(View view) {
      // The same null rule as the other builders applies to the view instance.
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public PelveRoApplication_HiltComponents.ViewWithFragmentC build() {
      // The view must have been set. Otherwise IllegalStateException is thrown and no component is
      // created.
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewWithFragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, view);
    }
  }

  /**
   * Used for views attached straight to an activity. Unlike ViewWithFragmentCBuilder it has no
   * fragment parent, so its component reaches only activity, retained and singleton bindings.
   */
  private static final class ViewCBuilder implements PelveRoApplication_HiltComponents.ViewC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private View view;

    private ViewCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public ViewCBuilder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public PelveRoApplication_HiltComponents.ViewC build() {
      // Guards construction of ViewCImpl against an unset view.
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, view);
    }
  }

  /**
   * Parented by the activity-retained component, not by an activity. View models therefore can
   * depend on retained and singleton bindings but never on an Activity, which may be recreated
   * while the view model lives on.
   */
  private static final class ViewModelCBuilder implements PelveRoApplication_HiltComponents.ViewModelC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private SavedStateHandle savedStateHandle;

    private ViewModelLifecycle viewModelLifecycle;

    private ViewModelCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
      // The SavedStateHandle is later handed to the view models in cases 5, 10, 12 and 13 of
      // ViewModelCImpl's SwitchingProvider, so it must belong to the view model being created.
      this.savedStateHandle = Preconditions.checkNotNull(handle);
      return this;
    }

    @Override
    public ViewModelCBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
      this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
      return this;
    }

    @Override
    public PelveRoApplication_HiltComponents.ViewModelC build() {
      // Both inputs are mandatory and are checked in this order. If neither was set, the missing
      // SavedStateHandle is reported first.
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
      // Each build creates a separate ViewModelCImpl, so every view model creation gets its own
      // component holding its own SavedStateHandle.
      return new ViewModelCImpl(singletonCImpl, activityRetainedCImpl, savedStateHandle, viewModelLifecycle);
    }
  }

  /**
   * Service components hang directly off the singleton component, with no activity or retained
   * level in between.
   */
  private static final class ServiceCBuilder implements PelveRoApplication_HiltComponents.ServiceC.Builder {
    private final SingletonCImpl singletonCImpl;

    private Service service;

    private ServiceCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ServiceCBuilder service(Service service) {
      // A null service is rejected before it can reach ServiceCImpl.
      this.service = Preconditions.checkNotNull(service);
      return this;
    }

    @Override
    public PelveRoApplication_HiltComponents.ServiceC build() {
      // Throws IllegalStateException if service was never set.
      Preconditions.checkBuilderRequirement(service, Service.class);
      return new ServiceCImpl(singletonCImpl, service);
    }
  }

  /**
   * Exposes no bindings or injection methods of its own. It only records its ancestor chain, and
   * the view argument is not kept after construction.
   */
  private static final class ViewWithFragmentCImpl extends PelveRoApplication_HiltComponents.ViewWithFragmentC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    /**
     * A self-reference kept in the same shape as the other components, so code that passes "the
     * current component" can use a field uniformly.
     */
    private final ViewWithFragmentCImpl viewWithFragmentCImpl = this;

    ViewWithFragmentCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl, View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;
    }
  }

  /**
   * Fragment-level component. It does not create view models itself and defers that to its
   * activity component.
   */
  private static final class FragmentCImpl extends PelveRoApplication_HiltComponents.FragmentC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl = this;

    FragmentCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        Fragment fragmentParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Delegating means fragments use the same 18-entry key map and a ViewModelCBuilder rooted at
      // the same retained component as their activity. A fragment's view models are therefore
      // built from the same graph.
      return activityCImpl.getHiltInternalFactoryFactory();
    }

    @Override
    public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
      // Each call returns a new builder for a view nested in this fragment, with this component as
      // the fragment parent.
      return new ViewWithFragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl);
    }
  }

  /**
   * Component for views attached directly to an activity. It keeps only its ancestors and provides
   * nothing itself.
   */
  private static final class ViewCImpl extends PelveRoApplication_HiltComponents.ViewC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final ViewCImpl viewCImpl = this;

    ViewCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl, View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }
  }

  /**
   * Activity-level component. It injects MainActivity and produces the view-model factory pieces
   * that fragments also reuse.
   */
  private static final class ActivityCImpl extends PelveRoApplication_HiltComponents.ActivityC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl = this;

    ActivityCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, Activity activityParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public void injectMainActivity(MainActivity mainActivity) {
      // Public entry point that forwards to the private helper, which does the field-by-field
      // injection.
      injectMainActivity2(mainActivity);
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Called per request, so each call builds a fresh factory with a fresh ViewModelCBuilder.
      // The retained component passed in is the one shared across configuration changes, which
      // keeps view-model dependencies stable when the activity is recreated.
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl));
    }

    @Override
    public Map<Class<?>, Boolean> getViewModelKeys() {
      // Lists, by class name strings, which view model classes this graph can build.
      // LazyClassKeyMap resolves the names to classes only when looked up. The builder is sized
      // for exactly 18 entries, and each class here has a matching provider entry in
      // ViewModelCImpl.getHiltViewModelMap, so a new view model must be added to both maps.
      return LazyClassKeyMap.<Boolean>of(MapBuilder.<String, Boolean>newMapBuilder(18).put(AttendanceViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, AttendanceViewModel_HiltModules.KeyModule.provide()).put(BusinessDayViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, BusinessDayViewModel_HiltModules.KeyModule.provide()).put(CashManagementViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, CashManagementViewModel_HiltModules.KeyModule.provide()).put(DashboardViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, DashboardViewModel_HiltModules.KeyModule.provide()).put(KitchenAttendanceViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, KitchenAttendanceViewModel_HiltModules.KeyModule.provide()).put(KitchenBoardViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, KitchenBoardViewModel_HiltModules.KeyModule.provide()).put(KitchenStationPickerViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, KitchenStationPickerViewModel_HiltModules.KeyModule.provide()).put(MainActivityViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, MainActivityViewModel_HiltModules.KeyModule.provide()).put(MenuViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, MenuViewModel_HiltModules.KeyModule.provide()).put(OrderHistoryViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, OrderHistoryViewModel_HiltModules.KeyModule.provide()).put(OrderViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, OrderViewModel_HiltModules.KeyModule.provide()).put(PairingViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, PairingViewModel_HiltModules.KeyModule.provide()).put(PaymentViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, PaymentViewModel_HiltModules.KeyModule.provide()).put(PaymentsViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, PaymentsViewModel_HiltModules.KeyModule.provide()).put(PinLoginViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, PinLoginViewModel_HiltModules.KeyModule.provide()).put(SettingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, SettingsViewModel_HiltModules.KeyModule.provide()).put(TablesViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, TablesViewModel_HiltModules.KeyModule.provide()).put(WorkspaceChromeViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, WorkspaceChromeViewModel_HiltModules.KeyModule.provide()).build());
    }

    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
      // Returns a new builder per call. Nothing is cached here, and each resulting ViewModelCImpl
      // is independent.
      return new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      // New builder each call, with this activity as the fragment's parent.
      return new FragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    @Override
    public ViewComponentBuilder viewComponentBuilder() {
      // New builder each call, for views attached to this activity without a fragment.
      return new ViewCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    private MainActivity injectMainActivity2(MainActivity instance) {
      // The watcher comes from the singleton's DoubleCheck provider. MainActivity therefore
      // receives the same InactivityWatcher instance that injectPelveRoApplication2 gives the
      // application, not a copy per activity.
      MainActivity_MembersInjector.injectInactivityWatcher(instance, singletonCImpl.inactivityWatcherProvider.get());
      return instance;
    }
  }

  /**
   * One instance exists per view model creation. It owns the SavedStateHandle for that view model
   * and 18 providers, one per view model class. Only the entry Hilt looks up in
   * getHiltViewModelMap is actually invoked.
   */
  private static final class ViewModelCImpl extends PelveRoApplication_HiltComponents.ViewModelC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ViewModelCImpl viewModelCImpl = this;

    /**
     * Kept in a field because SwitchingProvider reads it when building KitchenBoardViewModel,
     * OrderViewModel, PaymentViewModel and PaymentsViewModel.
     */
    private final SavedStateHandle savedStateHandle;

    /**
     * These providers are not memoized. Each get() constructs a new view model, and any reuse
     * across configuration changes comes from the ViewModelStore outside this component.
     */
    Provider<AttendanceViewModel> attendanceViewModelProvider;

    Provider<BusinessDayViewModel> businessDayViewModelProvider;

    Provider<CashManagementViewModel> cashManagementViewModelProvider;

    Provider<DashboardViewModel> dashboardViewModelProvider;

    Provider<KitchenAttendanceViewModel> kitchenAttendanceViewModelProvider;

    Provider<KitchenBoardViewModel> kitchenBoardViewModelProvider;

    Provider<KitchenStationPickerViewModel> kitchenStationPickerViewModelProvider;

    Provider<MainActivityViewModel> mainActivityViewModelProvider;

    Provider<MenuViewModel> menuViewModelProvider;

    Provider<OrderHistoryViewModel> orderHistoryViewModelProvider;

    Provider<OrderViewModel> orderViewModelProvider;

    Provider<PairingViewModel> pairingViewModelProvider;

    Provider<PaymentViewModel> paymentViewModelProvider;

    Provider<PaymentsViewModel> paymentsViewModelProvider;

    Provider<PinLoginViewModel> pinLoginViewModelProvider;

    Provider<SettingsViewModel> settingsViewModelProvider;

    Provider<TablesViewModel> tablesViewModelProvider;

    Provider<WorkspaceChromeViewModel> workspaceChromeViewModelProvider;

    ViewModelCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, SavedStateHandle savedStateHandleParam,
        ViewModelLifecycle viewModelLifecycleParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.savedStateHandle = savedStateHandleParam;
      // Providers are only assigned here, and no view model is built. Construction happens later,
      // when Hilt calls get() on an entry of the map.
      initialize(savedStateHandleParam, viewModelLifecycleParam);
    }

    /**
     * A new use case object is created on every call and is never cached. It only wraps the
     * singleton ThemeRepository, so any shared state lives in that repository.
     */
    ObserveThemeModeUseCase observeThemeModeUseCase() {
      return new ObserveThemeModeUseCase(singletonCImpl.bindThemeRepositoryProvider.get());
    }

    /**
     * Same pattern as the theme use case: fresh wrapper per call, over the singleton
     * LanguageRepository instance.
     */
    ObserveLanguageUseCase observeLanguageUseCase() {
      return new ObserveLanguageUseCase(singletonCImpl.bindLanguageRepositoryProvider.get());
    }

    /**
     * Built anew for each caller, over the same memoized ThemeRepository the observe use case
     * reads, so a write through one shows up in the other's repository.
     */
    SetThemeModeUseCase setThemeModeUseCase() {
      return new SetThemeModeUseCase(singletonCImpl.bindThemeRepositoryProvider.get());
    }

    /**
     * Wraps the shared LanguageRepository. Only SettingsViewModel (case 15) receives it.
     */
    SetLanguageUseCase setLanguageUseCase() {
      return new SetLanguageUseCase(singletonCImpl.bindLanguageRepositoryProvider.get());
    }

    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandle savedStateHandleParam,
        final ViewModelLifecycle viewModelLifecycleParam) {
      // Each id here must equal the case number in SwitchingProvider.get. Changing one side
      // without the other makes a map entry build the wrong class, and an id outside 0 to 17 ends
      // in AssertionError.
      this.attendanceViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 0);
      this.businessDayViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 1);
      this.cashManagementViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 2);
      this.dashboardViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 3);
      this.kitchenAttendanceViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 4);
      this.kitchenBoardViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 5);
      this.kitchenStationPickerViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 6);
      // Example: when Hilt asks for MainActivityViewModel, the map returns this provider, its id
      // is 7, and get() falls into case 7. That builds the view model from a fresh
      // ObserveThemeModeUseCase plus the singleton session repository and business-day gate.
      this.mainActivityViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 7);
      this.menuViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 8);
      this.orderHistoryViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 9);
      this.orderViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 10);
      this.pairingViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 11);
      this.paymentViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 12);
      this.paymentsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 13);
      this.pinLoginViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 14);
      this.settingsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 15);
      this.tablesViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 16);
      this.workspaceChromeViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 17);
    }

    @Override
    public Map<Class<?>, javax.inject.Provider<ViewModel>> getHiltViewModelMap() {
      // Maps the same 18 classes as getViewModelKeys to the providers above. The raw Provider
      // casts are needed because a Provider of a specific view model type is not a Provider of
      // ViewModel under Java's invariant generics.
      return LazyClassKeyMap.<javax.inject.Provider<ViewModel>>of(MapBuilder.<String, javax.inject.Provider<ViewModel>>newMapBuilder(18).put(AttendanceViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) attendanceViewModelProvider)).put(BusinessDayViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) businessDayViewModelProvider)).put(CashManagementViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) cashManagementViewModelProvider)).put(DashboardViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) dashboardViewModelProvider)).put(KitchenAttendanceViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) kitchenAttendanceViewModelProvider)).put(KitchenBoardViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) kitchenBoardViewModelProvider)).put(KitchenStationPickerViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) kitchenStationPickerViewModelProvider)).put(MainActivityViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) mainActivityViewModelProvider)).put(MenuViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) menuViewModelProvider)).put(OrderHistoryViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) orderHistoryViewModelProvider)).put(OrderViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) orderViewModelProvider)).put(PairingViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) pairingViewModelProvider)).put(PaymentViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) paymentViewModelProvider)).put(PaymentsViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) paymentsViewModelProvider)).put(PinLoginViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) pinLoginViewModelProvider)).put(SettingsViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) settingsViewModelProvider)).put(TablesViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) tablesViewModelProvider)).put(WorkspaceChromeViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) workspaceChromeViewModelProvider)).build());
    }

    @Override
    public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
      // Empty because every view model here is created from injected dependencies alone, with no
      // assisted arguments supplied at creation time.
      return Collections.<Class<?>, Object>emptyMap();
    }

    /**
     * A single class covers all 18 view models by switching on id instead of one provider class
     * per type. It reaches singleton dependencies through singletonCImpl and the per-instance
     * SavedStateHandle through viewModelCImpl.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final ViewModelCImpl viewModelCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
          ViewModelCImpl viewModelCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.viewModelCImpl = viewModelCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        // Each branch resolves dependencies at call time. Singleton providers build their objects
        // on first use, so opening the first screen can trigger a chain of repository and network
        // setup.
        switch (id) {
          case 0: // com.pelvero.feature.attendance.AttendanceViewModel
          // Receives the memoized AttendanceRepository and AttendanceGate, the same instances
          // WorkspaceChromeViewModel gets in case 17, so both view models observe shared
          // attendance state.
          return (T) new AttendanceViewModel(singletonCImpl.bindAttendanceRepository$data_releaseProvider.get(), singletonCImpl.bindAttendanceGate$data_releaseProvider.get());

          case 1: // com.pelvero.feature.businessday.BusinessDayViewModel
          // The gate passed here is the one BusinessDayGateImpl instance, which was itself built
          // from the same two singleton repositories passed alongside it.
          return (T) new BusinessDayViewModel(singletonCImpl.bindBusinessDayRepository$data_releaseProvider.get(), singletonCImpl.bindCashManagementRepository$data_releaseProvider.get(), singletonCImpl.businessDayGateImplProvider.get());

          case 2: // com.pelvero.feature.cashmanagement.CashManagementViewModel
          // Gets both repositories, the auth repository and the gate. All are singletons, so
          // changes made through this view model are visible to BusinessDayViewModel's copies of
          // the same objects.
          return (T) new CashManagementViewModel(singletonCImpl.bindCashManagementRepository$data_releaseProvider.get(), singletonCImpl.bindBusinessDayRepository$data_releaseProvider.get(), singletonCImpl.bindAuthRepository$data_releaseProvider.get(), singletonCImpl.businessDayGateImplProvider.get());

          case 3: // com.pelvero.feature.dashboard.DashboardViewModel
          // Shares the one RealtimeGatewayImpl with KitchenBoardViewModel, RealtimeAutoPrinter and
          // the application itself.
          return (T) new DashboardViewModel(singletonCImpl.bindDashboardRepository$data_releaseProvider.get(), singletonCImpl.bindOrderRepository$data_releaseProvider.get(), singletonCImpl.realtimeGatewayImplProvider.get());

          case 4: // com.pelvero.feature.kitchendisplay.attendance.KitchenAttendanceViewModel
          return (T) new KitchenAttendanceViewModel(singletonCImpl.bindAuthRepository$data_releaseProvider.get(), singletonCImpl.bindKitchenAttendanceRepository$data_releaseProvider.get());

          case 5: // com.pelvero.feature.kitchendisplay.board.KitchenBoardViewModel
          // Besides the kitchen repository and realtime gateway it takes this component's
          // SavedStateHandle, which is distinct for each view model instance.
          return (T) new KitchenBoardViewModel(singletonCImpl.bindKitchenRepository$data_releaseProvider.get(), singletonCImpl.realtimeGatewayImplProvider.get(), viewModelCImpl.savedStateHandle);

          case 6: // com.pelvero.feature.kitchendisplay.picker.KitchenStationPickerViewModel
          return (T) new KitchenStationPickerViewModel(singletonCImpl.bindKitchenRepository$data_releaseProvider.get(), singletonCImpl.terminalInfoStoreProvider.get());

          case 7: // com.pelvero.MainActivityViewModel
          // The only view model besides SettingsViewModel that is handed a freshly built use case
          // rather than a singleton.
          return (T) new MainActivityViewModel(viewModelCImpl.observeThemeModeUseCase(), singletonCImpl.bindSessionRepository$data_releaseProvider.get(), singletonCImpl.businessDayGateImplProvider.get());

          case 8: // com.pelvero.feature.menu.MenuViewModel
          // Takes no constructor arguments, so creating it touches no other binding.
          return (T) new MenuViewModel();

          case 9: // com.pelvero.feature.orderhistory.OrderHistoryViewModel
          return (T) new OrderHistoryViewModel(singletonCImpl.bindOrderHistoryRepository$data_releaseProvider.get(), singletonCImpl.bindAuthRepository$data_releaseProvider.get(), singletonCImpl.provideReceiptPrinterProvider.get());

          case 10: // com.pelvero.feature.orders.OrderViewModel
          // Needs six inputs, including the EmployeeSessionStore singleton that PinLoginViewModel
          // also receives, plus its own SavedStateHandle.
          return (T) new OrderViewModel(singletonCImpl.bindOrderRepository$data_releaseProvider.get(), singletonCImpl.bindMenuRepository$data_releaseProvider.get(), singletonCImpl.bindBillRepository$data_releaseProvider.get(), singletonCImpl.bindAuthRepository$data_releaseProvider.get(), singletonCImpl.employeeSessionStoreProvider.get(), viewModelCImpl.savedStateHandle);

          case 11: // com.pelvero.feature.auth.pairing.PairingViewModel
          return (T) new PairingViewModel(singletonCImpl.bindAuthRepository$data_releaseProvider.get(), singletonCImpl.unpairReasonStoreProvider.get());

          case 12: // com.pelvero.feature.orders.payment.PaymentViewModel
          // Needs seven inputs. The ReceiptPrinter passed is the single memoized instance also
          // used by OrderHistoryViewModel and RealtimeAutoPrinter, so all three print through one
          // transport.
          return (T) new PaymentViewModel(singletonCImpl.bindOrderRepository$data_releaseProvider.get(), singletonCImpl.bindBillRepository$data_releaseProvider.get(), singletonCImpl.bindOrderHistoryRepository$data_releaseProvider.get(), singletonCImpl.bindAuthRepository$data_releaseProvider.get(), singletonCImpl.provideReceiptPrinterProvider.get(), singletonCImpl.businessDayGateImplProvider.get(), viewModelCImpl.savedStateHandle);

          case 13: // com.pelvero.feature.payments.PaymentsViewModel
          // Depends only on its SavedStateHandle.
          return (T) new PaymentsViewModel(viewModelCImpl.savedStateHandle);

          case 14: // com.pelvero.feature.auth.pin.PinLoginViewModel
          // Shares EmployeeSessionStore and TerminalInfoStore with the repositories built from
          // them, so a login recorded here is visible through SessionRepository.
          return (T) new PinLoginViewModel(singletonCImpl.bindAuthRepository$data_releaseProvider.get(), singletonCImpl.employeeSessionStoreProvider.get(), singletonCImpl.terminalInfoStoreProvider.get());

          case 15: // com.pelvero.feature.settings.SettingsViewModel
          // Receives four new use case wrappers on every construction, plus three singleton
          // repositories, PrinterSettingsRepository among them.
          return (T) new SettingsViewModel(viewModelCImpl.observeThemeModeUseCase(), viewModelCImpl.observeLanguageUseCase(), viewModelCImpl.setThemeModeUseCase(), viewModelCImpl.setLanguageUseCase(), singletonCImpl.bindAuthRepository$data_releaseProvider.get(), singletonCImpl.bindOrderHistoryRepository$data_releaseProvider.get(), singletonCImpl.bindPrinterSettingsRepository$data_releaseProvider.get());

          case 16: // com.pelvero.feature.tables.TablesViewModel
          // No dependencies, like MenuViewModel.
          return (T) new TablesViewModel();

          case 17: // com.pelvero.navigation.WorkspaceChromeViewModel
          // Combines auth, attendance and session singletons. These are the same instances other
          // view models and InactivityWatcher hold.
          return (T) new WorkspaceChromeViewModel(singletonCImpl.bindAuthRepository$data_releaseProvider.get(), singletonCImpl.bindAttendanceRepository$data_releaseProvider.get(), singletonCImpl.bindAttendanceGate$data_releaseProvider.get(), singletonCImpl.bindSessionRepository$data_releaseProvider.get());

          // Reached only if an id outside 0 to 17 was assigned in initialize. The AssertionError
          // carries the bad id.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Survives activity recreation. Its children, the activity components and view models, are wired
   * to it, so anything scoped here outlives a single Activity instance.
   */
  private static final class ActivityRetainedCImpl extends PelveRoApplication_HiltComponents.ActivityRetainedC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl = this;

    Provider<ActivityRetainedLifecycle> provideActivityRetainedLifecycleProvider;

    ActivityRetainedCImpl(SingletonCImpl singletonCImpl,
        SavedStateHandleHolder savedStateHandleHolderParam) {
      this.singletonCImpl = singletonCImpl;

      // Only assigns the lifecycle provider, and nothing is built until first requested.
      initialize(savedStateHandleHolderParam);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandleHolder savedStateHandleHolderParam) {
      // Wrapped in DoubleCheck so every caller of getActivityRetainedLifecycle on this component
      // gets one and the same lifecycle object.
      this.provideActivityRetainedLifecycleProvider = DoubleCheck.provider(new SwitchingProvider<ActivityRetainedLifecycle>(singletonCImpl, activityRetainedCImpl, 0));
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      // Returns a new builder per activity instance, each pointing back at this retained
      // component.
      return new ActivityCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      // The first call creates the lifecycle through case 0, and later calls return the cached
      // instance.
      return provideActivityRetainedLifecycleProvider.get();
    }

    /**
     * Handles a single binding, id 0. Any other id throws AssertionError.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
          int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0: // dagger.hilt.android.ActivityRetainedLifecycle 
          // Delegates creation of the lifecycle object to Hilt's own lifecycle module factory.
          return (T) ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();

          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Provides no bindings or injection methods of its own. A service reaches app-wide objects only
   * through the singleton parent kept here.
   */
  private static final class ServiceCImpl extends PelveRoApplication_HiltComponents.ServiceC {
    private final SingletonCImpl singletonCImpl;

    /**
     * Self-reference kept for uniform component passing.
     */
    private final ServiceCImpl serviceCImpl = this;

    ServiceCImpl(SingletonCImpl singletonCImpl, Service serviceParam) {
      this.singletonCImpl = singletonCImpl;
    }
  }

  /**
   * Root of the graph, created once by Builder.build. Most of its fields come in pairs: an
   * unscoped SwitchingProvider for an implementation class, and a DoubleCheck wrapper exposed
   * under the interface type. Consumers in the switch go through the wrapper, so each
   * implementation is built once.
   */
  private static final class SingletonCImpl extends PelveRoApplication_HiltComponents.SingletonC {
    private final ApplicationContextModule applicationContextModule;

    private final SingletonCImpl singletonCImpl = this;

    /**
     * Every field is package-private and assigned only in the initialize methods. A null here
     * means a get() ran before the constructor finished.
     */
    Provider<CoroutineScope> provideApplicationScopeProvider;

    Provider<Json> provideJsonProvider;

    Provider<TinkEncryption> tinkEncryptionProvider;

    Provider<DataStore<TerminalCredentials>> provideTerminalCredentialsDataStoreProvider;

    Provider<TerminalCredentialsStore> terminalCredentialsStoreProvider;

    Provider<EmployeeSessionStore> employeeSessionStoreProvider;

    Provider<TerminalInfoStore> terminalInfoStoreProvider;

    Provider<SessionRepositoryImpl> sessionRepositoryImplProvider;

    /**
     * Consumers request SessionRepository through this memoized wrapper. The Impl provider above
     * it is a plain SwitchingProvider that would build a new SessionRepositoryImpl on every get().
     */
    Provider<SessionRepository> bindSessionRepository$data_releaseProvider;

    Provider<String> provideBaseUrlProvider;

    Provider<Boolean> provideDebugLoggingProvider;

    /**
     * Typed as AuthSessionGateway but backed by the same DelegateFactory as
     * bindAuthRepository$data_releaseProvider. The gateway and the auth repository are therefore
     * one object.
     */
    Provider<AuthSessionGateway> bindAuthSessionGateway$data_releaseProvider;

    Provider<HttpClientEngine> provideHttpClientEngineProvider;

    Provider<ApiDependencies> provideApiDependenciesProvider;

    Provider<AuthApi> provideAuthApiProvider;

    Provider<TransientPermissionsGateway> transientPermissionsGatewayProvider;

    Provider<EmployeePermissionsGateway> bindEmployeePermissionsGateway$data_releaseProvider;

    Provider<UnpairReasonStore> unpairReasonStoreProvider;

    Provider<DataStore<Preferences>> providePreferencesDataStoreProvider;

    Provider<AppDatabase> provideDatabaseProvider;

    Provider<RoomLocalCacheWiper> roomLocalCacheWiperProvider;

    Provider<LocalCacheWiper> bindLocalCacheWiper$data_releaseProvider;

    Provider<LanguageRepositoryImpl> languageRepositoryImplProvider;

    Provider<LanguageRepository> bindLanguageRepositoryProvider;

    /**
     * A second AuthApi binding, separate from provideAuthApiProvider. It is built by a different
     * factory that also takes the terminal credentials store, and AuthRepositoryImpl receives
     * both.
     */
    Provider<AuthApi> provideDeviceBearerAuthApiProvider;

    Provider<AuthRepositoryImpl> authRepositoryImplProvider;

    Provider<AuthRepository> bindAuthRepository$data_releaseProvider;

    Provider<AppClock> provideAppClockProvider;

    Provider<InactivityWatcher> inactivityWatcherProvider;

    Provider<BusinessDaysApi> provideBusinessDaysApiProvider;

    Provider<BusinessDayRepositoryImpl> businessDayRepositoryImplProvider;

    Provider<BusinessDayRepository> bindBusinessDayRepository$data_releaseProvider;

    Provider<CashShiftApi> provideCashShiftApiProvider;

    Provider<CashDrawersApi> provideCashDrawersApiProvider;

    Provider<CashManagementRepositoryImpl> cashManagementRepositoryImplProvider;

    Provider<CashManagementRepository> bindCashManagementRepository$data_releaseProvider;

    Provider<BusinessDayGateImpl> businessDayGateImplProvider;

    Provider<MenuApi> provideMenuApiProvider;

    Provider<MenuRepositoryImpl> menuRepositoryImplProvider;

    Provider<MenuRepository> bindMenuRepository$data_releaseProvider;

    Provider<MenuDayOpenRefresher> menuDayOpenRefresherProvider;

    Provider<OkHttpClient> provideRealtimeHttpClientProvider;

    Provider<OkHttpPosHubClient> okHttpPosHubClientProvider;

    Provider<PosHubClient> bindPosHubClient$network_releaseProvider;

    /**
     * Supplies a Flow of device tokens derived from the terminal credentials store.
     * RealtimeGatewayImpl receives it.
     */
    Provider<Flow<String>> provideDeviceTokenFlowProvider;

    Provider<RealtimeGatewayImpl> realtimeGatewayImplProvider;

    Provider<OrderApi> provideOrderApiProvider;

    Provider<BillApi> provideBillApiProvider;

    Provider<OrderHistoryRepositoryImpl> orderHistoryRepositoryImplProvider;

    Provider<OrderHistoryRepository> bindOrderHistoryRepository$data_releaseProvider;

    Provider<PrinterDefaults> providePrinterDefaultsProvider;

    Provider<PrinterSettingsStore> printerSettingsStoreProvider;

    Provider<PrinterTransport> providePrinterTransportProvider;

    Provider<PrinterVendor> providePrinterVendorProvider;

    Provider<ReceiptPrinter> provideReceiptPrinterProvider;

    Provider<RealtimeAutoPrinter> realtimeAutoPrinterProvider;

    Provider<AttendanceApi> provideAttendanceApiProvider;

    Provider<AttendanceRepositoryImpl> attendanceRepositoryImplProvider;

    Provider<AttendanceRepository> bindAttendanceRepository$data_releaseProvider;

    Provider<AttendanceGateImpl> attendanceGateImplProvider;

    Provider<AttendanceGate> bindAttendanceGate$data_releaseProvider;

    Provider<DashboardRepositoryImpl> dashboardRepositoryImplProvider;

    Provider<DashboardRepository> bindDashboardRepository$data_releaseProvider;

    Provider<OrderRepositoryImpl> orderRepositoryImplProvider;

    Provider<OrderRepository> bindOrderRepository$data_releaseProvider;

    Provider<KitchenAttendanceRepositoryImpl> kitchenAttendanceRepositoryImplProvider;

    Provider<KitchenAttendanceRepository> bindKitchenAttendanceRepository$data_releaseProvider;

    Provider<PosKitchenApi> providePosKitchenApiProvider;

    Provider<KitchenRepositoryImpl> kitchenRepositoryImplProvider;

    Provider<KitchenRepository> bindKitchenRepository$data_releaseProvider;

    Provider<UserPreferencesDataSource> userPreferencesDataSourceProvider;

    Provider<ThemeRepositoryImpl> themeRepositoryImplProvider;

    Provider<ThemeRepository> bindThemeRepositoryProvider;

    Provider<LocationApi> provideLocationApiProvider;

    Provider<BillRepositoryImpl> billRepositoryImplProvider;

    Provider<BillRepository> bindBillRepository$data_releaseProvider;

    Provider<PrinterSettingsRepositoryImpl> printerSettingsRepositoryImplProvider;

    Provider<PrinterSettingsRepository> bindPrinterSettingsRepository$data_releaseProvider;

    /**
     * The four initialize methods must run in this order. Later ones wrap fields assigned by
     * earlier ones: initialize2 sets the delegate created in initialize, and initialize3 wraps
     * orderHistoryRepositoryImplProvider, assigned at the end of initialize2.
     */
    SingletonCImpl(ApplicationContextModule applicationContextModuleParam) {
      this.applicationContextModule = applicationContextModuleParam;
      initialize(applicationContextModuleParam);
      initialize2(applicationContextModuleParam);
      initialize3(applicationContextModuleParam);
      initialize4(applicationContextModuleParam);

    }

    Set<Antilog> setOfAntilog() {
      // Builds a new set on each call. Its contents are whatever collection the debug-logging
      // factory returns, which may hold zero or more loggers. The capacity of 1 counts
      // contributing sources, not elements.
      return SetBuilder.<Antilog>newSetBuilder(1).addAll(LoggingModule_ProvideDebugAntilogsFactory.provideDebugAntilogs()).build();
    }

    TerminalCredentialsSerializer terminalCredentialsSerializer() {
      // Not memoized. Its only caller is case 4, which is itself memoized, so in practice one
      // serializer is built for the single credentials DataStore.
      return new TerminalCredentialsSerializer(provideJsonProvider.get(), tinkEncryptionProvider.get());
    }

    DeviceWipeCoordinator deviceWipeCoordinator() {
      // A new coordinator per call, built from the shared Preferences DataStore, cache wiper and
      // language repository. It is called only from case 9, when AuthRepositoryImpl is
      // constructed.
      return new DeviceWipeCoordinator(providePreferencesDataStoreProvider.get(), bindLocalCacheWiper$data_releaseProvider.get(), bindLanguageRepositoryProvider.get());
    }

    MenuCatalogDao menuCatalogDao() {
      // The DAO is fetched from the one AppDatabase instance on each call. Case 30 is the only
      // caller, and its result is memoized through bindMenuRepository.
      return DatabaseModule_ProvideMenuCatalogDaoFactory.provideMenuCatalogDao(provideDatabaseProvider.get());
    }

    @SuppressWarnings("unchecked")
    private void initialize(final ApplicationContextModule applicationContextModuleParam) {
      // The ids do not follow assignment order: id 1 is assigned first and id 0 later. Order here
      // matters only for wrappers, because no get() is called during initialization and each
      // SwitchingProvider reads its dependencies through singletonCImpl at call time.
      this.provideApplicationScopeProvider = DoubleCheck.provider(new SwitchingProvider<CoroutineScope>(singletonCImpl, 1));
      this.provideJsonProvider = DoubleCheck.provider(new SwitchingProvider<Json>(singletonCImpl, 5));
      this.tinkEncryptionProvider = DoubleCheck.provider(new SwitchingProvider<TinkEncryption>(singletonCImpl, 6));
      // Example of lazy resolution: the first get() builds case 4, which needs the context and
      // terminalCredentialsSerializer(), which pulls Json (case 5) and TinkEncryption (case 6).
      // Each of those is created once and reused.
      this.provideTerminalCredentialsDataStoreProvider = DoubleCheck.provider(new SwitchingProvider<DataStore<TerminalCredentials>>(singletonCImpl, 4));
      this.terminalCredentialsStoreProvider = DoubleCheck.provider(new SwitchingProvider<TerminalCredentialsStore>(singletonCImpl, 3));
      this.employeeSessionStoreProvider = DoubleCheck.provider(new SwitchingProvider<EmployeeSessionStore>(singletonCImpl, 7));
      this.terminalInfoStoreProvider = DoubleCheck.provider(new SwitchingProvider<TerminalInfoStore>(singletonCImpl, 8));
      // Must be assigned before the next line, because DoubleCheck.provider captures the provider
      // object it is given at that moment.
      this.sessionRepositoryImplProvider = new SwitchingProvider<>(singletonCImpl, 2);
      this.bindSessionRepository$data_releaseProvider = DoubleCheck.provider((Provider) sessionRepositoryImplProvider);
      this.provideBaseUrlProvider = DoubleCheck.provider(new SwitchingProvider<String>(singletonCImpl, 12));
      this.provideDebugLoggingProvider = DoubleCheck.provider(new SwitchingProvider<Boolean>(singletonCImpl, 13));
      // Needed to break a construction cycle. AuthRepositoryImpl (case 9) needs AuthApi (case 10),
      // which needs ApiDependencies (case 11), which takes the auth session gateway that resolves
      // back to AuthRepositoryImpl.
      this.authRepositoryImplProvider = new DelegateFactory<>();
      // This wraps the DelegateFactory object itself, not its eventual target, so it can be built
      // before the delegate is set. It and bindAuthRepository$data_releaseProvider are two
      // separate DoubleCheck wrappers over the same delegate. The delegate attached in
      // initialize2 is itself scoped, so both wrappers return the one AuthRepositoryImpl.
      this.bindAuthSessionGateway$data_releaseProvider = DoubleCheck.provider((Provider) authRepositoryImplProvider);
      // The HTTP engine is created once, and the single ApiDependencies built from it serves every
      // API factory.
      this.provideHttpClientEngineProvider = DoubleCheck.provider(new SwitchingProvider<HttpClientEngine>(singletonCImpl, 14));
      // Every generated API binding in this component except none of the realtime client depends
      // on this one memoized ApiDependencies, so they share one base URL, Json, credential store
      // and engine.
      this.provideApiDependenciesProvider = DoubleCheck.provider(new SwitchingProvider<ApiDependencies>(singletonCImpl, 11));
      this.provideAuthApiProvider = DoubleCheck.provider(new SwitchingProvider<AuthApi>(singletonCImpl, 10));
      // Unscoped SwitchingProvider wrapped on the next line, so AuthRepositoryImpl gets one
      // TransientPermissionsGateway under the EmployeePermissionsGateway type.
      this.transientPermissionsGatewayProvider = new SwitchingProvider<>(singletonCImpl, 15);
      this.bindEmployeePermissionsGateway$data_releaseProvider = DoubleCheck.provider((Provider) transientPermissionsGatewayProvider);
      // Shared between AuthRepositoryImpl and PairingViewModel, so a reason recorded by one is
      // readable by the other.
      this.unpairReasonStoreProvider = DoubleCheck.provider(new SwitchingProvider<UnpairReasonStore>(singletonCImpl, 16));
      // One Preferences DataStore serves DeviceWipeCoordinator, PrinterSettingsStore and
      // UserPreferencesDataSource. AndroidX DataStore must not have two active instances for one
      // file, so this binding has to stay memoized.
      this.providePreferencesDataStoreProvider = DoubleCheck.provider(new SwitchingProvider<DataStore<Preferences>>(singletonCImpl, 17));
      // Memoized so RoomLocalCacheWiper and MenuCatalogDao work on the same Room database
      // instance.
      this.provideDatabaseProvider = DoubleCheck.provider(new SwitchingProvider<AppDatabase>(singletonCImpl, 19));
      this.roomLocalCacheWiperProvider = new SwitchingProvider<>(singletonCImpl, 18);
      // The wiper is exposed as LocalCacheWiper through this wrapper, and DeviceWipeCoordinator
      // receives it that way.
      this.bindLocalCacheWiper$data_releaseProvider = DoubleCheck.provider((Provider) roomLocalCacheWiperProvider);
      this.languageRepositoryImplProvider = new SwitchingProvider<>(singletonCImpl, 20);
      // LanguageRepositoryImpl takes no arguments. Wrapping it ensures SettingsViewModel's use
      // cases and DeviceWipeCoordinator act on one repository.
      this.bindLanguageRepositoryProvider = DoubleCheck.provider((Provider) languageRepositoryImplProvider);
    }

    @SuppressWarnings("unchecked")
    private void initialize2(final ApplicationContextModule applicationContextModuleParam) {
      this.provideDeviceBearerAuthApiProvider = DoubleCheck.provider(new SwitchingProvider<AuthApi>(singletonCImpl, 21));
      // Until this line runs, calling get() on authRepositoryImplProvider would fail, since a
      // DelegateFactory has nothing to forward to. The delegate is a scoped provider of case 9, so
      // however many wrappers sit on top, one AuthRepositoryImpl is built.
      DelegateFactory.setDelegate(authRepositoryImplProvider, DoubleCheck.provider(new SwitchingProvider<AuthRepositoryImpl>(singletonCImpl, 9)));
      // Tracing the first request: this DoubleCheck calls the DelegateFactory, which calls the
      // inner DoubleCheck, which runs case 9. That builds AuthApi, whose ApiDependencies (case 11)
      // receives the gateway as a Provider rather than an instance, so the cycle is not entered
      // while construction is still in progress.
      this.bindAuthRepository$data_releaseProvider = DoubleCheck.provider((Provider) authRepositoryImplProvider);
      this.provideAppClockProvider = DoubleCheck.provider(new SwitchingProvider<AppClock>(singletonCImpl, 22));
      // InactivityWatcher holds id 0 but is assigned here, after the auth and clock providers it
      // depends on exist. It is injected into both the application and MainActivity.
      this.inactivityWatcherProvider = DoubleCheck.provider(new SwitchingProvider<InactivityWatcher>(singletonCImpl, 0));
      this.provideBusinessDaysApiProvider = DoubleCheck.provider(new SwitchingProvider<BusinessDaysApi>(singletonCImpl, 26));
      this.businessDayRepositoryImplProvider = new SwitchingProvider<>(singletonCImpl, 25);
      // The same unscoped-then-wrapped pattern: BusinessDayGateImpl, BusinessDayViewModel and
      // CashManagementViewModel all receive the repository from this wrapper.
      this.bindBusinessDayRepository$data_releaseProvider = DoubleCheck.provider((Provider) businessDayRepositoryImplProvider);
      this.provideCashShiftApiProvider = DoubleCheck.provider(new SwitchingProvider<CashShiftApi>(singletonCImpl, 28));
      this.provideCashDrawersApiProvider = DoubleCheck.provider(new SwitchingProvider<CashDrawersApi>(singletonCImpl, 29));
      this.cashManagementRepositoryImplProvider = new SwitchingProvider<>(singletonCImpl, 27);
      this.bindCashManagementRepository$data_releaseProvider = DoubleCheck.provider((Provider) cashManagementRepositoryImplProvider);
      // Scoped directly rather than through an interface pair. Several view models and
      // MenuDayOpenRefresher all see one gate instance.
      this.businessDayGateImplProvider = DoubleCheck.provider(new SwitchingProvider<BusinessDayGateImpl>(singletonCImpl, 24));
      this.provideMenuApiProvider = DoubleCheck.provider(new SwitchingProvider<MenuApi>(singletonCImpl, 31));
      this.menuRepositoryImplProvider = new SwitchingProvider<>(singletonCImpl, 30);
      this.bindMenuRepository$data_releaseProvider = DoubleCheck.provider((Provider) menuRepositoryImplProvider);
      // Built once, when the application is injected. It combines the application scope, the
      // business-day gate and the menu repository.
      this.menuDayOpenRefresherProvider = DoubleCheck.provider(new SwitchingProvider<MenuDayOpenRefresher>(singletonCImpl, 23));
      this.provideRealtimeHttpClientProvider = DoubleCheck.provider(new SwitchingProvider<OkHttpClient>(singletonCImpl, 34));
      this.okHttpPosHubClientProvider = new SwitchingProvider<>(singletonCImpl, 33);
      // The realtime hub client is bound under its PosHubClient interface, and RealtimeGatewayImpl
      // receives it through this wrapper.
      this.bindPosHubClient$network_releaseProvider = DoubleCheck.provider((Provider) okHttpPosHubClientProvider);
      this.provideDeviceTokenFlowProvider = DoubleCheck.provider(new SwitchingProvider<Flow<String>>(singletonCImpl, 35));
      // Memoized so the application, the dashboard and kitchen board view models and
      // RealtimeAutoPrinter share one realtime connection object.
      this.realtimeGatewayImplProvider = DoubleCheck.provider(new SwitchingProvider<RealtimeGatewayImpl>(singletonCImpl, 32));
      this.provideOrderApiProvider = DoubleCheck.provider(new SwitchingProvider<OrderApi>(singletonCImpl, 38));
      this.provideBillApiProvider = DoubleCheck.provider(new SwitchingProvider<BillApi>(singletonCImpl, 39));
      // Its wrapper is assigned as the first step of initialize3. That is why initialize3 must run
      // after initialize2.
      this.orderHistoryRepositoryImplProvider = new SwitchingProvider<>(singletonCImpl, 37);
    }

    @SuppressWarnings("unchecked")
    private void initialize3(final ApplicationContextModule applicationContextModuleParam) {
      // Wraps the provider created at the end of initialize2. Order history is then shared by
      // several view models and RealtimeAutoPrinter.
      this.bindOrderHistoryRepository$data_releaseProvider = DoubleCheck.provider((Provider) orderHistoryRepositoryImplProvider);
      // The printing chain resolves bottom-up on first use: ReceiptPrinter (40) needs
      // PrinterTransport (41) and PrinterVendor (44), and the transport needs PrinterSettingsStore
      // (42), which needs PrinterDefaults (43).
      this.providePrinterDefaultsProvider = DoubleCheck.provider(new SwitchingProvider<PrinterDefaults>(singletonCImpl, 43));
      this.printerSettingsStoreProvider = DoubleCheck.provider(new SwitchingProvider<PrinterSettingsStore>(singletonCImpl, 42));
      this.providePrinterTransportProvider = DoubleCheck.provider(new SwitchingProvider<PrinterTransport>(singletonCImpl, 41));
      this.providePrinterVendorProvider = DoubleCheck.provider(new SwitchingProvider<PrinterVendor>(singletonCImpl, 44));
      // One ReceiptPrinter for the whole app. Its transport is fixed from the settings store when
      // first built.
      this.provideReceiptPrinterProvider = DoubleCheck.provider(new SwitchingProvider<ReceiptPrinter>(singletonCImpl, 40));
      // Built at application injection. Its get() pulls the realtime gateway, order history,
      // receipt printer, credentials store and application scope.
      this.realtimeAutoPrinterProvider = DoubleCheck.provider(new SwitchingProvider<RealtimeAutoPrinter>(singletonCImpl, 36));
      this.provideAttendanceApiProvider = DoubleCheck.provider(new SwitchingProvider<AttendanceApi>(singletonCImpl, 46));
      this.attendanceRepositoryImplProvider = new SwitchingProvider<>(singletonCImpl, 45);
      this.bindAttendanceRepository$data_releaseProvider = DoubleCheck.provider((Provider) attendanceRepositoryImplProvider);
      this.attendanceGateImplProvider = new SwitchingProvider<>(singletonCImpl, 47);
      // AttendanceGateImpl has no dependencies. The wrapper still matters because it makes
      // AttendanceViewModel and WorkspaceChromeViewModel share one gate.
      this.bindAttendanceGate$data_releaseProvider = DoubleCheck.provider((Provider) attendanceGateImplProvider);
      this.dashboardRepositoryImplProvider = new SwitchingProvider<>(singletonCImpl, 48);
      this.bindDashboardRepository$data_releaseProvider = DoubleCheck.provider((Provider) dashboardRepositoryImplProvider);
      this.orderRepositoryImplProvider = new SwitchingProvider<>(singletonCImpl, 49);
      this.bindOrderRepository$data_releaseProvider = DoubleCheck.provider((Provider) orderRepositoryImplProvider);
      this.kitchenAttendanceRepositoryImplProvider = new SwitchingProvider<>(singletonCImpl, 50);
      this.bindKitchenAttendanceRepository$data_releaseProvider = DoubleCheck.provider((Provider) kitchenAttendanceRepositoryImplProvider);
      this.providePosKitchenApiProvider = DoubleCheck.provider(new SwitchingProvider<PosKitchenApi>(singletonCImpl, 52));
      this.kitchenRepositoryImplProvider = new SwitchingProvider<>(singletonCImpl, 51);
      // KitchenBoardViewModel and KitchenStationPickerViewModel both get this one
      // KitchenRepository.
      this.bindKitchenRepository$data_releaseProvider = DoubleCheck.provider((Provider) kitchenRepositoryImplProvider);
      // Built over the shared application scope and Preferences DataStore, and only reached
      // through ThemeRepositoryImpl.
      this.userPreferencesDataSourceProvider = DoubleCheck.provider(new SwitchingProvider<UserPreferencesDataSource>(singletonCImpl, 54));
      this.themeRepositoryImplProvider = new SwitchingProvider<>(singletonCImpl, 53);
      // Both theme use cases read and write through this single repository.
      this.bindThemeRepositoryProvider = DoubleCheck.provider((Provider) themeRepositoryImplProvider);
      // Only BillRepositoryImpl (case 55) uses this API.
      this.provideLocationApiProvider = DoubleCheck.provider(new SwitchingProvider<LocationApi>(singletonCImpl, 56));
    }

    @SuppressWarnings("unchecked")
    private void initialize4(final ApplicationContextModule applicationContextModuleParam) {
      this.billRepositoryImplProvider = new SwitchingProvider<>(singletonCImpl, 55);
      // OrderViewModel and PaymentViewModel share one BillRepository through this wrapper.
      this.bindBillRepository$data_releaseProvider = DoubleCheck.provider((Provider) billRepositoryImplProvider);
      this.printerSettingsRepositoryImplProvider = new SwitchingProvider<>(singletonCImpl, 57);
      // Wraps a repository built from the shared PrinterSettingsStore and PrinterVendor, the same
      // ones ReceiptPrinter was built from.
      this.bindPrinterSettingsRepository$data_releaseProvider = DoubleCheck.provider((Provider) printerSettingsRepositoryImplProvider);
    }

    @Override
    public void injectPelveRoApplication(PelveRoApplication pelveRoApplication) {
      // Called by the application class. Forwards to the helper that sets each field.
      injectPelveRoApplication2(pelveRoApplication);
    }

    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
      // Empty set: no contribution is made to this Hilt option, so Hilt's default fragment-context
      // behaviour applies.
      return Collections.<Boolean>emptySet();
    }

    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
      // A new builder per call. Hilt asks for it when an activity needs its retained component.
      return new ActivityRetainedCBuilder(singletonCImpl);
    }

    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
      // A new builder per service instance.
      return new ServiceCBuilder(singletonCImpl);
    }

    private PelveRoApplication injectPelveRoApplication2(PelveRoApplication instance) {
      // Logging is injected first. The set is rebuilt from the debug-logging factory on this call
      // rather than held in a field.
      PelveRoApplication_MembersInjector.injectAntilogs(instance, setOfAntilog());
      // This get() is the first thing to resolve auth, session and clock providers, so the
      // credentials store, network dependencies and AuthRepositoryImpl are all constructed during
      // application injection.
      PelveRoApplication_MembersInjector.injectInactivityWatcher(instance, inactivityWatcherProvider.get());
      PelveRoApplication_MembersInjector.injectMenuDayOpenRefresher(instance, menuDayOpenRefresherProvider.get());
      // Returns the same gateway instance the next line's RealtimeAutoPrinter is built with,
      // because realtimeGatewayImplProvider is memoized.
      PelveRoApplication_MembersInjector.injectRealtimeGateway(instance, realtimeGatewayImplProvider.get());
      PelveRoApplication_MembersInjector.injectRealtimeAutoPrinter(instance, realtimeAutoPrinterProvider.get());
      return instance;
    }

    /**
     * One class builds all 58 singleton bindings, ids 0 to 57, choosing the branch by id. Every
     * dependency is fetched through singletonCImpl fields at call time, so a branch works only
     * after the constructor has assigned them.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        // Branches return new objects every time. Reuse comes only from the DoubleCheck wrapper
        // around each provider, which also guards concurrent first calls with locking.
        switch (id) {
          case 0: // com.pelvero.session.InactivityWatcher 
          // Takes the shared application scope and clock together with session and auth
          // repositories. The application and MainActivity hold the result.
          return (T) new InactivityWatcher(singletonCImpl.provideApplicationScopeProvider.get(), singletonCImpl.bindSessionRepository$data_releaseProvider.get(), singletonCImpl.bindAuthRepository$data_releaseProvider.get(), singletonCImpl.provideAppClockProvider.get());

          case 1: // kotlinx.coroutines.CoroutineScope 
          // One application-wide CoroutineScope. Cases 0, 3, 11, 23, 32, 36, 42 and 54 all receive
          // this same scope.
          return (T) DataStoreModule_Companion_ProvideApplicationScopeFactory.provideApplicationScope();

          case 2: // com.pelvero.core.data.repository.session.SessionRepositoryImpl 
          // Built from three memoized stores, so session state read here matches what
          // AuthRepositoryImpl writes to the same stores.
          return (T) new SessionRepositoryImpl(singletonCImpl.terminalCredentialsStoreProvider.get(), singletonCImpl.employeeSessionStoreProvider.get(), singletonCImpl.terminalInfoStoreProvider.get());

          case 3: // com.pelvero.core.datastore.credentials.TerminalCredentialsStore 
          // Wraps the encrypted credentials DataStore with the shared scope. The credentials
          // DataStore is reached only through this store.
          return (T) new TerminalCredentialsStore(singletonCImpl.provideApplicationScopeProvider.get(), singletonCImpl.provideTerminalCredentialsDataStoreProvider.get());

          case 4: // androidx.datastore.core.DataStore<com.pelvero.core.datastore.credentials.TerminalCredentials> 
          // Needs the application context and an encrypting serializer. The DataStore is memoized,
          // so the credentials file has a single reader and writer.
          return (T) DataStoreModule_Companion_ProvideTerminalCredentialsDataStoreFactory.provideTerminalCredentialsDataStore(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.terminalCredentialsSerializer());

          case 5: // kotlinx.serialization.json.Json 
          return (T) NetworkModule_ProvideJsonFactory.provideJson();

          case 6: // com.pelvero.core.datastore.security.TinkEncryption 
          // Gets only the application context. Its one consumer in this graph is the credentials
          // serializer.
          return (T) new TinkEncryption(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 7: // com.pelvero.core.data.repository.auth.EmployeeSessionStore 
          // No dependencies. The memoized wrapper makes it a single shared session holder for
          // auth, session and view models.
          return (T) new EmployeeSessionStore();

          case 8: // com.pelvero.core.data.repository.auth.TerminalInfoStore 
          return (T) new TerminalInfoStore();

          case 9: // com.pelvero.core.data.repository.auth.AuthRepositoryImpl 
          // Nine constructor inputs, including both AuthApi bindings and a fresh
          // DeviceWipeCoordinator. This branch runs once, behind the DelegateFactory and its inner
          // DoubleCheck.
          return (T) new AuthRepositoryImpl(singletonCImpl.provideAuthApiProvider.get(), singletonCImpl.terminalCredentialsStoreProvider.get(), singletonCImpl.employeeSessionStoreProvider.get(), singletonCImpl.terminalInfoStoreProvider.get(), singletonCImpl.provideJsonProvider.get(), singletonCImpl.bindEmployeePermissionsGateway$data_releaseProvider.get(), singletonCImpl.unpairReasonStoreProvider.get(), singletonCImpl.deviceWipeCoordinator(), singletonCImpl.provideDeviceBearerAuthApiProvider.get());

          case 10: // com.pelvero.core.network.generated.api.AuthApi 
          // Derived entirely from ApiDependencies, like the other API factory branches.
          return (T) NetworkModule_ProvideAuthApiFactory.provideAuthApi(singletonCImpl.provideApiDependenciesProvider.get());

          case 11: // com.pelvero.core.network.di.ApiDependencies 
          // Passes bindAuthSessionGateway as a Provider without calling get(). ApiDependencies can
          // then be built while AuthRepositoryImpl, which needs it, is still under construction.
          return (T) NetworkModule_ProvideApiDependenciesFactory.provideApiDependencies(singletonCImpl.provideBaseUrlProvider.get(), singletonCImpl.provideDebugLoggingProvider.get(), singletonCImpl.provideJsonProvider.get(), singletonCImpl.terminalCredentialsStoreProvider.get(), singletonCImpl.bindAuthSessionGateway$data_releaseProvider, singletonCImpl.provideApplicationScopeProvider.get(), singletonCImpl.provideHttpClientEngineProvider.get());

          case 12: // java.lang.String 
          return (T) AppNetworkModule_ProvideBaseUrlFactory.provideBaseUrl();

          case 13: // java.lang.Boolean 
          // Unboxed value from the module object is boxed here, because the provider is typed as
          // Boolean.
          return (T) Boolean.valueOf(AppNetworkModule.INSTANCE.provideDebugLogging());

          case 14: // io.ktor.client.engine.HttpClientEngine 
          // Built once, and the single ApiDependencies is made from it.
          return (T) NetworkModule_ProvideHttpClientEngineFactory.provideHttpClientEngine();

          case 15: // com.pelvero.core.data.repository.auth.TransientPermissionsGateway 
          // Built from the shared ApiDependencies and Json, and reached only through the
          // EmployeePermissionsGateway wrapper.
          return (T) new TransientPermissionsGateway(singletonCImpl.provideApiDependenciesProvider.get(), singletonCImpl.provideJsonProvider.get());

          case 16: // com.pelvero.core.data.repository.auth.UnpairReasonStore 
          return (T) new UnpairReasonStore();

          case 17: // androidx.datastore.core.DataStore<androidx.datastore.preferences.core.Preferences> 
          // The shared Preferences DataStore, created from the application context on first use.
          return (T) DataStoreModule_Companion_ProvidePreferencesDataStoreFactory.providePreferencesDataStore(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 18: // com.pelvero.core.data.repository.auth.RoomLocalCacheWiper 
          // Receives the same AppDatabase as the menu catalog DAO, so a wipe affects the data menu
          // reads come from.
          return (T) new RoomLocalCacheWiper(singletonCImpl.provideDatabaseProvider.get());

          case 19: // com.pelvero.core.database.AppDatabase 
          // Room database creation happens here, on first request, not at component construction.
          return (T) DatabaseModule_ProvideDatabaseFactory.provideDatabase(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 20: // com.pelvero.core.data.repository.language.LanguageRepositoryImpl 
          return (T) new LanguageRepositoryImpl();

          case 21: // com.pelvero.core.network.generated.api.AuthApi 
          // Distinct from case 10: this factory also takes the terminal credentials store.
          return (T) NetworkModule_ProvideDeviceBearerAuthApiFactory.provideDeviceBearerAuthApi(singletonCImpl.provideApiDependenciesProvider.get(), singletonCImpl.terminalCredentialsStoreProvider.get());

          case 22: // com.pelvero.core.common.time.AppClock 
          // One clock for the app. Only InactivityWatcher receives it in the shown graph.
          return (T) ClockModule_ProvideAppClockFactory.provideAppClock();

          case 23: // com.pelvero.core.data.repository.menu.MenuDayOpenRefresher 
          // Reads the gate and menu repository, both memoized, on the shared scope.
          return (T) new MenuDayOpenRefresher(singletonCImpl.provideApplicationScopeProvider.get(), singletonCImpl.businessDayGateImplProvider.get(), singletonCImpl.bindMenuRepository$data_releaseProvider.get());

          case 24: // com.pelvero.core.data.repository.businessday.BusinessDayGateImpl 
          // Requesting the gate first also builds both repositories if no one has yet, because
          // they are fetched here.
          return (T) new BusinessDayGateImpl(singletonCImpl.bindBusinessDayRepository$data_releaseProvider.get(), singletonCImpl.bindCashManagementRepository$data_releaseProvider.get());

          case 25: // com.pelvero.core.data.repository.businessday.BusinessDayRepositoryImpl 
          // Every repository branch that parses responses receives the one Json instance from case
          // 5.
          return (T) new BusinessDayRepositoryImpl(singletonCImpl.provideBusinessDaysApiProvider.get(), singletonCImpl.provideJsonProvider.get());

          case 26: // com.pelvero.core.network.generated.api.BusinessDaysApi 
          return (T) NetworkModule_ProvideBusinessDaysApiFactory.provideBusinessDaysApi(singletonCImpl.provideApiDependenciesProvider.get());

          case 27: // com.pelvero.core.data.repository.cashmanagement.CashManagementRepositoryImpl 
          // Needs two separate APIs, cash shift and cash drawers, both built from the same
          // ApiDependencies.
          return (T) new CashManagementRepositoryImpl(singletonCImpl.provideCashShiftApiProvider.get(), singletonCImpl.provideCashDrawersApiProvider.get(), singletonCImpl.provideJsonProvider.get());

          case 28: // com.pelvero.core.network.generated.api.CashShiftApi 
          return (T) NetworkModule_ProvideCashShiftApiFactory.provideCashShiftApi(singletonCImpl.provideApiDependenciesProvider.get());

          case 29: // com.pelvero.core.network.generated.api.CashDrawersApi 
          return (T) NetworkModule_ProvideCashDrawersApiFactory.provideCashDrawersApi(singletonCImpl.provideApiDependenciesProvider.get());

          case 30: // com.pelvero.core.data.repository.menu.MenuRepositoryImpl 
          // Combines the network API with a DAO from the shared database, so the menu repository
          // spans remote and local data.
          return (T) new MenuRepositoryImpl(singletonCImpl.provideMenuApiProvider.get(), singletonCImpl.menuCatalogDao(), singletonCImpl.provideJsonProvider.get());

          case 31: // com.pelvero.core.network.generated.api.MenuApi 
          return (T) NetworkModule_ProvideMenuApiFactory.provideMenuApi(singletonCImpl.provideApiDependenciesProvider.get());

          case 32: // com.pelvero.core.data.repository.realtime.RealtimeGatewayImpl 
          // Takes the hub client under its interface, the device token flow and the application
          // scope.
          return (T) new RealtimeGatewayImpl(singletonCImpl.bindPosHubClient$network_releaseProvider.get(), singletonCImpl.provideDeviceTokenFlowProvider.get(), singletonCImpl.provideApplicationScopeProvider.get());

          case 33: // com.pelvero.core.network.realtime.OkHttpPosHubClient 
          // Uses the same base URL string as the REST APIs, but its own OkHttpClient from case 34
          // rather than the Ktor engine.
          return (T) new OkHttpPosHubClient(singletonCImpl.provideBaseUrlProvider.get(), singletonCImpl.provideRealtimeHttpClientProvider.get(), singletonCImpl.provideJsonProvider.get());

          case 34: // okhttp3.OkHttpClient 
          return (T) RealtimeModule_Companion_ProvideRealtimeHttpClientFactory.provideRealtimeHttpClient();

          case 35: // kotlinx.coroutines.flow.Flow<java.lang.String> 
          // The token flow is derived from the terminal credentials store, so it reflects the
          // stored credentials.
          return (T) RealtimeDataModule_Companion_ProvideDeviceTokenFlowFactory.provideDeviceTokenFlow(singletonCImpl.terminalCredentialsStoreProvider.get());

          case 36: // com.pelvero.core.data.repository.realtime.RealtimeAutoPrinter 
          // Five inputs, all memoized singletons. It prints through the same ReceiptPrinter the
          // payment and history screens use.
          return (T) new RealtimeAutoPrinter(singletonCImpl.realtimeGatewayImplProvider.get(), singletonCImpl.bindOrderHistoryRepository$data_releaseProvider.get(), singletonCImpl.provideReceiptPrinterProvider.get(), singletonCImpl.terminalCredentialsStoreProvider.get(), singletonCImpl.provideApplicationScopeProvider.get());

          case 37: // com.pelvero.core.data.repository.orderhistory.OrderHistoryRepositoryImpl 
          // Needs order and bill APIs, and both are shared with other repositories.
          return (T) new OrderHistoryRepositoryImpl(singletonCImpl.provideOrderApiProvider.get(), singletonCImpl.provideBillApiProvider.get(), singletonCImpl.provideJsonProvider.get());

          case 38: // com.pelvero.core.network.generated.api.OrderApi 
          return (T) NetworkModule_ProvideOrderApiFactory.provideOrderApi(singletonCImpl.provideApiDependenciesProvider.get());

          case 39: // com.pelvero.core.network.generated.api.BillApi 
          return (T) NetworkModule_ProvideBillApiFactory.provideBillApi(singletonCImpl.provideApiDependenciesProvider.get());

          case 40: // com.pelvero.core.printing.ReceiptPrinter 
          // The transport and vendor are fetched once here. Later changes would not rebuild the
          // memoized printer.
          return (T) PrinterModule_ProvideReceiptPrinterFactory.provideReceiptPrinter(singletonCImpl.providePrinterTransportProvider.get(), singletonCImpl.providePrinterVendorProvider.get());

          case 41: // com.pelvero.core.printing.PrinterTransport 
          // The transport is derived from PrinterSettingsStore at the moment of first request.
          return (T) PrinterModule_ProvidePrinterTransportFactory.providePrinterTransport(singletonCImpl.printerSettingsStoreProvider.get());

          case 42: // com.pelvero.core.datastore.printer.PrinterSettingsStore 
          // Shares the Preferences DataStore with UserPreferencesDataSource and
          // DeviceWipeCoordinator, and gets defaults from case 43.
          return (T) new PrinterSettingsStore(singletonCImpl.provideApplicationScopeProvider.get(), singletonCImpl.providePreferencesDataStoreProvider.get(), singletonCImpl.providePrinterDefaultsProvider.get());

          case 43: // com.pelvero.core.datastore.printer.PrinterDefaults 
          return (T) PrinterModule_ProvidePrinterDefaultsFactory.providePrinterDefaults();

          case 44: // com.pelvero.core.printing.PrinterVendor 
          return (T) PrinterModule_ProvidePrinterVendorFactory.providePrinterVendor();

          case 45: // com.pelvero.core.data.repository.attendance.AttendanceRepositoryImpl 
          return (T) new AttendanceRepositoryImpl(singletonCImpl.provideAttendanceApiProvider.get(), singletonCImpl.provideJsonProvider.get());

          case 46: // com.pelvero.core.network.generated.api.AttendanceApi 
          return (T) NetworkModule_ProvideAttendanceApiFactory.provideAttendanceApi(singletonCImpl.provideApiDependenciesProvider.get());

          case 47: // com.pelvero.core.data.repository.attendance.AttendanceGateImpl 
          // No dependencies. It is shared through bindAttendanceGate.
          return (T) new AttendanceGateImpl();

          case 48: // com.pelvero.core.data.repository.dashboard.DashboardRepositoryImpl 
          // The dashboard and order repositories each get the same OrderApi instance, from case
          // 38.
          return (T) new DashboardRepositoryImpl(singletonCImpl.provideOrderApiProvider.get(), singletonCImpl.provideJsonProvider.get());

          case 49: // com.pelvero.core.data.repository.order.OrderRepositoryImpl 
          return (T) new OrderRepositoryImpl(singletonCImpl.provideOrderApiProvider.get(), singletonCImpl.provideJsonProvider.get());

          case 50: // com.pelvero.core.data.repository.kitchen.KitchenAttendanceRepositoryImpl 
          // Takes ApiDependencies directly instead of a generated API, plus the shared Json.
          return (T) new KitchenAttendanceRepositoryImpl(singletonCImpl.provideApiDependenciesProvider.get(), singletonCImpl.provideJsonProvider.get());

          case 51: // com.pelvero.core.data.repository.kitchen.KitchenRepositoryImpl 
          return (T) new KitchenRepositoryImpl(singletonCImpl.providePosKitchenApiProvider.get(), singletonCImpl.provideJsonProvider.get());

          case 52: // com.pelvero.core.network.generated.api.PosKitchenApi 
          return (T) NetworkModule_ProvidePosKitchenApiFactory.providePosKitchenApi(singletonCImpl.provideApiDependenciesProvider.get());

          case 53: // com.pelvero.core.data.repository.theme.ThemeRepositoryImpl 
          // Only reaches preferences through UserPreferencesDataSource, which is memoized
          // separately.
          return (T) new ThemeRepositoryImpl(singletonCImpl.userPreferencesDataSourceProvider.get());

          case 54: // com.pelvero.core.datastore.UserPreferencesDataSource 
          // Built over the shared scope and the shared Preferences DataStore.
          return (T) new UserPreferencesDataSource(singletonCImpl.provideApplicationScopeProvider.get(), singletonCImpl.providePreferencesDataStoreProvider.get());

          case 55: // com.pelvero.core.data.repository.payment.BillRepositoryImpl 
          // The only consumer of LocationApi, and it also shares OrderApi.
          return (T) new BillRepositoryImpl(singletonCImpl.provideLocationApiProvider.get(), singletonCImpl.provideOrderApiProvider.get(), singletonCImpl.provideJsonProvider.get());

          case 56: // com.pelvero.core.network.generated.api.LocationApi 
          return (T) NetworkModule_ProvideLocationApiFactory.provideLocationApi(singletonCImpl.provideApiDependenciesProvider.get());

          case 57: // com.pelvero.core.data.repository.printer.PrinterSettingsRepositoryImpl 
          // Reuses the memoized settings store and vendor that the ReceiptPrinter chain was built
          // from.
          return (T) new PrinterSettingsRepositoryImpl(singletonCImpl.printerSettingsStoreProvider.get(), singletonCImpl.providePrinterVendorProvider.get());

          // An id outside 0 to 57 means a provider was assigned a number with no branch, and it
          // fails with AssertionError on its first get().
          default: throw new AssertionError(id);
        }
      }
    }
  }
}

/*
 * Declares the component tree that wires the app's dependencies, with SingletonC as the root
 * holding the app-wide modules. Each builder module links a parent to a child subcomponent by
 * binding the child's Builder to the library's builder interface. The chain runs from SingletonC
 * to ActivityRetainedC and ServiceC, from ActivityRetainedC to ActivityC and ViewModelC, from
 * ActivityC to FragmentC and ViewC, and from FragmentC to ViewWithFragmentC. View-model
 * registration is split in two: every KeyModule sits in ActivityRetainedC, and every BindsModule
 * sits in ViewModelC.
 */
package com.pelvero;

import com.pelvero.core.data.di.RealtimeDataModule;
import com.pelvero.core.data.di.RepositoryModule;
import com.pelvero.core.database.di.DatabaseModule;
import com.pelvero.core.datastore.di.DataStoreModule;
import com.pelvero.core.network.di.NetworkModule;
import com.pelvero.core.network.di.RealtimeModule;
import com.pelvero.di.AppNetworkModule;
import com.pelvero.di.ClockModule;
import com.pelvero.di.PrinterModule;
import com.pelvero.feature.attendance.AttendanceViewModel_HiltModules;
import com.pelvero.feature.auth.pairing.PairingViewModel_HiltModules;
import com.pelvero.feature.auth.pin.PinLoginViewModel_HiltModules;
import com.pelvero.feature.businessday.BusinessDayViewModel_HiltModules;
import com.pelvero.feature.cashmanagement.CashManagementViewModel_HiltModules;
import com.pelvero.feature.dashboard.DashboardViewModel_HiltModules;
import com.pelvero.feature.kitchendisplay.attendance.KitchenAttendanceViewModel_HiltModules;
import com.pelvero.feature.kitchendisplay.board.KitchenBoardViewModel_HiltModules;
import com.pelvero.feature.kitchendisplay.picker.KitchenStationPickerViewModel_HiltModules;
import com.pelvero.feature.menu.MenuViewModel_HiltModules;
import com.pelvero.feature.orderhistory.OrderHistoryViewModel_HiltModules;
import com.pelvero.feature.orders.OrderViewModel_HiltModules;
import com.pelvero.feature.orders.payment.PaymentViewModel_HiltModules;
import com.pelvero.feature.payments.PaymentsViewModel_HiltModules;
import com.pelvero.feature.settings.SettingsViewModel_HiltModules;
import com.pelvero.feature.tables.TablesViewModel_HiltModules;
import com.pelvero.logging.LoggingModule;
import com.pelvero.navigation.WorkspaceChromeViewModel_HiltModules;

import dagger.Binds;
import dagger.Component;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivitySavedStateHandleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import jakarta.inject.Singleton;

public final class PelveRoApplication_HiltComponents {
  /**
   * Private constructor, because the outer class only groups the nested modules and components.
   */
  private PelveRoApplication_HiltComponents() {
  }

  /**
   * Listing ServiceC under subcomponents lets whichever component installs this module create
   * ServiceC, and the bind exposes its Builder as a ServiceComponentBuilder.
   */
  @dagger.Module(
      subcomponents = ServiceC.class
  )
  abstract interface ServiceCBuilderModule {
    @Binds
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }

  /**
   * Same pattern for ActivityRetainedC; this module is installed in SingletonC, so retained
   * components hang off the application component.
   */
  @dagger.Module(
      subcomponents = ActivityRetainedC.class
  )
  abstract interface ActivityRetainedCBuilderModule {
    @Binds
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  /**
   * Installed in ActivityRetainedC, which makes ActivityC a child of the retained component rather
   * than of SingletonC.
   */
  @dagger.Module(
      subcomponents = ActivityC.class
  )
  abstract interface ActivityCBuilderModule {
    @Binds
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  /**
   * Also installed in ActivityRetainedC, so ViewModelC is a sibling of ActivityC: it sees retained
   * and singleton bindings but none bound only in ActivityC.
   */
  @dagger.Module(
      subcomponents = ViewModelC.class
  )
  abstract interface ViewModelCBuilderModule {
    @Binds
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  /**
   * Installed in ActivityC, so views can draw on activity-level bindings.
   */
  @dagger.Module(
      subcomponents = ViewC.class
  )
  abstract interface ViewCBuilderModule {
    @Binds
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  /**
   * Installed in ActivityC, giving fragments access to activity bindings.
   */
  @dagger.Module(
      subcomponents = FragmentC.class
  )
  abstract interface FragmentCBuilderModule {
    @Binds
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  /**
   * Installed in FragmentC, so views created along with a fragment can also see that fragment's
   * bindings.
   */
  @dagger.Module(
      subcomponents = ViewWithFragmentC.class
  )
  abstract interface ViewWithFragmentCBuilderModule {
    @Binds
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }

  /**
   * The root component, and removing a module from this list drops its bindings from every
   * descendant component as well. It is marked with both the jakarta and the javax Singleton
   * annotation, so bindings scoped with either one can live here. Only ActivityRetainedC and
   * ServiceC are reachable from it directly.
   */
  @Component(
      modules = {
          ApplicationContextModule.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
          ActivityRetainedCBuilderModule.class,
          ServiceCBuilderModule.class,
          AppNetworkModule.class,
          ClockModule.class,
          DataStoreModule.class,
          DatabaseModule.class,
          LoggingModule.class,
          NetworkModule.class,
          PrinterModule.class,
          RealtimeDataModule.class,
          RealtimeModule.class,
          RepositoryModule.class
      }
  )
  @Singleton
  @javax.inject.Singleton
  abstract public static class SingletonC implements PelveRoApplication_GeneratedInjector,
      FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      SingletonComponent,
      GeneratedComponent {
  }

  /**
   * Holds the KeyModule of all 18 view models listed, and each of them has a matching BindsModule
   * in ViewModelC. A new view model needs an entry in both lists to stay paired. This component
   * also installs the retained-lifecycle and saved-state-handle modules.
   */
  @Subcomponent(
      modules = {
          AttendanceViewModel_HiltModules.KeyModule.class,
          BusinessDayViewModel_HiltModules.KeyModule.class,
          CashManagementViewModel_HiltModules.KeyModule.class,
          DashboardViewModel_HiltModules.KeyModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          HiltWrapper_ActivitySavedStateHandleModule.class,
          KitchenAttendanceViewModel_HiltModules.KeyModule.class,
          KitchenBoardViewModel_HiltModules.KeyModule.class,
          KitchenStationPickerViewModel_HiltModules.KeyModule.class,
          MainActivityViewModel_HiltModules.KeyModule.class,
          MenuViewModel_HiltModules.KeyModule.class,
          ActivityCBuilderModule.class,
          ViewModelCBuilderModule.class,
          OrderHistoryViewModel_HiltModules.KeyModule.class,
          OrderViewModel_HiltModules.KeyModule.class,
          PairingViewModel_HiltModules.KeyModule.class,
          PaymentViewModel_HiltModules.KeyModule.class,
          PaymentsViewModel_HiltModules.KeyModule.class,
          PinLoginViewModel_HiltModules.KeyModule.class,
          SettingsViewModel_HiltModules.KeyModule.class,
          TablesViewModel_HiltModules.KeyModule.class,
          WorkspaceChromeViewModel_HiltModules.KeyModule.class
      }
  )
  abstract public static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    // Extends the library builder interface so that ActivityRetainedCBuilderModule can bind it to
    // that type.
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * Implementing MainActivity_GeneratedInjector is what lets MainActivity receive its
   * inactivityWatcher field. The component also supplies the default view-model factories and the
   * creator entry point for activities.
   */
  @Subcomponent(
      modules = {
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class,
          FragmentCBuilderModule.class,
          ViewCBuilderModule.class
      }
  )
  abstract public static class ActivityC implements MainActivity_GeneratedInjector,
      ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint,
      GeneratedComponent {
    // Bound to ActivityComponentBuilder by ActivityCBuilderModule, which ActivityRetainedC
    // installs.
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * Adds no fragment-specific bindings beyond the builder for ViewWithFragmentC, and exposes the
   * default view-model factories for fragments.
   */
  @Subcomponent(
      modules = {
          ViewWithFragmentCBuilderModule.class
      }
  )
  abstract public static class FragmentC implements FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
      GeneratedComponent {
    // Bound to FragmentComponentBuilder by FragmentCBuilderModule inside ActivityC.
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * Installs no modules, so a view component only re-exposes the bindings of ActivityC and the
   * components above it.
   */
  @Subcomponent
  abstract public static class ViewC implements ViewComponent, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * Also installs nothing and inherits every binding from FragmentC and its ancestors.
   */
  @Subcomponent
  abstract public static class ViewWithFragmentC implements ViewWithFragmentComponent,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * Maps each view-model class key to a ViewModel instance through the BindsModules, and the
   * HiltViewModelFactory entry point reads that map. As a child of ActivityRetainedC, its view
   * models can depend on retained-scope and singleton bindings.
   */
  @Subcomponent(
      modules = {
          AttendanceViewModel_HiltModules.BindsModule.class,
          BusinessDayViewModel_HiltModules.BindsModule.class,
          CashManagementViewModel_HiltModules.BindsModule.class,
          DashboardViewModel_HiltModules.BindsModule.class,
          KitchenAttendanceViewModel_HiltModules.BindsModule.class,
          KitchenBoardViewModel_HiltModules.BindsModule.class,
          KitchenStationPickerViewModel_HiltModules.BindsModule.class,
          MainActivityViewModel_HiltModules.BindsModule.class,
          MenuViewModel_HiltModules.BindsModule.class,
          OrderHistoryViewModel_HiltModules.BindsModule.class,
          OrderViewModel_HiltModules.BindsModule.class,
          PairingViewModel_HiltModules.BindsModule.class,
          PaymentViewModel_HiltModules.BindsModule.class,
          PaymentsViewModel_HiltModules.BindsModule.class,
          PinLoginViewModel_HiltModules.BindsModule.class,
          SettingsViewModel_HiltModules.BindsModule.class,
          TablesViewModel_HiltModules.BindsModule.class,
          WorkspaceChromeViewModel_HiltModules.BindsModule.class,
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class
      }
  )
  abstract public static class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint,
      GeneratedComponent {
    // Bound to ViewModelComponentBuilder by ViewModelCBuilderModule inside ActivityRetainedC.
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * Installs no modules, so services see only the bindings of SingletonC.
   */
  @Subcomponent
  abstract public static class ServiceC implements ServiceComponent, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }
}

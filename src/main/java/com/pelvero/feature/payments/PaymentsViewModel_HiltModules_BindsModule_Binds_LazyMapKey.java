package com.pelvero.feature.payments;

// Class name used as the lazy class map key for PaymentsViewModel.
public final class PaymentsViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * Must equal the view model's fully qualified class name, or lookups miss.
   */
  public static String lazyClassKeyName = "com.pelvero.feature.payments.PaymentsViewModel";

  static PaymentsViewModel keepFieldType;
}

/*
 * Holds the fully qualified class-name string used as the lazy map key for the PaymentViewModel
 * binding.
 */
package com.pelvero.feature.orders.payment;

public final class PaymentViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static PaymentViewModel keepFieldType;

  public static String lazyClassKeyName = "com.pelvero.feature.orders.payment.PaymentViewModel";
}

/*
 * Holds the class-name string that keys KeyModule's true flag for PaymentViewModel. It is the same
 * string as the binds key holder.
 */
package com.pelvero.feature.orders.payment;

public final class PaymentViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static PaymentViewModel keepFieldType;

  public static String lazyClassKeyName = "com.pelvero.feature.orders.payment.PaymentViewModel";
}

/*
 * Declares the injection entry point that ActivityC implements for MainActivity.
 */
package com.pelvero;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}

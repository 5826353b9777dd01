package com.pelvero;

public interface PelveRoApplication_GeneratedInjector {
  /**
   * SingletonC implements this interface, so the application-wide component injects
   * PelveRoApplication.
   */
  void injectPelveRoApplication(PelveRoApplication pelveRoApplication);
}

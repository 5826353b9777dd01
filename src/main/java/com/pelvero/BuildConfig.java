package com.pelvero;

public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "com.pelvero";

  public static final String BUILD_TYPE = "release";

  public static final String FLAVOR = "prod";

  public static final int VERSION_CODE = 2;

  public static final String VERSION_NAME = "1.1";

  public static final String BASE_URL = "https://api.till-service.example/";

  public static final String PRINTER_VENDOR = "BIRCH";

  public static final String PRINTER_HOST = "192.168.0.240";

  public static final int PRINTER_PORT = 9100;
}

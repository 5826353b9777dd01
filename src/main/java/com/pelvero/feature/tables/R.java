package com.pelvero.feature.tables;

public final class R {
  private R() {
  }

  public static final class string {
    public static int tables_action_settings=2131755668;

    public static int tables_open_settings=2131755674;

    public static int tables_subtitle=2131755675;

    public static int tables_title=2131755676;

    private string() {
    }
  }
}

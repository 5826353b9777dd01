package com.pelvero;

public final class R {
  private R() {}

  public static final class string {
    public static int action_back = 2131755035;
    public static int action_cancel = 2131755036;
    public static int action_ok = 2131755037;
    public static int action_retry = 2131755038;
    public static int app_name = 2131755045;
    public static int workspace_breadcrumb_new_order = 2131755690;
    public static int workspace_breadcrumb_order_number = 2131755692;
    public static int workspace_breadcrumb_dashboard = 2131755689;
    public static int workspace_breadcrumb_order_history = 2131755691;
    public static int workspace_breadcrumb_payment = 2131755693;
    public static int workspace_breadcrumb_cash_management = 2131755688;
    public static int workspace_breadcrumb_attendance = 2131755687;
    public static int workspace_breadcrumb_settings = 2131755694;

    private string() {}
  }

  public static final class drawable {
    public static int ic_launcher_background = 2131165298;
    public static int ic_launcher_foreground = 2131165299;

    private drawable() {}
  }

  public static final class style {
    public static int Theme_PelveRo = 2131820814;

    private style() {}
  }

  public static final class xml {
    public static int backup_rules = 2131951616;
    public static int data_extraction_rules = 2131951617;
    public static int locales_config = 2131951618;
    public static int network_security_config = 2131951619;

    private xml() {}
  }

  public static final class mipmap {
    public static int ic_launcher = 2131558400;
    public static int ic_launcher_round = 2131558401;

    private mipmap() {}
  }
}

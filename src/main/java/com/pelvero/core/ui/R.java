package com.pelvero.core.ui;

public final class R {
  public static final class string {
    public static int amount_keypad_apply = 2131755039;
    public static int amount_keypad_close = 2131755040;
    public static int amount_rsd_format = 2131755041;
    public static int drawer_picker_placeholder = 2131755211;
    public static int error_view_retry = 2131755213;
    public static int nav_cash_management = 2131755372;
    public static int nav_close_drawer = 2131755373;
    public static int nav_dashboard = 2131755374;
    public static int nav_order_history = 2131755375;
    public static int nav_settings = 2131755376;
    public static int pin_prompt_cancel = 2131755615;
    public static int workspace_active_session = 2131755686;
    public static int workspace_check_in = 2131755695;
    public static int workspace_check_out = 2131755696;
    public static int workspace_logout = 2131755697;
    public static int workspace_menu = 2131755698;
    private string() {}
  }
  private R() {}
}

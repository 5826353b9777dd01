package com.pelvero.feature.settings;

public final class R {
  private R() {
  }

  public static final class string {
    public static int settings_gate_error_incorrect=2131755620;

    public static int settings_gate_error_network=2131755621;

    public static int settings_gate_error_not_allowed=2131755622;

    public static int settings_gate_error_unknown=2131755623;

    public static int settings_gate_title=2131755624;

    public static int settings_language_english=2131755625;

    public static int settings_language_russian=2131755626;

    public static int settings_language_section=2131755627;

    public static int settings_language_serbian=2131755628;

    public static int settings_language_system=2131755629;

    public static int settings_printer_host=2131755630;

    public static int settings_printer_host_invalid=2131755631;

    public static int settings_printer_port=2131755632;

    public static int settings_printer_port_invalid=2131755633;

    public static int settings_printer_save=2131755634;

    public static int settings_printer_saved=2131755635;

    public static int settings_printer_section=2131755636;

    public static int settings_printer_test=2131755637;

    public static int settings_printer_test_failed=2131755638;

    public static int settings_printer_test_sent=2131755639;

    public static int settings_theme_dark=2131755640;

    public static int settings_theme_light=2131755641;

    public static int settings_theme_section=2131755642;

    public static int settings_theme_system=2131755643;

    public static int settings_trends_average=2131755644;

    public static int settings_trends_by_hour=2131755645;

    public static int settings_trends_empty=2131755646;

    public static int settings_trends_error=2131755647;

    public static int settings_trends_orders=2131755648;

    public static int settings_trends_payment_card=2131755649;

    public static int settings_trends_payment_cash=2131755650;

    public static int settings_trends_payment_other=2131755651;

    public static int settings_trends_payments=2131755652;

    public static int settings_trends_revenue=2131755653;

    public static int settings_trends_section=2131755654;

    public static int settings_trends_top_items=2131755655;

    public static int settings_unpair_anyway=2131755656;

    public static int settings_unpair_button=2131755657;

    public static int settings_unpair_cancel=2131755658;

    public static int settings_unpair_confirm=2131755659;

    public static int settings_unpair_confirm_body=2131755660;

    public static int settings_unpair_confirm_title=2131755661;

    public static int settings_unpair_error=2131755662;

    public static int settings_unpair_section=2131755663;

    private string() {
    }
  }
}

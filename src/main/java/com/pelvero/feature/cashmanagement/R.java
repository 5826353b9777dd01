package com.pelvero.feature.cashmanagement;

public final class R {
  private R() {
  }

  public static final class string {
    public static int cash_management_amount_format = 2131755095;

    public static int cash_management_amount_placeholder = 2131755096;

    public static int cash_management_close_back = 2131755097;

    public static int cash_management_close_confirm = 2131755098;

    public static int cash_management_close_count_placeholder = 2131755099;

    public static int cash_management_close_count_subtitle = 2131755100;

    public static int cash_management_close_count_title = 2131755101;

    public static int cash_management_close_counted = 2131755102;

    public static int cash_management_close_day = 2131755103;

    public static int cash_management_close_day_hint = 2131755104;

    public static int cash_management_close_day_prompt = 2131755105;

    public static int cash_management_close_difference = 2131755106;

    public static int cash_management_close_done = 2131755107;

    public static int cash_management_close_expected = 2131755108;

    public static int cash_management_close_shift = 2131755109;

    public static int cash_management_close_variance = 2131755110;

    public static int cash_management_confirm = 2131755111;

    public static int cash_management_error_day_has_open_shifts = 2131755112;

    public static int cash_management_error_day_not_closing = 2131755113;

    public static int cash_management_error_drawer_invalid = 2131755114;

    public static int cash_management_error_network = 2131755115;

    public static int cash_management_error_no_business_day = 2131755116;

    public static int cash_management_error_shift_not_closing = 2131755117;

    public static int cash_management_error_shift_not_found = 2131755118;

    public static int cash_management_error_shift_not_open = 2131755119;

    public static int cash_management_error_transaction_not_accepted = 2131755120;

    public static int cash_management_error_unknown = 2131755121;

    public static int cash_management_expected_cash = 2131755122;

    public static int cash_management_history_empty = 2131755123;

    public static int cash_management_history_type_cash_drop = 2131755124;

    public static int cash_management_history_type_cash_in = 2131755125;

    public static int cash_management_history_type_cash_out = 2131755126;

    public static int cash_management_history_type_initial_float = 2131755127;

    public static int cash_management_history_type_other = 2131755128;

    public static int cash_management_history_type_refund = 2131755129;

    public static int cash_management_history_type_sale = 2131755130;

    public static int cash_management_keypad_subtitle_cash_drop = 2131755131;

    public static int cash_management_keypad_subtitle_cash_in = 2131755132;

    public static int cash_management_keypad_subtitle_cash_out = 2131755133;

    public static int cash_management_keypad_title_cash_drop = 2131755134;

    public static int cash_management_keypad_title_cash_in = 2131755135;

    public static int cash_management_keypad_title_cash_out = 2131755136;

    public static int cash_management_open_shift = 2131755137;

    public static int cash_management_open_shift_subtitle = 2131755138;

    public static int cash_management_pin_incorrect = 2131755139;

    public static int cash_management_pin_network = 2131755140;

    public static int cash_management_pin_not_allowed = 2131755141;

    public static int cash_management_pin_title_cash_drop = 2131755142;

    public static int cash_management_pin_title_cash_in = 2131755143;

    public static int cash_management_pin_title_cash_out = 2131755144;

    public static int cash_management_pin_title_close = 2131755145;

    public static int cash_management_pin_title_close_shift = 2131755146;

    public static int cash_management_pin_unknown = 2131755147;

    public static int cash_management_reason_cash_drop = 2131755148;

    public static int cash_management_reason_cash_in = 2131755149;

    public static int cash_management_reason_cash_out = 2131755150;

    public static int cash_management_tab_cash_drop = 2131755151;

    public static int cash_management_tab_cash_in = 2131755152;

    public static int cash_management_tab_cash_out = 2131755153;

    public static int cash_management_tab_history = 2131755154;

    private string() {
    }
  }
}

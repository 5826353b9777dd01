package com.pelvero.feature.attendance;

public final class R {
  public static final class string {
    public static int attendance_clock_in = 2131755046;
    public static int attendance_clock_out = 2131755047;
    public static int attendance_clocked_in_label = 2131755048;
    public static int attendance_errand_placeholder = 2131755049;
    public static int attendance_errand_title = 2131755050;
    public static int attendance_error_already_clocked_in = 2131755051;
    public static int attendance_error_already_clocked_out = 2131755052;
    public static int attendance_error_already_in_status = 2131755053;
    public static int attendance_error_network = 2131755054;
    public static int attendance_error_no_business_day = 2131755055;
    public static int attendance_error_not_clocked_in = 2131755056;
    public static int attendance_error_purpose_required = 2131755057;
    public static int attendance_error_unknown = 2131755058;
    public static int attendance_im_back = 2131755059;
    public static int attendance_not_clocked_in = 2131755060;
    public static int attendance_offsite_placeholder = 2131755061;
    public static int attendance_offsite_title = 2131755062;
    public static int attendance_presence_meal_break = 2131755063;
    public static int attendance_presence_off_site = 2131755064;
    public static int attendance_presence_on_site = 2131755065;
    public static int attendance_presence_other = 2131755066;
    public static int attendance_presence_personal_errand = 2131755067;
    public static int attendance_presence_rest_break = 2131755068;
    public static int attendance_presence_unaccounted = 2131755069;
    public static int attendance_prompt_close = 2131755070;
    public static int attendance_prompt_confirm = 2131755071;
    public static int attendance_since_label = 2131755072;
    public static int attendance_status_label = 2131755073;
    public static int attendance_unaccounted_help = 2131755074;
    private string() {}
  }
  private R() {}
}

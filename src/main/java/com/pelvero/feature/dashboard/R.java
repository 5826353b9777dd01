package com.pelvero.feature.dashboard;

public final class R {
  private R() {
  }

  public static final class plurals {
    public static int dashboard_items_overflow = 2131623936;

    private plurals() {
    }
  }

  public static final class string {
    public static int dashboard_active_session = 2131755175;

    public static int dashboard_amount_format = 2131755176;

    public static int dashboard_check_in = 2131755177;

    public static int dashboard_check_out = 2131755178;

    public static int dashboard_created_days = 2131755179;

    public static int dashboard_created_hours = 2131755180;

    public static int dashboard_created_just_now = 2131755181;

    public static int dashboard_created_minutes = 2131755182;

    public static int dashboard_empty_title = 2131755183;

    public static int dashboard_error_network = 2131755184;

    public static int dashboard_error_unknown = 2131755185;

    public static int dashboard_filter_all = 2131755186;

    public static int dashboard_filter_pickup = 2131755187;

    public static int dashboard_filter_restaurant = 2131755188;

    public static int dashboard_filter_wolt = 2131755189;

    public static int dashboard_item_line = 2131755190;

    public static int dashboard_new_order = 2131755191;

    public static int dashboard_order_label = 2131755192;

    public static int dashboard_order_number = 2131755193;

    public static int dashboard_sort_by = 2131755194;

    public static int dashboard_sort_time_created = 2131755195;

    public static int dashboard_status_billing = 2131755196;

    public static int dashboard_status_closed = 2131755197;

    public static int dashboard_status_open = 2131755198;

    public static int dashboard_status_pending = 2131755199;

    public static int dashboard_status_ready_for_pickup = 2131755200;

    public static int dashboard_status_voided = 2131755201;

    public static int dashboard_title = 2131755202;

    public static int dashboard_total = 2131755203;

    public static int dashboard_type_delivery = 2131755204;

    public static int dashboard_type_dinein = 2131755205;

    public static int dashboard_type_dinein_table = 2131755206;

    public static int dashboard_type_pickup = 2131755207;

    public static int dashboard_type_wolt = 2131755208;

    public static int new_order_back = 2131755378;

    public static int new_order_delivery_unavailable = 2131755379;

    public static int new_order_dialog_close = 2131755380;

    public static int new_order_dialog_title = 2131755381;

    public static int new_order_dine_in_title = 2131755382;

    public static int new_order_guests = 2131755383;

    public static int new_order_option_delivery = 2131755384;

    public static int new_order_option_pickup = 2131755385;

    public static int new_order_option_restaurant = 2131755386;

    public static int new_order_start = 2131755387;

    public static int new_order_table_number = 2131755388;

    public static int wolt_accept_dont_fire = 2131755680;

    public static int wolt_accept_fire_all = 2131755681;

    public static int wolt_decline = 2131755682;

    public static int wolt_pending_close = 2131755683;

    public static int wolt_pending_item_quantity = 2131755684;

    public static int wolt_pending_retry = 2131755685;

    private string() {
    }
  }
}

package com.pelvero.feature.orderhistory;

public final class R {
  private R() {}

  public static final class string {
    public static int order_history_amount_format = 2131755449;

    public static int order_history_bill_buyer_name = 2131755450;

    public static int order_history_bill_buyer_pib = 2131755451;

    public static int order_history_bill_change = 2131755452;

    public static int order_history_bill_discount = 2131755453;

    public static int order_history_bill_item = 2131755454;

    public static int order_history_bill_number = 2131755455;

    public static int order_history_bill_refunded = 2131755456;

    public static int order_history_bill_tax = 2131755457;

    public static int order_history_bill_total = 2131755458;

    public static int order_history_bill_close = 2131755360;

    public static int order_history_bill_issuer = 2131755361;

    public static int order_history_bill_operator_code = 2131755362;

    public static int order_history_bill_pib = 2131755363;

    public static int order_history_bill_sdc_code = 2131755364;

    public static int order_history_bill_sdc_datetime = 2131755365;

    public static int order_history_bill_tin = 2131755366;

    public static int order_history_complimentary_approved_by = 2131755459;

    public static int order_history_complimentary_no_charge = 2131755460;

    public static int order_history_complimentary_reason = 2131755461;

    public static int order_history_complimentary_title = 2131755462;

    public static int order_history_complimentary_total = 2131755463;

    public static int order_history_empty_title = 2131755464;

    public static int order_history_error_bill_not_found = 2131755465;

    public static int order_history_error_bill_not_paid = 2131755466;

    public static int order_history_error_fiscalization_failed = 2131755467;

    public static int order_history_error_network = 2131755468;

    public static int order_history_error_no_cash_shift = 2131755469;

    public static int order_history_error_print_failed = 2131755470;

    public static int order_history_error_unknown = 2131755471;

    public static int order_history_filter_all = 2131755472;

    public static int order_history_filter_pickup = 2131755473;

    public static int order_history_filter_restaurant = 2131755474;

    public static int order_history_filter_wolt = 2131755475;

    public static int order_history_fiscal_reference = 2131755476;

    public static int order_history_modal_close = 2131755477;

    public static int order_history_modal_type_delivery = 2131755478;

    public static int order_history_modal_type_dinein = 2131755479;

    public static int order_history_modal_type_dinein_table = 2131755480;

    public static int order_history_modal_type_pickup = 2131755481;

    public static int order_history_order_number = 2131755482;

    public static int order_history_payment_card = 2131755483;

    public static int order_history_payment_cash = 2131755484;

    public static int order_history_payment_mixed = 2131755485;

    public static int order_history_payment_other = 2131755486;

    public static int order_history_pin_incorrect = 2131755487;

    public static int order_history_pin_network = 2131755488;

    public static int order_history_pin_not_allowed = 2131755489;

    public static int order_history_pin_title = 2131755490;

    public static int order_history_pin_unknown = 2131755491;

    public static int order_history_refund = 2131755492;

    public static int order_history_reprint = 2131755493;

    public static int order_history_retry = 2131755494;

    public static int order_history_sort_by = 2131755495;

    public static int order_history_sort_time_created = 2131755496;

    public static int order_history_status_closed = 2131755497;

    public static int order_history_status_complimentary = 2131755498;

    public static int order_history_status_partially_refunded = 2131755499;

    public static int order_history_status_refunded = 2131755500;

    public static int order_history_type_delivery = 2131755501;

    public static int order_history_type_dinein = 2131755502;

    public static int order_history_type_dinein_table = 2131755503;

    public static int order_history_type_pickup = 2131755504;

    public static int order_history_type_wolt = 2131755505;

    private string() {}
  }
}

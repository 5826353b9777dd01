package com.pelvero.feature.businessday;

/**
 * feature:businessday 모듈의 문자열 리소스 ID.
 */
public final class R {

  private R() {
  }

  public static final class string {
    private string() {
    }

    public static int business_day_title = 0x7f10004f;
    public static int business_day_start = 0x7f10004e;
    public static int business_day_start_cta = 0x7f100050;
    public static int business_day_retry = 0x7f10004d;
    public static int business_day_no_drawers = 0x7f10004c;
    public static int business_day_error_unknown = 0x7f10004b;
    public static int business_day_error_network = 0x7f10004a;
    public static int business_day_error_drawer_invalid = 0x7f100049;
    public static int business_day_error_already_open = 0x7f100048;
    public static int business_day_amount_dialog_subtitle = 0x7f100047;
  }
}

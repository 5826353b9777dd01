package com.pelvero.feature.payments;

public final class R {
  private R() {
  }

  public static final class string {
    public static int payments_subtitle=2131755604;

    public static int payments_title=2131755605;

    private string() {
    }
  }
}

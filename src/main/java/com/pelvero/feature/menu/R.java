package com.pelvero.feature.menu;

public final class R {
  private R() {}

  public static final class string {
    public static int menu_subtitle = 2131755370;

    public static int menu_title = 2131755371;

    private string() {}
  }
}

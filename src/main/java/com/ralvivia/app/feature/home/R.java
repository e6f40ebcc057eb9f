package com.ralvivia.app.feature.home;

public final class R {
  private R() {}

  public static final class drawable {
    public static int ic_classind_10 = 0x7f0800de;

    public static int ic_classind_12 = 0x7f0800df;

    public static int ic_classind_14 = 0x7f0800e0;

    public static int ic_classind_16 = 0x7f0800e1;

    public static int ic_classind_18 = 0x7f0800e2;

    public static int ic_classind_l = 0x7f0800e3;

    public static int ic_imdb = 0x7f0800e6;

    public static int ic_tmdb = 0x7f0800fd;

    private drawable() {}
  }
}

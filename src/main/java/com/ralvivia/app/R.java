package com.ralvivia.app;

public final class R {
  private R() {}

  public static final class color {
    public static int accent=0x7f060019;

    public static int accent_dark=0x7f06001a;

    public static int accent_light=0x7f06001b;

    public static int background=0x7f060020;

    public static int black=0x7f060025;

    public static int divider=0x7f06005e;

    public static int error=0x7f06005f;

    public static int ic_banner_background=0x7f06006d;

    public static int ic_launcher_background=0x7f06006e;

    public static int on_surface=0x7f060300;

    public static int on_surface_variant=0x7f060301;

    public static int primary=0x7f060302;

    public static int primary_dark=0x7f060303;

    public static int primary_light=0x7f060306;

    public static int secondary=0x7f06030f;

    public static int secondary_dark=0x7f060310;

    public static int secondary_light=0x7f060311;

    public static int shimmer=0x7f060316;

    public static int surface=0x7f060317;

    public static int surface_variant=0x7f060318;

    public static int white=0x7f060323;

    private color() {}
  }

  public static final class drawable {
    public static int ic_menu_buscar=0x7f0800eb;

    public static int ic_menu_configs=0x7f0800ec;

    public static int ic_menu_continuar=0x7f0800ed;

    public static int ic_menu_destaques=0x7f0800ee;

    public static int ic_menu_esportes=0x7f0800ef;

    public static int ic_menu_favoritos=0x7f0800f0;

    public static int ic_menu_filmes=0x7f0800f1;

    public static int ic_menu_guia_tv=0x7f0800f2;

    public static int ic_menu_infantil=0x7f0800f3;

    public static int ic_menu_minha_conta=0x7f0800f4;

    public static int ic_menu_radio=0x7f0800f5;

    public static int ic_menu_series=0x7f0800f6;

    public static int ic_menu_tv_ao_vivo=0x7f0800f7;

    public static int logo_ralvivia=0x7f0800ff;

    public static int logo_gogotv=0x7f080100;

    private drawable() {}
  }

  public static final class mipmap {
    public static int ic_banner=0x7f0f0000;

    public static int ic_banner_foreground=0x7f0f0001;

    public static int ic_launcher=0x7f0f0002;

    public static int ic_launcher_foreground=0x7f0f0003;

    public static int ic_launcher_round=0x7f0f0004;

    private mipmap() {}
  }

  public static final class string {
    public static int app_name=0x7f11001c;

    public static int api_base_url=0x7f110148;

    public static int auth_chooser_title=0x7f11001e;

    public static int auth_email_password=0x7f11001f;

    public static int auth_mac_address=0x7f110020;

    public static int auth_push_activation=0x7f110021;

    public static int auth_qr_code=0x7f110022;

    public static int cancel=0x7f110030;

    public static int error_generic=0x7f11003c;

    public static int error_no_connection=0x7f11004f;

    public static int login_button=0x7f11008c;

    public static int login_email_hint=0x7f11008d;

    public static int login_forgot_password=0x7f11008e;

    public static int login_password_hint=0x7f11008f;

    public static int login_title=0x7f110090;

    public static int nav_browse=0x7f110134;

    public static int nav_home=0x7f110135;

    public static int nav_search=0x7f110136;

    public static int nav_settings=0x7f110137;

    public static int ok=0x7f11013a;

    public static int player_loading=0x7f110140;

    public static int player_pause=0x7f110141;

    public static int player_play=0x7f110142;

    public static int profile_add=0x7f110143;

    public static int profile_selection_title=0x7f110144;

    public static int retry=0x7f110147;

    private string() {}
  }

  public static final class style {
    public static int Theme_RalviVia=0x7f120251;

    private style() {}
  }

  public static final class xml {
    public static int file_provider_paths=0x7f140000;

    private xml() {}
  }
}

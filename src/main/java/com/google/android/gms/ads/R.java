package com.google.android.gms.ads;

public final class R {
  public static final class attr {
    public static final int adSize = 2130771999; //0x7f01001f
    public static final int adSizes = 2130772000; //0x7f010020
    public static final int adUnitId = 2130772001; //0x7f010021
    public static final int buttonSize = 2130772035; //0x7f010043
    public static final int circleCrop = 2130772016; //0x7f010030
    public static final int colorScheme = 2130772036; //0x7f010044
    public static final int imageAspectRatio = 2130772015; //0x7f01002f
    public static final int imageAspectRatioAdjust = 2130772014; //0x7f01002e
    public static final int scopeUris = 2130772037; //0x7f010045
  }
  public static final class color {
    public static final int common_action_bar_splitter = 2131361814; //0x7f0a0016
    public static final int common_google_signin_btn_text_dark = 2131361882; //0x7f0a005a
    public static final int common_google_signin_btn_text_dark_default = 2131361815; //0x7f0a0017
    public static final int common_google_signin_btn_text_dark_disabled = 2131361816; //0x7f0a0018
    public static final int common_google_signin_btn_text_dark_focused = 2131361817; //0x7f0a0019
    public static final int common_google_signin_btn_text_dark_pressed = 2131361818; //0x7f0a001a
    public static final int common_google_signin_btn_text_light = 2131361883; //0x7f0a005b
    public static final int common_google_signin_btn_text_light_default = 2131361819; //0x7f0a001b
    public static final int common_google_signin_btn_text_light_disabled = 2131361820; //0x7f0a001c
    public static final int common_google_signin_btn_text_light_focused = 2131361821; //0x7f0a001d
    public static final int common_google_signin_btn_text_light_pressed = 2131361822; //0x7f0a001e
    public static final int common_plus_signin_btn_text_dark = 2131361884; //0x7f0a005c
    public static final int common_plus_signin_btn_text_dark_default = 2131361823; //0x7f0a001f
    public static final int common_plus_signin_btn_text_dark_disabled = 2131361824; //0x7f0a0020
    public static final int common_plus_signin_btn_text_dark_focused = 2131361825; //0x7f0a0021
    public static final int common_plus_signin_btn_text_dark_pressed = 2131361826; //0x7f0a0022
    public static final int common_plus_signin_btn_text_light = 2131361885; //0x7f0a005d
    public static final int common_plus_signin_btn_text_light_default = 2131361827; //0x7f0a0023
    public static final int common_plus_signin_btn_text_light_disabled = 2131361828; //0x7f0a0024
    public static final int common_plus_signin_btn_text_light_focused = 2131361829; //0x7f0a0025
    public static final int common_plus_signin_btn_text_light_pressed = 2131361830; //0x7f0a0026
  }
  public static final class dimen {
  }
  public static final class drawable {
    public static final int common_full_open_on_phone = 2130837567; //0x7f02003f
    public static final int common_google_signin_btn_icon_dark = 2130837568; //0x7f020040
    public static final int common_google_signin_btn_icon_dark_disabled = 2130837569; //0x7f020041
    public static final int common_google_signin_btn_icon_dark_focused = 2130837570; //0x7f020042
    public static final int common_google_signin_btn_icon_dark_normal = 2130837571; //0x7f020043
    public static final int common_google_signin_btn_icon_dark_pressed = 2130837572; //0x7f020044
    public static final int common_google_signin_btn_icon_light = 2130837573; //0x7f020045
    public static final int common_google_signin_btn_icon_light_disabled = 2130837574; //0x7f020046
    public static final int common_google_signin_btn_icon_light_focused = 2130837575; //0x7f020047
    public static final int common_google_signin_btn_icon_light_normal = 2130837576; //0x7f020048
    public static final int common_google_signin_btn_icon_light_pressed = 2130837577; //0x7f020049
    public static final int common_google_signin_btn_text_dark = 2130837578; //0x7f02004a
    public static final int common_google_signin_btn_text_dark_disabled = 2130837579; //0x7f02004b
    public static final int common_google_signin_btn_text_dark_focused = 2130837580; //0x7f02004c
    public static final int common_google_signin_btn_text_dark_normal = 2130837581; //0x7f02004d
    public static final int common_google_signin_btn_text_dark_pressed = 2130837582; //0x7f02004e
    public static final int common_google_signin_btn_text_light = 2130837583; //0x7f02004f
    public static final int common_google_signin_btn_text_light_disabled = 2130837584; //0x7f020050
    public static final int common_google_signin_btn_text_light_focused = 2130837585; //0x7f020051
    public static final int common_google_signin_btn_text_light_normal = 2130837586; //0x7f020052
    public static final int common_google_signin_btn_text_light_pressed = 2130837587; //0x7f020053
    public static final int common_ic_googleplayservices = 2130837588; //0x7f020054
    public static final int common_plus_signin_btn_icon_dark = 2130837589; //0x7f020055
    public static final int common_plus_signin_btn_icon_dark_disabled = 2130837590; //0x7f020056
    public static final int common_plus_signin_btn_icon_dark_focused = 2130837591; //0x7f020057
    public static final int common_plus_signin_btn_icon_dark_normal = 2130837592; //0x7f020058
    public static final int common_plus_signin_btn_icon_dark_pressed = 2130837593; //0x7f020059
    public static final int common_plus_signin_btn_icon_light = 2130837594; //0x7f02005a
    public static final int common_plus_signin_btn_icon_light_disabled = 2130837595; //0x7f02005b
    public static final int common_plus_signin_btn_icon_light_focused = 2130837596; //0x7f02005c
    public static final int common_plus_signin_btn_icon_light_normal = 2130837597; //0x7f02005d
    public static final int common_plus_signin_btn_icon_light_pressed = 2130837598; //0x7f02005e
    public static final int common_plus_signin_btn_text_dark = 2130837599; //0x7f02005f
    public static final int common_plus_signin_btn_text_dark_disabled = 2130837600; //0x7f020060
    public static final int common_plus_signin_btn_text_dark_focused = 2130837601; //0x7f020061
    public static final int common_plus_signin_btn_text_dark_normal = 2130837602; //0x7f020062
    public static final int common_plus_signin_btn_text_dark_pressed = 2130837603; //0x7f020063
    public static final int common_plus_signin_btn_text_light = 2130837604; //0x7f020064
    public static final int common_plus_signin_btn_text_light_disabled = 2130837605; //0x7f020065
    public static final int common_plus_signin_btn_text_light_focused = 2130837606; //0x7f020066
    public static final int common_plus_signin_btn_text_light_normal = 2130837607; //0x7f020067
    public static final int common_plus_signin_btn_text_light_pressed = 2130837608; //0x7f020068
  }
  public static final class id {
    public static final int adjust_height = 2131427350; //0x7f0b0016
    public static final int adjust_width = 2131427351; //0x7f0b0017
    public static final int auto = 2131427360; //0x7f0b0020
    public static final int dark = 2131427361; //0x7f0b0021
    public static final int icon_only = 2131427357; //0x7f0b001d
    public static final int light = 2131427362; //0x7f0b0022
    public static final int none = 2131427342; //0x7f0b000e
    public static final int normal = 2131427338; //0x7f0b000a
    public static final int standard = 2131427358; //0x7f0b001e
    public static final int wide = 2131427359; //0x7f0b001f
    public static final int wrap_content = 2131427365; //0x7f0b0025
  }
  public static final class integer {
    public static final int google_play_services_version = 2131230721; //0x7f080001
  }
  public static final class layout {
  }
  public static final class raw {
  }
  public static final class string {
    public static final int accept = 2131034160; //0x7f040030
    public static final int auth_google_play_services_client_facebook_display_name = 2131034162; //0x7f040032
    public static final int auth_google_play_services_client_google_display_name = 2131034163; //0x7f040033
    public static final int common_google_play_services_api_unavailable_text = 2131034127; //0x7f04000f
    public static final int common_google_play_services_enable_button = 2131034128; //0x7f040010
    public static final int common_google_play_services_enable_text = 2131034129; //0x7f040011
    public static final int common_google_play_services_enable_title = 2131034130; //0x7f040012
    public static final int common_google_play_services_install_button = 2131034131; //0x7f040013
    public static final int common_google_play_services_install_text_phone = 2131034132; //0x7f040014
    public static final int common_google_play_services_install_text_tablet = 2131034133; //0x7f040015
    public static final int common_google_play_services_install_title = 2131034134; //0x7f040016
    public static final int common_google_play_services_invalid_account_text = 2131034135; //0x7f040017
    public static final int common_google_play_services_invalid_account_title = 2131034136; //0x7f040018
    public static final int common_google_play_services_network_error_text = 2131034137; //0x7f040019
    public static final int common_google_play_services_network_error_title = 2131034138; //0x7f04001a
    public static final int common_google_play_services_notification_ticker = 2131034139; //0x7f04001b
    public static final int common_google_play_services_restricted_profile_text = 2131034140; //0x7f04001c
    public static final int common_google_play_services_restricted_profile_title = 2131034141; //0x7f04001d
    public static final int common_google_play_services_sign_in_failed_text = 2131034142; //0x7f04001e
    public static final int common_google_play_services_sign_in_failed_title = 2131034143; //0x7f04001f
    public static final int common_google_play_services_unknown_issue = 2131034144; //0x7f040020
    public static final int common_google_play_services_unsupported_text = 2131034145; //0x7f040021
    public static final int common_google_play_services_unsupported_title = 2131034146; //0x7f040022
    public static final int common_google_play_services_update_button = 2131034147; //0x7f040023
    public static final int common_google_play_services_update_text = 2131034148; //0x7f040024
    public static final int common_google_play_services_update_title = 2131034149; //0x7f040025
    public static final int common_google_play_services_updating_text = 2131034150; //0x7f040026
    public static final int common_google_play_services_updating_title = 2131034151; //0x7f040027
    public static final int common_google_play_services_wear_update_text = 2131034152; //0x7f040028
    public static final int common_open_on_phone = 2131034153; //0x7f040029
    public static final int common_signin_button_text = 2131034154; //0x7f04002a
    public static final int common_signin_button_text_long = 2131034155; //0x7f04002b
    public static final int create_calendar_message = 2131034166; //0x7f040036
    public static final int create_calendar_title = 2131034167; //0x7f040037
    public static final int decline = 2131034168; //0x7f040038
    public static final int store_picture_message = 2131034176; //0x7f040040
    public static final int store_picture_title = 2131034177; //0x7f040041
  }
  public static final class style {
    public static final int Theme_IAPTheme = 2131296438; //0x7f0900b6
  }
  public static final class styleable {
    public static final int[] AdsAttrs = {
      0x7f01001f, 0x7f010020, 0x7f010021
    };
    public static final int AdsAttrs_adSize = 0;
    public static final int AdsAttrs_adSizes = 1;
    public static final int AdsAttrs_adUnitId = 2;
    public static final int[] LoadingImageView = {
      0x7f01002e, 0x7f01002f, 0x7f010030
    };
    public static final int LoadingImageView_circleCrop = 2;
    public static final int LoadingImageView_imageAspectRatio = 1;
    public static final int LoadingImageView_imageAspectRatioAdjust = 0;
    public static final int[] SignInButton = {
      0x7f010043, 0x7f010044, 0x7f010045
    };
    public static final int SignInButton_buttonSize = 0;
    public static final int SignInButton_colorScheme = 1;
    public static final int SignInButton_scopeUris = 2;
  };
}

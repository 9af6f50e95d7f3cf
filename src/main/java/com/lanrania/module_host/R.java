package com.lanrania.module_host;

/** Application-specific resources */
public final class R {
  private R() {}

  public static final class color {
    private color() {}

    public static int black = 0x7f050021;

    public static int bottom_edit_bg_color = 0x7f05002f;

    public static int colorAccent = 0x7f05003e;

    public static int colorOnPrimary = 0x7f05003f;

    public static int colorOnSecondary = 0x7f050040;

    public static int colorPrimary = 0x7f050041;

    public static int colorPrimaryDark = 0x7f050042;

    public static int colorPrimaryVariant = 0x7f050043;

    public static int colorSecondary = 0x7f050044;

    public static int colorSecondaryVariant = 0x7f050045;

    public static int host_black = 0x7f050085;

    public static int host_tab_selected_color = 0x7f050086;

    public static int host_tab_un_select_color = 0x7f050087;

    public static int host_white = 0x7f050088;

    public static int module_main_bg_color = 0x7f05025a;

    public static int other_text_color = 0x7f050295;

    public static int transparent = 0x7f0502e0;

    public static int white = 0x7f0502eb;
  }

  public static final class drawable {
    private drawable() {}

    public static int list_shape_progress_splsh = 0x7f07030d;

    public static int shape_dialog_privacy_bg = 0x7f0703c8;

    public static int shape_dialog_privacy_confirm_bg = 0x7f0703c9;

    public static int shape_hot_page_finish_btn_bg = 0x7f0703d1;

    public static int shape_item_add_card_bg = 0x7f0703d2;

    public static int shape_item_add_card_btn_bg = 0x7f0703d3;

    public static int shape_item_record_card_title_bg = 0x7f0703d4;

    public static int shape_progress_splsh = 0x7f0703de;

    public static int shape_progress_splsh_ed = 0x7f0703df;

    public static int shape_read_card_end_bg = 0x7f0703e0;

    public static int shape_read_card_going_bg = 0x7f0703e1;

    public static int splash_drawable = 0x7f0703eb;

    public static int story_navigation_dock = 0x7f0703ec;
  }

  public static final class id {
    private id() {}

    public static int adContainer = 0x7f08004c;

    public static int adFrameLayout = 0x7f08004d;

    public static int cancel = 0x7f0800a1;

    public static int confirm = 0x7f0800c2;

    public static int content = 0x7f0800c9;

    public static int ivTabIcon = 0x7f080173;

    public static int line = 0x7f080189;

    public static int magicIndicator = 0x7f08019a;

    public static int progressLine = 0x7f080218;

    public static int tabSurface = 0x7f080299;

    public static int title = 0x7f0802ba;

    public static int tvTabName = 0x7f080309;

    public static int tvTitle = 0x7f08030c;

    public static int viewPager = 0x7f08039a;
  }

  public static final class layout {
    private layout() {}

    public static int activity_main = 0x7f0b0020;

    public static int activity_splash_layout = 0x7f0b0023;

    public static int dialog_privacy_agreement = 0x7f0b003f;

    public static int item_tab_layout = 0x7f0b004e;

    public static int module_host_tab_item_layout = 0x7f0b00d3;
  }

  public static final class mipmap {
    private mipmap() {}

    public static int home_int = 0x7f0d0014;

    public static int home_nor = 0x7f0d0015;

    public static int profile_int = 0x7f0d004b;

    public static int profile_nor = 0x7f0d004c;

    public static int return_page = 0x7f0d004d;
  }

  public static final class string {
    private string() {}

    public static int privacy_agreement_content = 0x7f1001e3;

    public static int user_pro_with_wrap = 0x7f100277;

    public static int user_server_with_wrap = 0x7f100278;
  }

  public static final class style {
    private style() {}

    public static int AppTheme_NoTitle_FullScreen = 0x7f11000b;

    public static int AppTheme_Splash = 0x7f11000c;

    public static int BaseAppTheme = 0x7f11011e;

    public static int CommonDialogStyle = 0x7f110125;

    public static int Shape_RoundImageStyle_12 = 0x7f1101ae;

    public static int Shape_RoundImageStyle_8 = 0x7f1101b0;

    public static int Shape_RoundImageStyle_All_8 = 0x7f1101b1;

    public static int StyleBaseDialog = 0x7f1101b4;

    public static int StyleBaseTranslucentDialog = 0x7f1101b5;

    public static int StyleBaseTranslucentPassClickDialog = 0x7f1101b6;

    public static int circleImageStyle = 0x7f110481;

    public static int dialog = 0x7f110483;
  }
}

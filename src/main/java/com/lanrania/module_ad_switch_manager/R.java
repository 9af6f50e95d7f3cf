package com.lanrania.module_ad_switch_manager;

public final class R {
    private R() {}

    public static final class drawable {
        /** 弹窗 关闭按钮 */
        public static int adsm_icon_close = 2131165603;
        public static int lib_ad_tool_ic_cancel = 2131165964;
        public static int shape_btn_gradient1 = 2131166148;
        public static int shape_btn_gradient2 = 2131166149;
        public static int shape_popup_dialog_bg = 2131166173;

        private drawable() {}
    }

    public static final class id {
        public static int constraintLayout = 2131230918;
        public static int container = 2131230920;
        public static int ivClose = 2131231080;
        public static int tvAd = 2131231458;
        public static int tvCancel = 2131231463;
        public static int tvTitle = 2131231500;
        public static int tvVip = 2131231505;

        private id() {}
    }

    public static final class layout {
        public static int dialog_incentive_mode_tip = 2131427388;
        public static int dialog_popup_config = 2131427390;

        private layout() {}
    }

    public static final class mipmap {
        public static int adsm_bg_tc = 2131558402;

        private mipmap() {}
    }

    public static final class style {
        public static int StylePopupDialog = 2131820983;

        private style() {}
    }

}

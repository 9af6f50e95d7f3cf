package com.lanrania.permission;

public final class R {
    private R() {}

    public static final class color {
        private color() {}
        public static int perm_dialog_bg_color = 2131034774;
        public static int perm_dialog_cancel_color = 2131034775;
        public static int perm_dialog_title_color = 2131034776;
    }

    public static final class drawable {
        private drawable() {}
        public static int perm_dialog_bg = 2131166043;
        public static int perm_dialog_bg_dark = 2131166044;
        public static int perm_icon_calendar = 2131166045;
        public static int perm_icon_camera = 2131166046;
        public static int perm_icon_microphone = 2131166047;
        public static int perm_icon_orientation = 2131166048;
        public static int perm_icon_photoalbum = 2131166049;
        public static int perm_icon_sensor = 2131166050;
        public static int perm_icon_shutdown = 2131166051;
        public static int perm_icon_store = 2131166052;
        public static int perm_icon_telephone = 2131166053;
        public static int perm_shape_cancel_btn_bg = 2131166054;
        public static int perm_shape_confirm_btn_bg = 2131166055;
        public static int perm_shape_confirm_btn_bg_small = 2131166056;
        public static int perm_shape_icon_bg = 2131166057;
    }

    public static final class id {
        private id() {}
        public static int dialogRoot = 2131230950;
        public static int ivClose = 2131231080;
        public static int rlContent = 2131231287;
        public static int tvCancel = 2131231463;
        public static int tvConfirm = 2131231467;
        public static int tvContent = 2131231468;
        public static int tvTitle = 2131231500;
        public static int tvTop = 2131231501;
    }

    public static final class layout {
        private layout() {}
        public static int layout_perm_dialog_after = 2131427516;
        public static int layout_perm_dialog_preview = 2131427517;
        public static int layout_perm_dialog_tip_mask = 2131427518;
    }

    public static final class style {
        private style() {}
        public static int PermBaseDialog = 2131820879;
    }
}

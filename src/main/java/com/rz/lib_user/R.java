package com.rz.lib_user;

public final class R {
    private R() {
    }

    public static final class anim {
        private anim() {
        }

        public static int in_activity = 2130772042;
        public static int out_activity = 2130772056;
    }

    public static final class drawable {
        private drawable() {
        }

        public static int one_key_login_bg = 2131166041;
        public static int one_key_login_dialog_bg = 2131166042;
        public static int select_privacy_bg = 2131166145;
        public static int shape_about_card_bg = 2131166146;
        public static int shape_about_item_bg = 2131166147;
        public static int shape_buy_bottom_bg = 2131166150;
        public static int shape_common_user_btn_bg = 2131166151;
        public static int shape_feedback_bg_light = 2131166154;
        public static int shape_feedback_commit_bg_light = 2131166155;
        public static int shape_good_medal_bg = 2131166158;
        public static int shape_good_sel_bg = 2131166159;
        public static int shape_good_un_sel_bg = 2131166160;
        public static int shape_login_confirm_sel_bg = 2131166165;
        public static int shape_login_confirm_un_sel_bg = 2131166166;
        public static int shape_login_input_bg = 2131166167;
        public static int shape_login_sms_sel_bg = 2131166168;
        public static int shape_mine_bg_dark = 2131166169;
        public static int shape_mine_bg_light = 2131166170;
        public static int shape_one_click_login_btn_bg = 2131166171;
        public static int shape_pay_status = 2131166172;
        public static int shape_setting_item_bg = 2131166178;
        public static int shape_user_danger_btn_bg = 2131166179;
        public static int shape_user_evaluation_bg = 2131166180;
        public static int shape_user_evaluation_sign_bg = 2131166181;
        public static int shape_user_page_bg = 2131166182;
        public static int shape_user_risk_tip_bg = 2131166183;
        public static int shape_vip_buy_bg = 2131166184;
        public static int shape_vip_buy_common_bg = 2131166185;
        public static int shape_yzm_login_btn_bg = 2131166186;
    }

    public static final class id {
        private id() {
        }

        public static int accountCard = 2131230771;
        public static int actionContainer = 2131230772;
        public static int actionLayout = 2131230775;
        public static int bg = 2131230848;
        public static int btnAliPay = 2131230869;
        public static int btnWechatPay = 2131230872;
        public static int captchaContainer = 2131230884;
        public static int clBottom = 2131230899;
        public static int clCurGood = 2131230900;
        public static int clPayWay = 2131230901;
        public static int clTop = 2131230902;
        public static int clUserInfo = 2131230903;
        public static int contentLayout = 2131230922;
        public static int contentSecondary = 2131230924;
        public static int edCaptcha = 2131230976;
        public static int edPhone = 2131230977;
        public static int edSms = 2131230978;
        public static int etFeedbackContent = 2131230987;
        public static int etPhotoNumber = 2131230988;
        public static int fgx1 = 2131230993;
        public static int imageView = 2131231045;
        public static int imageView2 = 2131231046;
        public static int imageView3 = 2131231047;
        public static int imgBack = 2131231048;
        public static int imgBg = 2131231049;
        public static int imgCheckBox = 2131231050;
        public static int infoCard = 2131231064;
        public static int ivAddPhoto = 2131231071;
        public static int ivAvatar = 2131231072;
        public static int ivBack = 2131231073;
        public static int ivBanner = 2131231074;
        public static int ivCancel = 2131231076;
        public static int ivCaptcha = 2131231077;
        public static int ivChoose = 2131231078;
        public static int ivClearPhone = 2131231079;
        public static int ivContent = 2131231081;
        public static int ivDelete = 2131231082;
        public static int ivLogo = 2131231085;
        public static int ivPhoto = 2131231086;
        public static int ivPurchase = 2131231089;
        public static int ivQuitLogin = 2131231090;
        public static int ivTop = 2131231095;
        public static int ivUserArrow = 2131231096;
        public static int llUserInfo = 2131231124;
        public static int nsv = 2131231216;
        public static int privacyContainer = 2131231252;
        public static int privacyLayout = 2131231253;
        public static int riskCard = 2131231286;
        public static int rvContent = 2131231294;
        public static int rvFeedbackType = 2131231295;
        public static int rvGoods = 2131231296;
        public static int rvPhoto = 2131231297;
        public static int rvUserEvaluationContent = 2131231298;
        public static int scrollContent = 2131231305;
        public static int titleBar = 2131231419;
        public static int tv1 = 2131231455;
        public static int tvAccountAction = 2131231456;
        public static int tvAccountStatus = 2131231457;
        public static int tvAppDesc = 2131231459;
        public static int tvAppName = 2131231460;
        public static int tvAppVersion = 2131231461;
        public static int tvCommitFeedback = 2131231465;
        public static int tvCompanyName = 2131231466;
        public static int tvContent = 2131231468;
        public static int tvCurGoodDesc = 2131231469;
        public static int tvCurrentPrice = 2131231470;
        public static int tvEvaluationSign = 2131231471;
        public static int tvExit = 2131231472;
        public static int tvFeedbackType = 2131231473;
        public static int tvHH = 2131231474;
        public static int tvInfoTitle = 2131231475;
        public static int tvLogin = 2131231478;
        public static int tvLoginStatusTip = 2131231479;
        public static int tvLoginTip = 2131231480;
        public static int tvLoginTitle = 2131231481;
        public static int tvMM = 2131231482;
        public static int tvMarket = 2131231483;
        public static int tvMedal = 2131231484;
        public static int tvName = 2131231485;
        public static int tvOff = 2131231486;
        public static int tvOriginalPrice = 2131231487;
        public static int tvOtherLogin = 2131231488;
        public static int tvPageTitle = 2131231489;
        public static int tvPayWayTitle = 2131231490;
        public static int tvPhone = 2131231491;
        public static int tvPrivacyPolicy = 2131231492;
        public static int tvRefreshCaptcha = 2131231493;
        public static int tvRemarks = 2131231494;
        public static int tvSS = 2131231495;
        public static int tvSms = 2131231496;
        public static int tvTitle = 2131231500;
        public static int tvUserName = 2131231502;
        public static int tvUserService = 2131231503;
        public static int tvVipExpire = 2131231506;
        public static int tvVipName = 2131231507;
        public static int tvVipProtocol = 2131231508;
        public static int tvVipStatus = 2131231509;
        public static int webView = 2131231652;
    }

    public static final class layout {
        private layout() {
        }

        public static int activity_about_us_layout = 2131427356;
        public static int activity_feedback_layout = 2131427358;
        public static int activity_login_layout = 2131427359;
        public static int activity_one_click_login_layout = 2131427361;
        public static int activity_privacy_layout = 2131427362;
        public static int activity_user_manger_layout = 2131427365;
        public static int activity_vip_layout = 2131427367;
        public static int dialog_retention = 2131427392;
        public static int fragment_mine_layout = 2131427397;
        public static int item_feedback_photo_layout = 2131427403;
        public static int item_feedback_type_layout = 2131427404;
        public static int item_setting_layout = 2131427405;
        public static int item_user_evaluation_layout = 2131427407;
        public static int item_vip_goods_layout = 2131427409;
        public static int one_key_login_dialog_top_title_layout = 2131427578;
    }

    public static final class mipmap {
        private mipmap() {
        }

        public static int aboutus = 2131558400;
        public static int agreement = 2131558403;
        public static int avatar_1 = 2131558404;
        public static int avatar_2 = 2131558405;
        public static int avatar_3 = 2131558406;
        public static int avatar_4 = 2131558407;
        public static int avatar_5 = 2131558408;
        public static int avatar_6 = 2131558409;
        public static int banner_vip_activated = 2131558410;
        public static int banner_vip_not_activated = 2131558412;
        public static int feedback = 2131558419;
        public static int icon_aboutme_mine_dark = 2131558427;
        public static int icon_aboutme_mine_light = 2131558428;
        public static int icon_add_photo_advice_dark = 2131558429;
        public static int icon_add_photo_advice_light = 2131558430;
        public static int icon_al_pay = 2131558431;
        public static int icon_close_advice_dark = 2131558432;
        public static int icon_close_advice_light = 2131558433;
        public static int icon_close_pop = 2131558434;
        public static int icon_contactme__mine_dark = 2131558435;
        public static int icon_contactme__mine_light = 2131558436;
        public static int icon_feedback_mine_dark = 2131558437;
        public static int icon_feedback_mine_light = 2131558438;
        public static int icon_privacy_sel_bg = 2131558441;
        public static int icon_privacy_un_sel_bg = 2131558442;
        public static int icon_privacypolicy_mine_dark = 2131558443;
        public static int icon_privacypolicy_mine_light = 2131558444;
        public static int icon_right_mine_dark = 2131558445;
        public static int icon_right_mine_light = 2131558446;
        public static int icon_sel_problem_dark = 2131558447;
        public static int icon_sel_problem_light = 2131558448;
        public static int icon_shutdown_dialog = 2131558449;
        public static int icon_unsel_problem_dark = 2131558450;
        public static int icon_unsel_problem_light = 2131558451;
        public static int icon_use_nor = 2131558452;
        public static int icon_use_sel = 2131558453;
        public static int icon_user_bg_time_s = 2131558454;
        public static int icon_user_icon_time_fh = 2131558455;
        public static int icon_useragreement_mine_dark = 2131558456;
        public static int icon_useragreement_mine_light = 2131558457;
        public static int icon_wx_pay = 2131558458;
        public static int image_header = 2131558461;
        public static int pic_tourist_mine = 2131558470;
        public static int pop_payment_retention = 2131558473;
        public static int privacy = 2131558474;
        public static int return_page = 2131558477;
        public static int return_page_white = 2131558478;
        public static int right = 2131558479;
    }

    public static final class string {
        private string() {
        }

        public static int privacy_user_login = 2131755492;
        public static int user_pro_with_wrap = 2131755639;
        public static int user_server_with_wrap = 2131755640;
    }

    public static final class style {
        private style() {
        }

        public static int CircleStyle = 2131820836;
        public static int Shape_RoundImageStyle_16 = 2131820975;
        public static int StyleBaseDialog = 2131820980;
        public static int authsdk_activity_dialog = 2131821691;
        public static int circleImageStyle = 2131821697;
    }
}

package com.lanrania.module_custom;

public final class R {
    private R() {
    }

    public static final class drawable {
        private drawable() {
        }

        public static int bg_videofree_first_times = 2131165618;
        public static int seekbar_background_videofree = 2131166143;
        public static int seekbar_thumb_videofree = 2131166144;
        public static int story_timer = 2131166189;
    }

    public static final class id {
        private id() {
        }

        public static int adFrameLayout = 2131230797;
        public static int bg = 2131230848;
        public static int guidelineH1 = 2131231025;
        public static int guidelineH2 = 2131231026;
        public static int guidelineH3 = 2131231027;
        public static int guidelineV1 = 2131231028;
        public static int guidelineV2 = 2131231029;
        public static int ivBack = 2131231073;
        public static int ivClose = 2131231080;
        public static int ivContent = 2131231081;
        public static int ivText = 2131231092;
        public static int ivTitle = 2131231093;
        public static int ivToVideo = 2131231094;
        public static int ll1 = 2131231121;
        public static int ll2 = 2131231122;
        public static int rvContent = 2131231294;
        public static int seekBarVideoFree = 2131231335;
        public static int text = 2131231399;
        public static int tvIsFreeText = 2131231476;
        public static int tvList = 2131231477;
        public static int tvTime = 2131231498;
        public static int tvTimeText = 2131231499;
        public static int tvTitle = 2131231500;
        public static int tvViews = 2131231504;
        public static int videoPlayer = 2131231639;
        public static int webView = 2131231652;
    }

    public static final class layout {
        private layout() {
        }

        public static int activity_article_details_layout = 2131427357;
        public static int activity_video_play_layout = 2131427366;
        public static int dialog_videofree_ad = 2131427393;
        public static int dialog_videofree_ad_already = 2131427394;
        public static int dialog_videofree_ad_finish = 2131427395;
        public static int fragment_home_layout = 2131427396;
        public static int item_article_content_layout = 2131427400;
        public static int item_video_content_layout = 2131427408;
    }

    public static final class mipmap {
        private mipmap() {
        }

        public static int banner_vip_ad = 2131558411;
        public static int bg_dayfree = 2131558413;
        public static int bg_dayfree_pop = 2131558414;
        public static int bg_free_pop = 2131558415;
        public static int bg_videofree_pop = 2131558416;
        public static int button_reward = 2131558417;
        public static int button_video = 2131558418;
        public static int icon_page_back = 2131558439;
        public static int image_advi = 2131558459;
        public static int image_button = 2131558460;
        public static int image_tap = 2131558462;
        public static int story_app_icon = 2131558480;
        public static int story_arrow_left = 2131558481;
        public static int story_arrow_right = 2131558482;
        public static int story_book = 2131558483;
        public static int story_chevron = 2131558484;
        public static int story_download = 2131558485;
        public static int story_ducks = 2131558486;
        public static int story_file_text = 2131558487;
        public static int story_grid = 2131558488;
        public static int story_heart = 2131558489;
        public static int story_home = 2131558490;
        public static int story_info = 2131558491;
        public static int story_list_music = 2131558492;
        public static int story_more = 2131558493;
        public static int story_music = 2131558494;
        public static int story_pause = 2131558495;
        public static int story_play = 2131558496;
        public static int story_read_auto = 2131558497;
        public static int story_read_curl = 2131558498;
        public static int story_read_manual = 2131558499;
        public static int story_read_slide = 2131558500;
        public static int story_repeat = 2131558501;
        public static int story_rotate = 2131558502;
        public static int story_scissors = 2131558503;
        public static int story_search = 2131558504;
        public static int story_settings = 2131558505;
        public static int story_shield = 2131558506;
        public static int story_skip_back = 2131558507;
        public static int story_skip_forward = 2131558508;
        public static int story_sparkles = 2131558509;
        public static int story_trash = 2131558510;
        public static int story_video = 2131558511;
        public static int story_x = 2131558512;
        public static int story_zoom_in = 2131558513;
        public static int story_zoom_out = 2131558514;
        public static int text_congraduation = 2131558515;
        public static int text_dayfree = 2131558516;
        public static int text_dayfree_small = 2131558517;
        public static int text_deadtime = 2131558518;
        public static int text_exit = 2131558519;
        public static int text_one_again = 2131558520;
        public static int text_todayfree = 2131558521;
        public static int text_videofree = 2131558522;
    }

    public static final class style {
        private style() {
        }

        public static int Shape_RoundImageStyle_All_8 = 2131820977;
        public static int VideoFreeSeekBarStyle_com_lanrania_module_custom = 2131821317;
    }
}

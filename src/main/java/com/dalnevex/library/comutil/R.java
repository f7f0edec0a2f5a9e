package com.dalnevex.library.comutil;

/**
 * 라이브러리 리소스 ID 선언
 */
public final class R {
    private R() {}
    public static final class color {
        private color() {}
        public static final int colorWhite = 2130968618;
    }
    public static final class drawable {
        private drawable() {}
        public static final int apptutorial = 2131099733;
        public static final int apptutorial_new = 2131099734;
        public static final int button_bg = 2131099735;
        public static final int button_bg_on = 2131099736;
        public static final int button_selector = 2131099737;
        public static final int button_selector_next = 2131099738;
        public static final int button_selector_prev = 2131099739;
        public static final int button_selector_style_box = 2131099740;
        public static final int checkbox = 2131099741;
        public static final int custom_progressbar = 2131099742;
        public static final int frame_loading = 2131099743;
        public static final int gntc_schedule_bg = 2131099744;
        public static final int goorim_bg = 2131099745;
        public static final int goorim_wifi_01 = 2131099746;
        public static final int goorim_wifi_02 = 2131099747;
        public static final int loading = 2131099751;
        public static final int mypage_weather_icon01_1 = 2131099752;
        public static final int mypage_weather_icon01_2 = 2131099753;
        public static final int mypage_weather_icon02_1 = 2131099754;
        public static final int mypage_weather_icon02_2 = 2131099755;
        public static final int mypage_weather_icon03_1 = 2131099756;
        public static final int mypage_weather_icon03_2 = 2131099757;
        public static final int mypage_weather_icon04 = 2131099758;
        public static final int mypage_weather_icon05 = 2131099759;
        public static final int mypage_weather_icon06 = 2131099760;
        public static final int mypage_weather_icon07 = 2131099761;
        public static final int next = 2131099762;
        public static final int next_btn = 2131099763;
        public static final int prev = 2131099776;
        public static final int prev_btn = 2131099777;
        public static final int roll_off = 2131099778;
        public static final int roll_on = 2131099779;
        public static final int style_box_off = 2131099780;
        public static final int style_box_on = 2131099781;
        public static final int text_bar = 2131099782;
        public static final int text_bg = 2131099783;
        public static final int wait_list_slash = 2131099786;
    }
    public static final class layout {
        private layout() {}
        public static final int custom_dialog_layout = 2131296285;
        public static final int goorim = 2131296286;
        public static final int pager_guide = 2131296293;
        public static final int progressloading = 2131296294;
        public static final int tutorial = 2131296299;
    }
    public static final class anim {
        private anim() {}
        public static final int left_in = 2130771980;
        public static final int left_out = 2130771981;
        public static final int right_enter = 2130771982;
        public static final int right_out = 2130771983;
    }
    public static final class mipmap {
        private mipmap() {}
        public static final int intro_a01 = 2131361793;
        public static final int loading_01 = 2131361794;
        public static final int loading_02 = 2131361795;
        public static final int loading_03 = 2131361796;
        public static final int loading_04 = 2131361797;
        public static final int loading_05 = 2131361798;
        public static final int loading_06 = 2131361799;
        public static final int loading_07 = 2131361800;
        public static final int loading_08 = 2131361801;
        public static final int loading_09 = 2131361802;
        public static final int loading_10 = 2131361803;
        public static final int loading_11 = 2131361804;
        public static final int loading_12 = 2131361805;
        public static final int loading_13 = 2131361806;
        public static final int loading_14 = 2131361807;
        public static final int next_icon = 2131361808;
        public static final int previous_icon = 2131361809;
        public static final int reminder = 2131361810;
    }
    public static final class style {
        private style() {}
        public static final int AlertDialogCustom = 2131492866;
        public static final int ReceiptText = 2131493038;
    }
    public static final class id {
        private id() {}
        public static final int alert_btn_cancel = 2131165211;
        public static final int custiom_dialog_content = 2131165231;
        public static final int custiom_dialog_title = 2131165232;
        public static final int goorim_text = 2131165249;
        public static final int img_roll_01 = 2131165258;
        public static final int img_roll_02 = 2131165259;
        public static final int img_roll_03 = 2131165260;
        public static final int img_roll_04 = 2131165261;
        public static final int img_roll_05 = 2131165262;
        public static final int img_tu = 2131165263;
        public static final int iv_frame_loading = 2131165267;
        public static final int linearLayout3 = 2131165271;
        public static final int loading_frame_container = 2131165274;
        public static final int pageview_leftbtn = 2131165285;
        public static final int pageview_rightbtn = 2131165286;
        public static final int progressbar = 2131165293;
        public static final int text_roll = 2131165336;
        public static final int tv_progress_message = 2131165343;
        public static final int ya_text11 = 2131165351;
        public static final int ya_text21 = 2131165352;
        public static final int ya_text22 = 2131165353;
        public static final int ya_text31 = 2131165354;
        public static final int ya_text32 = 2131165355;
        public static final int ya_text33 = 2131165356;
        public static final int ya_text34 = 2131165357;
        public static final int ya_text34_title = 2131165358;
        public static final int ya_text35 = 2131165359;
        public static final int ya_text35_title = 2131165360;
        public static final int ya_text36 = 2131165361;
        public static final int ya_text36_title = 2131165362;
        public static final int yanoljatype01 = 2131165363;
        public static final int yanoljatype02 = 2131165364;
        public static final int yanoljatype03 = 2131165365;
    }
}

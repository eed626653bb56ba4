package com.pelmetor.libweplayer;

public final class R {
    public static final class color {
        public static final int dim_foreground_dark = 2131230742;
        public static final int player_text_color = 2131230771;
        public static final int player_title_bar_bg_color = 2131230772;
        public static final int video_controller_bg_color = 2131230792;
    }
    public static final class drawable {
        public static final int ic_back_normal = 2130837689;
        public static final int ic_back_pressed = 2130837690;
        public static final int ic_noscale = 2130837779;
        public static final int ic_scale = 2130837818;
        public static final int ice_player_fullscreen = 2130837861;
        public static final int ice_player_fullscreen_pressed = 2130837862;
        public static final int ice_player_halfscreen = 2130837863;
        public static final int ice_player_halfscreen_pressed = 2130837864;
        public static final int ic_player_back_normal = 2130837792;
        public static final int ic_player_back_pressed = 2130837793;
        public static final int ic_player_pause = 2130837794;
        public static final int ic_player_pause_disable = 2130837795;
        public static final int ic_player_play = 2130837796;
        public static final int ic_player_play_disable = 2130837797;
        public static final int ic_player_seekbar_thumb_normal = 2130837798;
        public static final int ic_player_seekbar_thumb_pressed = 2130837799;
        public static final int player_back_selector = 2130837911;
        public static final int player_fullscreen_selector = 2130837912;
        public static final int player_half_full_screen_selector = 2130837913;
        public static final int player_halfscreen_selector = 2130837914;
        public static final int player_pause_selector = 2130837915;
        public static final int player_play_pause_selector = 2130837916;
        public static final int player_play_selector = 2130837917;
        public static final int player_seekbar_thumb_selector = 2130837918;
        public static final int seekbar_uda = 2130837954;
        public static final int video_bg_default = 2130838030;
    }
    public static final class id {
        public static final int player_cover = 2131361804;
        public static final int controller_center = 2131361794;
        public static final int controller_top = 2131361797;
        public static final int surfacecontainer = 2131362468;
        public static final int back = 2131361792;
        public static final int rew = 2131361806;
        public static final int time_total = 2131361808;
        public static final int controller_bottom = 2131361793;
        public static final int time_current = 2131361807;
        public static final int pause_resume = 2131361802;
        public static final int title = 2131361809;
        public static final int ffwd = 2131361798;
        public static final int play_info = 2131361931;
        public static final int fullscreen = 2131361799;
        public static final int controller_right = 2131361796;
        public static final int play_progressbar = 2131361803;
        public static final int prev = 2131361805;
        public static final int controller_left = 2131361795;
        public static final int we_player_surface = 2131362463;
        public static final int next = 2131361801;
        public static final int player_control = 2131361932;
    }
    public static final class layout {
        public static final int controller_default = 2130903068;
        public static final int we_player_demo = 2130903315;
        public static final int controller_uda = 2130903069;
    }
    public static final class string {
        public static final int app_name = 2131427350;
        public static final int mobile_net_hint = 2131427630;
        public static final int desc_player = 2131427447;
    }
    public static final class style {
        public static final int SeekBarUda = 2131099680;
    }
}

package com.pelmetor.uda;

public final class R {

    public static final class drawable {
        public static final int add_pic_normal = 2130837504;
        public static final int add_pic_pressed = 2130837505;
        public static final int add_pic_selector = 2130837506;
        public static final int anim_speaker = 2130837507;
        public static final int answer_card_selector = 2130837508;
        public static final int arrow_up_down_selector = 2130837509;
        public static final int authented = 2130837510;
        public static final int back = 2130837511;
        public static final int banner_dot_selector = 2130837512;
        public static final int be_learn_al = 2130837513;
        public static final int bg_annotation = 2130837514;
        public static final int bg_answer_card_item_doc = 2130837515;
        public static final int bg_assignment_item_teacher_read = 2130837516;
        public static final int bg_bet_rules = 2130837517;
        public static final int bg_biology = 2130837518;
        public static final int bg_biology_o = 2130837519;
        public static final int bg_blue_normal = 2130837520;
        public static final int bg_blue_pressed = 2130837521;
        public static final int bg_bottom_corners = 2130837522;
        public static final int bg_camera_focus = 2130837523;
        public static final int bg_challenge_award_header = 2130837524;
        public static final int bg_chemical = 2130837525;
        public static final int bg_chemical_o = 2130837526;
        public static final int bg_chinese = 2130837527;
        public static final int bg_chinese_o = 2130837528;
        public static final int bg_class_item = 2130837529;
        public static final int bg_corner_white = 2130837530;
        public static final int bg_course_dialog_winter = 2130837531;
        public static final int bg_course_purchase_entry_btn = 2130837532;
        public static final int bg_course_sale_info = 2130837533;
        public static final int bg_course_weak = 2130837534;
        public static final int bg_down_white = 2130837535;
        public static final int bg_editor_plan = 2130837536;
        public static final int bg_english = 2130837537;
        public static final int bg_english_o = 2130837538;
        public static final int bg_floating_editor = 2130837539;
        public static final int bg_floating_tip = 2130837540;
        public static final int bg_floating_tip_right = 2130837541;
        public static final int bg_geography = 2130837542;
        public static final int bg_geography_o = 2130837543;
        public static final int bg_gray_normal = 2130837544;
        public static final int bg_gray_pressed = 2130837545;
        public static final int bg_guide_last = 2130837546;
        public static final int bg_history = 2130837547;
        public static final int bg_history_o = 2130837548;
        public static final int bg_homework_class_detail_join = 2130837549;
        public static final int bg_inventory_category = 2130837550;
        public static final int bg_inventory_detail = 2130837551;
        public static final int bg_inventory_progress_all_unfamiliar = 2130837552;
        public static final int bg_inventory_progress_learn = 2130837553;
        public static final int bg_inventory_progress_review = 2130837554;
        public static final int bg_learn_al = 2130837555;
        public static final int bg_learn_circle_item = 2130837556;
        public static final int bg_level_small = 2130837557;
        public static final int bg_math = 2130837558;
        public static final int bg_math_o = 2130837559;
        public static final int bg_method = 2130837560;
        public static final int bg_mission_complete_btn = 2130837561;
        public static final int bg_mission_dialog = 2130837562;
        public static final int bg_mission_dialog_text = 2130837563;
        public static final int bg_mission_ucoin = 2130837564;
        public static final int bg_monster = 2130837565;
        public static final int bg_msg_uda = 2130837566;
        public static final int bg_navigation_bar = 2130837567;
        public static final int bg_nested_comment = 2130837568;
        public static final int bg_oval_white_rect = 2130837569;
        public static final int bg_panel_more = 2130837570;
        public static final int bg_paper_card = 2130837571;
        public static final int bg_physical = 2130837572;
        public static final int bg_physical_o = 2130837573;
        public static final int bg_politics = 2130837574;
        public static final int bg_politics_o = 2130837575;
        public static final int bg_reply_edit = 2130837576;
        public static final int bg_round = 2130837577;
        public static final int bg_round_gray = 2130837578;
        public static final int bg_round_rect = 2130837579;
        public static final int bg_round_white = 2130837580;
        public static final int bg_scan_result_share = 2130837581;
        public static final int bg_search_box = 2130837582;
        public static final int bg_selected_filter = 2130837583;
        public static final int bg_shadow = 2130837584;
        public static final int bg_strip_blue = 2130837585;
        public static final int bg_top_coners = 2130837586;
        public static final int bg_trans_black = 2130837587;
        public static final int bg_wager_selector = 2130837588;
        public static final int bg_weekly_task = 2130837589;
        public static final int bg_whit_edit = 2130837590;
        public static final int black_drawable = 2130837591;
        public static final int blood_alive = 2130837592;
        public static final int blood_dead = 2130837593;
        public static final int blue_btn = 2130837594;
        public static final int btn_banner_close = 2130837595;
        public static final int btn_blue = 2130837596;
        public static final int btn_check_disabled_right = 2130837597;
        public static final int btn_check_disabled_wrong = 2130837598;
        public static final int btn_common = 2130837599;
        public static final int btn_gray = 2130837600;
        public static final int btn_video_play = 2130837601;
        public static final int btn_video_play_m = 2130837602;
        public static final int btn_video_play_s = 2130837603;
        public static final int camera = 2130837604;
        public static final int camera_pressed = 2130837605;
        public static final int camera_search = 2130837606;
        public static final int camera_small = 2130837607;
        public static final int camera_small_pressed = 2130837608;
        public static final int check_mark_school = 2130837609;
        public static final int clean = 2130837610;
        public static final int close_float = 2130837611;
        public static final int composition_answer_del_pic_normal = 2130837612;
        public static final int composition_answer_del_pic_pressed = 2130837613;
        public static final int composition_answer_del_pic_selector = 2130837614;
        public static final int composition_recmd_label = 2130837615;
        public static final int composition_search_filter_normal = 2130837616;
        public static final int composition_search_filter_pressed = 2130837617;
        public static final int composition_search_filter_selector = 2130837618;
        public static final int composition_tag_analysis_bg = 2130837619;
        public static final int composition_tag_comment_bg = 2130837620;
        public static final int composition_tag_difficulty_bg = 2130837621;
        public static final int composition_tag_essay_bg = 2130837622;
        public static final int composition_tag_fine = 2130837623;
        public static final int composition_tag_my_answer_bg = 2130837624;
        public static final int composition_tag_relative_bg = 2130837625;
        public static final int composition_tag_score_bg = 2130837626;
        public static final int course_consult_normal = 2130837627;
        public static final int course_consult_pressed = 2130837628;
        public static final int course_consult_selector = 2130837629;
        public static final int course_learning_users_bg = 2130837630;
        public static final int course_lesson_completed = 2130837631;
        public static final int course_lesson_learn_normal = 2130837632;
        public static final int course_lesson_learn_pressed = 2130837633;
        public static final int course_lesson_learn_selector = 2130837634;
        public static final int course_lesson_locked = 2130837635;
        public static final int course_lesson_module_selector = 2130837636;
        public static final int course_lesson_weak_normal = 2130837637;
        public static final int course_lesson_weak_pressed = 2130837638;
        public static final int course_lesson_weak_selector = 2130837639;
        public static final int course_lesson_weak_unable = 2130837640;
        public static final int course_module_locked = 2130837641;
        public static final int course_progress = 2130837642;
        public static final int course_start_selector = 2130837643;
        public static final int course_switch_item_selected = 2130837644;
        public static final int course_trial_normal = 2130837645;
        public static final int course_trial_pressed = 2130837646;
        public static final int course_trial_selector = 2130837647;
        public static final int default_header = 2130837648;
        public static final int default_img = 2130837649;
        public static final int default_img_square = 2130837650;
        public static final int donghua_listen_playing_1 = 2130837651;
        public static final int donghua_listen_playing_2 = 2130837652;
        public static final int donghua_listen_playing_3 = 2130837653;
        public static final int dot_banner_blue = 2130837654;
        public static final int dot_banner_gray = 2130837655;
        public static final int dot_guide_blue = 2130837656;
        public static final int dot_guide_gray = 2130837657;
        public static final int dot_guide_selector = 2130837658;
        public static final int down_arrow = 2130837659;
        public static final int empty_list = 2130837660;
        public static final int erratum_selector = 2130837661;
        public static final int floor_style = 2130837662;
        public static final int fuceng_btn = 2130837663;
        public static final int functional_text_color_style = 2130837664;
        public static final int gallery = 2130837665;
        public static final int gavatar_bound = 2130837666;
        public static final int gender_female = 2130837667;
        public static final int gender_male = 2130837668;
        public static final int gender_normal = 2130837669;
        public static final int gender_selected = 2130837670;
        public static final int gender_selector = 2130837671;
        public static final int grade_item_bg_checked = 2130837672;
        public static final int grade_item_bg_normal = 2130837673;
        public static final int guide1 = 2130837674;
        public static final int guide3 = 2130837675;
        public static final int halfxing = 2130837676;
        public static final int ic_achievement_hall = 2130837677;
        public static final int ic_advertisement = 2130837678;
        public static final int ic_analysis = 2130837679;
        public static final int ic_annotation = 2130837680;
        public static final int ic_answer_card_normal = 2130837681;
        public static final int ic_answer_card_pressed = 2130837682;
        public static final int ic_arrow_gallery_left = 2130837683;
        public static final int ic_arrow_gallery_right = 2130837684;
        public static final int ic_arrow_right = 2130837685;
        public static final int ic_ask = 2130837686;
        public static final int ic_ask_normal = 2130837687;
        public static final int ic_ask_pressed = 2130837688;
        public static final int ic_back_normal = 2130837689;
        public static final int ic_back_pressed = 2130837690;
        public static final int ic_back_to_today = 2130837691;
        public static final int ic_back_to_today_normal = 2130837692;
        public static final int ic_back_to_today_pressed = 2130837693;
        public static final int ic_blood_selector = 2130837694;
        public static final int ic_bookmark = 2130837695;
        public static final int ic_camera_small = 2130837696;
        public static final int ic_challenge_question_count = 2130837697;
        public static final int ic_challenge_ucoin = 2130837698;
        public static final int ic_checked = 2130837699;
        public static final int ic_checker = 2130837700;
        public static final int ic_circle_right_mark = 2130837701;
        public static final int ic_circle_right_mark_checked = 2130837702;
        public static final int ic_circle_right_mark_normal = 2130837703;
        public static final int ic_clickable_arrow_right = 2130837704;
        public static final int ic_collect = 2130837705;
        public static final int ic_comment_big = 2130837706;
        public static final int ic_course_module_current = 2130837707;
        public static final int ic_course_module_lock = 2130837708;
        public static final int ic_done = 2130837709;
        public static final int ic_done_normal = 2130837710;
        public static final int ic_done_pressed = 2130837711;
        public static final int ic_drop_down = 2130837712;
        public static final int ic_emoj = 2130837713;
        public static final int ic_emoj_normal = 2130837714;
        public static final int ic_emoj_pressed = 2130837715;
        public static final int ic_enter_classes = 2130837716;
        public static final int ic_erratum_normal = 2130837717;
        public static final int ic_erratum_pressed = 2130837718;
        public static final int ic_exam = 2130837719;
        public static final int ic_exam_normal = 2130837720;
        public static final int ic_exam_pressed = 2130837721;
        public static final int ic_extend = 2130837722;
        public static final int ic_eye_close = 2130837723;
        public static final int ic_eye_open = 2130837724;
        public static final int ic_favorite = 2130837725;
        public static final int ic_feedback = 2130837726;
        public static final int ic_female = 2130837727;
        public static final int ic_fight = 2130837728;
        public static final int ic_fight_normal = 2130837729;
        public static final int ic_fight_pressed = 2130837730;
        public static final int ic_grade_school = 2130837731;
        public static final int ic_have_read = 2130837732;
        public static final int ic_homework = 2130837733;
        public static final int ic_inventory_familiar = 2130837734;
        public static final int ic_inventory_monster_blue = 2130837735;
        public static final int ic_inventory_monster_dancing = 2130837736;
        public static final int ic_inventory_monster_zan = 2130837737;
        public static final int ic_inventory_unfamiliar = 2130837738;
        public static final int ic_invite_others = 2130837739;
        public static final int ic_joy = 2130837740;
        public static final int ic_joy_normal = 2130837741;
        public static final int ic_joy_pressed = 2130837742;
        public static final int ic_knowledge = 2130837743;
        public static final int ic_launcher = 2130837744;
        public static final int ic_learn_book = 2130837745;
        public static final int ic_learn_challenge = 2130837746;
        public static final int ic_learn_collection = 2130837747;
        public static final int ic_learn_composition = 2130837748;
        public static final int ic_learn_crown = 2130837749;
        public static final int ic_learn_inventory = 2130837750;
        public static final int ic_learn_master_video = 2130837751;
        public static final int ic_learn_normal = 2130837752;
        public static final int ic_learn_practice_tips = 2130837753;
        public static final int ic_learn_pressed = 2130837754;
        public static final int ic_learn_progress_report = 2130837755;
        public static final int ic_learn_special_question = 2130837756;
        public static final int ic_learn_up_down_arrow = 2130837757;
        public static final int ic_learn_wrong_category = 2130837758;
        public static final int ic_let_me_answer = 2130837759;
        public static final int ic_light_off = 2130837760;
        public static final int ic_light_on = 2130837761;
        public static final int ic_like = 2130837762;
        public static final int ic_like_box = 2130837763;
        public static final int ic_little_hand = 2130837764;
        public static final int ic_little_hand_handstand = 2130837765;
        public static final int ic_little_info = 2130837766;
        public static final int ic_male = 2130837767;
        public static final int ic_memory_list = 2130837768;
        public static final int ic_mid_info = 2130837769;
        public static final int ic_mission_complete = 2130837770;
        public static final int ic_mission_failed = 2130837771;
        public static final int ic_mission_ranking_update = 2130837772;
        public static final int ic_more = 2130837773;
        public static final int ic_more_normal = 2130837774;
        public static final int ic_more_pressed = 2130837775;
        public static final int ic_my_like = 2130837776;
        public static final int ic_my_news = 2130837777;
        public static final int ic_my_qa = 2130837778;
        public static final int ic_noscale = 2130837779;
        public static final int ic_notbad = 2130837780;
        public static final int ic_notbad_normal = 2130837781;
        public static final int ic_notbad_pressed = 2130837782;
        public static final int ic_option_right = 2130837783;
        public static final int ic_option_wrong = 2130837784;
        public static final int ic_photo_back = 2130837785;
        public static final int ic_photo_cancel = 2130837786;
        public static final int ic_photo_done = 2130837787;
        public static final int ic_plan_mode = 2130837788;
        public static final int ic_plan_mode_close_normal = 2130837789;
        public static final int ic_plan_mode_close_pressed = 2130837790;
        public static final int ic_play = 2130837791;
        public static final int ic_player_back_normal = 2130837792;
        public static final int ic_player_back_pressed = 2130837793;
        public static final int ic_player_pause = 2130837794;
        public static final int ic_player_pause_disable = 2130837795;
        public static final int ic_player_play = 2130837796;
        public static final int ic_player_play_disable = 2130837797;
        public static final int ic_player_seekbar_thumb_normal = 2130837798;
        public static final int ic_player_seekbar_thumb_pressed = 2130837799;
        public static final int ic_practice_result_have_read = 2130837800;
        public static final int ic_pronunciation = 2130837801;
        public static final int ic_pronunciation_small = 2130837802;
        public static final int ic_question = 2130837803;
        public static final int ic_question_list_wrong = 2130837804;
        public static final int ic_rank_header_question = 2130837805;
        public static final int ic_rank_header_ucoin = 2130837806;
        public static final int ic_ranking_indicator = 2130837807;
        public static final int ic_refresh = 2130837808;
        public static final int ic_reply = 2130837809;
        public static final int ic_reply_pressed = 2130837810;
        public static final int ic_reply_selector = 2130837811;
        public static final int ic_richpush_actionbar_back = 2130837812;
        public static final int ic_richpush_actionbar_divider = 2130837813;
        public static final int ic_right = 2130837814;
        public static final int ic_right_gesture_for_uda = 2130837815;
        public static final int ic_rotate = 2130837816;
        public static final int ic_sample = 2130837817;
        public static final int ic_scale = 2130837818;
        public static final int ic_search = 2130837819;
        public static final int ic_search_new = 2130837820;
        public static final int ic_search_normal = 2130837821;
        public static final int ic_search_pressed = 2130837822;
        public static final int ic_search_q = 2130837823;
        public static final int ic_selection_circle = 2130837824;
        public static final int ic_settings = 2130837825;
        public static final int ic_share = 2130837826;
        public static final int ic_share_normal = 2130837827;
        public static final int ic_share_pressed = 2130837828;
        public static final int ic_share_qq = 2130837829;
        public static final int ic_share_qzone = 2130837830;
        public static final int ic_share_weibo = 2130837831;
        public static final int ic_share_wx = 2130837832;
        public static final int ic_share_wx_timeline = 2130837833;
        public static final int ic_speaker = 2130837834;
        public static final int ic_star_tiny = 2130837835;
        public static final int ic_switch = 2130837836;
        public static final int ic_sync = 2130837837;
        public static final int ic_sync_done = 2130837838;
        public static final int ic_sync_time = 2130837839;
        public static final int ic_syntax = 2130837840;
        public static final int ic_take_photo = 2130837841;
        public static final int ic_tools_challenge = 2130837842;
        public static final int ic_tools_learn_circle = 2130837843;
        public static final int ic_tools_learn_plan = 2130837844;
        public static final int ic_tools_mission = 2130837845;
        public static final int ic_tools_video = 2130837846;
        public static final int ic_tools_writing = 2130837847;
        public static final int ic_triangle_down = 2130837848;
        public static final int ic_unchecked = 2130837849;
        public static final int ic_upset = 2130837850;
        public static final int ic_upset_normal = 2130837851;
        public static final int ic_upset_pressed = 2130837852;
        public static final int ic_user = 2130837853;
        public static final int ic_user_edit_normal = 2130837854;
        public static final int ic_user_edit_pressed = 2130837855;
        public static final int ic_user_normal = 2130837856;
        public static final int ic_user_pressed = 2130837857;
        public static final int ic_video = 2130837858;
        public static final int ic_wrong = 2130837859;
        public static final int ic_zhuanti = 2130837860;
        public static final int ice_player_fullscreen = 2130837861;
        public static final int ice_player_fullscreen_pressed = 2130837862;
        public static final int ice_player_halfscreen = 2130837863;
        public static final int ice_player_halfscreen_pressed = 2130837864;
        public static final int identity_student = 2130837865;
        public static final int invite_icon = 2130837866;
        public static final int lamp_off = 2130837867;
        public static final int lamp_off_pressed = 2130837868;
        public static final int lamp_on = 2130837869;
        public static final int lamp_on_pressed = 2130837870;
        public static final int learn_arrow_up = 2130837871;
        public static final int let_me_answer = 2130837872;
        public static final int let_me_answer_pressed = 2130837873;
        public static final int level_bronze_medal = 2130837874;
        public static final int littleicon = 2130837875;
        public static final int loading = 2130837876;
        public static final int loading_flower = 2130837877;
        public static final int loading_pencil = 2130837878;
        public static final int lock = 2130837879;
        public static final int login_by_qq_selector = 2130837880;
        public static final int login_normal = 2130837881;
        public static final int login_pressed = 2130837882;
        public static final int login_qq_normal = 2130837883;
        public static final int login_qq_pressed = 2130837884;
        public static final int login_selector = 2130837885;
        public static final int logo_144 = 2130837886;
        public static final int logo_64 = 2130837887;
        public static final int magnifier = 2130837888;
        public static final int mokao_bg_btn = 2130837889;
        public static final int msg_detail_arrow = 2130837890;
        public static final int msg_detail_look = 2130837891;
        public static final int msg_queue_bg = 2130837892;
        public static final int name_enter_box = 2130837893;
        public static final int no_friends = 2130837894;
        public static final int nothing_pic = 2130837895;
        public static final int option_font_style = 2130837896;
        public static final int option_marker = 2130837897;
        public static final int pause = 2130837898;
        public static final int payment_ic_alipay = 2130837899;
        public static final int payment_ic_friend = 2130837900;
        public static final int payment_ic_weixin = 2130837901;
        public static final int phone = 2130837902;
        public static final int photo_cancel = 2130837903;
        public static final int photo_cancel_pressed = 2130837904;
        public static final int photo_goback = 2130837905;
        public static final int photo_goback_pressed = 2130837906;
        public static final int pic_rich_default = 2130837907;
        public static final int plan_mode_close_selector = 2130837908;
        public static final int play = 2130837909;
        public static final int play_progress_style = 2130837910;
        public static final int player_back_selector = 2130837911;
        public static final int player_fullscreen_selector = 2130837912;
        public static final int player_half_full_screen_selector = 2130837913;
        public static final int player_halfscreen_selector = 2130837914;
        public static final int player_pause_selector = 2130837915;
        public static final int player_play_pause_selector = 2130837916;
        public static final int player_play_selector = 2130837917;
        public static final int player_seekbar_thumb_selector = 2130837918;
        public static final int point = 2130837919;
        public static final int practice_progress_anim_01 = 2130837920;
        public static final int practice_progress_anim_02 = 2130837921;
        public static final int practice_progress_anim_03 = 2130837922;
        public static final int practice_progress_anim_04 = 2130837923;
        public static final int practice_progress_anim_05 = 2130837924;
        public static final int practice_progress_anim_06 = 2130837925;
        public static final int practice_progress_load_animation = 2130837926;
        public static final int practice_result_right_block = 2130837927;
        public static final int practice_result_unknown_block = 2130837928;
        public static final int practice_result_unmark_block = 2130837929;
        public static final int practice_result_wrong_block = 2130837930;
        public static final int practice_tab_btn_style = 2130837931;
        public static final int practice_vocabulary_progress = 2130837932;
        public static final int pratice_progress_style = 2130837933;
        public static final int progress_icon = 2130837934;
        public static final int progress_large = 2130837935;
        public static final int qq_icon = 2130837936;
        public static final int register_law_pressed = 2130837937;
        public static final int request_prize = 2130837938;
        public static final int richpush_btn_selector = 2130837939;
        public static final int right_btn_blue = 2130837940;
        public static final int right_btn_white = 2130837941;
        public static final int rotate_normal = 2130837942;
        public static final int rotate_pressed = 2130837943;
        public static final int saomiao = 2130837944;
        public static final int scan_back = 2130837945;
        public static final int scan_back_pressed = 2130837946;
        public static final int scan_progress_anim_01 = 2130837947;
        public static final int scan_progress_anim_02 = 2130837948;
        public static final int scan_progress_anim_03 = 2130837949;
        public static final int scan_progress_anim_04 = 2130837950;
        public static final int scan_progress_animation = 2130837951;
        public static final int scan_result_selected = 2130837952;
        public static final int scan_tab_btn_style = 2130837953;
        public static final int seekbar_uda = 2130837954;
        public static final int selection_circle = 2130837955;
        public static final int selection_circle_pressed = 2130837956;
        public static final int shoucang = 2130837957;
        public static final int shoucang_pressed = 2130837958;
        public static final int splash = 2130837959;
        public static final int ssp_float_close_normal = 2130837960;
        public static final int ssp_float_close_pressed = 2130837961;
        public static final int ssp_float_close_selector = 2130837962;
        public static final int star_small = 2130837963;
        public static final int star_small_line = 2130837964;
        public static final int super_scholar_icon = 2130837965;
        public static final int switch_off = 2130837966;
        public static final int switch_on = 2130837967;
        public static final int tab_btn_font_style = 2130837968;
        public static final int tag_answerd_by_teacher = 2130837969;
        public static final int tag_has_best_answer = 2130837970;
        public static final int tag_optimal_answer = 2130837971;
        public static final int tag_teacher_answered = 2130837972;
        public static final int takephoto = 2130837973;
        public static final int takephoto_pressed = 2130837974;
        public static final int tb_munion_icon = 2130837975;
        public static final int tb_munion_item_selector = 2130837976;
        public static final int text_style_biology = 2130837977;
        public static final int text_style_chemical = 2130837978;
        public static final int text_style_chinese = 2130837979;
        public static final int text_style_english = 2130837980;
        public static final int text_style_floating_editor = 2130837981;
        public static final int text_style_geography = 2130837982;
        public static final int text_style_history = 2130837983;
        public static final int text_style_math = 2130837984;
        public static final int text_style_physical = 2130837985;
        public static final int text_style_politics = 2130837986;
        public static final int text_style_subject_oval = 2130837987;
        public static final int time_icon = 2130837988;
        public static final int toggle_pinned_downshadow = 2130837989;
        public static final int toggle_pinned_upshadow = 2130837990;
        public static final int ucenter_item_bg = 2130837991;
        public static final int ucoin_blank = 2130837992;
        public static final int umeng_common_gradient_green = 2130837993;
        public static final int umeng_common_gradient_orange = 2130837994;
        public static final int umeng_common_gradient_red = 2130837995;
        public static final int umeng_update_btn_check_off_focused_holo_light = 2130837996;
        public static final int umeng_update_btn_check_off_holo_light = 2130837997;
        public static final int umeng_update_btn_check_off_pressed_holo_light = 2130837998;
        public static final int umeng_update_btn_check_on_focused_holo_light = 2130837999;
        public static final int umeng_update_btn_check_on_holo_light = 2130838000;
        public static final int umeng_update_btn_check_on_pressed_holo_light = 2130838001;
        public static final int umeng_update_button_cancel_bg_focused = 2130838002;
        public static final int umeng_update_button_cancel_bg_normal = 2130838003;
        public static final int umeng_update_button_cancel_bg_selector = 2130838004;
        public static final int umeng_update_button_cancel_bg_tap = 2130838005;
        public static final int umeng_update_button_cancel_normal = 2130838006;
        public static final int umeng_update_button_cancel_selector = 2130838007;
        public static final int umeng_update_button_cancel_tap = 2130838008;
        public static final int umeng_update_button_check_selector = 2130838009;
        public static final int umeng_update_button_close_bg_selector = 2130838010;
        public static final int umeng_update_button_ok_bg_focused = 2130838011;
        public static final int umeng_update_button_ok_bg_normal = 2130838012;
        public static final int umeng_update_button_ok_bg_selector = 2130838013;
        public static final int umeng_update_button_ok_bg_tap = 2130838014;
        public static final int umeng_update_button_ok_normal = 2130838015;
        public static final int umeng_update_button_ok_selector = 2130838016;
        public static final int umeng_update_button_ok_tap = 2130838017;
        public static final int umeng_update_close_bg_normal = 2130838018;
        public static final int umeng_update_close_bg_tap = 2130838019;
        public static final int umeng_update_dialog_bg = 2130838020;
        public static final int umeng_update_title_bg = 2130838021;
        public static final int umeng_update_wifi_disable = 2130838022;
        public static final int up_arrow = 2130838023;
        public static final int user_edit_arrow_selector = 2130838024;
        public static final int user_other_like_normal = 2130838025;
        public static final int user_other_like_pressed = 2130838026;
        public static final int user_other_like_selector = 2130838027;
        public static final int user_signature_bg = 2130838028;
        public static final int verify_img = 2130838029;
        public static final int video_bg_default = 2130838030;
        public static final int wrong_btn_bg = 2130838031;
        public static final int wrong_btn_bg_pressed = 2130838032;
        public static final int x_seekbar_progress_style = 2130838033;
        public static final int xing = 2130838034;
        public static final int xuanze = 2130838035;
        public static final int zan = 2130838036;
        public static final int zan_pressed = 2130838037;
    }

    /**
     * Each field holds an Android resource ID for one layout, packed as 0xPPTTEEEE. PP is the package
     * byte (0x7f for this app's own resources), TT is the type byte (0x03 for every layout here), and
     * EEEE is the entry index. A number only means something to the resource table built with it. The
     * same number in another build can point to a different layout or fail to resolve.
     */
    public static final class layout {
        /**
         * Entry index 0: 0x7f030000 splits into package 0x7f, type 0x03 and entry 0x0000. Indexes run
         * without gaps in the same alphabetical order as the names, so a field's index equals its
         * position counted from zero.
         */
        public static final int al_card = 0x7f030000;
        public static final int app_alert_dialog = 0x7f030001;
        public static final int app_alert_gender_dialog = 0x7f030002;
        public static final int app_alert_nick_dialog = 0x7f030003;
        public static final int app_alert_signature_dialog = 0x7f030004;
        public static final int audio_player = 0x7f030005;
        public static final int banner = 0x7f030006;
        public static final int banner_dot = 0x7f030007;
        public static final int banner_item = 0x7f030008;
        public static final int banner_new = 0x7f030009;
        public static final int banner_new_item = 0x7f03000a;
        public static final int camera = 0x7f03000b;
        public static final int challenge_header_view = 0x7f03000c;
        public static final int challenge_newbie_award = 0x7f03000d;
        public static final int challenge_rank_board = 0x7f03000e;
        public static final int challenge_rank_item = 0x7f03000f;
        /**
         * Hex rollover: the previous entry is 0x000f (15) and this one is 0x0010 (16), so no range is
         * skipped.
         */
        public static final int challenge_wager_item = 0x7f030010;
        public static final int collect_share_menu = 0x7f030011;
        public static final int collection_category = 0x7f030012;
        public static final int composition_add_answer_item = 0x7f030013;
        public static final int composition_card = 0x7f030014;
        public static final int composition_detail = 0x7f030015;
        public static final int composition_item = 0x7f030016;
        public static final int composition_recmd_label = 0x7f030017;
        public static final int composition_search = 0x7f030018;
        public static final int composition_search_filter_left_item = 0x7f030019;
        public static final int composition_search_filter_right_item = 0x7f03001a;
        public static final int composition_search_result_item = 0x7f03001b;
        public static final int controller_default = 0x7f03001c;
        public static final int controller_uda = 0x7f03001d;
        public static final int course = 0x7f03001e;
        public static final int course_card_result = 0x7f03001f;
        public static final int course_detail = 0x7f030020;
        public static final int course_detail_list = 0x7f030021;
        public static final int course_detail_list_info_item = 0x7f030022;
        public static final int course_exam_result = 0x7f030023;
        public static final int course_lesson_list = 0x7f030024;
        public static final int course_lesson_list_item = 0x7f030025;
        public static final int course_lesson_module_item = 0x7f030026;
        public static final int course_lesson_weak_report = 0x7f030027;
        public static final int course_list_item = 0x7f030028;
        public static final int course_module_list = 0x7f030029;
        public static final int course_module_list_item = 0x7f03002a;
        public static final int course_weak_knowledge_item = 0x7f03002b;
        public static final int crop_picture = 0x7f03002c;
        public static final int dialog_book_select = 0x7f03002d;
        public static final int dialog_course_lesson_learn_tip = 0x7f03002e;
        public static final int dialog_course_lesson_trial_tip = 0x7f03002f;
        public static final int dialog_course_module_lock_tip = 0x7f030030;
        public static final int dialog_feedback = 0x7f030031;
        public static final int dialog_plan_mode_choice = 0x7f030032;
        public static final int eng_cloze_analysis_item = 0x7f030033;
        public static final int eng_cloze_analysis_list = 0x7f030034;
        public static final int eng_cloze_article_list = 0x7f030035;
        public static final int eng_cloze_option_analysis_item = 0x7f030036;
        public static final int eng_cloze_option_item = 0x7f030037;
        public static final int eng_cloze_stem_item = 0x7f030038;
        public static final int eng_common_in_choice = 0x7f030039;
        public static final int eng_listen_analysis_list = 0x7f03003a;
        public static final int eng_listen_article = 0x7f03003b;
        public static final int eng_listen_option_item = 0x7f03003c;
        public static final int eng_listen_preview = 0x7f03003d;
        public static final int eng_listen_whole_difficulty = 0x7f03003e;
        public static final int eng_reading_option_analysis_item = 0x7f03003f;
        public static final int eng_reading_option_item = 0x7f030040;
        public static final int english_cloze_reading = 0x7f030041;
        public static final int erratum_submit = 0x7f030042;
        public static final int exchange_code_input_dialog = 0x7f030043;
        public static final int float_active_student = 0x7f030044;
        public static final int floating_tip = 0x7f030045;
        public static final int global_progress_dialog = 0x7f030046;
        public static final int guide_dot = 0x7f030047;
        public static final int guide_view = 0x7f030048;
        public static final int home_challenge = 0x7f030049;
        public static final int home_content = 0x7f03004a;
        public static final int home_inventory = 0x7f03004b;
        public static final int home_inventory_progress = 0x7f03004c;
        public static final int home_learning_plan = 0x7f03004d;
        public static final int home_learning_plan_day_indicator = 0x7f03004e;
        public static final int home_learning_plan_edit_event = 0x7f03004f;
        public static final int home_learning_plan_edit_gain = 0x7f030050;
        public static final int home_learning_plan_edit_subject = 0x7f030051;
        public static final int home_learning_plan_edit_subject_item = 0x7f030052;
        public static final int home_learning_plan_event_item = 0x7f030053;
        public static final int home_learning_plan_event_rule_menu = 0x7f030054;
        public static final int home_learning_plan_gain = 0x7f030055;
        public static final int home_learning_plan_header = 0x7f030056;
        public static final int home_learning_plan_list = 0x7f030057;
        public static final int home_learning_plan_subject_item = 0x7f030058;
        public static final int home_learning_plan_subject_item_oval = 0x7f030059;
        public static final int home_search = 0x7f03005a;
        public static final int home_sync = 0x7f03005b;
        public static final int home_sync_chapter_lesson_item = 0x7f03005c;
        public static final int home_sync_header = 0x7f03005d;
        public static final int home_sync_lesson_item = 0x7f03005e;
        public static final int home_sync_practice_item = 0x7f03005f;
        public static final int home_sync_practice_tips = 0x7f030060;
        public static final int home_sync_quick_menu_item = 0x7f030061;
        public static final int homework_assignment = 0x7f030062;
        public static final int homework_assignment_item = 0x7f030063;
        public static final int homework_class_item = 0x7f030064;
        public static final int homework_class_list = 0x7f030065;
        public static final int homework_classes_detail = 0x7f030066;
        public static final int image_viewer = 0x7f030067;
        public static final int inventory_alert_dialog = 0x7f030068;
        public static final int inventory_card_list = 0x7f030069;
        public static final int inventory_cards_item = 0x7f03006a;
        public static final int inventory_dialog = 0x7f03006b;
        public static final int inventory_pager_home = 0x7f03006c;
        public static final int inventory_pager_item = 0x7f03006d;
        public static final int item_inventory = 0x7f03006e;
        public static final int item_knowledge = 0x7f03006f;
        public static final int item_loading = 0x7f030070;
        public static final int item_method = 0x7f030071;
        public static final int item_option = 0x7f030072;
        public static final int item_option_under_line = 0x7f030073;
        public static final int item_option_x = 0x7f030074;
        public static final int jpush_webview_layout = 0x7f030075;
        public static final int knowledge_analysis = 0x7f030076;
        public static final int knowledge_analysis_item1 = 0x7f030077;
        public static final int knowledge_analysis_item_h = 0x7f030078;
        public static final int knowledge_analysis_item_related = 0x7f030079;
        public static final int learn_circle_ask = 0x7f03007a;
        public static final int learn_circle_detail = 0x7f03007b;
        public static final int learn_circle_detail_item = 0x7f03007c;
        public static final int learn_circle_detail_item_topic = 0x7f03007d;
        public static final int learn_circle_detail_nested_item = 0x7f03007e;
        public static final int learn_circle_home = 0x7f03007f;
        public static final int learn_circle_home_item = 0x7f030080;
        public static final int learn_circle_reply = 0x7f030081;
        public static final int learn_circle_sticky = 0x7f030082;
        public static final int mask = 0x7f030083;
        public static final int mask_handstand = 0x7f030084;
        public static final int math_analysis_item = 0x7f030085;
        public static final int math_footer_item = 0x7f030086;
        public static final int math_stem_item = 0x7f030087;
        public static final int mission_complete = 0x7f030088;
        public static final int mission_complete_login = 0x7f030089;
        public static final int mission_home_header_view = 0x7f03008a;
        public static final int mission_monster_dialog = 0x7f03008b;
        public static final int mission_ranking_update = 0x7f03008c;
        public static final int mission_ranking_update_item = 0x7f03008d;
        public static final int msg_center = 0x7f03008e;
        public static final int msg_center_item1 = 0x7f03008f;
        public static final int msg_center_item_uda = 0x7f030090;
        public static final int msg_detail = 0x7f030091;
        public static final int msg_detail_item_uda = 0x7f030092;
        public static final int panel_annotation = 0x7f030093;
        public static final int payment_order_info = 0x7f030094;
        public static final int popup_star = 0x7f030095;
        public static final int practice_adaptive_learning = 0x7f030096;
        public static final int practice_answer_card = 0x7f030097;
        public static final int practice_answer_group_item = 0x7f030098;
        public static final int practice_answer_group_item_for_report = 0x7f030099;
        public static final int practice_answercard_item = 0x7f03009a;
        public static final int practice_answercard_item_selection = 0x7f03009b;
        public static final int practice_brush_doing = 0x7f03009c;
        public static final int practice_challenge_doing = 0x7f03009d;
        public static final int practice_choice = 0x7f03009e;
        public static final int practice_flush_result = 0x7f03009f;
        public static final int practice_header = 0x7f0300a0;
        public static final int practice_listen = 0x7f0300a1;
        public static final int practice_listen_choice_item = 0x7f0300a2;
        public static final int practice_listen_short_talk = 0x7f0300a3;
        public static final int practice_loading = 0x7f0300a4;
        public static final int practice_question_not_develop = 0x7f0300a5;
        public static final int practice_result_card_item = 0x7f0300a6;
        public static final int practice_result_footer = 0x7f0300a7;
        public static final int practice_result_values = 0x7f0300a8;
        public static final int practice_review = 0x7f0300a9;
        public static final int practice_review_vocabulary = 0x7f0300aa;
        public static final int practice_solution_choice = 0x7f0300ab;
        public static final int practice_solution_choice_answer_part = 0x7f0300ac;
        public static final int practice_solution_choice_answer_part_for_assignment = 0x7f0300ad;
        public static final int practice_solution_choice_item = 0x7f0300ae;
        public static final int practice_solution_kind = 0x7f0300af;
        public static final int practice_special_math_fill_assignment = 0x7f0300b0;
        public static final int practice_special_math_notchoice = 0x7f0300b1;
        public static final int practice_vocabulary = 0x7f0300b2;
        public static final int practice_wen_choice = 0x7f0300b3;
        public static final int practice_wen_reading = 0x7f0300b4;
        public static final int question_eng_choice = 0x7f0300b5;
        public static final int question_eng_cloze = 0x7f0300b6;
        public static final int question_eng_listen = 0x7f0300b7;
        public static final int question_math = 0x7f0300b8;
        public static final int question_result_header = 0x7f0300b9;
        public static final int question_webview = 0x7f0300ba;
        public static final int render_complete_dialogue = 0x7f0300bb;
        public static final int render_complete_dialogue_item = 0x7f0300bc;
        public static final int render_floating_editor = 0x7f0300bd;
        public static final int render_floating_text = 0x7f0300be;
        public static final int render_passage_fill_blank = 0x7f0300bf;
        public static final int render_passage_writing = 0x7f0300c0;
        public static final int render_vocabulary = 0x7f0300c1;
        public static final int review_correct_and_wrong = 0x7f0300c2;
        public static final int review_math_blank_fill_subjective = 0x7f0300c3;
        public static final int review_render_choice = 0x7f0300c4;
        public static final int review_render_passage_fill_blank = 0x7f0300c5;
        public static final int review_render_passage_item_complete_dialogue = 0x7f0300c6;
        public static final int review_render_passage_item_fill_blank = 0x7f0300c7;
        public static final int review_render_passage_writing = 0x7f0300c8;
        public static final int scan_picture = 0x7f0300c9;
        public static final int scan_result_nothing = 0x7f0300ca;
        public static final int scan_result_pined = 0x7f0300cb;
        public static final int scan_result_titlebar = 0x7f0300cc;
        public static final int school_list_select_dialog = 0x7f0300cd;
        public static final int school_list_selector_dialog_item = 0x7f0300ce;
        public static final int share_erratum_menu = 0x7f0300cf;
        public static final int share_panel = 0x7f0300d0;
        public static final int simple_loading = 0x7f0300d1;
        public static final int simple_video_loading = 0x7f0300d2;
        public static final int speaker = 0x7f0300d3;
        public static final int splash = 0x7f0300d4;
        public static final int ssp_active_student_item = 0x7f0300d5;
        public static final int ssp_progress = 0x7f0300d6;
        public static final int ssp_progress_footer = 0x7f0300d7;
        public static final int ssp_progress_score = 0x7f0300d8;
        public static final int ssp_rank_item = 0x7f0300d9;
        public static final int stem_text_view = 0x7f0300da;
        public static final int subject_select_list_item = 0x7f0300db;
        public static final int subject_select_list_item_for_wrong_list = 0x7f0300dc;
        public static final int subject_select_view = 0x7f0300dd;
        public static final int subject_select_view_for_wrong_list = 0x7f0300de;
        public static final int sync_lesson_detail_item = 0x7f0300df;
        public static final int sync_section_pager = 0x7f0300e0;
        public static final int take_photo_panel = 0x7f0300e1;
        public static final int tb_munion_aditem = 0x7f0300e2;
        public static final int tb_munion_adview = 0x7f0300e3;
        public static final int tex_viewer = 0x7f0300e4;
        public static final int ucenter_about = 0x7f0300e5;
        public static final int ucenter_area_item = 0x7f0300e6;
        public static final int ucenter_collection_category = 0x7f0300e7;
        public static final int ucenter_collection_question = 0x7f0300e8;
        public static final int ucenter_collection_question_item = 0x7f0300e9;
        public static final int ucenter_collection_video = 0x7f0300ea;
        public static final int ucenter_common_category = 0x7f0300eb;
        public static final int ucenter_feedback = 0x7f0300ec;
        public static final int ucenter_find_password = 0x7f0300ed;
        public static final int ucenter_grad_exam_item = 0x7f0300ee;
        public static final int ucenter_grade_exam_edit = 0x7f0300ef;
        public static final int ucenter_grade_school_selection = 0x7f0300f0;
        public static final int ucenter_home = 0x7f0300f1;
        public static final int ucenter_login = 0x7f0300f2;
        public static final int ucenter_mission_item = 0x7f0300f3;
        public static final int ucenter_mission_item_for_promotion = 0x7f0300f4;
        public static final int ucenter_mission_item_with_title = 0x7f0300f5;
        public static final int ucenter_my_fortune = 0x7f0300f6;
        public static final int ucenter_other_profile = 0x7f0300f7;
        public static final int ucenter_profile_area = 0x7f0300f8;
        public static final int ucenter_profile_edit = 0x7f0300f9;
        public static final int ucenter_profile_edit_first = 0x7f0300fa;
        public static final int ucenter_profile_school = 0x7f0300fb;
        public static final int ucenter_progress = 0x7f0300fc;
        public static final int ucenter_progress_radar = 0x7f0300fd;
        public static final int ucenter_progress_radar_item = 0x7f0300fe;
        public static final int ucenter_qa_header = 0x7f0300ff;
        /**
         * The entry index passes 0xff here, going from 255 to 256. It stays within the low 16 bits, so
         * the type byte is still 0x03 and the sequence is unbroken.
         */
        public static final int ucenter_qa_instructions = 0x7f030100;
        public static final int ucenter_question_category_item = 0x7f030101;
        public static final int ucenter_question_filter_list = 0x7f030102;
        public static final int ucenter_question_filter_list_item = 0x7f030103;
        public static final int ucenter_register = 0x7f030104;
        public static final int ucenter_school_item = 0x7f030105;
        public static final int ucenter_setting = 0x7f030106;
        public static final int ucenter_teacher_introduction = 0x7f030107;
        public static final int ucenter_topic_item = 0x7f030108;
        public static final int ucenter_user_profile = 0x7f030109;
        public static final int umeng_common_download_notification = 0x7f03010a;
        public static final int umeng_update_dialog = 0x7f03010b;
        public static final int video_card = 0x7f03010c;
        public static final int video_detail = 0x7f03010d;
        public static final int video_item_list = 0x7f03010e;
        public static final int video_list_item = 0x7f03010f;
        public static final int video_player = 0x7f030110;
        public static final int view_pronunciation = 0x7f030111;
        public static final int view_pronunciation_text = 0x7f030112;
        public static final int we_player_demo = 0x7f030113;
        public static final int webview_with_header = 0x7f030114;
        public static final int word_item = 0x7f030115;
        public static final int word_list = 0x7f030116;
        /**
         * Last entry: 0x0117 is 279, so the table holds 280 layouts with indexes 0 through 279. IDs
         * follow name order, so adding or removing a layout can renumber the ones sorted after it. Do
         * not keep these numbers across builds, for example in saved state, preferences or data sent
         * elsewhere; keep the name and resolve it again.
         */
        public static final int yindao_last = 0x7f030117;
    }

    /**
     * Each constant is an Android resource ID for one string in this app's resource table. Code passes
     * it to calls such as getString or setText rather than holding the text itself. The value must
     * equal the ID the packaged resource table gives that name, or lookups return a different string
     * or throw Resources.NotFoundException. Because the fields are static final int constants, Java
     * copies their values into every class that reads them at build time. Editing a number here
     * therefore does not reach classes that were not rebuilt.
     */
    public static final class string {
        /**
         * Android resource IDs follow the layout 0xPPTTEEEE. Here PP is 0x7f, the app's own package.
         * TT is 0x0b, the type shared by every string below. EEEE is the entry index, which counts up
         * by one from 0x0000. This first entry is 0x7f0b0000, and the last is 0x7f0b01f6, so there are
         * 0x1f7 = 503 strings. Any new or removed name shifts the index of every later entry.
         */
        public static final int UMAppUpdate=0x7f0b0000;
        public static final int UMBreak_Network=0x7f0b0001;
        public static final int UMDialog_InstallAPK=0x7f0b0002;
        public static final int UMGprsCondition=0x7f0b0003;
        public static final int UMIgnore=0x7f0b0004;
        public static final int UMNewVersion=0x7f0b0005;
        public static final int UMNotNow=0x7f0b0006;
        public static final int UMTargetSize=0x7f0b0007;
        public static final int UMToast_IsUpdating=0x7f0b0008;
        public static final int UMUpdateContent=0x7f0b0009;
        public static final int UMUpdateNow=0x7f0b000a;
        public static final int UMUpdateSize=0x7f0b000b;
        public static final int UMUpdateTitle=0x7f0b000c;
        /**
         * Entries are in plain ASCII order, so the upper-case UM names come before all lower-case
         * names. This is why ability (0x000d) directly follows UMUpdateTitle (0x000c).
         */
        public static final int ability=0x7f0b000d;
        public static final int about_uda=0x7f0b000e;
        public static final int about_us=0x7f0b000f;
        public static final int add=0x7f0b0010;
        public static final int all_round_challenge=0x7f0b0011;
        public static final int all_school=0x7f0b0012;
        public static final int analysis=0x7f0b0013;
        public static final int answer=0x7f0b0014;
        public static final int answer_card=0x7f0b0015;
        public static final int app_name=0x7f0b0016;
        public static final int apply_join=0x7f0b0017;
        public static final int area=0x7f0b0018;
        public static final int article_introduction=0x7f0b0019;
        public static final int ask_again=0x7f0b001a;
        public static final int ask_answer=0x7f0b001b;
        public static final int ask_x_student=0x7f0b001c;
        public static final int assignment_report=0x7f0b001d;
        public static final int audio_not_found=0x7f0b001e;
        public static final int bind_phone_number=0x7f0b001f;
        public static final int bind_qq=0x7f0b0020;
        public static final int binded=0x7f0b0021;
        public static final int book_select=0x7f0b0022;
        /**
         * cancel and cancle are separate names with separate IDs (0x0023 and 0x0024). Code that uses
         * one does not pick up the other's text. Merging or renaming either changes which string its
         * callers show.
         */
        public static final int cancel=0x7f0b0023;
        public static final int cancle=0x7f0b0024;
        public static final int card_check_finish_content=0x7f0b0025;
        public static final int card_check_finish_title=0x7f0b0026;
        public static final int card_check_finish_to_practice=0x7f0b0027;
        public static final int card_check_finish_to_relearn=0x7f0b0028;
        public static final int challenge_again=0x7f0b0029;
        public static final int challenge_award_good_wishes=0x7f0b002a;
        public static final int challenge_award_receive_ucoin=0x7f0b002b;
        public static final int challenge_award_title=0x7f0b002c;
        public static final int challenge_award_welcome=0x7f0b002d;
        public static final int challenge_result_share_failed=0x7f0b002e;
        public static final int challenge_result_share_success=0x7f0b002f;
        public static final int challenge_share_summary=0x7f0b0030;
        public static final int challenge_share_title=0x7f0b0031;
        public static final int challenge_title=0x7f0b0032;
        public static final int class_detail=0x7f0b0033;
        public static final int class_info=0x7f0b0034;
        public static final int clean_cache=0x7f0b0035;
        public static final int click_me_and_search=0x7f0b0036;
        public static final int coin_change_rules=0x7f0b0037;
        public static final int community_rule=0x7f0b0038;
        public static final int composition=0x7f0b0039;
        public static final int composition_add_answer=0x7f0b003a;
        public static final int composition_del_answer_pic=0x7f0b003b;
        public static final int composition_esoterica=0x7f0b003c;
        public static final int composition_filter_style=0x7f0b003d;
        public static final int composition_filter_subject=0x7f0b003e;
        public static final int composition_filter_topic=0x7f0b003f;
        public static final int composition_my_answer=0x7f0b0040;
        public static final int composition_result_share_content=0x7f0b0041;
        public static final int composition_result_share_title=0x7f0b0042;
        public static final int composition_score=0x7f0b0043;
        public static final int composition_search_hint=0x7f0b0044;
        public static final int composition_search_result_none=0x7f0b0045;
        public static final int confirm=0x7f0b0046;
        public static final int contain_special_value=0x7f0b0047;
        public static final int continue_study=0x7f0b0048;
        public static final int correct_rate=0x7f0b0049;
        /**
         * correct_rate and correct_ratio are also two distinct entries. Replacing one with the other
         * at a call site may change the text shown.
         */
        public static final int correct_ratio=0x7f0b004a;
        public static final int course=0x7f0b004b;
        public static final int course_detail=0x7f0b004c;
        public static final int course_dialog_content=0x7f0b004d;
        public static final int course_dialog_title=0x7f0b004e;
        public static final int course_exam_completed=0x7f0b004f;
        public static final int course_exam_lesson=0x7f0b0050;
        public static final int course_exchange_by_code=0x7f0b0051;
        public static final int course_info=0x7f0b0052;
        public static final int course_learn_now=0x7f0b0053;
        public static final int course_learning_user=0x7f0b0054;
        public static final int course_lesson_list=0x7f0b0055;
        public static final int course_lesson_tip_learn=0x7f0b0056;
        public static final int course_lesson_tip_weak=0x7f0b0057;
        public static final int course_lesson_trial_tip=0x7f0b0058;
        public static final int course_lesson_weak=0x7f0b0059;
        public static final int course_lesson_weak_summary=0x7f0b005a;
        public static final int course_lesson_weak_summary_result=0x7f0b005b;
        public static final int course_module_completed=0x7f0b005c;
        public static final int course_module_list=0x7f0b005d;
        public static final int course_module_lock_tip=0x7f0b005e;
        public static final int course_module_mastery_level=0x7f0b005f;
        public static final int course_module_result_back=0x7f0b0060;
        public static final int course_module_result_next=0x7f0b0061;
        public static final int course_module_result_review=0x7f0b0062;
        public static final int course_no_content=0x7f0b0063;
        public static final int course_outline=0x7f0b0064;
        public static final int course_price=0x7f0b0065;
        public static final int course_purchase_entry=0x7f0b0066;
        public static final int course_purchase_entry_dialog=0x7f0b0067;
        public static final int course_vocabulary_listen_tip=0x7f0b0068;
        public static final int course_vocabulary_mastery_tip=0x7f0b0069;
        public static final int course_weak_knowledge_list_title=0x7f0b006a;
        public static final int course_weak_result_back=0x7f0b006b;
        public static final int crop_tip=0x7f0b006c;
        public static final int current_wealth=0x7f0b006d;
        public static final int daily_gain=0x7f0b006e;
        public static final int daily_hero_board=0x7f0b006f;
        /**
         * This ID names a string that callers may pass to a date formatter. Its text, not this number,
         * decides the output format.
         */
        public static final int date_format=0x7f0b0070;
        public static final int dati_total=0x7f0b0071;
        public static final int delete=0x7f0b0072;
        public static final int delete_all=0x7f0b0073;
        public static final int delete_task=0x7f0b0074;
        public static final int delete_this=0x7f0b0075;
        public static final int demo=0x7f0b0076;
        public static final int desc_player=0x7f0b0077;
        public static final int difficulty=0x7f0b0078;
        public static final int difficulty_all=0x7f0b0079;
        public static final int doubi=0x7f0b007a;
        public static final int edit_profile=0x7f0b007b;
        public static final int empty_school_list=0x7f0b007c;
        public static final int erratum=0x7f0b007d;
        public static final int erratum_hint=0x7f0b007e;
        public static final int erratum_success=0x7f0b007f;
        public static final int erratum_word_short=0x7f0b0080;
        public static final int estimate_time=0x7f0b0081;
        public static final int exit=0x7f0b0082;
        public static final int exit_tip=0x7f0b0083;
        public static final int exit_when_adaptive_leaning=0x7f0b0084;
        public static final int exit_when_challenge=0x7f0b0085;
        public static final int exit_when_course_exam=0x7f0b0086;
        public static final int exit_when_course_lesson_weak=0x7f0b0087;
        public static final int exit_when_doing_assignment=0x7f0b0088;
        public static final int exit_when_flush=0x7f0b0089;
        public static final int exit_when_practice_vocabulary=0x7f0b008a;
        public static final int famous_teacher_comment=0x7f0b008b;
        public static final int favorite=0x7f0b008c;
        public static final int feedback=0x7f0b008d;
        public static final int feedback_02=0x7f0b008e;
        public static final int feedback_cancel=0x7f0b008f;
        public static final int feedback_hello_txt=0x7f0b0090;
        public static final int feedbackhint=0x7f0b0091;
        public static final int filter_chinese=0x7f0b0092;
        public static final int filter_english=0x7f0b0093;
        public static final int filter_high_school=0x7f0b0094;
        public static final int filter_junior_school=0x7f0b0095;
        public static final int filter_none=0x7f0b0096;
        public static final int filter_proposition=0x7f0b0097;
        public static final int filter_proposition_entirely=0x7f0b0098;
        public static final int filter_proposition_martial=0x7f0b0099;
        public static final int filter_proposition_none=0x7f0b009a;
        public static final int filter_proposition_partly=0x7f0b009b;
        public static final int filter_proposition_picture=0x7f0b009c;
        public static final int filter_proposition_scene=0x7f0b009d;
        public static final int filter_proposition_topic=0x7f0b009e;
        public static final int filter_style=0x7f0b009f;
        public static final int filter_style_argument=0x7f0b00a0;
        public static final int filter_style_argument_e=0x7f0b00a1;
        public static final int filter_style_argument_e2=0x7f0b00a2;
        public static final int filter_style_explanation=0x7f0b00a3;
        public static final int filter_style_explanation_2=0x7f0b00a4;
        public static final int filter_style_narration=0x7f0b00a5;
        public static final int filter_style_narration_e=0x7f0b00a6;
        public static final int filter_style_narration_e2=0x7f0b00a7;
        public static final int filter_style_novel=0x7f0b00a8;
        public static final int filter_style_poetry=0x7f0b00a9;
        public static final int filter_style_practical=0x7f0b00aa;
        public static final int filter_style_practical_diary=0x7f0b00ab;
        public static final int filter_style_practical_email=0x7f0b00ac;
        public static final int filter_style_practical_letter=0x7f0b00ad;
        public static final int filter_style_practical_none=0x7f0b00ae;
        public static final int filter_style_practical_note=0x7f0b00af;
        public static final int filter_style_practical_notice=0x7f0b00b0;
        public static final int filter_style_prose=0x7f0b00b1;
        public static final int filter_subject=0x7f0b00b2;
        public static final int filter_topic=0x7f0b00b3;
        public static final int filter_topic_daily_life=0x7f0b00b4;
        public static final int filter_topic_e=0x7f0b00b5;
        public static final int filter_topic_emotion=0x7f0b00b6;
        public static final int filter_topic_emotion_country=0x7f0b00b7;
        public static final int filter_topic_emotion_family=0x7f0b00b8;
        public static final int filter_topic_emotion_friend=0x7f0b00b9;
        public static final int filter_topic_emotion_hometown=0x7f0b00ba;
        public static final int filter_topic_emotion_nature=0x7f0b00bb;
        public static final int filter_topic_emotion_none=0x7f0b00bc;
        public static final int filter_topic_emotion_social=0x7f0b00bd;
        public static final int filter_topic_emotion_teacher=0x7f0b00be;
        public static final int filter_topic_healthy_diet=0x7f0b00bf;
        public static final int filter_topic_hobbies_interests=0x7f0b00c0;
        public static final int filter_topic_holiday_activity=0x7f0b00c1;
        public static final int filter_topic_local_introduction=0x7f0b00c2;
        public static final int filter_topic_person_introduction=0x7f0b00c3;
        public static final int filter_topic_plan_wish=0x7f0b00c4;
        public static final int filter_topic_positive=0x7f0b00c5;
        public static final int filter_topic_positive_attitude=0x7f0b00c6;
        public static final int filter_topic_positive_green=0x7f0b00c7;
        public static final int filter_topic_positive_growup=0x7f0b00c8;
        public static final int filter_topic_positive_life=0x7f0b00c9;
        public static final int filter_topic_positive_none=0x7f0b00ca;
        public static final int filter_topic_positive_virtue=0x7f0b00cb;
        public static final int filter_topic_recreation_sports=0x7f0b00cc;
        public static final int filter_topic_school_life=0x7f0b00cd;
        public static final int filter_topic_social_phenomenon=0x7f0b00ce;
        public static final int filter_topic_tourism_traffic=0x7f0b00cf;
        public static final int filter_topic_traditional=0x7f0b00d0;
        public static final int filter_topic_traditional_ceremonial=0x7f0b00d1;
        public static final int filter_topic_traditional_culture=0x7f0b00d2;
        public static final int filter_topic_traditional_festival=0x7f0b00d3;
        public static final int filter_topic_traditional_none=0x7f0b00d4;
        public static final int filter_topic_values_conception=0x7f0b00d5;
        public static final int find=0x7f0b00d6;
        /**
         * find_password and find_pwd are two separate entries, so each call site keeps its own text.
         */
        public static final int find_password=0x7f0b00d7;
        public static final int find_pwd=0x7f0b00d8;
        public static final int fine_model_essay=0x7f0b00d9;
        public static final int finish=0x7f0b00da;
        public static final int first_enter_class_content=0x7f0b00db;
        public static final int first_enter_class_title=0x7f0b00dc;
        public static final int float_student_from_mission=0x7f0b00dd;
        public static final int float_student_from_video=0x7f0b00de;
        public static final int flush_report=0x7f0b00df;
        public static final int friends_rank=0x7f0b00e0;
        public static final int gavatar=0x7f0b00e1;
        public static final int get_achievement=0x7f0b00e2;
        public static final int get_verification_code=0x7f0b00e3;
        public static final int global_rank=0x7f0b00e4;
        public static final int go_to_bind=0x7f0b00e5;
        public static final int go_to_exchange=0x7f0b00e6;
        public static final int go_to_ranking=0x7f0b00e7;
        public static final int goto_donwload=0x7f0b00e8;
        public static final int grad_exam_select=0x7f0b00e9;
        public static final int grade_exam_select_02=0x7f0b00ea;
        public static final int grade_not_selected=0x7f0b00eb;
        public static final int grade_school=0x7f0b00ec;
        public static final int has_collected=0x7f0b00ed;
        public static final int have_a_try=0x7f0b00ee;
        public static final int his_answer=0x7f0b00ef;
        public static final int his_introduction=0x7f0b00f0;
        public static final int his_question=0x7f0b00f1;
        public static final int history_desc=0x7f0b00f2;
        public static final int home_title=0x7f0b00f3;
        public static final int homework=0x7f0b00f4;
        public static final int how_to_make_learning_plan=0x7f0b00f5;
        public static final int i_do_correct=0x7f0b00f6;
        public static final int i_do_wrong=0x7f0b00f7;
        public static final int i_feel_difficult=0x7f0b00f8;
        public static final int i_have_known=0x7f0b00f9;
        public static final int i_mastered=0x7f0b00fa;
        public static final int important_event=0x7f0b00fb;
        public static final int input_verification_code=0x7f0b00fc;
        public static final int instructions=0x7f0b00fd;
        public static final int inventory=0x7f0b00fe;
        public static final int inventory_card_list=0x7f0b00ff;
        public static final int inventory_progress_has_mastered=0x7f0b0100;
        public static final int inventory_read_unfamiliar=0x7f0b0101;
        public static final int inventory_tips_all_mastered=0x7f0b0102;
        public static final int inventory_tips_enter_learn_mode=0x7f0b0103;
        public static final int inventory_tips_first_enter_review=0x7f0b0104;
        public static final int inventory_tips_no_cards=0x7f0b0105;
        public static final int invite_another_to_play=0x7f0b0106;
        public static final int knowleage_tip=0x7f0b0107;
        public static final int knowledge_analysis=0x7f0b0108;
        public static final int learn=0x7f0b0109;
        public static final int learn_friends=0x7f0b010a;
        public static final int learning_plan=0x7f0b010b;
        public static final int learning_plan_btn=0x7f0b010c;
        public static final int lesson_not_found=0x7f0b010d;
        public static final int lesson_weak_knowledge_count_tag=0x7f0b010e;
        public static final int license=0x7f0b010f;
        public static final int link_open_notify=0x7f0b0110;
        public static final int listen_analysis=0x7f0b0111;
        public static final int listen_article=0x7f0b0112;
        public static final int load_failed=0x7f0b0113;
        public static final int loading=0x7f0b0114;
        public static final int log_in=0x7f0b0115;
        public static final int login_required=0x7f0b0116;
        public static final int look_up_analysis=0x7f0b0117;
        public static final int lookup_article=0x7f0b0118;
        public static final int mask_tip_achievement_card=0x7f0b0119;
        public static final int mask_tip_achievement_hall=0x7f0b011a;
        public static final int mask_tip_composition_filter=0x7f0b011b;
        public static final int mask_tip_event=0x7f0b011c;
        public static final int mask_tip_inventory_center=0x7f0b011d;
        public static final int mask_tip_inventory_left=0x7f0b011e;
        public static final int mask_tip_inventory_right=0x7f0b011f;
        public static final int mask_tip_lesson=0x7f0b0120;
        public static final int mask_tip_look_up_progress_report=0x7f0b0121;
        public static final int mask_tip_start_learning=0x7f0b0122;
        public static final int mask_tip_subject_edit=0x7f0b0123;
        public static final int mask_tip_subject_editor=0x7f0b0124;
        public static final int mask_tip_swipe_dismiss=0x7f0b0125;
        public static final int mask_tip_take_photo=0x7f0b0126;
        public static final int method_solve=0x7f0b0127;
        public static final int michael=0x7f0b0128;
        public static final int mine=0x7f0b0129;
        public static final int minutes=0x7f0b012a;
        public static final int mission_center=0x7f0b012b;
        public static final int mission_ranking_update_congratulation=0x7f0b012c;
        public static final int missions_and_wealth=0x7f0b012d;
        public static final int mobile_net_hint=0x7f0b012e;
        public static final int modify=0x7f0b012f;
        public static final int momolianti=0x7f0b0130;
        public static final int monthly_test=0x7f0b0131;
        public static final int more=0x7f0b0132;
        public static final int more_lesson=0x7f0b0133;
        public static final int msg_center=0x7f0b0134;
        public static final int msg_push_alarm=0x7f0b0135;
        public static final int my_answer=0x7f0b0136;
        public static final int my_ask=0x7f0b0137;
        public static final int my_collections=0x7f0b0138;
        public static final int my_news=0x7f0b0139;
        public static final int my_wealth=0x7f0b013a;
        public static final int need_to_bind_qq=0x7f0b013b;
        public static final int network_error=0x7f0b013c;
        public static final int new_pwd_tip=0x7f0b013d;
        public static final int nick_name=0x7f0b013e;
        public static final int nickname_invalid=0x7f0b013f;
        public static final int no_answered=0x7f0b0140;
        public static final int no_asked=0x7f0b0141;
        public static final int no_collection=0x7f0b0142;
        public static final int no_event=0x7f0b0143;
        public static final int no_gain=0x7f0b0144;
        public static final int no_more_question=0x7f0b0145;
        public static final int no_msg=0x7f0b0146;
        public static final int no_msg_uda=0x7f0b0147;
        public static final int no_question=0x7f0b0148;
        public static final int no_rewards=0x7f0b0149;
        public static final int no_special_topic=0x7f0b014a;
        public static final int no_subjects=0x7f0b014b;
        public static final int no_target=0x7f0b014c;
        public static final int no_video=0x7f0b014d;
        public static final int not_answered=0x7f0b014e;
        public static final int not_bind=0x7f0b014f;
        public static final int not_complete_right=0x7f0b0150;
        public static final int not_fill=0x7f0b0151;
        /**
         * one_dot, ratio_mark and zero_zero are ordinary string entries. Their numbers are indexes in
         * the table, not the text they hold.
         */
        public static final int one_dot=0x7f0b0152;
        public static final int order_info=0x7f0b0153;
        public static final int password_rule=0x7f0b0154;
        public static final int pay_alipay=0x7f0b0155;
        public static final int pay_choice=0x7f0b0156;
        public static final int pay_friend_qq=0x7f0b0157;
        public static final int pay_friend_share_title=0x7f0b0158;
        public static final int pay_friend_weixin=0x7f0b0159;
        public static final int pay_now=0x7f0b015a;
        public static final int pay_success=0x7f0b015b;
        public static final int pay_weixin=0x7f0b015c;
        public static final int personal_tailor=0x7f0b015d;
        public static final int personal_tailor_tip=0x7f0b015e;
        public static final int phone_num_invalid=0x7f0b015f;
        public static final int phone_number=0x7f0b0160;
        public static final int photo_tip=0x7f0b0161;
        public static final int picture_upload_failed=0x7f0b0162;
        public static final int picture_upload_success=0x7f0b0163;
        public static final int plan_mode_content=0x7f0b0164;
        public static final int plan_mode_easy=0x7f0b0165;
        public static final int plan_mode_hard=0x7f0b0166;
        public static final int plan_mode_title=0x7f0b0167;
        public static final int play_with_friends=0x7f0b0168;
        public static final int please_input_class_code=0x7f0b0169;
        public static final int please_input_exchange_code=0x7f0b016a;
        public static final int please_input_nickname=0x7f0b016b;
        public static final int please_input_password=0x7f0b016c;
        public static final int please_input_phone_num=0x7f0b016d;
        public static final int please_input_signature=0x7f0b016e;
        public static final int please_select_gender=0x7f0b016f;
        public static final int please_wait=0x7f0b0170;
        public static final int practice=0x7f0b0171;
        public static final int practice_progress_tip_loading=0x7f0b0172;
        public static final int progress_report=0x7f0b0173;
        public static final int pwd=0x7f0b0174;
        public static final int q_listen=0x7f0b0175;
        public static final int question_analysis=0x7f0b0176;
        public static final int question_ask_hint=0x7f0b0177;
        public static final int question_detail=0x7f0b0178;
        public static final int question_list_wrong=0x7f0b0179;
        public static final int question_related_knowledge=0x7f0b017a;
        public static final int quit_when_profile_not_complete=0x7f0b017b;
        public static final int ranking_share_text_in_hundred=0x7f0b017c;
        public static final int ranking_share_text_out_of_hundred=0x7f0b017d;
        /**
         * See one_dot above.
         */
        public static final int ratio_mark=0x7f0b017e;
        public static final int re_bind=0x7f0b017f;
        public static final int read_agree_law=0x7f0b0180;
        public static final int reget_sms_verifycode=0x7f0b0181;
        public static final int register=0x7f0b0182;
        public static final int register_new_account=0x7f0b0183;
        public static final int related_knowleage_tip=0x7f0b0184;
        public static final int reply=0x7f0b0185;
        public static final int reply_it=0x7f0b0186;
        public static final int request_prize=0x7f0b0187;
        public static final int request_prize_02=0x7f0b0188;
        public static final int retry=0x7f0b0189;
        public static final int right=0x7f0b018a;
        public static final int right_posture_using_uda=0x7f0b018b;
        public static final int right_way_to_search=0x7f0b018c;
        public static final int road=0x7f0b018d;
        public static final int save=0x7f0b018e;
        public static final int scan_scaning=0x7f0b018f;
        public static final int school=0x7f0b0190;
        public static final int school_not_selected=0x7f0b0191;
        public static final int search_result=0x7f0b0192;
        public static final int select_from_album=0x7f0b0193;
        public static final int send=0x7f0b0194;
        public static final int server_error=0x7f0b0195;
        public static final int set_important_event=0x7f0b0196;
        public static final int set_learning_plan=0x7f0b0197;
        /**
         * setting and settings are separate entries (0x0198 and 0x0199). Keep both names as they are,
         * because each call site is bound to one ID.
         */
        public static final int setting=0x7f0b0198;
        public static final int settings=0x7f0b0199;
        public static final int sex=0x7f0b019a;
        public static final int share=0x7f0b019b;
        public static final int share_al_result_summary=0x7f0b019c;
        public static final int share_al_result_title=0x7f0b019d;
        public static final int share_app=0x7f0b019e;
        public static final int share_app_title=0x7f0b019f;
        public static final int share_card_summary=0x7f0b01a0;
        public static final int share_mock_exam_low_summary=0x7f0b01a1;
        public static final int share_mock_exam_low_title=0x7f0b01a2;
        public static final int share_mock_exam_summary=0x7f0b01a3;
        public static final int share_mock_exam_title=0x7f0b01a4;
        public static final int share_practice_result_brush_summary=0x7f0b01a5;
        public static final int share_practice_result_brush_title=0x7f0b01a6;
        public static final int share_question_analysis_summary=0x7f0b01a7;
        public static final int share_question_analysis_title=0x7f0b01a8;
        public static final int share_success=0x7f0b01a9;
        public static final int share_to_other=0x7f0b01aa;
        public static final int share_type_qq=0x7f0b01ab;
        public static final int share_type_qzone=0x7f0b01ac;
        public static final int share_type_weibo=0x7f0b01ad;
        public static final int share_type_wx=0x7f0b01ae;
        public static final int share_type_wx_timeline=0x7f0b01af;
        public static final int share_video_summary=0x7f0b01b0;
        public static final int show_to_others=0x7f0b01b1;
        public static final int signature=0x7f0b01b2;
        public static final int signature_default=0x7f0b01b3;
        public static final int signature_invalid=0x7f0b01b4;
        public static final int ssp=0x7f0b01b5;
        public static final int ssp_index_number=0x7f0b01b6;
        public static final int start=0x7f0b01b7;
        public static final int start_learning=0x7f0b01b8;
        public static final int start_test=0x7f0b01b9;
        public static final int storage_error=0x7f0b01ba;
        public static final int submit=0x7f0b01bb;
        public static final int submit_answer=0x7f0b01bc;
        public static final int submit_confirm=0x7f0b01bd;
        public static final int super_scholar=0x7f0b01be;
        public static final int sure_delete_this_task=0x7f0b01bf;
        public static final int switch_account=0x7f0b01c0;
        public static final int switch_book=0x7f0b01c1;
        public static final int sync_with_book=0x7f0b01c2;
        public static final int take_photo=0x7f0b01c3;
        public static final int take_photo_again=0x7f0b01c4;
        public static final int tb_munion_tip_download_prefix=0x7f0b01c5;
        public static final int teacher_comment=0x7f0b01c6;
        public static final int term_gain=0x7f0b01c7;
        public static final int term_target=0x7f0b01c8;
        public static final int tip_what_is_capability=0x7f0b01c9;
        public static final int tip_what_is_capability_radar=0x7f0b01ca;
        public static final int tip_what_is_ssp=0x7f0b01cb;
        public static final int tips_for_improve_capacity=0x7f0b01cc;
        public static final int tips_when_taking_photo=0x7f0b01cd;
        public static final int today_question_count=0x7f0b01ce;
        public static final int tools_writing=0x7f0b01cf;
        public static final int u_have_unfinished_assignment=0x7f0b01d0;
        public static final int u_little_da=0x7f0b01d1;
        public static final int ucenter_qa=0x7f0b01d2;
        public static final int uid=0x7f0b01d3;
        /**
         * The umeng_common names form their own block of consecutive indexes, 0x01d4 to 0x01e2. Code
         * that loads these by name at run time needs the names to stay exactly as written.
         */
        public static final int umeng_common_action_cancel=0x7f0b01d4;
        public static final int umeng_common_action_continue=0x7f0b01d5;
        public static final int umeng_common_action_info_exist=0x7f0b01d6;
        public static final int umeng_common_action_pause=0x7f0b01d7;
        public static final int umeng_common_download_failed=0x7f0b01d8;
        public static final int umeng_common_download_finish=0x7f0b01d9;
        public static final int umeng_common_download_notification_prefix=0x7f0b01da;
        public static final int umeng_common_icon=0x7f0b01db;
        public static final int umeng_common_info_interrupt=0x7f0b01dc;
        public static final int umeng_common_network_break_alert=0x7f0b01dd;
        public static final int umeng_common_patch_finish=0x7f0b01de;
        public static final int umeng_common_pause_notification_prefix=0x7f0b01df;
        public static final int umeng_common_silent_download_finish=0x7f0b01e0;
        public static final int umeng_common_start_download_notification=0x7f0b01e1;
        public static final int umeng_common_start_patch_notification=0x7f0b01e2;
        public static final int unknown=0x7f0b01e3;
        public static final int update_version=0x7f0b01e4;
        public static final int use_qq_log_in=0x7f0b01e5;
        public static final int verify_code_invalid=0x7f0b01e6;
        public static final int video=0x7f0b01e7;
        public static final int view_practice_answer=0x7f0b01e8;
        public static final int visit_count=0x7f0b01e9;
        public static final int waiting_for_approval=0x7f0b01ea;
        public static final int waiting_for_refresh_sms_verifycode=0x7f0b01eb;
        public static final int waiting_for_teacher_say_yes=0x7f0b01ec;
        public static final int weekly_task=0x7f0b01ed;
        /**
         * word_limitation_20 and word_limitation_200 sort next to each other as plain text, not by
         * number. The trailing digits are part of the name and do not show the order.
         */
        public static final int word_limitation_20=0x7f0b01ee;
        public static final int word_limitation_200=0x7f0b01ef;
        public static final int write_term_gain=0x7f0b01f0;
        public static final int wrong=0x7f0b01f1;
        public static final int wrong_question=0x7f0b01f2;
        public static final int yesterday_question_count=0x7f0b01f3;
        public static final int your_assignment_all_finished=0x7f0b01f4;
        /**
         * This is the highest index in the string type (0x01f6). A name sorting after zhuanti would
         * get 0x01f7, while names sorting earlier push this and every later entry up by one.
         */
        public static final int zero_zero=0x7f0b01f5;
        public static final int zhuanti=0x7f0b01f6;
    }

    /**
     * Style resource IDs use type byte 0x06 under the same 0x7f package. As with layouts, the values
     * are copied into callers at build time and should not be stored across builds.
     */
    public static final class style {
        /**
         * Field order is not ID order. This field comes first but holds entry 1, while AppBaseTheme
         * below holds entry 0. Take a style's ID from its own field, not from its position.
         */
        public static final int ActivityAnimation = 0x7f060001;
        public static final int AppBaseTheme = 0x7f060000;
        public static final int AppCheckBoxStyle = 0x7f060002;
        public static final int AppColorBlockTextViewStyle = 0x7f060003;
        public static final int AppProgressLarge = 0x7f060004;
        public static final int AppTextViewStyle = 0x7f060005;
        public static final int AppTheme = 0x7f060006;
        public static final int AppTheme_Editor = 0x7f060007;
        public static final int AppTheme_FullScreen = 0x7f060008;
        public static final int AppTheme_HalfTranslucent_NoTitleBar = 0x7f060009;
        public static final int ArticleText = 0x7f06000a;
        public static final int ClickableTextViewStyle = 0x7f06000b;
        public static final int DefaultCircleProgressViewStyle = 0x7f06000c;
        public static final int DefaultColorBlockTextViewStyle = 0x7f06000d;
        public static final int DefaultDashLineViewStyle = 0x7f06000e;
        public static final int DefaultPeriodicProgressStyle = 0x7f06000f;
        public static final int DefaultRadarChartViewStyle = 0x7f060010;
        public static final int DefaultSwipeDismissLayoutStyle = 0x7f060011;
        public static final int DefaultTogglePinnedLayoutStyle = 0x7f060012;
        public static final int DefaultXSeekBarStyle = 0x7f060013;
        public static final int DropShadowText = 0x7f060014;
        public static final int EditorAnimation = 0x7f060015;
        public static final int FunctionTextViewStyle = 0x7f060016;
        public static final int HeaderImageStyle = 0x7f060017;
        public static final int ListViewCommon = 0x7f060018;
        public static final int PeriodicProgressStyle = 0x7f060019;
        public static final int PracticeTipItem = 0x7f06001a;
        public static final int ProfileRightText = 0x7f06001b;
        public static final int ProfileText = 0x7f06001c;
        public static final int RadarChartViewStyle = 0x7f06001d;
        public static final int ScaleUpDownStyle = 0x7f06001e;
        public static final int ScanResultTabStripTextStyle = 0x7f06001f;
        public static final int SeekBarUda = 0x7f060020;
        public static final int SettingText = 0x7f060021;
        public static final int SlideUpDownStyle = 0x7f060022;
        public static final int SwipeDismissLayoutStyle = 0x7f060023;
        public static final int TabStripTextStyle = 0x7f060024;
        public static final int TipText = 0x7f060025;
        public static final int TitleText = 0x7f060026;
        public static final int TitleText_Item = 0x7f060027;
        public static final int TitleText_Tip = 0x7f060028;
        public static final int TitleText_Value = 0x7f060029;
        public static final int UCenterTextItem = 0x7f06002a;
        public static final int UcenterHomeItem = 0x7f06002b;
        public static final int UcenterHomeItemSepLine = 0x7f06002c;
        public static final int WhiteEdit = 0x7f06002d;
        public static final int XSeekBarStyle = 0x7f06002e;
        public static final int floatingDialog = 0x7f06002f;
        /**
         * The highest entry is 0x30 (48), so 49 styles fill indexes 0 through 48 with no gaps.
         */
        public static final int floatingDialog1 = 0x7f060030;
    }

    /**
     * Each int[] holds attribute resource ids that a custom view passes to obtainStyledAttributes, and
     * each matching NAME_attr constant is an index into that array and into the TypedArray it returns.
     * The index is a position, not an id, so the constants must stay paired with the array order they
     * were written against.
     */
    public static final class styleable {
        /**
         * Two ids, so CenterLineView_color reads index 0 and CenterLineView_strokeWidth reads index 1
         * of the TypedArray.
         */
        public static final int[] CenterLineView = {2130771978, 2130771979};

        public static final int[] CircleImageView = {2130771980};

        /**
         * Nineteen entries, so valid CircleProgressView_* indices run from 0 to 18.
         * Secondary_progress_percent takes the last slot, 18, and reading 19 would fall outside the
         * TypedArray.
         */
        public static final int[] CircleProgressView = {2130771981, 2130771982, 2130771983, 2130771984, 2130771985, 2130771986, 2130771987, 2130771988, 2130771989, 2130771990, 2130771991, 2130771992, 2130771993, 2130771994, 2130771995, 2130771996, 2130771997, 2130771998, 2130771999};

        public static final int[] CircularView = {2130772000, 2130772001, 2130772002, 2130772003, 2130772004};

        public static final int[] ColorBlockTextView = {2130772005, 2130772006, 2130772007, 2130772008, 2130772009};

        public static final int[] CountProgressView = {2130772010, 2130772011, 2130772012, 2130772013, 2130772014};

        public static final int[] DashLineView = {2130772015, 2130772016, 2130772017, 2130772018};

        /**
         * The first id, 16842927, is a framework attribute rather than an app one, which is why its
         * index constant carries the android_ prefix (EqualWidthLayout_android_gravity = 0). The app
         * attribute equalColumns follows at index 1.
         */
        public static final int[] EqualWidthLayout = {16842927, 2130772019};

        public static final int[] GridLineView = {2130772020, 2130772021, 2130772022, 2130772023};

        public static final int[] HackyViewPager = {2130772024, 2130772025, 2130772026};

        /**
         * Twenty-two entries, so ImageCropView_* indices span 0 to 21. The indices do not follow the
         * declaration order of the constants below: aspectRatio is 20, while paddingWidthRatio is 0.
         */
        public static final int[] ImageCropView = {2130772027, 2130772028, 2130772029, 2130772030, 2130772031, 2130772032, 2130772033, 2130772034, 2130772035, 2130772036, 2130772037, 2130772038, 2130772039, 2130772040, 2130772041, 2130772042, 2130772043, 2130772044, 2130772045, 2130772046, 2130772047, 2130772048};

        public static final int[] IndicatorProgressBar = {2130772049, 2130772050, 2130772051, 2130772052, 2130772053, 2130772054, 2130772055, 2130772056};

        public static final int[] JellyViewPager = {2130772057, 2130772058, 2130772059, 2130772060};

        public static final int[] LineChartView = {2130772061, 2130772062, 2130772063, 2130772064, 2130772065, 2130772066, 2130772067, 2130772068, 2130772069, 2130772070, 2130772071, 2130772072, 2130772073, 2130772074, 2130772075};

        public static final int[] LinearDividerLayout = {2130772076, 2130772077};

        public static final int[] MessLayout = {2130772078};

        public static final int[] OptionView = {2130772079, 2130772080, 2130772081, 2130772082, 2130772083, 2130772084, 2130772085, 2130772086, 2130772087, 2130772088, 2130772089};

        public static final int[] PeriodicProgressView = {2130772090, 2130772091, 2130772092, 2130772093, 2130772094};

        public static final int[] PinnedHeaderLayout = {2130772095, 2130772096};

        public static final int[] PinnedHeaderScrollableLayout = {2130772097, 2130772098, 2130772099};

        public static final int[] RadarChartView = {2130772100, 2130772101, 2130772102, 2130772103, 2130772104, 2130772105, 2130772106, 2130772107, 2130772108, 2130772109, 2130772110};

        public static final int[] RadarView = {2130772111, 2130772112, 2130772113, 2130772114, 2130772115, 2130772116, 2130772117, 2130772118, 2130772119, 2130772120, 2130772121, 2130772122};

        public static final int[] SelectionView = {2130772123, 2130772124, 2130772125, 2130772126, 2130772127, 2130772128, 2130772129};

        public static final int[] SplitView = {2130772130, 2130772131, 2130772132};

        public static final int[] StarView = {2130772133, 2130772134, 2130772135, 2130772136, 2130772137, 2130772138};

        public static final int[] SwipeDismissLayout = {2130772139, 2130772140};

        public static final int[] SwipeableItemLayout = {2130772141, 2130772142, 2130772143, 2130772144};

        public static final int[] SwipeableLayout = {2130772145, 2130772146};

        public static final int[] TeXView = {2130772147, 2130772148};

        public static final int[] TogglePinnedLayout = {2130772149, 2130772150, 2130772151, 2130772152};

        public static final int[] TriangleSpliterView = {2130772153, 2130772154};

        public static final int[] ViewportLayout = {2130772155};

        public static final int[] WrapLayout = {2130772156, 2130772157, 2130772158, 2130772159};

        public static final int[] XAbsSpinner = {2130772160};

        public static final int[] XGallery = {2130772161, 2130772162, 2130772163};

        public static final int[] XProgressBar = {2130772164, 2130772165, 2130772166, 2130772167};

        public static final int[] XSeekBar = {2130772168, 2130772169};

        /**
         * The index constants are listed alphabetically by name, not by position. Each value has to be
         * checked against the array order; for example CircleProgressView_circleRadius is 0 and
         * CircleProgressView_BottomTextColor is 4.
         */
        public static final int CenterLineView_color = 0;
        public static final int CenterLineView_strokeWidth = 1;
        public static final int CircleImageView_border = 0;
        /**
         * Capitalised names sort ahead of lowercase ones. That is why BottomTextColor sits first, even
         * though it is index 4 and its neighbour bottomText is index 7.
         */
        public static final int CircleProgressView_BottomTextColor = 4;
        public static final int CircleProgressView_bottomText = 7;
        public static final int CircleProgressView_bottomTextSize = 13;
        public static final int CircleProgressView_circleRadius = 0;
        public static final int CircleProgressView_colorProgressBackground = 8;
        public static final int CircleProgressView_colorProgressForeground = 9;
        public static final int CircleProgressView_colorProgressText = 2;
        public static final int CircleProgressView_colorSecondaryProgressForeground = 10;
        public static final int CircleProgressView_gapBetweenBottomAndCenter = 15;
        public static final int CircleProgressView_gapBetweenTopAndCenter = 14;
        public static final int CircleProgressView_maxValue = 16;
        public static final int CircleProgressView_progressText = 5;
        public static final int CircleProgressView_progressTextSize = 11;
        /**
         * progress_percent (17) and secondary_progress_percent (18) keep underscores from the
         * attribute names as they stand, so they fill the two highest slots of the 19-entry array.
         */
        public static final int CircleProgressView_progress_percent = 17;
        public static final int CircleProgressView_ringThickness = 1;
        public static final int CircleProgressView_secondary_progress_percent = 18;
        public static final int CircleProgressView_topText = 6;
        public static final int CircleProgressView_topTextColor = 3;
        public static final int CircleProgressView_topTextSize = 12;
        public static final int CircularView_ringBackground = 2;
        public static final int CircularView_ringPadding = 1;
        public static final int CircularView_ringWidth = 0;
        public static final int CircularView_txtOffset = 4;
        public static final int CircularView_txtSize = 3;
        public static final int ColorBlockTextView_blockColor = 0;
        public static final int ColorBlockTextView_blockGap = 2;
        public static final int ColorBlockTextView_blockWidth = 1;
        public static final int ColorBlockTextView_extraSize = 4;
        public static final int ColorBlockTextView_showBlock = 3;
        public static final int CountProgressView_darkDrawable = 3;
        public static final int CountProgressView_highlightDrawable = 2;
        public static final int CountProgressView_progressCount = 0;
        public static final int CountProgressView_progressTotal = 1;
        public static final int CountProgressView_space = 4;
        public static final int DashLineView_dashLength = 1;
        public static final int DashLineView_lineLength = 0;
        public static final int DashLineView_strokeColor = 3;
        public static final int DashLineView_strokeLineWidth = 2;
        /**
         * Index 0 points at the framework gravity id, 16842927, which is shared with platform layouts,
         * not at an app-defined attribute.
         */
        public static final int EqualWidthLayout_android_gravity = 0;
        public static final int EqualWidthLayout_equalColumns = 1;
        public static final int GridLineView_cols = 0;
        public static final int GridLineView_lineColor = 2;
        public static final int GridLineView_lineWidth = 3;
        public static final int GridLineView_rows = 1;
        public static final int HackyViewPager_animDuration = 1;
        public static final int HackyViewPager_duration = 2;
        public static final int HackyViewPager_enableTouchScroll = 0;
        public static final int ImageCropView_aspectRatio = 20;
        public static final int ImageCropView_borderColor = 12;
        public static final int ImageCropView_borderColorHighLight = 13;
        public static final int ImageCropView_borderThickness = 2;
        public static final int ImageCropView_borderTouchExtention = 3;
        public static final int ImageCropView_cornerColor = 14;
        public static final int ImageCropView_cornerColorHighLight = 15;
        public static final int ImageCropView_cornerSize = 6;
        public static final int ImageCropView_cornerThickness = 4;
        public static final int ImageCropView_cornerTouchExtention = 5;
        public static final int ImageCropView_cropHeightMin = 9;
        public static final int ImageCropView_cropWidthMin = 8;
        public static final int ImageCropView_gridLineColor = 17;
        public static final int ImageCropView_gridLineRowCol = 19;
        public static final int ImageCropView_gridThickness = 18;
        public static final int ImageCropView_imageMaxScale = 7;
        public static final int ImageCropView_keepAspectRatio = 21;
        public static final int ImageCropView_overlayColor = 16;
        public static final int ImageCropView_paddingHeightRatio = 1;
        public static final int ImageCropView_paddingWidthRatio = 0;
        public static final int ImageCropView_scaleChangeMax = 10;
        public static final int ImageCropView_scaleChangeMin = 11;
        public static final int IndicatorProgressBar_barBackground = 0;
        public static final int IndicatorProgressBar_barForeground = 1;
        public static final int IndicatorProgressBar_barHeight = 3;
        public static final int IndicatorProgressBar_indicator = 2;
        public static final int IndicatorProgressBar_indicatorHeight = 4;
        public static final int IndicatorProgressBar_indicatorMaxProgress = 7;
        public static final int IndicatorProgressBar_indicatorProgress = 6;
        public static final int IndicatorProgressBar_indicatorWidth = 5;
        public static final int JellyViewPager_degree = 1;
        public static final int JellyViewPager_enableScroll = 0;
        public static final int JellyViewPager_maxScale = 3;
        public static final int JellyViewPager_minScale = 2;
        public static final int LineChartView_autoScale = 11;
        public static final int LineChartView_axisColor = 1;
        public static final int LineChartView_axisMargin = 10;
        public static final int LineChartView_axisStrokeWidth = 8;
        public static final int LineChartView_chartBackground = 4;
        public static final int LineChartView_chartMargin = 9;
        public static final int LineChartView_curveColor = 0;
        public static final int LineChartView_dotColor = 3;
        public static final int LineChartView_dotRadius = 7;
        public static final int LineChartView_fontSize = 5;
        public static final int LineChartView_lineStrokeWidth = 6;
        public static final int LineChartView_maxY = 14;
        public static final int LineChartView_minY = 13;
        public static final int LineChartView_textColor = 2;
        public static final int LineChartView_yx = 12;
        public static final int LinearDividerLayout_dColor = 1;
        public static final int LinearDividerLayout_dWidth = 0;
        public static final int MessLayout_rowgap = 0;
        /**
         * The OptionView tip attributes take indices 4 to 10 and the underline attributes take 0 to 3,
         * matching the 11-entry OptionView array.
         */
        public static final int OptionView_tipCDrawable = 10;
        public static final int OptionView_tipColor = 7;
        public static final int OptionView_tipDrawable = 8;
        public static final int OptionView_tipSelector = 6;
        public static final int OptionView_tipSize = 5;
        public static final int OptionView_tipText = 4;
        public static final int OptionView_tipWDrawable = 9;
        public static final int OptionView_underLineColor = 1;
        public static final int OptionView_underLineGap = 3;
        public static final int OptionView_underLineThickness = 2;
        public static final int OptionView_underLineWidth = 0;
        public static final int PeriodicProgressView_repeatInterval = 3;
        public static final int PeriodicProgressView_startMode = 4;
        public static final int PeriodicProgressView_stripeColor = 2;
        public static final int PeriodicProgressView_stripeCount = 1;
        public static final int PeriodicProgressView_stripeWidth = 0;
        public static final int PinnedHeaderLayout_pinnedView = 0;
        public static final int PinnedHeaderLayout_waitContent = 1;
        public static final int PinnedHeaderScrollableLayout_header = 0;
        public static final int PinnedHeaderScrollableLayout_pinned = 1;
        public static final int PinnedHeaderScrollableLayout_scrollable = 2;
        public static final int RadarChartView_axisTextSize = 5;
        public static final int RadarChartView_closureStrokeColor = 0;
        public static final int RadarChartView_extraAxisLength = 9;
        public static final int RadarChartView_fillColor = 1;
        public static final int RadarChartView_radius = 8;
        public static final int RadarChartView_scaleColor = 7;
        public static final int RadarChartView_scaleCount = 6;
        public static final int RadarChartView_scaleMaxValue = 10;
        public static final int RadarChartView_scaleTextColor = 4;
        public static final int RadarChartView_scaleTextSize = 3;
        public static final int RadarChartView_scaleThickness = 2;
        /**
         * RadarView_ScaleColor (11) is the last of twelve slots. Its capital letter sorts it ahead of
         * the lowercase RadarView_* names even though its index is the highest.
         */
        public static final int RadarView_ScaleColor = 11;
        public static final int RadarView_Textsize = 3;
        public static final int RadarView_anykedu = 1;
        public static final int RadarView_firstkedu = 0;
        public static final int RadarView_lastkedu = 2;
        public static final int RadarView_linesize = 5;
        public static final int RadarView_norectFillcolor = 10;
        public static final int RadarView_norectcolor = 9;
        public static final int RadarView_norectsize = 7;
        public static final int RadarView_numsize = 4;
        public static final int RadarView_rectLinecolor = 8;
        public static final int RadarView_rectsize = 6;
        public static final int SelectionView_columns = 6;
        public static final int SelectionView_dividerColor = 3;
        public static final int SelectionView_dividerMargin = 4;
        public static final int SelectionView_dividerWidth = 2;
        public static final int SelectionView_enableDivider = 1;
        public static final int SelectionView_mode = 0;
        public static final int SelectionView_optionCount = 5;
        /**
         * splitRatio is index 0, while the two minimum constraints, minSplitTop and minSplitBottom,
         * are indices 1 and 2.
         */
        public static final int SplitView_minSplitBottom = 2;
        public static final int SplitView_minSplitTop = 1;
        public static final int SplitView_splitRatio = 0;
        public static final int StarView_count = 0;
        public static final int StarView_graySrc = 3;
        public static final int StarView_halfSrc = 2;
        public static final int StarView_maxCount = 1;
        public static final int StarView_starPadding = 5;
        public static final int StarView_starSrc = 4;
        public static final int SwipeDismissLayout_swipeOutEdge = 0;
        public static final int SwipeDismissLayout_swipeThreshold = 1;
        public static final int SwipeableItemLayout_btnGravity = 2;
        public static final int SwipeableItemLayout_buttonId = 1;
        public static final int SwipeableItemLayout_contentId = 0;
        public static final int SwipeableItemLayout_outEdge = 3;
        public static final int SwipeableLayout_listId = 0;
        public static final int SwipeableLayout_swipeableItemId = 1;
        public static final int TeXView_texColor = 1;
        public static final int TeXView_texSize = 0;
        public static final int TogglePinnedLayout_downShadow = 3;
        public static final int TogglePinnedLayout_scrollHotSpotHeight = 0;
        public static final int TogglePinnedLayout_shadowHeight = 1;
        public static final int TogglePinnedLayout_upShadow = 2;
        public static final int TriangleSpliterView_lineThickness = 0;
        public static final int TriangleSpliterView_strokeLineColor = 1;
        public static final int ViewportLayout_viewport = 0;
        public static final int WrapLayout_colGap = 2;
        public static final int WrapLayout_fixGap = 3;
        public static final int WrapLayout_gap = 0;
        public static final int WrapLayout_rowGap = 1;
        /**
         * XAbsSpinner has a single entry, so 0 is the only valid index for its TypedArray.
         */
        public static final int XAbsSpinner_entries = 0;
        public static final int XGallery_animationDuration = 1;
        public static final int XGallery_gravity = 0;
        public static final int XGallery_spacing = 2;
        public static final int XProgressBar_bg = 2;
        public static final int XProgressBar_fg = 3;
        public static final int XProgressBar_max = 0;
        public static final int XProgressBar_value = 1;
        public static final int XSeekBar_progressBarHeight = 1;
        public static final int XSeekBar_progressDrawable = 0;
    }

    /**
     * These are resource ids for XML files, passed to Resources.getXml; they are not indices into any
     * array.
     */
    public static final class xml {
        /**
         * config_common is the first id; the four environment configs that follow take consecutive
         * ids.
         */
        public static final int config_common = 2131034112;
        public static final int config_debug = 2131034113;
        public static final int config_product = 2131034114;
        public static final int config_staging = 2131034115;
        public static final int config_test = 2131034116;
    }
}

package com.pelmetor.uda;

/**
 * Each constant is an Android resource ID for one string in this app's resource table. Code passes
 * it to calls such as getString or setText rather than holding the text itself. The value must
 * equal the ID the packaged resource table gives that name, or lookups return a different string
 * or throw Resources.NotFoundException. Because the fields are static final int constants, Java
 * copies their values into every class that reads them at build time. Editing a number here
 * therefore does not reach classes that were not rebuilt.
 */
public final class R$string {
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

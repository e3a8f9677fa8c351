/*
 * Gives each drawable resource of the app a Java name bound to a fixed int id, so other code can
 * name an image by a field instead of a raw number. Every value has the form 0x7f02NNNN. In the
 * platform's package-type-entry id layout, the top byte 0x7f marks the app's own package, 0x02 is
 * the one resource type shared by all fields here, and the low 16 bits are an entry index. The 841
 * fields take indices 0x000 to 0x348 with no gap or repeat, in ascending character order of the
 * field name. Nothing here holds mutable state, and the only code is an empty constructor.
 */
package com.galmeto.meshow.tcl;

/**
 * Declared final, so it cannot be subclassed. Every member is a static constant, so callers read
 * fields through the class name and never need an instance. The dollar sign is a legal Java
 * identifier character, so the class is referred to by exactly this spelling.
 */
public final class R$drawable
{

    /**
     * Index 0, hence the bare base 0x7f020000. Each field below is its predecessor plus one, so a
     * field's id is 0x7f020000 plus its zero-based position in this list. For example,
     * kk_arrow_down_btn at position 16 is 0x7f020000 + 0x10.
     */
    public static final int btndelete_selector = 0x7f020000;
    /**
     * Index 1. In decimal the base 0x7f020000 is 2130837504, so this value is 2130837505. The top
     * byte 0x7f is below 0x80, so every value in this class is a positive int.
     */
    public static final int hzdl_cancel_n = 0x7f020001;
    public static final int hzdl_cancel_p = 0x7f020002;
    /**
     * Index 3. Each field is a static final int initialised with a literal, which makes it a
     * compile-time constant. Java copies the number into every class that reads it, so a class
     * compiled against an older value keeps that old number until it is recompiled.
     */
    public static final int ic_launcher = 0x7f020003;
    /**
     * The kk_ prefixed names start here at index 4 and end with kk_yys_video_pressed at index 778
     * (0x30a), a run of 775 consecutive fields. The order is plain character order of the whole
     * name; it does not group fields by screen or feature.
     */
    public static final int kk_account_info_bg = 0x7f020004;
    public static final int kk_activity_preshow_btn_normal = 0x7f020005;
    /**
     * Shows how character order places similar names. kk_activity_preshow_notify_btn (0x006) comes
     * before kk_activity_preshow_notify_btn_normal (0x007) because a name sorts ahead of any
     * longer name it prefixes. Both come before kk_activity_preshow_notifyed_btn_normal (0x008)
     * because '_' (0x5F) sorts below 'e' (0x65).
     */
    public static final int kk_activity_preshow_notify_btn = 0x7f020006;
    public static final int kk_activity_preshow_notify_btn_normal = 0x7f020007;
    public static final int kk_activity_preshow_notifyed_btn_normal = 0x7f020008;
    /**
     * kk_add_btn, kk_add_btn_normal and kk_add_btn_pressed sit at 0x009, 0x00a and 0x00b. A shared
     * stem whose suffixes sort one after another keeps such a set adjacent.
     */
    public static final int kk_add_btn = 0x7f020009;
    public static final int kk_add_btn_normal = 0x7f02000a;
    public static final int kk_add_btn_pressed = 0x7f02000b;
    public static final int kk_add_photo_btn = 0x7f02000c;
    public static final int kk_add_photo_img_normal = 0x7f02000d;
    public static final int kk_add_photo_img_pressed = 0x7f02000e;
    /**
     * kk_arrow (0x00f) precedes kk_arrow_down_btn (0x010) because it is a prefix of it.
     * kk_arrow_narmal and kk_arrow_pressed land after the down-button trio, at 0x013 and 0x014, so
     * ids sharing one stem are not guaranteed to be contiguous.
     */
    public static final int kk_arrow = 0x7f02000f;
    public static final int kk_arrow_down_btn = 0x7f020010;
    public static final int kk_arrow_down_btn_n = 0x7f020011;
    public static final int kk_arrow_down_btn_p = 0x7f020012;
    public static final int kk_arrow_narmal = 0x7f020013;
    public static final int kk_arrow_pressed = 0x7f020014;
    /**
     * The three attention prompt fields take 0x015 to 0x017 in the alphabetical order focus,
     * manag, none. Any lookup that picks among them by offset must follow this order, not one
     * chosen by meaning.
     */
    public static final int kk_attention_focus_prompt = 0x7f020015;
    public static final int kk_attention_manag_prompt = 0x7f020016;
    public static final int kk_attention_none_prompt = 0x7f020017;
    public static final int kk_avatar_bg = 0x7f020018;
    public static final int kk_bar_coupon_icon = 0x7f020019;
    public static final int kk_bottom_blackbg = 0x7f02001a;
    public static final int kk_box_bg = 0x7f02001b;
    public static final int kk_box_line = 0x7f02001c;
    /**
     * Here an unrelated name splits the stem. kk_buy_vip_down is 0x01d and kk_buy_vip_up is 0x01f,
     * with kk_buy_vip_price_list_selector at 0x01e between them because 'p' falls between 'd' and
     * 'u'.
     */
    public static final int kk_buy_vip_down = 0x7f02001d;
    public static final int kk_buy_vip_price_list_selector = 0x7f02001e;
    public static final int kk_buy_vip_up = 0x7f02001f;
    /**
     * The chat bar fields take 0x020 to 0x023, then the chat edit and list fields take 0x024 to
     * 0x027. By the prefix rule, kk_chat_list_bg precedes kk_chat_list_bg_normal and
     * kk_chat_list_bg_pressed.
     */
    public static final int kk_chat_bar_bg = 0x7f020020;
    public static final int kk_chat_bar_item_bg = 0x7f020021;
    public static final int kk_chat_bar_item_selected = 0x7f020022;
    public static final int kk_chat_bar_line = 0x7f020023;
    public static final int kk_chat_edit_bg = 0x7f020024;
    public static final int kk_chat_list_bg = 0x7f020025;
    public static final int kk_chat_list_bg_normal = 0x7f020026;
    public static final int kk_chat_list_bg_pressed = 0x7f020027;
    public static final int kk_chat_msg_time_tag_bg = 0x7f020028;
    public static final int kk_chat_room_gift_hit = 0x7f020029;
    /**
     * kk_check_img (0x02a) and kk_checkbox (0x02b) have similar names. The compiler accepts either
     * one wherever an int is expected, so mixing them up gives a valid but different id rather
     * than a build error.
     */
    public static final int kk_check_img = 0x7f02002a;
    public static final int kk_checkbox = 0x7f02002b;
    public static final int kk_choice_song_icon = 0x7f02002c;
    public static final int kk_civilization_bt = 0x7f02002d;
    public static final int kk_civilization_dialog_bg = 0x7f02002e;
    public static final int kk_civilization_icon = 0x7f02002f;
    public static final int kk_civilization_sure_normal = 0x7f020030;
    public static final int kk_civilization_sure_press = 0x7f020031;
    public static final int kk_clear_room_history = 0x7f020032;
    /**
     * The three client icon fields are consecutive, 0x033 to 0x035, because their distinguishing
     * suffixes sort directly after one another.
     */
    public static final int kk_client_icon_android = 0x7f020033;
    public static final int kk_client_icon_ipad = 0x7f020034;
    public static final int kk_client_icon_iphone = 0x7f020035;
    public static final int kk_column_more_icon = 0x7f020036;
    public static final int kk_comment_btn = 0x7f020037;
    public static final int kk_common_vip_icon = 0x7f020038;
    public static final int kk_coupon_bg = 0x7f020039;
    public static final int kk_coupon_btn_normal = 0x7f02003a;
    public static final int kk_coupon_btn_pressed = 0x7f02003b;
    public static final int kk_coupon_nouse_btn = 0x7f02003c;
    public static final int kk_crazy_adventure_icon = 0x7f02003d;
    public static final int kk_crown = 0x7f02003e;
    /**
     * The default avatar fields run 0x03f to 0x043: big_men, big_women, small, small_men,
     * small_women. kk_default_avatar_small sits between the big and the small gendered forms
     * because it is a prefix of the latter two.
     */
    public static final int kk_default_avatar_big_men = 0x7f02003f;
    public static final int kk_default_avatar_big_women = 0x7f020040;
    public static final int kk_default_avatar_small = 0x7f020041;
    public static final int kk_default_avatar_small_men = 0x7f020042;
    public static final int kk_default_avatar_small_women = 0x7f020043;
    public static final int kk_default_head_bg = 0x7f020044;
    public static final int kk_default_img = 0x7f020045;
    public static final int kk_detail_bottom_bg = 0x7f020046;
    public static final int kk_discover_item_bg = 0x7f020047;
    public static final int kk_discover_publish_icon = 0x7f020048;
    public static final int kk_discover_renovate = 0x7f020049;
    public static final int kk_discovery_bg = 0x7f02004a;
    /**
     * Single-digit suffixes keep a numbered set in numeric order. kk_discovery_voice_1, _2 and _3
     * are 0x04b, 0x04c and 0x04d, so suffix n maps to 0x7f02004a + n. That arithmetic stops
     * working once a set reaches two-digit suffixes, as the level and loading sets below show.
     */
    public static final int kk_discovery_voice_1 = 0x7f02004b;
    public static final int kk_discovery_voice_2 = 0x7f02004c;
    public static final int kk_discovery_voice_3 = 0x7f02004d;
    public static final int kk_divider = 0x7f02004e;
    public static final int kk_divider_horizontal_timeline = 0x7f02004f;
    public static final int kk_dynamic_bottom_item = 0x7f020050;
    public static final int kk_dynamic_color_progressbar = 0x7f020051;
    public static final int kk_dynamic_comment = 0x7f020052;
    public static final int kk_dynamic_comment_video_player = 0x7f020053;
    public static final int kk_dynamic_deafult_bg = 0x7f020054;
    /**
     * kk_dynamic_default_chart_bg_5 (0x055) follows kk_dynamic_deafult_bg (0x054) because 'a'
     * sorts before 'f' at the third letter of that word. The two similar spellings are separate
     * fields with separate ids, so each must be used exactly as written.
     */
    public static final int kk_dynamic_default_chart_bg_5 = 0x7f020055;
    public static final int kk_dynamic_details_drop_seekbar_thumb_normal = 0x7f020056;
    public static final int kk_dynamic_details_drop_seekbar_thumb_press = 0x7f020057;
    public static final int kk_dynamic_details_play = 0x7f020058;
    public static final int kk_dynamic_details_play_normal = 0x7f020059;
    public static final int kk_dynamic_details_play_pressed = 0x7f02005a;
    public static final int kk_dynamic_details_play_stop = 0x7f02005b;
    /**
     * kk_dynamic_details_progress_1 and _2 are 0x05c and 0x05d. Likewise, the three
     * kk_dynamic_details_voice_icon fields below form a consecutive run from 0x06a to 0x06c.
     */
    public static final int kk_dynamic_details_progress_1 = 0x7f02005c;
    public static final int kk_dynamic_details_progress_2 = 0x7f02005d;
    /**
     * kk_dynamic_details_rewards_icon (0x05e) and its _p form (0x05f) are adjacent. The _love and
     * _selector names follow at 0x060 and 0x061.
     */
    public static final int kk_dynamic_details_rewards_icon = 0x7f02005e;
    public static final int kk_dynamic_details_rewards_icon_p = 0x7f02005f;
    public static final int kk_dynamic_details_rewards_love = 0x7f020060;
    public static final int kk_dynamic_details_rewards_selector = 0x7f020061;
    public static final int kk_dynamic_details_shuoshuo_pause = 0x7f020062;
    public static final int kk_dynamic_details_shuoshuo_play = 0x7f020063;
    public static final int kk_dynamic_details_stop = 0x7f020064;
    public static final int kk_dynamic_details_stop_normal = 0x7f020065;
    public static final int kk_dynamic_details_stop_pressed = 0x7f020066;
    public static final int kk_dynamic_details_voice_bg = 0x7f020067;
    public static final int kk_dynamic_details_voice_bg_normal = 0x7f020068;
    public static final int kk_dynamic_details_voice_bg_pressed = 0x7f020069;
    public static final int kk_dynamic_details_voice_icon1 = 0x7f02006a;
    public static final int kk_dynamic_details_voice_icon2 = 0x7f02006b;
    public static final int kk_dynamic_details_voice_icon3 = 0x7f02006c;
    public static final int kk_dynamic_details_volume = 0x7f02006d;
    public static final int kk_dynamic_gray_background = 0x7f02006e;
    public static final int kk_dynamic_inputview = 0x7f02006f;
    public static final int kk_dynamic_item_bg = 0x7f020070;
    public static final int kk_dynamic_level_update_bg = 0x7f020071;
    public static final int kk_dynamic_level_update_bg2 = 0x7f020072;
    public static final int kk_dynamic_line2_progressbar = 0x7f020073;
    public static final int kk_dynamic_line_progressbar = 0x7f020074;
    public static final int kk_dynamic_list = 0x7f020075;
    public static final int kk_dynamic_list_bg = 0x7f020076;
    public static final int kk_dynamic_list_item_bg = 0x7f020077;
    public static final int kk_dynamic_list_item_bottom = 0x7f020078;
    public static final int kk_dynamic_list_item_center = 0x7f020079;
    public static final int kk_dynamic_list_item_top = 0x7f02007a;
    public static final int kk_dynamic_media_loading = 0x7f02007b;
    /**
     * kk_dynamic_media_loading1 (0x07c) follows kk_dynamic_media_loading (0x07b) by the prefix
     * rule. kk_dynamic_media_room_loading (0x07d) comes after both because 'l' sorts below 'r'.
     */
    public static final int kk_dynamic_media_loading1 = 0x7f02007c;
    public static final int kk_dynamic_media_room_loading = 0x7f02007d;
    public static final int kk_dynamic_middle_item = 0x7f02007e;
    public static final int kk_dynamic_more_btn = 0x7f02007f;
    public static final int kk_dynamic_more_btn_normal = 0x7f020080;
    public static final int kk_dynamic_more_btn_pressed = 0x7f020081;
    public static final int kk_dynamic_nav_bar_right_imagebutton = 0x7f020082;
    public static final int kk_dynamic_navigation_bar_more_icon_normal = 0x7f020083;
    public static final int kk_dynamic_navigation_bar_more_icon_pressed = 0x7f020084;
    public static final int kk_dynamic_reward = 0x7f020085;
    public static final int kk_dynamic_seekbar_thumb = 0x7f020086;
    public static final int kk_dynamic_top_item = 0x7f020087;
    public static final int kk_dynamic_write_comment = 0x7f020088;
    public static final int kk_dynamic_write_comment_normal = 0x7f020089;
    public static final int kk_dynamic_write_comment_pressed = 0x7f02008a;
    public static final int kk_edittext_bg = 0x7f02008b;
    /**
     * kk_emo_btn, kk_emo_normal and kk_emo_pressed are 0x08c to 0x08e. kk_enroll_btn_pressed
     * (0x08f) precedes kk_enroll_hide_btn because 'b' sorts before 'h'.
     */
    public static final int kk_emo_btn = 0x7f02008c;
    public static final int kk_emo_normal = 0x7f02008d;
    public static final int kk_emo_pressed = 0x7f02008e;
    public static final int kk_enroll_btn_pressed = 0x7f02008f;
    public static final int kk_enroll_hide_btn = 0x7f020090;
    public static final int kk_enroll_hide_btn_normal = 0x7f020091;
    public static final int kk_enroll_hide_btn_pressed = 0x7f020092;
    /**
     * The four enroll sex fields fill 0x093 to 0x096. By character order, man comes before woman,
     * and within each, normal comes before pressed.
     */
    public static final int kk_enroll_sex_man_normal = 0x7f020093;
    public static final int kk_enroll_sex_man_pressed = 0x7f020094;
    public static final int kk_enroll_sex_woman_normal = 0x7f020095;
    public static final int kk_enroll_sex_woman_pressed = 0x7f020096;
    public static final int kk_enroll_show_btn = 0x7f020097;
    public static final int kk_enroll_show_btn_normal = 0x7f020098;
    public static final int kk_enroll_show_btn_pressed = 0x7f020099;
    /**
     * Index 154 (0x09a). An id like this only has meaning against the resource table built with
     * this class; the int itself carries no image data.
     */
    public static final int kk_family_buymedal_item_text_selector = 0x7f02009a;
    public static final int kk_family_head = 0x7f02009b;
    public static final int kk_fans_follows_bg = 0x7f02009c;
    public static final int kk_fans_list_item_selected = 0x7f02009d;
    public static final int kk_feature_point = 0x7f02009e;
    /**
     * kk_feature_point (0x09e) and kk_feature_point_cur (0x09f) are adjacent because one name is a
     * prefix of the other.
     */
    public static final int kk_feature_point_cur = 0x7f02009f;
    public static final int kk_fill_money_alipay_icon = 0x7f0200a0;
    public static final int kk_fill_money_edit_bg = 0x7f0200a1;
    public static final int kk_fill_money_edit_down = 0x7f0200a2;
    public static final int kk_fill_money_edit_up = 0x7f0200a3;
    public static final int kk_fill_money_info_bg = 0x7f0200a4;
    public static final int kk_fill_money_item_n = 0x7f0200a5;
    public static final int kk_fill_money_item_p = 0x7f0200a6;
    public static final int kk_fill_money_item_selector = 0x7f0200a7;
    public static final int kk_fill_money_line = 0x7f0200a8;
    public static final int kk_fill_money_money_btn = 0x7f0200a9;
    public static final int kk_fill_money_normal = 0x7f0200aa;
    public static final int kk_fill_money_pressed = 0x7f0200ab;
    /**
     * The kk_fill_money_ fields run 0x0a0 to 0x0ab. kk_fillmoney_item_bg (0x0ac) comes after all
     * of them because '_' (0x5F) sorts below 'm'.
     */
    public static final int kk_fillmoney_item_bg = 0x7f0200ac;
    public static final int kk_first_fill_item_bg = 0x7f0200ad;
    public static final int kk_flash_closed_btn = 0x7f0200ae;
    public static final int kk_flash_open_btn = 0x7f0200af;
    /**
     * Values pass from 0x0af to 0x0b0 here, and the low 16 bits simply count on. The largest index
     * used is 0x348, so the type byte 0x02 is never disturbed.
     */
    public static final int kk_game_lucky_draw = 0x7f0200b0;
    public static final int kk_gift_default = 0x7f0200b1;
    public static final int kk_gift_icon = 0x7f0200b2;
    public static final int kk_gift_money_icon = 0x7f0200b3;
    public static final int kk_gift_num_selector = 0x7f0200b4;
    public static final int kk_gift_num_selector_normal = 0x7f0200b5;
    public static final int kk_gift_num_selector_pressed = 0x7f0200b6;
    /**
     * kk_gift_pop_idx_normal and kk_gift_pop_idx_selected, at 0x0b7 and 0x0b8, are the only two
     * fields that share that stem.
     */
    public static final int kk_gift_pop_idx_normal = 0x7f0200b7;
    public static final int kk_gift_pop_idx_selected = 0x7f0200b8;
    public static final int kk_gift_star = 0x7f0200b9;
    public static final int kk_gift_star_icon = 0x7f0200ba;
    public static final int kk_gift_table_give_money_btn = 0x7f0200bb;
    public static final int kk_gift_table_give_money_btn_n = 0x7f0200bc;
    public static final int kk_gift_table_give_money_btn_p = 0x7f0200bd;
    public static final int kk_gift_title_bg = 0x7f0200be;
    public static final int kk_group_close = 0x7f0200bf;
    public static final int kk_group_indicator = 0x7f0200c0;
    public static final int kk_group_open = 0x7f0200c1;
    public static final int kk_guest_avatar = 0x7f0200c2;
    /**
     * Index 195 (0x0c3). As a compile-time constant, any field here can serve as a case label in a
     * switch. No two fields share a value, so a switch over several of them never hits a
     * duplicate-label compile error.
     */
    public static final int kk_helf_transparent = 0x7f0200c3;
    public static final int kk_icon_perrty = 0x7f0200c4;
    public static final int kk_icon_zun = 0x7f0200c5;
    public static final int kk_icon_zun_disabled = 0x7f0200c6;
    public static final int kk_identity_icon_agency = 0x7f0200c7;
    public static final int kk_identity_icon_inspector = 0x7f0200c8;
    public static final int kk_identity_icon_offial = 0x7f0200c9;
    public static final int kk_identity_icon_operating = 0x7f0200ca;
    public static final int kk_identity_icon_training = 0x7f0200cb;
    /**
     * The identity registe dialog fields take nine consecutive ids, 0x0cc to 0x0d4. Within each
     * stem, the _btn name comes ahead of its _n and _p forms by the prefix rule.
     */
    public static final int kk_identity_registe_dialog_close_btn = 0x7f0200cc;
    public static final int kk_identity_registe_dialog_has_account_btn = 0x7f0200cd;
    public static final int kk_identity_registe_dialog_has_account_n = 0x7f0200ce;
    public static final int kk_identity_registe_dialog_has_account_p = 0x7f0200cf;
    public static final int kk_identity_registe_dialog_invitecode_bg = 0x7f0200d0;
    public static final int kk_identity_registe_dialog_line = 0x7f0200d1;
    public static final int kk_identity_registe_dialog_use_account_btn = 0x7f0200d2;
    public static final int kk_identity_registe_dialog_use_account_n = 0x7f0200d3;
    public static final int kk_identity_registe_dialog_use_account_p = 0x7f0200d4;
    /**
     * kk_kecked_dialog_ (0x0d5 to 0x0d8) and kk_kicked_dialog_ (0x0d9 and 0x0da) are distinct sets
     * of fields with distinct ids. 'e' sorts before 'i', so the first set comes first.
     */
    public static final int kk_kecked_dialog_buy_vip_normal = 0x7f0200d5;
    public static final int kk_kecked_dialog_buy_vip_pressed = 0x7f0200d6;
    public static final int kk_kecked_dialog_close_normal = 0x7f0200d7;
    public static final int kk_kecked_dialog_close_pressed = 0x7f0200d8;
    public static final int kk_kicked_dialog_buy_btn = 0x7f0200d9;
    public static final int kk_kicked_dialog_close_btn = 0x7f0200da;
    /**
     * Index 219 (0x0db). The type system does not tie this int to drawables; Java sees a plain
     * int. Passing it where a layout or string id is wanted compiles, and only the type byte 0x02
     * inside the value shows what kind of resource it is.
     */
    public static final int kk_list_click_transparent_selector = 0x7f0200db;
    public static final int kk_list_divider = 0x7f0200dc;
    public static final int kk_list_zx_bg = 0x7f0200dd;
    public static final int kk_live_end_btn = 0x7f0200de;
    public static final int kk_live_room_background = 0x7f0200df;
    public static final int kk_live_room_bg = 0x7f0200e0;
    public static final int kk_live_room_bg_3 = 0x7f0200e1;
    public static final int kk_live_room_top_close = 0x7f0200e2;
    /**
     * kk_loading_animation_list (0x0e3) and the three kk_loading_retry fields (0x0e4 to 0x0e6)
     * have no index relation to the loading_1 to loading_16 frames. Those frames lack the kk_
     * prefix and so sort after every kk_ name.
     */
    public static final int kk_loading_animation_list = 0x7f0200e3;
    public static final int kk_loading_retry = 0x7f0200e4;
    public static final int kk_loading_retry_p = 0x7f0200e5;
    public static final int kk_loading_retry_selector = 0x7f0200e6;
    public static final int kk_login_btn = 0x7f0200e7;
    public static final int kk_login_btn_normal = 0x7f0200e8;
    public static final int kk_login_btn_pressed = 0x7f0200e9;
    /**
     * The five kk_luckystar fields take 0x0ea to 0x0ee in the alphabetical order bg, current,
     * kicon, pop, winicon.
     */
    public static final int kk_luckystar_bg = 0x7f0200ea;
    public static final int kk_luckystar_current = 0x7f0200eb;
    public static final int kk_luckystar_kicon = 0x7f0200ec;
    public static final int kk_luckystar_pop = 0x7f0200ed;
    public static final int kk_luckystar_winicon = 0x7f0200ee;
    public static final int kk_main_arrow = 0x7f0200ef;
    public static final int kk_main_arrow_normal = 0x7f0200f0;
    public static final int kk_main_bg_gray = 0x7f0200f1;
    public static final int kk_main_bg_white = 0x7f0200f2;
    public static final int kk_main_new_tutorial_close = 0x7f0200f3;
    public static final int kk_menu_title_btn = 0x7f0200f4;
    public static final int kk_my_follow_item_bg = 0x7f0200f5;
    public static final int kk_my_live_room_icon = 0x7f0200f6;
    /**
     * kk_namcard_more_n and _p (0x0f7 and 0x0f8) sort before every kk_name_ field because 'c'
     * comes before 'e' at that position. They are separate from kk_namecard_more_btn at 0x157.
     */
    public static final int kk_namcard_more_n = 0x7f0200f7;
    public static final int kk_namcard_more_p = 0x7f0200f8;
    /**
     * The actor level fields lv1 to lv41 take 41 ids, 0x0f9 to 0x121, in string order: lv1, lv10
     * to lv19, lv2, lv20 to lv29, lv3, lv30 to lv39, lv4, lv40, lv41, then lv5 to lv9. So level n
     * is not 0x7f0200f8 + n: for n = 2 that gives 0x7f0200fa, which is lv10. Mapping a level to
     * its id needs an explicit table or a switch over these names.
     */
    public static final int kk_name_actor_lv1 = 0x7f0200f9;
    public static final int kk_name_actor_lv10 = 0x7f0200fa;
    public static final int kk_name_actor_lv11 = 0x7f0200fb;
    public static final int kk_name_actor_lv12 = 0x7f0200fc;
    public static final int kk_name_actor_lv13 = 0x7f0200fd;
    public static final int kk_name_actor_lv14 = 0x7f0200fe;
    public static final int kk_name_actor_lv15 = 0x7f0200ff;
    public static final int kk_name_actor_lv16 = 0x7f020100;
    public static final int kk_name_actor_lv17 = 0x7f020101;
    public static final int kk_name_actor_lv18 = 0x7f020102;
    public static final int kk_name_actor_lv19 = 0x7f020103;
    /**
     * lv2 lands at 0x104, eleven past lv1, because the ten names lv10 to lv19 sort between them.
     */
    public static final int kk_name_actor_lv2 = 0x7f020104;
    public static final int kk_name_actor_lv20 = 0x7f020105;
    public static final int kk_name_actor_lv21 = 0x7f020106;
    public static final int kk_name_actor_lv22 = 0x7f020107;
    public static final int kk_name_actor_lv23 = 0x7f020108;
    public static final int kk_name_actor_lv24 = 0x7f020109;
    public static final int kk_name_actor_lv25 = 0x7f02010a;
    public static final int kk_name_actor_lv26 = 0x7f02010b;
    public static final int kk_name_actor_lv27 = 0x7f02010c;
    public static final int kk_name_actor_lv28 = 0x7f02010d;
    public static final int kk_name_actor_lv29 = 0x7f02010e;
    public static final int kk_name_actor_lv3 = 0x7f02010f;
    /**
     * lv30 (0x110) follows lv3 (0x10f), and the thirties then run up to lv39 at 0x119.
     */
    public static final int kk_name_actor_lv30 = 0x7f020110;
    public static final int kk_name_actor_lv31 = 0x7f020111;
    public static final int kk_name_actor_lv32 = 0x7f020112;
    public static final int kk_name_actor_lv33 = 0x7f020113;
    public static final int kk_name_actor_lv34 = 0x7f020114;
    public static final int kk_name_actor_lv35 = 0x7f020115;
    public static final int kk_name_actor_lv36 = 0x7f020116;
    public static final int kk_name_actor_lv37 = 0x7f020117;
    public static final int kk_name_actor_lv38 = 0x7f020118;
    public static final int kk_name_actor_lv39 = 0x7f020119;
    /**
     * lv4 (0x11a) is followed by lv40 and lv41 (0x11b and 0x11c) before lv5. These are the last
     * two-digit levels in the set.
     */
    public static final int kk_name_actor_lv4 = 0x7f02011a;
    public static final int kk_name_actor_lv40 = 0x7f02011b;
    public static final int kk_name_actor_lv41 = 0x7f02011c;
    /**
     * lv5 to lv9 (0x11d to 0x121) are the one stretch of this set where consecutive levels have
     * consecutive ids, because no longer names share their prefixes.
     */
    public static final int kk_name_actor_lv5 = 0x7f02011d;
    public static final int kk_name_actor_lv6 = 0x7f02011e;
    public static final int kk_name_actor_lv7 = 0x7f02011f;
    public static final int kk_name_actor_lv8 = 0x7f020120;
    public static final int kk_name_actor_lv9 = 0x7f020121;
    /**
     * kk_name_back (0x122) comes right after the actor levels because the 'a' of actor precedes
     * 'b'. It starts the non-level kk_name_ fields, which run up to kk_name_pb_bg at 0x13b.
     */
    public static final int kk_name_back = 0x7f020122;
    public static final int kk_name_car_in_bg = 0x7f020123;
    public static final int kk_name_card_bt = 0x7f020124;
    public static final int kk_name_card_car_in = 0x7f020125;
    public static final int kk_name_card_fillmoney_n = 0x7f020126;
    public static final int kk_name_card_fillmoney_p = 0x7f020127;
    public static final int kk_name_card_follow_bt = 0x7f020128;
    public static final int kk_name_card_follow_n = 0x7f020129;
    public static final int kk_name_card_follow_p = 0x7f02012a;
    public static final int kk_name_card_h_bg = 0x7f02012b;
    public static final int kk_name_card_h_line = 0x7f02012c;
    /**
     * Index 301 (0x12d). The kk_name_card_ fields here and the kk_namecard_ fields below are
     * separate families. kk_name_card_follow_bt is 0x128 while kk_namecard_follow_btn is 0x141, so
     * the underscore in the name decides which image a caller gets.
     */
    public static final int kk_name_card_luck_in = 0x7f02012d;
    public static final int kk_name_card_mutiple_play = 0x7f02012e;
    public static final int kk_name_card_play = 0x7f02012f;
    public static final int kk_name_card_smal_bn = 0x7f020130;
    public static final int kk_name_card_smal_bp = 0x7f020131;
    public static final int kk_name_card_smal_tn = 0x7f020132;
    public static final int kk_name_card_smal_tp = 0x7f020133;
    public static final int kk_name_card_top_bg = 0x7f020134;
    public static final int kk_name_card_useless = 0x7f020135;
    public static final int kk_name_edit = 0x7f020136;
    public static final int kk_name_edit_bg = 0x7f020137;
    public static final int kk_name_focus = 0x7f020138;
    public static final int kk_name_live_none = 0x7f020139;
    public static final int kk_name_menu = 0x7f02013a;
    public static final int kk_name_pb_bg = 0x7f02013b;
    /**
     * Every kk_namecard_ field (0x13c to 0x169) comes after every kk_name_ field because '_'
     * (0x5F) sorts below 'c' (0x63).
     */
    public static final int kk_namecard_arrow = 0x7f02013c;
    public static final int kk_namecard_cancel_btn = 0x7f02013d;
    public static final int kk_namecard_cancel_n = 0x7f02013e;
    public static final int kk_namecard_cancel_p = 0x7f02013f;
    public static final int kk_namecard_edit_btn = 0x7f020140;
    public static final int kk_namecard_follow_btn = 0x7f020141;
    public static final int kk_namecard_follow_btn_normal = 0x7f020142;
    public static final int kk_namecard_follow_btn_pressed = 0x7f020143;
    public static final int kk_namecard_follow_cancel_btn = 0x7f020144;
    public static final int kk_namecard_follow_cancel_normal = 0x7f020145;
    public static final int kk_namecard_follow_cancel_pressed = 0x7f020146;
    public static final int kk_namecard_follow_icon = 0x7f020147;
    public static final int kk_namecard_function_btn = 0x7f020148;
    public static final int kk_namecard_function_n = 0x7f020149;
    public static final int kk_namecard_function_p = 0x7f02014a;
    /**
     * kk_namecard_info_bg_normal (0x14b) and kk_namecard_info_foreground_bg (0x14c) are ordered by
     * 'b' before 'f'. Below them, each item _btn precedes its _normal and _pressed forms, giving
     * runs of three: bottom 0x14d to 0x14f, single 0x150 to 0x152, top 0x153 to 0x155.
     */
    public static final int kk_namecard_info_bg_normal = 0x7f02014b;
    public static final int kk_namecard_info_foreground_bg = 0x7f02014c;
    public static final int kk_namecard_item_bottom_btn = 0x7f02014d;
    public static final int kk_namecard_item_bottom_normal = 0x7f02014e;
    public static final int kk_namecard_item_bottom_pressed = 0x7f02014f;
    public static final int kk_namecard_item_single_btn = 0x7f020150;
    public static final int kk_namecard_item_single_normal = 0x7f020151;
    public static final int kk_namecard_item_single_pressed = 0x7f020152;
    public static final int kk_namecard_item_top_btn = 0x7f020153;
    public static final int kk_namecard_item_top_normal = 0x7f020154;
    public static final int kk_namecard_item_top_pressed = 0x7f020155;
    public static final int kk_namecard_luck_id = 0x7f020156;
    public static final int kk_namecard_more_btn = 0x7f020157;
    public static final int kk_namecard_photo_bound = 0x7f020158;
    public static final int kk_namecard_photo_btn = 0x7f020159;
    public static final int kk_namecard_photo_n = 0x7f02015a;
    public static final int kk_namecard_photo_p = 0x7f02015b;
    public static final int kk_namecard_play_icon = 0x7f02015c;
    public static final int kk_namecard_smal_bottom = 0x7f02015d;
    public static final int kk_namecard_smal_top = 0x7f02015e;
    /**
     * The toolbar fields fill 0x15f to 0x167 in letter order: attention, bg, line, more,
     * report_bg, whisper. The _n and _p pairs are adjacent only within each stem.
     */
    public static final int kk_namecard_toolbar_attention_n = 0x7f02015f;
    public static final int kk_namecard_toolbar_attention_p = 0x7f020160;
    public static final int kk_namecard_toolbar_bg = 0x7f020161;
    public static final int kk_namecard_toolbar_line = 0x7f020162;
    public static final int kk_namecard_toolbar_more_n = 0x7f020163;
    public static final int kk_namecard_toolbar_more_p = 0x7f020164;
    public static final int kk_namecard_toolbar_report_bg = 0x7f020165;
    public static final int kk_namecard_toolbar_whisper_n = 0x7f020166;
    public static final int kk_namecard_toolbar_whisper_p = 0x7f020167;
    public static final int kk_namecard_top_bg = 0x7f020168;
    public static final int kk_namecard_zun_id = 0x7f020169;
    /**
     * Index 362 (0x16a). This name comes after kk_namecard_zun_id because its third letter after
     * kk_ is 'v', which sorts after 'm'.
     */
    public static final int kk_navigation_bar_more_grey = 0x7f02016a;
    public static final int kk_new_beauty = 0x7f02016b;
    public static final int kk_news_all_bg = 0x7f02016c;
    public static final int kk_news_arrow = 0x7f02016d;
    public static final int kk_news_bg_circle = 0x7f02016e;
    public static final int kk_news_bg_flag = 0x7f02016f;
    public static final int kk_news_btn_normal = 0x7f020170;
    public static final int kk_news_btn_pressed = 0x7f020171;
    public static final int kk_news_delete_normal = 0x7f020172;
    public static final int kk_news_delete_pressed = 0x7f020173;
    public static final int kk_news_edittext_bg = 0x7f020174;
    public static final int kk_news_greybtn = 0x7f020175;
    public static final int kk_news_line = 0x7f020176;
    public static final int kk_news_popbg = 0x7f020177;
    public static final int kk_news_secretary = 0x7f020178;
    public static final int kk_news_selector = 0x7f020179;
    public static final int kk_news_tishi_bg = 0x7f02017a;
    /**
     * Eight base backgrounds take 0x17b to 0x182: all, bottom, center and top, each followed by
     * its _f form. The four selector names follow at 0x183 to 0x186 because 'b' of bg sorts before
     * 's' of selector.
     */
    public static final int kk_newslater_setting_bgall = 0x7f02017b;
    public static final int kk_newslater_setting_bgall_f = 0x7f02017c;
    public static final int kk_newslater_setting_bgbottom = 0x7f02017d;
    public static final int kk_newslater_setting_bgbottom_f = 0x7f02017e;
    public static final int kk_newslater_setting_bgcenter = 0x7f02017f;
    public static final int kk_newslater_setting_bgcenter_f = 0x7f020180;
    public static final int kk_newslater_setting_bgtop = 0x7f020181;
    public static final int kk_newslater_setting_bgtop_f = 0x7f020182;
    public static final int kk_newslater_setting_selector_bgall = 0x7f020183;
    public static final int kk_newslater_setting_selector_bgbottom = 0x7f020184;
    public static final int kk_newslater_setting_selector_bgcenter = 0x7f020185;
    public static final int kk_newslater_setting_selector_bgtop = 0x7f020186;
    /**
     * Index 384 (0x187). Every value in this class is distinct, so two of these ints compare equal
     * only when they come from the same field.
     */
    public static final int kk_no_video_thumb = 0x7f020187;
    public static final int kk_notify_itme_bg = 0x7f020188;
    public static final int kk_notify_itme_bg2 = 0x7f020189;
    public static final int kk_payment_method_btn = 0x7f02018a;
    public static final int kk_payment_method_normal = 0x7f02018b;
    public static final int kk_payment_method_pressed = 0x7f02018c;
    public static final int kk_payment_payeco = 0x7f02018d;
    public static final int kk_payment_shenzhoufu = 0x7f02018e;
    public static final int kk_phone_play_on = 0x7f02018f;
    public static final int kk_photo_bound_block = 0x7f020190;
    public static final int kk_photo_foreground_bg = 0x7f020191;
    public static final int kk_photoview_broken_img = 0x7f020192;
    public static final int kk_photoview_default_img = 0x7f020193;
    public static final int kk_pick_div = 0x7f020194;
    /**
     * Index 405 (0x195). Its position comes only from where its name falls in the sort; name
     * length has no effect on the value.
     */
    public static final int kk_progressbar_style = 0x7f020195;
    public static final int kk_promotion_icon = 0x7f020196;
    public static final int kk_public_audio_bg = 0x7f020197;
    public static final int kk_public_audio_bg_clean = 0x7f020198;
    public static final int kk_public_audio_line = 0x7f020199;
    public static final int kk_public_video_stop = 0x7f02019a;
    public static final int kk_publish_close = 0x7f02019b;
    public static final int kk_publish_edit_bg = 0x7f02019c;
    public static final int kk_qq_fill_discount_bg = 0x7f02019d;
    public static final int kk_qq_info_bound_icon = 0x7f02019e;
    /**
     * The twenty rank fields, 0x19f to 0x1b2, follow string order. kk_rank1 is 0x19f, kk_rank10 to
     * kk_rank19 are 0x1a0 to 0x1a9, kk_rank2 is 0x1aa, kk_rank20 is 0x1ab, and kk_rank3 to
     * kk_rank9 are 0x1ac to 0x1b2. Rank 3 therefore sits at 0x1ac, not at 0x1a1 as base plus rank
     * would suggest.
     */
    public static final int kk_rank1 = 0x7f02019f;
    public static final int kk_rank10 = 0x7f0201a0;
    public static final int kk_rank11 = 0x7f0201a1;
    public static final int kk_rank12 = 0x7f0201a2;
    public static final int kk_rank13 = 0x7f0201a3;
    public static final int kk_rank14 = 0x7f0201a4;
    public static final int kk_rank15 = 0x7f0201a5;
    public static final int kk_rank16 = 0x7f0201a6;
    public static final int kk_rank17 = 0x7f0201a7;
    public static final int kk_rank18 = 0x7f0201a8;
    public static final int kk_rank19 = 0x7f0201a9;
    /**
     * kk_rank2 and kk_rank20 sit side by side at 0x1aa and 0x1ab because one name is a prefix of
     * the other.
     */
    public static final int kk_rank2 = 0x7f0201aa;
    public static final int kk_rank20 = 0x7f0201ab;
    public static final int kk_rank3 = 0x7f0201ac;
    public static final int kk_rank4 = 0x7f0201ad;
    public static final int kk_rank5 = 0x7f0201ae;
    public static final int kk_rank6 = 0x7f0201af;
    public static final int kk_rank7 = 0x7f0201b0;
    public static final int kk_rank8 = 0x7f0201b1;
    public static final int kk_rank9 = 0x7f0201b2;
    public static final int kk_rank_click = 0x7f0201b3;
    /**
     * Gift levels 0 to 5 use single digits, so they stay in numeric order and level n is
     * 0x7f0201b4 + n. For example, level 3 gives 0x7f0201b7, which is kk_rank_giftlevel_3.
     */
    public static final int kk_rank_giftlevel_0 = 0x7f0201b4;
    public static final int kk_rank_giftlevel_1 = 0x7f0201b5;
    public static final int kk_rank_giftlevel_2 = 0x7f0201b6;
    public static final int kk_rank_giftlevel_3 = 0x7f0201b7;
    public static final int kk_rank_giftlevel_4 = 0x7f0201b8;
    public static final int kk_rank_giftlevel_5 = 0x7f0201b9;
    /**
     * kk_rank_list_devider (0x1ba) comes before the list item fields because 'd' precedes 'i'. The
     * name is used exactly as spelled.
     */
    public static final int kk_rank_list_devider = 0x7f0201ba;
    public static final int kk_rank_list_item_bg_gray = 0x7f0201bb;
    public static final int kk_rank_list_item_bg_gray_pressed = 0x7f0201bc;
    public static final int kk_rank_list_item_selected = 0x7f0201bd;
    /**
     * The four kk_register_btn fields take 0x1be to 0x1c1 in the order bare name, disable, normal,
     * pressed.
     */
    public static final int kk_register_btn = 0x7f0201be;
    public static final int kk_register_btn_disable = 0x7f0201bf;
    public static final int kk_register_btn_normal = 0x7f0201c0;
    public static final int kk_register_btn_pressed = 0x7f0201c1;
    public static final int kk_register_complete_money = 0x7f0201c2;
    public static final int kk_register_no_choice = 0x7f0201c3;
    public static final int kk_register_pic_bg = 0x7f0201c4;
    public static final int kk_register_success_bg = 0x7f0201c5;
    public static final int kk_register_success_choice = 0x7f0201c6;
    public static final int kk_register_success_line = 0x7f0201c7;
    public static final int kk_register_success_no_choice = 0x7f0201c8;
    public static final int kk_right_head_bg_pressed = 0x7f0201c9;
    public static final int kk_right_userguide_content_down = 0x7f0201ca;
    public static final int kk_right_wutai_icon = 0x7f0201cb;
    public static final int kk_right_wutai_icon_1 = 0x7f0201cc;
    /**
     * kk_room__play_off has a double underscore and is index 461 (0x1cd). It sorts before every
     * other kk_room_ name because the character after kk_room_ is '_' (0x5F), which is lower than
     * any letter. It is a different field from kk_room_play_off at 0x277.
     */
    public static final int kk_room__play_off = 0x7f0201cd;
    public static final int kk_room_add_flag_cancel = 0x7f0201ce;
    public static final int kk_room_add_flag_cancel_n = 0x7f0201cf;
    public static final int kk_room_add_flag_cancel_p = 0x7f0201d0;
    public static final int kk_room_add_icon = 0x7f0201d1;
    public static final int kk_room_attention_icon = 0x7f0201d2;
    public static final int kk_room_audio_btn_icon = 0x7f0201d3;
    public static final int kk_room_audio_btn_normal = 0x7f0201d4;
    public static final int kk_room_audio_mode_def_pic = 0x7f0201d5;
    public static final int kk_room_back_btn = 0x7f0201d6;
    public static final int kk_room_back_btn_grey = 0x7f0201d7;
    public static final int kk_room_back_btn_normal = 0x7f0201d8;
    public static final int kk_room_back_btn_pressed = 0x7f0201d9;
    public static final int kk_room_bottom_add_bg = 0x7f0201da;
    public static final int kk_room_cancel_attention_btn = 0x7f0201db;
    public static final int kk_room_cancel_attention_icon = 0x7f0201dc;
    public static final int kk_room_category_big_bg = 0x7f0201dd;
    /**
     * The chat audio fields run 0x1de to 0x1e1: the normal form first, then play_1 to play_3 in
     * numeric order thanks to their single-digit suffixes.
     */
    public static final int kk_room_chat_audio_normal = 0x7f0201de;
    public static final int kk_room_chat_audio_play_1 = 0x7f0201df;
    public static final int kk_room_chat_audio_play_2 = 0x7f0201e0;
    public static final int kk_room_chat_audio_play_3 = 0x7f0201e1;
    public static final int kk_room_chat_bg_normal = 0x7f0201e2;
    public static final int kk_room_chat_bg_normal_pic = 0x7f0201e3;
    public static final int kk_room_chat_bg_pressed = 0x7f0201e4;
    public static final int kk_room_chat_bg_pressed_pic = 0x7f0201e5;
    public static final int kk_room_chat_comment_bg = 0x7f0201e6;
    public static final int kk_room_chat_comment_normal = 0x7f0201e7;
    public static final int kk_room_chat_comment_pressed = 0x7f0201e8;
    public static final int kk_room_chat_download_failed_def = 0x7f0201e9;
    public static final int kk_room_chat_download_failed_icon = 0x7f0201ea;
    public static final int kk_room_chat_h_line = 0x7f0201eb;
    public static final int kk_room_chat_love_bg = 0x7f0201ec;
    public static final int kk_room_chat_love_normal = 0x7f0201ed;
    public static final int kk_room_chat_love_pressed = 0x7f0201ee;
    public static final int kk_room_chat_msg_bg = 0x7f0201ef;
    public static final int kk_room_chat_msg_line = 0x7f0201f0;
    public static final int kk_room_chat_news_bg = 0x7f0201f1;
    public static final int kk_room_chat_news_icon = 0x7f0201f2;
    public static final int kk_room_chat_online_msg_icon = 0x7f0201f3;
    public static final int kk_room_chat_say_defulat_pic = 0x7f0201f4;
    public static final int kk_room_chat_sending_icon = 0x7f0201f5;
    public static final int kk_room_chat_upload_failed_btn = 0x7f0201f6;
    public static final int kk_room_chat_upload_failed_normal = 0x7f0201f7;
    public static final int kk_room_chat_upload_failed_pressed = 0x7f0201f8;
    public static final int kk_room_chat_v_line = 0x7f0201f9;
    public static final int kk_room_chat_video_icon = 0x7f0201fa;
    public static final int kk_room_chat_video_play = 0x7f0201fb;
    public static final int kk_room_chat_video_stop = 0x7f0201fc;
    /**
     * kk_room_chat_voice1 to voice3 are 0x1fd to 0x1ff, and the next field, kk_room_clear, is
     * 0x200. The index simply carries into the higher byte of the low 16 bits: 0x7f0201ff + 1 =
     * 0x7f020200, and the type byte 0x02 is unchanged.
     */
    public static final int kk_room_chat_voice1 = 0x7f0201fd;
    public static final int kk_room_chat_voice2 = 0x7f0201fe;
    public static final int kk_room_chat_voice3 = 0x7f0201ff;
    public static final int kk_room_clear = 0x7f020200;
    public static final int kk_room_color_font_bg = 0x7f020201;
    public static final int kk_room_color_list_item_selected = 0x7f020202;
    public static final int kk_room_color_list_selector = 0x7f020203;
    public static final int kk_room_edittext_bg = 0x7f020204;
    public static final int kk_room_emo_item_selected = 0x7f020205;
    public static final int kk_room_emo_selector = 0x7f020206;
    public static final int kk_room_fs_icon = 0x7f020207;
    public static final int kk_room_gift_belong_mask = 0x7f020208;
    public static final int kk_room_gift_page_bg = 0x7f020209;
    public static final int kk_room_gift_pop_arrow = 0x7f02020a;
    public static final int kk_room_gift_pop_fillmon_bg = 0x7f02020b;
    public static final int kk_room_gift_star_bg = 0x7f02020c;
    public static final int kk_room_gift_tab_btn = 0x7f02020d;
    public static final int kk_room_grab_bg = 0x7f02020e;
    public static final int kk_room_grab_cancel_btn = 0x7f02020f;
    public static final int kk_room_grab_cancel_btn_normal = 0x7f020210;
    public static final int kk_room_grab_cancel_btn_pressed = 0x7f020211;
    public static final int kk_room_grab_free_btn = 0x7f020212;
    public static final int kk_room_grab_free_normal = 0x7f020213;
    public static final int kk_room_grab_free_pressed = 0x7f020214;
    public static final int kk_room_grab_ok_btn = 0x7f020215;
    public static final int kk_room_grab_ok_btn_normal = 0x7f020216;
    public static final int kk_room_grab_ok_btn_pressed = 0x7f020217;
    public static final int kk_room_grab_park_edit_bg = 0x7f020218;
    public static final int kk_room_grab_seat_btn = 0x7f020219;
    public static final int kk_room_grab_seat_normal = 0x7f02021a;
    public static final int kk_room_grab_seat_pressed = 0x7f02021b;
    public static final int kk_room_grabed_btn = 0x7f02021c;
    public static final int kk_room_grabed_btn_normal = 0x7f02021d;
    public static final int kk_room_grabed_btn_pressed = 0x7f02021e;
    public static final int kk_room_histort_msg_time_bg = 0x7f02021f;
    public static final int kk_room_history_bg_normal = 0x7f020220;
    public static final int kk_room_history_bg_normal2 = 0x7f020221;
    public static final int kk_room_history_bg_pressed = 0x7f020222;
    public static final int kk_room_history_bg_pressed2 = 0x7f020223;
    public static final int kk_room_history_btn_bg = 0x7f020224;
    public static final int kk_room_history_btn_bg2 = 0x7f020225;
    public static final int kk_room_history_mem_item_bg = 0x7f020226;
    public static final int kk_room_info_bg = 0x7f020227;
    public static final int kk_room_info_btn = 0x7f020228;
    public static final int kk_room_info_btn_normal = 0x7f020229;
    public static final int kk_room_info_btn_pressed = 0x7f02022a;
    public static final int kk_room_info_normal = 0x7f02022b;
    public static final int kk_room_info_pressed = 0x7f02022c;
    public static final int kk_room_input_btn_n = 0x7f02022d;
    public static final int kk_room_input_btn_p = 0x7f02022e;
    public static final int kk_room_launcher_app_name = 0x7f02022f;
    public static final int kk_room_live_bg = 0x7f020230;
    public static final int kk_room_live_camera_normal = 0x7f020231;
    public static final int kk_room_live_camera_normalpressed = 0x7f020232;
    public static final int kk_room_live_end_normal = 0x7f020233;
    public static final int kk_room_live_end_pressed = 0x7f020234;
    public static final int kk_room_live_flash_close_normal = 0x7f020235;
    public static final int kk_room_live_flash_close_pressed = 0x7f020236;
    public static final int kk_room_live_flash_open_normal = 0x7f020237;
    public static final int kk_room_live_flash_open_pressed = 0x7f020238;
    /**
     * The room level fields lv1 to lv35 take 35 ids, 0x239 to 0x25b, in string order like the
     * actor levels. The order is lv1, lv10 to lv19 (0x23a to 0x243), lv2 (0x244), lv20 to lv29,
     * lv3 (0x24f), lv30 to lv35 (0x250 to 0x255), then lv4 to lv9 (0x256 to 0x25b).
     */
    public static final int kk_room_lv1 = 0x7f020239;
    public static final int kk_room_lv10 = 0x7f02023a;
    public static final int kk_room_lv11 = 0x7f02023b;
    public static final int kk_room_lv12 = 0x7f02023c;
    public static final int kk_room_lv13 = 0x7f02023d;
    public static final int kk_room_lv14 = 0x7f02023e;
    public static final int kk_room_lv15 = 0x7f02023f;
    public static final int kk_room_lv16 = 0x7f020240;
    public static final int kk_room_lv17 = 0x7f020241;
    public static final int kk_room_lv18 = 0x7f020242;
    public static final int kk_room_lv19 = 0x7f020243;
    /**
     * lv2 is 0x244, eleven past lv1, for the same reason as with the actor levels. Code that turns
     * a room level into an id cannot simply add the level to a base.
     */
    public static final int kk_room_lv2 = 0x7f020244;
    public static final int kk_room_lv20 = 0x7f020245;
    public static final int kk_room_lv21 = 0x7f020246;
    public static final int kk_room_lv22 = 0x7f020247;
    public static final int kk_room_lv23 = 0x7f020248;
    public static final int kk_room_lv24 = 0x7f020249;
    public static final int kk_room_lv25 = 0x7f02024a;
    public static final int kk_room_lv26 = 0x7f02024b;
    public static final int kk_room_lv27 = 0x7f02024c;
    public static final int kk_room_lv28 = 0x7f02024d;
    public static final int kk_room_lv29 = 0x7f02024e;
    public static final int kk_room_lv3 = 0x7f02024f;
    public static final int kk_room_lv30 = 0x7f020250;
    public static final int kk_room_lv31 = 0x7f020251;
    public static final int kk_room_lv32 = 0x7f020252;
    public static final int kk_room_lv33 = 0x7f020253;
    public static final int kk_room_lv34 = 0x7f020254;
    public static final int kk_room_lv35 = 0x7f020255;
    /**
     * This set stops at lv35, so lv4 follows lv35 directly (0x255, then 0x256) instead of
     * following an lv40 as in the actor set.
     */
    public static final int kk_room_lv4 = 0x7f020256;
    public static final int kk_room_lv5 = 0x7f020257;
    public static final int kk_room_lv6 = 0x7f020258;
    public static final int kk_room_lv7 = 0x7f020259;
    public static final int kk_room_lv8 = 0x7f02025a;
    public static final int kk_room_lv9 = 0x7f02025b;
    /**
     * The room member fields run 0x25c to 0x267. kk_room_mem_memu_item_bg (0x264) precedes
     * kk_room_mem_menu_bg (0x265) because 'm' sorts before 'n' at the third letter, and the two
     * have distinct ids.
     */
    public static final int kk_room_mem_action_bg = 0x7f02025c;
    public static final int kk_room_mem_arrow_btn = 0x7f02025d;
    public static final int kk_room_mem_arrow_normal = 0x7f02025e;
    public static final int kk_room_mem_arrow_pressed = 0x7f02025f;
    public static final int kk_room_mem_chat_icon = 0x7f020260;
    public static final int kk_room_mem_gift_icon = 0x7f020261;
    public static final int kk_room_mem_info_icon = 0x7f020262;
    public static final int kk_room_mem_kickout_icon = 0x7f020263;
    public static final int kk_room_mem_memu_item_bg = 0x7f020264;
    public static final int kk_room_mem_menu_bg = 0x7f020265;
    public static final int kk_room_mem_report_icon = 0x7f020266;
    public static final int kk_room_mem_shutup_icon = 0x7f020267;
    public static final int kk_room_motiple_play_on = 0x7f020268;
    public static final int kk_room_mulchat_bg = 0x7f020269;
    public static final int kk_room_mulitch_news_item_bg = 0x7f02026a;
    public static final int kk_room_mulitchat_bnt_bg = 0x7f02026b;
    public static final int kk_room_mulitchat_bnt_normal = 0x7f02026c;
    public static final int kk_room_mulitchat_bnt_pressed = 0x7f02026d;
    public static final int kk_room_mulitchat_btn_xmlbg = 0x7f02026e;
    public static final int kk_room_mulitchat_news_txt_gb = 0x7f02026f;
    /**
     * kk_room_name_card (0x270) is a third spelling alongside kk_name_card_ and kk_namecard_, with
     * its own field and its own id.
     */
    public static final int kk_room_name_card = 0x7f020270;
    public static final int kk_room_navigationbar_2g_userguide = 0x7f020271;
    public static final int kk_room_navigationbar_3g_userguide = 0x7f020272;
    public static final int kk_room_not_play = 0x7f020273;
    public static final int kk_room_notice_board_icon = 0x7f020274;
    public static final int kk_room_park_free = 0x7f020275;
    public static final int kk_room_play_normal = 0x7f020276;
    public static final int kk_room_play_off = 0x7f020277;
    public static final int kk_room_play_on = 0x7f020278;
    public static final int kk_room_play_pressed = 0x7f020279;
    public static final int kk_room_pop_gift_selector = 0x7f02027a;
    public static final int kk_room_rank_list_top = 0x7f02027b;
    public static final int kk_room_rank_star_icon = 0x7f02027c;
    public static final int kk_room_record_bg = 0x7f02027d;
    public static final int kk_room_record_prepare_load = 0x7f02027e;
    public static final int kk_room_record_short = 0x7f02027f;
    public static final int kk_room_search_edit_bg = 0x7f020280;
    public static final int kk_room_seat = 0x7f020281;
    public static final int kk_room_seat_park_bg = 0x7f020282;
    public static final int kk_room_star_icon = 0x7f020283;
    public static final int kk_room_stop_normal = 0x7f020284;
    public static final int kk_room_stop_pressed = 0x7f020285;
    public static final int kk_room_tab_bar_bg = 0x7f020286;
    public static final int kk_room_tab_bar_drop = 0x7f020287;
    public static final int kk_room_tab_bar_pressed = 0x7f020288;
    public static final int kk_room_tab_msg_chat_dot = 0x7f020289;
    public static final int kk_room_tab_msg_dot = 0x7f02028a;
    public static final int kk_room_tab_msg_dot_normal = 0x7f02028b;
    public static final int kk_room_tab_selected_bg = 0x7f02028c;
    public static final int kk_room_text_btn = 0x7f02028d;
    public static final int kk_room_ticket_icon = 0x7f02028e;
    /**
     * Index 655 (0x28f). Even the longest names take exactly one index each.
     */
    public static final int kk_room_top_bar_audio_video_change_btn_bg = 0x7f02028f;
    public static final int kk_room_top_bar_audio_video_select_btn_bg = 0x7f020290;
    public static final int kk_room_top_bar_bg = 0x7f020291;
    public static final int kk_room_top_icon = 0x7f020292;
    public static final int kk_room_update_arrow_down = 0x7f020293;
    public static final int kk_room_update_arrow_up = 0x7f020294;
    /**
     * kk_room_video_audio_arrow_dowm (0x295) precedes kk_room_video_audio_arrow_up (0x296). The
     * name is used exactly as it stands.
     */
    public static final int kk_room_video_audio_arrow_dowm = 0x7f020295;
    public static final int kk_room_video_audio_arrow_up = 0x7f020296;
    public static final int kk_room_video_btn_icon = 0x7f020297;
    public static final int kk_room_video_btn_normal = 0x7f020298;
    public static final int kk_room_video_label_btn = 0x7f020299;
    public static final int kk_room_video_label_btn_normal = 0x7f02029a;
    public static final int kk_room_video_label_btn_pressed = 0x7f02029b;
    public static final int kk_room_video_lable_arrow = 0x7f02029c;
    public static final int kk_room_voice_bg_n = 0x7f02029d;
    public static final int kk_room_voice_bg_p = 0x7f02029e;
    public static final int kk_room_voice_btn_n = 0x7f02029f;
    public static final int kk_room_voice_btn_p = 0x7f0202a0;
    /**
     * The kk_room_vote_dialog_ fields here (0x2a1 to 0x2a5) are separate from the
     * room_vote_dialog_ fields near the end. Without the kk_ prefix, those others sort after the
     * 'p' names, so the first of each set lie 159 indices apart.
     */
    public static final int kk_room_vote_dialog_acquire_btn = 0x7f0202a1;
    public static final int kk_room_vote_dialog_arrow = 0x7f0202a2;
    public static final int kk_room_vote_dialog_dotted_line = 0x7f0202a3;
    public static final int kk_room_vote_dialog_item_line = 0x7f0202a4;
    public static final int kk_room_vote_dialog_vote_btn = 0x7f0202a5;
    public static final int kk_room_vote_icon = 0x7f0202a6;
    public static final int kk_room_week_star = 0x7f0202a7;
    /**
     * Index 680 (0x2a8). kk_rounded_edittext comes after kk_room_week_star because 'u' sorts after
     * 'o' in the third letter of the word.
     */
    public static final int kk_rounded_edittext = 0x7f0202a8;
    public static final int kk_save_photo = 0x7f0202a9;
    public static final int kk_search_clear_icon = 0x7f0202aa;
    public static final int kk_send_btn = 0x7f0202ab;
    public static final int kk_send_btn_normal = 0x7f0202ac;
    public static final int kk_send_btn_pressed = 0x7f0202ad;
    public static final int kk_senior_vip_icon = 0x7f0202ae;
    public static final int kk_separator = 0x7f0202af;
    public static final int kk_sex_icon_man = 0x7f0202b0;
    public static final int kk_sex_icon_women = 0x7f0202b1;
    public static final int kk_sex_normol = 0x7f0202b2;
    public static final int kk_sex_press = 0x7f0202b3;
    public static final int kk_share_dialog_bg = 0x7f0202b4;
    /**
     * kk_shop_buy_car_btn (0x2b6) and kk_shop_car_btn_normal (0x2ba) are four apart because the
     * buy_vip trio sorts between them.
     */
    public static final int kk_shop_buy_btn_split_line = 0x7f0202b5;
    public static final int kk_shop_buy_car_btn = 0x7f0202b6;
    public static final int kk_shop_buy_vip_btn = 0x7f0202b7;
    public static final int kk_shop_buy_vip_btn_normal = 0x7f0202b8;
    public static final int kk_shop_buy_vip_btn_pressed = 0x7f0202b9;
    public static final int kk_shop_car_btn_normal = 0x7f0202ba;
    public static final int kk_shop_car_btn_pressed = 0x7f0202bb;
    public static final int kk_sign_in_next = 0x7f0202bc;
    public static final int kk_sign_in_sure_btn = 0x7f0202bd;
    public static final int kk_sign_in_sure_n = 0x7f0202be;
    public static final int kk_sign_in_sure_p = 0x7f0202bf;
    public static final int kk_statuses_comment_btn_n = 0x7f0202c0;
    public static final int kk_statuses_comment_btn_p = 0x7f0202c1;
    public static final int kk_statuses_detail_bg = 0x7f0202c2;
    public static final int kk_statuses_detail_brow = 0x7f0202c3;
    public static final int kk_statuses_detail_line = 0x7f0202c4;
    public static final int kk_statuses_detail_reply = 0x7f0202c5;
    public static final int kk_statuses_detail_time = 0x7f0202c6;
    public static final int kk_statuses_input_bg = 0x7f0202c7;
    public static final int kk_statuses_reply = 0x7f0202c8;
    public static final int kk_statuses_reply_p = 0x7f0202c9;
    public static final int kk_statuses_reply_selector = 0x7f0202ca;
    /**
     * Index 715 (0x2cb). The switchbutton fields bottom, frame and mask follow at 0x2cc to 0x2ce
     * because after 'switch' the '_' (0x5F) of this name sorts below 'b'.
     */
    public static final int kk_switch_camera_btn = 0x7f0202cb;
    public static final int kk_switchbutton_bottom = 0x7f0202cc;
    public static final int kk_switchbutton_frame = 0x7f0202cd;
    public static final int kk_switchbutton_mask = 0x7f0202ce;
    public static final int kk_tabicon_attention_pressed = 0x7f0202cf;
    /**
     * The task fields take 0x2d0 to 0x2da. By the prefix rule, kk_task_bg precedes its _after,
     * _before and _present forms.
     */
    public static final int kk_task_bg = 0x7f0202d0;
    public static final int kk_task_bg_after = 0x7f0202d1;
    public static final int kk_task_bg_before = 0x7f0202d2;
    public static final int kk_task_bg_present = 0x7f0202d3;
    public static final int kk_task_get_money_bt = 0x7f0202d4;
    public static final int kk_task_get_normal = 0x7f0202d5;
    public static final int kk_task_get_press = 0x7f0202d6;
    public static final int kk_task_geted = 0x7f0202d7;
    public static final int kk_task_gold = 0x7f0202d8;
    public static final int kk_task_list = 0x7f0202d9;
    public static final int kk_task_list_divider = 0x7f0202da;
    /**
     * The title back fields are the bare name at 0x2db, then _n at 0x2dc and _p at 0x2dd.
     * kk_title_bt_n and _p follow at 0x2de and 0x2df.
     */
    public static final int kk_title_back = 0x7f0202db;
    public static final int kk_title_back_n = 0x7f0202dc;
    public static final int kk_title_back_p = 0x7f0202dd;
    public static final int kk_title_bt_n = 0x7f0202de;
    public static final int kk_title_bt_p = 0x7f0202df;
    public static final int kk_title_menu_bg = 0x7f0202e0;
    public static final int kk_title_menu_n = 0x7f0202e1;
    public static final int kk_title_personal_n = 0x7f0202e2;
    public static final int kk_txt2html_unknown_image = 0x7f0202e3;
    public static final int kk_uncheck_img = 0x7f0202e4;
    /**
     * kk_v0 to kk_v27 plus kk_v1_bg fill 29 ids, 0x2e5 to 0x301. The order is v0 (0x2e5), v1
     * (0x2e6), v10 to v19 (0x2e7 to 0x2f0), v1_bg (0x2f1), v2 (0x2f2), v20 to v27 (0x2f3 to
     * 0x2fa), then v3 to v9 (0x2fb to 0x301). Only v0 and v1 fit base plus number: 0x7f0202e5 + 2
     * gives v10, not v2.
     */
    public static final int kk_v0 = 0x7f0202e5;
    public static final int kk_v1 = 0x7f0202e6;
    public static final int kk_v10 = 0x7f0202e7;
    public static final int kk_v11 = 0x7f0202e8;
    public static final int kk_v12 = 0x7f0202e9;
    public static final int kk_v13 = 0x7f0202ea;
    public static final int kk_v14 = 0x7f0202eb;
    public static final int kk_v15 = 0x7f0202ec;
    public static final int kk_v16 = 0x7f0202ed;
    public static final int kk_v17 = 0x7f0202ee;
    public static final int kk_v18 = 0x7f0202ef;
    public static final int kk_v19 = 0x7f0202f0;
    /**
     * kk_v1_bg sorts after kk_v19 and before kk_v2 because '_' (0x5F) is above every digit (0x30
     * to 0x39). It therefore sits inside the v1 group, after all of that group's two-digit
     * members.
     */
    public static final int kk_v1_bg = 0x7f0202f1;
    public static final int kk_v2 = 0x7f0202f2;
    public static final int kk_v20 = 0x7f0202f3;
    public static final int kk_v21 = 0x7f0202f4;
    public static final int kk_v22 = 0x7f0202f5;
    public static final int kk_v23 = 0x7f0202f6;
    public static final int kk_v24 = 0x7f0202f7;
    public static final int kk_v25 = 0x7f0202f8;
    public static final int kk_v26 = 0x7f0202f9;
    public static final int kk_v27 = 0x7f0202fa;
    /**
     * kk_v3 to kk_v9 are consecutive (0x2fb to 0x301) because no longer names share those
     * prefixes.
     */
    public static final int kk_v3 = 0x7f0202fb;
    public static final int kk_v4 = 0x7f0202fc;
    public static final int kk_v5 = 0x7f0202fd;
    public static final int kk_v6 = 0x7f0202fe;
    public static final int kk_v7 = 0x7f0202ff;
    public static final int kk_v8 = 0x7f020300;
    public static final int kk_v9 = 0x7f020301;
    /**
     * kk_verify_code_btn (0x302) follows kk_v9 because 'e' (0x65) sorts above '9' (0x39).
     */
    public static final int kk_verify_code_btn = 0x7f020302;
    public static final int kk_view_foreground_bg = 0x7f020303;
    public static final int kk_view_foreground_pink = 0x7f020304;
    public static final int kk_view_foreground_pressed = 0x7f020305;
    public static final int kk_web_error = 0x7f020306;
    public static final int kk_weixing_btn_normal = 0x7f020307;
    public static final int kk_weixing_btn_pressed = 0x7f020308;
    public static final int kk_yys_video_default = 0x7f020309;
    public static final int kk_yys_video_pressed = 0x7f02030a;
    /**
     * The sixteen frames loading_1 to loading_16 take 0x30b to 0x31a. They have no kk_ prefix, so
     * they sort after all kk_ names. Their order is 1, 10 to 16, then 2 to 9, so frame 2 is 0x313,
     * eight past frame 1. Stepping through frames by adding one to an id runs 1, 10, 11 and so on,
     * not 1, 2, 3.
     */
    public static final int loading_1 = 0x7f02030b;
    public static final int loading_10 = 0x7f02030c;
    public static final int loading_11 = 0x7f02030d;
    public static final int loading_12 = 0x7f02030e;
    public static final int loading_13 = 0x7f02030f;
    public static final int loading_14 = 0x7f020310;
    public static final int loading_15 = 0x7f020311;
    public static final int loading_16 = 0x7f020312;
    /**
     * loading_2 at 0x313 starts the run of single-digit frames 2 to 9 (0x313 to 0x31a), which are
     * in numeric order.
     */
    public static final int loading_2 = 0x7f020313;
    public static final int loading_3 = 0x7f020314;
    public static final int loading_4 = 0x7f020315;
    public static final int loading_5 = 0x7f020316;
    public static final int loading_6 = 0x7f020317;
    public static final int loading_7 = 0x7f020318;
    public static final int loading_8 = 0x7f020319;
    public static final int loading_9 = 0x7f02031a;
    /**
     * A block of 37 fields sharing this field's prefix runs 0x31b to 0x33f. Lowercase 'p' sorts
     * after 'l', which places the block after the loading frames.
     */
    public static final int payeco_camera_clicked = 0x7f02031b;
    public static final int payeco_camera_normal = 0x7f02031c;
    public static final int payeco_camerabtn_background = 0x7f02031d;
    public static final int payeco_keyboard_bg = 0x7f02031e;
    public static final int payeco_keyboard_btn1_background = 0x7f02031f;
    public static final int payeco_keyboard_btn1_default = 0x7f020320;
    public static final int payeco_keyboard_btn1_on = 0x7f020321;
    public static final int payeco_keyboard_btn_selector = 0x7f020322;
    public static final int payeco_keyboard_input_bg = 0x7f020323;
    public static final int payeco_keyboard_key = 0x7f020324;
    public static final int payeco_keyboard_letter_a1 = 0x7f020325;
    public static final int payeco_keyboard_letter_a2 = 0x7f020326;
    public static final int payeco_keyboard_toast_bg = 0x7f020327;
    public static final int payeco_pay_input = 0x7f020328;
    public static final int payeco_plugin_btnleft_selector = 0x7f020329;
    public static final int payeco_plugin_btnright_selector = 0x7f02032a;
    public static final int payeco_plugin_checkbox_bg = 0x7f02032b;
    public static final int payeco_plugin_checkbox_checked = 0x7f02032c;
    public static final int payeco_plugin_checkbox_normal = 0x7f02032d;
    public static final int payeco_plugin_common_info_bg = 0x7f02032e;
    public static final int payeco_plugin_common_info_bottom = 0x7f02032f;
    public static final int payeco_plugin_common_info_title = 0x7f020330;
    public static final int payeco_plugin_input_bg = 0x7f020331;
    public static final int payeco_plugin_input_bg_on = 0x7f020332;
    public static final int payeco_plugin_progressbar = 0x7f020333;
    public static final int payeco_plugin_radiobt_bg = 0x7f020334;
    public static final int payeco_plugin_radiobt_bg_checked = 0x7f020335;
    public static final int payeco_plugin_radiobt_selector = 0x7f020336;
    public static final int payeco_plugin_solidgray = 0x7f020337;
    public static final int payeco_plugin_solidyellow = 0x7f020338;
    public static final int payeco_plugin_spinner_bg = 0x7f020339;
    public static final int payeco_plugin_spinner_bg_on = 0x7f02033a;
    public static final int payeco_plugin_spinner_selector = 0x7f02033b;
    public static final int payeco_radiu_dialog = 0x7f02033c;
    public static final int payeco_smallbtn_bg = 0x7f02033d;
    public static final int payeco_takepickture_tips_bg = 0x7f02033e;
    public static final int payeco_unionpay_logo = 0x7f02033f;
    /**
     * The seven room_vote_dialog_ fields take 0x340 to 0x346 and follow the previous block because
     * 'r' sorts after 'p'.
     */
    public static final int room_vote_dialog_acquire_btn_normal = 0x7f020340;
    public static final int room_vote_dialog_acquire_btn_pressed = 0x7f020341;
    public static final int room_vote_dialog_bg = 0x7f020342;
    public static final int room_vote_dialog_close = 0x7f020343;
    public static final int room_vote_dialog_retry = 0x7f020344;
    public static final int room_vote_dialog_vote_btn_normal = 0x7f020345;
    public static final int room_vote_dialog_vote_btn_pressed = 0x7f020346;
    /**
     * The last two fields are 0x347 and 0x348. Index 0x348 is 840, the highest, which matches 841
     * fields in all. Keeping this dense name-ordered packing after adding a name that sorts
     * earlier would move every later value up by one.
     */
    public static final int tcl_loading_internal = 0x7f020347;
    public static final int tcl_loading_out = 0x7f020348;

    /**
     * Public and empty, so an instance holds no data of its own. Creating one has no effect, and
     * every value is read statically.
     */
    public R$drawable()
    {
    }
}

/*
 * Maps each named drawable to a fixed int, in three groups by name prefix: pub_fw_ values start
 * with 0x7402, pub_pat_ with 0x7d02 and pub_pay_ with 0x6f02. Entries are listed in name order,
 * not value order. Within each group, though, the low 16 bits cover every number from zero up to
 * the group's highest value exactly once. Because these are public static final ints set from
 * literals, they are compile-time constants. Other classes therefore compile the values into
 * themselves and must be recompiled whenever a value here changes.
 */
package com.lantalio.pay;

/**
 * Holds no instance state or methods, only the constant table. Every entry has 0x02 as its second
 * byte, while R$dimen uses 0x07, 0x06 and 0x08, so no value here equals a dimension value.
 */
public final class R$drawable {
    /**
     * The pub_fw_ group holds 90 names and uses every value from 0x74020000 to 0x74020059, so the
     * next free value is 0x7402005a. Reusing a taken value would give two names the same int, and
     * two such names used as case labels in one switch would not compile.
     */
    public static final int pub_fw_app_background = 0x74020000;
    public static final int pub_fw_app_background_bitmap = 0x74020001;
    public static final int pub_fw_bg_qdialog = 0x74020002;
    public static final int pub_fw_black_bg = 0x74020003;
    public static final int pub_fw_black_bg_repeat = 0x74020004;
    public static final int pub_fw_city_background = 0x74020005;
    public static final int pub_fw_city_background_mask = 0x74020006;
    /**
     * This entry sits in name order but takes 0x7402003e, far past its neighbours 0x74020006 and
     * 0x74020007. A value therefore can't be inferred from its position in the list.
     */
    public static final int pub_fw_city_background_new = 0x7402003e;
    public static final int pub_fw_dialog_button_delete = 0x74020007;
    public static final int pub_fw_dialog_holo_blue = 0x74020008;
    /**
     * Another break in the run: 0x7402003d sits between 0x74020008 and 0x74020009 in the listing,
     * and it is one below 0x7402003e, which appears earlier.
     */
    public static final int pub_fw_dialog_holo_button_selector = 0x7402003d;
    public static final int pub_fw_dialog_loading_bg = 0x74020009;
    public static final int pub_fw_divider_horizontal_dark = 0x7402000a;
    public static final int pub_fw_empty = 0x7402000b;
    public static final int pub_fw_icon = 0x7402000c;
    /**
     * pub_fw_loading is 0x7402000d and the five numbered names after it take 0x7402000e through
     * 0x74020012. Suffix n therefore maps to 0x7402000d + n; for example, pub_fw_loading_3 =
     * 0x7402000d + 3 = 0x74020010. This holds only while the values stay as listed.
     */
    public static final int pub_fw_loading = 0x7402000d;
    public static final int pub_fw_loading_1 = 0x7402000e;
    public static final int pub_fw_loading_2 = 0x7402000f;
    public static final int pub_fw_loading_3 = 0x74020010;
    public static final int pub_fw_loading_4 = 0x74020011;
    public static final int pub_fw_loading_5 = 0x74020012;
    /**
     * Each of the three suffixed series below starts with a base name whose value is one below its
     * first numbered entry. The fast series has its base at 0x7402003f and 000 to 006 at
     * 0x74020040 to 0x74020046. The normal series has its base at 0x74020047 and 000 to 007 at
     * 0x74020048 to 0x7402004f. The very_fast series has its base at 0x74020050 and 000 to 004 at
     * 0x74020051 to 0x74020055.
     */
    public static final int pub_fw_loading_fast = 0x7402003f;
    public static final int pub_fw_loading_fast_000 = 0x74020040;
    public static final int pub_fw_loading_fast_001 = 0x74020041;
    public static final int pub_fw_loading_fast_002 = 0x74020042;
    /**
     * Worked example: suffix 003 gives 0x74020040 + 3 = 0x74020043, which matches the value below.
     */
    public static final int pub_fw_loading_fast_003 = 0x74020043;
    public static final int pub_fw_loading_fast_004 = 0x74020044;
    public static final int pub_fw_loading_fast_005 = 0x74020045;
    public static final int pub_fw_loading_fast_006 = 0x74020046;
    public static final int pub_fw_loading_normal = 0x74020047;
    /**
     * The normal series has eight numbered names, one more than fast: 0x74020048 + 7 = 0x7402004f
     * ends it, and the very_fast base follows at 0x74020050.
     */
    public static final int pub_fw_loading_normal_000 = 0x74020048;
    public static final int pub_fw_loading_normal_001 = 0x74020049;
    public static final int pub_fw_loading_normal_002 = 0x7402004a;
    public static final int pub_fw_loading_normal_003 = 0x7402004b;
    public static final int pub_fw_loading_normal_004 = 0x7402004c;
    public static final int pub_fw_loading_normal_005 = 0x7402004d;
    public static final int pub_fw_loading_normal_006 = 0x7402004e;
    public static final int pub_fw_loading_normal_007 = 0x7402004f;
    public static final int pub_fw_loading_very_fast = 0x74020050;
    /**
     * The very_fast series has five numbered names. pub_fw_network_failed then takes 0x74020056,
     * continuing the block of values above 0x7402003c.
     */
    public static final int pub_fw_loading_very_fast_000 = 0x74020051;
    public static final int pub_fw_loading_very_fast_001 = 0x74020052;
    public static final int pub_fw_loading_very_fast_002 = 0x74020053;
    public static final int pub_fw_loading_very_fast_003 = 0x74020054;
    public static final int pub_fw_loading_very_fast_004 = 0x74020055;
    /**
     * The same name tail appears under the pub_pat_ prefix, but the two names hold different ints,
     * 0x74020056 and 0x7d02002c, so they are not interchangeable.
     */
    public static final int pub_fw_network_failed = 0x74020056;
    /**
     * The listing returns to the low run here: 0x74020013 follows pub_fw_loading_5 at 0x74020012.
     * From this entry through pub_fw_theme_btn_check_label_background, the values rise in step
     * with the listing, ending at 0x74020033.
     */
    public static final int pub_fw_ptr_default_flip = 0x74020013;
    public static final int pub_fw_ptr_default_rotate = 0x74020014;
    public static final int pub_fw_ptr_default_wihte_flip = 0x74020015;
    public static final int pub_fw_ptr_indicator_arrow = 0x74020016;
    public static final int pub_fw_ptr_indicator_bg_bottom = 0x74020017;
    public static final int pub_fw_ptr_indicator_bg_top = 0x74020018;
    public static final int pub_fw_r_icon_home = 0x74020019;
    public static final int pub_fw_r_icon_order_detail = 0x7402001a;
    /**
     * The seg_left and seg_right names each list normal, selected and selector, in that order, on
     * three consecutive values: 0x7402001b to 0x7402001d and 0x7402001e to 0x74020020.
     */
    public static final int pub_fw_seg_left_normal = 0x7402001b;
    public static final int pub_fw_seg_left_selected = 0x7402001c;
    public static final int pub_fw_seg_left_selector = 0x7402001d;
    public static final int pub_fw_seg_right_normal = 0x7402001e;
    public static final int pub_fw_seg_right_selected = 0x7402001f;
    public static final int pub_fw_seg_right_selector = 0x74020020;
    /**
     * The segmented_button names come in center, left and right triples (plain, pressed, selector)
     * on nine consecutive values, 0x74020021 to 0x74020029. The segmented_filter names below
     * repeat this pattern with normal in place of plain, from 0x7402002a to 0x74020032.
     */
    public static final int pub_fw_segmented_button_center = 0x74020021;
    public static final int pub_fw_segmented_button_center_pressed = 0x74020022;
    public static final int pub_fw_segmented_button_center_selector = 0x74020023;
    public static final int pub_fw_segmented_button_left = 0x74020024;
    public static final int pub_fw_segmented_button_left_pressed = 0x74020025;
    public static final int pub_fw_segmented_button_left_selector = 0x74020026;
    public static final int pub_fw_segmented_button_right = 0x74020027;
    public static final int pub_fw_segmented_button_right_pressed = 0x74020028;
    public static final int pub_fw_segmented_button_right_selector = 0x74020029;
    public static final int pub_fw_segmented_filter_button_center_normal = 0x7402002a;
    public static final int pub_fw_segmented_filter_button_center_pressed = 0x7402002b;
    public static final int pub_fw_segmented_filter_button_center_selector = 0x7402002c;
    public static final int pub_fw_segmented_filter_button_left_normal = 0x7402002d;
    public static final int pub_fw_segmented_filter_button_left_pressed = 0x7402002e;
    public static final int pub_fw_segmented_filter_button_left_selector = 0x7402002f;
    public static final int pub_fw_segmented_filter_button_right_normal = 0x74020030;
    public static final int pub_fw_segmented_filter_button_right_pressed = 0x74020031;
    public static final int pub_fw_segmented_filter_button_right_selector = 0x74020032;
    public static final int pub_fw_theme_btn_check_label_background = 0x74020033;
    /**
     * These three theme button names break the run again. They take 0x74020057 to 0x74020059, the
     * top of the pub_fw_ range.
     */
    public static final int pub_fw_theme_button_blue_bg_selector = 0x74020057;
    public static final int pub_fw_theme_button_blue_new_normal_shape = 0x74020058;
    public static final int pub_fw_theme_button_new_blue_pressed_shape = 0x74020059;
    /**
     * The low run resumes at 0x74020034, and the remaining pub_fw_ names end it at 0x7402003c, one
     * below the out-of-place 0x7402003d.
     */
    public static final int pub_fw_theme_button_white_bg_selector = 0x74020034;
    public static final int pub_fw_theme_checkbox_checked = 0x74020035;
    public static final int pub_fw_theme_checkbox_normal = 0x74020036;
    public static final int pub_fw_theme_checkbox_selector = 0x74020037;
    public static final int pub_fw_theme_editview_bg = 0x74020038;
    public static final int pub_fw_theme_list_item_bg = 0x74020039;
    public static final int pub_fw_theme_round_blue_normal_shape = 0x7402003a;
    public static final int pub_fw_theme_round_write_disable_shape = 0x7402003b;
    public static final int pub_fw_theme_round_write_normal_shape = 0x7402003c;
    /**
     * The pub_pat_ group holds 99 names and uses every value from 0x7d020000 to 0x7d020062, so
     * 0x7d020063 is the next free one. Its first three names already sit near the top, at
     * 0x7d02005c to 0x7d02005e.
     */
    public static final int pub_pat_ar_left = 0x7d02005c;
    public static final int pub_pat_ar_right = 0x7d02005d;
    public static final int pub_pat_back = 0x7d02005e;
    /**
     * The low run begins here at 0x7d020000 and climbs by one per name up to pub_pat_icon_back at
     * 0x7d02001f.
     */
    public static final int pub_pat_bg_blue_selector = 0x7d020000;
    public static final int pub_pat_bg_red_selector = 0x7d020001;
    public static final int pub_pat_black_circle_bg = 0x7d020002;
    public static final int pub_pat_button5 = 0x7d020003;
    public static final int pub_pat_button5_press = 0x7d020004;
    public static final int pub_pat_button_blue_bg_selector = 0x7d020005;
    public static final int pub_pat_button_red_bg_selector = 0x7d020006;
    public static final int pub_pat_button_white2_bg_selector = 0x7d020007;
    public static final int pub_pat_button_white_bg_selector = 0x7d020008;
    public static final int pub_pat_button_white_bg_small_selector = 0x7d020009;
    public static final int pub_pat_c_arrow_icon = 0x7d02000a;
    public static final int pub_pat_checkbox_checked = 0x7d02000b;
    public static final int pub_pat_checkbox_normal = 0x7d02000c;
    public static final int pub_pat_choose = 0x7d02000d;
    public static final int pub_pat_compensate_logo = 0x7d02000e;
    public static final int pub_pat_cover_default = 0x7d02000f;
    public static final int pub_pat_delete_icon = 0x7d020010;
    public static final int pub_pat_delete_icon_clicked = 0x7d020011;
    public static final int pub_pat_delete_icon_normal = 0x7d020012;
    public static final int pub_pat_editview_bg = 0x7d020013;
    public static final int pub_pat_filter_item_choosed = 0x7d020014;
    public static final int pub_pat_filter_item_normal = 0x7d020015;
    public static final int pub_pat_filter_multi_choice = 0x7d020016;
    public static final int pub_pat_filter_sign_normal = 0x7d020017;
    public static final int pub_pat_filter_sign_pressed = 0x7d020018;
    public static final int pub_pat_filter_sign_selector = 0x7d020019;
    public static final int pub_pat_ic_arrow = 0x7d02001a;
    public static final int pub_pat_ic_tri_down = 0x7d02001b;
    public static final int pub_pat_ic_tri_up = 0x7d02001c;
    public static final int pub_pat_icon_arrow_down = 0x7d02001d;
    public static final int pub_pat_icon_arrow_right = 0x7d02001e;
    public static final int pub_pat_icon_back = 0x7d02001f;
    /**
     * pub_pat_icon_back_black and pub_pat_icon_back_white take 0x7d02005f and 0x7d020060.
     * pub_pat_icon_back_pressed, listed between them, keeps the low run at 0x7d020020.
     */
    public static final int pub_pat_icon_back_black = 0x7d02005f;
    public static final int pub_pat_icon_back_pressed = 0x7d020020;
    public static final int pub_pat_icon_back_white = 0x7d020060;
    /**
     * The low run picks up again at 0x7d020021 and advances by exactly one per line through
     * pub_pat_titlebar_back_bg at 0x7d020059, 57 values with no skips.
     */
    public static final int pub_pat_icon_landmark = 0x7d020021;
    public static final int pub_pat_icon_mylocal = 0x7d020022;
    public static final int pub_pat_indicator_point = 0x7d020023;
    public static final int pub_pat_list_expand = 0x7d020024;
    public static final int pub_pat_list_item_bg = 0x7d020025;
    public static final int pub_pat_map_tip_backage = 0x7d020026;
    public static final int pub_pat_mic_icon_normal = 0x7d020027;
    public static final int pub_pat_mic_icon_pressed = 0x7d020028;
    public static final int pub_pat_mic_small = 0x7d020029;
    public static final int pub_pat_mic_small_press = 0x7d02002a;
    public static final int pub_pat_mic_small_selector = 0x7d02002b;
    public static final int pub_pat_network_failed = 0x7d02002c;
    public static final int pub_pat_onoff_new = 0x7d02002d;
    public static final int pub_pat_onoff_shade = 0x7d02002e;
    public static final int pub_pat_placeholder = 0x7d02002f;
    public static final int pub_pat_placeholder_click = 0x7d020030;
    public static final int pub_pat_point_hover = 0x7d020031;
    public static final int pub_pat_point_normal = 0x7d020032;
    public static final int pub_pat_pop_bg = 0x7d020033;
    /**
     * pub_pay_progress_color has the same name tail, but the two values differ: 0x7d020034 here
     * and 0x6f020065 in the pub_pay_ group.
     */
    public static final int pub_pat_progress_color = 0x7d020034;
    public static final int pub_pat_round_bg = 0x7d020035;
    public static final int pub_pat_round_blue_disable_shape = 0x7d020036;
    public static final int pub_pat_round_blue_normal_shape = 0x7d020037;
    public static final int pub_pat_round_blue_normal_shape_small = 0x7d020038;
    public static final int pub_pat_round_blue_press_shape = 0x7d020039;
    public static final int pub_pat_round_body_bg = 0x7d02003a;
    public static final int pub_pat_round_body_normal_bg = 0x7d02003b;
    public static final int pub_pat_round_body_pressed_bg = 0x7d02003c;
    public static final int pub_pat_round_dark_traslu = 0x7d02003d;
    public static final int pub_pat_round_normal_bg = 0x7d02003e;
    public static final int pub_pat_round_pressed_bg = 0x7d02003f;
    public static final int pub_pat_round_write_disable_shape = 0x7d020040;
    public static final int pub_pat_round_write_disable_shape_small = 0x7d020041;
    public static final int pub_pat_round_write_normal_shape = 0x7d020042;
    public static final int pub_pat_round_write_normal_shape_small = 0x7d020043;
    public static final int pub_pat_shadow = 0x7d020044;
    /**
     * The tab2 names pair normal and press for left, mid and right on six consecutive values,
     * 0x7d020045 to 0x7d02004a. Each press value is its normal value plus one; for example,
     * 0x7d020047 + 1 = 0x7d020048 for mid.
     */
    public static final int pub_pat_tab2_left_normal = 0x7d020045;
    public static final int pub_pat_tab2_left_press = 0x7d020046;
    public static final int pub_pat_tab2_mid_normal = 0x7d020047;
    public static final int pub_pat_tab2_mid_press = 0x7d020048;
    public static final int pub_pat_tab2_right_normal = 0x7d020049;
    public static final int pub_pat_tab2_right_press = 0x7d02004a;
    public static final int pub_pat_tab_black_bar_bg = 0x7d02004b;
    public static final int pub_pat_tab_black_item_bg_normal = 0x7d02004c;
    public static final int pub_pat_tab_filter_text_color_selector = 0x7d02004d;
    public static final int pub_pat_tab_item_bg_checked = 0x7d02004e;
    public static final int pub_pat_tab_item_bg_selector = 0x7d02004f;
    /**
     * tab_style2 uses the same layout with a selector after each pair: left is at 0x7d020050 to
     * 0x7d020052 and right is at 0x7d020053 to 0x7d020055.
     */
    public static final int pub_pat_tab_style2_left_normal = 0x7d020050;
    public static final int pub_pat_tab_style2_left_press = 0x7d020051;
    public static final int pub_pat_tab_style2_left_selector = 0x7d020052;
    public static final int pub_pat_tab_style2_right_normal = 0x7d020053;
    public static final int pub_pat_tab_style2_right_press = 0x7d020054;
    public static final int pub_pat_tab_style2_right_selector = 0x7d020055;
    public static final int pub_pat_tab_text_selector = 0x7d020056;
    public static final int pub_pat_tab_while_item_bg_select = 0x7d020057;
    public static final int pub_pat_tab_while_item_bg_selector = 0x7d020058;
    public static final int pub_pat_titlebar_back_bg = 0x7d020059;
    /**
     * The last four pub_pat_ names alternate between the two ends of the range: 0x7d020061,
     * 0x7d02005a, 0x7d020062, and finally 0x7d02005b, which closes the low run.
     */
    public static final int pub_pat_titlebar_title_black_selector = 0x7d020061;
    public static final int pub_pat_titlebar_title_color_selector = 0x7d02005a;
    public static final int pub_pat_titlebar_title_white_selector = 0x7d020062;
    public static final int pub_pat_tts_guarantee_logo = 0x7d02005b;
    /**
     * The pub_pay_ group holds 143 names and uses every value from 0x6f020000 to 0x6f02008e, so
     * 0x6f02008f is the next free one. Apart from a single entry, the values rise by one per name
     * in listing order.
     */
    public static final int pub_pay_account_alipay_icon = 0x6f020000;
    public static final int pub_pay_account_checked = 0x6f020001;
    public static final int pub_pay_account_safety_icon = 0x6f020002;
    public static final int pub_pay_account_unchecked = 0x6f020003;
    public static final int pub_pay_alipay = 0x6f020004;
    public static final int pub_pay_alipay_unchecked = 0x6f020005;
    public static final int pub_pay_app_background = 0x6f020006;
    public static final int pub_pay_app_background_bitmap = 0x6f020007;
    public static final int pub_pay_arrow_down_gray = 0x6f020008;
    public static final int pub_pay_auth_tip_dialog_shape = 0x6f020009;
    public static final int pub_pay_bank_card = 0x6f02000a;
    public static final int pub_pay_bank_card_unchecked = 0x6f02000b;
    public static final int pub_pay_bg_red_selector = 0x6f02000c;
    public static final int pub_pay_black_bar = 0x6f02000d;
    public static final int pub_pay_browser_back_normal = 0x6f02000e;
    public static final int pub_pay_browser_forward_normal = 0x6f02000f;
    public static final int pub_pay_browser_refresh_normal = 0x6f020010;
    public static final int pub_pay_browser_stop_normal = 0x6f020011;
    public static final int pub_pay_btn_close_bg = 0x6f020012;
    public static final int pub_pay_btn_input_delete = 0x6f020013;
    public static final int pub_pay_btn_logo = 0x6f020014;
    public static final int pub_pay_button_blue_bg_selector = 0x6f020015;
    public static final int pub_pay_button_orange_selector = 0x6f020016;
    public static final int pub_pay_button_red_bg_selector = 0x6f020017;
    public static final int pub_pay_button_white_bg_selector = 0x6f020018;
    public static final int pub_pay_check_no_select = 0x6f020019;
    public static final int pub_pay_check_off = 0x6f02001a;
    public static final int pub_pay_check_off_blue = 0x6f02001b;
    public static final int pub_pay_check_on = 0x6f02001c;
    public static final int pub_pay_checkbox_checked = 0x6f02001d;
    public static final int pub_pay_checkbox_normal = 0x6f02001e;
    public static final int pub_pay_checkbox_q = 0x6f02001f;
    public static final int pub_pay_checkbox_select_normal = 0x6f020020;
    public static final int pub_pay_checkbox_selected = 0x6f020021;
    public static final int pub_pay_close = 0x6f020022;
    public static final int pub_pay_close_pressed = 0x6f020023;
    public static final int pub_pay_close_selector = 0x6f020024;
    public static final int pub_pay_common_card_bg_shape = 0x6f020025;
    public static final int pub_pay_coupon_arrow = 0x6f020026;
    public static final int pub_pay_ctrip_card_checked = 0x6f020027;
    public static final int pub_pay_delete_icon = 0x6f020028;
    public static final int pub_pay_delete_icon_clicked = 0x6f020029;
    public static final int pub_pay_delete_icon_normal = 0x6f02002a;
    public static final int pub_pay_dialog_round_bg_white = 0x6f02002b;
    /**
     * This is that single entry. It takes 0x6f02008e, the group's top value, so the run jumps from
     * 0x6f02002b just above to 0x6f02002c just below.
     */
    public static final int pub_pay_drawable_F2F2F2 = 0x6f02008e;
    public static final int pub_pay_finger_print_white = 0x6f02002c;
    public static final int pub_pay_flight_item_selector = 0x6f02002d;
    public static final int pub_pay_gurantee_checkbox = 0x6f02002e;
    public static final int pub_pay_ic_account_safety = 0x6f02002f;
    public static final int pub_pay_ic_airplane = 0x6f020030;
    public static final int pub_pay_ic_blue_arrow = 0x6f020031;
    public static final int pub_pay_ic_blue_rhombus = 0x6f020032;
    public static final int pub_pay_ic_flashin = 0x6f020033;
    public static final int pub_pay_ic_info = 0x6f020034;
    public static final int pub_pay_ic_launcher = 0x6f020035;
    public static final int pub_pay_ic_naquhua = 0x6f020036;
    public static final int pub_pay_ic_time = 0x6f020037;
    public static final int pub_pay_ic_tri_down = 0x6f020038;
    public static final int pub_pay_ic_tri_up = 0x6f020039;
    public static final int pub_pay_ic_way_naquhua = 0x6f02003a;
    public static final int pub_pay_icon_back = 0x6f02003b;
    public static final int pub_pay_icon_back_pressed = 0x6f02003c;
    public static final int pub_pay_icon_brose_title_back = 0x6f02003d;
    public static final int pub_pay_icon_brose_title_back_pressed = 0x6f02003e;
    public static final int pub_pay_icon_help = 0x6f02003f;
    public static final int pub_pay_icon_pay_logo = 0x6f020040;
    public static final int pub_pay_loan_corner_mark = 0x6f020041;
    public static final int pub_pay_loan_drawable_normal = 0x6f020042;
    public static final int pub_pay_loan_drawable_selected = 0x6f020043;
    public static final int pub_pay_luotuoka_checked = 0x6f020044;
    public static final int pub_pay_luotuoka_unchecked = 0x6f020045;
    public static final int pub_pay_more = 0x6f020046;
    public static final int pub_pay_naquhua_checked = 0x6f020047;
    public static final int pub_pay_naquhua_unchecked = 0x6f020048;
    public static final int pub_pay_nfc_click_icon = 0x6f020049;
    public static final int pub_pay_nfc_image_shape = 0x6f02004a;
    /**
     * pub_pay_nfc_reading is 0x6f02004b, and reading1 to reading6 follow at 0x6f02004c to
     * 0x6f020051. readingN is therefore 0x6f02004b + N; for example, reading4 = 0x6f02004f.
     * reading_repeat then takes 0x6f020052.
     */
    public static final int pub_pay_nfc_reading = 0x6f02004b;
    public static final int pub_pay_nfc_reading1 = 0x6f02004c;
    public static final int pub_pay_nfc_reading2 = 0x6f02004d;
    public static final int pub_pay_nfc_reading3 = 0x6f02004e;
    public static final int pub_pay_nfc_reading4 = 0x6f02004f;
    public static final int pub_pay_nfc_reading5 = 0x6f020050;
    public static final int pub_pay_nfc_reading6 = 0x6f020051;
    public static final int pub_pay_nfc_reading_repeat = 0x6f020052;
    public static final int pub_pay_one_button_naquhua_bg = 0x6f020053;
    public static final int pub_pay_onoff_new = 0x6f020054;
    public static final int pub_pay_onoff_shade = 0x6f020055;
    /**
     * The nine order_ names take consecutive values, 0x6f020056 to 0x6f02005e, in alphabetical
     * order of their suffixes.
     */
    public static final int pub_pay_order_dujia = 0x6f020056;
    public static final int pub_pay_order_flight = 0x6f020057;
    public static final int pub_pay_order_groupbuy = 0x6f020058;
    public static final int pub_pay_order_hotel = 0x6f020059;
    public static final int pub_pay_order_local_life = 0x6f02005a;
    public static final int pub_pay_order_member = 0x6f02005b;
    public static final int pub_pay_order_sight = 0x6f02005c;
    public static final int pub_pay_order_taxi = 0x6f02005d;
    public static final int pub_pay_order_train = 0x6f02005e;
    public static final int pub_pay_ordinary_button_selector = 0x6f02005f;
    public static final int pub_pay_pay_guarantee_explain = 0x6f020060;
    public static final int pub_pay_pay_ok = 0x6f020061;
    public static final int pub_pay_pay_tips = 0x6f020062;
    public static final int pub_pay_paypal_checked = 0x6f020063;
    public static final int pub_pay_paypal_unchecked = 0x6f020064;
    public static final int pub_pay_progress_color = 0x6f020065;
    public static final int pub_pay_pwdinput = 0x6f020066;
    public static final int pub_pay_question_mark_pressed_gray = 0x6f020067;
    public static final int pub_pay_radio_selector = 0x6f020068;
    public static final int pub_pay_radiobutton_off = 0x6f020069;
    public static final int pub_pay_real_name_verify_icon = 0x6f02006a;
    public static final int pub_pay_rectangle_with_bolder = 0x6f02006b;
    public static final int pub_pay_redpacket_for_qunar = 0x6f02006c;
    /**
     * The blue and orange round shapes each list disable, normal and press, in that order: blue at
     * 0x6f02006d to 0x6f02006f and orange at 0x6f020073 to 0x6f020075. The write shape has only
     * disable and normal, at 0x6f020076 and 0x6f020077.
     */
    public static final int pub_pay_round_blue_disable_shape = 0x6f02006d;
    public static final int pub_pay_round_blue_normal_shape = 0x6f02006e;
    public static final int pub_pay_round_blue_press_shape = 0x6f02006f;
    public static final int pub_pay_round_body_bg = 0x6f020070;
    public static final int pub_pay_round_body_normal_bg = 0x6f020071;
    public static final int pub_pay_round_body_pressed_bg = 0x6f020072;
    public static final int pub_pay_round_orange_disable_shape = 0x6f020073;
    public static final int pub_pay_round_orange_normal_shape = 0x6f020074;
    public static final int pub_pay_round_orange_press_shape = 0x6f020075;
    public static final int pub_pay_round_write_disable_shape = 0x6f020076;
    public static final int pub_pay_round_write_normal_shape = 0x6f020077;
    public static final int pub_pay_scan_move_line = 0x6f020078;
    /**
     * The security_keyboard names occupy seven consecutive values, 0x6f020079 to 0x6f02007f, in
     * name order.
     */
    public static final int pub_pay_security_keyboard_btn_bg = 0x6f020079;
    public static final int pub_pay_security_keyboard_btn_bg_gray = 0x6f02007a;
    public static final int pub_pay_security_keyboard_btn_gray_normal = 0x6f02007b;
    public static final int pub_pay_security_keyboard_btn_pressed = 0x6f02007c;
    public static final int pub_pay_security_keyboard_btn_white_normal = 0x6f02007d;
    public static final int pub_pay_security_keyboard_del = 0x6f02007e;
    public static final int pub_pay_security_keyboard_logo = 0x6f02007f;
    public static final int pub_pay_simple_back = 0x6f020080;
    public static final int pub_pay_textview_bg_gray = 0x6f020081;
    public static final int pub_pay_textview_bg_light_green = 0x6f020082;
    public static final int pub_pay_textview_bg_reduce = 0x6f020083;
    public static final int pub_pay_textview_bg_reduce_ctrip_invalid = 0x6f020084;
    public static final int pub_pay_titlebar_back_bg = 0x6f020085;
    public static final int pub_pay_titlebar_close_bg = 0x6f020086;
    public static final int pub_pay_top_round_bg = 0x6f020087;
    public static final int pub_pay_train_arrow_down_bg = 0x6f020088;
    public static final int pub_pay_train_arrow_up_bg = 0x6f020089;
    public static final int pub_pay_use_other_bank_card_arrow = 0x6f02008a;
    /**
     * The last three names close the low run at 0x6f02008d. 0x6f02008e already belongs to
     * pub_pay_drawable_F2F2F2, so a new pub_pay_ value must start at 0x6f02008f.
     */
    public static final int pub_pay_wechat = 0x6f02008b;
    public static final int pub_pay_wechat_checked = 0x6f02008c;
    public static final int pub_pay_wechat_unchecked = 0x6f02008d;
}

/*
 * Assigns integer ids to color names in three groups, told apart by the high 16 bits: 0x7405 for
 * pub_fw, 0x7d04 for pub_pat and 0x6f06 for pub_pay. Like the other id tables, these are constant
 * variables inlined into callers at compile time, so a change takes effect only after those
 * callers are rebuilt. Names ending in _selector have the same int type as single colors, and
 * nothing in the value tells the two kinds apart. Each group's shown values form one unbroken run
 * with no repeats, even though lines are ordered mostly by name rather than by value.
 */
package com.lantalio.pay;

public final class R$color {

    /**
     * pub_fw colors fill 0x74050000 to 0x7405001a, but this first block jumps from 0x74050003 to
     * 0x7405000b; 0x74050004 to 0x7405000a go to the theme and selector entries declared further
     * down.
     */
    public static final int pub_fw_common_blue = 0x74050000;
    public static final int pub_fw_common_gray = 0x74050001;
    public static final int pub_fw_common_white = 0x74050002;
    public static final int pub_fw_des_text_bg_color = 0x74050003;
    public static final int pub_fw_qunar_blue_high_light_color = 0x7405000b;
    public static final int pub_fw_qunar_border_gray_color = 0x7405000c;
    public static final int pub_fw_qunar_button_blue_enabled_color = 0x7405000d;
    public static final int pub_fw_qunar_button_red_color = 0x7405000e;
    public static final int pub_fw_qunar_button_red_highlight_color = 0x7405000f;
    public static final int pub_fw_qunar_orange_color = 0x74050010;
    public static final int pub_fw_qunar_orange_high_light_color = 0x74050011;
    public static final int pub_fw_qunar_text_black_color = 0x74050012;
    public static final int pub_fw_qunar_text_gray_color = 0x74050013;
    public static final int pub_fw_qunar_text_light_gray_color = 0x74050014;
    public static final int pub_fw_qunar_waring_yellow_color = 0x74050015;
    public static final int pub_fw_tab_item_color_normal = 0x74050016;
    public static final int pub_fw_tab_item_color_pressed = 0x74050017;
    public static final int pub_fw_tab_item_color_red_point = 0x74050018;
    public static final int pub_fw_tab_item_color_red_point_text = 0x74050019;
    /**
     * pub_fw_common_blue_gray_background, at 0x7405001a, is the highest pub_fw value even though
     * it is not the last pub_fw line.
     */
    public static final int pub_fw_common_blue_gray_background = 0x7405001a;
    
    //主题颜色
    public static final int pub_fw_theme_bg_color = 0x74050004;
    public static final int pub_fw_theme_txt_color = 0x74050005;
    

    public static final int pub_fw_theme_button_white_txcolor_selector = 0x74050007;

    public static final int pub_fw_theme_common_click_color_selector = 0x74050008;

    public static final int pub_fw_theme_hint_color_selector = 0x74050009;

	/**
	 * button点击的颜色
	 */
	public static final int pub_fw_dialog_holo_text_selector = 0x7405000a;

    /**
     * Holds 0x74050006, the one value left open between pub_fw_theme_txt_color (0x74050005) and
     * pub_fw_theme_button_white_txcolor_selector (0x74050007).
     */
    public static final int pub_fw_rb_city_txcolor_selector = 0x74050006;

    /**
     * pub_pat colors start here at 0x7d040000; lines follow the names alphabetically, so values
     * rise one per line only until an entry from the high block cuts in.
     */
    public static final int pub_pat_background_color_blue = 0x7d040000;
    public static final int pub_pat_button_black_disable = 0x7d040001;
    public static final int pub_pat_button_black_normal = 0x7d040002;
    public static final int pub_pat_button_black_press = 0x7d040003;
    public static final int pub_pat_button_blue_disable = 0x7d040004;
    public static final int pub_pat_button_blue_normal = 0x7d040005;
    public static final int pub_pat_button_blue_press = 0x7d040006;
    /**
     * This entry sits alphabetically between button_blue_press (0x7d040006) and button_red_disable
     * (0x7d040007) but holds 0x7d04002b: the pub_pat run splits into a low block, 0x7d040000 to
     * 0x7d04002a, and a high block, 0x7d04002b to 0x7d040035.
     */
    public static final int pub_pat_button_orange_txcolor_selector = 0x7d04002b;
    public static final int pub_pat_button_red_disable = 0x7d040007;
    public static final int pub_pat_button_red_normal = 0x7d040008;
    public static final int pub_pat_button_red_press = 0x7d040009;
    public static final int pub_pat_button_white_txcolor_selector = 0x7d04002c;
    public static final int pub_pat_color_list_divider = 0x7d04000a;
    public static final int pub_pat_common_click_color_selector = 0x7d04002d;
    /**
     * pub_pat_common_color_black through pub_pat_common_color_yellow take 0x7d04000b to
     * 0x7d04001d, one per line, the longest stretch of the pub_pat group where line order and
     * value order agree.
     */
    public static final int pub_pat_common_color_black = 0x7d04000b;
    public static final int pub_pat_common_color_blue = 0x7d04000c;
    public static final int pub_pat_common_color_button_gray = 0x7d04000d;
    public static final int pub_pat_common_color_deep_orange = 0x7d04000e;
    public static final int pub_pat_common_color_gray = 0x7d04000f;
    public static final int pub_pat_common_color_green = 0x7d040010;
    public static final int pub_pat_common_color_half_white = 0x7d040011;
    public static final int pub_pat_common_color_layout_background = 0x7d040012;
    public static final int pub_pat_common_color_layout_background1 = 0x7d040013;
    public static final int pub_pat_common_color_light_gray = 0x7d040014;
    public static final int pub_pat_common_color_light_orange = 0x7d040015;
    public static final int pub_pat_common_color_lighter_blue = 0x7d040016;
    public static final int pub_pat_common_color_line = 0x7d040017;
    public static final int pub_pat_common_color_line_gray = 0x7d040018;
    public static final int pub_pat_common_color_not_enable = 0x7d040019;
    public static final int pub_pat_common_color_orange = 0x7d04001a;
    public static final int pub_pat_common_color_red = 0x7d04001b;
    public static final int pub_pat_common_color_white = 0x7d04001c;
    public static final int pub_pat_common_color_yellow = 0x7d04001d;
    public static final int pub_pat_des_text_bg_color = 0x7d04001e;
    public static final int pub_pat_filter_menu_bg_color = 0x7d04001f;
    /**
     * The function and hint selectors take 0x7d04002e and 0x7d04002f from the high block, and
     * pub_pat_ios7_gray_line_color then returns to the low block at 0x7d040020.
     */
    public static final int pub_pat_function_txcolor_selector = 0x7d04002e;
    public static final int pub_pat_hint_color_selector = 0x7d04002f;
    public static final int pub_pat_ios7_gray_line_color = 0x7d040020;
    public static final int pub_pat_ota_item_readed = 0x7d040021;
    public static final int pub_pat_ota_item_unread = 0x7d040022;
    public static final int pub_pat_tab_item_color_normal = 0x7d040023;
    public static final int pub_pat_tab_item_color_press = 0x7d040024;
    /**
     * pub_pat_tab_text_color, at 0x7d040030, is in the high block though its name lacks the
     * _selector suffix, so the suffix does not show which block a name's value falls in.
     */
    public static final int pub_pat_tab_text_color = 0x7d040030;
    public static final int pub_pat_titlebar_background_color = 0x7d040025;
    public static final int pub_pat_titlebar_background_color_blue = 0x7d040026;
    public static final int pub_pat_titlebar_background_color_gray = 0x7d040027;
    /**
     * The new_blue, white, centertext and item entries (0x7d040031 to 0x7d040035) interleave with
     * the low-block titlebar entries 0x7d040028 to 0x7d04002a, so the last pub_pat line is not the
     * highest value.
     */
    public static final int pub_pat_titlebar_background_color_new_blue = 0x7d040031;
    public static final int pub_pat_titlebar_background_color_transparent = 0x7d040028;
    public static final int pub_pat_titlebar_background_color_white = 0x7d040032;
    public static final int pub_pat_titlebar_centertext_color_gray = 0x7d040033;
    public static final int pub_pat_titlebar_item_color_black_enabled = 0x7d040034;
    public static final int pub_pat_titlebar_item_color_white_enabled = 0x7d040035;
    public static final int pub_pat_titlebar_title_color = 0x7d040029;
    public static final int pub_pat_titlebar_title_pressed_color = 0x7d04002a;

    /**
     * pub_pay colors begin at 0x6f060000 and, apart from two selector entries, rise by one per
     * line to 0x6f06006b on the last line of the class.
     */
    public static final int pub_pay_aboutus_line_color_gray = 0x6f060000;
    public static final int pub_pay_ali_icon = 0x6f060001;
    public static final int pub_pay_all_transparent_white = 0x6f060002;
    public static final int pub_pay_background_color_blue = 0x6f060003;
    public static final int pub_pay_background_color_lite_gray = 0x6f060004;
    public static final int pub_pay_balck_and_gray = 0x6f060005;
    public static final int pub_pay_btn_blue = 0x6f060006;
    public static final int pub_pay_btn_blue_press = 0x6f060007;
    public static final int pub_pay_button_black_disable = 0x6f060008;
    public static final int pub_pay_button_black_normal = 0x6f060009;
    public static final int pub_pay_button_black_press = 0x6f06000a;
    public static final int pub_pay_button_blue_disable = 0x6f06000b;
    public static final int pub_pay_button_blue_normal = 0x6f06000c;
    public static final int pub_pay_button_blue_press = 0x6f06000d;
    public static final int pub_pay_button_orange_disable = 0x6f06000e;
    public static final int pub_pay_button_orange_normal = 0x6f06000f;
    public static final int pub_pay_button_orange_press = 0x6f060010;
    /**
     * Takes 0x6f06006c, so the next line falls back to 0x6f060011; adding one to a neighbouring
     * line's value is not a reliable way to pick or check an id here.
     */
    public static final int pub_pay_button_orange_txcolor_selector = 0x6f06006c;
    public static final int pub_pay_button_red_disable = 0x6f060011;
    public static final int pub_pay_button_red_normal = 0x6f060012;
    public static final int pub_pay_button_red_press = 0x6f060013;
    public static final int pub_pay_car_common_sub_activity_bg = 0x6f060014;
    public static final int pub_pay_car_list_divider_color = 0x6f060015;
    public static final int pub_pay_car_mask = 0x6f060016;
    public static final int pub_pay_cashier_background_blue = 0x6f060017;
    public static final int pub_pay_checkin_tab_selected = 0x6f060018;
    public static final int pub_pay_checkin_tab_unselected = 0x6f060019;
    public static final int pub_pay_color_list_background = 0x6f06001a;
    public static final int pub_pay_color_list_divider = 0x6f06001b;
    public static final int pub_pay_common_color_black = 0x6f06001c;
    /**
     * pub_pay_common_color_blue (0x6f06001d) and pub_pat_common_color_blue (0x7d04000c) share a
     * suffix but neither half of their values, so swapping the prefix in a reference selects a
     * different color id.
     */
    public static final int pub_pay_common_color_blue = 0x6f06001d;
    public static final int pub_pay_common_color_button_gray = 0x6f06001e;
    public static final int pub_pay_common_color_deep_orange = 0x6f06001f;
    public static final int pub_pay_common_color_gray = 0x6f060020;
    public static final int pub_pay_common_color_green = 0x6f060021;
    public static final int pub_pay_common_color_half_white = 0x6f060022;
    public static final int pub_pay_common_color_layout_background = 0x6f060023;
    public static final int pub_pay_common_color_layout_background1 = 0x6f060024;
    public static final int pub_pay_common_color_light_blue = 0x6f060025;
    public static final int pub_pay_common_color_light_gray = 0x6f060026;
    public static final int pub_pay_common_color_light_orange = 0x6f060027;
    public static final int pub_pay_common_color_lighter_blue = 0x6f060028;
    public static final int pub_pay_common_color_line = 0x6f060029;
    public static final int pub_pay_common_color_line_gray = 0x6f06002a;
    public static final int pub_pay_common_color_not_enable = 0x6f06002b;
    public static final int pub_pay_common_color_orange = 0x6f06002c;
    public static final int pub_pay_common_color_red = 0x6f06002d;
    public static final int pub_pay_common_color_white = 0x6f06002e;
    public static final int pub_pay_common_color_white_press = 0x6f06002f;
    public static final int pub_pay_common_color_yellow = 0x6f060030;
    public static final int pub_pay_deep_gray = 0x6f060031;
    public static final int pub_pay_deep_red = 0x6f060032;
    public static final int pub_pay_des_text_bg_color = 0x6f060033;
    public static final int pub_pay_divider_line_color = 0x6f060034;
    public static final int pub_pay_filter_menu_bg_color = 0x6f060035;
    public static final int pub_pay_fingerprint_pay_success_green = 0x6f060036;
    public static final int pub_pay_flight_back_color = 0x6f060037;
    public static final int pub_pay_flight_color_gray = 0x6f060038;
    public static final int pub_pay_flight_color_orange = 0x6f060039;
    public static final int pub_pay_flight_go_color = 0x6f06003a;
    /**
     * Takes 0x6f06006d, the highest pub_pay value, while the lines on either side, 0x6f06003a and
     * 0x6f06003b, stay consecutive around it.
     */
    public static final int pub_pay_function_txcolor_selector = 0x6f06006d;
    public static final int pub_pay_groupbuy_color_blue = 0x6f06003b;
    public static final int pub_pay_groupbuy_order_cancel_or_refund_color = 0x6f06003c;
    public static final int pub_pay_groupbuy_voucheritem_blue = 0x6f06003d;
    public static final int pub_pay_half_transparent_black = 0x6f06003e;
    public static final int pub_pay_has_transparent_white = 0x6f06003f;
    public static final int pub_pay_hasmore_transparent_white = 0x6f060040;
    public static final int pub_pay_hotel_comment_tag_selected_color = 0x6f060041;
    public static final int pub_pay_hotel_list_devider_color = 0x6f060042;
    public static final int pub_pay_important_tip_background = 0x6f060043;
    public static final int pub_pay_important_tip_color = 0x6f060044;
    public static final int pub_pay_ios7_gray_line_color = 0x6f060045;
    public static final int pub_pay_line_color = 0x6f060046;
    public static final int pub_pay_line_color1 = 0x6f060047;
    public static final int pub_pay_listview_bg_color = 0x6f060048;
    public static final int pub_pay_loan_blue = 0x6f060049;
    public static final int pub_pay_loan_gray = 0x6f06004a;
    public static final int pub_pay_main_bg = 0x6f06004b;
    public static final int pub_pay_main_green = 0x6f06004c;
    public static final int pub_pay_mask = 0x6f06004d;
    public static final int pub_pay_menu_text_gray = 0x6f06004e;
    public static final int pub_pay_money_orange = 0x6f06004f;
    public static final int pub_pay_order_price_red_color = 0x6f060050;
    public static final int pub_pay_ota_item_readed = 0x6f060051;
    public static final int pub_pay_ota_item_unread = 0x6f060052;
    public static final int pub_pay_qunar_icon = 0x6f060053;
    public static final int pub_pay_railway_button_read_normal = 0x6f060054;
    public static final int pub_pay_railway_common_color_gray = 0x6f060055;
    public static final int pub_pay_railway_recommend_flight_item_normal = 0x6f060056;
    public static final int pub_pay_rc_translucent_50 = 0x6f060057;
    public static final int pub_pay_scan_color = 0x6f060058;
    public static final int pub_pay_tab_item_color_normal = 0x6f060059;
    public static final int pub_pay_tab_item_color_press = 0x6f06005a;
    public static final int pub_pay_table_title_des = 0x6f06005b;
    public static final int pub_pay_text_black = 0x6f06005c;
    public static final int pub_pay_text_gray = 0x6f06005d;
    public static final int pub_pay_textview_bg_reduce_ctrip_invalid = 0x6f06005e;
    public static final int pub_pay_textview_shallow2_gray = 0x6f06005f;
    public static final int pub_pay_textview_shallow_gray = 0x6f060060;
    public static final int pub_pay_titlebar_background_color = 0x6f060061;
    public static final int pub_pay_titlebar_background_color_blue = 0x6f060062;
    public static final int pub_pay_titlebar_background_color_gray = 0x6f060063;
    public static final int pub_pay_titlebar_background_color_transparent = 0x6f060064;
    public static final int pub_pay_titlebar_blue_new = 0x6f060065;
    public static final int pub_pay_titlebar_title_color = 0x6f060066;
    public static final int pub_pay_titlebar_title_pressed_color = 0x6f060067;
    public static final int pub_pay_transparent_mask = 0x6f060068;
    public static final int pub_pay_transparent_white = 0x6f060069;
    public static final int pub_pay_viewfinder_mask = 0x6f06006a;
    /**
     * The low pub_pay run ends here at 0x6f06006b, and the two selector ids 0x6f06006c and
     * 0x6f06006d sit directly above it, so a new pub_pay color value must avoid all three.
     */
    public static final int pub_pay_wechat_icon = 0x6f06006b;

}

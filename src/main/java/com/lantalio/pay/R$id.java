/*
 * Holds a flat table of named int constants with fixed hexadecimal values, with no methods, no
 * mutable state and no call order to respect, so other code only reads these fields by name.
 */
package com.lantalio.pay;

/**
 * The class is final, so it cannot be subclassed. It declares no constructor, so Java supplies a
 * public no-argument one, but an instance would carry no fields of its own; every constant is
 * reached through the class name. Each field is public static final int with a literal
 * initializer, which makes it a constant variable. Javac copies such a value into every class that
 * reads it, so editing a value here does not reach already-compiled callers until they are rebuilt
 * as well.
 */
public final class R$id {
    /**
     * Constants are listed by name in character order, not by value, so neighbouring lines often
     * hold distant values and close values can sit far apart. This one is 0x6f07005b, directly
     * after pub_pay_auth_tip_cancel_btn at 0x6f07005a, even though the two names are several
     * hundred entries apart in the list.
     */
    public static final int atom_uc_auth_tip_confirm_btn = 0x6f07005b;
    /**
     * The only unprefixed name whose literal starts with 0x7406, the same leading digits as the
     * pub_fw group. Its value, 0x7406003a, falls between pub_fw_loading_view_city_bg at 0x74060039
     * and pub_fw_llFilterNoDataArea at 0x7406003b.
     */
    public static final int marquee_view = 0x7406003a;
    /**
     * This constant and the next one, 0x6f070066 and 0x6f070067, continue numerically from
     * pub_pay_pay_area at 0x6f070065. The value after them, 0x6f070068, belongs to
     * pub_pay_type_text_layout, so this short run is spread across three distant places in the
     * name-ordered list.
     */
    public static final int pay_type_item_icon = 0x6f070066;
    public static final int pay_type_pay_mode = 0x6f070067;
    /**
     * The pub_fw entries start here, and every one of them has a literal beginning with 0x7406.
     * The double underscore is part of this identifier. Since '_' sorts before lower-case letters,
     * this name comes ahead of pub_fw_animDrawable. Its partner pub_fw_tvMmsgInNoData2, at
     * 0x7406003d, has a single underscore, so a reference written by analogy with one of the pair
     * will not compile against the other.
     */
    public static final int pub_fw__tvMmsgInNoData1 = 0x7406003c;
    public static final int pub_fw_animDrawable = 0x74060007;
    public static final int pub_fw_blue = 0x74060009;
    public static final int pub_fw_both = 0x74060003;
    /**
     * Not interchangeable with pub_pay_btnRefresh, 0x6f07007f. Identical suffixes in different
     * prefix groups always carry different values here, so a reference must name the group it
     * means.
     */
    public static final int pub_fw_btnRefresh = 0x7406003e;
    public static final int pub_fw_btn_login = 0x7406004a;
    public static final int pub_fw_btn_no_data = 0x74060046;
    public static final int pub_fw_btn_retry = 0x7406004d;
    public static final int pub_fw_dialog_loading_view = 0x7406004e;
    /**
     * Holds 0x74060000, the smallest value in the pub_fw group. The consecutive values 0x74060000
     * through 0x74060008 go to disabled, pullFromStart, pullFromEnd, both, manualOnly, rotate,
     * flip, animDrawable and normal in that numeric order. Alphabetical listing scatters these
     * nine names across the group.
     */
    public static final int pub_fw_disabled = 0x74060000;
    public static final int pub_fw_filter_image = 0x7406004f;
    public static final int pub_fw_fl_inner = 0x7406000e;
    public static final int pub_fw_flip = 0x74060006;
    public static final int pub_fw_fullscreen = 0x7406000d;
    public static final int pub_fw_header = 0x7406000f;
    public static final int pub_fw_header2 = 0x74060010;
    public static final int pub_fw_id_alertTitle = 0x74060011;
    public static final int pub_fw_id_button1 = 0x74060012;
    public static final int pub_fw_id_button2 = 0x74060013;
    public static final int pub_fw_id_button3 = 0x74060014;
    public static final int pub_fw_id_buttonPanel = 0x74060015;
    public static final int pub_fw_id_contentPanel = 0x74060016;
    public static final int pub_fw_id_custom = 0x74060017;
    public static final int pub_fw_id_customPanel = 0x74060018;
    public static final int pub_fw_id_gridview = 0x74060019;
    public static final int pub_fw_id_icon = 0x7406001a;
    public static final int pub_fw_id_lm_loading = 0x7406001b;
    public static final int pub_fw_id_lm_view_more = 0x7406001c;
    public static final int pub_fw_id_loadmore_txt = 0x7406001d;
    public static final int pub_fw_id_manager_lunch_fragment = 0x7406001e;
    public static final int pub_fw_id_message = 0x7406001f;
    public static final int pub_fw_id_parentPanel = 0x74060020;
    /**
     * This name and the next differ only in the case of one letter, and they hold different
     * values, 0x74060021 and 0x74060022. Java identifiers are case-sensitive, so a reference
     * resolves to exactly one of them, and neither acts as a fallback for the other.
     */
    public static final int pub_fw_id_scrollView = 0x74060021;
    public static final int pub_fw_id_scrollview = 0x74060022;
    public static final int pub_fw_id_select_dialog_listview = 0x74060023;
    public static final int pub_fw_id_selected_view = 0x74060024;
    public static final int pub_fw_id_slidedout_cover = 0x74060025;
    public static final int pub_fw_id_slideout_placeholder = 0x74060026;
    public static final int pub_fw_id_slidingmenumain = 0x74060027;
    public static final int pub_fw_id_titleDivider = 0x74060028;
    public static final int pub_fw_id_title_template = 0x74060029;
    public static final int pub_fw_id_topPanel = 0x7406002a;
    public static final int pub_fw_id_viewpager = 0x7406002b;
    /**
     * Shares its suffix with pub_pay_webview, 0x6f070082, but the two are separate constants with
     * unrelated values.
     */
    public static final int pub_fw_id_webview = 0x7406002c;
    public static final int pub_fw_iv_camel = 0x74060043;
    /**
     * The run left, right, margin, fullscreen takes 0x7406000a through 0x7406000d, followed by
     * pub_fw_fl_inner at 0x7406000e and pub_fw_header at 0x7406000f. This shows again how numeric
     * neighbours do not sit together in the name-ordered list.
     */
    public static final int pub_fw_left = 0x7406000a;
    public static final int pub_fw_llBackGroundCenter = 0x7406002d;
    public static final int pub_fw_llFilterNoDataArea = 0x7406003b;
    public static final int pub_fw_llHeader = 0x7406002e;
    public static final int pub_fw_ll_loading_no_data_page = 0x74060042;
    public static final int pub_fw_ll_network_failed = 0x74060047;
    public static final int pub_fw_loading_dialog_view = 0x74060052;
    public static final int pub_fw_loading_view = 0x74060040;
    public static final int pub_fw_loading_view_camel = 0x7406002f;
    public static final int pub_fw_loading_view_city_bg = 0x74060039;
    public static final int pub_fw_login_failed_image = 0x74060050;
    public static final int pub_fw_manualOnly = 0x74060004;
    public static final int pub_fw_margin = 0x7406000c;
    public static final int pub_fw_network_failed_image = 0x74060051;
    public static final int pub_fw_normal = 0x74060008;
    public static final int pub_fw_pullFromEnd = 0x74060002;
    public static final int pub_fw_pullFromStart = 0x74060001;
    public static final int pub_fw_pull_to_refresh_image = 0x74060030;
    public static final int pub_fw_pull_to_refresh_progress = 0x74060031;
    public static final int pub_fw_pull_to_refresh_sub_text = 0x74060032;
    public static final int pub_fw_pull_to_refresh_text = 0x74060033;
    public static final int pub_fw_rb1 = 0x74060034;
    public static final int pub_fw_rb2 = 0x74060035;
    public static final int pub_fw_right = 0x7406000b;
    public static final int pub_fw_rl_loading_container = 0x7406003f;
    public static final int pub_fw_rotate = 0x74060005;
    public static final int pub_fw_slidinguppanellayouthelper_tag = 0x74060036;
    public static final int pub_fw_state_loading_text = 0x74060041;
    public static final int pub_fw_tvMmsgInNoData2 = 0x7406003d;
    public static final int pub_fw_tvTabName = 0x74060037;
    public static final int pub_fw_tv_login_msg = 0x74060048;
    public static final int pub_fw_tv_login_tip = 0x74060049;
    public static final int pub_fw_tv_net_fail = 0x7406004b;
    public static final int pub_fw_tv_net_fail_tip = 0x7406004c;
    public static final int pub_fw_tv_no_data = 0x74060044;
    public static final int pub_fw_tv_no_data_tip = 0x74060045;
    public static final int pub_fw_view_type = 0x74060038;
    /**
     * The pub_pat entries start here, and every literal in this group begins with 0x7d05.
     * Upper-case names such as this one sort before the lower-case ones because capital letters
     * precede '_' and lower-case letters in character order. With 0x7d the largest leading byte in
     * the class, every literal still stays below 0x80000000, so every constant here is a positive
     * int.
     */
    public static final int pub_pat_CURRENT_PROGRESS = 0x7d050011;
    /**
     * Differs from pub_pat_fill only in letter case, and the two hold different values, 0x7d05000f
     * and 0x7d050009. The upper-case block, STROKE 0x7d05000e, FILL 0x7d05000f, PERCENTAGE
     * 0x7d050010 and CURRENT_PROGRESS 0x7d050011, runs consecutively after pub_pat_end at
     * 0x7d05000d.
     */
    public static final int pub_pat_FILL = 0x7d05000f;
    public static final int pub_pat_PERCENTAGE = 0x7d050010;
    public static final int pub_pat_STROKE = 0x7d05000e;
    public static final int pub_pat_action_content = 0x7d050046;
    public static final int pub_pat_auto_scale_textview = 0x7d050012;
    /**
     * Within pub_pat, top takes 0x7d050000 and bottom, left, right, center_vertical,
     * fill_vertical, center_horizontal, fill_horizontal, center, fill, clip_vertical,
     * clip_horizontal, start and end follow one value apart, ending at 0x7d05000d. The pub_pay
     * group repeats the same names in the same relative order from pub_pay_top at 0x6f070029 to
     * pub_pay_end at 0x6f070036, so matching names in the two groups are offset by a constant gap.
     */
    public static final int pub_pat_bottom = 0x7d050001;
    public static final int pub_pat_btnReGPS = 0x7d050013;
    /**
     * The same suffix appears as pub_fw_btn_login at 0x7406004a, and the two are different
     * constants. Likewise pub_pat_btn_retry at 0x7d050015 is not pub_fw_btn_retry at 0x7406004d.
     */
    public static final int pub_pat_btn_login = 0x7d050014;
    public static final int pub_pat_btn_retry = 0x7d050015;
    public static final int pub_pat_button1 = 0x7d050016;
    public static final int pub_pat_center = 0x7d050008;
    public static final int pub_pat_center_horizontal = 0x7d050006;
    public static final int pub_pat_center_vertical = 0x7d050004;
    public static final int pub_pat_clip_horizontal = 0x7d05000b;
    public static final int pub_pat_clip_vertical = 0x7d05000a;
    public static final int pub_pat_content = 0x7d050017;
    public static final int pub_pat_descTx = 0x7d050018;
    public static final int pub_pat_end = 0x7d05000d;
    /**
     * The lower-case partner of pub_pat_FILL. Swapping the case of the name selects 0x7d05000f
     * instead of 0x7d050009.
     */
    public static final int pub_pat_fill = 0x7d050009;
    public static final int pub_pat_fill_horizontal = 0x7d050007;
    public static final int pub_pat_fill_vertical = 0x7d050005;
    public static final int pub_pat_fl_loading_has_list = 0x7d050019;
    public static final int pub_pat_frame_root = 0x7d05001a;
    public static final int pub_pat_header = 0x7d05001b;
    public static final int pub_pat_id_icon_back = 0x7d05001c;
    public static final int pub_pat_imageview = 0x7d05001d;
    /**
     * The four pub_pat_input_item_ names and pub_pat_input_text_view, 0x7d05001e through
     * 0x7d050021, mirror pub_pay_input_item_del_btn, label, right_ll and pub_pay_input_text_view.
     * The pub_pay versions carry their own values, 0x6f070104, 0x6f070100, 0x6f070101 and
     * 0x6f070102, so the two sets cannot be exchanged.
     */
    public static final int pub_pat_input_item_del_btn = 0x7d05001e;
    public static final int pub_pat_input_item_label = 0x7d05001f;
    public static final int pub_pat_input_item_right_ll = 0x7d050020;
    public static final int pub_pat_input_text_view = 0x7d050021;
    public static final int pub_pat_iv1 = 0x7d050022;
    public static final int pub_pat_left = 0x7d050002;
    public static final int pub_pat_leftview = 0x7d050043;
    public static final int pub_pat_line = 0x7d050023;
    public static final int pub_pat_llBarItemsArea = 0x7d050024;
    public static final int pub_pat_llHeader = 0x7d050025;
    /**
     * pub_pat_llLeftArea at 0x7d050026 and pub_pat_ll_left_area at 0x7d050028 differ only in
     * underscores and case, yet they name separate values. The same split exists in pub_pay as
     * 0x6f070198 and 0x6f070199.
     */
    public static final int pub_pat_llLeftArea = 0x7d050026;
    public static final int pub_pat_ll_bottom_area = 0x7d050027;
    public static final int pub_pat_ll_left_area = 0x7d050028;
    public static final int pub_pat_ll_location_failed = 0x7d050029;
    public static final int pub_pat_ll_network_failed = 0x7d05002a;
    public static final int pub_pat_ll_right_area = 0x7d05002b;
    public static final int pub_pat_ll_right_function_area = 0x7d05002c;
    public static final int pub_pat_ll_right_search_area = 0x7d05002d;
    public static final int pub_pat_ll_tip = 0x7d05002e;
    public static final int pub_pat_mapView = 0x7d05002f;
    public static final int pub_pat_move_body = 0x7d050045;
    public static final int pub_pat_progressCircle = 0x7d050030;
    public static final int pub_pat_right = 0x7d050003;
    public static final int pub_pat_rightview = 0x7d050044;
    public static final int pub_pat_rl_loading_container = 0x7d050031;
    public static final int pub_pat_rl_tip = 0x7d050032;
    public static final int pub_pat_root = 0x7d050042;
    public static final int pub_pat_start = 0x7d05000c;
    public static final int pub_pat_state_loading_text = 0x7d050033;
    public static final int pub_pat_textview = 0x7d050034;
    public static final int pub_pat_textview1 = 0x7d050035;
    public static final int pub_pat_title_btnSearch = 0x7d050036;
    public static final int pub_pat_title_etSearch = 0x7d050037;
    public static final int pub_pat_title_ivDelete = 0x7d050038;
    public static final int pub_pat_title_progressCircle = 0x7d050039;
    public static final int pub_pat_top = 0x7d050000;
    public static final int pub_pat_tv1 = 0x7d05003a;
    public static final int pub_pat_tvGPS = 0x7d05003b;
    public static final int pub_pat_tv_dc = 0x7d05003c;
    public static final int pub_pat_tv_login_msg = 0x7d05003d;
    public static final int pub_pat_tv_name = 0x7d05003e;
    public static final int pub_pat_tv_net_fail = 0x7d05003f;
    public static final int pub_pat_tv_score = 0x7d050040;
    public static final int pub_pat_tv_sub_title = 0x7d050041;
    /**
     * The pub_pay entries start here, and every literal in this group begins with 0x6f07, the same
     * leading digits as atom_uc_auth_tip_confirm_btn, pay_type_item_icon and pay_type_pay_mode
     * above. As a result, leading digits do not follow the name prefix for those three.
     */
    public static final int pub_pay_account_imageview = 0x6f0701a0;
    public static final int pub_pay_activity_tags = 0x6f07006b;
    public static final int pub_pay_additional_view = 0x6f070192;
    public static final int pub_pay_agree_protocol = 0x6f070051;
    public static final int pub_pay_all_pay_area = 0x6f070144;
    public static final int pub_pay_auth_back = 0x6f070061;
    public static final int pub_pay_auth_close = 0x6f070042;
    public static final int pub_pay_auth_contract_auth_btn = 0x6f070053;
    public static final int pub_pay_auth_contract_protocol = 0x6f070052;
    public static final int pub_pay_auth_pay_detail = 0x6f070046;
    public static final int pub_pay_auth_scroll = 0x6f070044;
    public static final int pub_pay_auth_scroll_content = 0x6f070045;
    public static final int pub_pay_auth_tip_cancel_btn = 0x6f07005a;
    public static final int pub_pay_auth_tip_content = 0x6f070059;
    public static final int pub_pay_auth_tip_title = 0x6f070058;
    public static final int pub_pay_auth_title = 0x6f070043;
    public static final int pub_pay_auth_type_account_detail = 0x6f07005f;
    public static final int pub_pay_auth_type_item_image = 0x6f07005c;
    public static final int pub_pay_auth_type_list_ll = 0x6f070062;
    public static final int pub_pay_auth_type_name = 0x6f07005d;
    public static final int pub_pay_auth_type_right_check_status = 0x6f070060;
    public static final int pub_pay_auth_type_status = 0x6f07005e;
    public static final int pub_pay_auth_user_arrow = 0x6f070056;
    public static final int pub_pay_auth_user_title = 0x6f070054;
    public static final int pub_pay_auth_user_value = 0x6f070055;
    public static final int pub_pay_auth_userinfo_divll = 0x6f070057;
    /**
     * This name and pub_pay_autn_div_ll_top at 0x6f070047 are spelled as shown, and any reference
     * must match them exactly to compile.
     */
    public static final int pub_pay_autn_div_ll_bottom = 0x6f07004c;
    public static final int pub_pay_autn_div_ll_top = 0x6f070047;
    public static final int pub_pay_bank_card_icon = 0x6f0700a4;
    public static final int pub_pay_bank_card_item = 0x6f0700a3;
    public static final int pub_pay_bank_card_nfc_icon = 0x6f070064;
    public static final int pub_pay_bank_card_no = 0x6f070063;
    public static final int pub_pay_bank_name = 0x6f070167;
    public static final int pub_pay_bank_name_addition = 0x6f0700a6;
    public static final int pub_pay_bank_type_and_tail = 0x6f070168;
    public static final int pub_pay_billing_addr_item_bottom_line = 0x6f07007a;
    public static final int pub_pay_billing_addr_item_content = 0x6f070077;
    public static final int pub_pay_billing_addr_item_img = 0x6f070079;
    public static final int pub_pay_billing_addr_item_textview = 0x6f070078;
    public static final int pub_pay_billing_addr_item_title = 0x6f070076;
    public static final int pub_pay_billing_city = 0x6f070072;
    public static final int pub_pay_billing_country = 0x6f070070;
    public static final int pub_pay_billing_detail = 0x6f070073;
    public static final int pub_pay_billing_postcode = 0x6f070074;
    public static final int pub_pay_billing_province = 0x6f070071;
    public static final int pub_pay_billing_save = 0x6f070075;
    public static final int pub_pay_bold = 0x6f070001;
    /**
     * Part of the pub_pay run top, bottom, left, right, center_vertical, fill_vertical,
     * center_horizontal, fill_horizontal, center, fill, clip_vertical, clip_horizontal, start,
     * end, from 0x6f070029 to 0x6f070036. It mirrors the pub_pat run that starts at 0x7d050000.
     */
    public static final int pub_pay_bottom = 0x6f07002a;
    public static final int pub_pay_bottom_guarantee = 0x6f07017e;
    public static final int pub_pay_bottom_pay = 0x6f07017c;
    public static final int pub_pay_bottom_paypal = 0x6f07017d;
    public static final int pub_pay_bottom_space_view = 0x6f0700b0;
    public static final int pub_pay_bt_order_validate = 0x6f070113;
    public static final int pub_pay_btnBack = 0x6f07007d;
    public static final int pub_pay_btnCancel = 0x6f070186;
    public static final int pub_pay_btnConfirm = 0x6f070187;
    public static final int pub_pay_btnForward = 0x6f07007e;
    public static final int pub_pay_btnFromDrag = 0x6f0700eb;
    public static final int pub_pay_btnNext = 0x6f0700c8;
    public static final int pub_pay_btnRefresh = 0x6f07007f;
    public static final int pub_pay_btnStop = 0x6f070080;
    public static final int pub_pay_btn_balance_find_password = 0x6f07017a;
    public static final int pub_pay_btn_balance_ok = 0x6f07017b;
    public static final int pub_pay_btn_close = 0x6f07018b;
    public static final int pub_pay_btn_operator = 0x6f0700c5;
    public static final int pub_pay_btn_pay = 0x6f07017f;
    public static final int pub_pay_btn_schemego = 0x6f0700b4;
    public static final int pub_pay_btn_submit = 0x6f07018f;
    public static final int pub_pay_btn_sure = 0x6f0700d2;
    public static final int pub_pay_btvg_bank_card = 0x6f0700af;
    public static final int pub_pay_btvg_common_card_item_tips = 0x6f0700a8;
    public static final int pub_pay_buttom_div_line = 0x6f0700fe;
    public static final int pub_pay_cancel_btn = 0x6f0700a1;
    public static final int pub_pay_cashier_loan_desc_group = 0x6f07008d;
    public static final int pub_pay_cashier_loan_desc_title = 0x6f07008e;
    public static final int pub_pay_cashier_loan_detail = 0x6f070097;
    public static final int pub_pay_cashier_loan_noterm_desc = 0x6f070090;
    public static final int pub_pay_cb_bind = 0x6f0700d0;
    public static final int pub_pay_cb_bind_text = 0x6f0700d1;
    public static final int pub_pay_cb_fast_payment = 0x6f0700da;
    public static final int pub_pay_cb_fast_payment_text = 0x6f0700db;
    public static final int pub_pay_cb_guarantee_benifits_agree = 0x6f0700f5;
    public static final int pub_pay_center = 0x6f070031;
    public static final int pub_pay_center_horizontal = 0x6f07002f;
    public static final int pub_pay_center_vertical = 0x6f07002d;
    public static final int pub_pay_cet_content = 0x6f0700c2;
    public static final int pub_pay_change_pay_type = 0x6f07006d;
    public static final int pub_pay_clip_horizontal = 0x6f070034;
    public static final int pub_pay_clip_vertical = 0x6f070033;
    public static final int pub_pay_combine_paydetailview = 0x6f0700e3;
    public static final int pub_pay_common_bank_card_number = 0x6f07009d;
    public static final int pub_pay_common_bank_image = 0x6f07009b;
    public static final int pub_pay_common_bank_name = 0x6f07009c;
    public static final int pub_pay_common_card_frame_closeimg = 0x6f0700ac;
    public static final int pub_pay_common_card_list = 0x6f0700ad;
    public static final int pub_pay_common_card_select = 0x6f0700ab;
    public static final int pub_pay_common_card_select_view = 0x6f0700f7;
    public static final int pub_pay_common_guide_protocol_text = 0x6f07009f;
    public static final int pub_pay_common_guide_slogan = 0x6f07009e;
    public static final int pub_pay_confirm_btn = 0x6f0700a2;
    public static final int pub_pay_confirm_verify_btn = 0x6f0701a3;
    public static final int pub_pay_content = 0x6f0700b7;
    /**
     * content_null 0x6f070023, content_text 0x6f070024 and content_edit 0x6f070025 are
     * consecutive. They are followed by operator_null, operator_image and operator_button at
     * 0x6f070026 to 0x6f070028, which in turn run straight into pub_pay_top at 0x6f070029.
     */
    public static final int pub_pay_content_edit = 0x6f070025;
    public static final int pub_pay_content_null = 0x6f070023;
    public static final int pub_pay_content_text = 0x6f070024;
    public static final int pub_pay_currencySymbol = 0x6f070183;
    public static final int pub_pay_date = 0x6f070021;
    public static final int pub_pay_datetime = 0x6f070020;
    public static final int pub_pay_decode = 0x6f07003a;
    public static final int pub_pay_decode_failed = 0x6f07003b;
    public static final int pub_pay_decode_succeeded = 0x6f07003c;
    public static final int pub_pay_discount_content = 0x6f0700b9;
    public static final int pub_pay_discount_continue = 0x6f0700bb;
    public static final int pub_pay_discount_lj = 0x6f0700bc;
    public static final int pub_pay_discount_sponsor = 0x6f0700ba;
    public static final int pub_pay_discount_title = 0x6f0700b8;
    public static final int pub_pay_dividing_line = 0x6f07006e;
    public static final int pub_pay_dlv_long = 0x6f07010d;
    public static final int pub_pay_dlv_short = 0x6f07010c;
    public static final int pub_pay_end = 0x6f070036;
    public static final int pub_pay_epv_billingAddress = 0x6f070173;
    public static final int pub_pay_epv_cardHolderId = 0x6f070170;
    public static final int pub_pay_epv_cardHolderName = 0x6f07016b;
    public static final int pub_pay_epv_card_no = 0x6f0700c7;
    public static final int pub_pay_epv_cvv2 = 0x6f07016a;
    public static final int pub_pay_epv_email = 0x6f070172;
    public static final int pub_pay_epv_expiredDate = 0x6f070169;
    public static final int pub_pay_epv_firstName = 0x6f07016c;
    public static final int pub_pay_epv_idType = 0x6f07016f;
    public static final int pub_pay_epv_lastName = 0x6f07016e;
    public static final int pub_pay_epv_middleName = 0x6f07016d;
    public static final int pub_pay_epv_phone = 0x6f0700c6;
    public static final int pub_pay_epv_telCode = 0x6f070171;
    public static final int pub_pay_et_balance_password = 0x6f070179;
    public static final int pub_pay_et_bank_card_no = 0x6f07019e;
    public static final int pub_pay_et_code_input = 0x6f07018d;
    public static final int pub_pay_et_schemego = 0x6f0700b2;
    public static final int pub_pay_extended_area = 0x6f07006f;
    public static final int pub_pay_fill = 0x6f070032;
    public static final int pub_pay_fill_horizontal = 0x6f070030;
    public static final int pub_pay_fill_vertical = 0x6f07002e;
    public static final int pub_pay_final_price = 0x6f07015c;
    public static final int pub_pay_floating_bottom = 0x6f0701c5;
    public static final int pub_pay_fragmentContainer = 0x6f0700e4;
    public static final int pub_pay_frame_root = 0x6f070196;
    public static final int pub_pay_gone = 0x6f070039;
    public static final int pub_pay_guarantee_detailview = 0x6f0700e2;
    public static final int pub_pay_guarantee_enjoy_benefits_ll = 0x6f0700f3;
    public static final int pub_pay_guide_left_button = 0x6f070189;
    public static final int pub_pay_guide_right_button = 0x6f07018a;
    public static final int pub_pay_holder_name = 0x6f0700a7;
    public static final int pub_pay_hybrid_order_area = 0x6f0700ec;
    public static final int pub_pay_hybrid_order_arrow = 0x6f070123;
    public static final int pub_pay_hybrid_order_detail = 0x6f070122;
    public static final int pub_pay_hybrid_order_subtitle = 0x6f070121;
    public static final int pub_pay_hybrid_order_title = 0x6f070120;
    public static final int pub_pay_hybrid_sliding_header = 0x6f07011f;
    public static final int pub_pay_icon_back = 0x6f07019a;
    public static final int pub_pay_identity_check = 0x6f0700fd;
    public static final int pub_pay_identity_id = 0x6f0700fc;
    public static final int pub_pay_identity_name = 0x6f0700fb;
    public static final int pub_pay_imgBankIcon = 0x6f070086;
    public static final int pub_pay_input_item_del_btn = 0x6f070104;
    public static final int pub_pay_input_item_label = 0x6f070100;
    public static final int pub_pay_input_item_right_ll = 0x6f070101;
    public static final int pub_pay_input_text_view = 0x6f070102;
    public static final int pub_pay_invisible = 0x6f070038;
    public static final int pub_pay_italic = 0x6f070002;
    public static final int pub_pay_iv = 0x6f0700b6;
    public static final int pub_pay_ivGuaranteeTriIcon = 0x6f070126;
    public static final int pub_pay_ivPayComBineTriIcon = 0x6f07012c;
    public static final int pub_pay_ivPayPalTriIcon = 0x6f070130;
    public static final int pub_pay_iv_operator = 0x6f0700c4;
    public static final int pub_pay_iv_redpacket_img = 0x6f070105;
    public static final int pub_pay_iv_scan_back = 0x6f07011c;
    public static final int pub_pay_iv_scan_help = 0x6f07011d;
    public static final int pub_pay_iv_schemego = 0x6f0700b3;
    public static final int pub_pay_layout_bind = 0x6f0700dd;
    public static final int pub_pay_layout_fast_payment = 0x6f0700d9;
    public static final int pub_pay_layout_selectpayfragment = 0x6f0700e5;
    public static final int pub_pay_layout_simplepayfragment = 0x6f0700fa;
    public static final int pub_pay_left = 0x6f07002b;
    public static final int pub_pay_left_button = 0x6f070194;
    public static final int pub_pay_left_rightview = 0x6f0701a6;
    public static final int pub_pay_left_textview = 0x6f0701a5;
    public static final int pub_pay_line = 0x6f0700ff;
    public static final int pub_pay_line_view_fast_payment = 0x6f0700dc;
    public static final int pub_pay_llBarItemsArea = 0x6f07019b;
    public static final int pub_pay_llBottomBtn = 0x6f0700d4;
    public static final int pub_pay_llContent = 0x6f070181;
    public static final int pub_pay_llControlBar = 0x6f07007c;
    public static final int pub_pay_llDrag = 0x6f0700e7;
    /**
     * pub_pay_llLeftArea at 0x6f070198 and pub_pay_ll_left_area at 0x6f070199 differ only in
     * underscores and case but hold different values. The values around them, ll_bottom_area at
     * 0x6f070197, icon_back at 0x6f07019a, llBarItemsArea at 0x6f07019b, ll_right_area at
     * 0x6f07019c and ll_right_function_area at 0x6f07019d, form one consecutive block.
     */
    public static final int pub_pay_llLeftArea = 0x6f070198;
    public static final int pub_pay_llNotify = 0x6f0700e1;
    public static final int pub_pay_ll_account_pay_view = 0x6f0700ee;
    public static final int pub_pay_ll_account_view = 0x6f0700ed;
    public static final int pub_pay_ll_actions = 0x6f0700e8;
    public static final int pub_pay_ll_bottom_area = 0x6f070197;
    public static final int pub_pay_ll_cb = 0x6f0700d8;
    public static final int pub_pay_ll_content = 0x6f0700c0;
    public static final int pub_pay_ll_edit_line = 0x6f0700bd;
    public static final int pub_pay_ll_fold_group = 0x6f0700f1;
    public static final int pub_pay_ll_left_area = 0x6f070199;
    public static final int pub_pay_ll_pay_view = 0x6f0700f0;
    public static final int pub_pay_ll_pay_view_btn = 0x6f0700f2;
    public static final int pub_pay_ll_paypal_price_detail = 0x6f070149;
    public static final int pub_pay_ll_qrcode_progress = 0x6f07011e;
    public static final int pub_pay_ll_qrhelp_container = 0x6f070115;
    public static final int pub_pay_ll_remain_time = 0x6f0700df;
    public static final int pub_pay_ll_right_area = 0x6f07019c;
    public static final int pub_pay_ll_right_function_area = 0x6f07019d;
    public static final int pub_pay_ll_title = 0x6f070069;
    public static final int pub_pay_ll_union_pay = 0x6f0700c9;
    public static final int pub_pay_loan__terms_frame_closeimg = 0x6f070165;
    public static final int pub_pay_loan_additional_view = 0x6f070156;
    public static final int pub_pay_loan_agree = 0x6f070157;
    public static final int pub_pay_loan_bottom_container = 0x6f070161;
    public static final int pub_pay_loan_bottom_space_view = 0x6f070159;
    public static final int pub_pay_loan_check = 0x6f07004f;
    public static final int pub_pay_loan_end_line = 0x6f070098;
    public static final int pub_pay_loan_guide_bigtext = 0x6f070151;
    public static final int pub_pay_loan_guide_protocal_text = 0x6f070153;
    public static final int pub_pay_loan_guide_text = 0x6f070152;
    public static final int pub_pay_loan_imageview = 0x6f070150;
    public static final int pub_pay_loan_pay_btn = 0x6f070162;
    public static final int pub_pay_loan_provider = 0x6f070158;
    public static final int pub_pay_loan_rule_content = 0x6f070163;
    public static final int pub_pay_loan_rule_ok = 0x6f070164;
    public static final int pub_pay_loan_terms_select_view = 0x6f0700f8;
    public static final int pub_pay_loan_terms_view = 0x6f070154;
    public static final int pub_pay_loan_tip = 0x6f070050;
    public static final int pub_pay_loan_tip_layout = 0x6f07004e;
    public static final int pub_pay_loan_voucher_view = 0x6f0700f9;
    public static final int pub_pay_loan_voucher_web_view = 0x6f070166;
    public static final int pub_pay_message = 0x6f070193;
    public static final int pub_pay_minicashier_status_bar_placeholder = 0x6f0701ba;
    public static final int pub_pay_nfc_reading_back = 0x6f070174;
    public static final int pub_pay_nfc_reading_input = 0x6f070176;
    public static final int pub_pay_nfc_reading_moving_image = 0x6f070175;
    public static final int pub_pay_nfpv_input_fields = 0x6f0700ca;
    public static final int pub_pay_none = 0x6f070003;
    /**
     * Holds 0x6f070000, the smallest value a pub_pay literal can take with its 0x6f07 leading
     * digits. bold, italic and none follow at 0x6f070001 to 0x6f070003. pub_fw_normal, 0x74060008,
     * is an unrelated constant with the same suffix.
     */
    public static final int pub_pay_normal = 0x6f070000;
    /**
     * pub_pay_number, numberSigned, numberDecimal and numberPassword hold 0x6f07001b, 0x6f07001c,
     * 0x6f07001d and 0x6f07001e. Alphabetical order lists them as number, numberDecimal,
     * numberPassword, numberSigned, so their line order and numeric order disagree.
     */
    public static final int pub_pay_number = 0x6f07001b;
    public static final int pub_pay_numberDecimal = 0x6f07001d;
    public static final int pub_pay_numberPassword = 0x6f07001e;
    public static final int pub_pay_numberSigned = 0x6f07001c;
    public static final int pub_pay_operator_button = 0x6f070028;
    public static final int pub_pay_operator_image = 0x6f070027;
    public static final int pub_pay_operator_null = 0x6f070026;
    public static final int pub_pay_order_list = 0x6f07004d;
    public static final int pub_pay_pager = 0x6f070110;
    public static final int pub_pay_pager_title_strip = 0x6f070111;
    public static final int pub_pay_pay_area = 0x6f070065;
    public static final int pub_pay_pay_detail_view_group = 0x6f07009a;
    public static final int pub_pay_payframe_actionbtn = 0x6f0701c4;
    public static final int pub_pay_payframe_back = 0x6f0701bc;
    /**
     * The payframe names take the values from 0x6f0701b7 to 0x6f0701c4. One value inside that
     * span, 0x6f0701ba, belongs to pub_pay_minicashier_status_bar_placeholder, so the prefix alone
     * does not mark a gap-free numeric block.
     */
    public static final int pub_pay_payframe_background = 0x6f0701b7;
    public static final int pub_pay_payframe_bottom = 0x6f0701c3;
    public static final int pub_pay_payframe_container = 0x6f0701b9;
    public static final int pub_pay_payframe_content = 0x6f0701c2;
    public static final int pub_pay_payframe_header = 0x6f0701c0;
    public static final int pub_pay_payframe_rightText = 0x6f0701be;
    public static final int pub_pay_payframe_scrollView = 0x6f0701c1;
    public static final int pub_pay_payframe_space = 0x6f0701b8;
    public static final int pub_pay_payframe_title = 0x6f0701bb;
    public static final int pub_pay_payframe_titleText = 0x6f0701bd;
    public static final int pub_pay_payframe_title_divider = 0x6f0701bf;
    public static final int pub_pay_payhomeframe_layout = 0x6f07013f;
    public static final int pub_pay_paypal_detailview = 0x6f0700f6;
    public static final int pub_pay_paysuccess = 0x6f070180;
    public static final int pub_pay_phone = 0x6f07001f;
    public static final int pub_pay_phone_inputview = 0x6f070112;
    public static final int pub_pay_preview_view = 0x6f070119;
    public static final int pub_pay_progressBar = 0x6f070081;
    public static final int pub_pay_progressCircle = 0x6f070103;
    /**
     * The doubled prefix is part of the name as written. pub_pay_pub_pay_imgBankIcon at
     * 0x6f0700d5, pub_pay_pub_pay_txBankName at 0x6f0700d6 and pub_pay_pub_pay_txBankCardNo at
     * 0x6f0700d7 each have a single-prefix twin, at 0x6f070086, 0x6f070087 and 0x6f070088, that
     * holds a different value. Adding or dropping the extra prefix therefore switches to another
     * constant without any compile error.
     */
    public static final int pub_pay_pub_pay_imgBankIcon = 0x6f0700d5;
    public static final int pub_pay_pub_pay_ll_network_failed = 0x6f070084;
    public static final int pub_pay_pub_pay_state_loading = 0x6f070116;
    public static final int pub_pay_pub_pay_txBankCardNo = 0x6f0700d7;
    public static final int pub_pay_pub_pay_txBankName = 0x6f0700d6;
    public static final int pub_pay_pwd_guide_content = 0x6f070188;
    public static final int pub_pay_qr_status_bar_placeholder = 0x6f07011b;
    public static final int pub_pay_qrl_root = 0x6f07007b;
    public static final int pub_pay_quit = 0x6f07003d;
    public static final int pub_pay_reduce_price = 0x6f070160;
    public static final int pub_pay_reduce_text = 0x6f07015f;
    public static final int pub_pay_reduce_type_icon = 0x6f07015a;
    public static final int pub_pay_restart_preview = 0x6f07003e;
    public static final int pub_pay_return_scan_result = 0x6f07003f;
    public static final int pub_pay_right = 0x6f07002c;
    public static final int pub_pay_right_button = 0x6f070195;
    public static final int pub_pay_right_icon = 0x6f07006c;
    public static final int pub_pay_rl_loading_container = 0x6f070083;
    public static final int pub_pay_sc = 0x6f0700ea;
    public static final int pub_pay_sc_detail = 0x6f0700e9;
    /**
     * This name and the next differ only in the case of one letter, and they hold 0x6f0700d3 and
     * 0x6f070155. pub_fw_id_scrollView and pub_fw_id_scrollview form the same kind of pair with
     * different values again.
     */
    public static final int pub_pay_scrollView = 0x6f0700d3;
    public static final int pub_pay_scrollview = 0x6f070155;
    public static final int pub_pay_select_status = 0x6f0700a9;
    public static final int pub_pay_should_pay_price = 0x6f07015e;
    public static final int pub_pay_should_pay_price_text = 0x6f07015d;
    public static final int pub_pay_simpay_additional_view = 0x6f070140;
    public static final int pub_pay_simpay_bank_amount_tip = 0x6f070131;
    public static final int pub_pay_simpay_bank_card_info = 0x6f070133;
    public static final int pub_pay_simpay_bank_card_no = 0x6f070134;
    public static final int pub_pay_simpay_bank_card_type_tip = 0x6f070132;
    public static final int pub_pay_simpay_bank_cb_bind = 0x6f07013c;
    public static final int pub_pay_simpay_bank_cb_bind_text = 0x6f07013d;
    public static final int pub_pay_simpay_bank_ll_cb = 0x6f070136;
    public static final int pub_pay_simpay_bank_nfpv_input_fields = 0x6f070135;
    public static final int pub_pay_simpay_bind_layout = 0x6f07013b;
    public static final int pub_pay_simpay_cb_fast_payment = 0x6f070138;
    public static final int pub_pay_simpay_cb_fast_payment_text = 0x6f070139;
    public static final int pub_pay_simpay_layout_fast_payment = 0x6f070137;
    public static final int pub_pay_simpay_line_view_fast_payment = 0x6f07013a;
    public static final int pub_pay_simpay_loan_agree = 0x6f070142;
    public static final int pub_pay_simpay_loan_bottom_space_view = 0x6f070141;
    public static final int pub_pay_simpay_loan_provider = 0x6f070143;
    public static final int pub_pay_simpay_nfpv_input_fields = 0x6f07013e;
    public static final int pub_pay_simple_actionbutton_btn = 0x6f0701cb;
    public static final int pub_pay_simple_cashier_change_arrows = 0x6f0701af;
    public static final int pub_pay_simple_cashier_discount_amount = 0x6f070191;
    public static final int pub_pay_simple_cashier_discount_title = 0x6f070190;
    public static final int pub_pay_simple_cashier_item_ll = 0x6f070089;
    /**
     * These six constants show the gap between name order and value order. first is 0x6f070091,
     * second 0x6f070092, third 0x6f070093, forth 0x6f070094, fifth 0x6f070095 and sixth
     * 0x6f070096, but alphabetical order lists them as fifth, first, forth, second, sixth, third.
     */
    public static final int pub_pay_simple_cashier_line_fifth = 0x6f070095;
    public static final int pub_pay_simple_cashier_line_first = 0x6f070091;
    public static final int pub_pay_simple_cashier_line_forth = 0x6f070094;
    public static final int pub_pay_simple_cashier_line_second = 0x6f070092;
    public static final int pub_pay_simple_cashier_line_sixth = 0x6f070096;
    public static final int pub_pay_simple_cashier_line_third = 0x6f070093;
    public static final int pub_pay_simple_cashier_loan_desc = 0x6f07008f;
    public static final int pub_pay_simple_cashier_pay_desc = 0x6f0701ae;
    public static final int pub_pay_simple_cashier_pay_logo = 0x6f0701ad;
    public static final int pub_pay_simple_cashier_pay_price = 0x6f0701b0;
    public static final int pub_pay_simple_cashier_pay_tip = 0x6f0701b1;
    public static final int pub_pay_simple_cashier_select_item_data = 0x6f070040;
    public static final int pub_pay_simple_item_discount = 0x6f07008c;
    public static final int pub_pay_simple_item_subtitle = 0x6f07008b;
    public static final int pub_pay_simple_item_title = 0x6f07008a;
    public static final int pub_pay_sliding_layout = 0x6f0700e6;
    public static final int pub_pay_slv_guarantee_content = 0x6f070146;
    public static final int pub_pay_space_view = 0x6f0700aa;
    public static final int pub_pay_start = 0x6f070035;
    public static final int pub_pay_state_login_error = 0x6f070118;
    public static final int pub_pay_state_network_failed = 0x6f070117;
    public static final int pub_pay_sub_title = 0x6f07006a;
    public static final int pub_pay_submit_cb_fast_payment = 0x6f0700cc;
    public static final int pub_pay_submit_cb_fast_payment_text = 0x6f0700cd;
    public static final int pub_pay_submit_layout_bind = 0x6f0700cf;
    public static final int pub_pay_submit_layout_fast_payment = 0x6f0700cb;
    public static final int pub_pay_submit_line_view_fast_payment = 0x6f0700ce;
    public static final int pub_pay_success_type_text = 0x6f07015b;
    public static final int pub_pay_sv_qrhelp_container = 0x6f070114;
    /**
     * pub_pay_text at 0x6f070004 opens a consecutive run that takes every value up to 0x6f070022.
     * The run covers all the text-prefixed names below, then number, numberSigned, numberDecimal,
     * numberPassword, phone, datetime, date and time. Any single constant in the run therefore has
     * both numeric neighbours inside it.
     */
    public static final int pub_pay_text = 0x6f070004;
    public static final int pub_pay_textAutoComplete = 0x6f070009;
    public static final int pub_pay_textAutoCorrect = 0x6f070008;
    public static final int pub_pay_textCapCharacters = 0x6f070005;
    public static final int pub_pay_textCapSentences = 0x6f070007;
    public static final int pub_pay_textCapWords = 0x6f070006;
    public static final int pub_pay_textEmailAddress = 0x6f07000e;
    public static final int pub_pay_textEmailSubject = 0x6f07000f;
    public static final int pub_pay_textFilter = 0x6f070017;
    public static final int pub_pay_textImeMultiLine = 0x6f07000b;
    public static final int pub_pay_textLongMessage = 0x6f070011;
    public static final int pub_pay_textMultiLine = 0x6f07000a;
    public static final int pub_pay_textNoSuggestions = 0x6f07000c;
    public static final int pub_pay_textPassword = 0x6f070014;
    public static final int pub_pay_textPersonName = 0x6f070012;
    public static final int pub_pay_textPhonetic = 0x6f070018;
    public static final int pub_pay_textPostalAddress = 0x6f070013;
    public static final int pub_pay_textShortMessage = 0x6f070010;
    public static final int pub_pay_textUri = 0x6f07000d;
    public static final int pub_pay_textVisiblePassword = 0x6f070015;
    public static final int pub_pay_textWebEditText = 0x6f070016;
    public static final int pub_pay_textWebEmailAddress = 0x6f070019;
    public static final int pub_pay_textWebPassword = 0x6f07001a;
    public static final int pub_pay_this_not_me_btn = 0x6f0701aa;
    public static final int pub_pay_time = 0x6f070022;
    public static final int pub_pay_title = 0x6f0700b5;
    public static final int pub_pay_top = 0x6f070029;
    public static final int pub_pay_top_div_line = 0x6f0701a4;
    public static final int pub_pay_top_transparent_view = 0x6f070041;
    /**
     * Names in this tv block mix camel case with underscores, for example tvPayPalPrice against
     * tv_paypal_pay_price at 0x6f07014d. They are separate constants with separate values, and
     * since upper-case letters sort before '_', the camel-case names are listed first.
     */
    public static final int pub_pay_tvApproximateDollar = 0x6f07012f;
    public static final int pub_pay_tvNewPrice = 0x6f070184;
    public static final int pub_pay_tvOrderPrice = 0x6f07012a;
    public static final int pub_pay_tvPayDetail = 0x6f07012b;
    public static final int pub_pay_tvPayPalPrice = 0x6f07012d;
    public static final int pub_pay_tvPayPriceTip = 0x6f070128;
    public static final int pub_pay_tvPriceChangeContent = 0x6f070185;
    public static final int pub_pay_tvPriceChangeTitle = 0x6f070182;
    public static final int pub_pay_tvSerivicePrice = 0x6f07012e;
    public static final int pub_pay_tv_bank_name = 0x6f0700a5;
    public static final int pub_pay_tv_big_tips = 0x6f07018e;
    public static final int pub_pay_tv_content = 0x6f0700c3;
    public static final int pub_pay_tv_err_tips = 0x6f07018c;
    public static final int pub_pay_tv_guarantee_benifits_agree = 0x6f0700f4;
    public static final int pub_pay_tv_guarantee_price = 0x6f070124;
    public static final int pub_pay_tv_guarantee_rule = 0x6f070125;
    public static final int pub_pay_tv_guarantee_rule_des = 0x6f070147;
    public static final int pub_pay_tv_help_content = 0x6f07010f;
    public static final int pub_pay_tv_help_title = 0x6f07010e;
    public static final int pub_pay_tv_item = 0x6f0700b1;
    public static final int pub_pay_tv_loan_agree = 0x6f0701ac;
    public static final int pub_pay_tv_pay_title = 0x6f0700ef;
    public static final int pub_pay_tv_paypal_dollar_price_tip = 0x6f07014e;
    public static final int pub_pay_tv_paypal_notice = 0x6f07019f;
    public static final int pub_pay_tv_paypal_order_price = 0x6f07014a;
    public static final int pub_pay_tv_paypal_pay_price = 0x6f07014d;
    public static final int pub_pay_tv_paypal_service_price = 0x6f07014c;
    public static final int pub_pay_tv_paypal_service_price_tip = 0x6f07014b;
    public static final int pub_pay_tv_paypal_tip = 0x6f07014f;
    public static final int pub_pay_tv_redpacket_hint = 0x6f070108;
    public static final int pub_pay_tv_redpacket_name = 0x6f070106;
    public static final int pub_pay_tv_redpacket_price = 0x6f07010a;
    public static final int pub_pay_tv_redpacket_remark = 0x6f070109;
    public static final int pub_pay_tv_redpacket_role = 0x6f07010b;
    public static final int pub_pay_tv_redpacket_time = 0x6f070107;
    public static final int pub_pay_tv_remain_time = 0x6f0700e0;
    public static final int pub_pay_tv_selectable_title = 0x6f0700bf;
    public static final int pub_pay_tv_subtitle = 0x6f0700c1;
    public static final int pub_pay_tv_title = 0x6f0700be;
    public static final int pub_pay_tv_warm = 0x6f0700de;
    public static final int pub_pay_txBankCardNo = 0x6f070088;
    public static final int pub_pay_txBankName = 0x6f070087;
    public static final int pub_pay_txPayPriceExtraTip = 0x6f070127;
    public static final int pub_pay_txTotalPrice = 0x6f070129;
    public static final int pub_pay_tx_filter_failed = 0x6f070085;
    public static final int pub_pay_txt_balance_close = 0x6f070177;
    public static final int pub_pay_txt_balance_password = 0x6f070178;
    public static final int pub_pay_type_text_layout = 0x6f070068;
    /**
     * The user_info names, 0x6f0701a7 to 0x6f0701a9, are not the userinfo names, 0x6f070048 to
     * 0x6f07004b. The one underscore that separates the two spellings selects a different set of
     * values.
     */
    public static final int pub_pay_use_new_bank_card = 0x6f0700ae;
    public static final int pub_pay_user_info_detail_ll = 0x6f0701a7;
    public static final int pub_pay_user_info_list = 0x6f0701a9;
    public static final int pub_pay_user_info_top_line = 0x6f0701a8;
    public static final int pub_pay_user_verify_bigtext = 0x6f0701a1;
    public static final int pub_pay_user_verify_smalltext = 0x6f0701a2;
    public static final int pub_pay_user_verify_tip_layout = 0x6f0701ab;
    public static final int pub_pay_userinfo_check = 0x6f07004a;
    public static final int pub_pay_userinfo_list = 0x6f070048;
    public static final int pub_pay_userinfo_tip = 0x6f07004b;
    public static final int pub_pay_userinfo_tip_layout = 0x6f070049;
    public static final int pub_pay_v_combinepay_space_view = 0x6f070099;
    public static final int pub_pay_v_guarantee_space_view = 0x6f070145;
    public static final int pub_pay_v_paypal_space_view = 0x6f070148;
    public static final int pub_pay_verify_button_ll = 0x6f0700a0;
    public static final int pub_pay_view_payamount = 0x6f0701b2;
    public static final int pub_pay_view_payamount_dividing_line = 0x6f0701b3;
    public static final int pub_pay_view_payamount_paypaldollar = 0x6f0701b6;
    public static final int pub_pay_view_payamount_title = 0x6f0701b4;
    public static final int pub_pay_view_payamount_value = 0x6f0701b5;
    public static final int pub_pay_viewfinder_view = 0x6f07011a;
    public static final int pub_pay_visible = 0x6f070037;
    public static final int pub_pay_way_desc = 0x6f0701ca;
    public static final int pub_pay_way_icon = 0x6f0701c7;
    public static final int pub_pay_way_mark = 0x6f0701c9;
    /**
     * way_switch, way_icon, way_title, way_mark and way_desc take 0x6f0701c6 to 0x6f0701ca in that
     * order. They sit between pub_pay_floating_bottom at 0x6f0701c5 and
     * pub_pay_simple_actionbutton_btn at 0x6f0701cb, while alphabetical order lists them as desc,
     * icon, mark, switch, title.
     */
    public static final int pub_pay_way_switch = 0x6f0701c6;
    public static final int pub_pay_way_title = 0x6f0701c8;
    /**
     * Its value, 0x6f070082, falls between pub_pay_progressBar at 0x6f070081 and
     * pub_pay_rl_loading_container at 0x6f070083. Like pub_fw_id_webview at 0x7406002c, it is a
     * plain int with no link to the other, so the two must not be mixed up.
     */
    public static final int pub_pay_webview = 0x6f070082;
}

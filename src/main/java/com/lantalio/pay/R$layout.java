/*
 * Maps each pub_fw, pub_pat and pub_pay layout name to a fixed int, and holds no logic or state
 * beyond these constants. Every field is a static final int set from a literal, so Java treats
 * each one as a constant variable. Referencing code gets the value copied in at compile time and
 * can use it as a switch case label. Each prefix owns a separate numeric block. Inside each block
 * the values form one unbroken run with no gaps or repeats, although that run does not follow the
 * order of the names.
 */
package com.lantalio.pay;

/**
 * Declared final and holding only static fields, it serves purely as a namespace for these
 * identifiers. A changed value here does not reach classes already compiled against the old number
 * until they are rebuilt, because the constants were inlined into them.
 */
public final class R$layout
{
    /**
     * The pub_fw block covers 26 values, 1946353664 through 1946353689, with each number used
     * once. A duplicate would make two names indistinguishable to code comparing ints, and two
     * equal values used as case labels in one switch would not compile.
     */
    public static final int pub_fw_alert_dialog = 1946353664;
    public static final int pub_fw_item_click_load = 1946353665;
    public static final int pub_fw_item_failed = 1946353666;
    public static final int pub_fw_item_header = 1946353667;
    public static final int pub_fw_item_header2 = 1946353668;
    public static final int pub_fw_item_loading = 1946353669;
    public static final int pub_fw_loading_dialog = 1946353670;
    public static final int pub_fw_loading_view = 1946353671;
    public static final int pub_fw_ptr_header_horizontal = 1946353672;
    public static final int pub_fw_ptr_header_vertical = 1946353673;
    /**
     * pub_fw_scroll_content holds 1946353684, one past pub_fw_tumosonov at 1946353683, even though
     * it is listed here. The five pub_fw_state_* names then follow at 1946353685 to 1946353689, so
     * a value cannot be worked out from a name's place in this list.
     */
    public static final int pub_fw_scroll_content = 1946353684;
    public static final int pub_fw_select_dialog = 1946353674;
    public static final int pub_fw_select_dialog_item = 1946353675;
    public static final int pub_fw_select_dialog_multichoice = 1946353676;
    public static final int pub_fw_select_dialog_singlechoice = 1946353677;
    public static final int pub_fw_slideout = 1946353678;
    public static final int pub_fw_slidingmenumain = 1946353679;
    public static final int pub_fw_state_filter_container = 1946353685;
    public static final int pub_fw_state_loading_container = 1946353686;
    public static final int pub_fw_state_loading_no_data_page = 1946353687;
    public static final int pub_fw_state_login_failed_container = 1946353688;
    public static final int pub_fw_state_network_failed_container = 1946353689;
    /**
     * The tab_corner entries drop back to 1946353680 after the higher state numbers above, so
     * values do not rise steadily down the file and code must not rely on that ordering.
     */
    public static final int pub_fw_tab_corner_item_horizontal = 1946353680;
    public static final int pub_fw_tab_corner_item_vertical = 1946353681;
    public static final int pub_fw_tiltle_toggle = 1946353682;
    public static final int pub_fw_tumosonov = 1946353683;
    /**
     * pub_pat_ar_view is listed first but holds the highest pat value, 2097348627. The other 19
     * pat constants run upward in listing order from 2097348608 on pub_pat_city_gps, so the block
     * spans 2097348608 to 2097348627 with no number reused.
     */
    public static final int pub_pat_ar_view = 2097348627;
    public static final int pub_pat_city_gps = 2097348608;
    public static final int pub_pat_common_line = 2097348609;
    public static final int pub_pat_dbt_tip_dialog = 2097348610;
    public static final int pub_pat_input_item = 2097348611;
    public static final int pub_pat_item_header = 2097348612;
    public static final int pub_pat_landmark_popview = 2097348613;
    public static final int pub_pat_left_checked_item = 2097348614;
    public static final int pub_pat_q_desc_view = 2097348615;
    public static final int pub_pat_state_loading_container = 2097348616;
    public static final int pub_pat_state_loading_has_list_container = 2097348617;
    public static final int pub_pat_state_location_failed_container = 2097348618;
    public static final int pub_pat_state_login_failed_container = 2097348619;
    public static final int pub_pat_state_network_failed_container = 2097348620;
    public static final int pub_pat_tab_item_view = 2097348621;
    public static final int pub_pat_tab_while_item_view = 2097348622;
    public static final int pub_pat_tip_dialog = 2097348623;
    public static final int pub_pat_title_bar_for_search_layout = 2097348624;
    public static final int pub_pat_title_bar_layout = 2097348625;
    public static final int pub_pat_titlebar_center_content_layout = 2097348626;
    /**
     * The pub_pay block is the largest, with 83 constants from 1862467584 to 1862467666, one apart
     * in the order listed. An entry's value is 1862467584 plus its zero-based position;
     * pub_pay_browser, at position 10, gives 1862467594.
     */
    public static final int pub_pay_auth_loan_page_fragment = 1862467584;
    public static final int pub_pay_auth_loan_userinfo_item = 1862467585;
    public static final int pub_pay_auth_loan_userinfo_item_small = 1862467586;
    public static final int pub_pay_auth_tip_dialog = 1862467587;
    public static final int pub_pay_auth_type_item_view = 1862467588;
    public static final int pub_pay_auth_type_select_frg = 1862467589;
    public static final int pub_pay_bank_card_extended_view = 1862467590;
    public static final int pub_pay_base_pay_area = 1862467591;
    public static final int pub_pay_billing_addr_frg = 1862467592;
    public static final int pub_pay_billing_addr_item = 1862467593;
    public static final int pub_pay_browser = 1862467594;
    public static final int pub_pay_browser_dialog = 1862467595;
    public static final int pub_pay_card_brand_info = 1862467596;
    public static final int pub_pay_cashier_loan_item = 1862467597;
    public static final int pub_pay_cashier_loan_view = 1862467598;
    public static final int pub_pay_combinepay_price_detail = 1862467599;
    public static final int pub_pay_common_card_guide_frame = 1862467600;
    public static final int pub_pay_common_card_item = 1862467601;
    public static final int pub_pay_common_card_select = 1862467602;
    public static final int pub_pay_config_item = 1862467603;
    public static final int pub_pay_config_scheme = 1862467604;
    public static final int pub_pay_dialog_image = 1862467605;
    public static final int pub_pay_discount_dialog = 1862467606;
    public static final int pub_pay_edit_pay_view = 1862467607;
    public static final int pub_pay_find_password_cardbin = 1862467608;
    public static final int pub_pay_find_password_submit = 1862467609;
    public static final int pub_pay_fragment_bank_pay = 1862467610;
    public static final int pub_pay_fragment_container = 1862467611;
    public static final int pub_pay_fragment_pay_success = 1862467612;
    public static final int pub_pay_fragment_select_pay = 1862467613;
    public static final int pub_pay_fragment_simple_pay = 1862467614;
    public static final int pub_pay_identity_show_item_view = 1862467615;
    public static final int pub_pay_input_item = 1862467616;
    public static final int pub_pay_item_pay_redpacket = 1862467617;
    public static final int pub_pay_item_qrcode_help = 1862467618;
    public static final int pub_pay_launcher = 1862467619;
    public static final int pub_pay_layout_activity_ordervalidate = 1862467620;
    public static final int pub_pay_layout_activity_qrcodehelp = 1862467621;
    public static final int pub_pay_layout_activity_qrscan = 1862467622;
    public static final int pub_pay_layout_hybrid_mock = 1862467623;
    public static final int pub_pay_layout_hybrid_order = 1862467624;
    public static final int pub_pay_layout_pay_bottom_guarantee = 1862467625;
    public static final int pub_pay_layout_pay_bottom_normal = 1862467626;
    public static final int pub_pay_layout_pay_bottom_paypal = 1862467627;
    public static final int pub_pay_layout_simpay_bankpay = 1862467628;
    public static final int pub_pay_layout_simpay_common_card = 1862467629;
    public static final int pub_pay_layout_simpay_payhome = 1862467630;
    public static final int pub_pay_layout_simpay_payselect = 1862467631;
    public static final int pub_pay_layout_view_guarantee_detail = 1862467632;
    public static final int pub_pay_layout_view_paypaldetail = 1862467633;
    public static final int pub_pay_loan_guide_frame = 1862467634;
    public static final int pub_pay_loan_success_reduce_frame = 1862467635;
    public static final int pub_pay_loan_term_rules_dialog = 1862467636;
    public static final int pub_pay_loan_terms_view = 1862467637;
    public static final int pub_pay_loan_voucher_view = 1862467638;
    public static final int pub_pay_mini_pay_common_card_title = 1862467639;
    public static final int pub_pay_need_field_pay_view = 1862467640;
    public static final int pub_pay_nfc_reading_dialog = 1862467641;
    public static final int pub_pay_pay_balance = 1862467642;
    public static final int pub_pay_pay_bottom_btn_layout = 1862467643;
    public static final int pub_pay_pay_progress_frame = 1862467644;
    public static final int pub_pay_pay_success_frame = 1862467645;
    public static final int pub_pay_price_change_dialog = 1862467646;
    public static final int pub_pay_pwdguide_tip_dialog = 1862467647;
    public static final int pub_pay_redenvelope_exchange = 1862467648;
    public static final int pub_pay_simple_cashier_discount_item = 1862467649;
    public static final int pub_pay_tips_dialog = 1862467650;
    public static final int pub_pay_title_bar_layout = 1862467651;
    public static final int pub_pay_tts_payment_bank_card = 1862467652;
    public static final int pub_pay_tts_payment_common_card = 1862467653;
    public static final int pub_pay_tts_payment_paypal = 1862467654;
    public static final int pub_pay_userinfo_alipay_auth_frame = 1862467655;
    public static final int pub_pay_userinfo_show_item_view = 1862467656;
    public static final int pub_pay_userinfo_verify_frame = 1862467657;
    public static final int pub_pay_userinfo_verify_frame_bottom = 1862467658;
    public static final int pub_pay_userinfo_verify_full_screen_frame = 1862467659;
    public static final int pub_pay_view_loan_agree = 1862467660;
    public static final int pub_pay_view_outer_paydescview = 1862467661;
    public static final int pub_pay_view_outer_paypriceview = 1862467662;
    public static final int pub_pay_view_pay_amount = 1862467663;
    public static final int pub_pay_view_pay_framelayout = 1862467664;
    public static final int pub_pay_view_pay_way_switch = 1862467665;
    /**
     * This is the top of the pay block. Appending an entry with 1862467667 keeps the run unbroken,
     * while reusing any lower pay number would give two layout names the same value.
     */
    public static final int pub_pay_view_simple_actionbutton = 1862467666;
    
    /**
     * Only calls Object's constructor. Every field is static, so callers read the constants
     * through the class name and never need an instance.
     */
    public R$layout() {
        super();
    }
}

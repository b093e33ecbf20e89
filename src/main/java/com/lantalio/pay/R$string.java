/*
 * Maps string names under the pub_fw, pub_pat and pub_pay prefixes to fixed int identifiers, with
 * no behaviour beyond the constants. As with the layout table, each value is a compile-time
 * constant that Java copies into referencing classes, so editing a number here only reaches code
 * once it is rebuilt. Each prefix holds one gap-free run of numbers. None of these runs overlaps
 * the layout or raw values, so no int in this table equals one in the other two.
 */
package com.lantalio.pay;

/**
 * Final and made up only of static fields, it acts as a namespace for lookups by name. The
 * constants are usable as switch case labels because they are constant expressions.
 */
public final class R$string
{
    /**
     * The pub_fw string block has 11 entries, 1946681344 through 1946681354, numbered in listing
     * order with no gaps.
     */
    public static final int pub_fw_cancel = 1946681344;
    public static final int pub_fw_look_more = 1946681345;
    /**
     * The six pull_to_refresh labels take the consecutive values 1946681346 to 1946681351, which
     * places the from_bottom group before the plain group.
     */
    public static final int pub_fw_pull_to_refresh_from_bottom_pull_label = 1946681346;
    public static final int pub_fw_pull_to_refresh_from_bottom_refreshing_label = 1946681347;
    public static final int pub_fw_pull_to_refresh_from_bottom_release_label = 1946681348;
    public static final int pub_fw_pull_to_refresh_pull_label = 1946681349;
    public static final int pub_fw_pull_to_refresh_refreshing_label = 1946681350;
    public static final int pub_fw_pull_to_refresh_release_label = 1946681351;
    public static final int pub_fw_state_failed = 1946681352;
    public static final int pub_fw_state_loading = 1946681353;
    public static final int pub_fw_sure = 1946681354;
    /**
     * pub_pat_back_icon is listed first yet holds 2097610768, the last pat value. The other 16 pat
     * strings count up from 2097610752 on pub_pat_cancel in listing order, giving 17 distinct
     * numbers.
     */
    public static final int pub_pat_back_icon = 2097610768;
    /**
     * pub_fw_cancel, pub_pat_cancel and pub_pay_cancel are three different values: 1946681344,
     * 2097610752 and 1862860820. Code that tests for one of them does not match the others, so it
     * must pick the constant from the intended prefix.
     */
    public static final int pub_pat_cancel = 2097610752;
    /**
     * The same point holds for every suffix shared across prefixes. pub_pat_emptyString is
     * 2097610753 while pub_pay_emptyString is 1862860849, and pub_pat_login_lose_efficacy
     * (2097610756) likewise differs from pub_pay_login_lose_efficacy (1862860886).
     */
    public static final int pub_pat_emptyString = 2097610753;
    public static final int pub_pat_list = 2097610754;
    public static final int pub_pat_location_error = 2097610755;
    public static final int pub_pat_login_lose_efficacy = 2097610756;
    public static final int pub_pat_map = 2097610757;
    public static final int pub_pat_net_network_error = 2097610758;
    public static final int pub_pat_net_service_error = 2097610759;
    public static final int pub_pat_notice = 2097610760;
    public static final int pub_pat_qmap_routing = 2097610761;
    public static final int pub_pat_retry = 2097610762;
    public static final int pub_pat_route = 2097610763;
    public static final int pub_pat_search = 2097610764;
    public static final int pub_pat_share_message = 2097610765;
    public static final int pub_pat_string_network_failed = 2097610766;
    public static final int pub_pat_sure = 2097610767;
    /**
     * The pub_pay string block holds 179 constants from 1862860800 to 1862860978, one apart in
     * listing order. An entry's value is therefore 1862860800 plus its zero-based position;
     * pub_pay_cur_cny, at position 39, gives 1862860839.
     */
    public static final int pub_pay_add_bank_card_ceiling_tx = 1862860800;
    public static final int pub_pay_add_credit_card_tx = 1862860801;
    public static final int pub_pay_agree_fingerprint_protocol = 1862860802;
    public static final int pub_pay_agree_new_price_to_pay = 1862860803;
    public static final int pub_pay_agree_original_price_pay = 1862860804;
    public static final int pub_pay_alipay_auth_member_buttom_tip = 1862860805;
    public static final int pub_pay_alipay_auth_member_top_tip = 1862860806;
    public static final int pub_pay_app_cityunion = 1862860807;
    public static final int pub_pay_app_credit = 1862860808;
    public static final int pub_pay_app_debit = 1862860809;
    public static final int pub_pay_app_name = 1862860810;
    public static final int pub_pay_app_qcredit = 1862860811;
    public static final int pub_pay_app_tunion_ec = 1862860812;
    public static final int pub_pay_app_tunion_ep = 1862860813;
    public static final int pub_pay_app_unknown = 1862860814;
    public static final int pub_pay_back_cashier = 1862860815;
    public static final int pub_pay_bank_card_no_name = 1862860816;
    public static final int pub_pay_beijing = 1862860817;
    public static final int pub_pay_button_ok = 1862860818;
    public static final int pub_pay_can_not_be_empty = 1862860819;
    public static final int pub_pay_cancel = 1862860820;
    public static final int pub_pay_card_holder_email = 1862860821;
    public static final int pub_pay_card_holder_firstname = 1862860822;
    public static final int pub_pay_card_holder_lastname = 1862860823;
    public static final int pub_pay_card_holder_middlename = 1862860824;
    public static final int pub_pay_card_holder_name = 1862860825;
    public static final int pub_pay_cert_num_tip = 1862860826;
    public static final int pub_pay_changantong = 1862860827;
    public static final int pub_pay_change_bankcard = 1862860828;
    public static final int pub_pay_change_bankcard_to_pay = 1862860829;
    public static final int pub_pay_change_pay_type = 1862860830;
    public static final int pub_pay_change_pay_type_and_refund = 1862860831;
    public static final int pub_pay_choose_first_payment_way = 1862860832;
    public static final int pub_pay_choose_pay_type_again = 1862860833;
    public static final int pub_pay_confirm_member_buttom_tip = 1862860834;
    public static final int pub_pay_confirm_member_top_tip = 1862860835;
    public static final int pub_pay_confirm_pay = 1862860836;
    public static final int pub_pay_continue_pay = 1862860837;
    public static final int pub_pay_create_time_name = 1862860838;
    /**
     * The four pub_pay_cur_* names take 1862860839 to 1862860842 in name order, which puts
     * cur_unknown at 1862860841, between cur_hkd and cur_usd. Code that maps these values must not
     * assume unknown comes first or last.
     */
    public static final int pub_pay_cur_cny = 1862860839;
    public static final int pub_pay_cur_hkd = 1862860840;
    public static final int pub_pay_cur_unknown = 1862860841;
    public static final int pub_pay_cur_usd = 1862860842;
    public static final int pub_pay_cvv2_tip = 1862860843;
    public static final int pub_pay_data_encryption_tips = 1862860844;
    public static final int pub_pay_default_login_tip = 1862860845;
    public static final int pub_pay_dialog_msg_bindcard = 1862860846;
    public static final int pub_pay_dialog_msg_realname = 1862860847;
    public static final int pub_pay_do_pay_continue = 1862860848;
    public static final int pub_pay_emptyString = 1862860849;
    public static final int pub_pay_et_bank_card_name_tip = 1862860850;
    public static final int pub_pay_et_bank_card_num_tip = 1862860851;
    public static final int pub_pay_fingerprint_protocol = 1862860852;
    public static final int pub_pay_first_payment_way = 1862860853;
    public static final int pub_pay_go_add = 1862860854;
    public static final int pub_pay_guarantee_benifits = 1862860855;
    public static final int pub_pay_hint_order_validate = 1862860856;
    public static final int pub_pay_hint_phone_input = 1862860857;
    public static final int pub_pay_hint_phone_register = 1862860858;
    /**
     * The sixteen pub_pay_icon_* names are plain string constants here. They sit inside the same
     * numeric run as the text entries, from 1862860859 to 1862860874, and are not in a block of
     * their own.
     */
    public static final int pub_pay_icon_ali = 1862860859;
    public static final int pub_pay_icon_back = 1862860860;
    public static final int pub_pay_icon_balance = 1862860861;
    public static final int pub_pay_icon_bank_card = 1862860862;
    public static final int pub_pay_icon_checked = 1862860863;
    public static final int pub_pay_icon_checked_stroke = 1862860864;
    public static final int pub_pay_icon_close = 1862860865;
    public static final int pub_pay_icon_down_arrow = 1862860866;
    public static final int pub_pay_icon_help = 1862860867;
    public static final int pub_pay_icon_info = 1862860868;
    public static final int pub_pay_icon_loan = 1862860869;
    public static final int pub_pay_icon_not_checked = 1862860870;
    public static final int pub_pay_icon_qunar = 1862860871;
    public static final int pub_pay_icon_refresh = 1862860872;
    public static final int pub_pay_icon_right_arrow = 1862860873;
    public static final int pub_pay_icon_wx = 1862860874;
    public static final int pub_pay_input_card_cvv_hint = 1862860875;
    public static final int pub_pay_input_card_holder_name = 1862860876;
    public static final int pub_pay_input_card_valid_date_hint = 1862860877;
    public static final int pub_pay_know = 1862860878;
    public static final int pub_pay_large_pay_fail = 1862860879;
    public static final int pub_pay_large_pay_warm_tip = 1862860880;
    public static final int pub_pay_loan_amount_title = 1862860881;
    public static final int pub_pay_loan_amount_title_normal = 1862860882;
    public static final int pub_pay_loan_desc_title = 1862860883;
    public static final int pub_pay_loan_desc_title_normal = 1862860884;
    public static final int pub_pay_loan_net_error = 1862860885;
    public static final int pub_pay_login_lose_efficacy = 1862860886;
    public static final int pub_pay_msg_camera_framework_bug = 1862860887;
    public static final int pub_pay_net_network_error = 1862860888;
    public static final int pub_pay_net_request_failed = 1862860889;
    public static final int pub_pay_net_service_error = 1862860890;
    public static final int pub_pay_network_failed = 1862860891;
    public static final int pub_pay_nextstep = 1862860892;
    public static final int pub_pay_no_install_ali_app = 1862860893;
    public static final int pub_pay_no_install_wx_app = 1862860894;
    public static final int pub_pay_no_password_way = 1862860895;
    public static final int pub_pay_not_reduce = 1862860896;
    public static final int pub_pay_notice = 1862860897;
    public static final int pub_pay_octopus_hk = 1862860898;
    public static final int pub_pay_open_no_password_way = 1862860899;
    public static final int pub_pay_open_now = 1862860900;
    public static final int pub_pay_order_submit = 1862860901;
    public static final int pub_pay_pay_app_name = 1862860902;
    public static final int pub_pay_pay_by_wap = 1862860903;
    public static final int pub_pay_pay_find_pay_password = 1862860904;
    public static final int pub_pay_pay_not_finished = 1862860905;
    public static final int pub_pay_pay_password_tips1 = 1862860906;
    public static final int pub_pay_pay_phone_num_tip = 1862860907;
    public static final int pub_pay_pay_withdraw = 1862860908;
    public static final int pub_pay_pay_withdraw_close = 1862860909;
    public static final int pub_pay_pay_withdraw_records = 1862860910;
    public static final int pub_pay_pay_withdraw_sure = 1862860911;
    public static final int pub_pay_phone_error = 1862860912;
    public static final int pub_pay_phone_num = 1862860913;
    /**
     * The 18 pub_pay_prop_* entries run without a break from 1862860914 to 1862860931. Stepping
     * one at a time from the first to the last value visits each of them once, in name order.
     */
    public static final int pub_pay_prop_access = 1862860914;
    public static final int pub_pay_prop_balance = 1862860915;
    public static final int pub_pay_prop_count = 1862860916;
    public static final int pub_pay_prop_currency = 1862860917;
    public static final int pub_pay_prop_date = 1862860918;
    public static final int pub_pay_prop_dlimit = 1862860919;
    public static final int pub_pay_prop_ecash = 1862860920;
    public static final int pub_pay_prop_exception = 1862860921;
    public static final int pub_pay_prop_holder_id = 1862860922;
    public static final int pub_pay_prop_holder_name = 1862860923;
    public static final int pub_pay_prop_holder_type = 1862860924;
    public static final int pub_pay_prop_id = 1862860925;
    public static final int pub_pay_prop_olimit = 1862860926;
    public static final int pub_pay_prop_param = 1862860927;
    public static final int pub_pay_prop_serial = 1862860928;
    public static final int pub_pay_prop_tlimit = 1862860929;
    public static final int pub_pay_prop_translog = 1862860930;
    public static final int pub_pay_prop_version = 1862860931;
    public static final int pub_pay_queren = 1862860932;
    public static final int pub_pay_queren_open = 1862860933;
    public static final int pub_pay_quickpass = 1862860934;
    public static final int pub_pay_red_pac_native_btn = 1862860935;
    public static final int pub_pay_redenvelope_exchange_input_hint = 1862860936;
    public static final int pub_pay_redenvelope_exchange_login = 1862860937;
    public static final int pub_pay_redenvelope_exchange_login_tips = 1862860938;
    public static final int pub_pay_redenvelope_exchange_share = 1862860939;
    public static final int pub_pay_redenvelope_exchange_submit = 1862860940;
    public static final int pub_pay_redenvelope_exchange_title = 1862860941;
    public static final int pub_pay_refund_instructions = 1862860942;
    public static final int pub_pay_refund_to_bankcard = 1862860943;
    public static final int pub_pay_refund_to_bankcard_confirm = 1862860944;
    public static final int pub_pay_refund_to_bankcard_title = 1862860945;
    public static final int pub_pay_retry = 1862860946;
    public static final int pub_pay_save = 1862860947;
    public static final int pub_pay_save_bill_addr_tip = 1862860948;
    public static final int pub_pay_scan_qrcode = 1862860949;
    public static final int pub_pay_shanghai = 1862860950;
    public static final int pub_pay_shenzhentong = 1862860951;
    public static final int pub_pay_simpay_bank_tip = 1862860952;
    public static final int pub_pay_simpay_discount_bank_tip = 1862860953;
    public static final int pub_pay_submit = 1862860954;
    public static final int pub_pay_sure = 1862860955;
    public static final int pub_pay_tip_jump_browser = 1862860956;
    public static final int pub_pay_tip_order_validate = 1862860957;
    public static final int pub_pay_tip_phone_number_error = 1862860958;
    public static final int pub_pay_tip_phone_number_notsame = 1862860959;
    public static final int pub_pay_tip_set_simpwd = 1862860960;
    public static final int pub_pay_tip_withdraw_limit = 1862860961;
    public static final int pub_pay_tip_withdraw_over = 1862860962;
    public static final int pub_pay_tips = 1862860963;
    public static final int pub_pay_tp_info_title = 1862860964;
    public static final int pub_pay_tts_certificate_info = 1862860965;
    public static final int pub_pay_uc_cardno = 1862860966;
    public static final int pub_pay_uc_cardtype = 1862860967;
    public static final int pub_pay_uc_get_verify_code = 1862860968;
    public static final int pub_pay_uc_input_card_cvv_hint = 1862860969;
    public static final int pub_pay_uc_input_card_valid_date_hint = 1862860970;
    public static final int pub_pay_uc_login = 1862860971;
    public static final int pub_pay_understand_alipay = 1862860972;
    public static final int pub_pay_use_orignal_amount = 1862860973;
    public static final int pub_pay_use_other_bankcard = 1862860974;
    public static final int pub_pay_verify_code = 1862860975;
    public static final int pub_pay_warm_tips = 1862860976;
    public static final int pub_pay_withdraw_order_no_name = 1862860977;
    /**
     * This is the last and highest pay string. Appending an entry with 1862860979 keeps the block
     * unbroken, since that number is not used in any of the three tables.
     */
    public static final int pub_pay_wuhantong = 1862860978;
    
    /**
     * Only calls Object's constructor. All fields are static, so an instance adds nothing.
     */
    public R$string() {
        super();
    }
}

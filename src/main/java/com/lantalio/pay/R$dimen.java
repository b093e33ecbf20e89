/*
 * Maps each named dimension to a fixed int. Names sharing a prefix share the top two bytes:
 * pub_fw_ uses 0x7407, pub_pat_ uses 0x7d06 and pub_pay_ uses 0x6f08. Within each prefix the low
 * bits count up from zero with no gaps.
 */
package com.lantalio.pay;

public final class R$dimen {
    public static final int pub_fw_header_footer_left_right_padding = 0x74070000;
    public static final int pub_fw_header_footer_top_bottom_padding = 0x74070001;
    public static final int pub_fw_indicator_corner_radius = 0x74070002;
    public static final int pub_fw_indicator_internal_padding = 0x74070003;
    public static final int pub_fw_indicator_right_padding = 0x74070004;
    public static final int pub_pat_divider_line_height = 0x7d060000;
    public static final int pub_pat_shadow_width = 0x7d060001;
    public static final int pub_pat_slidingmenu_offset = 0x7d060002;
    public static final int pub_pay_h3 = 0x6f080000;
    public static final int pub_pay_h4 = 0x6f080001;
    public static final int pub_pay_loading_margin_horizontal = 0x6f080002;
    public static final int pub_pay_padding_medium = 0x6f080003;
}

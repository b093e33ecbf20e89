/*
 * Holds integer ids for slide, popup and fade animations as constant variables, which the compiler
 * copies into every class that reads them, so a changed value only reaches callers that are
 * recompiled. Names starting pub_pay share the high half 0x6f04 and pub_fw names share 0x7404.
 */
package com.lantalio.pay;

/**
 * 动画资源
 */
public final class R$anim {
    public static final int pub_pay_slide_in_left = 0x6f040002;
    public static final int pub_pay_slide_in_right = 0x6f040003;
    public static final int pub_pay_slide_out_left = 0x6f040004;
    public static final int pub_pay_slide_out_right = 0x6f040005;

    /**
     * Declared after the slide entries yet holds the lowest pay value, 0x6f040000, so a new id
     * must be checked against every value in its group, not just the last line.
     */
    public static final int pub_pay_popup_bottom_in = 0x6f040000;
    public static final int pub_pay_popup_bottom_out = 0x6f040001;
    public static final int pub_pay_slide_out_right_medium = 0x6f040006;
    public static final int pub_fw_fade_out = 0x74040001;
    
    public static final int pub_fw_fade_in = 0x74040000;
    public static final int pub_fw_ptr_slide_out_to_bottom = 0x74040004;
    public static final int pub_fw_ptr_slide_out_to_top = 0x74040005;
    public static final int pub_fw_ptr_slide_in_from_top = 0x74040003;
    public static final int pub_fw_ptr_slide_in_from_bottom = 0x74040002;
    public static final int pub_fw_slide_in_right = 0x74040006;
    public static final int pub_fw_slide_out_right = 0x74040007;
}

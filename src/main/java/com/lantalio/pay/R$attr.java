/*
 * Assigns integer ids to attribute names, grouped by the high 16 bits of each value: 0x7d01 for
 * pub_pat names, 0x6f01 for pub_pay names and showTitle, 0x7701 for pub_fresco and 0x7401 for
 * pub_fw. The fields are static final ints set from literals, so the compiler inlines them into
 * any class that reads them, and a changed value reaches only recompiled callers. Within each
 * group the shown values form one unbroken run with no repeats. Line order and the section markers
 * do not follow that numbering, so the whole group has to be scanned before a new value is picked.
 */
package com.lantalio.pay;

public final class R$attr {
    // ------PAT-Start------
    public static final int pub_pat_autoScaleTextViewStyle = 0x7d010000;

    public static final int pub_pat_minTextSize = 0x7d010001;
    public static final int pub_pat_maxTextSize = 0x7d010002;

    public static final int pub_pat_inputLabel = 0x7d010003;

    /**
     * pub_pat_heightEqual holds 0x7d010005 while pub_pat_textHinit, declared further down, holds
     * 0x7d010004, so values here do not rise with line order.
     */
    public static final int pub_pat_heightEqual = 0x7d010005;

    public static final int pub_pat_widthEqual = 0x7d010006;

    public static final int pub_pat_textHinit = 0x7d010004;

    public static final int pub_pat_textMaxLength = 0x7d010007;

    public static final int pub_pat_rightSpaceNum = 0x7d010008;

    public static final int pub_pat_inputGravity = 0x7d010009;

    public static final int pub_pat_isPwd = 0x7d01000a;

    /**
     * pub_pat_arrow and pub_pat_arrowWeight take 0x7d01000e and 0x7d01000f, the highest values in
     * the PAT section; the group continues at 0x7d010010 with pub_pat_rightText near the end of
     * the class.
     */
    public static final int pub_pat_arrow = 0x7d01000e;
    public static final int pub_pat_arrowWeight = 0x7d01000f;

    public static final int pub_pat_titleWeight = 0x7d01000b;

    public static final int pub_pat_icon = 0x7d01000c;
    public static final int pub_pat_iconMargin = 0x7d01000d;

    // ------PAT-End-------

    // ------PAY-Start------

    public static final int pub_pay_deleteEnabled = 0x6f010000;

    public static final int pub_pay_textSizeHint = 0x6f010001;
    public static final int pub_pay_textStyleHint = 0x6f010002;
    public static final int pub_pay_titleText = 0x6f010003;

    /**
     * pub_pay_contentDigits through pub_pay_contentTextHint run downward from 0x6f010007 to
     * 0x6f010004, and pub_pay_contentLength then resumes at 0x6f010008.
     */
    public static final int pub_pay_contentDigits = 0x6f010007;

    public static final int pub_pay_contentInputType = 0x6f010006;
    public static final int pub_pay_contenttextStyle = 0x6f010005;
    public static final int pub_pay_contentTextHint = 0x6f010004;
    public static final int pub_pay_contentLength = 0x6f010008;
    public static final int pub_pay_contentType = 0x6f010009;

    public static final int pub_pay_operatorText = 0x6f01000a;
    public static final int pub_pay_operatorType = 0x6f01000c;
    public static final int pub_pay_operatorSrc = 0x6f01000b;

    public static final int pub_pay_hide_bottom_line = 0x6f01000d;
    public static final int pub_pay_icon_padding = 0x6f01000e;
    public static final int pub_pay_inputLabel = 0x6f01000f;
   
    /**
     * pub_pay_textHinit through pub_pay_isPwd reuse the suffixes of pub_pat entries 0x7d010004 to
     * 0x7d01000a under the 0x6f01 half, as 0x6f010010 to 0x6f010016; the same suffix does not mean
     * the same id.
     */
    public static final int pub_pay_textHinit = 0x6f010010;
    public static final int pub_pay_heightEqual = 0x6f010011;

    public static final int pub_pay_widthEqual = 0x6f010012;

    public static final int pub_pay_textMaxLength = 0x6f010013;

    public static final int pub_pay_rightSpaceNum = 0x6f010014;

    public static final int pub_pay_inputGravity = 0x6f010015;

    public static final int pub_pay_isPwd = 0x6f010016;

    public static final int pub_pay_titleVisibility = 0x6f010017;

    public static final int pub_pay_paddingLeft = 0x6f010018;

    public static final int pub_pay_doPhoneMosaic = 0x6f010019;

    public static final int pub_pay_checkPhoneNumber = 0x6f01001a;

    /**
     * showTitle has no pub_pay_ prefix, but its value 0x6f01001b sits in the pay run between
     * pub_pay_checkPhoneNumber (0x6f01001a) and pub_pay_haloRadius (0x6f01001c).
     */
    public static final int showTitle = 0x6f01001b;
    public static final int pub_pay_haloRadius = 0x6f01001c;

    public static final int pub_pay_normalColor = 0x6f01001d;

    public static final int pub_pay_pressedColor = 0x6f01001e;

    public static final int pub_pay_disabledColor = 0x6f01001f;

    /**
     * From here the pay run leaves line order: fadeColor 0x6f010022, dragView 0x6f010024 and
     * actionView 0x6f010025 come first, and collapsedHeight, shadowHeight and flingVelocity then
     * fill 0x6f010020, 0x6f010021 and 0x6f010023.
     */
    public static final int pub_pay_fadeColor = 0x6f010022;

    /**
     * pub_pay_dragView (0x6f010024) and pub_fw_dragView (0x74010024) share the low half 0x0024 but
     * differ in the high half, so they are two distinct ids and neither can stand in for the
     * other.
     */
    public static final int pub_pay_dragView = 0x6f010024;

    public static final int pub_pay_actionView = 0x6f010025;

    public static final int pub_pay_collapsedHeight = 0x6f010020;

    public static final int pub_pay_shadowHeight = 0x6f010021;
    public static final int pub_pay_flingVelocity = 0x6f010023;
    // ------Pay-End-------

    // ------Pub Fresco---Start------------
    public static final int pub_fresco_fadeDuration = 0x77010000;

    public static final int pub_fresco_viewAspectRatio = 0x77010001;

    public static final int pub_fresco_placeholderImage = 0x77010002;

    public static final int pub_fresco_placeholderImageScaleType = 0x77010003;

    public static final int pub_fresco_retryImage = 0x77010004;

    public static final int pub_fresco_retryImageScaleType = 0x77010005;

    public static final int pub_fresco_failureImage = 0x77010006;

    public static final int pub_fresco_failureImageScaleType = 0x77010007;

    public static final int pub_fresco_progressBarImage = 0x77010008;
    public static final int pub_fresco_progressBarImageScaleType = 0x77010009;
    public static final int pub_fresco_progressBarAutoRotateInterval = 0x7701000A;
    public static final int pub_fresco_actualImageScaleType = 0x7701000B;
    public static final int pub_fresco_backgroundImage = 0x7701000C;
    public static final int pub_fresco_overlayImage = 0x7701000D;
    public static final int pub_fresco_pressedStateOverlayImage = 0x7701000E;
    public static final int pub_fresco_roundAsCircle = 0x7701000F;
    public static final int pub_fresco_roundedCornerRadius = 0x77010010;
    public static final int pub_fresco_roundTopLeft = 0x77010011;
    public static final int pub_fresco_roundTopRight = 0x77010012;
    public static final int pub_fresco_roundBottomRight = 0x77010013;
    public static final int pub_fresco_roundBottomLeft = 0x77010014;
    public static final int pub_fresco_roundWithOverlayColor = 0x77010015;
    public static final int pub_fresco_roundingBorderWidth = 0x77010016;
    public static final int pub_fresco_roundingBorderColor = 0x77010017;
    public static final int pub_fresco_roundingBorderPadding = 0x77010018;
    public static final int pub_fresco_actualImageUri = 0x77010019;
    public static final int pub_fresco_actualImageResource = 0x7701001A;
    // ------Pub Fresco---End------------

    // ------Pub Fwss---Start------------
    public static final int pub_fw_prtHeaderStyle = 0x74010010;
    public static final int pub_fw_mode = 0x74010012;
    public static final int pub_fw_viewAbove = 0x74010013;
    public static final int pub_fw_viewBehind = 0x74010014;
    public static final int pub_fw_behindOffset = 0x74010015;
    public static final int pub_fw_behindWidth = 0x74010016;
    public static final int pub_fw_behindScrollScale = 0x74010017;
    public static final int pub_fw_touchModeAbove = 0x74010018;
    public static final int pub_fw_touchModeBehind = 0x74010019;
    public static final int pub_fw_shadowDrawable = 0x7401001a;
    public static final int pub_fw_shadowWidth = 0x7401001b;
    public static final int pub_fw_fadeEnabled = 0x7401001c;
    public static final int pub_fw_fadeDegree = 0x7401001d;
    public static final int pub_fw_selectorEnabled = 0x7401001e;
    public static final int pub_fw_selectorDrawable = 0x7401001f;
    public static final int pub_fw_selectedTextColor = 0x74010028;
    public static final int pub_fw_normalTextColor = 0x74010029;
    public static final int pub_fw_minorWeight = 0x74010027;
    public static final int pub_fw_majorWeight = 0x74010026;
    public static final int pub_fw_actionView = 0x74010025;
    public static final int pub_fw_dragView = 0x74010024;
    public static final int pub_fw_flingVelocity = 0x74010023;
    public static final int pub_fw_shadowHeight = 0x74010021;
    public static final int pub_fw_collapsedHeight = 0x74010020;
    public static final int pub_fw_fadeColor = 0x74010022;
    public static final int pub_fw_ptrRefreshableViewBackground = 0x74010000;
    public static final int pub_fw_ptrHeaderBackground = 0x74010001;
    public static final int pub_fw_ptrHeaderTextColor = 0x74010002;
    public static final int pub_fw_ptrHeaderSubTextColor = 0x74010003;
    public static final int pub_fw_ptrMode = 0x74010004;
    public static final int pub_fw_ptrShowIndicator = 0x74010005;
    public static final int pub_fw_ptrDrawable = 0x74010006;
    public static final int pub_fw_ptrDrawableStart = 0x74010007;
    public static final int pub_fw_ptrDrawableEnd = 0x74010008;
    public static final int pub_fw_ptrOverScroll = 0x74010009;
    public static final int pub_fw_ptrHeaderTextAppearance = 0x7401000a;
    public static final int pub_fw_ptrSubHeaderTextAppearance = 0x7401000b;
    public static final int pub_fw_ptrAnimationStyle = 0x7401000c;
    public static final int pub_fw_ptrScrollingWhileRefreshingEnabled = 0x7401000d;
    public static final int pub_fw_ptrListViewExtrasEnabled = 0x7401000e;
    public static final int pub_fw_ptrRotateDrawableWhilePulling = 0x7401000f;
    /**
     * pub_fw_segmentedNames fills the single gap at 0x74010011, between pub_fw_prtHeaderStyle and
     * pub_fw_mode.
     */
    public static final int pub_fw_segmentedNames = 0x74010011;
    public static final int pub_fw_leftSelectedBackground = 0x7401002a;
    public static final int pub_fw_centerSelectedBackground = 0x7401002b;
    public static final int pub_fw_rightSelectedBackground = 0x7401002c;
    public static final int pub_fw_leftNormalBackground = 0x7401002d;
    public static final int pub_fw_centerNormalBackground = 0x7401002e;
    public static final int pub_fw_rightNormalBackground = 0x7401002f;
    public static final int pub_fw_ScrollHelperTopView = 0x74010030;
    public static final int pub_fw_ScrollHelperBottomView = 0x74010031;
    public static final int pub_fw_ScrollHelperPtrlv = 0x74010032;
    public static final int pub_fw_time_to_runfast = 0x74010033;
    public static final int pub_fw_time_to_runveryfast = 0x74010034;
    /**
     * Though it is declared inside the Fwss markers, pub_pat_cornerRadius holds 0x7d010013 and by
     * value belongs to the pub_pat run, between pub_pat_choose_single (0x7d010012) and
     * pub_pat_roundColor (0x7d010014).
     */
    public static final int pub_pat_cornerRadius = 0x7d010013;

    // ------Pub Fwss---End------------

    public static final int pub_pat_roundColor = 0x7d010014;
    public static final int pub_pat_roundProgressColor = 0x7d010015;
    public static final int pub_pat_roundWidth = 0x7d010016;
    public static final int pub_pat_textColor = 0x7d010017;
    public static final int pub_pat_textSize = 0x7d010018;
    public static final int pub_pat_max = 0x7d010019;
    public static final int pub_pat_current_progress = 0x7d01001a;
    public static final int pub_pat_startAngle = 0x7d01001b;
    public static final int pub_pat_textIsDisplayable = 0x7d01001c;
    public static final int pub_pat_style = 0x7d01001d;
    public static final int pub_pat_showStyle = 0x7d01001e;
    /**
     * pub_pat_haloRadius to pub_pat_disabledColor (0x7d01001f to 0x7d010022) match
     * pub_pay_haloRadius to pub_pay_disabledColor (0x6f01001c to 0x6f01001f) in suffix only; the
     * ids differ.
     */
    public static final int pub_pat_haloRadius = 0x7d01001f;
    public static final int pub_pat_normalColor = 0x7d010020;
    public static final int pub_pat_pressedColor = 0x7d010021;
    public static final int pub_pat_disabledColor = 0x7d010022;
    public static final int pub_pat_tabIndicatorStyle = 0x7d010023;

    /**
     * These three fill 0x7d010010 to 0x7d010012, the stretch of the pub_pat run between
     * pub_pat_arrowWeight (0x7d01000f) and pub_pat_cornerRadius (0x7d010013).
     */
    public static final int pub_pat_rightText = 0x7d010010;
    public static final int pub_pat_rightTextHint = 0x7d010011;
    public static final int pub_pat_choose_single = 0x7d010012;
}

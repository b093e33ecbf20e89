/*
 * Defines integer constants in the 32-bit Android resource-identifier layout, which code passes to
 * resource and theme lookups so those calls can find entries in a compiled resource table. The
 * constants fall into three prefix groups, pub_fw_, pub_pat_ and pub_pay_. Within a group every
 * value shares its top two bytes and differs only in the low 16 bits, the entry index. There is no
 * shared mutable state and no call order: every field is a static final int with a literal
 * initializer, so javac copies each value into the classes that read it. Changing a value
 * therefore has no effect until those readers are recompiled.
 */
package com.lantalio.pay;

/**
 * Only static constants are declared, so callers read fields directly and never need an instance.
 * The dollar sign is part of the class name, which means Class.forName("com.lantalio.pay.R$style")
 * resolves to this top-level class.
 */
public final class R$style {
	/**
	 * The pub_fw_ group shares the prefix 0x7409 and uses indices 0x0000 to 0x000f, which is 16
	 * entries with no gap. An ID resolves only if the resource table loaded at run time holds an
	 * entry with exactly this value. If it does not, the lookup fails with
	 * Resources.NotFoundException, or it silently lands on whatever entry does hold that index.
	 */
	public static final int pub_fw_BlueNormalText=0x74090000;
	public static final int pub_fw_ButtonHolo=0x74090001;
	public static final int pub_fw_DialogWindowTitle=0x74090002;
	public static final int pub_fw_TextAppearanceDialogWindowTitle=0x74090003;
	public static final int pub_fw_Theme_App=0x74090004;
	public static final int pub_fw_Theme_Dialog_Alert=0x74090005;
	public static final int pub_fw_Theme_Dialog_Router=0x74090006;
	/**
	 * Indices here do not follow the order in which the fields are written. Theme_Float takes
	 * 0x0c, and the three myStyle and theme_ButtonBlue entries below it take 0x0d to 0x0f. The
	 * remaining theme_ entries then drop back to 0x07 to 0x0b. A value must therefore be copied
	 * from the resource table and never inferred from a field's position in this list.
	 */
	public static final int pub_fw_Theme_Float=0x7409000c;
	public static final int pub_fw_myStyle_GrayBigText=0x7409000d;
	public static final int pub_fw_myStyle_GrayNormalText=0x7409000e;
	public static final int pub_fw_theme_ButtonBlue=0x7409000f;
	/**
	 * For example, pub_fw_theme_ButtonWhite is 0x74090007, which is eight entries below
	 * pub_fw_theme_ButtonBlue (0x7409000f) just above it, even though the two sit next to each
	 * other.
	 */
	public static final int pub_fw_theme_ButtonWhite=0x74090007;
	public static final int pub_fw_theme_StyleCheckBox=0x74090008;
	public static final int pub_fw_theme_StyleEditText=0x74090009;
	public static final int pub_fw_theme_StyleListView=0x7409000a;
	public static final int pub_fw_theme_StyleTextView=0x7409000b;
	/**
	 * The pub_pat_ group shares the prefix 0x7d08 and runs contiguously from 0x0000 here. Here the
	 * listed order and the index order agree. Each following field is one higher than the field
	 * before it.
	 */
	public static final int pub_pat_ButtonBlue=0x7d080000;
	public static final int pub_pat_ButtonBlue2=0x7d080001;
	public static final int pub_pat_ButtonRed=0x7d080002;
	public static final int pub_pat_ButtonWhite=0x7d080003;
	public static final int pub_pat_ButtonWhite2=0x7d080004;
	public static final int pub_pat_DivideLineH_Black=0x7d080005;
	public static final int pub_pat_DivideLineH_Dashed=0x7d080006;
	public static final int pub_pat_DivideLineH_DashedNoMargin=0x7d080007;
	public static final int pub_pat_DivideLineH_Gray=0x7d080008;
	public static final int pub_pat_DivideLineH_LightGray=0x7d080009;
	public static final int pub_pat_DivideLineH_Orange=0x7d08000a;
	public static final int pub_pat_DivideLineH_White=0x7d08000b;
	public static final int pub_pat_DivideLineV_Black=0x7d08000c;
	public static final int pub_pat_DivideLineV_Dashed=0x7d08000d;
	public static final int pub_pat_DivideLineV_Gray=0x7d08000e;
	public static final int pub_pat_FunctionBigBtn=0x7d08000f;
	public static final int pub_pat_FunctionBtn=0x7d080010;
	public static final int pub_pat_FunctionBtn16=0x7d080011;
	public static final int pub_pat_FunctionBtnSmall=0x7d080012;
	public static final int pub_pat_FunctionNormalBtn=0x7d080013;
	public static final int pub_pat_SubmitBtn=0x7d080014;
	/**
	 * The ios7Style entries continue the same sequence at 0x15 without a gap. The part of the name
	 * after the group prefix does not start a new range or change the prefix bytes.
	 */
	public static final int pub_pat_ios7Style_BlueBigText=0x7d080015;
	public static final int pub_pat_ios7Style_BlueContentTitleText=0x7d080016;
	public static final int pub_pat_ios7Style_BlueHugeText=0x7d080017;
	public static final int pub_pat_ios7Style_BlueNormalText=0x7d080018;
	public static final int pub_pat_ios7Style_BlueSmallText=0x7d080019;
	public static final int pub_pat_ios7Style_BlueTinyText=0x7d08001a;
	public static final int pub_pat_ios7Style_SegLeft=0x7d08001b;
	public static final int pub_pat_ios7Style_SegRight=0x7d08001c;
	public static final int pub_pat_ios7Style_TabCenter=0x7d08001d;
	public static final int pub_pat_ios7Style_TabLeft=0x7d08001e;
	public static final int pub_pat_ios7Style_TabRight=0x7d08001f;
	public static final int pub_pat_ios7Style_lightGrayBigText=0x7d080020;
	public static final int pub_pat_ios7Style_lightGrayNormalText=0x7d080021;
	/**
	 * The myStyle entries continue from 0x22, right after the last ios7Style entry at 0x21. Within
	 * the group, the name order and the index order stay in step.
	 */
	public static final int pub_pat_myStyle_BlackBigText=0x7d080022;
	public static final int pub_pat_myStyle_BlackContentTitleText=0x7d080023;
	public static final int pub_pat_myStyle_BlackHugeText=0x7d080024;
	public static final int pub_pat_myStyle_BlackNormalText=0x7d080025;
	public static final int pub_pat_myStyle_BlackSmallText=0x7d080026;
	public static final int pub_pat_myStyle_BlackSuperBigText=0x7d080027;
	public static final int pub_pat_myStyle_BlackSuperHuge1Text=0x7d080028;
	public static final int pub_pat_myStyle_BlackSuperHugeText=0x7d080029;
	public static final int pub_pat_myStyle_BlackSuperLargeHugeText=0x7d08002a;
	public static final int pub_pat_myStyle_BlueBigText=0x7d08002b;
	public static final int pub_pat_myStyle_BlueContentTitleText=0x7d08002c;
	public static final int pub_pat_myStyle_BlueHugeText=0x7d08002d;
	public static final int pub_pat_myStyle_BlueNormalText=0x7d08002e;
	public static final int pub_pat_myStyle_BlueSmallText=0x7d08002f;
	public static final int pub_pat_myStyle_DeepBlueBigText=0x7d080030;
	public static final int pub_pat_myStyle_DeepBlueContentTitleText=0x7d080031;
	public static final int pub_pat_myStyle_DeepBlueHugeText=0x7d080032;
	public static final int pub_pat_myStyle_DeepBlueMostHugeText=0x7d080033;
	public static final int pub_pat_myStyle_DeepBlueNormalText=0x7d080034;
	public static final int pub_pat_myStyle_DeepBlueSmallText=0x7d080035;
	public static final int pub_pat_myStyle_DeepBlueSuperHugeText=0x7d080036;
	public static final int pub_pat_myStyle_DeepGrayBigText=0x7d080037;
	public static final int pub_pat_myStyle_DeepGrayContentTitleText=0x7d080038;
	public static final int pub_pat_myStyle_DeepGrayHugeText=0x7d080039;
	public static final int pub_pat_myStyle_DeepGrayNormalText=0x7d08003a;
	public static final int pub_pat_myStyle_DeepGraySmallText=0x7d08003b;
	public static final int pub_pat_myStyle_DeepGraySuperHugeText=0x7d08003c;
	public static final int pub_pat_myStyle_DeepOrangeBigText=0x7d08003d;
	public static final int pub_pat_myStyle_DeepOrangeContentTitleText=0x7d08003e;
	public static final int pub_pat_myStyle_DeepOrangeHugeText=0x7d08003f;
	public static final int pub_pat_myStyle_DeepOrangeNormalText=0x7d080040;
	public static final int pub_pat_myStyle_DeepOrangeSmallText=0x7d080041;
	public static final int pub_pat_myStyle_DeepOrangeTinyText=0x7d080042;
	public static final int pub_pat_myStyle_GBRedHugeText=0x7d080043;
	public static final int pub_pat_myStyle_GBRedMostHugeText=0x7d080044;
	public static final int pub_pat_myStyle_GrayBigText=0x7d080045;
	public static final int pub_pat_myStyle_GrayContentTitleText=0x7d080046;
	public static final int pub_pat_myStyle_GrayHugeText=0x7d080047;
	public static final int pub_pat_myStyle_GrayNormalText=0x7d080048;
	public static final int pub_pat_myStyle_GraySmallText=0x7d080049;
	public static final int pub_pat_myStyle_GraySuperHugeText=0x7d08004a;
	public static final int pub_pat_myStyle_GrayTinyText=0x7d08004b;
	public static final int pub_pat_myStyle_GreenBigText=0x7d08004c;
	public static final int pub_pat_myStyle_GreenContentTitleText=0x7d08004d;
	public static final int pub_pat_myStyle_GreenHugeText=0x7d08004e;
	public static final int pub_pat_myStyle_GreenNormalText=0x7d08004f;
	public static final int pub_pat_myStyle_GreenSmallText=0x7d080050;
	public static final int pub_pat_myStyle_NewBlueBigText=0x7d080051;
	public static final int pub_pat_myStyle_OliveBigText=0x7d080052;
	public static final int pub_pat_myStyle_OliveHugeText=0x7d080053;
	public static final int pub_pat_myStyle_OliveNormalText=0x7d080054;
	public static final int pub_pat_myStyle_OliveSmallText=0x7d080055;
	public static final int pub_pat_myStyle_OrangeBigText=0x7d080056;
	public static final int pub_pat_myStyle_OrangeContentTitleText=0x7d080057;
	public static final int pub_pat_myStyle_OrangeHugeText=0x7d080058;
	public static final int pub_pat_myStyle_OrangeNormalText=0x7d080059;
	public static final int pub_pat_myStyle_OrangeSmallText=0x7d08005a;
	public static final int pub_pat_myStyle_OrangeSuperBigText=0x7d08005b;
	public static final int pub_pat_myStyle_OrangeSuperHugeText=0x7d08005c;
	public static final int pub_pat_myStyle_RedBigText=0x7d08005d;
	public static final int pub_pat_myStyle_RedContentTitleText=0x7d08005e;
	public static final int pub_pat_myStyle_RedHugeText=0x7d08005f;
	public static final int pub_pat_myStyle_RedMostHugeText=0x7d080060;
	public static final int pub_pat_myStyle_RedNormalText=0x7d080061;
	public static final int pub_pat_myStyle_RedSmallText=0x7d080062;
	public static final int pub_pat_myStyle_RedSuperHugeText=0x7d080063;
	public static final int pub_pat_myStyle_RedTinyText=0x7d080064;
	public static final int pub_pat_myStyle_WhiteBigText=0x7d080065;
	public static final int pub_pat_myStyle_WhiteContentTitleText=0x7d080066;
	public static final int pub_pat_myStyle_WhiteHugeText=0x7d080067;
	public static final int pub_pat_myStyle_WhiteNormalText=0x7d080068;
	public static final int pub_pat_myStyle_WhiteSmallText=0x7d080069;
	public static final int pub_pat_myStyle_WhiteSuperHugeText=0x7d08006a;
	/**
	 * This is the last pub_pat_ entry, at index 0x6b (107). Counting from index 0, that makes 108
	 * entries in the group.
	 */
	public static final int pub_pat_myStyle_WhiteSuperLargeHugeText=0x7d08006b;
	/**
	 * The pub_pay_ group shares the prefix 0x6f0a and starts again at index 0x0000. A low 16-bit
	 * index can repeat across groups: 0x6f0a0000, 0x74090000 and 0x7d080000 are three distinct
	 * IDs, told apart only by their top two bytes.
	 */
	public static final int pub_pay_ButtonBlue=0x6f0a0000;
	public static final int pub_pay_ButtonOrange=0x6f0a0001;
	public static final int pub_pay_ButtonRed=0x6f0a0002;
	public static final int pub_pay_ButtonRed2=0x6f0a0003;
	public static final int pub_pay_ButtonRed_BigText=0x6f0a0004;
	public static final int pub_pay_ButtonWhite=0x6f0a0005;
	public static final int pub_pay_DivideLineH=0x6f0a0006;
	public static final int pub_pay_DivideLineH_Dashed=0x6f0a0007;
	public static final int pub_pay_DivideLineH_DashedNoMargin=0x6f0a0008;
	public static final int pub_pay_FunctionBigBtn=0x6f0a0009;
	public static final int pub_pay_FunctionBtn=0x6f0a000a;
	public static final int pub_pay_FunctionBtn16=0x6f0a000b;
	public static final int pub_pay_SubmitBtn=0x6f0a000c;
	public static final int pub_pay_Theme_Dialog_Router=0x6f0a000d;
	/**
	 * The spaces around the equals sign on this line and the next two do not affect the value.
	 * These entries still continue the contiguous index run at 0x0e, 0x0f and 0x10.
	 */
	public static final int pub_pay_Theme_Rc_Translucent = 0x6f0a000e;
	public static final int pub_pay_dialog_fullscreen = 0x6f0a000f;
	public static final int pub_pay_dialog_translucent = 0x6f0a0010;
	/**
	 * The bare name pub_pay_ios7Style is an ID of its own, 0x6f0a0011. The suffixed
	 * pub_pay_ios7Style_BlueNormalText is 0x6f0a0012, adjacent only because of the order, and
	 * neither integer records any link between the two entries.
	 */
	public static final int pub_pay_ios7Style=0x6f0a0011;
	public static final int pub_pay_ios7Style_BlueNormalText=0x6f0a0012;
	public static final int pub_pay_ios7Style_LightBlueNormalText=0x6f0a0013;
	public static final int pub_pay_ios7Style_lightGrayBigText=0x6f0a0014;
	public static final int pub_pay_ios7Style_lightGrayHugeText=0x6f0a0015;
	public static final int pub_pay_ios7Style_lightGrayNormalText=0x6f0a0016;
	public static final int pub_pay_ios7Style_lightGraySmallText=0x6f0a0017;
	/**
	 * pub_pay_myStyle (0x6f0a0018) is likewise a standalone ID. The suffixed myStyle entries that
	 * follow take the next indices, starting at 0x19.
	 */
	public static final int pub_pay_myStyle=0x6f0a0018;
	public static final int pub_pay_myStyle_AuthDialogButtonTextView=0x6f0a0019;
	public static final int pub_pay_myStyle_BlackBigText=0x6f0a001a;
	public static final int pub_pay_myStyle_BlackHugeText=0x6f0a001b;
	public static final int pub_pay_myStyle_BlackNormalText=0x6f0a001c;
	public static final int pub_pay_myStyle_BlackSmallText=0x6f0a001d;
	public static final int pub_pay_myStyle_BlackSuperBigText=0x6f0a001e;
	public static final int pub_pay_myStyle_BlackSuperHugeText=0x6f0a001f;
	public static final int pub_pay_myStyle_BlueBigText=0x6f0a0020;
	public static final int pub_pay_myStyle_BlueNormalText=0x6f0a0021;
	public static final int pub_pay_myStyle_BlueSmallText=0x6f0a0022;
	public static final int pub_pay_myStyle_DeepGrayBigText=0x6f0a0023;
	public static final int pub_pay_myStyle_DeepGrayHugeText=0x6f0a0024;
	public static final int pub_pay_myStyle_DeepGrayNormalText=0x6f0a0025;
	public static final int pub_pay_myStyle_DeepGraySmallText=0x6f0a0026;
	public static final int pub_pay_myStyle_DeepGraySuperBigText=0x6f0a0027;
	public static final int pub_pay_myStyle_DeepOrangeBigText=0x6f0a0028;
	public static final int pub_pay_myStyle_DeepOrangeNormalText=0x6f0a0029;
	public static final int pub_pay_myStyle_DeepOrangeSuperBigText=0x6f0a002a;
	public static final int pub_pay_myStyle_GrayBigText=0x6f0a002b;
	public static final int pub_pay_myStyle_GrayHugeText=0x6f0a002c;
	public static final int pub_pay_myStyle_GrayNormalText=0x6f0a002d;
	public static final int pub_pay_myStyle_GraySmallText=0x6f0a002e;
	public static final int pub_pay_myStyle_OrangeBigText=0x6f0a002f;
	public static final int pub_pay_myStyle_OrangeHugeText=0x6f0a0030;
	public static final int pub_pay_myStyle_OrangeNormalText=0x6f0a0031;
	public static final int pub_pay_myStyle_OrangeSmallText=0x6f0a0032;
	public static final int pub_pay_myStyle_OrangeSuperHugeText=0x6f0a0033;
	public static final int pub_pay_myStyle_RedBigText=0x6f0a0034;
	public static final int pub_pay_myStyle_RedSmallText=0x6f0a0035;
	/**
	 * Matching name endings do not imply matching values across groups. The Gray BigText entry in
	 * the pub_pay_ group is 0x6f0a002b, while the one in the pub_pat_ group is 0x7d080045. A
	 * caller must use the constant from the group whose resource table it resolves against.
	 */
	public static final int pub_pay_myStyle_ShallowGrayBigText=0x6f0a0036;
	public static final int pub_pay_myStyle_ShallowGraySmallText=0x6f0a0037;
	public static final int pub_pay_myStyle_SmallGrayBigText=0x6f0a0038;
	public static final int pub_pay_myStyle_SmallGraySmallText=0x6f0a0039;
	public static final int pub_pay_myStyle_WhiteHugeText=0x6f0a003a;
	public static final int pub_pay_myStyle_WhiteNormalText=0x6f0a003b;
	/**
	 * This is the last pub_pay_ entry, at index 0x3c (60), so the group holds 61 entries from
	 * 0x0000 with no gap. Across all three groups the class declares 185 constants: 16, 108 and
	 * 61.
	 */
	public static final int pub_pay_web_dialog=0x6f0a003c;
}

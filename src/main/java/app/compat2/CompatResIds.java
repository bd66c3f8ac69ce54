package app.compat2;

/**
 * Holds the same resource ids as app.pay.ResIds, written in hex instead of decimal. For example,
 * 0x7f0d004f here equals 2131558479 there. Compare the two files by value, not by position,
 * because the order inside each class differs.
 */
public final class CompatResIds {
	/**
	 * Declared in a different order from ResIds.AttrIds: 0x7f0300ef comes first and 0x7f0300e8
	 * near the end. The value and name of each constant must still match its hex comment.
	 */
	public static final class Attr {
		// aapt resource value: 0x7f0300ef
		public static final int attr_7f0300ef = 0x7f0300ef;

		// aapt resource value: 0x7f0300f1
		public static final int attr_7f0300f1 = 0x7f0300f1;

		// aapt resource value: 0x7f0300f3
		public static final int attr_7f0300f3 = 0x7f0300f3;

		// aapt resource value: 0x7f030339
		public static final int attr_7f030339 = 0x7f030339;

		// aapt resource value: 0x7f0303b7
		public static final int attr_7f0303b7 = 0x7f0303b7;

		// aapt resource value: 0x7f0303bb
		public static final int attr_7f0303bb = 0x7f0303bb;

		// aapt resource value: 0x7f0303bc
		public static final int attr_7f0303bc = 0x7f0303bc;

		// aapt resource value: 0x7f0303bd
		public static final int attr_7f0303bd = 0x7f0303bd;

		// aapt resource value: 0x7f0303c0
		public static final int attr_7f0303c0 = 0x7f0303c0;

		// aapt resource value: 0x7f0303c1
		public static final int attr_7f0303c1 = 0x7f0303c1;

		// aapt resource value: 0x7f0303c2
		public static final int attr_7f0303c2 = 0x7f0303c2;

		// aapt resource value: 0x7f03047e
		public static final int attr_7f03047e = 0x7f03047e;

		// aapt resource value: 0x7f0300e8
		public static final int attr_7f0300e8 = 0x7f0300e8;

		// aapt resource value: 0x7f0300ea
		public static final int attr_7f0300ea = 0x7f0300ea;

		// aapt resource value: 0x7f0300eb
		public static final int attr_7f0300eb = 0x7f0300eb;

		// aapt resource value: 0x7f0300ec
		public static final int attr_7f0300ec = 0x7f0300ec;

		// aapt resource value: 0x7f0300ed
		public static final int attr_7f0300ed = 0x7f0300ed;

		// aapt resource value: 0x7f0300ee
		public static final int attr_7f0300ee = 0x7f0300ee;

	}
	/**
	 * The only integer resource, entry 0 of type 0x04. Same value as ResIds.IntegerIds,
	 * 2130968576.
	 */
	public static final class IntegerIds {
		// aapt resource value: 0x7f040000
		public static final int integer_7f040000 = 0x7f040000;

	}
	/**
	 * bool_7f050121 is listed first here but last in ResIds.BoolIds. The values are identical, and
	 * only the order differs.
	 */
	public static final class BoolIds {
		// aapt resource value: 0x7f050121
		public static final int bool_7f050121 = 0x7f050121;

		// aapt resource value: 0x7f050041
		public static final int bool_7f050041 = 0x7f050041;

		// aapt resource value: 0x7f050042
		public static final int bool_7f050042 = 0x7f050042;

		// aapt resource value: 0x7f050047
		public static final int bool_7f050047 = 0x7f050047;

		// aapt resource value: 0x7f05004e
		public static final int bool_7f05004e = 0x7f05004e;

		// aapt resource value: 0x7f05004f
		public static final int bool_7f05004f = 0x7f05004f;

		// aapt resource value: 0x7f050050
		public static final int bool_7f050050 = 0x7f050050;

	}
	/**
	 * Same twenty color ids as ResIds.ColorIds, in the same ascending order. This makes it the
	 * easiest class to check line by line against the decimal copy.
	 */
	public static final class ColorValueIds {
		// aapt resource value: 0x7f060051
		public static final int color_7f060051 = 0x7f060051;

		// aapt resource value: 0x7f060052
		public static final int color_7f060052 = 0x7f060052;

		// aapt resource value: 0x7f060053
		public static final int color_7f060053 = 0x7f060053;

		// aapt resource value: 0x7f060054
		public static final int color_7f060054 = 0x7f060054;

		// aapt resource value: 0x7f060055
		public static final int color_7f060055 = 0x7f060055;

		// aapt resource value: 0x7f060067
		public static final int color_7f060067 = 0x7f060067;

		// aapt resource value: 0x7f060068
		public static final int color_7f060068 = 0x7f060068;

		// aapt resource value: 0x7f060069
		public static final int color_7f060069 = 0x7f060069;

		// aapt resource value: 0x7f06006a
		public static final int color_7f06006a = 0x7f06006a;

		// aapt resource value: 0x7f06006b
		public static final int color_7f06006b = 0x7f06006b;

		// aapt resource value: 0x7f06006c
		public static final int color_7f06006c = 0x7f06006c;

		// aapt resource value: 0x7f06006d
		public static final int color_7f06006d = 0x7f06006d;

		// aapt resource value: 0x7f06006e
		public static final int color_7f06006e = 0x7f06006e;

		// aapt resource value: 0x7f06006f
		public static final int color_7f06006f = 0x7f06006f;

		// aapt resource value: 0x7f060070
		public static final int color_7f060070 = 0x7f060070;

		// aapt resource value: 0x7f060071
		public static final int color_7f060071 = 0x7f060071;

		// aapt resource value: 0x7f060072
		public static final int color_7f060072 = 0x7f060072;

		// aapt resource value: 0x7f060073
		public static final int color_7f060073 = 0x7f060073;

		// aapt resource value: 0x7f060074
		public static final int color_7f060074 = 0x7f060074;

		// aapt resource value: 0x7f060075
		public static final int color_7f060075 = 0x7f060075;

	}
	/**
	 * Here names follow the id, while ResIds uses size-style names. For example, dimen_7f070062
	 * (0x7f070062) is the value that ResIds calls dimen10dip, 2131165282.
	 */
	public static final class DimenIds {
		// aapt resource value: 0x7f070060
		public static final int dimen_7f070060 = 0x7f070060;

		// aapt resource value: 0x7f070061
		public static final int dimen_7f070061 = 0x7f070061;

		// aapt resource value: 0x7f070062
		public static final int dimen_7f070062 = 0x7f070062;

		// aapt resource value: 0x7f070063
		public static final int dimen_7f070063 = 0x7f070063;

		// aapt resource value: 0x7f070064
		public static final int dimen_7f070064 = 0x7f070064;

		// aapt resource value: 0x7f070065
		public static final int dimen_7f070065 = 0x7f070065;

		// aapt resource value: 0x7f070066
		public static final int dimen_7f070066 = 0x7f070066;

		// aapt resource value: 0x7f070067
		public static final int dimen_7f070067 = 0x7f070067;

		// aapt resource value: 0x7f070069
		public static final int dimen_7f070069 = 0x7f070069;

		// aapt resource value: 0x7f07006a
		public static final int dimen_7f07006a = 0x7f07006a;

		// aapt resource value: 0x7f07006b
		public static final int dimen_7f07006b = 0x7f07006b;

		// aapt resource value: 0x7f07006c
		public static final int dimen_7f07006c = 0x7f07006c;

	}
	/**
	 * Order here is not ascending and does not follow ResIds.DrawableIds. Look up a drawable by
	 * its hex name, not its position; 0x7f080713 is 2131232531 in decimal.
	 */
	public static final class DrawableIds {
		// aapt resource value: 0x7f0800c4
		public static final int drawable_7f0800c4 = 0x7f0800c4;

		// aapt resource value: 0x7f080135
		public static final int drawable_7f080135 = 0x7f080135;

		// aapt resource value: 0x7f0800c5
		public static final int drawable_7f0800c5 = 0x7f0800c5;

		// aapt resource value: 0x7f080138
		public static final int drawable_7f080138 = 0x7f080138;

		// aapt resource value: 0x7f080139
		public static final int drawable_7f080139 = 0x7f080139;

		// aapt resource value: 0x7f0800d5
		public static final int drawable_7f0800d5 = 0x7f0800d5;

		// aapt resource value: 0x7f0800d6
		public static final int drawable_7f0800d6 = 0x7f0800d6;

		// aapt resource value: 0x7f0800d8
		public static final int drawable_7f0800d8 = 0x7f0800d8;

		// aapt resource value: 0x7f0800d9
		public static final int drawable_7f0800d9 = 0x7f0800d9;

		// aapt resource value: 0x7f0800da
		public static final int drawable_7f0800da = 0x7f0800da;

		// aapt resource value: 0x7f08003d
		public static final int drawable_7f08003d = 0x7f08003d;

		// aapt resource value: 0x7f08003f
		public static final int drawable_7f08003f = 0x7f08003f;

		// aapt resource value: 0x7f080040
		public static final int drawable_7f080040 = 0x7f080040;

		// aapt resource value: 0x7f0800f1
		public static final int drawable_7f0800f1 = 0x7f0800f1;

		// aapt resource value: 0x7f0800f2
		public static final int drawable_7f0800f2 = 0x7f0800f2;

		// aapt resource value: 0x7f080046
		public static final int drawable_7f080046 = 0x7f080046;

		// aapt resource value: 0x7f080047
		public static final int drawable_7f080047 = 0x7f080047;

		// aapt resource value: 0x7f080063
		public static final int drawable_7f080063 = 0x7f080063;

		// aapt resource value: 0x7f08009b
		public static final int drawable_7f08009b = 0x7f08009b;

		// aapt resource value: 0x7f0800c2
		public static final int drawable_7f0800c2 = 0x7f0800c2;

		// aapt resource value: 0x7f080054
		public static final int drawable_7f080054 = 0x7f080054;

		// aapt resource value: 0x7f0800f0
		public static final int drawable_7f0800f0 = 0x7f0800f0;

		// aapt resource value: 0x7f080062
		public static final int drawable_7f080062 = 0x7f080062;

		// aapt resource value: 0x7f08011d
		public static final int drawable_7f08011d = 0x7f08011d;

		// aapt resource value: 0x7f08013d
		public static final int drawable_7f08013d = 0x7f08013d;

		// aapt resource value: 0x7f08015d
		public static final int drawable_7f08015d = 0x7f08015d;

		// aapt resource value: 0x7f080179
		public static final int drawable_7f080179 = 0x7f080179;

		// aapt resource value: 0x7f080071
		public static final int drawable_7f080071 = 0x7f080071;

		// aapt resource value: 0x7f0801b0
		public static final int drawable_7f0801b0 = 0x7f0801b0;

		// aapt resource value: 0x7f080257
		public static final int drawable_7f080257 = 0x7f080257;

		// aapt resource value: 0x7f080713
		public static final int drawable_7f080713 = 0x7f080713;

		// aapt resource value: 0x7f08009f
		public static final int drawable_7f08009f = 0x7f08009f;

		// aapt resource value: 0x7f0800b0
		public static final int drawable_7f0800b0 = 0x7f0800b0;

		// aapt resource value: 0x7f0800b1
		public static final int drawable_7f0800b1 = 0x7f0800b1;

		// aapt resource value: 0x7f080130
		public static final int drawable_7f080130 = 0x7f080130;

		// aapt resource value: 0x7f0800b8
		public static final int drawable_7f0800b8 = 0x7f0800b8;

		// aapt resource value: 0x7f0800bc
		public static final int drawable_7f0800bc = 0x7f0800bc;

		// aapt resource value: 0x7f080134
		public static final int drawable_7f080134 = 0x7f080134;

	}
	/**
	 * Same two view ids as ResIds.IdIds: 0x7f090002 and 0x7f090004.
	 */
	public static final class IdIds {
		// aapt resource value: 0x7f090002
		public static final int id_7f090002 = 0x7f090002;

		// aapt resource value: 0x7f090004
		public static final int id_7f090004 = 0x7f090004;

	}
	/**
	 * Same fifteen layout ids as ResIds.LayoutIds, in the same order. The three runs break at
	 * 0x7f0b0026, 0x7f0b0134 and 0x7f0b0197.
	 */
	public static final class LayoutIds {
		// aapt resource value: 0x7f0b0021
		public static final int layout_7f0b0021 = 0x7f0b0021;

		// aapt resource value: 0x7f0b0022
		public static final int layout_7f0b0022 = 0x7f0b0022;

		// aapt resource value: 0x7f0b0023
		public static final int layout_7f0b0023 = 0x7f0b0023;

		// aapt resource value: 0x7f0b0024
		public static final int layout_7f0b0024 = 0x7f0b0024;

		// aapt resource value: 0x7f0b0025
		public static final int layout_7f0b0025 = 0x7f0b0025;

		// aapt resource value: 0x7f0b0026
		public static final int layout_7f0b0026 = 0x7f0b0026;

		// aapt resource value: 0x7f0b0133
		public static final int layout_7f0b0133 = 0x7f0b0133;

		// aapt resource value: 0x7f0b0134
		public static final int layout_7f0b0134 = 0x7f0b0134;

		// aapt resource value: 0x7f0b0191
		public static final int layout_7f0b0191 = 0x7f0b0191;

		// aapt resource value: 0x7f0b0192
		public static final int layout_7f0b0192 = 0x7f0b0192;

		// aapt resource value: 0x7f0b0193
		public static final int layout_7f0b0193 = 0x7f0b0193;

		// aapt resource value: 0x7f0b0194
		public static final int layout_7f0b0194 = 0x7f0b0194;

		// aapt resource value: 0x7f0b0195
		public static final int layout_7f0b0195 = 0x7f0b0195;

		// aapt resource value: 0x7f0b0196
		public static final int layout_7f0b0196 = 0x7f0b0196;

		// aapt resource value: 0x7f0b0197
		public static final int layout_7f0b0197 = 0x7f0b0197;

	}
	/**
	 * Same value as the single mipmap in ResIds.MipmapIds, which has a different name there:
	 * 0x7f0d004f = 2131558479.
	 */
	public static final class MipmapIds {
		// aapt resource value: 0x7f0d004f
		public static final int mipmap_7f0d004f = 0x7f0d004f;

	}
	/**
	 * Thirteen style ids of type 0x0e, identical to ResIds.StyleIds. The low two bytes give the
	 * entry, e.g. 0x7f0e0313 is entry 0x0313.
	 */
	public static final class StyleIds {
		// aapt resource value: 0x7f0e00ef
		public static final int style_7f0e00ef = 0x7f0e00ef;

		// aapt resource value: 0x7f0e00f0
		public static final int style_7f0e00f0 = 0x7f0e00f0;

		// aapt resource value: 0x7f0e00f1
		public static final int style_7f0e00f1 = 0x7f0e00f1;

		// aapt resource value: 0x7f0e00f2
		public static final int style_7f0e00f2 = 0x7f0e00f2;

		// aapt resource value: 0x7f0e00f3
		public static final int style_7f0e00f3 = 0x7f0e00f3;

		// aapt resource value: 0x7f0e015f
		public static final int style_7f0e015f = 0x7f0e015f;

		// aapt resource value: 0x7f0e0160
		public static final int style_7f0e0160 = 0x7f0e0160;

		// aapt resource value: 0x7f0e020e
		public static final int style_7f0e020e = 0x7f0e020e;

		// aapt resource value: 0x7f0e020f
		public static final int style_7f0e020f = 0x7f0e020f;

		// aapt resource value: 0x7f0e0210
		public static final int style_7f0e0210 = 0x7f0e0210;

		// aapt resource value: 0x7f0e0211
		public static final int style_7f0e0211 = 0x7f0e0211;

		// aapt resource value: 0x7f0e0212
		public static final int style_7f0e0212 = 0x7f0e0212;

		// aapt resource value: 0x7f0e0313
		public static final int style_7f0e0313 = 0x7f0e0313;

	}
	/**
	 * Index constants are array positions written in hex, so 0x9 is simply 9. Each must equal its
	 * attribute's place in the array above it. Changing an array means updating both its index
	 * constants and the decimal copy in ResIds.
	 */
	public static final class StyleableIds {
		// aapt resource value: { 0x7f0303b7, 0x7f03047e }
		public static final int[] styleable_7f0303b7 = { 0x7f0303b7, 0x7f03047e };

		// aapt resource value: 0x0
		public static final int styleable_7f0303b7_7f0303b7 = 0x0;

		// aapt resource value: 0x1
		public static final int styleable_7f0303b7_7f03047e = 0x1;

		// aapt resource value: { 0x010100b3, 0x7f0303bb, 0x7f0303bc, 0x7f0303bd,
		// 0x7f0303c0, 0x7f0303c1, 0x7f0303c2 }
		public static final int[] styleable_010100b3 = { 0x010100b3, 0x7f0303bb, 0x7f0303bc, 0x7f0303bd,
				0x7f0303c0, 0x7f0303c1, 0x7f0303c2 };

		// aapt resource value: 0x0
		public static final int styleable_010100b3_010100b3 = 0x0;

		// aapt resource value: 0x1
		public static final int styleable_010100b3_7f0303bb = 0x1;

		// aapt resource value: 0x2
		public static final int styleable_010100b3_7f0303bc = 0x2;

		// aapt resource value: 0x3
		public static final int styleable_010100b3_7f0303bd = 0x3;

		// aapt resource value: 0x4
		public static final int styleable_010100b3_7f0303c0 = 0x4;

		// aapt resource value: 0x5
		public static final int styleable_010100b3_7f0303c1 = 0x5;

		// aapt resource value: 0x6
		public static final int styleable_010100b3_7f0303c2 = 0x6;

		// aapt resource value: { 0x7f0300ea, 0x7f0300eb, 0x7f0300ec, 0x7f0300ed,
		// 0x7f0300ee, 0x7f0300ef, 0x7f0300f0 }
		public static final int[] styleable_7f0300ea = { 0x7f0300ea, 0x7f0300eb, 0x7f0300ec, 0x7f0300ed,
				0x7f0300ee, 0x7f0300ef, 0x7f0300f0 };

		// aapt resource value: 0x0
		public static final int styleable_7f0300ea_7f0300ea = 0x0;

		// aapt resource value: 0x1
		public static final int styleable_7f0300ea_7f0300eb = 0x1;

		// aapt resource value: 0x2
		public static final int styleable_7f0300ea_7f0300ec = 0x2;

		// aapt resource value: 0x3
		public static final int styleable_7f0300ea_7f0300ed = 0x3;

		// aapt resource value: 0x4
		public static final int styleable_7f0300ea_7f0300ee = 0x4;

		// aapt resource value: 0x5
		public static final int styleable_7f0300ea_7f0300ef = 0x5;

		// aapt resource value: 0x6
		public static final int styleable_7f0300ea_7f0300f0 = 0x6;

		// aapt resource value: { 0x01010532, 0x01010533, 0x0101053f, 0x0101056f,
		// 0x01010570, 0x7f0300e8, 0x7f0300f1, 0x7f0300f2, 0x7f0300f3, 0x7f030292 }
		public static final int[] styleable_01010532 = { 0x01010532, 0x01010533, 0x0101053f, 0x0101056f,
				0x01010570, 0x7f0300e8, 0x7f0300f1, 0x7f0300f2, 0x7f0300f3, 0x7f030292 };

		// aapt resource value: 0x0
		public static final int styleable_01010532_01010532 = 0x0;

		// aapt resource value: 0x1
		public static final int styleable_01010532_01010533 = 0x1;

		// aapt resource value: 0x2
		public static final int styleable_01010532_0101053f = 0x2;

		// aapt resource value: 0x3
		public static final int styleable_01010532_0101056f = 0x3;

		// aapt resource value: 0x4
		public static final int styleable_01010532_01010570 = 0x4;

		// aapt resource value: 0x5
		public static final int styleable_01010532_7f0300e8 = 0x5;

		// aapt resource value: 0x6
		public static final int styleable_01010532_7f0300f1 = 0x6;

		// aapt resource value: 0x7
		public static final int styleable_01010532_7f0300f2 = 0x7;

		// aapt resource value: 0x8
		public static final int styleable_01010532_7f0300f3 = 0x8;

		// aapt resource value: 0x9
		public static final int styleable_01010532_7f030292 = 0x9;

	}

}

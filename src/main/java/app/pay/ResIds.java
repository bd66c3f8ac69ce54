package app.pay;

/**
 * These ids are written in decimal, and each must equal the hex value in the comment above it.
 * Being static final ints, they are copied into calling classes at compile time, so a changed
 * value reaches callers only after they are recompiled.
 */
public final class ResIds {

	/**
	 * Id layout: top byte 0x7f is the app package, next byte the type (0x0d here), low two bytes
	 * the entry. 0x7f0d004f = 2130706432 + 852047 = 2131558479.
	 */
	public static final class MipmapIds {

		// aapt resource value: 0x7f0d004f
		public static final int tiktalk6 = 2131558479;

	}

	/**
	 * Entry 0 of type 0x04: 2130706432 + 0x040000 (262144) = 2130968576.
	 */
	public static final class IntegerIds {

		// aapt resource value: 0x7f040000
		public static final int integer_7f040000 = 2130968576;

	}

	/**
	 * Entries run 0x7f070060 to 0x7f07006c with 0x7f070068 absent. Ids are not contiguous, so
	 * never derive one from its neighbour by adding one. dimen16sp is 0x7f070069, not 0x7f070068.
	 */
	public static final class DimenIds {

		// aapt resource value: 0x7f070060
		public static final int dimen0dot5ex = 2131165280;

		// aapt resource value: 0x7f070061
		public static final int dimen0dot7ex = 2131165281;

		// aapt resource value: 0x7f070062
		public static final int dimen10dip = 2131165282;

		// aapt resource value: 0x7f070063
		public static final int dimen10sp = 2131165283;

		// aapt resource value: 0x7f070064
		public static final int dimen11sp = 2131165284;

		// aapt resource value: 0x7f070065
		public static final int dimen12sp = 2131165285;

		// aapt resource value: 0x7f070066
		public static final int dimen13sp = 2131165286;

		// aapt resource value: 0x7f070067
		public static final int dimen14sp = 2131165287;

		// aapt resource value: 0x7f070069
		public static final int dimen16sp = 2131165289;

		// aapt resource value: 0x7f07006a
		public static final int dimen17sp = 2131165290;

		// aapt resource value: 0x7f07006b
		public static final int dimen18sp = 2131165291;

		// aapt resource value: 0x7f07006c
		public static final int dimen1sp = 2131165292;

	}

	/**
	 * Ids are sparse here too. bool_7f050121 (2131034401) is far past the 0x7f05004x group, and
	 * every decimal value must still match its hex comment.
	 */
	public static final class BoolIds {

		// aapt resource value: 0x7f050041
		public static final int bool_7f050041 = 2131034177;

		// aapt resource value: 0x7f050042
		public static final int bool_7f050042 = 2131034178;

		// aapt resource value: 0x7f050047
		public static final int bool_7f050047 = 2131034183;

		// aapt resource value: 0x7f05004e
		public static final int bool_7f05004e = 2131034190;

		// aapt resource value: 0x7f05004f
		public static final int bool_7f05004f = 2131034191;

		// aapt resource value: 0x7f050050
		public static final int bool_7f050050 = 2131034192;

		// aapt resource value: 0x7f050121
		public static final int bool_7f050121 = 2131034401;

	}

	/**
	 * Several of these attribute ids reappear inside the styleable arrays below. Any change here
	 * must be made in both places, because the arrays hold their own copies of the numbers.
	 */
	public static final class AttrIds {

		// aapt resource value: 0x7f0300e8
		public static final int attr_7f0300e8 = 2130903272;

		// aapt resource value: 0x7f0300ea
		public static final int attr_7f0300ea = 2130903274;

		// aapt resource value: 0x7f0300eb
		public static final int attr_7f0300eb = 2130903275;

		// aapt resource value: 0x7f0300ec
		public static final int attr_7f0300ec = 2130903276;

		// aapt resource value: 0x7f0300ed
		public static final int attr_7f0300ed = 2130903277;

		// aapt resource value: 0x7f0300ee
		public static final int attr_7f0300ee = 2130903278;

		// aapt resource value: 0x7f0300ef
		public static final int attr_7f0300ef = 2130903279;

		// aapt resource value: 0x7f0300f1
		public static final int attr_7f0300f1 = 2130903281;

		// aapt resource value: 0x7f0300f3
		public static final int attr_7f0300f3 = 2130903283;

		// aapt resource value: 0x7f030339
		public static final int attr_7f030339 = 2130903865;

		// aapt resource value: 0x7f0303b7
		public static final int attr_7f0303b7 = 2130903991;

		// aapt resource value: 0x7f0303bb
		public static final int attr_7f0303bb = 2130903995;

		// aapt resource value: 0x7f0303bc
		public static final int attr_7f0303bc = 2130903996;

		// aapt resource value: 0x7f0303bd
		public static final int attr_7f0303bd = 2130903997;

		// aapt resource value: 0x7f0303c0
		public static final int attr_7f0303c0 = 2130904000;

		// aapt resource value: 0x7f0303c1
		public static final int attr_7f0303c1 = 2130904001;

		// aapt resource value: 0x7f0303c2
		public static final int attr_7f0303c2 = 2130904002;

		// aapt resource value: 0x7f03047e
		public static final int attr_7f03047e = 2130904190;

	}

	/**
	 * The ids form three runs: 0x7f0b0021 to 0x7f0b0026, 0x7f0b0133 to 0x7f0b0134, and 0x7f0b0191
	 * to 0x7f0b0197. Example: 0x7f0b0133 = 2130706432 + 0x0b0133 (721203) = 2131427635.
	 */
	public static final class LayoutIds {

		// aapt resource value: 0x7f0b0021
		public static final int layout_7f0b0021 = 2131427361;

		// aapt resource value: 0x7f0b0022
		public static final int layout_7f0b0022 = 2131427362;

		// aapt resource value: 0x7f0b0023
		public static final int layout_7f0b0023 = 2131427363;

		// aapt resource value: 0x7f0b0024
		public static final int layout_7f0b0024 = 2131427364;

		// aapt resource value: 0x7f0b0025
		public static final int layout_7f0b0025 = 2131427365;

		// aapt resource value: 0x7f0b0026
		public static final int layout_7f0b0026 = 2131427366;

		// aapt resource value: 0x7f0b0133
		public static final int layout_7f0b0133 = 2131427635;

		// aapt resource value: 0x7f0b0134
		public static final int layout_7f0b0134 = 2131427636;

		// aapt resource value: 0x7f0b0191
		public static final int layout_7f0b0191 = 2131427729;

		// aapt resource value: 0x7f0b0192
		public static final int layout_7f0b0192 = 2131427730;

		// aapt resource value: 0x7f0b0193
		public static final int layout_7f0b0193 = 2131427731;

		// aapt resource value: 0x7f0b0194
		public static final int layout_7f0b0194 = 2131427732;

		// aapt resource value: 0x7f0b0195
		public static final int layout_7f0b0195 = 2131427733;

		// aapt resource value: 0x7f0b0196
		public static final int layout_7f0b0196 = 2131427734;

		// aapt resource value: 0x7f0b0197
		public static final int layout_7f0b0197 = 2131427735;

	}

	/**
	 * The ids form two runs: 0x7f060051 to 0x7f060055, and 0x7f060067 to 0x7f060075. Example:
	 * 0x7f060051 = 2130706432 + 393297 = 2131099729.
	 */
	public static final class ColorIds {

		// aapt resource value: 0x7f060051
		public static final int color_7f060051 = 2131099729;

		// aapt resource value: 0x7f060052
		public static final int color_7f060052 = 2131099730;

		// aapt resource value: 0x7f060053
		public static final int color_7f060053 = 2131099731;

		// aapt resource value: 0x7f060054
		public static final int color_7f060054 = 2131099732;

		// aapt resource value: 0x7f060055
		public static final int color_7f060055 = 2131099733;

		// aapt resource value: 0x7f060067
		public static final int color_7f060067 = 2131099751;

		// aapt resource value: 0x7f060068
		public static final int color_7f060068 = 2131099752;

		// aapt resource value: 0x7f060069
		public static final int color_7f060069 = 2131099753;

		// aapt resource value: 0x7f06006a
		public static final int color_7f06006a = 2131099754;

		// aapt resource value: 0x7f06006b
		public static final int color_7f06006b = 2131099755;

		// aapt resource value: 0x7f06006c
		public static final int color_7f06006c = 2131099756;

		// aapt resource value: 0x7f06006d
		public static final int color_7f06006d = 2131099757;

		// aapt resource value: 0x7f06006e
		public static final int color_7f06006e = 2131099758;

		// aapt resource value: 0x7f06006f
		public static final int color_7f06006f = 2131099759;

		// aapt resource value: 0x7f060070
		public static final int color_7f060070 = 2131099760;

		// aapt resource value: 0x7f060071
		public static final int color_7f060071 = 2131099761;

		// aapt resource value: 0x7f060072
		public static final int color_7f060072 = 2131099762;

		// aapt resource value: 0x7f060073
		public static final int color_7f060073 = 2131099763;

		// aapt resource value: 0x7f060074
		public static final int color_7f060074 = 2131099764;

		// aapt resource value: 0x7f060075
		public static final int color_7f060075 = 2131099765;

	}

	/**
	 * Listed in ascending id order, with large gaps between entries. Largest: 0x7f080713 =
	 * 2130706432 + 0x080713 (526099) = 2131232531.
	 */
	public static final class DrawableIds {

		// aapt resource value: 0x7f08003d
		public static final int drawable_7f08003d = 2131230781;

		// aapt resource value: 0x7f08003f
		public static final int drawable_7f08003f = 2131230783;

		// aapt resource value: 0x7f080040
		public static final int drawable_7f080040 = 2131230784;

		// aapt resource value: 0x7f080046
		public static final int drawable_7f080046 = 2131230790;

		// aapt resource value: 0x7f080047
		public static final int drawable_7f080047 = 2131230791;

		// aapt resource value: 0x7f080054
		public static final int drawable_7f080054 = 2131230804;

		// aapt resource value: 0x7f080062
		public static final int drawable_7f080062 = 2131230818;

		// aapt resource value: 0x7f080063
		public static final int drawable_7f080063 = 2131230819;

		// aapt resource value: 0x7f080071
		public static final int drawable_7f080071 = 2131230833;

		// aapt resource value: 0x7f08009b
		public static final int drawable_7f08009b = 2131230875;

		// aapt resource value: 0x7f08009f
		public static final int drawable_7f08009f = 2131230879;

		// aapt resource value: 0x7f0800b0
		public static final int drawable_7f0800b0 = 2131230896;

		// aapt resource value: 0x7f0800b1
		public static final int drawable_7f0800b1 = 2131230897;

		// aapt resource value: 0x7f0800b8
		public static final int drawable_7f0800b8 = 2131230904;

		// aapt resource value: 0x7f0800bc
		public static final int drawable_7f0800bc = 2131230908;

		// aapt resource value: 0x7f0800c2
		public static final int drawable_7f0800c2 = 2131230914;

		// aapt resource value: 0x7f0800c4
		public static final int drawable_7f0800c4 = 2131230916;

		// aapt resource value: 0x7f0800c5
		public static final int drawable_7f0800c5 = 2131230917;

		// aapt resource value: 0x7f0800d5
		public static final int drawable_7f0800d5 = 2131230933;

		// aapt resource value: 0x7f0800d6
		public static final int drawable_7f0800d6 = 2131230934;

		// aapt resource value: 0x7f0800d8
		public static final int drawable_7f0800d8 = 2131230936;

		// aapt resource value: 0x7f0800d9
		public static final int drawable_7f0800d9 = 2131230937;

		// aapt resource value: 0x7f0800da
		public static final int drawable_7f0800da = 2131230938;

		// aapt resource value: 0x7f0800f0
		public static final int drawable_7f0800f0 = 2131230960;

		// aapt resource value: 0x7f0800f1
		public static final int drawable_7f0800f1 = 2131230961;

		// aapt resource value: 0x7f0800f2
		public static final int drawable_7f0800f2 = 2131230962;

		// aapt resource value: 0x7f08011d
		public static final int drawable_7f08011d = 2131231005;

		// aapt resource value: 0x7f080130
		public static final int drawable_7f080130 = 2131231024;

		// aapt resource value: 0x7f080134
		public static final int drawable_7f080134 = 2131231028;

		// aapt resource value: 0x7f080135
		public static final int drawable_7f080135 = 2131231029;

		// aapt resource value: 0x7f080138
		public static final int drawable_7f080138 = 2131231032;

		// aapt resource value: 0x7f080139
		public static final int drawable_7f080139 = 2131231033;

		// aapt resource value: 0x7f08013d
		public static final int drawable_7f08013d = 2131231037;

		// aapt resource value: 0x7f08015d
		public static final int drawable_7f08015d = 2131231069;

		// aapt resource value: 0x7f080179
		public static final int drawable_7f080179 = 2131231097;

		// aapt resource value: 0x7f0801b0
		public static final int drawable_7f0801b0 = 2131231152;

		// aapt resource value: 0x7f080257
		public static final int drawable_7f080257 = 2131231319;

		// aapt resource value: 0x7f080713
		public static final int drawable_7f080713 = 2131232531;

	}

	/**
	 * Only entries 0x0002 and 0x0004 of type 0x09 appear: 2131296258 and 2131296260.
	 */
	public static final class IdIds {

		// aapt resource value: 0x7f090002
		public static final int id_7f090002 = 2131296258;

		// aapt resource value: 0x7f090004
		public static final int id_7f090004 = 2131296260;

	}

	/**
	 * Three runs of type 0x0e: 0x7f0e00ef to 0x7f0e00f3, 0x7f0e015f to 0x7f0e0160, and 0x7f0e020e
	 * to 0x7f0e0212. 0x7f0e0313 stands alone.
	 */
	public static final class StyleIds {

		// aapt resource value: 0x7f0e00ef
		public static final int style_7f0e00ef = 2131624175;

		// aapt resource value: 0x7f0e00f0
		public static final int style_7f0e00f0 = 2131624176;

		// aapt resource value: 0x7f0e00f1
		public static final int style_7f0e00f1 = 2131624177;

		// aapt resource value: 0x7f0e00f2
		public static final int style_7f0e00f2 = 2131624178;

		// aapt resource value: 0x7f0e00f3
		public static final int style_7f0e00f3 = 2131624179;

		// aapt resource value: 0x7f0e015f
		public static final int style_7f0e015f = 2131624287;

		// aapt resource value: 0x7f0e0160
		public static final int style_7f0e0160 = 2131624288;

		// aapt resource value: 0x7f0e020e
		public static final int style_7f0e020e = 2131624462;

		// aapt resource value: 0x7f0e020f
		public static final int style_7f0e020f = 2131624463;

		// aapt resource value: 0x7f0e0210
		public static final int style_7f0e0210 = 2131624464;

		// aapt resource value: 0x7f0e0211
		public static final int style_7f0e0211 = 2131624465;

		// aapt resource value: 0x7f0e0212
		public static final int style_7f0e0212 = 2131624466;

		// aapt resource value: 0x7f0e0313
		public static final int style_7f0e0313 = 2131624723;

	}

	/**
	 * Each int[] lists attribute ids. Each int constant named array_attribute gives that
	 * attribute's position within its array, so adding, removing or reordering an element means
	 * renumbering every following index. Ids with top byte 0x01 belong to the android framework
	 * package, e.g. 16842931 = 0x010100b3. Arrays can hold attributes that have no AttrIds
	 * constant, such as 2130903280 (0x7f0300f0).
	 */
	public static final class StyleableIds {

		// aapt resource value: { 0x7f0303b7, 0x7f03047e }
		public static final int[] styleable_7f0303b7 = {
			2130903991, 2130904190
		};

		// aapt resource value: 0
		public static final int styleable_7f0303b7_7f0303b7 = 0;

		// aapt resource value: 1
		public static final int styleable_7f0303b7_7f03047e = 1;

		// aapt resource value: { 0x010100b3, 0x7f0303bb, 0x7f0303bc, 0x7f0303bd,
		// 0x7f0303c0, 0x7f0303c1, 0x7f0303c2 }
		public static final int[] styleable_010100b3 = {
			16842931,
			2130903995,
			2130903996,
			2130903997,
			2130904000,
			2130904001,
			2130904002
		};

		// aapt resource value: 0
		public static final int styleable_010100b3_010100b3 = 0;

		// aapt resource value: 1
		public static final int styleable_010100b3_7f0303bb = 1;

		// aapt resource value: 2
		public static final int styleable_010100b3_7f0303bc = 2;

		// aapt resource value: 3
		public static final int styleable_010100b3_7f0303bd = 3;

		// aapt resource value: 4
		public static final int styleable_010100b3_7f0303c0 = 4;

		// aapt resource value: 5
		public static final int styleable_010100b3_7f0303c1 = 5;

		// aapt resource value: 6
		public static final int styleable_010100b3_7f0303c2 = 6;

		// aapt resource value: { 0x7f0300ea, 0x7f0300eb, 0x7f0300ec, 0x7f0300ed,
		// 0x7f0300ee, 0x7f0300ef, 0x7f0300f0 }
		public static final int[] styleable_7f0300ea = {
			2130903274,
			2130903275,
			2130903276,
			2130903277,
			2130903278,
			2130903279,
			2130903280
		};

		// aapt resource value: 0
		public static final int styleable_7f0300ea_7f0300ea = 0;

		// aapt resource value: 1
		public static final int styleable_7f0300ea_7f0300eb = 1;

		// aapt resource value: 2
		public static final int styleable_7f0300ea_7f0300ec = 2;

		// aapt resource value: 3
		public static final int styleable_7f0300ea_7f0300ed = 3;

		// aapt resource value: 4
		public static final int styleable_7f0300ea_7f0300ee = 4;

		// aapt resource value: 5
		public static final int styleable_7f0300ea_7f0300ef = 5;

		// aapt resource value: 6
		public static final int styleable_7f0300ea_7f0300f0 = 6;

		// aapt resource value: { 0x01010532, 0x01010533, 0x0101053f, 0x0101056f,
		// 0x01010570, 0x7f0300e8, 0x7f0300f1, 0x7f0300f2, 0x7f0300f3, 0x7f030292 }
		public static final int[] styleable_01010532 = {
			16844082,
			16844083,
			16844095,
			16844143,
			16844144,
			2130903272,
			2130903281,
			2130903282,
			2130903283,
			2130903698
		};

		// aapt resource value: 0
		public static final int styleable_01010532_01010532 = 0;

		// aapt resource value: 1
		public static final int styleable_01010532_01010533 = 1;

		// aapt resource value: 2
		public static final int styleable_01010532_0101053f = 2;

		// aapt resource value: 3
		public static final int styleable_01010532_0101056f = 3;

		// aapt resource value: 4
		public static final int styleable_01010532_01010570 = 4;

		// aapt resource value: 5
		public static final int styleable_01010532_7f0300e8 = 5;

		// aapt resource value: 6
		public static final int styleable_01010532_7f0300f1 = 6;

		// aapt resource value: 7
		public static final int styleable_01010532_7f0300f2 = 7;

		// aapt resource value: 8
		public static final int styleable_01010532_7f0300f3 = 8;

		// aapt resource value: 9
		public static final int styleable_01010532_7f030292 = 9;

	}

}

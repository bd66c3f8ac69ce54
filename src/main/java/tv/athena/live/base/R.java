package tv.athena.live.base;

public final class R {
    public static final class attr {
        public static final int attr_7f0300e8 = 2130903272;
        public static final int attr_7f0300ea = 2130903274;
        public static final int attr_7f0300eb = 2130903275;
        public static final int attr_7f0300ec = 2130903276;
        public static final int attr_7f0300ed = 2130903277;
        public static final int attr_7f0300ee = 2130903278;
        public static final int attr_7f0300ef = 2130903279;
        public static final int attr_7f0300f1 = 2130903281;
        public static final int attr_7f0300f3 = 2130903283;
        public static final int attr_7f030339 = 2130903865;
        public static final int attr_7f0303b7 = 2130903991;
        public static final int attr_7f0303bb = 2130903995;
        public static final int attr_7f0303bc = 2130903996;
        public static final int attr_7f0303bd = 2130903997;
        public static final int attr_7f0303c0 = 2130904000;
        public static final int attr_7f0303c1 = 2130904001;
        public static final int attr_7f0303c2 = 2130904002;
        public static final int attr_7f03047e = 2130904190;
    }
    public static final class bool {
        public static final int bool_7f040000 = 2130968576;
    }
    public static final class color {
        public static final int color_7f050041 = 2131034177;
        public static final int color_7f050042 = 2131034178;
        public static final int color_7f050047 = 2131034183;
        public static final int color_7f05004e = 2131034190;
        public static final int color_7f05004f = 2131034191;
        public static final int color_7f050050 = 2131034192;
        public static final int color_7f050121 = 2131034401;
    }
    public static final class dimen {
        public static final int dimen_7f060051 = 2131099729;
        public static final int dimen_7f060052 = 2131099730;
        public static final int dimen_7f060053 = 2131099731;
        public static final int dimen_7f060054 = 2131099732;
        public static final int dimen_7f060055 = 2131099733;
        public static final int dimen_7f060067 = 2131099751;
        public static final int dimen_7f060068 = 2131099752;
        public static final int dimen_7f060069 = 2131099753;
        public static final int dimen_7f06006a = 2131099754;
        public static final int dimen_7f06006b = 2131099755;
        public static final int dimen_7f06006c = 2131099756;
        public static final int dimen_7f06006d = 2131099757;
        public static final int dimen_7f06006e = 2131099758;
        public static final int dimen_7f06006f = 2131099759;
        public static final int dimen_7f060070 = 2131099760;
        public static final int dimen_7f060071 = 2131099761;
        public static final int dimen_7f060072 = 2131099762;
        public static final int dimen_7f060073 = 2131099763;
        public static final int dimen_7f060074 = 2131099764;
        public static final int dimen_7f060075 = 2131099765;
    }
    public static final class drawable {
        public static final int drawable_7f070060 = 2131165280;
        public static final int drawable_7f070061 = 2131165281;
        public static final int drawable_7f070062 = 2131165282;
        public static final int drawable_7f070063 = 2131165283;
        public static final int drawable_7f070064 = 2131165284;
        public static final int drawable_7f070065 = 2131165285;
        public static final int drawable_7f070066 = 2131165286;
        public static final int drawable_7f070067 = 2131165287;
        public static final int drawable_7f070069 = 2131165289;
        public static final int drawable_7f07006a = 2131165290;
        public static final int drawable_7f07006b = 2131165291;
        public static final int drawable_7f07006c = 2131165292;
    }
    public static final class id {
        public static final int id_7f08003d = 2131230781;
        public static final int id_7f08003f = 2131230783;
        public static final int id_7f080040 = 2131230784;
        public static final int id_7f080046 = 2131230790;
        public static final int id_7f080047 = 2131230791;
        public static final int id_7f080054 = 2131230804;
        public static final int id_7f080062 = 2131230818;
        public static final int id_7f080063 = 2131230819;
        public static final int id_7f080071 = 2131230833;
        public static final int id_7f08009b = 2131230875;
        public static final int id_7f08009f = 2131230879;
        public static final int id_7f0800b0 = 2131230896;
        public static final int id_7f0800b1 = 2131230897;
        public static final int id_7f0800b8 = 2131230904;
        public static final int id_7f0800bc = 2131230908;
        public static final int id_7f0800c2 = 2131230914;
        public static final int id_7f0800c4 = 2131230916;
        public static final int id_7f0800c5 = 2131230917;
        public static final int id_7f0800d5 = 2131230933;
        public static final int id_7f0800d6 = 2131230934;
        public static final int id_7f0800d8 = 2131230936;
        public static final int id_7f0800d9 = 2131230937;
        public static final int id_7f0800da = 2131230938;
        public static final int id_7f0800f0 = 2131230960;
        public static final int id_7f0800f1 = 2131230961;
        public static final int id_7f0800f2 = 2131230962;
        public static final int id_7f08011d = 2131231005;
        public static final int id_7f080130 = 2131231024;
        public static final int id_7f080134 = 2131231028;
        public static final int id_7f080135 = 2131231029;
        public static final int id_7f080138 = 2131231032;
        public static final int id_7f080139 = 2131231033;
        public static final int id_7f08013d = 2131231037;
        public static final int id_7f08015d = 2131231069;
        public static final int id_7f080179 = 2131231097;
        public static final int id_7f0801b0 = 2131231152;
        public static final int id_7f080257 = 2131231319;
        public static final int id_7f080713 = 2131232531;
    }
    public static final class integer {
        public static final int integer_7f090002 = 2131296258;
        public static final int integer_7f090004 = 2131296260;
    }
    public static final class layout {
        public static final int layout_7f0b0021 = 2131427361;
        public static final int layout_7f0b0022 = 2131427362;
        public static final int layout_7f0b0023 = 2131427363;
        public static final int layout_7f0b0024 = 2131427364;
        public static final int layout_7f0b0025 = 2131427365;
        public static final int layout_7f0b0026 = 2131427366;
        public static final int layout_7f0b0133 = 2131427635;
        public static final int layout_7f0b0134 = 2131427636;
        public static final int layout_7f0b0191 = 2131427729;
        public static final int layout_7f0b0192 = 2131427730;
        public static final int layout_7f0b0193 = 2131427731;
        public static final int layout_7f0b0194 = 2131427732;
        public static final int layout_7f0b0195 = 2131427733;
        public static final int layout_7f0b0196 = 2131427734;
        public static final int layout_7f0b0197 = 2131427735;
    }
    public static final class string {
        public static final int string_7f0d004f = 2131558479;
    }
    public static final class style {
        public static final int style_7f0e00ef = 2131624175;
        public static final int style_7f0e00f0 = 2131624176;
        public static final int style_7f0e00f1 = 2131624177;
        public static final int style_7f0e00f2 = 2131624178;
        public static final int style_7f0e00f3 = 2131624179;
        public static final int style_7f0e015f = 2131624287;
        public static final int style_7f0e0160 = 2131624288;
        public static final int style_7f0e020e = 2131624462;
        public static final int style_7f0e020f = 2131624463;
        public static final int style_7f0e0210 = 2131624464;
        public static final int style_7f0e0211 = 2131624465;
        public static final int style_7f0e0212 = 2131624466;
        public static final int style_7f0e0313 = 2131624723;
    }
    public static final class styleable {
        public static final int[] styleable_7f0300ea = {2130903274, 2130903275, 2130903276, 2130903277, 2130903278,
                2130903279, 2130903280};
        public static final int styleable_7f0300ea_0 = 0;
        public static final int styleable_7f0300ea_1 = 1;
        public static final int styleable_7f0300ea_2 = 2;
        public static final int styleable_7f0300ea_3 = 3;
        public static final int styleable_7f0300ea_4 = 4;
        public static final int styleable_7f0300ea_5 = 5;
        public static final int styleable_7f0300ea_6 = 6;
        public static final int[] styleable_01010532 = {16844082, 16844083, 16844095, 16844143, 16844144,
                2130903272, 2130903281, 2130903282, 2130903283, 2130903698};
        public static final int styleable_01010532_0 = 0;
        public static final int styleable_01010532_1 = 1;
        public static final int styleable_01010532_2 = 2;
        public static final int styleable_01010532_3 = 3;
        public static final int styleable_01010532_4 = 4;
        public static final int styleable_01010532_5 = 5;
        public static final int styleable_01010532_6 = 6;
        public static final int styleable_01010532_7 = 7;
        public static final int styleable_01010532_8 = 8;
        public static final int styleable_01010532_9 = 9;
        public static final int[] styleable_7f0303b7 = {2130903991, 2130904190};
        public static final int styleable_7f0303b7_0 = 0;
        public static final int styleable_7f0303b7_1 = 1;
        public static final int[] styleable_010100b3 = {16842931, 2130903995, 2130903996, 2130903997, 2130904000,
                2130904001, 2130904002};
        public static final int styleable_010100b3_0 = 0;
        public static final int styleable_010100b3_1 = 1;
        public static final int styleable_010100b3_2 = 2;
        public static final int styleable_010100b3_3 = 3;
        public static final int styleable_010100b3_4 = 4;
        public static final int styleable_010100b3_5 = 5;
        public static final int styleable_010100b3_6 = 6;
    }
}

/*
 * Holds resource ids as mutable static ints, grouped by kind in nested classes, and rewrites their
 * top byte in place with a key-derived XOR mask. apply is the entry point. It derives the mask,
 * calls the unmaskGroup methods, each covering every field of one id class, then XORs every entry
 * of the five StyleableAttrs arrays. The applied flag turns later calls into no-ops. Code reading
 * ids before apply sees the stored values and afterwards the XORed ones, while the low 24 bits are
 * identical in both.
 */
package auth.res;

/**
 * 资源解混淆工具类
 */
public final class ResourceUnmasker {

    /**
     * Public and mutable. Because XOR undoes itself, clearing this and calling apply again with
     * the same key returns every id to its stored value: 0x7f040001 ^ 0x01000000 ^ 0x01000000 =
     * 0x7f040001.
     */
    public static boolean applied = false;

    public static void reservedStepD(int key) {
    }

    /**
     * Must run before any id or styleable array is read for use. The flag is set before rewriting
     * starts, so a second call, even with a different key, changes nothing.
     */
    public static void apply(int key) {
        if (applied) return;
        applied = true;
        // 由密钥得出资源ID高8位的异或掩码
        int mask = (key ^ 0x7F) << 24;
        // Only the low 8 bits of key reach the top byte; higher bits are shifted out. Key 0x7E
        // gives mask 0x01000000, which turns 0x7f040001 into 0x7e040001. Key 0x7F gives mask 0 and
        // leaves every id unchanged. The group calls touch disjoint fields, so their order does
        // not matter.
        unmaskGroupD(mask);
        unmaskGroupF(mask);
        unmaskGroupG(mask);
        unmaskGroupH(mask);
        unmaskGroupK(mask);
        unmaskGroupL(mask);
        unmaskGroupN(mask);
        unmaskGroupS(mask);
        unmaskGroupT(mask);
        // Array entries get the same mask as the single ids, so attrGroupE[0] still matches
        // AttrIds.attrIdC after apply. The attrIndex fields are positions, not ids, and are left
        // alone.
        for (int i = 0; i < StyleableAttrs.attrGroupA.length; i++) {
            StyleableAttrs.attrGroupA[i] ^= mask;
        }
        for (int i = 0; i < StyleableAttrs.attrGroupE.length; i++) {
            StyleableAttrs.attrGroupE[i] ^= mask;
        }
        for (int i = 0; i < StyleableAttrs.attrGroupL.length; i++) {
            StyleableAttrs.attrGroupL[i] ^= mask;
        }
        for (int i = 0; i < StyleableAttrs.attrGroupW.length; i++) {
            StyleableAttrs.attrGroupW[i] ^= mask;
        }
        for (int i = 0; i < StyleableAttrs.attrGroupJ.length; i++) {
            StyleableAttrs.attrGroupJ[i] ^= mask;
        }
    }

    public static void reservedStepB(int key) {
    }

    /**
     * Masks all twelve AttrIds fields once each. A field added to AttrIds without a line here
     * would keep its stored top byte while the others change.
     */
    public static void unmaskGroupD(int mask) {
        AttrIds.attrIdA ^= mask;
        AttrIds.attrIdB ^= mask;
        AttrIds.attrIdC ^= mask;
        AttrIds.attrIdD ^= mask;
        AttrIds.attrIdE ^= mask;
        AttrIds.attrIdF ^= mask;
        AttrIds.attrIdG ^= mask;
        AttrIds.attrIdH ^= mask;
        AttrIds.attrIdI ^= mask;
        AttrIds.attrIdJ ^= mask;
        AttrIds.attrIdK ^= mask;
        AttrIds.attrIdL ^= mask;
    }

    /**
     * Masks all four AnimIds fields; new AnimIds fields need a line here too.
     */
    public static void unmaskGroupF(int mask) {
        AnimIds.animIdA ^= mask;
        AnimIds.animIdB ^= mask;
        AnimIds.animIdC ^= mask;
        AnimIds.animIdD ^= mask;
    }

    /**
     * Masks all 22 DimenIds fields, dimenIdA through dimenIdV.
     */
    public static void unmaskGroupG(int mask) {
        DimenIds.dimenIdA ^= mask;
        DimenIds.dimenIdB ^= mask;
        DimenIds.dimenIdC ^= mask;
        DimenIds.dimenIdD ^= mask;
        DimenIds.dimenIdE ^= mask;
        DimenIds.dimenIdF ^= mask;
        DimenIds.dimenIdG ^= mask;
        DimenIds.dimenIdH ^= mask;
        DimenIds.dimenIdI ^= mask;
        DimenIds.dimenIdJ ^= mask;
        DimenIds.dimenIdK ^= mask;
        DimenIds.dimenIdL ^= mask;
        DimenIds.dimenIdM ^= mask;
        DimenIds.dimenIdN ^= mask;
        DimenIds.dimenIdO ^= mask;
        DimenIds.dimenIdP ^= mask;
        DimenIds.dimenIdQ ^= mask;
        DimenIds.dimenIdR ^= mask;
        DimenIds.dimenIdS ^= mask;
        DimenIds.dimenIdT ^= mask;
        DimenIds.dimenIdU ^= mask;
        DimenIds.dimenIdV ^= mask;
    }

    public static void reservedStepW(int key) {
    }

    /**
     * Masks all twelve DrawableIds fields.
     */
    public static void unmaskGroupH(int mask) {
        DrawableIds.drawableIdA ^= mask;
        DrawableIds.drawableIdB ^= mask;
        DrawableIds.drawableIdC ^= mask;
        DrawableIds.drawableIdD ^= mask;
        DrawableIds.drawableIdE ^= mask;
        DrawableIds.drawableIdF ^= mask;
        DrawableIds.drawableIdG ^= mask;
        DrawableIds.drawableIdH ^= mask;
        DrawableIds.drawableIdI ^= mask;
        DrawableIds.drawableIdJ ^= mask;
        DrawableIds.drawableIdK ^= mask;
        DrawableIds.drawableIdL ^= mask;
    }

    public static void reservedStepK(int key) {
    }

    /**
     * Masks all 67 LayoutIds fields in declaration order, layoutIdA through layoutIdO0. This list
     * has to be kept in step with LayoutIds by hand.
     */
    public static void unmaskGroupK(int mask) {
        LayoutIds.layoutIdA ^= mask;
        LayoutIds.layoutIdB ^= mask;
        LayoutIds.layoutIdC ^= mask;
        LayoutIds.layoutIdD ^= mask;
        LayoutIds.layoutIdE ^= mask;
        LayoutIds.layoutIdF ^= mask;
        LayoutIds.layoutIdG ^= mask;
        LayoutIds.layoutIdH ^= mask;
        LayoutIds.layoutIdI ^= mask;
        LayoutIds.layoutIdJ ^= mask;
        LayoutIds.layoutIdK ^= mask;
        LayoutIds.layoutIdL ^= mask;
        LayoutIds.layoutIdM ^= mask;
        LayoutIds.layoutIdN ^= mask;
        LayoutIds.layoutIdO ^= mask;
        LayoutIds.layoutIdP ^= mask;
        LayoutIds.layoutIdQ ^= mask;
        LayoutIds.layoutIdR ^= mask;
        LayoutIds.layoutIdS ^= mask;
        LayoutIds.layoutIdT ^= mask;
        LayoutIds.layoutIdU ^= mask;
        LayoutIds.layoutIdV ^= mask;
        LayoutIds.layoutIdW ^= mask;
        LayoutIds.layoutIdX ^= mask;
        LayoutIds.layoutIdY ^= mask;
        LayoutIds.layoutIdZ ^= mask;
        LayoutIds.layoutIdCapA ^= mask;
        LayoutIds.layoutIdCapB ^= mask;
        LayoutIds.layoutIdCapC ^= mask;
        LayoutIds.layoutIdCapD ^= mask;
        LayoutIds.layoutIdCapE ^= mask;
        LayoutIds.layoutIdCapF ^= mask;
        LayoutIds.layoutIdCapG ^= mask;
        LayoutIds.layoutIdCapH ^= mask;
        LayoutIds.layoutIdCapI ^= mask;
        LayoutIds.layoutIdCapJ ^= mask;
        LayoutIds.layoutIdCapK ^= mask;
        LayoutIds.layoutIdCapL ^= mask;
        LayoutIds.layoutIdCapM ^= mask;
        LayoutIds.layoutIdCapN ^= mask;
        LayoutIds.layoutIdCapO ^= mask;
        LayoutIds.layoutIdCapP ^= mask;
        LayoutIds.layoutIdCapQ ^= mask;
        LayoutIds.layoutIdCapR ^= mask;
        LayoutIds.layoutIdCapS ^= mask;
        LayoutIds.layoutIdCapT ^= mask;
        LayoutIds.layoutIdCapU ^= mask;
        LayoutIds.layoutIdCapV ^= mask;
        LayoutIds.layoutIdCapW ^= mask;
        LayoutIds.layoutIdCapX ^= mask;
        LayoutIds.layoutIdCapY ^= mask;
        LayoutIds.layoutIdCapZ ^= mask;
        LayoutIds.layoutIdA0 ^= mask;
        LayoutIds.layoutIdB0 ^= mask;
        LayoutIds.layoutIdC0 ^= mask;
        LayoutIds.layoutIdD0 ^= mask;
        LayoutIds.layoutIdE0 ^= mask;
        LayoutIds.layoutIdF0 ^= mask;
        LayoutIds.layoutIdG0 ^= mask;
        LayoutIds.layoutIdH0 ^= mask;
        LayoutIds.layoutIdI0 ^= mask;
        LayoutIds.layoutIdJ0 ^= mask;
        LayoutIds.layoutIdK0 ^= mask;
        LayoutIds.layoutIdL0 ^= mask;
        LayoutIds.layoutIdM0 ^= mask;
        LayoutIds.layoutIdN0 ^= mask;
        LayoutIds.layoutIdO0 ^= mask;
    }

    public static void reservedStepJ(int key) {
    }

    /**
     * Masks the seven ColorIds fields.
     */
    public static void unmaskGroupN(int mask) {
        ColorIds.colorIdA ^= mask;
        ColorIds.colorIdB ^= mask;
        ColorIds.colorIdC ^= mask;
        ColorIds.colorIdD ^= mask;
        ColorIds.colorIdE ^= mask;
        ColorIds.colorIdF ^= mask;
        ColorIds.colorIdG ^= mask;
    }

    public static void reservedStepX(int key) {
    }

    /**
     * Masks the seven StringIds fields.
     */
    public static void unmaskGroupT(int mask) {
        StringIds.stringIdA ^= mask;
        StringIds.stringIdB ^= mask;
        StringIds.stringIdC ^= mask;
        StringIds.stringIdD ^= mask;
        StringIds.stringIdE ^= mask;
        StringIds.stringIdF ^= mask;
        StringIds.stringIdG ^= mask;
    }

    /**
     * Targets LayoutIdBlock, not LayoutIds; its single field is masked here.
     */
    public static void unmaskGroupL(int mask) {
        LayoutIdBlock.layoutBlockIdA ^= mask;
    }

    public static void reservedStepQ(int key) {
    }

    /**
     * Masks the single StyleIds field.
     */
    public static void unmaskGroupS(int mask) {
        StyleIds.styleIdA ^= mask;
    }

    public static void reservedStepS(int key) {
    }

    public static void reservedStepF(int key) {
    }

    public static void reservedStepN(int key) {
    }

    public static void reservedStepR(int key) {
    }

    public static void reservedStepV(int key) {
    }

    public static void reservedStepP(int key) {
    }

    /**
     * Each int[] is followed by index fields giving positions within it; attrIndexCapI = 11
     * selects the last of attrGroupW's twelve entries. apply never changes array lengths or index
     * values, so the indexes stay valid.
     */
    public static class StyleableAttrs {
        /**
         * Three entries addressed by attrIndexB to attrIndexD (0 to 2). Its first entry starts
         * equal to AttrIds.attrIdA.
         */
        public static int[] attrGroupA = {0x7f040001, 0x0101031f, 0x010101a5};
        public static int attrIndexB = 0;
        public static int attrIndexC = 1;
        public static int attrIndexD = 2;
        /**
         * Six entries addressed by attrIndexF to attrIndexKk. They start equal to AttrIds.attrIdC
         * through attrIdH, in order.
         */
        public static int[] attrGroupE = {0x7f040003, 0x7f040004, 0x7f040005, 0x7f040006, 0x7f040007, 0x7f040008};
        public static int attrIndexF = 0;
        public static int attrIndexG = 1;
        public static int attrIndexH = 2;
        public static int attrIndexI = 3;
        public static int attrIndexJ = 4;
        public static int attrIndexKk = 5;
        /**
         * Ten entries addressed by attrIndexM to attrIndexV. Positions 5 to 9 start equal to
         * AttrIds.attrIdB and attrIdI through attrIdL.
         */
        public static int[] attrGroupL = {
            0x01010532, 0x0101053f, 0x01010570, 0x01010533,
            0x0101056f, 0x7f040002, 0x7f040009, 0x7f04000a,
            0x7f04000b, 0x7f04000c
        };
        public static int attrIndexM = 0;
        public static int attrIndexN = 1;
        public static int attrIndexO = 2;
        public static int attrIndexP = 3;
        public static int attrIndexQ = 4;
        public static int attrIndexR = 5;
        public static int attrIndexS = 6;
        public static int attrIndexT = 7;
        public static int attrIndexU = 8;
        public static int attrIndexV = 9;
        /**
         * Twelve entries addressed by attrIndexX through attrIndexCapI (0 to 11); none of them
         * matches an AttrIds field.
         */
        public static int[] attrGroupW = {
            0x0101020b, 0x010101a2, 0x010101a3, 0x0101019e,
            0x01010512, 0x01010513, 0x010101a4, 0x0101019d,
            0x01010510, 0x01010511, 0x01010201, 0x010101a1
        };
        public static int attrIndexX = 0;
        public static int attrIndexY = 1;
        public static int attrIndexZ = 2;
        public static int attrIndexCapA = 3;
        public static int attrIndexCapB = 4;
        public static int attrIndexCapC = 5;
        public static int attrIndexCapD = 6;
        public static int attrIndexCapE = 7;
        public static int attrIndexCapF = 8;
        public static int attrIndexCapG = 9;
        public static int attrIndexCapH = 10;
        public static int attrIndexCapI = 11;
        /**
         * Two entries addressed by attrIndexK and attrIndexL. The first has the same stored value
         * as attrGroupA's last entry, and both get the same mask, so they stay equal.
         */
        public static int[] attrGroupJ = {0x010101a5, 0x01010514};
        public static int attrIndexK = 0;
        public static int attrIndexL = 1;
    }

    public static void reservedStepC(int key) {
    }

    public static class ReservedJ {
    }

    /**
     * Stored values run consecutively from 0x7f040001 to 0x7f04000c. The low 24 bits never change,
     * so this order holds before and after apply.
     */
    public static class AttrIds {
        public static int attrIdA = 0x7f040001;
        public static int attrIdB = 0x7f040002;
        public static int attrIdC = 0x7f040003;
        public static int attrIdD = 0x7f040004;
        public static int attrIdE = 0x7f040005;
        public static int attrIdF = 0x7f040006;
        public static int attrIdG = 0x7f040007;
        public static int attrIdH = 0x7f040008;
        public static int attrIdI = 0x7f040009;
        public static int attrIdJ = 0x7f04000a;
        public static int attrIdK = 0x7f04000b;
        public static int attrIdL = 0x7f04000c;
    }

    public static class ReservedP {
    }

    public static class ReservedO {
    }

    public static class ReservedE {
    }

    public static class ReservedC {
    }

    public static class ReservedA {
    }

    public static class ReservedI {
    }

    public static class ReservedQ {
    }

    public static class ReservedR {
    }

    public static class ReservedM {
    }

    public static class ReservedV {
    }

    /**
     * Four consecutive stored values; unmaskGroupF is the only code here that rewrites them.
     */
    public static class AnimIds {
        public static int animIdA = 0x7f060001;
        public static int animIdB = 0x7f060002;
        public static int animIdC = 0x7f060003;
        public static int animIdD = 0x7f060004;
    }

    /**
     * Seven consecutive stored values, masked by unmaskGroupN.
     */
    public static class ColorIds {
        public static int colorIdA = 0x7f0e0001;
        public static int colorIdB = 0x7f0e0002;
        public static int colorIdC = 0x7f0e0003;
        public static int colorIdD = 0x7f0e0004;
        public static int colorIdE = 0x7f0e0005;
        public static int colorIdF = 0x7f0e0006;
        public static int colorIdG = 0x7f0e0007;
    }

    /**
     * 22 consecutive stored values, 0x7f070001 to 0x7f070016.
     */
    public static class DimenIds {
        public static int dimenIdA = 0x7f070001;
        public static int dimenIdB = 0x7f070002;
        public static int dimenIdC = 0x7f070003;
        public static int dimenIdD = 0x7f070004;
        public static int dimenIdE = 0x7f070005;
        public static int dimenIdF = 0x7f070006;
        public static int dimenIdG = 0x7f070007;
        public static int dimenIdH = 0x7f070008;
        public static int dimenIdI = 0x7f070009;
        public static int dimenIdJ = 0x7f07000a;
        public static int dimenIdK = 0x7f07000b;
        public static int dimenIdL = 0x7f07000c;
        public static int dimenIdM = 0x7f07000d;
        public static int dimenIdN = 0x7f07000e;
        public static int dimenIdO = 0x7f07000f;
        public static int dimenIdP = 0x7f070010;
        public static int dimenIdQ = 0x7f070011;
        public static int dimenIdR = 0x7f070012;
        public static int dimenIdS = 0x7f070013;
        public static int dimenIdT = 0x7f070014;
        public static int dimenIdU = 0x7f070015;
        public static int dimenIdV = 0x7f070016;
    }

    /**
     * Twelve consecutive stored values, masked by unmaskGroupH.
     */
    public static class DrawableIds {
        public static int drawableIdA = 0x7f080001;
        public static int drawableIdB = 0x7f080002;
        public static int drawableIdC = 0x7f080003;
        public static int drawableIdD = 0x7f080004;
        public static int drawableIdE = 0x7f080005;
        public static int drawableIdF = 0x7f080006;
        public static int drawableIdG = 0x7f080007;
        public static int drawableIdH = 0x7f080008;
        public static int drawableIdI = 0x7f080009;
        public static int drawableIdJ = 0x7f08000a;
        public static int drawableIdK = 0x7f08000b;
        public static int drawableIdL = 0x7f08000c;
    }

    public static class ReservedB {
    }

    public static class ReservedW {
    }

    /**
     * Bits 16 to 23 of its value hold 0x0c, while every LayoutIds field holds 0x0b there. The two
     * classes never share a value, before or after apply.
     */
    public static class LayoutIdBlock {
        public static int layoutBlockIdA = 0x7f0c0001;
    }

    /**
     * Seven consecutive stored values, masked by unmaskGroupT.
     */
    public static class StringIds {
        public static int stringIdA = 0x7f150001;
        public static int stringIdB = 0x7f150002;
        public static int stringIdC = 0x7f150003;
        public static int stringIdD = 0x7f150004;
        public static int stringIdE = 0x7f150005;
        public static int stringIdF = 0x7f150006;
        public static int stringIdG = 0x7f150007;
    }

    /**
     * Single value, masked by unmaskGroupS.
     */
    public static class StyleIds {
        public static int styleIdA = 0x7f140001;
    }

    /**
     * 67 consecutive stored values, 0x7f0b0001 to 0x7f0b0043. The names run A to Z, CapA to CapZ,
     * then A0 to O0, the same order unmaskGroupK walks.
     */
    public static class LayoutIds {
        public static int layoutIdA = 0x7f0b0001;
        public static int layoutIdB = 0x7f0b0002;
        public static int layoutIdC = 0x7f0b0003;
        public static int layoutIdD = 0x7f0b0004;
        public static int layoutIdE = 0x7f0b0005;
        public static int layoutIdF = 0x7f0b0006;
        public static int layoutIdG = 0x7f0b0007;
        public static int layoutIdH = 0x7f0b0008;
        public static int layoutIdI = 0x7f0b0009;
        public static int layoutIdJ = 0x7f0b000a;
        public static int layoutIdK = 0x7f0b000b;
        public static int layoutIdL = 0x7f0b000c;
        public static int layoutIdM = 0x7f0b000d;
        public static int layoutIdN = 0x7f0b000e;
        public static int layoutIdO = 0x7f0b000f;
        public static int layoutIdP = 0x7f0b0010;
        public static int layoutIdQ = 0x7f0b0011;
        public static int layoutIdR = 0x7f0b0012;
        public static int layoutIdS = 0x7f0b0013;
        public static int layoutIdT = 0x7f0b0014;
        public static int layoutIdU = 0x7f0b0015;
        public static int layoutIdV = 0x7f0b0016;
        public static int layoutIdW = 0x7f0b0017;
        public static int layoutIdX = 0x7f0b0018;
        public static int layoutIdY = 0x7f0b0019;
        public static int layoutIdZ = 0x7f0b001a;
        public static int layoutIdCapA = 0x7f0b001b;
        public static int layoutIdCapB = 0x7f0b001c;
        public static int layoutIdCapC = 0x7f0b001d;
        public static int layoutIdCapD = 0x7f0b001e;
        public static int layoutIdCapE = 0x7f0b001f;
        public static int layoutIdCapF = 0x7f0b0020;
        public static int layoutIdCapG = 0x7f0b0021;
        public static int layoutIdCapH = 0x7f0b0022;
        public static int layoutIdCapI = 0x7f0b0023;
        public static int layoutIdCapJ = 0x7f0b0024;
        public static int layoutIdCapK = 0x7f0b0025;
        public static int layoutIdCapL = 0x7f0b0026;
        public static int layoutIdCapM = 0x7f0b0027;
        public static int layoutIdCapN = 0x7f0b0028;
        public static int layoutIdCapO = 0x7f0b0029;
        public static int layoutIdCapP = 0x7f0b002a;
        public static int layoutIdCapQ = 0x7f0b002b;
        public static int layoutIdCapR = 0x7f0b002c;
        public static int layoutIdCapS = 0x7f0b002d;
        public static int layoutIdCapT = 0x7f0b002e;
        public static int layoutIdCapU = 0x7f0b002f;
        public static int layoutIdCapV = 0x7f0b0030;
        public static int layoutIdCapW = 0x7f0b0031;
        public static int layoutIdCapX = 0x7f0b0032;
        public static int layoutIdCapY = 0x7f0b0033;
        public static int layoutIdCapZ = 0x7f0b0034;
        public static int layoutIdA0 = 0x7f0b0035;
        public static int layoutIdB0 = 0x7f0b0036;
        public static int layoutIdC0 = 0x7f0b0037;
        public static int layoutIdD0 = 0x7f0b0038;
        public static int layoutIdE0 = 0x7f0b0039;
        public static int layoutIdF0 = 0x7f0b003a;
        public static int layoutIdG0 = 0x7f0b003b;
        public static int layoutIdH0 = 0x7f0b003c;
        public static int layoutIdI0 = 0x7f0b003d;
        public static int layoutIdJ0 = 0x7f0b003e;
        public static int layoutIdK0 = 0x7f0b003f;
        public static int layoutIdL0 = 0x7f0b0040;
        public static int layoutIdM0 = 0x7f0b0041;
        public static int layoutIdN0 = 0x7f0b0042;
        public static int layoutIdO0 = 0x7f0b0043;
    }
}

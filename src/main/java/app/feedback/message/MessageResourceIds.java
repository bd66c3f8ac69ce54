/*
 * Groups int constants into nested holder classes with no methods, and callers read the fields
 * directly. Every field is static final, so the int values are inlined into calling classes at
 * compile time, and a changed value reaches a caller only after that caller is rebuilt.
 * StyleableAttrIds pairs each int[] table with int constants counting 0 up to the table's last
 * position. Several FeatureAttrIds values reappear as entries in those tables, so the two classes
 * must be edited together.
 */
package app.feedback.message;

public final class MessageResourceIds
{
    /**
     * a to e run consecutively from 2131624175 to 2131624179, while f and g jump to 2131624287 and
     * 2131624288, so a new value cannot be derived from the last letter plus one.
     */
    public static final class XmlResIds
    {
        public static final int a = 2131624175;

        public static final int b = 2131624176;

        public static final int c = 2131624177;

        public static final int d = 2131624178;

        public static final int e = 2131624179;

        public static final int f = 2131624287;

        public static final int g = 2131624288;
    }

    /**
     * a stands alone at 2131427358, then b to g follow consecutively from 2131427361 to
     * 2131427366.
     */
    public static final class AnimResIds
    {
        public static final int a = 2131427358;

        public static final int b = 2131427361;

        public static final int c = 2131427362;

        public static final int d = 2131427363;

        public static final int e = 2131427364;

        public static final int f = 2131427365;

        public static final int g = 2131427366;
    }

    /**
     * Only a and b are adjacent (2131034177, 2131034178), and d skips 2131034191 after c, so the
     * letters do not mark consecutive values.
     */
    public static final class LayoutAttrIds
    {
        public static final int a = 2131034177;

        public static final int b = 2131034178;

        public static final int c = 2131034190;

        public static final int d = 2131034192;
    }

    /**
     * Every value here also sits inside a StyleableAttrIds table: a at a[3], b at o[5], c to h at
     * g[0] to g[5], i to k at o[6] to o[8], and l at o[9]. Changing one without its table entry
     * leaves the two out of step.
     */
    public static final class FeatureAttrIds
    {
        public static final int a = 2130903084;

        public static final int b = 2130903272;

        public static final int c = 2130903274;

        public static final int d = 2130903275;

        public static final int e = 2130903276;

        public static final int f = 2130903277;

        public static final int g = 2130903278;

        public static final int h = 2130903279;

        /**
         * i skips 2130903280, although StyleableAttrIds.g holds that value at position 6.
         */
        public static final int i = 2130903281;

        public static final int j = 2130903282;

        public static final int k = 2130903283;

        public static final int l = 2130903698;
    }

    public static final class MenuResIds
    {
        public static final int a = 2131558479;
    }

    public static final class RawResIds
    {
        public static final int a = 2131296260;
    }

    /**
     * Names run a to z, then A to Z, then a0 onward. Java field names are case-sensitive, so a
     * (2131230738) and A (2131230764) are separate fields.
     */
    public static final class IconResIds
    {
        public static final int a = 2131230738;

        public static final int b = 2131230739;

        public static final int c = 2131230740;

        public static final int d = 2131230741;

        public static final int e = 2131230742;

        public static final int f = 2131230743;

        public static final int g = 2131230744;

        public static final int h = 2131230745;

        public static final int i = 2131230746;

        public static final int j = 2131230747;

        public static final int k = 2131230748;

        public static final int l = 2131230749;

        public static final int m = 2131230750;

        public static final int n = 2131230751;

        public static final int o = 2131230752;

        public static final int p = 2131230753;

        public static final int q = 2131230754;

        public static final int r = 2131230755;

        public static final int s = 2131230756;

        public static final int t = 2131230757;

        public static final int u = 2131230758;

        public static final int v = 2131230759;

        public static final int w = 2131230760;

        public static final int x = 2131230761;

        public static final int y = 2131230762;

        public static final int z = 2131230763;

        public static final int A = 2131230764;

        public static final int B = 2131230765;

        public static final int C = 2131230766;

        public static final int D = 2131230767;

        public static final int E = 2131230768;

        public static final int F = 2131230769;

        public static final int G = 2131230770;

        public static final int H = 2131230781;

        public static final int I = 2131230783;

        public static final int J = 2131230784;

        public static final int K = 2131230790;

        public static final int L = 2131230791;

        public static final int M = 2131230804;

        public static final int N = 2131230818;

        public static final int O = 2131230833;

        public static final int P = 2131230854;

        public static final int Q = 2131230879;

        public static final int R = 2131230896;

        public static final int S = 2131230897;

        public static final int T = 2131230904;

        public static final int U = 2131230908;

        public static final int V = 2131230916;

        public static final int W = 2131230917;

        public static final int X = 2131230934;

        public static final int Y = 2131230936;

        public static final int Z = 2131230937;

        /**
         * After Z the names take a trailing 0, and values keep rising from Z's 2131230937 through
         * o0's 2131231033.
         */
        public static final int a0 = 2131230938;

        public static final int b0 = 2131230961;

        public static final int c0 = 2131230962;

        public static final int d0 = 2131231015;

        public static final int e0 = 2131231016;

        public static final int f0 = 2131231017;

        public static final int g0 = 2131231018;

        public static final int h0 = 2131231022;

        public static final int i0 = 2131231024;

        public static final int j0 = 2131231025;

        public static final int k0 = 2131231026;

        public static final int l0 = 2131231028;

        public static final int m0 = 2131231029;

        public static final int n0 = 2131231032;

        public static final int o0 = 2131231033;
    }

    /**
     * Two consecutive runs: a to g cover 2131099729 to 2131099735, and h to v cover 2131099751 to
     * 2131099765, so 2131099736 to 2131099750 are not used here.
     */
    public static final class ColorResIds
    {
        public static final int a = 2131099729;

        public static final int b = 2131099730;

        public static final int c = 2131099731;

        public static final int d = 2131099732;

        public static final int e = 2131099733;

        public static final int f = 2131099734;

        public static final int g = 2131099735;

        public static final int h = 2131099751;

        public static final int i = 2131099752;

        public static final int j = 2131099753;

        public static final int k = 2131099754;

        public static final int l = 2131099755;

        public static final int m = 2131099756;

        public static final int n = 2131099757;

        public static final int o = 2131099758;

        public static final int p = 2131099759;

        public static final int q = 2131099760;

        public static final int r = 2131099761;

        public static final int s = 2131099762;

        public static final int t = 2131099763;

        public static final int u = 2131099764;

        public static final int v = 2131099765;
    }

    public static final class SpacingResIds
    {
        public static final int a = 2131165280;

        public static final int b = 2131165281;

        public static final int c = 2131165282;

        public static final int d = 2131165283;

        public static final int e = 2131165284;

        public static final int f = 2131165285;

        public static final int g = 2131165286;

        public static final int h = 2131165287;

        /**
         * i resumes at 2131165289, skipping 2131165288 after h.
         */
        public static final int i = 2131165289;

        public static final int j = 2131165290;

        public static final int k = 2131165291;

        public static final int l = 2131165292;
    }

    /**
     * Each int[] is followed by int constants from 0 that match its positions: a with b to f, g
     * with h to n, o with p to y, z with A to L, and M with N and O. Names run on through the
     * alphabet across arrays and index constants, since a Java class cannot give two fields one
     * name.
     */
    public static final class StyleableAttrIds
    {
        /**
         * Entries are ascending, and an index constant names a position, so inserting an entry
         * anywhere but the end shifts what every later index reads. final fixes only the
         * reference, so a write to an element is seen by every reader.
         */
        public static final int[] a = new int[]{
                                                    16843173,
                                                    16843551,
                                                    16844359,
                                                    2130903084,
                                                    2130903308,
        };

        /**
         * b to f are 0 to 4, the five positions of a. For example, e = 3 selects 2130903084, which
         * equals FeatureAttrIds.a.
         */
        public static final int b = 0;

        public static final int c = 1;

        public static final int d = 2;

        public static final int e = 3;

        public static final int f = 4;

        /**
         * Positions 0 to 5 hold FeatureAttrIds.c to h, and position 6, 2130903280, matches no
         * FeatureAttrIds field.
         */
        public static final int[] g = new int[]{
                                                    2130903274,
                                                    2130903275,
                                                    2130903276,
                                                    2130903277,
                                                    2130903278,
                                                    2130903279,
                                                    2130903280,
        };

        /**
         * h to n are 0 to 6 for the seven entries of g, so n = 6 selects 2130903280.
         */
        public static final int h = 0;

        public static final int i = 1;

        public static final int j = 2;

        public static final int k = 3;

        public static final int l = 4;

        public static final int m = 5;

        public static final int n = 6;

        /**
         * The first five entries are 16844xxx values, and the last five equal FeatureAttrIds.b and
         * i to l. Ascending order puts the smaller values first.
         */
        public static final int[] o = new int[]{
                                                    16844082,
                                                    16844083,
                                                    16844095,
                                                    16844143,
                                                    16844144,
                                                    2130903272,
                                                    2130903281,
                                                    2130903282,
                                                    2130903283,
                                                    2130903698,
        };

        /**
         * p = 0 selects 16844082, and u = 5 selects 2130903272, the first entry shared with
         * FeatureAttrIds.
         */
        public static final int p = 0;

        public static final int q = 1;

        public static final int r = 2;

        public static final int s = 3;

        public static final int t = 4;

        public static final int u = 5;

        public static final int v = 6;

        public static final int w = 7;

        public static final int x = 8;

        public static final int y = 9;

        /**
         * Twelve ascending entries, none of which equals a FeatureAttrIds value.
         */
        public static final int[] z = new int[]{
                                                    16843165,
                                                    16843166,
                                                    16843169,
                                                    16843170,
                                                    16843171,
                                                    16843172,
                                                    16843265,
                                                    16843275,
                                                    16844048,
                                                    16844049,
                                                    16844050,
                                                    16844051,
        };

        /**
         * A to L are 0 to 11 and index z. Using them on a would fail past its fifth entry: a[L]
         * with L = 11 throws ArrayIndexOutOfBoundsException.
         */
        public static final int A = 0;

        public static final int B = 1;

        public static final int C = 2;

        public static final int D = 3;

        public static final int E = 4;

        public static final int F = 5;

        public static final int G = 6;

        public static final int H = 7;

        public static final int I = 8;

        public static final int J = 9;

        public static final int K = 10;

        public static final int L = 11;

        /**
         * M's first entry, 16843173, equals a[0]. N = 0 and O = 1 index its two entries.
         */
        public static final int[] M = new int[]{
                                                    16843173,
                                                    16844052,
        };

        public static final int N = 0;

        public static final int O = 1;
    }
}

/*
 * Groups int constants by kind into nested holder classes with no methods, and callers read the
 * fields directly. All fields are static final, so the int values are inlined into calling classes
 * at compile time, and a changed value needs those callers rebuilt. StyleableIds splits the 21
 * consecutive AttrIds values into two ascending tables, a and e. Each table is paired with int
 * constants counting 0 up to its last position.
 */
package app.resources3;

public final class ResourceIds
{
    public static final class DrawableIds
    {
        public static final int a = 2131231134;

        public static final int b = 2131231135;

        /**
         * c is 2131230910, below a (2131231134) and b (2131231135), so sorting these fields by
         * name does not sort them by value.
         */
        public static final int c = 2131230910;

        public static final int d = 2131231252;

        public static final int e = 2131231262;

        public static final int f = 2131231334;

        public static final int g = 2131231365;

        public static final int h = 2131231366;

        /**
         * i to G form one consecutive run of 25 values, 2131232084 to 2131232108, with the names
         * continuing from z to A.
         */
        public static final int i = 2131232084;

        public static final int j = 2131232085;

        public static final int k = 2131232086;

        public static final int l = 2131232087;

        public static final int m = 2131232088;

        public static final int n = 2131232089;

        public static final int o = 2131232090;

        public static final int p = 2131232091;

        public static final int q = 2131232092;

        public static final int r = 2131232093;

        public static final int s = 2131232094;

        public static final int t = 2131232095;

        public static final int u = 2131232096;

        public static final int v = 2131232097;

        public static final int w = 2131232098;

        public static final int x = 2131232099;

        public static final int y = 2131232100;

        public static final int z = 2131232101;

        public static final int A = 2131232102;

        public static final int B = 2131232103;

        public static final int C = 2131232104;

        public static final int D = 2131232105;

        public static final int E = 2131232106;

        public static final int F = 2131232107;

        public static final int G = 2131232108;

        public static final int H = 2131232115;

        public static final int I = 2131232395;

        public static final int J = 2131232396;

        public static final int K = 2131232476;

        public static final int L = 2131232556;

        public static final int M = 2131232557;

        public static final int N = 2131232566;

        public static final int O = 2131232567;

        public static final int P = 2131232609;

        public static final int Q = 2131232632;

        public static final int R = 2131232636;
    }

    public static final class LayoutIds
    {
        public static final int a = 2131427418;

        public static final int b = 2131427419;

        public static final int c = 2131427420;

        public static final int d = 2131427421;

        public static final int e = 2131427422;

        public static final int f = 2131427423;

        /**
         * g and h start a new run at 2131427751, after a to f ended at 2131427423.
         */
        public static final int g = 2131427751;

        public static final int h = 2131427752;
    }

    /**
     * Letter order and value order differ: d to i hold 2131624397 to 2131624402, below a to c
     * (2131624403 to 2131624405), and j follows at 2131624406. So d to i, then a to c, then j form
     * one consecutive run of 10 values.
     */
    public static final class ArrayIds
    {
        public static final int a = 2131624403;

        public static final int b = 2131624404;

        public static final int c = 2131624405;

        public static final int d = 2131624397;

        public static final int e = 2131624398;

        public static final int f = 2131624399;

        public static final int g = 2131624400;

        public static final int h = 2131624401;

        public static final int i = 2131624402;

        public static final int j = 2131624406;

        /**
         * k stands apart at 2131624729, well above j.
         */
        public static final int k = 2131624729;
    }

    /**
     * Values come in four consecutive runs: b to t (2131558602 to 2131558620), u to y (2131558635
     * to 2131558639), z to F (2131558670 to 2131558676) and G to E0 (2131558839 to 2131558889). a
     * stands alone at 2131558428.
     */
    public static final class StringIds
    {
        public static final int a = 2131558428;

        public static final int b = 2131558602;

        public static final int c = 2131558603;

        public static final int d = 2131558604;

        public static final int e = 2131558605;

        public static final int f = 2131558606;

        public static final int g = 2131558607;

        public static final int h = 2131558608;

        public static final int i = 2131558609;

        public static final int j = 2131558610;

        public static final int k = 2131558611;

        public static final int l = 2131558612;

        public static final int m = 2131558613;

        public static final int n = 2131558614;

        public static final int o = 2131558615;

        public static final int p = 2131558616;

        public static final int q = 2131558617;

        public static final int r = 2131558618;

        public static final int s = 2131558619;

        public static final int t = 2131558620;

        /**
         * u skips the 14 values after t's 2131558620 and lands on 2131558635.
         */
        public static final int u = 2131558635;

        public static final int v = 2131558636;

        public static final int w = 2131558637;

        public static final int x = 2131558638;

        public static final int y = 2131558639;

        /**
         * z starts a third run at 2131558670, after y ended at 2131558639.
         */
        public static final int z = 2131558670;

        public static final int A = 2131558671;

        public static final int B = 2131558672;

        public static final int C = 2131558673;

        public static final int D = 2131558674;

        public static final int E = 2131558675;

        public static final int F = 2131558676;

        /**
         * G to E0 are 51 consecutive values. For example, a0 = 2131558859 is G + 20, because G to
         * Z are the 20 names before it.
         */
        public static final int G = 2131558839;

        public static final int H = 2131558840;

        public static final int I = 2131558841;

        public static final int J = 2131558842;

        public static final int K = 2131558843;

        public static final int L = 2131558844;

        public static final int M = 2131558845;

        public static final int N = 2131558846;

        public static final int O = 2131558847;

        public static final int P = 2131558848;

        public static final int Q = 2131558849;

        public static final int R = 2131558850;

        public static final int S = 2131558851;

        public static final int T = 2131558852;

        public static final int U = 2131558853;

        public static final int V = 2131558854;

        public static final int W = 2131558855;

        public static final int X = 2131558856;

        public static final int Y = 2131558857;

        public static final int Z = 2131558858;

        /**
         * After Z the names take a trailing 0, so a and a0 are different fields with different
         * values.
         */
        public static final int a0 = 2131558859;

        public static final int b0 = 2131558860;

        public static final int c0 = 2131558861;

        public static final int d0 = 2131558862;

        public static final int e0 = 2131558863;

        public static final int f0 = 2131558864;

        public static final int g0 = 2131558865;

        public static final int h0 = 2131558866;

        public static final int i0 = 2131558867;

        public static final int j0 = 2131558868;

        public static final int k0 = 2131558869;

        public static final int l0 = 2131558870;

        public static final int m0 = 2131558871;

        public static final int n0 = 2131558872;

        public static final int o0 = 2131558873;

        public static final int p0 = 2131558874;

        public static final int q0 = 2131558875;

        public static final int r0 = 2131558876;

        public static final int s0 = 2131558877;

        public static final int t0 = 2131558878;

        public static final int u0 = 2131558879;

        public static final int v0 = 2131558880;

        public static final int w0 = 2131558881;

        public static final int x0 = 2131558882;

        public static final int y0 = 2131558883;

        public static final int z0 = 2131558884;

        /**
         * A0 continues the run at 2131558885, right after z0 (2131558884), and E0 ends it at
         * 2131558889.
         */
        public static final int A0 = 2131558885;

        public static final int B0 = 2131558886;

        public static final int C0 = 2131558887;

        public static final int D0 = 2131558888;

        public static final int E0 = 2131558889;
    }

    public static final class BoolIds
    {
        public static final int a = 2131100098;

        public static final int b = 2131100099;
    }

    /**
     * a stands apart at 2131165417, and b to C form one consecutive run of 28 values, 2131165710
     * to 2131165737.
     */
    public static final class DimenIds
    {
        public static final int a = 2131165417;

        public static final int b = 2131165710;

        public static final int c = 2131165711;

        public static final int d = 2131165712;

        public static final int e = 2131165713;

        public static final int f = 2131165714;

        public static final int g = 2131165715;

        public static final int h = 2131165716;

        public static final int i = 2131165717;

        public static final int j = 2131165718;

        public static final int k = 2131165719;

        public static final int l = 2131165720;

        public static final int m = 2131165721;

        public static final int n = 2131165722;

        public static final int o = 2131165723;

        public static final int p = 2131165724;

        public static final int q = 2131165725;

        public static final int r = 2131165726;

        public static final int s = 2131165727;

        public static final int t = 2131165728;

        public static final int u = 2131165729;

        public static final int v = 2131165730;

        public static final int w = 2131165731;

        public static final int x = 2131165732;

        public static final int y = 2131165733;

        public static final int z = 2131165734;

        public static final int A = 2131165735;

        public static final int B = 2131165736;

        public static final int C = 2131165737;
    }

    /**
     * a to J are 36 consecutive values, 2131034402 to 2131034437, and none of them equals a
     * ColorResIds value in app.feedback.message.
     */
    public static final class ColorIds
    {
        public static final int a = 2131034402;

        public static final int b = 2131034403;

        public static final int c = 2131034404;

        public static final int d = 2131034405;

        public static final int e = 2131034406;

        public static final int f = 2131034407;

        public static final int g = 2131034408;

        public static final int h = 2131034409;

        public static final int i = 2131034410;

        public static final int j = 2131034411;

        public static final int k = 2131034412;

        public static final int l = 2131034413;

        public static final int m = 2131034414;

        public static final int n = 2131034415;

        public static final int o = 2131034416;

        public static final int p = 2131034417;

        public static final int q = 2131034418;

        public static final int r = 2131034419;

        public static final int s = 2131034420;

        public static final int t = 2131034421;

        public static final int u = 2131034422;

        public static final int v = 2131034423;

        public static final int w = 2131034424;

        public static final int x = 2131034425;

        public static final int y = 2131034426;

        public static final int z = 2131034427;

        public static final int A = 2131034428;

        public static final int B = 2131034429;

        public static final int C = 2131034430;

        public static final int D = 2131034431;

        public static final int E = 2131034432;

        public static final int F = 2131034433;

        public static final int G = 2131034434;

        public static final int H = 2131034435;

        public static final int I = 2131034436;

        public static final int J = 2131034437;
    }

    /**
     * a to u are 21 consecutive values, 2130904069 to 2130904089, and all of them reappear in
     * StyleableIds: a to c in its array a, d to u in its array e. Changing one here without the
     * matching array entry leaves the two out of step.
     */
    public static final class AttrIds
    {
        public static final int a = 2130904069;

        public static final int b = 2130904070;

        public static final int c = 2130904071;

        public static final int d = 2130904072;

        public static final int e = 2130904073;

        public static final int f = 2130904074;

        public static final int g = 2130904075;

        public static final int h = 2130904076;

        public static final int i = 2130904077;

        public static final int j = 2130904078;

        public static final int k = 2130904079;

        public static final int l = 2130904080;

        public static final int m = 2130904081;

        public static final int n = 2130904082;

        public static final int o = 2130904083;

        public static final int p = 2130904084;

        public static final int q = 2130904085;

        public static final int r = 2130904086;

        public static final int s = 2130904087;

        public static final int t = 2130904088;

        public static final int u = 2130904089;
    }

    public static final class StyleIds
    {
        public static final int a = 2130772021;
    }

    /**
     * Each array holds a consecutive, ascending slice of AttrIds, and the int constants give
     * positions in it: b to d (0 to 2) for a, f to w (0 to 17) for e. The int names skip a and e
     * because those names belong to the arrays, and a Java class cannot declare two fields with
     * one name.
     */
    public static final class StyleableIds
    {
        /**
         * b = 0 selects a[0] = 2130904069, which is AttrIds.a, and d = 2 selects AttrIds.c.
         */
        public static final int b = 0;

        public static final int c = 1;

        public static final int d = 2;

        /**
         * f restarts at 0 because it indexes e, not a. f = 0 selects e[0] = 2130904072
         * (AttrIds.d), and w = 17 selects e[17] = 2130904089 (AttrIds.u).
         */
        public static final int f = 0;

        public static final int g = 1;

        public static final int h = 2;

        public static final int i = 3;

        public static final int j = 4;

        public static final int k = 5;

        public static final int l = 6;

        public static final int m = 7;

        public static final int n = 8;

        public static final int o = 9;

        public static final int p = 10;

        public static final int q = 11;

        public static final int r = 12;

        public static final int s = 13;

        public static final int t = 14;

        public static final int u = 15;

        public static final int v = 16;

        public static final int w = 17;

        /**
         * The index constants above hold plain literals, so declaring them before this array does
         * not change their values. final fixes only the reference, so a write to an element is
         * seen by every reader.
         */
        public static final int[] a = new int[]{
                                                    2130904069,
                                                    2130904070,
                                                    2130904071,
        };

        /**
         * Eighteen ascending entries: inserting one anywhere but the end moves what the later of f
         * to w select. Using an index above 2 on the three-entry a throws
         * ArrayIndexOutOfBoundsException.
         */
        public static final int[] e = new int[]{
                                                    2130904072,
                                                    2130904073,
                                                    2130904074,
                                                    2130904075,
                                                    2130904076,
                                                    2130904077,
                                                    2130904078,
                                                    2130904079,
                                                    2130904080,
                                                    2130904081,
                                                    2130904082,
                                                    2130904083,
                                                    2130904084,
                                                    2130904085,
                                                    2130904086,
                                                    2130904087,
                                                    2130904088,
                                                    2130904089,
        };
    }
}

/*
 * Groups fixed int resource identifiers into nested holder classes by kind, and in StyleableIds
 * pairs int arrays with index constants that pick positions within them. Nothing here computes;
 * every member is a compile-time constant. Outside StyleableIds, each holder's values share their
 * leading four hex digits, for example 0x7f03 for AttrIds and 0x7f05 for ColorIds. They are listed
 * in ascending order, except that IdIds holds two separate ascending runs.
 */
package app.provider2;

/**
 * 资源 id 常量
 */

public final class ResourceIds {
	/**
	 * Eighteen attribute ids, several of which reappear as entries in the StyleableIds arrays, so
	 * changing one here without its matching array entry leaves the two out of step.
	 */
	public static final class AttrIds {
    	public static final int attrIdA = 0x7f0300e8;
    	public static final int attrIdB = 0x7f0300ea;
    	public static final int attrIdC = 0x7f0300eb;
    	public static final int attrIdD = 0x7f0300ec;
    	public static final int attrIdE = 0x7f0300ed;
    	public static final int attrIdF = 0x7f0300ee;
    	public static final int attrIdG = 0x7f0300ef;
    	public static final int attrIdH = 0x7f0300f1;
    	public static final int attrIdI = 0x7f0300f3;
    	public static final int attrIdJ = 0x7f030339;
    	public static final int attrIdK = 0x7f0303b7;
    	public static final int attrIdL = 0x7f0303bb;
    	public static final int attrIdM = 0x7f0303bc;
    	public static final int attrIdN = 0x7f0303bd;
    	public static final int attrIdO = 0x7f0303c0;
    	public static final int attrIdP = 0x7f0303c1;
    	public static final int attrIdQ = 0x7f0303c2;
    	public static final int attrIdR = 0x7f03047e;
    }
	
	public static final class IntegerIds {
    	public static final int integerIdA = 0x7f040000;
    }
	
	public static final class ColorIds {
    	public static final int colorIdA = 0x7f050041;
    	public static final int colorIdB = 0x7f050042;
    	public static final int colorIdC = 0x7f050047;
    	public static final int colorIdD = 0x7f05004e;
    	public static final int colorIdE = 0x7f05004f;
    	public static final int colorIdF = 0x7f050050;
    	public static final int colorIdG = 0x7f050121;
    }
	
	/**
	 * Twenty ids in two consecutive runs, 0x7f060051 to 0x7f060055 (five) and 0x7f060067 to
	 * 0x7f060075 (fifteen).
	 */
	public static final class DimenIds {
    	public static final int dimenIdA = 0x7f060051;
    	public static final int dimenIdB = 0x7f060052;
    	public static final int dimenIdC = 0x7f060053;
    	public static final int dimenIdD = 0x7f060054;
    	public static final int dimenIdE = 0x7f060055;
    	public static final int dimenIdF = 0x7f060067;
    	public static final int dimenIdG = 0x7f060068;
    	public static final int dimenIdH = 0x7f060069;
    	public static final int dimenIdI = 0x7f06006a;
    	public static final int dimenIdJ = 0x7f06006b;
    	public static final int dimenIdK = 0x7f06006c;
    	public static final int dimenIdL = 0x7f06006d;
    	public static final int dimenIdM = 0x7f06006e;
    	public static final int dimenIdN = 0x7f06006f;
    	public static final int dimenIdO = 0x7f060070;
    	public static final int dimenIdP = 0x7f060071;
    	public static final int dimenIdQ = 0x7f060072;
    	public static final int dimenIdR = 0x7f060073;
    	public static final int dimenIdS = 0x7f060074;
    	public static final int dimenIdT = 0x7f060075;
    }
	
	/**
	 * Twelve ids: 0x7f070060 to 0x7f070067, then 0x7f070069 to 0x7f07006c, with 0x7f070068
	 * skipped.
	 */
	public static final class DrawableIds {
    	public static final int drawableIdA = 0x7f070060;
    	public static final int drawableIdB = 0x7f070061;
    	public static final int drawableIdC = 0x7f070062;
    	public static final int drawableIdD = 0x7f070063;
    	public static final int drawableIdE = 0x7f070064;
    	public static final int drawableIdF = 0x7f070065;
    	public static final int drawableIdG = 0x7f070066;
    	public static final int drawableIdH = 0x7f070067;
    	public static final int drawableIdI = 0x7f070069;
    	public static final int drawableIdJ = 0x7f07006a;
    	public static final int drawableIdK = 0x7f07006b;
    	public static final int drawableIdL = 0x7f07006c;
    }
	
	/**
	 * Thirty-eight ids in two ascending runs: the idIdUpper constants span 0x7f08011d to
	 * 0x7f080713 and the lettered ones 0x7f08003d to 0x7f0800f2, so file order is not numeric
	 * order.
	 */
	public static final class IdIds {
    	public static final int idIdUpperA = 0x7f08011d;
    	public static final int idIdUpperB = 0x7f080130;
    	public static final int idIdUpperC = 0x7f080134;
    	public static final int idIdUpperD = 0x7f080135;
    	public static final int idIdUpperE = 0x7f080138;
    	public static final int idIdUpperF = 0x7f080139;
    	public static final int idIdUpperG = 0x7f08013d;
    	public static final int idIdUpperH = 0x7f08015d;
    	public static final int idIdUpperI = 0x7f080179;
    	public static final int idIdUpperJ = 0x7f0801b0;
    	public static final int idIdUpperK = 0x7f080257;
    	public static final int idIdUpperL = 0x7f080713;
    	public static final int idIdA = 0x7f08003d;
    	public static final int idIdB = 0x7f08003f;
    	public static final int idIdC = 0x7f080040;
    	public static final int idIdD = 0x7f080046;
    	public static final int idIdE = 0x7f080047;
    	public static final int idIdF = 0x7f080054;
    	public static final int idIdG = 0x7f080062;
    	public static final int idIdH = 0x7f080063;
    	public static final int idIdI = 0x7f080071;
    	public static final int idIdJ = 0x7f08009b;
    	public static final int idIdK = 0x7f08009f;
    	public static final int idIdL = 0x7f0800b0;
    	public static final int idIdM = 0x7f0800b1;
    	public static final int idIdN = 0x7f0800b8;
    	public static final int idIdO = 0x7f0800bc;
    	public static final int idIdP = 0x7f0800c2;
    	public static final int idIdQ = 0x7f0800c4;
    	public static final int idIdR = 0x7f0800c5;
    	public static final int idIdS = 0x7f0800d5;
    	public static final int idIdT = 0x7f0800d6;
    	public static final int idIdU = 0x7f0800d8;
    	public static final int idIdV = 0x7f0800d9;
    	public static final int idIdW = 0x7f0800da;
    	public static final int idIdX = 0x7f0800f0;
    	public static final int idIdY = 0x7f0800f1;
    	public static final int idIdZ = 0x7f0800f2;
    }
	
	public static final class LayoutIds {
    	public static final int layoutIdA = 0x7f090002;
    	public static final int layoutIdB = 0x7f090004;
    }
	
	/**
	 * Fifteen ids in three consecutive blocks: 0x7f0b0021 to 0x7f0b0026, 0x7f0b0133 to 0x7f0b0134,
	 * and 0x7f0b0191 to 0x7f0b0197.
	 */
	public static final class MenuIds {
    	public static final int menuIdA = 0x7f0b0021;
    	public static final int menuIdB = 0x7f0b0022;
    	public static final int menuIdC = 0x7f0b0023;
    	public static final int menuIdD = 0x7f0b0024;
    	public static final int menuIdE = 0x7f0b0025;
    	public static final int menuIdF = 0x7f0b0026;
    	public static final int menuIdG = 0x7f0b0133;
    	public static final int menuIdH = 0x7f0b0134;
    	public static final int menuIdI = 0x7f0b0191;
    	public static final int menuIdJ = 0x7f0b0192;
    	public static final int menuIdK = 0x7f0b0193;
    	public static final int menuIdL = 0x7f0b0194;
    	public static final int menuIdM = 0x7f0b0195;
    	public static final int menuIdN = 0x7f0b0196;
    	public static final int menuIdO = 0x7f0b0197;
    }
	
	public static final class RawIds {
    	public static final int rawIdA = 0x7f0d004f;
    }
	
	public static final class StringIds {
    	public static final int stringIdA = 0x7f0e00ef;
    	public static final int stringIdB = 0x7f0e00f0;
    	public static final int stringIdC = 0x7f0e00f1;
    	public static final int stringIdD = 0x7f0e00f2;
    	public static final int stringIdE = 0x7f0e00f3;
    	public static final int stringIdF = 0x7f0e015f;
    	public static final int stringIdG = 0x7f0e0160;
    	public static final int stringIdH = 0x7f0e020e;
    	public static final int stringIdI = 0x7f0e020f;
    	public static final int stringIdJ = 0x7f0e0210;
    	public static final int stringIdK = 0x7f0e0211;
    	public static final int stringIdL = 0x7f0e0212;
    	public static final int stringIdM = 0x7f0e0313;
    }
	
	/**
	 * Each int array is followed by index constants, numbered from 0, that name its positions. An
	 * index constant only has meaning against the array declared just before it; the same numbers
	 * repeat across groups. Inserting or reordering array entries therefore requires renumbering
	 * the constants that follow.
	 */
	public static final class StyleableIds {
	
		/**
		 * Both entries equal AttrIds values: 0x7f0303b7 is attrIdK and 0x7f03047e is attrIdR.
		 */
		public static final int[] styleableIdArrayT = {
			0x7f0303b7, 0x7f03047e
		};
		/**
		 * styleableIdU selects position 0 (attrIdK's value) and styleableIdV selects position 1
		 * (attrIdR's value) of styleableIdArrayT.
		 */
		public static final int styleableIdU = 0;
		public static final int styleableIdV = 1;
	
		/**
		 * Seven ascending entries. The first, 0x010100b3, has no AttrIds constant, and the
		 * remaining six equal attrIdL through attrIdQ.
		 */
		public static final int[] styleableIdArrayW = {
			0x010100b3, 0x7f0303bb, 0x7f0303bc, 0x7f0303bd,
			0x7f0303c0, 0x7f0303c1, 0x7f0303c2
		};
		/**
		 * These index positions 0 to 6 of styleableIdArrayW in declaration order. For example,
		 * styleableIdX = 0 selects 0x010100b3, and styleableIdUpperD = 6 selects 0x7f0303c2, which
		 * is attrIdQ's value.
		 */
		public static final int styleableIdX = 0;
		public static final int styleableIdY = 1;
		public static final int styleableIdZ = 2;
		public static final int styleableIdUpperA = 3;
		public static final int styleableIdUpperB = 4;
		public static final int styleableIdUpperC = 5;
		public static final int styleableIdUpperD = 6;
	
		/**
		 * Entries 0 to 5 equal attrIdB through attrIdG; the last, 0x7f0300f0, matches no AttrIds
		 * constant.
		 */
		public static final int[] styleableIdArrayA = {
			0x7f0300ea, 0x7f0300eb, 0x7f0300ec, 0x7f0300ed,
			0x7f0300ee, 0x7f0300ef, 0x7f0300f0
		};
		/**
		 * styleableIdB through styleableIdH index positions 0 to 6 of styleableIdArrayA; for
		 * example, styleableIdD = 2 selects 0x7f0300ec, which is attrIdD.
		 */
		public static final int styleableIdB = 0;
		public static final int styleableIdC = 1;
		public static final int styleableIdD = 2;
		public static final int styleableIdE = 3;
		public static final int styleableIdF = 4;
		public static final int styleableIdG = 5;
		public static final int styleableIdH = 6;
	
		/**
		 * Ten ascending entries: five with leading digits 0x0101, then five 0x7f03 values. Of
		 * those, 0x7f0300e8, 0x7f0300f1 and 0x7f0300f3 equal attrIdA, attrIdH and attrIdI, while
		 * 0x7f0300f2 and 0x7f030292 have no AttrIds constant.
		 */
		public static final int[] styleableIdArrayI = {
			0x01010532, 0x01010533, 0x0101053f, 0x0101056f,
			0x01010570, 0x7f0300e8, 0x7f0300f1,
			0x7f0300f2, 0x7f0300f3, 0x7f030292
		};
	
		/**
		 * styleableIdJ through styleableIdS index positions 0 to 9 of styleableIdArrayI.
		 * styleableIdO = 5 is the first position holding an AttrIds value (attrIdA's 0x7f0300e8),
		 * and styleableIdS = 9 is the last entry, 0x7f030292.
		 */
		public static final int styleableIdJ = 0;
		public static final int styleableIdK = 1;
		public static final int styleableIdL = 2;
		public static final int styleableIdM = 3;
		public static final int styleableIdN = 4;
		public static final int styleableIdO = 5;
		public static final int styleableIdP = 6;
		public static final int styleableIdQ = 7;
		public static final int styleableIdR = 8;
		public static final int styleableIdS = 9;
	}
}

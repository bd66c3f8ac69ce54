/*
 * Rewrites the top byte of integer resource ids held in mutable static fields by XORing them with
 * a key built from a one-byte tag. Each nested holder class keeps int fields whose initial values
 * equal the hex number in their names; for example, 2130968577 is 0x7f040001. Each decode method
 * XORs every field of one holder with the key it is given. initialize builds the key once, passes
 * it to the decode methods of the non-empty holders and XORs the StyleableAttrs arrays itself.
 * Code that reads a field before initialize sees its initial value, and code that reads it
 * afterwards sees the rewritten one.
 */
package app.resources2;

public final class ResourceDecoder {
  /**
   * Set by initialize before any decoding, so later initialize calls return at once and cannot
   * apply the key a second time. The flag is public and writable; if it is reset to false, the
   * next initialize XORs again, and with the same tag that restores the initial values.
   */
  public static boolean initialized = false;

  /**
   * Type01Ids declares no fields, so this method has nothing to rewrite, and initialize never
   * calls it.
   */
  public static void decodeType01Ids(int xorKey) {

  }

  public static void decodeType02Ids(int xorKey) {

  }

  public static void decodeType03Ids(int xorKey) {

  }

  /**
   * XORs each of the 21 AttrIds fields in place. XOR undoes itself: with key 0x01000000,
   * 0x7f040001 becomes 0x7e040001, and a second call with the same key turns it back into
   * 0x7f040001. Only these standalone fields change here; copies of the same ids inside the
   * StyleableAttrs arrays are rewritten by the loops in initialize.
   */
  public static void decodeAttrIds(int xorKey) {
    AttrIds.res_7f040001 ^= xorKey;
    AttrIds.res_7f040002 ^= xorKey;
    AttrIds.res_7f040003 ^= xorKey;
    AttrIds.res_7f040004 ^= xorKey;
    AttrIds.res_7f040005 ^= xorKey;
    AttrIds.res_7f040006 ^= xorKey;
    AttrIds.res_7f040007 ^= xorKey;
    AttrIds.res_7f040008 ^= xorKey;
    AttrIds.res_7f040009 ^= xorKey;
    AttrIds.res_7f04000a ^= xorKey;
    AttrIds.res_7f04000b ^= xorKey;
    AttrIds.res_7f04000c ^= xorKey;
    AttrIds.res_7f04000d ^= xorKey;
    AttrIds.res_7f04000e ^= xorKey;
    AttrIds.res_7f04000f ^= xorKey;
    AttrIds.res_7f040010 ^= xorKey;
    AttrIds.res_7f040011 ^= xorKey;
    AttrIds.res_7f040012 ^= xorKey;
    AttrIds.res_7f040013 ^= xorKey;
    AttrIds.res_7f040014 ^= xorKey;
    AttrIds.res_7f040015 ^= xorKey;
  }

  /**
   * This method is empty because Type05Ids has no fields, and initialize skips it.
   */
  public static void decodeType05Ids(int xorKey) {

  }

  /**
   * Rewrites the seven Type06Ids fields. Like every decode method it is public, so calling it
   * after initialize with the same key undoes initialize's change for this holder.
   */
  public static void decodeType06Ids(int xorKey) {
    Type06Ids.res_7f060001 ^= xorKey;
    Type06Ids.res_7f060002 ^= xorKey;
    Type06Ids.res_7f060003 ^= xorKey;
    Type06Ids.res_7f060004 ^= xorKey;
    Type06Ids.res_7f060005 ^= xorKey;
    Type06Ids.res_7f060006 ^= xorKey;
    Type06Ids.res_7f060007 ^= xorKey;
  }

  /**
   * Rewrites all 26 Type08Ids fields. This list must stay in step with the holder class: a field
   * added there but not here keeps its initial top byte after initialize.
   */
  public static void decodeType08Ids(int xorKey) {
    Type08Ids.res_7f080001 ^= xorKey;
    Type08Ids.res_7f080002 ^= xorKey;
    Type08Ids.res_7f080003 ^= xorKey;
    Type08Ids.res_7f080004 ^= xorKey;
    Type08Ids.res_7f080005 ^= xorKey;
    Type08Ids.res_7f080006 ^= xorKey;
    Type08Ids.res_7f080007 ^= xorKey;
    Type08Ids.res_7f080008 ^= xorKey;
    Type08Ids.res_7f080009 ^= xorKey;
    Type08Ids.res_7f08000a ^= xorKey;
    Type08Ids.res_7f08000b ^= xorKey;
    Type08Ids.res_7f08000c ^= xorKey;
    Type08Ids.res_7f08000d ^= xorKey;
    Type08Ids.res_7f08000e ^= xorKey;
    Type08Ids.res_7f08000f ^= xorKey;
    Type08Ids.res_7f080010 ^= xorKey;
    Type08Ids.res_7f080011 ^= xorKey;
    Type08Ids.res_7f080012 ^= xorKey;
    Type08Ids.res_7f080013 ^= xorKey;
    Type08Ids.res_7f080014 ^= xorKey;
    Type08Ids.res_7f080015 ^= xorKey;
    Type08Ids.res_7f080016 ^= xorKey;
    Type08Ids.res_7f080017 ^= xorKey;
    Type08Ids.res_7f080018 ^= xorKey;
    Type08Ids.res_7f080019 ^= xorKey;
    Type08Ids.res_7f08001a ^= xorKey;
  }

  /**
   * Rewrites the 12 Type09Ids fields with the same in-place XOR.
   */
  public static void decodeType09Ids(int xorKey) {
    Type09Ids.res_7f090001 ^= xorKey;
    Type09Ids.res_7f090002 ^= xorKey;
    Type09Ids.res_7f090003 ^= xorKey;
    Type09Ids.res_7f090004 ^= xorKey;
    Type09Ids.res_7f090005 ^= xorKey;
    Type09Ids.res_7f090006 ^= xorKey;
    Type09Ids.res_7f090007 ^= xorKey;
    Type09Ids.res_7f090008 ^= xorKey;
    Type09Ids.res_7f090009 ^= xorKey;
    Type09Ids.res_7f09000a ^= xorKey;
    Type09Ids.res_7f09000b ^= xorKey;
    Type09Ids.res_7f09000c ^= xorKey;
  }

  public static void decodeType0AIds(int xorKey) {

  }

  public static void decodeType0BIds(int xorKey) {

  }

  /**
   * Rewrites all 40 Type0CIds fields, from res_7f0c0001 through res_7f0c0028.
   */
  public static void decodeType0CIds(int xorKey) {
    Type0CIds.res_7f0c0001 ^= xorKey;
    Type0CIds.res_7f0c0002 ^= xorKey;
    Type0CIds.res_7f0c0003 ^= xorKey;
    Type0CIds.res_7f0c0004 ^= xorKey;
    Type0CIds.res_7f0c0005 ^= xorKey;
    Type0CIds.res_7f0c0006 ^= xorKey;
    Type0CIds.res_7f0c0007 ^= xorKey;
    Type0CIds.res_7f0c0008 ^= xorKey;
    Type0CIds.res_7f0c0009 ^= xorKey;
    Type0CIds.res_7f0c000a ^= xorKey;
    Type0CIds.res_7f0c000b ^= xorKey;
    Type0CIds.res_7f0c000c ^= xorKey;
    Type0CIds.res_7f0c000d ^= xorKey;
    Type0CIds.res_7f0c000e ^= xorKey;
    Type0CIds.res_7f0c000f ^= xorKey;
    Type0CIds.res_7f0c0010 ^= xorKey;
    Type0CIds.res_7f0c0011 ^= xorKey;
    Type0CIds.res_7f0c0012 ^= xorKey;
    Type0CIds.res_7f0c0013 ^= xorKey;
    Type0CIds.res_7f0c0014 ^= xorKey;
    Type0CIds.res_7f0c0015 ^= xorKey;
    Type0CIds.res_7f0c0016 ^= xorKey;
    Type0CIds.res_7f0c0017 ^= xorKey;
    Type0CIds.res_7f0c0018 ^= xorKey;
    Type0CIds.res_7f0c0019 ^= xorKey;
    Type0CIds.res_7f0c001a ^= xorKey;
    Type0CIds.res_7f0c001b ^= xorKey;
    Type0CIds.res_7f0c001c ^= xorKey;
    Type0CIds.res_7f0c001d ^= xorKey;
    Type0CIds.res_7f0c001e ^= xorKey;
    Type0CIds.res_7f0c001f ^= xorKey;
    Type0CIds.res_7f0c0020 ^= xorKey;
    Type0CIds.res_7f0c0021 ^= xorKey;
    Type0CIds.res_7f0c0022 ^= xorKey;
    Type0CIds.res_7f0c0023 ^= xorKey;
    Type0CIds.res_7f0c0024 ^= xorKey;
    Type0CIds.res_7f0c0025 ^= xorKey;
    Type0CIds.res_7f0c0026 ^= xorKey;
    Type0CIds.res_7f0c0027 ^= xorKey;
    Type0CIds.res_7f0c0028 ^= xorKey;
  }

  /**
   * Rewrites the two Type0DIds fields.
   */
  public static void decodeType0DIds(int xorKey) {
    Type0DIds.res_7f0d0001 ^= xorKey;
    Type0DIds.res_7f0d0002 ^= xorKey;
  }

  public static void decodeType0EIds(int xorKey) {

  }

  /**
   * Rewrites the 15 Type0FIds fields.
   */
  public static void decodeType0FIds(int xorKey) {
    Type0FIds.res_7f0f0001 ^= xorKey;
    Type0FIds.res_7f0f0002 ^= xorKey;
    Type0FIds.res_7f0f0003 ^= xorKey;
    Type0FIds.res_7f0f0004 ^= xorKey;
    Type0FIds.res_7f0f0005 ^= xorKey;
    Type0FIds.res_7f0f0006 ^= xorKey;
    Type0FIds.res_7f0f0007 ^= xorKey;
    Type0FIds.res_7f0f0008 ^= xorKey;
    Type0FIds.res_7f0f0009 ^= xorKey;
    Type0FIds.res_7f0f000a ^= xorKey;
    Type0FIds.res_7f0f000b ^= xorKey;
    Type0FIds.res_7f0f000c ^= xorKey;
    Type0FIds.res_7f0f000d ^= xorKey;
    Type0FIds.res_7f0f000e ^= xorKey;
    Type0FIds.res_7f0f000f ^= xorKey;
  }

  public static void decodeType10Ids(int xorKey) {

  }

  public static void decodeType11Ids(int xorKey) {

  }

  public static void decodeType12Ids(int xorKey) {

  }

  public static void decodeType13Ids(int xorKey) {

  }

  /**
   * Type15Ids holds a single field, so this is one XOR.
   */
  public static void decodeType15Ids(int xorKey) {
    Type15Ids.res_7f150001 ^= xorKey;
  }

  /**
   * Rewrites the 13 Type16Ids fields.
   */
  public static void decodeType16Ids(int xorKey) {
    Type16Ids.res_7f160001 ^= xorKey;
    Type16Ids.res_7f160002 ^= xorKey;
    Type16Ids.res_7f160003 ^= xorKey;
    Type16Ids.res_7f160004 ^= xorKey;
    Type16Ids.res_7f160005 ^= xorKey;
    Type16Ids.res_7f160006 ^= xorKey;
    Type16Ids.res_7f160007 ^= xorKey;
    Type16Ids.res_7f160008 ^= xorKey;
    Type16Ids.res_7f160009 ^= xorKey;
    Type16Ids.res_7f16000a ^= xorKey;
    Type16Ids.res_7f16000b ^= xorKey;
    Type16Ids.res_7f16000c ^= xorKey;
    Type16Ids.res_7f16000d ^= xorKey;
  }

  /**
   * This method is empty and initialize does not call it; the styleable arrays are rewritten by
   * the loops at the end of initialize instead.
   */
  public static void decodeStyleableAttrs(int xorKey) {

  }

  public static void decodeType17Ids(int xorKey) {

  }

  public static void decodeType18Ids(int xorKey) {

  }

  /**
   * Only the low eight bits of tag reach the key, because (tag ^ 0x7F) is shifted left 24 places
   * and any higher bits fall off the int. With tag 0x7e the key is 0x01000000, so 0x7f080001
   * becomes 0x7e080001. With tag 0x7f, or 0x17f, the key is 0 and no value changes, yet the flag
   * is still set.
   */
  public static void initialize(int tag) {
    // Every call after the first returns here whatever tag it passes, so the tag of the first call
    // decides the result.
    if (initialized) {
      return;
    }
    initialized = true;
    // XOR-ing with this key replaces the 0x7f package byte of each id with the given one.
    int key = (tag ^ 0x7F) << 24;
    // Each call touches a different holder, so their order does not change the result. The decode
    // methods for holders without fields are not called.
    decodeAttrIds(key);
    decodeType06Ids(key);
    decodeType08Ids(key);
    decodeType09Ids(key);
    decodeType0CIds(key);
    decodeType0DIds(key);
    decodeType0FIds(key);
    decodeType15Ids(key);
    decodeType16Ids(key);
    // Every element of each array is XORed with the same key in place, so any reference already
    // held to an array sees the new values. The attrs_<array>_<n> position fields are not touched,
    // since they are positions and stay valid.
    for (int i = 0; i < StyleableAttrs.attrs_7f040001.length; i++) {
      StyleableAttrs.attrs_7f040001[i] ^= key;
    }
    for (int i = 0; i < StyleableAttrs.attrs_7f04000d.length; i++) {
      StyleableAttrs.attrs_7f04000d[i] ^= key;
    }
    // Arrays are handled one by one by name, so a new array in StyleableAttrs needs its own loop
    // here or its elements keep their initial values.
    for (int i = 0; i < StyleableAttrs.attrs_010100b3.length; i++) {
      StyleableAttrs.attrs_010100b3[i] ^= key;
    }
    for (int i = 0; i < StyleableAttrs.attrs_7f040004.length; i++) {
      StyleableAttrs.attrs_7f040004[i] ^= key;
    }
    for (int i = 0; i < StyleableAttrs.attrs_01010532.length; i++) {
      StyleableAttrs.attrs_01010532[i] ^= key;
    }
    for (int i = 0; i < StyleableAttrs.attrs_0101020b.length; i++) {
      StyleableAttrs.attrs_0101020b[i] ^= key;
    }
    for (int i = 0; i < StyleableAttrs.attrs_010101a5.length; i++) {
      StyleableAttrs.attrs_010101a5[i] ^= key;
    }
  }

  /**
   * Declares no fields, so decodeType18Ids has nothing to rewrite.
   */
  public static class Type18Ids {

  }

  public static class Type17Ids {

  }

  /**
   * Int arrays of attribute ids, each named after the hex form of its first element, plus int
   * fields attrs_<array>_<n> that hold n, a position in that array. initialize rewrites the array
   * elements but never the position fields, so attrs_010100b3_3 = 3 still selects the same element
   * afterwards.
   */
  public static class StyleableAttrs {
    /**
     * Element 0 has the same initial value as AttrIds.res_7f040001. After one initialize call both
     * have been XORed with the same key, so they stay equal.
     */
    public static int[] attrs_7f040001 = new int[] {2130968577, 16843551, 16843173};

    /**
     * This field has no initializer, so its value is 0, the first position.
     */
    public static int attrs_7f040001_0;

    public static int attrs_7f040001_1 = 1;

    public static int attrs_7f040001_2 = 2;

    /**
     * The two elements start equal to AttrIds.res_7f04000d and res_7f040014, and they are
     * rewritten by the same key.
     */
    public static int[] attrs_7f04000d = new int[] {2130968589, 2130968596};

    public static int attrs_7f04000d_0;

    public static int attrs_7f04000d_1 = 1;

    /**
     * Seven elements, with positions 0 to 6 given by the fields below.
     */
    public static int[] attrs_010100b3 = new int[] {16842931, 2130968590, 2130968591, 2130968592, 2130968593, 2130968594, 2130968595};

    public static int attrs_010100b3_0;

    public static int attrs_010100b3_1 = 1;

    public static int attrs_010100b3_2 = 2;

    public static int attrs_010100b3_3 = 3;

    public static int attrs_010100b3_4 = 4;

    public static int attrs_010100b3_5 = 5;

    public static int attrs_010100b3_6 = 6;

    public static int[] attrs_7f040004 = new int[] {2130968580, 2130968581, 2130968582, 2130968583, 2130968584, 2130968585};

    public static int attrs_7f040004_0;

    public static int attrs_7f040004_1 = 1;

    public static int attrs_7f040004_2 = 2;

    public static int attrs_7f040004_3 = 3;

    public static int attrs_7f040004_4 = 4;

    public static int attrs_7f040004_5 = 5;

    /**
     * Ten elements, with positions 0 to 9 given by the fields below.
     */
    public static int[] attrs_01010532 = new int[] {16844082, 16844095, 16844144, 16844083, 16844143, 2130968579, 2130968586, 2130968587, 2130968588, 2130968597};

    public static int attrs_01010532_0;

    public static int attrs_01010532_1 = 1;

    public static int attrs_01010532_2 = 2;

    public static int attrs_01010532_3 = 3;

    public static int attrs_01010532_4 = 4;

    public static int attrs_01010532_5 = 5;

    public static int attrs_01010532_6 = 6;

    public static int attrs_01010532_7 = 7;

    public static int attrs_01010532_8 = 8;

    public static int attrs_01010532_9 = 9;

    /**
     * Twelve elements, with positions 0 to 11 given by the fields below.
     */
    public static int[] attrs_0101020b = new int[] {16843275, 16843170, 16843171, 16843166, 16844050, 16844051, 16843172, 16843165, 16844048, 16844049, 16843265, 16843169};

    public static int attrs_0101020b_0;

    public static int attrs_0101020b_1 = 1;

    public static int attrs_0101020b_2 = 2;

    public static int attrs_0101020b_3 = 3;

    public static int attrs_0101020b_4 = 4;

    public static int attrs_0101020b_5 = 5;

    public static int attrs_0101020b_6 = 6;

    public static int attrs_0101020b_7 = 7;

    public static int attrs_0101020b_8 = 8;

    public static int attrs_0101020b_9 = 9;

    public static int attrs_0101020b_10 = 10;

    public static int attrs_0101020b_11 = 11;

    /**
     * Two elements, with positions 0 and 1.
     */
    public static int[] attrs_010101a5 = new int[] {16843173, 16844052};

    public static int attrs_010101a5_0;

    public static int attrs_010101a5_1 = 1;
  }

  /**
   * Thirteen ids whose initial values run from 0x7f160001 to 0x7f16000d, matching their names.
   */
  public static class Type16Ids {
    public static int res_7f160001 = 2132148225;

    public static int res_7f160002 = 2132148226;

    public static int res_7f160003 = 2132148227;

    public static int res_7f160004 = 2132148228;

    public static int res_7f160005 = 2132148229;

    public static int res_7f160006 = 2132148230;

    public static int res_7f160007 = 2132148231;

    public static int res_7f160008 = 2132148232;

    public static int res_7f160009 = 2132148233;

    public static int res_7f16000a = 2132148234;

    public static int res_7f16000b = 2132148235;

    public static int res_7f16000c = 2132148236;

    public static int res_7f16000d = 2132148237;
  }

  public static class Type15Ids {
    public static int res_7f150001 = 2132082689;
  }

  public static class Type13Ids {

  }

  public static class Type12Ids {

  }

  public static class Type11Ids {

  }

  public static class Type10Ids {

  }

  public static class Type0FIds {
    public static int res_7f0f0001 = 2131689473;

    public static int res_7f0f0002 = 2131689474;

    public static int res_7f0f0003 = 2131689475;

    public static int res_7f0f0004 = 2131689476;

    public static int res_7f0f0005 = 2131689477;

    public static int res_7f0f0006 = 2131689478;

    public static int res_7f0f0007 = 2131689479;

    public static int res_7f0f0008 = 2131689480;

    public static int res_7f0f0009 = 2131689481;

    public static int res_7f0f000a = 2131689482;

    public static int res_7f0f000b = 2131689483;

    public static int res_7f0f000c = 2131689484;

    public static int res_7f0f000d = 2131689485;

    public static int res_7f0f000e = 2131689486;

    public static int res_7f0f000f = 2131689487;
  }

  public static class Type0EIds {

  }

  /**
   * Two ids; they are rewritten only by decodeType0DIds.
   */
  public static class Type0DIds {
    public static int res_7f0d0001 = 2131558401;

    public static int res_7f0d0002 = 2131558402;
  }

  public static class Type0CIds {
    public static int res_7f0c0001 = 2131492865;

    public static int res_7f0c0002 = 2131492866;

    public static int res_7f0c0003 = 2131492867;

    public static int res_7f0c0004 = 2131492868;

    public static int res_7f0c0005 = 2131492869;

    public static int res_7f0c0006 = 2131492870;

    public static int res_7f0c0007 = 2131492871;

    public static int res_7f0c0008 = 2131492872;

    public static int res_7f0c0009 = 2131492873;

    public static int res_7f0c000a = 2131492874;

    public static int res_7f0c000b = 2131492875;

    public static int res_7f0c000c = 2131492876;

    public static int res_7f0c000d = 2131492877;

    public static int res_7f0c000e = 2131492878;

    public static int res_7f0c000f = 2131492879;

    public static int res_7f0c0010 = 2131492880;

    public static int res_7f0c0011 = 2131492881;

    public static int res_7f0c0012 = 2131492882;

    public static int res_7f0c0013 = 2131492883;

    public static int res_7f0c0014 = 2131492884;

    public static int res_7f0c0015 = 2131492885;

    public static int res_7f0c0016 = 2131492886;

    public static int res_7f0c0017 = 2131492887;

    public static int res_7f0c0018 = 2131492888;

    public static int res_7f0c0019 = 2131492889;

    public static int res_7f0c001a = 2131492890;

    public static int res_7f0c001b = 2131492891;

    public static int res_7f0c001c = 2131492892;

    public static int res_7f0c001d = 2131492893;

    public static int res_7f0c001e = 2131492894;

    public static int res_7f0c001f = 2131492895;

    public static int res_7f0c0020 = 2131492896;

    public static int res_7f0c0021 = 2131492897;

    public static int res_7f0c0022 = 2131492898;

    public static int res_7f0c0023 = 2131492899;

    public static int res_7f0c0024 = 2131492900;

    public static int res_7f0c0025 = 2131492901;

    public static int res_7f0c0026 = 2131492902;

    public static int res_7f0c0027 = 2131492903;

    public static int res_7f0c0028 = 2131492904;
  }

  public static class Type0BIds {

  }

  public static class Type0AIds {

  }

  public static class Type09Ids {
    public static int res_7f090001 = 2131296257;

    public static int res_7f090002 = 2131296258;

    public static int res_7f090003 = 2131296259;

    public static int res_7f090004 = 2131296260;

    public static int res_7f090005 = 2131296261;

    public static int res_7f090006 = 2131296262;

    public static int res_7f090007 = 2131296263;

    public static int res_7f090008 = 2131296264;

    public static int res_7f090009 = 2131296265;

    public static int res_7f09000a = 2131296266;

    public static int res_7f09000b = 2131296267;

    public static int res_7f09000c = 2131296268;
  }

  public static class Type08Ids {
    public static int res_7f080001 = 2131230721;

    public static int res_7f080002 = 2131230722;

    public static int res_7f080003 = 2131230723;

    public static int res_7f080004 = 2131230724;

    public static int res_7f080005 = 2131230725;

    public static int res_7f080006 = 2131230726;

    public static int res_7f080007 = 2131230727;

    public static int res_7f080008 = 2131230728;

    public static int res_7f080009 = 2131230729;

    public static int res_7f08000a = 2131230730;

    public static int res_7f08000b = 2131230731;

    public static int res_7f08000c = 2131230732;

    public static int res_7f08000d = 2131230733;

    public static int res_7f08000e = 2131230734;

    public static int res_7f08000f = 2131230735;

    public static int res_7f080010 = 2131230736;

    public static int res_7f080011 = 2131230737;

    public static int res_7f080012 = 2131230738;

    public static int res_7f080013 = 2131230739;

    public static int res_7f080014 = 2131230740;

    public static int res_7f080015 = 2131230741;

    public static int res_7f080016 = 2131230742;

    public static int res_7f080017 = 2131230743;

    public static int res_7f080018 = 2131230744;

    public static int res_7f080019 = 2131230745;

    public static int res_7f08001a = 2131230746;
  }

  public static class Type06Ids {
    public static int res_7f060001 = 2131099649;

    public static int res_7f060002 = 2131099650;

    public static int res_7f060003 = 2131099651;

    public static int res_7f060004 = 2131099652;

    public static int res_7f060005 = 2131099653;

    public static int res_7f060006 = 2131099654;

    public static int res_7f060007 = 2131099655;
  }

  public static class Type05Ids {

  }

  /**
   * Several of these initial values also appear inside StyleableAttrs arrays. For example,
   * 2130968590 is both res_7f04000e and element 1 of attrs_010100b3, and each copy is rewritten
   * separately.
   */
  public static class AttrIds {
    public static int res_7f040001 = 2130968577;

    public static int res_7f040002 = 2130968578;

    public static int res_7f040003 = 2130968579;

    public static int res_7f040004 = 2130968580;

    public static int res_7f040005 = 2130968581;

    public static int res_7f040006 = 2130968582;

    public static int res_7f040007 = 2130968583;

    public static int res_7f040008 = 2130968584;

    public static int res_7f040009 = 2130968585;

    public static int res_7f04000a = 2130968586;

    public static int res_7f04000b = 2130968587;

    public static int res_7f04000c = 2130968588;

    public static int res_7f04000d = 2130968589;

    public static int res_7f04000e = 2130968590;

    public static int res_7f04000f = 2130968591;

    public static int res_7f040010 = 2130968592;

    public static int res_7f040011 = 2130968593;

    public static int res_7f040012 = 2130968594;

    public static int res_7f040013 = 2130968595;

    public static int res_7f040014 = 2130968596;

    public static int res_7f040015 = 2130968597;
  }

  public static class Type03Ids {

  }

  public static class Type02Ids {

  }

  public static class Type01Ids {

  }
}

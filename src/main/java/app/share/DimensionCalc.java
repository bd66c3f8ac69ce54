package app.share;

public final class DimensionCalc {

  public static int scaleOffset(
      long scaledValue,
      int shift,
      int size
  ) {
    // Shift is added before scaling: a hash of 2, shift 1 and size 4 give 12. The hash is a
    // compose Color's (its packed value's Long hash).
    return (Long.hashCode(scaledValue) + shift) * size;
  }
}

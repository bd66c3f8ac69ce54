package app.share;

import androidx.compose.ui.graphics.e2_2;

public final class DimensionCalc {

  public static int scaleOffset(
      long scaledValue,
      int shift,
      int size
  ) {
    // Shift is added before scaling: a K result of 2, shift 1 and size 4 give 12.
    return (e2_2.K(scaledValue) + shift) * size;
  }
}

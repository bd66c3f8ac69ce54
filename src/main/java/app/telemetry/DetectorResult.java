/*
 * Holds the bit matrix that was searched together with the point arrays found in it, so point
 * coordinates are read against that same, possibly rotated, matrix.
 */
package app.telemetry;

import com.google.zxing.ResultPoint;

import com.google.zxing.common.BitMatrix;

import java.util.List;

public final class DetectorResult {

  private final BitMatrix bits;
  private final List<ResultPoint[]> points;

  public DetectorResult(final BitMatrix bits,
                        final List<ResultPoint[]> points) {
    this.bits = bits;
    this.points = points;
  }

  public BitMatrix getBits() {
    return bits;
  }

  public List<ResultPoint[]> getPoints() {
    return points;
  }

}

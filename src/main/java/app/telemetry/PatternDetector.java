/*
 * Finds guard patterns in a binarized image by scanning rows for alternating black and white runs
 * whose widths match fixed ratios. detect tries the matrix as given and, if nothing is found, a
 * rotated copy. findFinderPatterns walks down the rows, findCornerPatterns looks for a
 * finder-ratio pattern and then an alignment-ratio pattern from its top end, and findEdgePatterns
 * tracks one pattern up and down through consecutive rows. findGuardPattern matches a single row,
 * and patternVariance scores its run widths against the ratios.
 */
package app.telemetry;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.NotFoundException;
import com.google.zxing.ResultPoint;

import com.google.zxing.common.BitMatrix;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public final class PatternDetector {

  /**
   * A tracked pattern spanning fewer rows than this, from its top row to its bottom row, is
   * discarded.
   */
  private static final int MIN_PATTERN_SPAN = 10;
  /**
   * Consecutive unmatched rows tolerated while following a pattern down; the 27th miss in a row
   * ends the search.
   */
  private static final int MISS_THRESHOLD = 25;
  private static final int NOISE_MARGIN = 3;
  /**
   * Row step while searching for a pattern's first row, also added below the lowest found pattern
   * before the next search.
   */
  private static final int VERTICAL_GAP_LIMIT = 5;
  /**
   * Both ends of a row's match must lie within 4 pixels of the previous row's ends to continue the
   * same pattern.
   */
  private static final int HORIZONTAL_GAP_LIMIT = 5;
  /**
   * GUARD_TOLERANCE caps any single run's deviation at this fraction of a unit width;
   * MAX_GUARD_VARIANCE caps the average deviation per pixel.
   */
  private static final float GUARD_TOLERANCE = 0.8f;
  private static final float MAX_GUARD_VARIANCE = 0.42f;
  /**
   * findEdgePatterns returns top start, top end, bottom start, bottom end; the finder pattern
   * lands in slots 0, 4, 1, 5 and the alignment pattern in 6, 2, 7, 3, so slot 2 is the alignment
   * top end and slot 4 the finder top end.
   */
  private static final int[] TOP_CORNER_SLOTS = {0, 4, 1, 5};
  private static final int[] BOTTOM_CORNER_SLOTS = {6, 2, 7, 3};
  /**
   * Relative widths of alternating runs, black first: the finder order sums to 17 units, the
   * alignment order to 18.
   */
  private static final int[] FINDER_GUARD_ORDER = {8, 1, 1, 1, 1, 1, 1, 3};
  private static final int[] ALIGNMENT_GUARD_ORDER = {7, 1, 1, 3, 1, 1, 1, 2, 1};

  private static void copyPatterns(final ResultPoint[] target,
                                   final ResultPoint[] source,
                                   final int[] indices) {
    for (int i = 0; i < indices.length; i++) {
      target[indices[i]] = source[i];
    }
  }

  private PatternDetector() {
  }

  public static DetectorResult detect(final BinaryBitmap image,
                                      final Map<DecodeHintType, ?> hints,
                                      final boolean multiple) throws NotFoundException {

    BitMatrix primary = image.getBlackMatrix();
    List<ResultPoint[]> patterns = findFinderPatterns(multiple, primary);

    if (patterns.isEmpty()) {
      // Cloned so the rotation leaves the image's own black matrix unchanged; the result carries
      // whichever matrix the points were found in.
      primary = primary.clone();
      primary.rotate180();
      patterns = findFinderPatterns(multiple, primary);
    }

    return new DetectorResult(primary, patterns);
  }

  /**
   * In single mode returns at the first array with a found pattern; in multiple mode it jumps to
   * the alignment top end, or the finder top end, and after a search finds nothing it restarts at
   * column 0 below the lowest bottom point found. Two searches in a row with nothing found end the
   * scan.
   */
  private static List<ResultPoint[]> findFinderPatterns(final boolean multiple, final BitMatrix matrix) {
    final List<ResultPoint[]> result = new ArrayList<>();
    int x = 0;
    int y = 0;
    boolean foundInRow = false;

    while (y < matrix.getHeight()) {
      final ResultPoint[] foundPoints = findCornerPatterns(matrix, x, y);
      // Slot 0 is set only when the finder pattern was found and slot 3 only when the alignment
      // pattern was, since findEdgePatterns fills all four points or none.
      final boolean hasTopRight = foundPoints[0] != null;
      final boolean hasBottomLeft = foundPoints[3] != null;

      if (hasTopRight || hasBottomLeft) {
        result.add(foundPoints);

        if (multiple) {
          final ResultPoint topLeft = foundPoints[2];

          if (topLeft != null) {
            x = (int) topLeft.getX();
            y = (int) topLeft.getY();
          } else {
            // Slot 2 is null only when the alignment pattern is missing, so the finder pattern was
            // found and slot 4 is set.
            final ResultPoint fallback = foundPoints[4];
            x = (int) fallback.getX();
            y = (int) fallback.getY();
          }

          foundInRow = true;
          continue;
        }

        return result;
      }

      // A miss right after a hit moves the scan below the found patterns; a miss with no hit since
      // the last restart ends it.
      if (!foundInRow) {
        return result;
      }

      // restart from the first column just below the lowest pattern found so far
      for (final ResultPoint[] item : result) {
        final ResultPoint right = item[1];

        if (right != null) {
          y = (int) Math.max(y, right.getY());
        }

        final ResultPoint bottom = item[3];

        if (bottom != null) {
          y = Math.max(y, (int) bottom.getY());
        }
      }

      x = 0;
      y += VERTICAL_GAP_LIMIT;
      foundInRow = false;
    }

    return result;
  }

  /**
   * Counts run lengths from x to width, starting with pixels whose value differs from gray and
   * alternating, and returns the start and end columns of the first window of runs matching
   * pattern, or null. counters must have pattern's length and is overwritten as scratch space.
   */
  private static int[] findGuardPattern(final BitMatrix image, int x, final int y,
                                        final int width, boolean gray, final int[] pattern,
                                        final int[] counters) {
    Arrays.fill(counters, 0, counters.length, 0);

    // step back over a few set pixels before the start column
    int skipCount = 0;
    while (image.get(x, y) && x > 0 && skipCount < NOISE_MARGIN) {
      skipCount++;
      x--;
    }

    int patternOffset = 0;
    int startX = x;

    for (int pixelX = x; pixelX < width; pixelX++) {
      if (image.get(pixelX, y) != gray) {
        counters[patternOffset]++;
      } else {
        if (patternOffset == pattern.length - 1) {
          final float variance = patternVariance(counters, pattern, GUARD_TOLERANCE);

          if (variance < MAX_GUARD_VARIANCE) {
            return new int[]{startX, pixelX};
          }

          // On a failed match the window slides by two runs so the next candidate starts on the
          // same color again: startX skips the first two runs and the later counts shift down.
          startX += counters[0] + counters[1];
          System.arraycopy(counters, 2, counters, 0, patternOffset - 1);
          counters[patternOffset - 1] = 0;
          counters[patternOffset] = 0;
          patternOffset--;
        } else {
          patternOffset++;
        }

        // The pixel that ended the previous run is the first of the new one.
        counters[patternOffset] = 1;
        gray = !gray;
      }
    }

    // A window still open at the row's end is checked too, ending at the last column.
    if (patternOffset == pattern.length - 1) {
      final float variance = patternVariance(counters, pattern, GUARD_TOLERANCE);

      if (variance < MAX_GUARD_VARIANCE) {
        return new int[]{startX, width - 1};
      }
    }

    return null;
  }

  /**
   * Returns four nulls when no row matches or the tracked pattern spans fewer than
   * MIN_PATTERN_SPAN rows.
   */
  private static ResultPoint[] findEdgePatterns(final BitMatrix image, final int maxRows, final int maxCols,
                                                int startY, int startX, final int[] guardOrder) {
    final ResultPoint[] result = new ResultPoint[4];
    final int[] guardRange = new int[guardOrder.length];
    boolean found = false;

    for (; startY < maxRows; startY += VERTICAL_GAP_LIMIT) {
      final int[] bounds = findGuardPattern(image, startX, startY, maxCols, false, guardOrder, guardRange);

      if (bounds != null) {
        // move upwards while the pattern is still found
        int attempt = startY;
        int[] currentBounds = bounds;

        while (attempt > 0) {
          final int nextY = attempt - 1;
          final int[] nextBounds = findGuardPattern(image, startX, nextY, maxCols, false, guardOrder, guardRange);

          if (nextBounds == null) {
            break;
          }

          attempt = nextY;
          currentBounds = nextBounds;
        }

        // The top points come from the highest consecutive row that still matches above the first
        // hit.
        result[0] = new ResultPoint(currentBounds[0], attempt);
        result[1] = new ResultPoint(currentBounds[1], attempt);
        found = true;
        startY = attempt;
        break;
      }
    }

    int scanY = startY + 1;
    int expectedLeft = 0;
    int expectedRight = 0;

    if (found) {
      expectedLeft = (int) result[0].getX();
      expectedRight = (int) result[1].getX();

      // follow the pattern downwards, tolerating a limited number of missed rows
      int miss = 0;

      for (; scanY < maxRows; scanY++) {
        // Each row is searched from the previous row's start column, so the pattern may drift by
        // up to 4 pixels per row.
        final int[] bounds = findGuardPattern(image, expectedLeft, scanY, maxCols, false, guardOrder, guardRange);

        if (bounds != null
            && Math.abs(expectedLeft - bounds[0]) < HORIZONTAL_GAP_LIMIT
            && Math.abs(expectedRight - bounds[1]) < HORIZONTAL_GAP_LIMIT) {
          expectedLeft = bounds[0];
          expectedRight = bounds[1];
          miss = 0;
        } else {
          if (miss > MISS_THRESHOLD) {
            break;
          }

          miss++;
        }
      }

      // Steps back over trailing misses to the last matched row: if row r matched and rows r+1 to
      // r+26 missed, the break comes at r+27 with miss 26, and r+27 minus 27 gives r.
      scanY -= miss + 1;
      result[2] = new ResultPoint(expectedLeft, scanY);
      result[3] = new ResultPoint(expectedRight, scanY);
    }

    // When nothing was found scanY is startY + 1, so the span is 1 and the points are cleared.
    if (scanY - startY < MIN_PATTERN_SPAN) {
      Arrays.fill(result, null);
    }

    return result;
  }

  private static ResultPoint[] findCornerPatterns(final BitMatrix image, int startX,
                                                  int startY) {
    final int maxRows = image.getHeight();
    final int maxCols = image.getWidth();
    final ResultPoint[] result = new ResultPoint[8];
    final ResultPoint[] first = findEdgePatterns(image, maxRows, maxCols, startY, startX, FINDER_GUARD_ORDER);

    copyPatterns(result, first, TOP_CORNER_SLOTS);

    // continue the search from the end of the first pattern when one was found
    if (result[4] != null) {
      // The second search starts on the finder's top row at its end column.
      startX = (int) result[4].getX();
      startY = (int) result[4].getY();
    }

    final ResultPoint[] second = findEdgePatterns(image, maxRows, maxCols, startY, startX, ALIGNMENT_GUARD_ORDER);

    copyPatterns(result, second, BOTTOM_CORNER_SLOTS);

    return result;
  }

  /**
   * Returns the average per-pixel deviation of run widths from the pattern scaled to the same
   * total, or infinity when runs are narrower than one pixel per unit or any run deviates too far.
   * Example: runs 9,1,1,1,1,1,1,3 against 8,1,1,1,1,1,1,3 give total 18, unit 18/17≈1.059,
   * deviations 0.53, six of 0.059 and 0.18, summing to 1.059, so about 0.059.
   */
  private static float patternVariance(final int[] counters, final int[] pattern,
                                       float maxIndividualVariance) {
    int total = 0;
    int patternSum = 0;
    // Loops over counters' length, so pattern must be at least that long.
    final int patternLength = counters.length;

    for (int i = 0; i < patternLength; i++) {
      total += counters[i];
      patternSum += pattern[i];
    }

    if (total < patternSum) {
      return Float.POSITIVE_INFINITY;
    }

    final float unitBarWidth = (float) total / patternSum;
    maxIndividualVariance *= unitBarWidth;

    float totalVariance = 0.0f;
    for (int x = 0; x < patternLength; x++) {
      final int counter = counters[x];
      final float scaledPattern = pattern[x] * unitBarWidth;
      final float variance = counter > scaledPattern ? counter - scaledPattern : scaledPattern - counter;

      if (variance > maxIndividualVariance) {
        return Float.POSITIVE_INFINITY;
      }

      totalVariance += variance;
    }

    return totalVariance / total;
  }
}

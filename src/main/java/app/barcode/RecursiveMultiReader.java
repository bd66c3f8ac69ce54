/*
 * Finds several barcodes in one image by decoding it with a wrapped single-code Reader. It then
 * recursively decodes the strips to the left of, above, right of and below the found code's
 * bounding box. All results go into one shared list, and a result whose text is already there is
 * not added again. Each added result has its points moved by the strip's offset, so they are in
 * full-image coordinates. decodeMultiple starts at depth 0 with zero offsets.
 */
package app.barcode;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.NotFoundException;
import com.google.zxing.Reader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 递归多码
 * 使用递归分割图像方式，解析出多个码的结果，
 */
public final class RecursiveMultiReader implements MultiBarcodeReader {
    /**
     * A strip is explored only when the gap beside the bounding box is more than this many pixels.
     */
    private static final int MIN_SPLIT_SIZE = 100; // 最小分割尺寸
    /**
     * Depths 0 through 4 are decoded, at most five nested levels; deeper calls return at once.
     */
    private static final int MAX_DEPTH = 4;        // 最大递归深度
    private final Reader decoder;

    public RecursiveMultiReader(Reader decoder) {
        this.decoder = decoder;
    }

    /**
     * 递归解码器
     *
     * @param image   待解码图像
     * @param hints   解码提示参数
     * @param results 结果列表
     * @param offsetX X坐标偏移量
     * @param offsetY Y坐标偏移量
     * @param depth   递归深度
     */
    private void decodeRecursive(BinaryBitmap image,
                                 Map<DecodeHintType, ?> hints,
                                 List<Result> results,
                                 int offsetX,
                                 int offsetY,
                                 int depth) {
        if (depth > MAX_DEPTH) {
            return;
        }
        try {
            // A ReaderException from this decode is caught below and ends only this branch;
            // recursive calls catch their own, so sibling strips still run.
            Result result = decoder.decode(image, hints);
            boolean found = false;
            // Duplicates are matched by text alone. The left and top strips overlap, so one code
            // can be decoded twice, and recursion still continues from a duplicate's points.
            for (Result existingResult : results) {
                if (existingResult.getText().equals(result.getText())) {
                    found = true;
                    break;
                }
            }
            // 存在检测，避免重复
            if (!found) {
                Result adjustedResult = offsetResult(result, offsetX, offsetY);
                results.add(adjustedResult);
            }

            ResultPoint[] points = result.getResultPoints();
            if (points == null || points.length == 0) {
                return;
            }

            int width = image.getWidth();
            int height = image.getHeight();
            // Minimums start at the image size and maximums at zero, so the first non-null point
            // sets all four; null points are skipped. The box is in this image's own coordinates,
            // which is what the crops below need.
            float minX = width, minY = height;
            float maxX = 0.0f, maxY = 0.0f;

            for (ResultPoint point : points) {
                if (point == null) {
                    continue;
                }
                float x = point.getX();
                float y = point.getY();
                if (x < minX) minX = x;
                if (y < minY) minY = y;
                if (x > maxX) maxX = x;
                if (y > maxY) maxY = y;
            }

            // 左侧分割
            if (minX > MIN_SPLIT_SIZE) {
                // The left and top strips keep the current offset because their origin does not
                // change. Example: in an 800x600 image with a code spanning x 300..500, the left
                // strip is 300 wide.
                decodeRecursive(
                        image.crop(0, 0, (int) minX, height),
                        hints,
                        results,
                        offsetX,
                        offsetY,
                        depth + 1
                );
            }

            // 顶部分割
            if (minY > MIN_SPLIT_SIZE) {
                decodeRecursive(
                        image.crop(0, 0, width, (int) minY),
                        hints,
                        results,
                        offsetX,
                        offsetY,
                        depth + 1
                );
            }

            // 右侧分割
            if (maxX < width - MIN_SPLIT_SIZE) {
                // The right strip starts at maxX, so its X offset grows by maxX; in the example,
                // 500 < 700 gives a strip 300 wide with offsetX + 500.
                decodeRecursive(
                        image.crop((int) maxX, 0, width - (int) maxX, height),
                        hints,
                        results,
                        offsetX + (int) maxX,
                        offsetY,
                        depth + 1
                );
            }

            // 底部分割
            if (maxY < height - MIN_SPLIT_SIZE) {
                // The bottom strip starts at maxY and adds maxY to the Y offset, in the same way
                // as the right strip.
                decodeRecursive(
                        image.crop(0, (int) maxY, width, height - (int) maxY),
                        hints,
                        results,
                        offsetX,
                        offsetY + (int) maxY,
                        depth + 1
                );
            }
        } catch (ReaderException ignored) {
            // 忽略解析异常
        }
    }

    /**
     * 调整
     * 坐标 (X,Y)
     */
    private static Result offsetResult(Result result, int offsetX, int offsetY) {
        // Builds a new Result with shifted points and the same text, bytes, format, timestamp and
        // metadata. Null point entries stay null, and a result with no point array is returned
        // unchanged.
        ResultPoint[] originalPoints = result.getResultPoints();
        if (originalPoints == null) {
            return result;
        }
        ResultPoint[] newPoints = new ResultPoint[originalPoints.length];
        for (int i = 0; i < originalPoints.length; i++) {
            ResultPoint point = originalPoints[i];
            if (point != null) {
                newPoints[i] = new ResultPoint(
                        point.getX() + offsetX,
                        point.getY() + offsetY
                );
            }
        }
        Result newResult = new Result(
                result.getText(),
                result.getRawBytes(),
                result.getNumBits(),
                newPoints,
                result.getBarcodeFormat(),
                result.getTimestamp()
        );
        newResult.putAllMetadata(result.getResultMetadata());
        return newResult;
    }

    @Override
    public Result[] decodeMultiple(BinaryBitmap image) throws NotFoundException {
        return decodeMultiple(image, null);
    }

    @Override
    public Result[] decodeMultiple(BinaryBitmap image,
                                   Map<DecodeHintType, ?> hints) throws NotFoundException {
        List<Result> results = new ArrayList<>();
        decodeRecursive(image, hints, results, 0, 0, 0);
        // An empty list means that no region, not even the whole image, decoded.
        if (results.isEmpty()) {
            throw NotFoundException.getNotFoundInstance();
        }
        return results.toArray(new Result[results.size()]);
    }
}

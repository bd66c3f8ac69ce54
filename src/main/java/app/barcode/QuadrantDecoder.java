/*
 * Wraps another Reader and looks for a single barcode in parts of the image. It tries the
 * top-left, top-right, bottom-left and bottom-right quarters in that order, then a half-size
 * window in the centre. Each attempt crops the bitmap, decodes the crop with the wrapped reader,
 * and shifts the found points by the crop origin so they are in full-image coordinates. reset is
 * passed straight to the wrapped reader.
 */
package app.barcode;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Reader;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;

import java.util.Map;

/**
 * 四分区解码器的装饰类
 */
public final class QuadrantDecoder implements Reader {
    private final Reader decoder;

    public QuadrantDecoder(Reader decoder) {
        this.decoder = decoder;
    }

    /**
     * 更新解析结果每个点的坐标点
     *
     * @param points  解析结果点坐标
     * @param offsetX 偏移量x
     * @param offsetY 偏移量y
     */
    private static void shiftPoints(ResultPoint[] points, int offsetX, int offsetY) {
        // Replaces each entry of the array in place with a translated copy; a null array is left
        // as it is.
        if (points != null) {
            for (int i = 0; i < points.length; i++) {
                ResultPoint point = points[i];
                points[i] = new ResultPoint(point.getX() + offsetX, point.getY() + offsetY);
            }
        }
    }

    @Override
    public Result decode(BinaryBitmap image) throws NotFoundException, ChecksumException,
            FormatException {
        return decode(image, null);
    }

    @Override
    public Result decode(BinaryBitmap image, Map<DecodeHintType, ?> hints) throws NotFoundException,
            ChecksumException, FormatException {
        // Halves are floored, so a 640x480 image gives 320x240 quarters with origins (0,0),
        // (320,0), (0,240) and (320,240). The first quarter's points need no shift because its
        // origin is (0,0).
        Result result;
        int width = image.getWidth();
        int height = image.getHeight();
        int halfWidth = width / 2;
        int halfHeight = height / 2;
        // 切分成四份
        try {
            // 解析第一个区域
            return decoder.decode(image.crop(0, 0, halfWidth, halfHeight), hints);
        } catch (NotFoundException nfe) {
            // ignore
        }
        // Only NotFoundException moves on to the next region; a ChecksumException or
        // FormatException from any attempt leaves the method at once.
        try {
            // 解析第二个区域
            result = decoder.decode(image.crop(halfWidth, 0, halfWidth, halfHeight), hints);
            // 更新结果的点坐标
            shiftPoints(result.getResultPoints(), halfWidth, 0);
            // 返回结果
            return result;
        } catch (NotFoundException nfe) {
            // ignore
        }
        try {
            // 解析第三个区域
            result = decoder.decode(image.crop(0, halfHeight, halfWidth, halfHeight), hints);
            // 更新结果的点坐标
            shiftPoints(result.getResultPoints(), 0, halfHeight);
            // 返回结果
            return result;
        } catch (NotFoundException nfe) {
            // ignore
        }
        try {
            // 解析第四个区域
            result = decoder.decode(image.crop(halfWidth, halfHeight, halfWidth, halfHeight), hints);
            // 更新结果的点坐标
            shiftPoints(result.getResultPoints(), halfWidth, halfHeight);
            // 返回结果
            return result;
        } catch (NotFoundException nfe) {
            // ignore
        }
        // The centre window starts a quarter in and is half the size, so for 640x480 it covers x
        // 160..479 and y 120..359, which catches a code lying across the quarter borders. This
        // decode is not caught, so its exception reaches the caller.
        int quarterWidth = halfWidth / 2;
        int quarterHeight = halfHeight / 2;
        // 更新到中间区域
        BinaryBitmap center = image.crop(quarterWidth, quarterHeight, halfWidth, halfHeight);
        result = decoder.decode(center, hints);
        // 更新结果的点坐标
        shiftPoints(result.getResultPoints(), quarterWidth, quarterHeight);
        // 返回最终结果
        return result;
    }

    @Override
    public void reset() {
        decoder.reset();
    }
}

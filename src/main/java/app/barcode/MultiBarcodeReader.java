package app.barcode;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;

import java.util.Map;

/**
 * 多码接口
 */
public interface MultiBarcodeReader {
    /**
     * Same as the two-argument form with null hints. On a miss it throws NotFoundException instead
     * of returning an empty array.
     */
    Result[] decodeMultiple(BinaryBitmap image) throws NotFoundException;

    /**
     * @param image 图片
     * @param hints 解码提示参数
     * @return 解码结果
     * @throws NotFoundException 未找到条码时抛出
     */
    Result[] decodeMultiple(BinaryBitmap image,
                            Map<DecodeHintType, ?> hints) throws NotFoundException;
}

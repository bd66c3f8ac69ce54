/*
 * Finds and decodes an Aztec symbol in a binarized image with the ZXing Aztec detector and
 * decoder, and turns the decoded text into a ZXing Result. Detection runs first in normal
 * orientation and then mirrored if that fails. Found corner points go to an optional callback from
 * the hints. Byte segments and error correction level are copied into the result metadata.
 */
package app.decode;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;
import com.google.zxing.Reader;
import com.google.zxing.aztec.decoder.Decoder;

import java.util.List;
import java.util.Map;

import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.DecoderResult;
import com.google.zxing.aztec.AztecDetectorResult;
import com.google.zxing.aztec.detector.Detector;

public final class AztecReader implements Reader {


    /**
     * Locates and decodes an Aztec code in an image.
     *
     * @return the result decoded from the Aztec code
     * @throws NotFoundException if an Aztec code cannot be found
     * @throws FormatException if an Aztec code cannot be decoded
     */
    @Override
    public Result decode(BinaryBitmap image) throws NotFoundException, FormatException {
        return decode(image, null);
    }

    @Override
    public Result decode(BinaryBitmap image, Map<DecodeHintType, ?> hints)
            throws NotFoundException, FormatException {


        // The whole image is binarized once, and both detection attempts below share this matrix
        // through one Detector.
        BitMatrix matrix = image.getBlackMatrix();

        DecoderResult decoderResult = null;
        ResultPoint[] points = null;
        // Failures of the first attempt are kept so that, if the retry also fails, the caller sees
        // why the normal-orientation read failed rather than the mirrored one.
        NotFoundException originalFormatNFE = null;
        FormatException originalFormatFE = null;

        {
            Detector AztecDetector = new Detector(matrix);

            try {
                // False asks the ZXing detector for the normal, unmirrored orientation; points are
                // stored before decoding so they reflect the attempt that last got past detection.
                AztecDetectorResult detectorResult = AztecDetector.detect(false);
                points = detectorResult.getPoints();
                decoderResult = new Decoder().decode(detectorResult);
            } catch (NotFoundException e) {
                originalFormatNFE = e;
            } catch (FormatException e) {
                originalFormatFE = e;
            }
            // A null result means the first attempt threw, since only an exception leaves
            // decoderResult unset.
            if (decoderResult == null) {
                try {
                    // 第一次失败后以另一种检测模式重试
                    AztecDetectorResult detectorResult = AztecDetector.detect(true);
                    points = detectorResult.getPoints();
                    decoderResult = new Decoder().decode(detectorResult);
                } catch (NotFoundException | FormatException e) {
                    // At most one of the two saved exceptions is set, because the first attempt
                    // throws at most once. Its exception is rethrown in place of the retry's own,
                    // and e is reached only if neither was saved.
                    if (originalFormatNFE != null) {
                        throw originalFormatNFE;
                    }
                    if (originalFormatFE != null) {
                        throw originalFormatFE;
                    }
                    throw e;
                }
            }
        }

        if (hints != null) {
            // A hint value of another type than ResultPointCallback makes this cast throw
            // ClassCastException.
            ResultPointCallback rpcb = (ResultPointCallback) hints.get(DecodeHintType.NEED_RESULT_POINT_CALLBACK);
            if (rpcb != null) {
                for (ResultPoint point : points) {
                    rpcb.foundPossibleResultPoint(point);
                }
            }
        }

        // The timestamp is taken when the result is built, after decoding.
        Result result = new Result(decoderResult.getText(),
                decoderResult.getRawBytes(),
                decoderResult.getNumBits(),
                points,
                BarcodeFormat.AZTEC,
                System.currentTimeMillis());

        List<byte[]> byteSegments = decoderResult.getByteSegments();
        if (byteSegments != null) {
            result.putMetadata(ResultMetadataType.BYTE_SEGMENTS, byteSegments);
        }
        String ecLevel = decoderResult.getECLevel();
        if (ecLevel != null) {
            result.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, ecLevel);
        }

        return result;
    }

    @Override
    public void reset() {
        // do nothing
    }

}

/*
 * Encodes a string as an Aztec symbol with the ZXing encoder and scales the module grid into a
 * bitmap of at least the requested size. Hints may override the charset, error correction
 * percentage and layer count; their values are read through toString, so strings and numbers both
 * work. The symbol is enlarged by the largest whole factor that fits and centred.
 */
package app.decode;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.Writer;
import com.google.zxing.aztec.encoder.AztecCode;
import com.google.zxing.aztec.encoder.Encoder;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import com.google.zxing.common.BitMatrix;

/**
 * This object renders an Aztec code as a {@link BitMatrix}.
 */
public final class AztecWriter implements Writer {

    /**
     * @return a {@link BitMatrix} representing a Aztec barcode matrix
     */
    @Override
    public BitMatrix encode(String contents, BarcodeFormat format, int width, int height) {
        return encode(contents, format, width, height, null);
    }

    @Override
    public BitMatrix encode(String contents,
                            BarcodeFormat format,
                            int width,
                            int height,
                            Map<EncodeHintType,?> hints) {

        // Defaults when no hint overrides them: ISO-8859-1 bytes, 33 percent error correction, and
        // 0 layers, which lets the ZXing encoder pick the smallest symbol that fits.
        Charset charset = StandardCharsets.ISO_8859_1;
        int eccPercent = 33;
        int layers = 0;
        if (hints != null) {
            if (hints.containsKey(EncodeHintType.CHARACTER_SET)) {
                charset = Charset.forName(hints.get(EncodeHintType.CHARACTER_SET).toString());
            }
            if (hints.containsKey(EncodeHintType.ERROR_CORRECTION)) {
                // Integer.parseInt throws NumberFormatException for a non-numeric hint, such as
                // "33%".
                eccPercent = Integer.parseInt(hints.get(EncodeHintType.ERROR_CORRECTION).toString());
            }
            if (hints.containsKey(EncodeHintType.AZTEC_LAYERS)) {
                layers = Integer.parseInt(hints.get(EncodeHintType.AZTEC_LAYERS).toString());
            }
        }
        return encodeWithCharset(contents, format, width, height, charset, eccPercent, layers);
    }

    private static BitMatrix encodeWithCharset(String contents,
                                               BarcodeFormat format,
                                               int width,
                                               int height,
                                               Charset charset,
                                               int eccPercent,
                                               int layers) {
        if (format != BarcodeFormat.AZTEC) {
            throw new IllegalArgumentException("Can only encode AZTEC, but got " + format);
        }
        // Characters the charset cannot represent are replaced by the charset's default
        // replacement bytes, not rejected.
        byte[] data = contents.getBytes(charset);
        AztecCode aztec = Encoder.encode(data, eccPercent, layers);
        return renderScaled(aztec, width, height);
    }

    private static BitMatrix renderScaled(AztecCode aztec, int width, int height) {
        BitMatrix matrix = aztec.getMatrix();
        if (matrix == null) {
            throw new IllegalStateException();
        }
        int originalWidth = matrix.getWidth();
        int originalHeight = matrix.getHeight();
        // The output is never smaller than the symbol; a requested size of 0 or below yields one
        // pixel per module.
        int outputWidth = Math.max(width, originalWidth);
        int outputHeight = Math.max(height, originalHeight);

        // Worked example: a 15x15 symbol in a 100x80 request gives multiple min(6, 5) = 5, left
        // (100-75)/2 = 12 and top (80-75)/2 = 2, so the 75x75 image sits centred with 12 and 13
        // spare columns and 2 and 3 spare rows.
        int multiple = Math.min(outputWidth / originalWidth, outputHeight / originalHeight);
        int left = (outputWidth - (originalWidth * multiple)) / 2;
        int top = (outputHeight - (originalHeight * multiple)) / 2;
        BitMatrix output = new BitMatrix(outputWidth, outputHeight);

        for (int inputY = 0, outputY = top; inputY < originalHeight; inputY++, outputY += multiple) {
            for (int inputX = 0, outputX = left; inputX < originalWidth; inputX++, outputX += multiple) {
                // Each dark module becomes a filled multiple-by-multiple square; light modules
                // stay unset because a new BitMatrix starts all clear.
                if (matrix.get(inputX, inputY)) {
                    output.setRegion(outputX, outputY, multiple, multiple);
                }
            }
        }
        return output;
    }

}

/*
 * Compresses byte ranges with Brotli through a native encoder reached via the Natives interface,
 * and keeps all output in memory. The constructor creates a native encoder handle from the fields'
 * settings. compressData cuts input into chunks the size of a reusable buffer and sends each to
 * the native compress call, appending the returned bytes to mOutput. toByteArray returns
 * everything collected so far. finish frees the handle and nulls mOutput; every public method
 * checks for that first, so toByteArray must be called before finish.
 */
package app.brotli;

import java.io.ByteArrayOutputStream;

import org.chromium.net.Brotli;

public class BrotliCompressor extends Brotli.Compressor {

    public interface Natives {
        long createInstance(int mode, int quality, int lgwin, int lgblock);

        int compress(long handle, byte[] input, int inputOffset, int inputLength, byte[] output, boolean isLast);

        void destroyInstance(long handle);

        boolean compressFile2(long handle, String inputFile, String outputFile);

    }

    private static final int MIN_INPUT_SIZE = 1024;
    private static final int MIN_OUTPUT_SIZE = 1024;
    /**
     * 1024 * 1028 = 1,052,672 bytes, the cap used for both reusable buffers when the first input
     * is larger.
     */
    private static final int MAX_INPUT_SIZE = 1024 * 1028;
    private static final int MAX_OUTPUT_SIZE = 1024 * 1028;

    private Brotli.Mode mode = Brotli.DEFAULT_MODE;
    private int quality = 11;
    private int lgwin = 22;
    private int lgblock = 0;

    private long encoderHandle;

    private ByteArrayOutputStream mOutput;

    private void checkNotFinished() {
        if (mOutput == null) {
            throw new IllegalStateException("The encoder has been finished.");
        }
    }

    /**
     * Creates a new instance with default parameters.
     */
    public BrotliCompressor() {
        encoderHandle = NativeBrotliCompressor.getInstance().createInstance(mode.mode, quality, lgwin, lgblock);
        mOutput = new ByteArrayOutputStream();
    }

    private byte[] m_inputBuffer;
    private byte[] m_outputBuffer;

    @Override
    public void compressData(byte[] data, int offset, int length, boolean isLast) {
        checkNotFinished();
        final int end = offset + length;
        // Buffers are sized only on the first call and reused by every later call: 500 bytes gives
        // 1024 and 1024, 3000 gives 3000 and 6000, and anything above MAX_INPUT_SIZE gives the cap
        // for both.
        if (m_inputBuffer == null) {
            if (length > MAX_INPUT_SIZE) {
                m_inputBuffer = new byte[MAX_INPUT_SIZE];
                m_outputBuffer = new byte[MAX_OUTPUT_SIZE];
            } else if (length > MIN_INPUT_SIZE) {
                m_inputBuffer = new byte[length];
                m_outputBuffer = new byte[length * 2];
            } else {
                m_inputBuffer = new byte[MIN_INPUT_SIZE];
                m_outputBuffer = new byte[MIN_OUTPUT_SIZE];
            }
        }


        int off = offset;


        // Full chunks go out marked not-last; the final call below gets the remaining 0 to one
        // buffer's worth with the caller's isLast. Example: buffer 3000, length 7000 → chunks of
        // 3000 and 3000, then 1000.
        while (off + m_inputBuffer.length < end) {

            System.arraycopy(data, off, m_inputBuffer, 0, m_inputBuffer.length);

            int outputSize = NativeBrotliCompressor.getInstance().compress(encoderHandle, m_inputBuffer, 0, m_inputBuffer.length, m_outputBuffer, false);

            mOutput.write(m_outputBuffer, 0, outputSize);
            off += m_inputBuffer.length;
        }
        final int lastSize = end - off;

        System.arraycopy(data, off, m_inputBuffer, 0, lastSize);

        int outputSize = NativeBrotliCompressor.getInstance().compress(encoderHandle, m_inputBuffer, 0, lastSize, m_outputBuffer, isLast);

        mOutput.write(m_outputBuffer, 0, outputSize);
    }

    @Override
    public void finish() {
        checkNotFinished();
        NativeBrotliCompressor.getInstance().destroyInstance(encoderHandle);
        mOutput = null;
    }

    @Override
    public byte[] toByteArray() {
        checkNotFinished();
        return mOutput.toByteArray();
    }

    @Override
    public boolean compressFile(String inputFile, String outputFile) {
        checkNotFinished();
        return NativeBrotliCompressor.getInstance().compressFile2(encoderHandle, inputFile, outputFile);
    }
}

/*
 * Connects the BrotliCompressor.Natives calls to generated JNI entry points, and lets tests
 * substitute another implementation. getInstance returns the stored static instance when testing
 * is enabled and one is set. It throws when mocks are required but none is set. Otherwise it
 * checks that the native library is loaded and returns a new forwarding object. Each override
 * passes its arguments unchanged to the matching GEN_JNI method, and the mocker and setInstance
 * both write the shared instance field.
 */
package app.brotli;

import org.chromium.base.JniStaticTestMocker;
import org.chromium.base.NativeLibraryLoadedStatus;
import org.chromium.base.annotations.CheckDiscard;
import org.chromium.base.natives.GEN_JNI;

@CheckDiscard("crbug.com/993421")
public final class NativeBrotliCompressor implements BrotliCompressor.Natives {
    public static final JniStaticTestMocker<BrotliCompressor.Natives> mocker = new JniStaticTestMocker<BrotliCompressor.Natives>() {
        @Override
        public void setInstanceForTesting(BrotliCompressor.Natives instance) {
            // A replacement binding is accepted only when the JNI layer has testing enabled.
            if (!GEN_JNI.TESTING_ENABLED) {
                throw new RuntimeException("Tried to set a JNI mock when mocks aren't enabled!");
            } else {
                NativeBrotliCompressor.setInstance(instance);
            }
        }
    };
    public static BrotliCompressor.Natives instance;

    @Override
    public int compress(final long handle, final byte[] input, final int inputOffset, final int inputLength, final byte[] output, final boolean isLast) {
        return GEN_JNI.org_chromium_brotli_BrotliCompressor_compress(handle, input, inputOffset, inputLength, output, isLast);
    }

    @Override
    public boolean compressFile2(final long handle, final String inputFile, final String outputFile) {
        return GEN_JNI.org_chromium_brotli_BrotliCompressor_compressFile(handle, inputFile, outputFile);
    }

    @Override
    public long createInstance(final int mode, final int quality, final int lgwin, final int lgblock) {
        return GEN_JNI.org_chromium_brotli_BrotliCompressor_createBrotliCompressorInstance(mode, quality, lgwin, lgblock);
    }

    @Override
    public void destroyInstance(final long handle) {
        GEN_JNI.org_chromium_brotli_BrotliCompressor_destroyBrotliCompressorInstance(handle);
    }

    public static BrotliCompressor.Natives getInstance() {
        if (GEN_JNI.TESTING_ENABLED) {
            if (NativeBrotliCompressor.instance != null) {
                return NativeBrotliCompressor.instance;
            }
            if (GEN_JNI.REQUIRE_MOCK) {
                throw new UnsupportedOperationException("No mock found for the native implementation for org.chromium.brotli.BrotliCompressor.Natives. The current configuration requires all native implementations to have a mock instance.");
            }
        }
        NativeLibraryLoadedStatus.checkLoaded(false);
        // A fresh object is made on each call; it holds no state, since every method only
        // forwards.
        return new NativeBrotliCompressor();
    }

    public static BrotliCompressor.Natives setInstance(final BrotliCompressor.Natives instance) {
        // Returns the value just stored; storing null sends later lookups back to the native path.
        return NativeBrotliCompressor.instance = instance;
    }
}

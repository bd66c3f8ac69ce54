/*
 * Connects the GradientSpec.Natives calls to generated JNI entry points: creating and destroying a
 * native decoder handle, decompressing an array range, and decompressing a file. getInstance
 * returns a test instance stored in the static field when testing is enabled. It throws when mocks
 * are required and none is stored. Otherwise it checks that the native library is loaded and
 * returns a new stateless forwarder.
 */
package app.brotli;

import org.chromium.base.JniStaticTestMocker;
import org.chromium.base.NativeLibraryLoadedStatus;
import org.chromium.base.annotations.CheckDiscard;
import org.chromium.base.natives.GEN_JNI;

@CheckDiscard("crbug.com/993421")
public final class NativeBrotliDeCompressor implements GradientSpec.Natives {
    public static final JniStaticTestMocker<GradientSpec.Natives> mocker = new JniStaticTestMocker<GradientSpec.Natives>() {
        @Override
        public void setInstanceForTesting(GradientSpec.Natives instance) {
            if (!GEN_JNI.TESTING_ENABLED) {
                throw new RuntimeException("Tried to set a JNI mock when mocks aren't enabled!");
            } else {
                NativeBrotliDeCompressor.setInstance(instance);
            }
        }
    };
    public static GradientSpec.Natives instance;

    @Override
    public boolean deCompressFile(long handle, String inputFile, String outputFile) {
        return GEN_JNI.org_chromium_brotli_BrotliDeCompressor_deCompressFile(handle, inputFile, outputFile);

    }

    @Override
    public void destroyInstance(final long handle) {
        GEN_JNI.org_chromium_brotli_BrotliDeCompressor_destroyBrotliDeCompressorInstance(handle);
    }

    @Override
    public int deCompress(GradientSpec instance, long handle, byte[] input, int offset, int len) {
        // The GradientSpec object itself is handed to native code together with the handle and the
        // byte range.
        return GEN_JNI.org_chromium_brotli_BrotliDeCompressor_deCompress(instance, handle, input, offset, len);

    }

    @Override
    public long createInstance() {
        return GEN_JNI.org_chromium_brotli_BrotliDeCompressor_createBrotliDeCompressorInstance();
    }

    public static GradientSpec.Natives getInstance() {
        if (GEN_JNI.TESTING_ENABLED) {
            if (NativeBrotliDeCompressor.instance != null) {
                return NativeBrotliDeCompressor.instance;
            }
            // In this mode any lookup without a stored instance fails instead of reaching native
            // code.
            if (GEN_JNI.REQUIRE_MOCK) {
                throw new UnsupportedOperationException("No mock found for the native implementation for org.chromium.brotli.BrotliDeCompressor.Natives. The current configuration requires all native implementations to have a mock instance.");
            }
        }
        NativeLibraryLoadedStatus.checkLoaded(false);
        return new NativeBrotliDeCompressor();
    }

    public static GradientSpec.Natives setInstance(final GradientSpec.Natives instance) {
        return NativeBrotliDeCompressor.instance = instance;
    }
}

/*
 * Lets Glide load from plain strings by turning each string into a Uri and delegating to whichever
 * Uri loader Glide has for the requested data type. Absolute paths and strings without a scheme
 * become file URIs, and anything else is parsed as given. The nested factories differ only in the
 * data type they request: stream, parcel file descriptor or asset file descriptor.
 */
package app.loader;

import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.io.InputStream;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

public class StringUriLoader<Data> implements ModelLoader<String, Data> {

    /**
     * Built by the factory from Glide's registry for the same Data type, so its data type matches
     * this loader's.
     */
    private final ModelLoader<Uri, Data> uriLoader;

    public StringUriLoader(ModelLoader<Uri, Data> uriLoader) {
        this.uriLoader = uriLoader;
    }

    @Nullable
    private static Uri parseUri(String model) {

        // Covers both null and "", so buildLoadData returns no load for an empty model.
        if (TextUtils.isEmpty(model)) {
            return null;
        }

        Uri uri;
        // Example: "/sdcard/a.png" becomes a file URI directly, without going through Uri.parse.
        if (model.charAt(0) == '/') {
            uri = fileUri(model);

        } else {
            uri = Uri.parse(model);

            String scheme = uri.getScheme();
            if (scheme == null) {
                uri = fileUri(model);
            }
        }

        return uri ;
    }

    @Override
    public ModelLoader.LoadData<Data> buildLoadData(@NonNull String model, int width, int height, @NonNull Options options) {
        Uri uri = parseUri(model);
        // A null LoadData tells Glide this loader produced nothing for the model, which happens
        // when the string is empty or no delegate accepts the Uri.
        if (uri == null || !uriLoader.handles(uri)) {
            return null;
        }
        return uriLoader.buildLoadData(uri, width, height, options);
    }

    @Override
    public boolean handles(@NonNull String model) {
        // Every string is accepted here; the real check is deferred to buildLoadData, where
        // parsing and the delegate's handles decide.
        return true;
    }

    /**
     * A factory for loading {@link InputStream}s from Strings.
     */
    public static class StreamFactory implements ModelLoaderFactory<String, InputStream> {



        @Override
        @NonNull
        public ModelLoader<String, InputStream> build(@NonNull MultiModelLoaderFactory handler) {
            // Asks the registry for a loader from Uri to InputStream and wraps it.
            return new StringUriLoader<>(handler.build(Uri.class, InputStream.class));
        }

        @Override
        public void teardown() {
            // Do nothing.
        }
    }

    /**
     * A factory for parsing {@link ParcelFileDescriptor}s from Strings.
     */
    public static class ParcelFileDescriptorFactory
            implements ModelLoaderFactory<String, ParcelFileDescriptor> {


        @Override
        @NonNull
        public ModelLoader<String, ParcelFileDescriptor> build(@NonNull
                MultiModelLoaderFactory handler) {
            // Same wrapping as StreamFactory, asking for a Uri loader that produces
            // ParcelFileDescriptor data.
            return new StringUriLoader<>(
                    handler.build(Uri.class, ParcelFileDescriptor.class));
        }

        @Override
        public void teardown() {
            // Do nothing.
        }
    }

    /**
     * A factory for parsing {@link AssetFileDescriptor}s from Strings.
     */
    public static final class AssetFileDescriptorFactory
            implements ModelLoaderFactory<String, AssetFileDescriptor> {


        @Override
        public ModelLoader<String, AssetFileDescriptor> build(@NonNull
                MultiModelLoaderFactory handler) {
            // We use the Uri ModelLoader to handle parsing asset uris.
            return new StringUriLoader<>(handler.build(Uri.class, AssetFileDescriptor.class));
        }

        @Override
        public void teardown() {
            // Do nothing.
        }
    }

    private static Uri fileUri(String model) {
        // Wraps the string in a File without checking that it exists; a missing file only fails
        // when the delegate tries to open it.
        return Uri.fromFile(new File(model));
    }

}

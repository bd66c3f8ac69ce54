/*
 * A Glide model loader for models that already are the data to decode, so Glide can take them
 * without any fetching. Its fetcher hands the model straight back through the data callback. The
 * loader and its factory are stateless, and each is shared through a single raw-typed instance.
 */
package app.loader;

import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.signature.ObjectKey;

/**
 * Source所有的都能源能进来直接用
 * 因为写了这个Loader
 */
public class IdentityModelLoader<Model> implements ModelLoader<Model, Model> {

  @SuppressWarnings("rawtypes")
  private static final IdentityModelLoader INSTANCE = new IdentityModelLoader();

  @SuppressWarnings("unchecked")
  public static <T> IdentityModelLoader<T> get() {
    // The unchecked cast is harmless because the loader holds no model-specific state.
    return INSTANCE;
  }

  /**
   * Deprecated so that callers use get() and share the singleton instead of creating copies.
   */
  @Deprecated
  public IdentityModelLoader() {
  }

  @Override
  public boolean handles(@NonNull Model model) {
    // Accepts every model; which data types actually get decoded depends on the decoders Glide has
    // registered for the model's class.
    return true;
  }

  @Override
  public LoadData<Model> buildLoadData(@NonNull Model model, int width, int height,
      @NonNull Options options) {
    // The cache key is an ObjectKey over the model, so cache hits depend on the model's equals and
    // hashCode.
    return new LoadData<>(new ObjectKey(model), new IdentityDataFetcher<>(model));
  }

  public static class IdentityDataFetcher<Model> implements DataFetcher<Model> {

    public final Model model;

    public IdentityDataFetcher(Model model) {
      this.model = model;
    }

    @Override
    @NonNull
    @SuppressWarnings("unchecked")
    public Class<Model> getDataClass() {
      // The runtime class of the model is reported, so a Bitmap model yields Bitmap.class and
      // Glide looks for decoders for that exact class.
      return (Class<Model>) model.getClass();
    }

    @Override
    public void cleanup() {
      // Do nothing.
    }

    @Override
    public void cancel() {
      // Do nothing.
    }

    @Override
    public void loadData(@NonNull Priority priority, @NonNull DataCallback<? super Model> callback) {
      // Delivered synchronously on the calling thread, so cancel and cleanup have nothing to stop
      // or release.
      callback.onDataReady(model);
    }

    @Override
    @NonNull
    public DataSource getDataSource() {
      // The data is reported as coming from a local source, not a remote one.
      return DataSource.LOCAL;
    }
  }

  public static class IdentityLoaderFactory<Model> implements ModelLoaderFactory<Model, Model> {
    @SuppressWarnings("rawtypes")
    private static final IdentityLoaderFactory instance = new IdentityLoaderFactory<>();

    @SuppressWarnings("unchecked")
    public static <T> IdentityLoaderFactory<T> getInstance() {
      return instance;
    }

    @Deprecated
    public IdentityLoaderFactory() {
    }

    @Override
    @NonNull
    public ModelLoader<Model, Model> build(MultiModelLoaderFactory handler) {
      // Ignores the multi-factory and returns the shared loader, since this loader delegates to
      // nothing.
      return IdentityModelLoader.get();
    }

    @Override
    public void teardown() {
      // Do nothing.
    }
  }
}

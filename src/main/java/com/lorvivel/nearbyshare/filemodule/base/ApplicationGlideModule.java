/*
 * Lets Glide load an installed application's icon when the model is an ApplicationInfo.
 * Registration sets up two steps: a model loader passes the ApplicationInfo through unchanged as
 * the data, keyed by the object itself. A decoder then turns that data into the icon Drawable
 * through the PackageManager. Both components accept every ApplicationInfo, and the decoded
 * resource reports its bitmap's byte size for memory cache accounting.
 */
package com.lorvivel.nearbyshare.filemodule.base;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

/**
 * Glide module that registers loading of application icons from {@link ApplicationInfo}.
 */
public final class ApplicationGlideModule extends com.bumptech.glide.module.AppGlideModule {

    @Override
    public void registerComponents(@NonNull Context context, @NonNull com.bumptech.glide.Glide glide, @NonNull Registry registry) {
        // Runs the base module's registration first. append places these components after any
        // already registered for the same types, so those earlier ones are tried first.
        super.registerComponents(context, glide, registry);
        registry.append(ApplicationInfo.class, ApplicationInfo.class, new ModelLoaderFactory<ApplicationInfo, ApplicationInfo>() {
            @Override
            public ModelLoader<ApplicationInfo, ApplicationInfo> build(@NonNull MultiModelLoaderFactory multiFactory) {
                // Builds a new loader for each call; the loader holds no state of its own.
                return new ApplicationInfoModelLoader();
            }

            // Nothing to release, because the factory holds no resources.
            @Override
            public void teardown() {
            }
        });
        // Turns the passed-through ApplicationInfo into a Drawable. Paired with the pass-through
        // loader, this decoder does the actual icon loading.
        registry.append(ApplicationInfo.class, Drawable.class, new ApplicationIconDecoder(context));
    }

    /**
     * A non-static inner class, so each instance also keeps a reference to the enclosing module.
     */
    private class ApplicationIconDecoder implements ResourceDecoder<ApplicationInfo, Drawable> {

        private final Context context;

        public ApplicationIconDecoder(Context context) {
            this.context = context;
        }

        @Nullable
        @Override
        public Resource<Drawable> decode(@NonNull ApplicationInfo applicationInfo, int width, int height,
                @NonNull com.bumptech.glide.load.Options options) {
            // Reads the icon through the PackageManager of the context captured when the
            // components were registered.
            Drawable drawable = applicationInfo.loadIcon(context.getPackageManager());
            return new com.bumptech.glide.load.resource.drawable.DrawableResource<Drawable>(drawable) {
                @Override
                public int getSize() {
                    // getSize is the weight the memory cache charges for this resource. A
                    // BitmapDrawable counts its bitmap's byte size, for example about 36,864 bytes
                    // for a 96 by 96 ARGB_8888 bitmap at 4 bytes per pixel. Any other drawable,
                    // such as a vector drawable, counts as 1 and costs almost nothing against the
                    // cache limit.
                    if (drawable instanceof BitmapDrawable) {
                        return com.bumptech.glide.util.Util.getBitmapByteSize(((BitmapDrawable) drawable).getBitmap());
                    }
                    return 1;
                }

                @NonNull
                @Override
                public Class<Drawable> getResourceClass() {
                    return Drawable.class;
                }

                // No bitmap is returned to Glide's pool on release; the drawable is simply left
                // for garbage collection.
                @Override
                public void recycle() {
                    // Do nothing.
                }

            };
        }

        @Override
        public boolean handles(@NonNull ApplicationInfo applicationInfo, @NonNull com.bumptech.glide.load.Options options) {
            // Never declines an ApplicationInfo, whatever its options.
            return true;
        }
    }

    private class ApplicationInfoModelLoader implements ModelLoader<ApplicationInfo, ApplicationInfo> {
        @Nullable
        @Override
        public ModelLoader.LoadData<ApplicationInfo> buildLoadData(@NonNull ApplicationInfo applicationInfo, int width, int height,
                @NonNull com.bumptech.glide.load.Options options) {
            // The cache key wraps the ApplicationInfo object, so two loads share a cache entry
            // only when ObjectKey finds the two objects equal.
            return new ModelLoader.LoadData<>(new com.bumptech.glide.signature.ObjectKey(applicationInfo),
                    new com.bumptech.glide.load.data.DataFetcher<ApplicationInfo>() {
                        @Override
                        public void loadData(@NonNull Priority priority,
                                @NonNull com.bumptech.glide.load.data.DataFetcher.DataCallback<? super ApplicationInfo> callback) {
                            // Hands the model back as its own data on the calling thread; nothing
                            // is read from disk or network.
                            callback.onDataReady(applicationInfo);
                        }

                        // No stream or handle was opened, so there is nothing to close.
                        @Override
                        public void cleanup() {
                            // Do nothing.
                        }

                        // Cancelling has nothing to stop, because delivery has already finished
                        // inside loadData.
                        @Override
                        public void cancel() {
                            // Do nothing.
                        }

                        @NonNull
                        @Override
                        public Class<ApplicationInfo> getDataClass() {
                            return ApplicationInfo.class;
                        }

                        @NonNull
                        @Override
                        public com.bumptech.glide.load.DataSource getDataSource() {
                            // Reported as local data; Glide's disk cache strategies consult the
                            // data source when deciding what to store.
                            return com.bumptech.glide.load.DataSource.LOCAL;
                        }
                    });
        }

        @Override
        public boolean handles(ApplicationInfo applicationInfo) {
            // Accepts every ApplicationInfo model.
            return true;
        }
    }
}

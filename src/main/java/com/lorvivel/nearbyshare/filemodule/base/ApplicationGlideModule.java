package com.lorvivel.nearbyshare.filemodule.base;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.g_2;
import com.bumptech.glide.i_2;
import com.bumptech.glide.load.k;
import com.bumptech.glide.load.o.v;
import com.bumptech.glide.load.p.n;
import com.bumptech.glide.load.p.o;
import com.bumptech.glide.load.p.r;

/**
 * Glide module that registers loading of application icons from {@link ApplicationInfo}.
 */
public final class ApplicationGlideModule extends com.bumptech.glide.p.a {

    /**
     * Both registrations describe ApplicationInfo: the first maps ApplicationInfo to itself, and
     * the second turns that ApplicationInfo into a Drawable.
     */
    @Override
    public void a(@NonNull Context context, @NonNull com.bumptech.glide.c_2 glide, @NonNull i_2 registry) {
        super.a(context, glide, registry);
        // The factory ignores multiFactory and returns a new ApplicationInfoModelLoader on every
        // call, so the loader keeps no state between requests.
        registry.d(ApplicationInfo.class, ApplicationInfo.class, new o<ApplicationInfo, ApplicationInfo>() {
            @Override
            public n<ApplicationInfo, ApplicationInfo> b(@NonNull r multiFactory) {
                return new ApplicationInfoModelLoader();
            }
        });
        registry.c(ApplicationInfo.class, Drawable.class, new ApplicationIconLoader(context));
    }

    /**
     * This is an inner class, so it holds the enclosing module as well as the Context given at
     * registration.
     */
    private class ApplicationIconLoader implements k<ApplicationInfo, Drawable> {

        private final Context context;

        public ApplicationIconLoader(Context context) {
            this.context = context;
        }

        @Nullable
        @Override
        public v<Drawable> a(@NonNull ApplicationInfo applicationInfo, int width, int height,
                @NonNull com.bumptech.glide.load.i_2 options) {
            // The icon is read from the package manager on each call. Width and height are not
            // used, so the Drawable comes back at whatever size the package manager supplies.
            Drawable drawable = applicationInfo.loadIcon(context.getPackageManager());
            return new com.bumptech.glide.load.q.f.b<Drawable>(drawable) {
                @Override
                public int a() {
                    // Only a BitmapDrawable reports a size derived from its Bitmap. Every other
                    // Drawable reports 1, however large it is drawn.
                    if (l instanceof BitmapDrawable) {
                        return com.bumptech.glide.t.k.g(((BitmapDrawable) l).getBitmap());
                    }
                    return 1;
                }

                @NonNull
                @Override
                public Class<Drawable> b() {
                    return Drawable.class;
                }

                // The Drawable is left untouched, so anything else still holding it can keep using
                // it.
                @Override
                public void recycle() {
                    // Do nothing.
                }

            };
        }

        /**
         * Every ApplicationInfo is accepted, and the options are not looked at.
         */
        @Override
        public boolean b(@NonNull ApplicationInfo applicationInfo, @NonNull com.bumptech.glide.load.i_2 options) {
            return true;
        }
    }

    private class ApplicationInfoModelLoader implements n<ApplicationInfo, ApplicationInfo> {
        @Nullable
        @Override
        public n.a<ApplicationInfo> a(@NonNull ApplicationInfo applicationInfo, int width, int height,
                @NonNull com.bumptech.glide.load.i_2 options) {
            // The key is built from the ApplicationInfo itself. Two requests share a key only when
            // the wrapper treats their ApplicationInfo objects as equal.
            return new n.a<>(new com.bumptech.glide.s.b(applicationInfo),
                    new com.bumptech.glide.load.n.d_2<ApplicationInfo>() {
                        @Override
                        public void f(@NonNull g_2 priority,
                                @NonNull com.bumptech.glide.load.n.d_2.a<? super ApplicationInfo> callback) {
                            // The model is passed back unchanged, inside this call. No work is
                            // left pending afterward.
                            callback.d(applicationInfo);
                        }

                        // There is nothing to release, because the fetcher never opens or
                        // allocates anything.
                        @Override
                        public void b() {
                            // Do nothing.
                        }

                        // Cancelling has nothing to stop, because delivery has already finished
                        // inside f.
                        @Override
                        public void cancel() {
                            // Do nothing.
                        }

                        @NonNull
                        @Override
                        public Class<ApplicationInfo> a() {
                            return ApplicationInfo.class;
                        }

                        @NonNull
                        @Override
                        public com.bumptech.glide.load.a e() {
                            return com.bumptech.glide.load.a.LOCAL;
                        }
                    });
        }

        /**
         * Every ApplicationInfo is accepted, so this loader never passes a model on to another
         * loader.
         */
        @Override
        public boolean b(ApplicationInfo applicationInfo) {
            return true;
        }
    }
}

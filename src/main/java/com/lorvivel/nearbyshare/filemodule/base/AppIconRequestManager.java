package com.lorvivel.nearbyshare.filemodule.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

/**
 * Request manager that creates {@link AppIconRequestBuilder} requests and applies
 * {@link AppIconRequestOptions} as default options.
 */
public class AppIconRequestManager extends RequestManager {

    public AppIconRequestManager(@NonNull com.bumptech.glide.Glide glide,
            @NonNull Lifecycle lifecycle,
            @NonNull RequestManagerTreeNode treeNode,
            @NonNull Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    /**
     * Every builder made here is an AppIconRequestBuilder. The casts in asBitmap, asDrawable and the
     * three loads hold only while the superclass creates its builders through this method.
     */
    @CheckResult
    @NonNull
    @Override
    public <ResourceType> AppIconRequestBuilder<ResourceType> as(@NonNull Class<ResourceType> resourceClass) {
        return new AppIconRequestBuilder<>(glide, this, resourceClass, context);
    }

    @CheckResult
    @NonNull
    @Override
    public AppIconRequestBuilder<Bitmap> asBitmap() {
        return (AppIconRequestBuilder<Bitmap>) super.asBitmap();
    }

    @CheckResult
    @NonNull
    @Override
    public AppIconRequestBuilder<Drawable> asDrawable() {
        return (AppIconRequestBuilder<Drawable>) super.asDrawable();
    }

    @CheckResult
    @NonNull
    @Override
    public AppIconRequestBuilder<Drawable> load(@Nullable Bitmap bitmap) {
        return (AppIconRequestBuilder<Drawable>) super.load(bitmap);
    }

    @CheckResult
    @NonNull
    @Override
    public AppIconRequestBuilder<Drawable> load(@Nullable Uri uri) {
        return (AppIconRequestBuilder<Drawable>) super.load(uri);
    }

    @CheckResult
    @NonNull
    @Override
    public AppIconRequestBuilder<Drawable> load(@Nullable String string) {
        return (AppIconRequestBuilder<Drawable>) super.load(string);
    }

    /**
     * Options that are already AppIconRequestOptions are passed through as the same instance. Any
     * other options are handed to a new AppIconRequestOptions through apply(...), so the options
     * passed to super are always of this type.
     */
    @Override
    protected void setRequestOptions(@NonNull RequestOptions options) {
        if (options instanceof AppIconRequestOptions) {
            super.setRequestOptions(options);
        } else {
            super.setRequestOptions(new AppIconRequestOptions().apply(options));
        }
    }

}

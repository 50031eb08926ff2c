package com.lorvivel.nearbyshare.filemodule.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.k;
import com.bumptech.glide.o.h_2;
import com.bumptech.glide.o.m;
import com.bumptech.glide.r.f_2;

/**
 * Request manager that creates {@link AppIconRequestBuilder} requests and applies
 * {@link AppIconRequestOptions} as default options.
 */
public class AppIconRequestManager extends k {

    public AppIconRequestManager(@NonNull com.bumptech.glide.c_2 glide,
            @NonNull h_2 lifecycle,
            @NonNull m treeNode,
            @NonNull Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    /**
     * Every builder made here is an AppIconRequestBuilder. The casts in k, l, q, r and s hold only
     * while the superclass creates its builders through this method.
     */
    @CheckResult
    @NonNull
    @Override
    public <ResourceType> AppIconRequestBuilder<ResourceType> j(@NonNull Class<ResourceType> resourceClass) {
        return new AppIconRequestBuilder<>(l, this, resourceClass, m);
    }

    @CheckResult
    @NonNull
    @Override
    public AppIconRequestBuilder<Bitmap> k() {
        return (AppIconRequestBuilder<Bitmap>) super.k();
    }

    @CheckResult
    @NonNull
    @Override
    public AppIconRequestBuilder<Drawable> l() {
        return (AppIconRequestBuilder<Drawable>) super.l();
    }

    @CheckResult
    @NonNull
    @Override
    public AppIconRequestBuilder<Drawable> q(@Nullable Bitmap bitmap) {
        return (AppIconRequestBuilder<Drawable>) super.q(bitmap);
    }

    @CheckResult
    @NonNull
    @Override
    public AppIconRequestBuilder<Drawable> r(@Nullable Uri uri) {
        return (AppIconRequestBuilder<Drawable>) super.r(uri);
    }

    @CheckResult
    @NonNull
    @Override
    public AppIconRequestBuilder<Drawable> s(@Nullable String string) {
        return (AppIconRequestBuilder<Drawable>) super.s(string);
    }

    /**
     * Options that are already AppIconRequestOptions are passed through as the same instance. Any
     * other options are handed to a new AppIconRequestOptions through a(...), so the options
     * passed to super are always of this type.
     */
    @Override
    protected void x(@NonNull f_2 options) {
        if (options instanceof AppIconRequestOptions) {
            super.x(options);
        } else {
            super.x(new AppIconRequestOptions().a(options));
        }
    }

}

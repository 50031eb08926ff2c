/*
 * Subclasses Glide's RequestOptions so chained calls keep the AppIconRequestOptions type. Each
 * override forwards to super and casts the result, except lock, which returns this.
 * AppIconRequestManager.setRequestOptions wraps any plain RequestOptions in a new instance of this
 * class through apply, so options set through that method reach Glide as this type. The class is
 * final, so the runtime class of this is exactly AppIconRequestOptions.
 */
package com.lorvivel.nearbyshare.filemodule.base;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

/**
 * Request options that keep their own type across chained calls.
 */
public final class AppIconRequestOptions extends RequestOptions implements Cloneable {

    @CheckResult
    @NonNull
    @Override
    public AppIconRequestOptions placeholder(@DrawableRes int resId) {
        // The casts hold when super returns this object or a clone of it. After autoClone,
        // modifying calls such as this one return a modified clone.
        return (AppIconRequestOptions) super.placeholder(resId);
    }

    @CheckResult
    @NonNull
    @Override
    public AppIconRequestOptions placeholder(@Nullable Drawable drawable) {
        return (AppIconRequestOptions) super.placeholder(drawable);
    }

    @CheckResult
    @NonNull
    @Override
    public AppIconRequestOptions priority(@NonNull Priority priority) {
        // Orders loads that use these options relative to other loads still waiting to run.
        return (AppIconRequestOptions) super.priority(priority);
    }

    @CheckResult
    @NonNull
    @Override
    public <T> AppIconRequestOptions set(@NonNull Option<T> option, @NonNull T value) {
        // T ties the value's type to the option's type, so a mismatched pair does not compile.
        return (AppIconRequestOptions) super.set(option, value);
    }

    @CheckResult
    @NonNull
    @Override
    public AppIconRequestOptions signature(@NonNull com.bumptech.glide.load.Key signature) {
        // The signature becomes part of the cache key, so a new signature makes earlier cached
        // results miss.
        return (AppIconRequestOptions) super.signature(signature);
    }

    @CheckResult
    @NonNull
    @Override
    public AppIconRequestOptions sizeMultiplier(@FloatRange(from = 0, to = 1) float sizeMultiplier) {
        // A factor of 0.5 turns a 200 by 100 target into a 100 by 50 load. The range annotation is
        // a lint check, not a run-time check.
        return (AppIconRequestOptions) super.sizeMultiplier(sizeMultiplier);
    }

    @CheckResult
    @NonNull
    @Override
    public AppIconRequestOptions skipMemoryCache(boolean skip) {
        // Affects only the memory cache; disk caching follows diskCacheStrategy.
        return (AppIconRequestOptions) super.skipMemoryCache(skip);
    }

    @CheckResult
    @NonNull
    @Override
    public AppIconRequestOptions transform(@NonNull Transformation<Bitmap> transformation) {
        return (AppIconRequestOptions) super.transform(transformation);
    }

    @CheckResult
    @NonNull
    @Override
    public AppIconRequestOptions useAnimationPool(boolean flag) {
        return (AppIconRequestOptions) super.useAnimationPool(flag);
    }

    @CheckResult
    @NonNull
    @Override
    public AppIconRequestOptions apply(@NonNull com.bumptech.glide.request.BaseRequestOptions<?> options) {
        // Copies the values set in the argument over this object's values and leaves the rest
        // untouched. The manager calls it on a fresh instance to convert plain RequestOptions.
        return (AppIconRequestOptions) super.apply(options);
    }

    @NonNull
    @Override
    public AppIconRequestOptions autoClone() {
        // Locks the object and marks it so that later modifying calls return a modified clone
        // instead of throwing.
        return (AppIconRequestOptions) super.autoClone();
    }

    @CheckResult
    @Override
    public AppIconRequestOptions clone() {
        // The cast holds because super.clone keeps the runtime class, as Object.clone does.
        return (AppIconRequestOptions) super.clone();
    }

    @CheckResult
    @NonNull
    @Override
    public AppIconRequestOptions decode(@NonNull Class<?> resourceClass) {
        return (AppIconRequestOptions) super.decode(resourceClass);
    }

    @CheckResult
    @NonNull
    @Override
    public AppIconRequestOptions diskCacheStrategy(@NonNull DiskCacheStrategy diskCacheStrategy) {
        // Chooses which of source data and decoded results are written to the disk cache.
        return (AppIconRequestOptions) super.diskCacheStrategy(diskCacheStrategy);
    }

    @CheckResult
    @NonNull
    @Override
    public AppIconRequestOptions downsample(@NonNull com.bumptech.glide.load.resource.bitmap.DownsampleStrategy downsample) {
        return (AppIconRequestOptions) super.downsample(downsample);
    }

    @CheckResult
    @NonNull
    @Override
    public AppIconRequestOptions error(@DrawableRes int resId) {
        return (AppIconRequestOptions) super.error(resId);
    }

    @NonNull
    @Override
    public AppIconRequestOptions lock() {
        super.lock();
        // Once locked, modifying calls throw IllegalStateException unless autoClone was used.
        // Super's result is dropped and this is returned.
        return this;
    }

    @CheckResult
    @NonNull
    @Override
    public AppIconRequestOptions optionalCenterCrop() {
        // Optional transformations are skipped for resource types Glide cannot transform, and the
        // load does not fail.
        return (AppIconRequestOptions) super.optionalCenterCrop();
    }

    @CheckResult
    @NonNull
    @Override
    public AppIconRequestOptions optionalCenterInside() {
        return (AppIconRequestOptions) super.optionalCenterInside();
    }

    @CheckResult
    @NonNull
    @Override
    public AppIconRequestOptions optionalCircleCrop() {
        return (AppIconRequestOptions) super.optionalCircleCrop();
    }

    @CheckResult
    @NonNull
    @Override
    public AppIconRequestOptions override(int width, int height) {
        // A fixed pixel size that replaces the size measured from the target.
        return (AppIconRequestOptions) super.override(width, height);
    }
}

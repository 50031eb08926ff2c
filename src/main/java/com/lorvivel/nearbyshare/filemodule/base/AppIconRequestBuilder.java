/*
 * Subclasses Glide's RequestBuilder so chained calls keep the AppIconRequestBuilder type instead
 * of falling back to the base builder. Each override forwards to super and then either casts
 * super's result or returns this. Builders are made by AppIconRequestManager.as, which the
 * manager's asBitmap, asDrawable and load overloads reach through super. A caller then configures
 * the builder by chaining and starts the request with one of the load overloads.
 */
package com.lorvivel.nearbyshare.filemodule.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.RequestListener;

import java.io.File;

/**
 * Request builder that keeps its own type across chained calls.
 */
public class AppIconRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {
    /**
     * The constructor is package-private. In the code shown, only AppIconRequestManager.as creates
     * builders.
     */
    AppIconRequestBuilder(@NonNull com.bumptech.glide.Glide glide,
            @NonNull RequestManager requestManager,
            @NonNull Class<TranscodeType> transcodeClass,
            @NonNull Context context) {
        // Hands all four arguments to RequestBuilder; transcodeClass fixes the resource type the
        // request ends in, for example Drawable.class for builders from asDrawable.
        super(glide, requestManager, transcodeClass, context);
    }

    @CheckResult
    @NonNull
    @Override
    public AppIconRequestBuilder<TranscodeType> addListener(@Nullable RequestListener<TranscodeType> listener) {
        // addListener adds to any listeners already set rather than replacing them. Super's return
        // value is dropped and this is returned.
        super.addListener(listener);
        return this;
    }

    @CheckResult
    @NonNull
    @Override
    public AppIconRequestBuilder<TranscodeType> apply(@NonNull com.bumptech.glide.request.BaseRequestOptions<?> options) {
        // apply merges the given options over this builder's options. The cast checks only the raw
        // class at run time, because TranscodeType is erased, and it throws ClassCastException if
        // super returns an object of another class.
        return (AppIconRequestBuilder<TranscodeType>) super.apply(options);
    }

    @CheckResult
    @NonNull
    @Override
    public AppIconRequestBuilder<TranscodeType> centerCrop() {
        // centerCrop scales the image to fill the requested size and crops whatever overflows it.
        return (AppIconRequestBuilder<TranscodeType>) super.centerCrop();
    }

    @NonNull
    @CheckResult
    @Override
    public AppIconRequestBuilder<TranscodeType> centerInside() {
        // Scales the image down so both sides fit within the requested size, keeping the aspect
        // ratio.
        return (AppIconRequestBuilder<TranscodeType>) super.centerInside();
    }

    @CheckResult
    @Override
    public AppIconRequestBuilder<TranscodeType> clone() {
        // The cast holds as long as super.clone keeps the runtime class, as Object.clone does.
        // Later changes to the copy do not affect this builder.
        return (AppIconRequestBuilder<TranscodeType>) super.clone();
    }

    @CheckResult
    @NonNull
    @Override
    public AppIconRequestBuilder<TranscodeType> decode(@NonNull Class<?> resourceClass) {
        // Sets the resource class Glide decodes into before transcoding to TranscodeType, for
        // example Bitmap.class.
        return (AppIconRequestBuilder<TranscodeType>) super.decode(resourceClass);
    }

    @CheckResult
    @NonNull
    @Override
    public AppIconRequestBuilder<TranscodeType> diskCacheStrategy(
            @NonNull com.bumptech.glide.load.engine.DiskCacheStrategy strategy) {
        // The strategy chooses whether source data, decoded results, both or neither are written
        // to the disk cache.
        return (AppIconRequestBuilder<TranscodeType>) super.diskCacheStrategy(strategy);
    }

    @CheckResult
    @NonNull
    @Override
    public AppIconRequestBuilder<TranscodeType> downsample(@NonNull DownsampleStrategy downsampleStrategy) {
        // The downsample strategy decides how far a large source is scaled down while decoding to
        // fit the target size.
        return (AppIconRequestBuilder<TranscodeType>) super.downsample(downsampleStrategy);
    }

    @CheckResult
    @NonNull
    @Override
    public AppIconRequestBuilder<TranscodeType> error(@DrawableRes int resourceId) {
        // The drawable resource shown if the load fails.
        return (AppIconRequestBuilder<TranscodeType>) super.error(resourceId);
    }

    @CheckResult
    @NonNull
    @Override
    public AppIconRequestBuilder<TranscodeType> load(@Nullable Bitmap bitmap) {
        // Unlike the other load overloads, this one keeps super's result and casts it instead of
        // returning this.
        return (AppIconRequestBuilder<TranscodeType>) super.load(bitmap);
    }

    /**
     * Like addListener, the next four overrides ignore super's result and return this, so the model
     * is set on this builder, not on any other object super may return.
     */
    @CheckResult
    @NonNull
    @Override
    public AppIconRequestBuilder<TranscodeType> load(@Nullable Uri uri) {
        super.load(uri);
        return this;
    }

    @CheckResult
    @NonNull
    @Override
    public AppIconRequestBuilder<TranscodeType> load(@Nullable File file) {
        super.load(file);
        return this;
    }

    @CheckResult
    @NonNull
    @Override
    public AppIconRequestBuilder<TranscodeType> load(@Nullable Object model) {
        super.load(model);
        return this;
    }

    @CheckResult
    @NonNull
    @Override
    public AppIconRequestBuilder<TranscodeType> load(@Nullable String string) {
        super.load(string);
        return this;
    }

    @CheckResult
    @NonNull
    @Override
    public AppIconRequestBuilder<TranscodeType> optionalCenterCrop() {
        // Optional transformations apply only to resource types Glide knows how to transform. For
        // other types they are skipped, and the load does not fail.
        return (AppIconRequestBuilder<TranscodeType>) super.optionalCenterCrop();
    }

    @CheckResult
    @NonNull
    @Override
    public AppIconRequestBuilder<TranscodeType> optionalCenterInside() {
        return (AppIconRequestBuilder<TranscodeType>) super.optionalCenterInside();
    }

    @CheckResult
    @NonNull
    @Override
    public AppIconRequestBuilder<TranscodeType> optionalCircleCrop() {
        return (AppIconRequestBuilder<TranscodeType>) super.optionalCircleCrop();
    }

    @CheckResult
    @NonNull
    @Override
    public AppIconRequestBuilder<TranscodeType> override(int size) {
        // A single size sets width and height alike, so override(64) asks for a 64 by 64 load.
        return (AppIconRequestBuilder<TranscodeType>) super.override(size);
    }

    @CheckResult
    @NonNull
    @Override
    public AppIconRequestBuilder<TranscodeType> override(int width, int height) {
        // A fixed pixel size that replaces the size measured from the target view.
        return (AppIconRequestBuilder<TranscodeType>) super.override(width, height);
    }

    @CheckResult
    @NonNull
    @Override
    public AppIconRequestBuilder<TranscodeType> placeholder(@DrawableRes int resId) {
        // Shown while the load is running.
        return (AppIconRequestBuilder<TranscodeType>) super.placeholder(resId);
    }

    @CheckResult
    @NonNull
    @Override
    public AppIconRequestBuilder<TranscodeType> placeholder(@Nullable Drawable drawable) {
        return (AppIconRequestBuilder<TranscodeType>) super.placeholder(drawable);
    }

    @CheckResult
    @NonNull
    @Override
    public AppIconRequestBuilder<TranscodeType> priority(@NonNull Priority priority) {
        // Orders this load relative to other loads still waiting to run.
        return (AppIconRequestBuilder<TranscodeType>) super.priority(priority);
    }

    @CheckResult
    @NonNull
    @Override
    public <Y> AppIconRequestBuilder<TranscodeType> set(@NonNull Option<Y> option, @NonNull Y value) {
        // Y ties the value's type to the option's type, so a mismatched value does not compile.
        return (AppIconRequestBuilder<TranscodeType>) super.set(option, value);
    }

    @CheckResult
    @NonNull
    @Override
    public AppIconRequestBuilder<TranscodeType> signature(@NonNull com.bumptech.glide.load.Key signature) {
        // The signature becomes part of the cache key, so changing it makes earlier cached results
        // miss.
        return (AppIconRequestBuilder<TranscodeType>) super.signature(signature);
    }

    @CheckResult
    @NonNull
    @Override
    public AppIconRequestBuilder<TranscodeType> sizeMultiplier(@FloatRange(from = 0, to = 1) float sizeMultiplier) {
        // Scales the target size: 0.5 on a 200 by 100 target loads at 100 by 50. The range
        // annotation is checked by lint only, not at run time.
        return (AppIconRequestBuilder<TranscodeType>) super.sizeMultiplier(sizeMultiplier);
    }

    @CheckResult
    @NonNull
    @Override
    public AppIconRequestBuilder<TranscodeType> skipMemoryCache(boolean skip) {
        // Skips only the memory cache; diskCacheStrategy still governs disk caching.
        return (AppIconRequestBuilder<TranscodeType>) super.skipMemoryCache(skip);
    }

    @CheckResult
    @NonNull
    @Override
    public AppIconRequestBuilder<TranscodeType> transform(@NonNull com.bumptech.glide.load.Transformation<Bitmap> transformation) {
        // The transformation is applied to Bitmap resources.
        return (AppIconRequestBuilder<TranscodeType>) super.transform(transformation);
    }

    @CheckResult
    @NonNull
    @Override
    // need to override, otherwise it'll return the base builder type instead of AppIconRequestBuilder
    public AppIconRequestBuilder<TranscodeType> useAnimationPool(boolean flag) {
        // useAnimationPool chooses which executor runs the load for animated resources.
        return (AppIconRequestBuilder<TranscodeType>) super.useAnimationPool(flag);
    }

}

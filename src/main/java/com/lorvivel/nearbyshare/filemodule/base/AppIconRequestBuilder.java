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

import com.bumptech.glide.g_2;
import com.bumptech.glide.j;
import com.bumptech.glide.k;
import com.bumptech.glide.load.h_2;
import com.bumptech.glide.load.q.d.m;
import com.bumptech.glide.r.e_2;

import java.io.File;

/**
 * Request builder that keeps its own type across chained calls.
 */
public class AppIconRequestBuilder<TranscodeType> extends j<TranscodeType> implements Cloneable {
    /**
     * The constructor is package-private. In the code shown, only AppIconRequestManager.j creates
     * builders.
     */
    AppIconRequestBuilder(@NonNull com.bumptech.glide.c_2 glide,
            @NonNull k requestManager,
            @NonNull Class<TranscodeType> transcodeClass,
            @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    /**
     * Super's return value is discarded and this builder is returned, so the chain always
     * continues on the same instance.
     */
    @CheckResult
    @NonNull
    @Override
    public AppIconRequestBuilder<TranscodeType> l0(@Nullable e_2<TranscodeType> listener) {
        super.l0(listener);
        return (AppIconRequestBuilder<TranscodeType>) this;
    }

    /**
     * The remaining casts check only the raw class at runtime. The TranscodeType argument is
     * unchecked, so a wrong type argument would fail later, where the result is used, not here.
     */
    @CheckResult
    @NonNull
    @Override
    public AppIconRequestBuilder<TranscodeType> a(@NonNull com.bumptech.glide.r.a<?> options) {
        return (AppIconRequestBuilder<TranscodeType>) super.a(options);
    }

    @CheckResult
    @NonNull
    @Override
    public AppIconRequestBuilder<TranscodeType> c() {
        return (AppIconRequestBuilder<TranscodeType>) super.c();
    }

    @NonNull
    @CheckResult
    @Override
    public AppIconRequestBuilder<TranscodeType> d() {
        return (AppIconRequestBuilder<TranscodeType>) super.d();
    }

    /**
     * The cast holds only while the superclass copy keeps the runtime class of this builder. A
     * clone of another class would throw ClassCastException here.
     */
    @CheckResult
    @Override
    public AppIconRequestBuilder<TranscodeType> clone() {
        return (AppIconRequestBuilder<TranscodeType>) super.clone();
    }

    @CheckResult
    @NonNull
    @Override
    public AppIconRequestBuilder<TranscodeType> f(@NonNull Class<?> resourceClass) {
        return (AppIconRequestBuilder<TranscodeType>) super.f(resourceClass);
    }

    @CheckResult
    @NonNull
    @Override
    public AppIconRequestBuilder<TranscodeType> g(
            @NonNull com.bumptech.glide.load.o.j strategy) {
        return (AppIconRequestBuilder<TranscodeType>) super.g(strategy);
    }

    @CheckResult
    @NonNull
    @Override
    public AppIconRequestBuilder<TranscodeType> i(@NonNull m downsampleStrategy) {
        return (AppIconRequestBuilder<TranscodeType>) super.i(downsampleStrategy);
    }

    @CheckResult
    @NonNull
    @Override
    public AppIconRequestBuilder<TranscodeType> j(@DrawableRes int resourceId) {
        return (AppIconRequestBuilder<TranscodeType>) super.j(resourceId);
    }

    @CheckResult
    @NonNull
    @Override
    public AppIconRequestBuilder<TranscodeType> y0(@Nullable Bitmap bitmap) {
        return (AppIconRequestBuilder<TranscodeType>) super.y0(bitmap);
    }

    /**
     * Like l0, the next four overrides ignore super's result and return this, so the model is set
     * on this builder, not on any other object super may return.
     */
    @CheckResult
    @NonNull
    @Override
    public AppIconRequestBuilder<TranscodeType> z0(@Nullable Uri uri) {
        super.z0(uri);
        return (AppIconRequestBuilder<TranscodeType>) this;
    }

    @CheckResult
    @NonNull
    @Override
    public AppIconRequestBuilder<TranscodeType> A0(@Nullable File file) {
        super.A0(file);
        return (AppIconRequestBuilder<TranscodeType>) this;
    }

    @CheckResult
    @NonNull
    @Override
    public AppIconRequestBuilder<TranscodeType> B0(@Nullable Object model) {
        super.B0(model);
        return (AppIconRequestBuilder<TranscodeType>) this;
    }

    @CheckResult
    @NonNull
    @Override
    public AppIconRequestBuilder<TranscodeType> C0(@Nullable String string) {
        super.C0(string);
        return (AppIconRequestBuilder<TranscodeType>) this;
    }

    /**
     * Each of the following casts succeeds only when super returns this builder or an
     * AppIconRequestBuilder copy of it.
     */
    @CheckResult
    @NonNull
    @Override
    public AppIconRequestBuilder<TranscodeType> P() {
        return (AppIconRequestBuilder<TranscodeType>) super.P();
    }

    @CheckResult
    @NonNull
    @Override
    public AppIconRequestBuilder<TranscodeType> Q() {
        return (AppIconRequestBuilder<TranscodeType>) super.Q();
    }

    @CheckResult
    @NonNull
    @Override
    public AppIconRequestBuilder<TranscodeType> R() {
        return (AppIconRequestBuilder<TranscodeType>) super.R();
    }

    @CheckResult
    @NonNull
    @Override
    public AppIconRequestBuilder<TranscodeType> U(int resourceId) {
        return (AppIconRequestBuilder<TranscodeType>) super.U(resourceId);
    }

    @CheckResult
    @NonNull
    @Override
    public AppIconRequestBuilder<TranscodeType> V(int width, int height) {
        return (AppIconRequestBuilder<TranscodeType>) super.V(width, height);
    }

    @CheckResult
    @NonNull
    @Override
    public AppIconRequestBuilder<TranscodeType> W(@DrawableRes int resId) {
        return (AppIconRequestBuilder<TranscodeType>) super.W(resId);
    }

    @CheckResult
    @NonNull
    @Override
    public AppIconRequestBuilder<TranscodeType> X(@Nullable Drawable drawable) {
        return (AppIconRequestBuilder<TranscodeType>) super.X(drawable);
    }

    @CheckResult
    @NonNull
    @Override
    public AppIconRequestBuilder<TranscodeType> Y(@NonNull g_2 priority) {
        return (AppIconRequestBuilder<TranscodeType>) super.Y(priority);
    }

    @CheckResult
    @NonNull
    @Override
    public <Y> AppIconRequestBuilder<TranscodeType> c0(@NonNull h_2<Y> option, @NonNull Y value) {
        return (AppIconRequestBuilder<TranscodeType>) super.c0(option, value);
    }

    @CheckResult
    @NonNull
    @Override
    public AppIconRequestBuilder<TranscodeType> d0(@NonNull com.bumptech.glide.load.g_2 signature) {
        return (AppIconRequestBuilder<TranscodeType>) super.d0(signature);
    }

    @CheckResult
    @NonNull
    @Override
    public AppIconRequestBuilder<TranscodeType> e0(@FloatRange(from = 0, to = 1) float sizeMultiplier) {
        return (AppIconRequestBuilder<TranscodeType>) super.e0(sizeMultiplier);
    }

    @CheckResult
    @NonNull
    @Override
    public AppIconRequestBuilder<TranscodeType> f0(boolean toUse) {
        return (AppIconRequestBuilder<TranscodeType>) super.f0(toUse);
    }

    @CheckResult
    @NonNull
    @Override
    public AppIconRequestBuilder<TranscodeType> g0(@NonNull com.bumptech.glide.load.m<Bitmap> transformation) {
        return (AppIconRequestBuilder<TranscodeType>) super.g0(transformation);
    }

    @CheckResult
    @NonNull
    @Override
    // need to override, otherwise it'll return the base builder type instead of AppIconRequestBuilder
    public AppIconRequestBuilder<TranscodeType> k0(boolean skip) {
        return (AppIconRequestBuilder<TranscodeType>) super.k0(skip);
    }

}

package com.lorvivel.nearbyshare.filemodule.base;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.g_2;
import com.bumptech.glide.load.h_2;
import com.bumptech.glide.load.m;
import com.bumptech.glide.load.o.j;
import com.bumptech.glide.r.f_2;

/**
 * Request options that keep their own type across chained calls.
 */
public final class AppIconRequestOptions extends f_2 implements Cloneable {

    /**
     * Every override below casts the result of super. The cast only checks the class at runtime:
     * if super ever returned an object that is not an AppIconRequestOptions, the call would throw
     * ClassCastException. Otherwise chained calls keep this type.
     */
    @CheckResult
    @NonNull
    @Override
    public AppIconRequestOptions W(@DrawableRes int resId) {
        return (AppIconRequestOptions) super.W(resId);
    }

    @CheckResult
    @NonNull
    @Override
    public AppIconRequestOptions X(@Nullable Drawable drawable) {
        return (AppIconRequestOptions) super.X(drawable);
    }

    @CheckResult
    @NonNull
    @Override
    public AppIconRequestOptions Y(@NonNull g_2 priority) {
        return (AppIconRequestOptions) super.Y(priority);
    }

    @CheckResult
    @NonNull
    @Override
    public <T> AppIconRequestOptions c0(@NonNull h_2<T> option, @NonNull T value) {
        return (AppIconRequestOptions) super.c0(option, value);
    }

    @CheckResult
    @NonNull
    @Override
    public AppIconRequestOptions d0(@NonNull com.bumptech.glide.load.g_2 signature) {
        return (AppIconRequestOptions) super.d0(signature);
    }

    @CheckResult
    @NonNull
    @Override
    public AppIconRequestOptions e0(@FloatRange(from = 0, to = 1) float sizeMultiplier) {
        return (AppIconRequestOptions) super.e0(sizeMultiplier);
    }

    @CheckResult
    @NonNull
    @Override
    public AppIconRequestOptions f0(boolean toUse) {
        return (AppIconRequestOptions) super.f0(toUse);
    }

    @CheckResult
    @NonNull
    @Override
    public AppIconRequestOptions g0(@NonNull m<Bitmap> transformation) {
        return (AppIconRequestOptions) super.g0(transformation);
    }

    @CheckResult
    @NonNull
    @Override
    public AppIconRequestOptions k0(boolean skip) {
        return (AppIconRequestOptions) super.k0(skip);
    }

    @CheckResult
    @NonNull
    @Override
    public AppIconRequestOptions a(@NonNull com.bumptech.glide.r.a<?> options) {
        return (AppIconRequestOptions) super.a(options);
    }

    @NonNull
    @Override
    public AppIconRequestOptions b() {
        return (AppIconRequestOptions) super.b();
    }

    /**
     * The cast holds only while the superclass copy keeps the runtime class of this object.
     */
    @CheckResult
    @Override
    public AppIconRequestOptions clone() {
        return (AppIconRequestOptions) super.clone();
    }

    @CheckResult
    @NonNull
    @Override
    public AppIconRequestOptions f(@NonNull Class<?> resourceClass) {
        return (AppIconRequestOptions) super.f(resourceClass);
    }

    @CheckResult
    @NonNull
    @Override
    public AppIconRequestOptions g(@NonNull j diskCacheStrategy) {
        return (AppIconRequestOptions) super.g(diskCacheStrategy);
    }

    @CheckResult
    @NonNull
    @Override
    public AppIconRequestOptions i(@NonNull com.bumptech.glide.load.q.d.m downsample) {
        return (AppIconRequestOptions) super.i(downsample);
    }

    @CheckResult
    @NonNull
    @Override
    public AppIconRequestOptions j(@DrawableRes int resId) {
        return (AppIconRequestOptions) super.j(resId);
    }

    /**
     * This is the only override that returns this instead of super's result, and the only one
     * without CheckResult. The caller keeps the same instance, whatever super returns.
     */
    @NonNull
    @Override
    public AppIconRequestOptions O() {
        super.O();
        return (AppIconRequestOptions) this;
    }

    @CheckResult
    @NonNull
    @Override
    public AppIconRequestOptions P() {
        return (AppIconRequestOptions) super.P();
    }

    @CheckResult
    @NonNull
    @Override
    public AppIconRequestOptions Q() {
        return (AppIconRequestOptions) super.Q();
    }

    @CheckResult
    @NonNull
    @Override
    public AppIconRequestOptions R() {
        return (AppIconRequestOptions) super.R();
    }

    @CheckResult
    @NonNull
    @Override
    public AppIconRequestOptions V(int width, int height) {
        return (AppIconRequestOptions) super.V(width, height);
    }
}

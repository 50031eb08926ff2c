package com.bumptech.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.manager.RequestManagerRetriever;
import com.lorvivel.nearbyshare.filemodule.base.AppIconRequestManager;
import com.lorvivel.nearbyshare.filemodule.base.ApplicationGlideModule;

import java.util.Collections;
import java.util.Set;

/**
 * Written by hand in place of the class Glide's annotation processor generates: Glide looks it up
 * by this name, registers the app's ApplicationGlideModule through it and hands out
 * AppIconRequestManager from Glide.with().
 */
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {

    private final ApplicationGlideModule appGlideModule = new ApplicationGlideModule();

    GeneratedAppGlideModuleImpl(Context context) {
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        appGlideModule.registerComponents(context, glide, registry);
    }

    @NonNull
    @Override
    Set<Class<?>> getExcludedModuleClasses() {
        return Collections.emptySet();
    }

    @NonNull
    @Override
    RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        return AppIconRequestManager::new;
    }
}

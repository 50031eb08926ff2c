/*
 * Checks that the app's Glide setup makes Glide.with return an AppIconRequestManager, and that
 * loading the app's own ApplicationInfo yields a non-null drawable. tearDown calls Glide.tearDown
 * so the configured Glide singleton does not carry over into other tests.
 */
package com.lorvivel.nearbyshare.filemodule.base;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ApplicationGlideModuleTest {
    @After
    public void tearDown() {
        Glide.tearDown();
    }

    @Test
    public void installedAppIconLoadsFromItsApplicationInfoThroughAppIconRequestManager() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0);
        RequestManager manager = Glide.with(context);
        assertTrue(manager instanceof AppIconRequestManager);
        // Glide only lets a request's result be awaited off the main thread.
        ExecutorService background = Executors.newSingleThreadExecutor();
        // The inner get blocks on the background thread until the request finishes. The outer get
        // waits at most 10 s, then throws TimeoutException.
        Drawable icon = background.submit(() -> manager.load(info).submit().get()).get(10, TimeUnit.SECONDS);
        background.shutdown();
        assertNotNull(icon);
    }
}

/*
 * Checks the navigation drawer on MainActivity. Help, policy, rate and share each start the
 * expected intent, and policy falls back to the app's own screen when no activity resolves the
 * link. The drawer shows the device model and a fixed storage path, and the notification and
 * dark-mode switches store their state. tap clicks an item, advances the main looper 300 ms so
 * posted starts run, and returns the started intent.
 */
package com.lorvivel.nearbyshare.sharingmodule.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatDelegate;

import com.lorvivel.nearbyshare.binding.SettingsBinding;
import com.lorvivel.nearbyshare.core.util.PreferenceHelper;
import com.lorvivel.nearbyshare.filemodule.base.App;
import com.lorvivel.nearbyshare.sharingmodule.Utility.ConnectionState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class DrawerJobTest {
    private MainActivity main;
    private SettingsBinding drawer;

    @Before
    public void setUp() {
        JobFlows.reset(true);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        drawer = main.binding.navDrawer;
    }

    /** Taps a drawer item and gives it its 300 ms; returns the screen it started. */
    private Intent tap(View item) {
        item.performClick();
        // Only tasks due within 300 ms of the click run here; getNextStartedActivity then returns
        // what they started, or null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void itemsOpenHelpPolicyRatingAndSharing() {
        assertEquals(HelpActivity.class.getName(), tap(drawer.mLlHelp).getComponent().getClassName());
        assertEquals(Intent.ACTION_VIEW, tap(drawer.mLlPolicy).getAction());
        assertEquals("market://details?id=" + main.getPackageName(), tap(drawer.mLlRateUs).getDataString());
        // Share is wrapped in a chooser; the inner intent's text must contain the package name.
        Intent chooser = tap(drawer.mLlShare);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(main.getPackageName()));

        // Where no browser takes the link, the app's own policy screen opens
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Intent policy = tap(drawer.mLlPolicy);
        assertEquals(PolicyActivity.class.getName(), policy.getComponent().getClassName());
        // The fallback policy screen closes from its own back button.
        PolicyActivity screen = Robolectric.buildActivity(PolicyActivity.class, policy).setup().get();
        screen.binding.mImgBack.performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void switchesAreSavedAndTheDeviceAndStorageShow() {
        assertEquals(BaseActivity.deviceModel, drawer.mTvDeviceName.getText().toString());
        // The storage label is the fixed string "storage/emulated/0/Downloads/".
        assertEquals("storage/emulated/0/Downloads/", drawer.mTvStorageLocation.getText().toString());

        // Notifications start off; a click stores true under NOTIFICATION_KEY, and a second
        // MainActivity reads it back as checked.
        assertFalse(drawer.switchNotification.isChecked());
        drawer.switchNotification.performClick();
        assertTrue(PreferenceHelper.getInstance(main).getBoolean(ConnectionState.NOTIFICATION_KEY));
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(again.binding.navDrawer.switchNotification.isChecked());

        drawer.switchDarkMode.performClick();
        // Turning on dark mode sets both the app's own flag and AppCompat's default night mode to
        // MODE_NIGHT_YES.
        assertTrue(App.isDarkMode());
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
    }
}

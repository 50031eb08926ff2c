/*
 * Covers the home screen's built-in sharing entries. Start hands off to Play services' receive
 * surface; send opens the picker, and picked files leave as ACTION_SEND or ACTION_SEND_MULTIPLE
 * aimed at package com.google.android.gms. noPlayServices turns on Robolectric activity checking,
 * so starts that nothing resolves throw ActivityNotFoundException and each entry must fall back to
 * a toast. setUp starts a fresh MainActivity after JobFlows.reset(true).
 */
package com.lorvivel.nearbyshare.sharingmodule.Activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.lorvivel.nearbyshare.R;
import com.lorvivel.nearbyshare.core.util.PreferenceHelper;
import com.lorvivel.nearbyshare.filemodule.activity.ContentSharingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class BuiltInShareJobTest {
    private MainActivity main;

    @Before
    public void setUp() {
        JobFlows.reset(true);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static void noPlayServices() {
        // Once checking is on, startActivity throws ActivityNotFoundException for any intent the
        // package manager cannot resolve, and Play services is not installed in the test.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
    }

    @Test
    public void startHandsOffToTheReceiveScreenOrToasts() {
        main.binding.mLlBuildInStart.performClick();
        Intent receive = shadowOf(main).getNextStartedActivity();
        assertEquals("com.google.android.gms.nearby.sharing.ReceiveSurfaceActivity", receive.getComponent().getClassName());

        noPlayServices();
        main.binding.mLlBuildInStart.performClick();
        // After the failed start, the app shows the "donotsupport" toast.
        assertEquals(main.getString(R.string.donotsupport), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sendHandsThePickedFileToPlayServicesOrToasts() throws Exception {
        File notes = new File(Environment.getExternalStorageDirectory(), "notes.txt");
        notes.createNewFile();
        main.binding.mLlBuildInSend.performClick();
        Intent pick = shadowOf(main).getNextStartedActivity();
        ContentSharingActivity picker = Robolectric.buildActivity(ContentSharingActivity.class, pick).setup().get();
        JobFlows.idle();
        // Tab 0 is the storage browser, which lists the file created at the storage root.
        JobFlows.pickerRow(picker, 0, "notes.txt").performClick();

        picker.findViewById(R.id.mLlSendWithNearByWebShare).performClick();
        Intent send = shadowOf(picker).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("com.google.android.gms", send.getPackage());
        assertEquals(Uri.fromFile(notes), send.getParcelableExtra(Intent.EXTRA_STREAM));

        noPlayServices();
        picker.findViewById(R.id.mLlSendWithNearByWebShare).performClick();
        // The failed send to Play services shows the generic error toast instead.
        assertEquals(picker.getString(R.string.mesg_somethingWentWrong), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void severalFilesGoOutUnderTheTypeTheyShare() throws Exception {
        for (String name : new String[]{"a.txt", "b.txt"}) {
            new File(Environment.getExternalStorageDirectory(), name).createNewFile();
        }
        main.binding.mLlBuildInSend.performClick();
        ContentSharingActivity picker = Robolectric.buildActivity(ContentSharingActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        JobFlows.idle();
        JobFlows.pickerRow(picker, 0, "a.txt").performClick();
        JobFlows.pickerRow(picker, 0, "b.txt").performClick();
        picker.findViewById(R.id.mLlSendWithNearByWebShare).performClick();
        Intent send = shadowOf(picker).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        // Both picks are .txt files, so the shared type is text/plain rather than a wildcard.
        assertEquals("text/plain", send.getType());

        // The web share's own action, through the same button.
        PreferenceHelper.getInstance(picker).putString("SHARED_TYPE", "SHARED_WITH_WEB_SHARE");
        picker.findViewById(R.id.mLlSendWithNearByWebShare).performClick();
        send = shadowOf(picker).getNextStartedActivity();
        // The action changes to the web share one, but the type is worked out the same way.
        assertEquals("com.lorvivel.nearbyshare_SEND_MULTIPLE", send.getAction());
        assertEquals("text/plain", send.getType());
    }
}

/*
 * Drives MainActivity under Robolectric as if another app had shared content into it, then checks
 * the options dialog it shows and the intent each option starts. Every test builds the activity
 * through shareIn, reads the latest dialog, and pops the activity's started intents in click
 * order. The three tests cover a single Uri, two Uris and an empty list.
 */
package com.lorvivel.nearbyshare.sharingmodule.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.lorvivel.nearbyshare.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShareIntoAppJobTest {
    /**
     * These are fixed file Uris. Their last path segments, photo.jpg and song.mp3, are the names
     * the web option is expected to carry.
     */
    private final Uri photo = Uri.parse("file:///sdcard/DCIM/photo.jpg");
    private final Uri song = Uri.parse("file:///sdcard/Music/song.mp3");

    @Before
    public void setUp() {
        // JUnit runs this before every test, so each one starts after the same
        // JobFlows.reset(true) call. MainActivity.sharePending, asserted below, is a static field,
        // so it outlives a single activity.
        JobFlows.reset(true);
    }

    /** Another app shares into MainActivity; the permission gate passes. */
    private static MainActivity shareIn(Intent share) {
        share.setClass(RuntimeEnvironment.getApplication(), MainActivity.class).setType("*/*");
        // setup() drives create, start and resume. Whatever MainActivity does with the incoming
        // intent during those steps has already happened when the dialog is read.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, share).setup().get();
        JobFlows.passPermissionGate(main);
        return main;
    }

    private static String title(Dialog options) {
        // Reads the dialog's title view by id. The cast throws if that view is not a TextView, and
        // a missing view gives a NullPointerException.
        return ((TextView) options.findViewById(R.id.mAlertTitle)).getText().toString();
    }

    @Test
    public void oneItemIsOfferedToADeviceBuiltInShareOrTheWeb() {
        MainActivity main = shareIn(new Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_STREAM, photo));
        // getLatestDialog returns the most recently shown dialog, which here is the options dialog
        // the incoming share opened.
        Dialog options = ShadowDialog.getLatestDialog();
        assertTrue(options.isShowing());
        assertEquals("1 Item selected", title(options));

        // No device connected yet: the advertising screen opens holding the file
        options.findViewById(R.id.mLlDeviceShare).performClick();
        // getNextStartedActivity removes intents from the queue in order, so each click below is
        // checked against only the intent it started.
        Intent advertise = shadowOf(main).getNextStartedActivity();
        assertEquals(AdvertiserActivity.class.getName(), advertise.getComponent().getClassName());
        // HOLD_URI carries the shared Uris as a list even for one item. Equality with List.of
        // compares the elements.
        assertEquals(List.of(photo), advertise.getSerializableExtra("HOLD_URI"));
        assertTrue(MainActivity.sharePending);

        options.findViewById(R.id.mLlBuildInShare).performClick();
        Intent builtIn = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, builtIn.getAction());
        // The built-in option targets the package com.google.android.gms and passes the single Uri
        // as a parcelable extra.
        assertEquals("com.google.android.gms", builtIn.getPackage());
        assertEquals(photo, builtIn.getParcelableExtra(Intent.EXTRA_STREAM));

        options.findViewById(R.id.mLlWebShare).performClick();
        Intent web = shadowOf(main).getNextStartedActivity();
        // The web option uses an app-specific action. For one item it sends the file name as a
        // single string taken from the Uri's last segment.
        assertEquals("com.lorvivel.nearbyshare_SEND", web.getAction());
        assertEquals(photo, web.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals("photo.jpg", web.getStringExtra("extraFileNames"));
    }

    @Test
    public void severalItemsAreCountedAndGoToTheWebTogether() {
        ArrayList<Uri> uris = new ArrayList<>(List.of(photo, song));
        // ACTION_SEND_MULTIPLE with an ArrayList extra is the multi-item form. The dialog title
        // counts both Uris, giving "2 Items selected".
        MainActivity main = shareIn(new Intent(Intent.ACTION_SEND_MULTIPLE).putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris));
        Dialog options = ShadowDialog.getLatestDialog();
        assertEquals("2 Items selected", title(options));

        options.findViewById(R.id.mLlWebShare).performClick();
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals("com.lorvivel.nearbyshare_SEND_MULTIPLE", web.getAction());
        assertEquals(uris, web.getParcelableArrayListExtra(Intent.EXTRA_STREAM));
        // For several items the names arrive as a list in the same order as the Uris: photo.jpg,
        // then song.mp3.
        assertEquals(List.of("photo.jpg", "song.mp3"), web.getCharSequenceArrayListExtra("extraFileNames"));
    }

    @Test
    public void noItemToastsAndFinishes() {
        // An empty list under SEND_MULTIPLE is the zero case. No dialog is checked; instead the
        // activity shows the text_listEmpty toast and finishes.
        MainActivity main = shareIn(new Intent(Intent.ACTION_SEND_MULTIPLE)
                .putParcelableArrayListExtra(Intent.EXTRA_STREAM, new ArrayList<Uri>()));
        assertEquals(main.getString(R.string.text_listEmpty), ShadowToast.getTextOfLatestToast());
        assertTrue(main.isFinishing());
    }
}

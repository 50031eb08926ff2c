/*
 * Checks that ad loading runs but no ad is shown: after idling, MainActivity.adLoaded and
 * FilesPreviewActivity.bannerLoaded are true, while interstitialAd stays null. Back on the preview
 * screen must still finish it.
 */
package com.lorvivel.nearbyshare.sharingmodule.Activities;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import com.lorvivel.nearbyshare.R;
import com.lorvivel.nearbyshare.core.model.SharedFile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdsJobTest {

    @Test
    public void adsAreAskedForButNeverFillAndBackStillLeaves() {
        JobFlows.reset(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        JobFlows.idle();
        assertTrue(main.adLoaded);

        // FilesPreviewActivity reads the same "type" and "files" extras the image picker's preview
        // intent carries; one file is enough here.
        Intent intent = new Intent().putExtra("type", "images").putParcelableArrayListExtra("files",
                new ArrayList<>(List.of(new SharedFile(Uri.parse("file:///sdcard/a.jpg"), "a.jpg", "image/jpeg"))));
        FilesPreviewActivity preview = Robolectric.buildActivity(FilesPreviewActivity.class, intent).setup().get();
        JobFlows.idle();
        assertTrue(preview.bannerLoaded);
        assertNull(preview.interstitialAd);
        // With no interstitial to show first, back finishes the screen directly.
        preview.findViewById(R.id.mImgBack).performClick();
        assertTrue(preview.isFinishing());
    }
}

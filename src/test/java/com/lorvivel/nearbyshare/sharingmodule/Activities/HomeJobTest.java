/*
 * Drives the home screen (MainActivity) through two jobs: asking for all-files storage access, and
 * the strip of recent received files. Each test calls JobFlows.reset itself, because the first
 * test needs access denied and the others need it granted. The return from the settings page is
 * simulated by switching the app op with JobFlows.setStorageAccess and then delivering a result to
 * the screen. The overlap test repeats the history screen's check on the strip's list.
 */
package com.lorvivel.nearbyshare.sharingmodule.Activities;

import static com.lorvivel.nearbyshare.sharingmodule.Activities.JobFlows.receivedFiles;
import static com.lorvivel.nearbyshare.sharingmodule.Activities.JobFlows.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.lorvivel.nearbyshare.R;
import com.lorvivel.nearbyshare.model.FileModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class HomeJobTest {

    @Test
    public void withoutStorageAccessTheDialogAsksAndAllowOpensTheSettingsPage() {
        // Access is denied before the screen is built, so the dialog is up by the end of setup.
        JobFlows.reset(false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Allow", ((TextView) dialog.findViewById(R.id.btnOk)).getText().toString());
        assertEquals("Don't allow", ((TextView) dialog.findViewById(R.id.btnCancel)).getText().toString());
        // Don't allow does not end the request: a new dialog instance appears and is showing too.
        dialog.findViewById(R.id.btnCancel).performClick();
        Dialog again = ShadowDialog.getLatestDialog();
        assertNotSame(dialog, again);
        assertTrue(again.isShowing());

        again.findViewById(R.id.btnOk).performClick();
        // Allow starts the settings page for a result, which lets the screen check access again
        // once the user comes back.
        Intent settings = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, settings.getAction());
        // The data names this app's package, so settings opens on this app's own access switch.
        assertEquals("package:" + main.getPackageName(), settings.getDataString());

        // Access granted on the settings page: the empty received folder shows the empty state
        JobFlows.setStorageAccess(true);
        // The app op is switched before the result is delivered, so access already reads as
        // granted when the screen handles the return.
        shadowOf(main).receiveResult(settings, Activity.RESULT_OK, null);
        JobFlows.idle();
        assertEquals(View.VISIBLE, main.binding.noData.getRoot().getVisibility());
        // No files were written, so the strip has 0 items, alongside the visible empty state.
        assertEquals(0, main.binding.historyList.getAdapter().getItemCount());
    }

    @Test
    public void theStripShowsTheTenNewestReceivedFilesAndATapOpensThePreview() throws Exception {
        JobFlows.reset(true);
        // Twelve names, file0 to file11; receivedFiles gives file0 the newest time, so the ten
        // newest are file0 to file9.
        String[] names = new String[12];
        for (int i = 0; i < names.length; i++) {
            names[i] = "file" + i + ".jpg";
        }
        receivedFiles(names);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        JobFlows.idle();

        assertEquals(View.GONE, main.binding.noData.getRoot().getVisibility());
        // The strip holds at most ten items, so two of the twelve files are left out.
        assertEquals(10, main.binding.historyList.getAdapter().getItemCount());
        // The tapped row is index 1; the preview gets the same ten files, newest first, and opens
        // at position 1.
        row(main.binding.historyList, 1).performClick();
        Intent preview = shadowOf(main).getNextStartedActivity();
        assertEquals(PhotoPreviewActivity.class.getName(), preview.getComponent().getClassName());
        ArrayList<FileModel> images = preview.getParcelableArrayListExtra("images");
        assertEquals(10, images.size());
        assertEquals("file0.jpg", images.get(0).getFileTitle());
        assertEquals("file9.jpg", images.get(9).getFileTitle());
        assertEquals(1, preview.getIntExtra("position", -1));
    }

    @Test
    public void reloadsThatOverlapListEachFileOnce() throws Exception {
        JobFlows.reset(true);
        receivedFiles("new.jpg", "old.pdf");
        // Building the screen with setup() leaves a controller that overlappingReloads can pause
        // and resume.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        JobFlows.overlappingReloads(main);
        // Two files and two overlapping reloads: 2 rows means neither file was added twice.
        assertEquals(2, main.get().binding.historyList.getAdapter().getItemCount());
    }
}

/*
 * Hosts a FileExplorerFragment with select-by-click turned on, in a plain FragmentActivity, and
 * browses the emulated external storage root. It checks that a file tap selects its URI, a folder
 * tap shows the folder's contents, and back goes up a level and then declines. rowNames forces a
 * layout pass so the visible rows can be read.
 */
package com.lorvivel.nearbyshare.filemodule.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvivel.nearbyshare.R;
import com.lorvivel.nearbyshare.filemodule.view.FileSelectionView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FileExplorerFragmentTest {
    private static List<String> rowNames(RecyclerView list) {
        // Robolectric does not lay views out on its own. Measuring and laying out at exactly
        // 480x800 makes the RecyclerView bind the rows that fit, and only those appear as
        // children.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.content_item_name)).getText().toString());
        }
        return names;
    }

    @Test
    public void foldersOpenOnATapAFileTapSelectsAndBackGoesUpBeforeLeaving() throws Exception {
        File root = Environment.getExternalStorageDirectory();
        File notes = new File(root, "notes.txt");
        // mkdirs and createNewFile return false when the entry already exists, so these asserts
        // require an empty storage root at the start.
        assertTrue(new File(root, "DCIM").mkdirs());
        assertTrue(notes.createNewFile());
        assertTrue(new File(root, "DCIM/photo.jpg").createNewFile());

        Bundle arguments = new Bundle();
        arguments.putBoolean("argSelectByClick", true);
        FileExplorerFragment fragment = new FileExplorerFragment();
        fragment.setArguments(arguments);
        // The selection view is built around the fragment and then handed back to it; both links
        // are in place before the fragment is added.
        FileSelectionView selectionView = new FileSelectionView(fragment);
        fragment.setSelectionHelper(selectionView);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment at once, so getView returns the list on the next line.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        RecyclerView list = (RecyclerView) fragment.getView();

        assertEquals(List.of("DCIM", "notes.txt"), rowNames(list));
        // Child 1 is notes.txt, per the listing just asserted; with argSelectByClick true, a tap
        // selects it.
        list.getChildAt(1).performClick();
        assertEquals(Uri.fromFile(notes), selectionView.getSelectionConnection().getSelectionProvider().getSelectedItems().get(0).uri);

        list.getChildAt(0).performClick();
        assertEquals(List.of("photo.jpg"), rowNames(list));
        // true means back was used to leave DCIM; at the root the next call returns false, leaving
        // back to the activity.
        assertTrue(fragment.handleBackPressed());
        assertEquals(List.of("DCIM", "notes.txt"), rowNames(list));
        assertFalse(fragment.handleBackPressed());
    }
}

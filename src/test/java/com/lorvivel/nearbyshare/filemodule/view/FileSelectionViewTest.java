/*
 * FileSelectionView keeps a selection of SharedFiles and reports the selected count to whichever
 * SelectableView is attached. CountingPage ignores the helper and callback setters and records
 * every count it is sent. One test toggles URIs 1, 2, 1 and expects counts 1, 2, 1 with only URI 2
 * left. The other turns selection off twice and checks that the list fetched earlier is emptied
 * and that only the page attached at that moment is told, once.
 */
package com.lorvivel.nearbyshare.filemodule.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import com.genonbeta.android.framework.widget.PowerfulActionMode;
import com.lorvivel.nearbyshare.core.model.SharedFile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FileSelectionViewTest {
    private static class CountingPage implements SelectableView {
        final List<Integer> counts = new ArrayList<>();

        @Override
        public void setSelectionHelper(FileSelectionView selectionHelper) {
        }

        @Override
        public void setSelectionCallback(PowerfulActionMode.SelectionCallback selectionCallback) {
        }

        @Override
        public void onSelectionChanged(int selectedCount) {
            counts.add(selectedCount);
        }
    }

    private static SharedFile file(String path) {
        // Each call builds a new object, so toggling file("1") twice shows removal works for a
        // different object with the same URI.
        return new SharedFile(Uri.parse("content://media/external/" + path), path, "image/png");
    }

    @Test
    public void aTapSelectsAFileAndASecondTapOnTheSameUriDropsIt() {
        CountingPage page = new CountingPage();
        // null is passed here; the page is supplied through attach instead.
        FileSelectionView selectionView = new FileSelectionView(null);
        selectionView.attach(page);
        selectionView.toggle(file("1"));
        selectionView.toggle(file("2"));
        selectionView.toggle(file("1"));

        List<SharedFile> selected = selectionView.getSelectionConnection().getSelectionProvider().getSelectedItems();
        assertEquals(1, selected.size());
        assertEquals(Uri.parse("content://media/external/2"), selected.get(0).uri);
        assertEquals(List.of(1, 2, 1), page.counts);
    }

    @Test
    public void turningSelectionOffEmptiesTheLiveListAndTellsTheAttachedPageOnce() {
        CountingPage firstPage = new CountingPage();
        CountingPage secondPage = new CountingPage();
        FileSelectionView selectionView = new FileSelectionView(firstPage);
        selectionView.toggle(file("1"));
        selectionView.attach(secondPage);
        // The list is fetched before disabling, so isEmpty afterwards shows the same list object
        // is cleared, not replaced.
        List<SharedFile> selected = selectionView.getSelectionConnection().getSelectionProvider().getSelectedItems();

        selectionView.setSelectionEnabled(false);
        selectionView.setSelectionEnabled(false);

        assertTrue(selected.isEmpty());
        // firstPage saw only the count from its toggle; once secondPage was attached, the clear
        // was reported only to secondPage, as 0, and the repeated disable added nothing.
        assertEquals(List.of(1), firstPage.counts);
        assertEquals(List.of(0), secondPage.counts);
    }
}

/*
 * Keeps one list of selected SharedFiles, shared by every page that uses the same
 * FileSelectionView. The selection is keyed by uri, and toggle keeps at most one entry per uri.
 * Every change made through toggle or setSelectionEnabled reports the new count to whichever
 * SelectableView was last attached. Outside code reaches the same list through SelectionConnection
 * and SelectionProvider, and changes made there notify no one.
 */
package com.lorvivel.nearbyshare.filemodule.view;

import android.net.Uri;

import com.lorvivel.nearbyshare.core.model.SharedFile;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Holds the files selected across all pages, and tells the attached page of each change.
 */
public class FileSelectionView {
    private final SelectionConnection selectionConnection = new SelectionConnection();
    private SelectableView selectableView;

    public FileSelectionView(SelectableView selectableView) {
        this.selectableView = selectableView;
    }

    public void attach(SelectableView selectableView) {
        this.selectableView = selectableView;
    }

    public SelectionConnection getSelectionConnection() {
        return selectionConnection;
    }

    public boolean isSelected(Uri uri) {
        // Linear scan comparing uris, so a different SharedFile object with an equal uri still
        // counts as selected.
        for (SharedFile sharedFile : selectionConnection.selectionProvider.selectedItems) {
            if (sharedFile.uri.equals(uri)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Selects the file, or drops it when its uri is already selected.
     */
    public void toggle(SharedFile sharedFile) {
        List<SharedFile> selectedItems = selectionConnection.selectionProvider.selectedItems;
        // removeSelected stops at the first match. Since toggle never adds a uri that is already
        // there, one removal clears that uri.
        if (!removeSelected(selectedItems, sharedFile.uri)) {
            selectedItems.add(sharedFile);
        }
        notifySelectionChanged();
    }

    private static boolean removeSelected(List<SharedFile> selectedItems, Uri uri) {
        for (Iterator<SharedFile> iterator = selectedItems.iterator(); iterator.hasNext(); ) {
            if (iterator.next().uri.equals(uri)) {
                iterator.remove();
                return true;
            }
        }
        return false;
    }

    /**
     * Turning selection off drops every selected file.
     */
    public void setSelectionEnabled(boolean enabled) {
        List<SharedFile> selectedItems = selectionConnection.selectionProvider.selectedItems;
        // Enabling does nothing. Disabling an empty selection also does nothing, so no
        // notification is sent.
        if (!enabled && !selectedItems.isEmpty()) {
            selectedItems.clear();
            notifySelectionChanged();
        }
    }

    private void notifySelectionChanged() {
        // The constructor and attach may be given null; changes are then kept but reported to no
        // page.
        if (selectableView != null) {
            selectableView.onSelectionChanged(selectionConnection.selectionProvider.selectedItems.size());
        }
    }

    public static class SelectionConnection {
        private final SelectionProvider selectionProvider = new SelectionProvider();

        public SelectionProvider getSelectionProvider() {
            return selectionProvider;
        }
    }

    public static class SelectionProvider {
        private final List<SharedFile> selectedItems = new ArrayList<>();

        /**
         * The live list: changes made to it change the selection.
         */
        public List<SharedFile> getSelectedItems() {
            return selectedItems;
        }
    }
}

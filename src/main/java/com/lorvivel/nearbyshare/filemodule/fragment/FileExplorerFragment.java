package com.lorvivel.nearbyshare.filemodule.fragment;

import android.net.Uri;
import android.os.Environment;

import com.lorvivel.nearbyshare.core.model.SharedFile;
import com.lorvivel.nearbyshare.sharingmodule.Utility.FileStorageHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Browses the folders of external storage: a tap on a folder opens it, back goes up a folder,
 * and with argSelectByClick a tap on a file selects it.
 */
public class FileExplorerFragment extends ContentFragment {
    private final File rootFolder = Environment.getExternalStorageDirectory();
    private File currentFolder = rootFolder;

    /**
     * Folders first, then files, each by name.
     */
    @Override
    protected List<Item> loadItems() {
        List<Item> items = new ArrayList<>();
        File[] files = currentFolder.listFiles();
        // listFiles returns null when the folder cannot be read, which then shows as an empty
        // list.
        if (files == null) {
            return items;
        }
        // Example: a folder named b sorts before a file named a, while files B.txt and a.txt come
        // out as a.txt then B.txt, since case is ignored.
        Arrays.sort(files, (first, second) -> first.isDirectory() != second.isDirectory()
                ? (first.isDirectory() ? -1 : 1)
                : first.getName().compareToIgnoreCase(second.getName()));
        for (File file : files) {
            items.add(file.isDirectory() ? new Item(file)
                    : new Item(new SharedFile(Uri.fromFile(file), file.getName(), getMimeType(file)), file.length()));
        }
        return items;
    }

    private static String getMimeType(File file) {
        String mimeType = FileStorageHelper.getMimeType(Uri.fromFile(file).toString());
        return mimeType != null ? mimeType : "*/*";
    }

    @Override
    protected void onItemClick(Item item) {
        if (item.folder != null) {
            currentFolder = item.folder;
            getListAdapter().refresh();
        } else if (getArguments() != null && getArguments().getBoolean("argSelectByClick")) {
            super.onItemClick(item);
        }
    }

    @Override
    public boolean handleBackPressed() {
        // Back is left to the activity only at the root. Every folder opened lies under the root,
        // so stepping to the parent never goes above it.
        if (currentFolder.equals(rootFolder)) {
            return false;
        }
        currentFolder = currentFolder.getParentFile();
        getListAdapter().refresh();
        return true;
    }
}

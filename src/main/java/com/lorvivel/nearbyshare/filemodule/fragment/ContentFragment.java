/*
 * Base for the picker tabs: a subclass supplies rows through loadItems, and ContentAdapter shows
 * them in the RecyclerView built by onCreateView. Which files are selected lives in the injected
 * FileSelectionView. A tap toggles a file there, and onSelectionChanged redraws every row from it
 * and passes the count on to the action-mode callback. setSelectionHelper has to come before
 * setSelectionCallback and before rows are bound, since the finish listener and each check box
 * read the helper.
 */
package com.lorvivel.nearbyshare.filemodule.fragment;

import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.genonbeta.android.framework.widget.PowerfulActionMode;
import com.lorvivel.nearbyshare.R;
import com.lorvivel.nearbyshare.core.model.SharedFile;
import com.lorvivel.nearbyshare.filemodule.activity.BaseFragment;
import com.lorvivel.nearbyshare.filemodule.view.FileSelectionView;
import com.lorvivel.nearbyshare.filemodule.view.SelectableView;
import com.lorvivel.nearbyshare.sharingmodule.Activities.FilesPreviewActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * A tab of the file picker: a list of files, each with its name and size, that a tap selects.
 */
public abstract class ContentFragment extends BaseFragment implements SelectableView {
    /**
     * Holds which files are selected; each row reads its check state from here on every bind, so
     * the rows keep no state of their own.
     */
    private FileSelectionView selectionHelper;
    private PowerfulActionMode.SelectionCallback selectionCallback;
    /**
     * Null until onCreateView runs, which is why onSelectionChanged checks it before redrawing.
     */
    private ContentAdapter listAdapter;

    /**
     * The rows of the list, read again on every refresh.
     */
    protected abstract List<Item> loadItems();

    /**
     * "images" or "videos" for a tab whose items open in FilesPreviewActivity, else null.
     */
    protected String getPreviewType() {
        // Null hides the preview button on every row of the tab.
        return null;
    }

    @Override
    public void setSelectionHelper(FileSelectionView selectionHelper) {
        this.selectionHelper = selectionHelper;
    }

    @Override
    public void setSelectionCallback(PowerfulActionMode.SelectionCallback selectionCallback) {
        this.selectionCallback = selectionCallback;
        // Ending the action mode (back) drops the selected files.
        selectionCallback.setOnFinishListener(() -> selectionHelper.setSelectionEnabled(false));
    }

    @Override
    public void onSelectionChanged(int selectedCount) {
        if (listAdapter != null) {
            // Rebinds every row so each check box asks the helper again; a single change can
            // affect any row, not just the one tapped.
            listAdapter.notifyDataSetChanged();
        }
        if (selectionCallback != null) {
            selectionCallback.onSelectionChanged(selectedCount);
        }
    }

    public ContentAdapter getListAdapter() {
        return listAdapter;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        RecyclerView recyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_content_list, container, false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        listAdapter = new ContentAdapter();
        recyclerView.setAdapter(listAdapter);
        // Loads the rows at once, on the thread creating the view, so the list shows its content
        // from the first draw.
        listAdapter.refresh();
        return recyclerView;
    }

    protected void onItemClick(Item item) {
        // The default tap toggles the file in the shared selection; FileExplorerFragment overrides
        // this to open folders.
        selectionHelper.toggle(item.file);
    }

    /**
     * Opens the preview on this item, paging over every file of the tab.
     */
    private void openPreview(int position) {
        // Built from every row in adapter order, so the position passed along indexes into this
        // same list.
        ArrayList<SharedFile> files = new ArrayList<>();
        for (Item item : listAdapter.items) {
            files.add(item.file);
        }
        // The extras carry the list, the start index and the tab's preview type under files,
        // position and type.
        startActivity(new Intent(getContext(), FilesPreviewActivity.class)
                .putParcelableArrayListExtra("files", files)
                .putExtra("position", position)
                .putExtra("type", getPreviewType()));
    }

    /**
     * The files of one MediaStore collection, newest first.
     */
    protected List<Item> queryMedia(Uri collection) {
        List<Item> items = new ArrayList<>();
        String[] projection = {MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DISPLAY_NAME,
                MediaStore.MediaColumns.SIZE, MediaStore.MediaColumns.MIME_TYPE};
        // try-with-resources closes the cursor even if reading a row throws. A null cursor skips
        // the loop and yields an empty list.
        try (Cursor cursor = requireContext().getContentResolver().query(collection, projection, null, null,
                MediaStore.MediaColumns.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                // Builds each row's content uri from the collection and the row's id. For example,
                // _ID 42 in an images collection gives that collection's uri with /42 appended.
                Uri uri = ContentUris.withAppendedId(collection, cursor.getLong(0));
                // Columns are read by their projection index: 0 id, 1 display name, 2 size, 3 MIME
                // type.
                items.add(new Item(new SharedFile(uri, cursor.getString(1), cursor.getString(3)), cursor.getLong(2)));
            }
        }
        return items;
    }

    /**
     * A row: a file with its size, or a folder.
     */
    public static class Item {
        /**
         * Exactly one of file and folder is set, depending on which constructor made the row;
         * onBindViewHolder branches on folder.
         */
        final SharedFile file;
        final long size;
        final File folder;

        Item(SharedFile file, long size) {
            this.file = file;
            this.size = size;
            this.folder = null;
        }

        Item(File folder) {
            this.file = null;
            this.size = 0;
            this.folder = folder;
        }
    }

    public class ContentAdapter extends RecyclerView.Adapter<ItemViewHolder> {
        /**
         * Replaced wholesale by each refresh rather than edited in place.
         */
        private List<Item> items = new ArrayList<>();

        public void refresh() {
            items = loadItems();
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @NonNull
        @Override
        public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_content_file, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
            Item item = items.get(position);
            // Folder rows show a label in place of a size and hide the check box, since a folder
            // cannot be selected.
            if (item.folder != null) {
                holder.name.setText(item.folder.getName());
                holder.size.setText(R.string.picker_folder);
                holder.check.setVisibility(View.GONE);
            } else {
                holder.name.setText(item.file.name);
                holder.size.setText(Formatter.formatShortFileSize(holder.itemView.getContext(), item.size));
                holder.check.setVisibility(View.VISIBLE);
                holder.check.setChecked(selectionHelper.isSelected(item.file.uri));
            }
            // Listeners are set again on every bind because recycled holders move between rows.
            holder.itemView.setOnClickListener(view -> onItemClick(item));
            holder.preview.setVisibility(getPreviewType() != null ? View.VISIBLE : View.GONE);
            holder.preview.setOnClickListener(view -> openPreview(position));
        }
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView size;
        final CheckBox check;
        final ImageView preview;

        ItemViewHolder(View itemView) {
            super(itemView);
            // Looked up once per holder, so binding a recycled row does no findViewById calls.
            name = itemView.findViewById(R.id.content_item_name);
            size = itemView.findViewById(R.id.content_item_size);
            check = itemView.findViewById(R.id.content_item_check);
            preview = itemView.findViewById(R.id.content_item_preview);
        }
    }
}

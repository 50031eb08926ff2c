/*
 * Fills a RecyclerView with rows for a list of FileModel entries, inflating the layout id chosen
 * by the caller and binding it through ItemFileBinding. Each bind sets the title, a Glide
 * thumbnail, a name-and-size line and, for paths matching the video extension pattern, a formatted
 * duration. The list is held by reference, so clearItems empties the caller's own list, while
 * setItems swaps in a new one; both redraw every row. Row taps go to the OnItemClickListener,
 * which has to be set before any row is tapped because the click handler calls it directly.
 */
package com.lorvivel.nearbyshare.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lorvivel.nearbyshare.R;
import com.lorvivel.nearbyshare.binding.ItemFileBinding;
import com.lorvivel.nearbyshare.sharingmodule.Utility.FileStorageHelper;
import com.lorvivel.nearbyshare.sharingmodule.Utility.ShareHelper;
import com.lorvivel.nearbyshare.model.FileModel;

import java.io.File;
import java.util.ArrayList;

public class FileListAdapter extends RecyclerView.Adapter<FileListAdapter.FileViewHolder> {

    private OnItemClickListener listener;

    private Context context;
    private ArrayList<FileModel> items;
    /**
     * Layout inflated for every row; it must contain the views ItemFileBinding looks up, or
     * binding fails when a holder is created.
     */
    private int layoutId;

    public FileListAdapter(Context context, ArrayList<FileModel> items, int layoutId) {
        this.context = context;
        this.items = items;
        this.layoutId = layoutId;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
    public void clearItems() {
        if (items != null && items.size() > 0) {
            items.clear();
        }
        notifyDataSetChanged();
    }
    @Override
    public void onBindViewHolder(FileViewHolder holder, int position) {

        FileModel file = items.get(position);
        // Selected state is what lets a TextView run a marquee scroll when its layout asks for
        // one.
        holder.binding.tvTitle.setSelected(true);
        holder.binding.tvTitle.setText(file.getFileTitle());
        // Only a NullPointerException is caught: it is printed, and any view set after the failing
        // step keeps what the recycled holder showed for an earlier row.
        try {
            Glide.with(context).load(file.getFilePath()).override(100, 100)
                    .placeholder(R.drawable.img_file_unknown_file)
                    .into(holder.binding.mImgThumb);
            // The size line reads as the file name taken from the content URI string, followed by
            // the size in parentheses, as in name(size).
            holder.binding.mTvSize.setText(
                    FileStorageHelper.getFileName(
                            FileStorageHelper.getUriForFile(
                                    context, new File(items.get(position).getFilePath())).toString())
                            +"("+ FileStorageHelper.getFileSize(items.get(position).getFilePath())+")");
            // Visibility is set in every branch because holders are reused, so a row that once
            // showed a video duration would otherwise keep it; audio matches and unmatched paths
            // both hide it.
            if (!ShareHelper.findMatch(file.getFilePath(), "((\\.mp4|\\.webm|\\.ogg|\\.mpK|\\.avi|\\.mkv|\\.flv|\\.mpg|\\.wmv|\\.vob|\\.ogv|\\.mov|\\.qt|\\.rm|\\.rmvb|\\.asf|\\.m4p|\\.m4v|\\.mp2|\\.mpeg|\\.mpe|\\.mpv|\\.m2v|\\.3gp|\\.f4p|\\.f4a|\\.f4b|\\.f4v)$)").isEmpty()) {
                holder.binding.tvDuration.setVisibility(View.VISIBLE);
                holder.binding.tvDuration.setText(FileStorageHelper.formatDuration(FileStorageHelper.getVideoDuration(file.getFilePath())));
            } else
            if (!ShareHelper.findMatch(file.getFilePath(), "((\\.mp3|\\.AAC|\\.FLAC|\\.MP3|\\.MIDI|\\.Vorbis|\\.AMR-NB|\\.AMR-WB|\\.PCM/WAVE|\\.WMA|\\.AC3|\\.DTS)$)").isEmpty()) {
                holder.binding.tvDuration.setVisibility(View.GONE);
            } else {
                holder.binding.tvDuration.setVisibility(View.GONE);
            }
        } catch (NullPointerException npe) {
            npe.printStackTrace();
        }
    }


    @Override
    public FileViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(layoutId, viewGroup, false);
        return new FileViewHolder(view);
    }

    public void setOnItemClickListener(final OnItemClickListener listener) {
        this.listener = listener;
    }


    public void setItems(ArrayList<FileModel> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }

    public class FileViewHolder extends RecyclerView.ViewHolder {

        ItemFileBinding binding;

        public FileViewHolder(final View itemView) {
            super(itemView);

            binding = ItemFileBinding.bind(itemView);
            binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition returns RecyclerView.NO_POSITION (-1) if the row is
                    // tapped while its adapter position is unknown, and the listener then receives
                    // that value.
                    listener.onItemClick(getAdapterPosition(), view);
                }
            });
        }
    }
}

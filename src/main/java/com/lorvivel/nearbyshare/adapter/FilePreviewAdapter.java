/*
 * Backs a ViewPager with one page per FileModel, each page a preview_photo_list_item view whose
 * zoomable TouchImageView Glide fills from the file path. A play icon appears when the path
 * matches the video or audio extension pattern; tapping it opens VideoPreviewActivity for video,
 * or an app chooser for audio. The inflated view is itself the page key returned by
 * instantiateItem, which isViewFromObject compares by identity and destroyItem removes; both cast
 * it to RelativeLayout, so the layout's root must be one.
 */
package com.lorvivel.nearbyshare.adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.lorvivel.nearbyshare.R;
import com.lorvivel.nearbyshare.sharingmodule.Activities.VideoPreviewActivity;
import com.lorvivel.nearbyshare.sharingmodule.Utility.FileStorageHelper;
import com.lorvivel.nearbyshare.sharingmodule.Utility.TouchImageView;
import com.lorvivel.nearbyshare.sharingmodule.Utility.ShareHelper;
import com.lorvivel.nearbyshare.model.FileModel;

import java.io.File;
import java.util.ArrayList;

public class FilePreviewAdapter extends PagerAdapter {
    Activity activity;
    ArrayList<FileModel> files;

    public FilePreviewAdapter(Activity activity, ArrayList<FileModel> files) {
        this.activity = activity;
        this.files = files;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((RelativeLayout) object);
    }

    @Override
    public int getCount() {
        return files.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = LayoutInflater.from(activity).inflate(R.layout.preview_photo_list_item, container, false);
        ImageView iconPlayer = view.findViewById(R.id.iconplayer);
        TouchImageView photoImage = view.findViewById(R.id.photo_view);
        try {
            // A non-empty findMatch result counts as a match, and a match on either the video or
            // the audio pattern is enough to show the icon.
            if (!ShareHelper.findMatch(files.get(position).getFilePath(), "((\\.mp4|\\.webm|\\.ogg|\\.mpK|\\.avi|\\.mkv|\\.flv|\\.mpg|\\.wmv|\\.vob|\\.ogv|\\.mov|\\.qt|\\.rm|\\.rmvb|\\.asf|\\.m4p|\\.m4v|\\.mp2|\\.mpeg|\\.mpe|\\.mpv|\\.m2v|\\.3gp|\\.f4p|\\.f4a|\\.f4b|\\.f4v)$)").isEmpty() || !ShareHelper.findMatch(files.get(position).getFilePath(), "((\\.mp3|\\.AAC|\\.FLAC|\\.MP3|\\.MIDI|\\.Vorbis|\\.AMR-NB|\\.AMR-WB|\\.PCM/WAVE|\\.WMA|\\.AC3|\\.DTS)$)").isEmpty()) {
                iconPlayer.setVisibility(View.VISIBLE);
            } else {
                iconPlayer.setVisibility(View.GONE);
            }
            // Glide loads the raw file path, and the placeholder drawable shows until that load
            // finishes.
            Glide.with(activity).load(files.get(position).getFilePath()).placeholder(activity.getResources().getDrawable(R.drawable.img_file_unknown_file_1)).into(photoImage);
        } catch (NullPointerException npe) {
            npe.printStackTrace();
        }
        // The listener is attached outside the try, so the icon stays tappable even if loading
        // failed; position is the page's own index, and files is read again at tap time.
        iconPlayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Video paths go to the in-app player as the videoPath extra; a path matching
                // neither pattern does nothing here, though its icon was hidden above.
                if (!ShareHelper.findMatch(files.get(position).getFilePath(), "((\\.mp4|\\.webm|\\.ogg|\\.mpK|\\.avi|\\.mkv|\\.flv|\\.mpg|\\.wmv|\\.vob|\\.ogv|\\.mov|\\.qt|\\.rm|\\.rmvb|\\.asf|\\.m4p|\\.m4v|\\.mp2|\\.mpeg|\\.mpe|\\.mpv|\\.m2v|\\.3gp|\\.f4p|\\.f4a|\\.f4b|\\.f4v)$)").isEmpty()) {
                    Intent it = new Intent(activity, VideoPreviewActivity.class);
                    it.putExtra("videoPath", files.get(position).getFilePath());
                    activity.startActivity(it);
                } else if (!ShareHelper.findMatch(files.get(position).getFilePath(), "((\\.mp3|\\.AAC|\\.FLAC|\\.MP3|\\.MIDI|\\.Vorbis|\\.AMR-NB|\\.AMR-WB|\\.PCM/WAVE|\\.WMA|\\.AC3|\\.DTS)$)").isEmpty()) {
                    // Audio is handed to other apps through a content URI rather than the raw
                    // path, with a MIME type derived from the URI string; the read grant flag lets
                    // the chosen app open that URI.
                    Uri uri = FileStorageHelper.getUriForFile(activity, new File(files.get(position).getFilePath()));
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setDataAndType(uri, FileStorageHelper.getMimeType(uri.toString()));
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    activity.startActivity(Intent.createChooser(intent, "Open With"));
                }
            }
        });
        // PagerAdapter leaves adding the page to instantiateItem, so without this call the page
        // would never appear.
        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == (RelativeLayout) object;
    }
}

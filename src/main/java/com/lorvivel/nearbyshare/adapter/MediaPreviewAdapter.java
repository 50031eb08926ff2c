/*
 * Backs a ViewPager with one page per SharedFile, loading each item's uri through Glide into a
 * zoomable TouchImageView on a preview_file_list_item page. Behaviour comes from the mediaType
 * string given at construction, compared case-insensitively: "images" hides the play icon and any
 * other value shows it. Pages are keyed by the inflated view, whose root both destroyItem and
 * isViewFromObject cast to RelativeLayout.
 */
package com.lorvivel.nearbyshare.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.lorvivel.nearbyshare.R;
import com.lorvivel.nearbyshare.core.model.SharedFile;
import com.lorvivel.nearbyshare.sharingmodule.Activities.VideoPreviewActivity;
import com.lorvivel.nearbyshare.sharingmodule.Utility.TouchImageView;

import java.util.ArrayList;

public class MediaPreviewAdapter extends PagerAdapter {
    Activity activity;
    ArrayList<SharedFile> items;
    /**
     * Read at bind time and again at tap time, and it applies to every page alike.
     */
    String mediaType;

    public MediaPreviewAdapter(Activity activity, ArrayList<SharedFile> items, String mediaType) {
        this.activity = activity;
        this.items = items;
        this.mediaType = mediaType;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((RelativeLayout) object);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = LayoutInflater.from(activity).inflate(R.layout.preview_file_list_item, container, false);
        ImageView iconPlayer = view.findViewById(R.id.iconplayer);
        TouchImageView photoImage = view.findViewById(R.id.photo_view);
        try {
            if (mediaType.equalsIgnoreCase("images")) {
                iconPlayer.setVisibility(View.GONE);
            } else {
                iconPlayer.setVisibility(View.VISIBLE);
            }
            // A NullPointerException, such as one from a null mediaType, is printed and skips the
            // image load for that page.
            Glide.with(activity).load(items.get(position).uri).placeholder(activity.getResources().getDrawable(R.drawable.img_file_unknown_file_1)).into(photoImage);
        } catch (NullPointerException npe) {
            npe.printStackTrace();
        }
        iconPlayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The icon is visible for any type other than "images", but only "videos" starts
                // VideoPreviewActivity; other types do nothing on tap.
                if (!mediaType.equalsIgnoreCase("images")) {

                    if (mediaType.equalsIgnoreCase("videos")) {
                        Intent it = new Intent(activity, VideoPreviewActivity.class);
                        // The player receives the uri's string form under the videoPath extra.
                        it.putExtra("videoPath", items.get(position).uri.toString());
                        activity.startActivity(it);
                    }
                }

            }
        });
        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == (RelativeLayout) object;
    }
}

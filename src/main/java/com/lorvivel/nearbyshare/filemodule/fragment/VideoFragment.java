/*
 * Supplies the videos tab page: its title is the videos string, its items come from queryMedia on
 * the external video collection of the media store, and its preview type is "videos".
 */
package com.lorvivel.nearbyshare.filemodule.fragment;

import android.content.Context;
import android.provider.MediaStore;

import com.lorvivel.nearbyshare.R;
import com.lorvivel.nearbyshare.core.adapter.TabPagerAdapter;

import java.util.List;

/**
 * The videos of the device's media store.
 */
public class VideoFragment extends ContentFragment implements TabPagerAdapter.TitledPage {
    @Override
    public CharSequence getTitle(Context context) {
        return context.getString(R.string.videos);
    }

    @Override
    protected List<Item> loadItems() {
        return queryMedia(MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
    }

    @Override
    protected String getPreviewType() {
        return "videos";
    }
}

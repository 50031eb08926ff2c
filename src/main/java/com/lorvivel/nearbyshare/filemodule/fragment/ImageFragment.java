/*
 * Supplies the photos tab page: its title is the photos string, its items come from queryMedia on
 * the external images collection of the media store, and its preview type is "images".
 */
package com.lorvivel.nearbyshare.filemodule.fragment;

import android.content.Context;
import android.provider.MediaStore;

import com.lorvivel.nearbyshare.R;
import com.lorvivel.nearbyshare.core.adapter.TabPagerAdapter;

import java.util.List;

/**
 * The photos of the device's media store.
 */
public class ImageFragment extends ContentFragment implements TabPagerAdapter.TitledPage {
    @Override
    public CharSequence getTitle(Context context) {
        return context.getString(R.string.photos);
    }

    @Override
    protected List<Item> loadItems() {
        return queryMedia(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
    }

    @Override
    protected String getPreviewType() {
        return "images";
    }
}

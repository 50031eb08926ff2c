/*
 * Pages through the FileModel list passed as "images" with a FilePreviewAdapter, opening at the
 * "position" extra; the back icon acts as the system back button.
 */
package com.lorvivel.nearbyshare.sharingmodule.Activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.lorvivel.nearbyshare.R;
import com.lorvivel.nearbyshare.adapter.FilePreviewAdapter;
import com.lorvivel.nearbyshare.model.FileModel;

import java.util.ArrayList;

/**
 * Pages through received files ("images", a FileModel list), starting at "position".
 */
public class PhotoPreviewActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_preview);
        ArrayList<FileModel> files = getIntent().getParcelableArrayListExtra("images");
        ViewPager pager = findViewById(R.id.photoPager);
        pager.setAdapter(new FilePreviewAdapter(this, files));
        // Without a "position" extra the pager opens on the first file.
        pager.setCurrentItem(getIntent().getIntExtra("position", 0));
        findViewById(R.id.backIV).setOnClickListener(v -> onBackPressed());
    }
}

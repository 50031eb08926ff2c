/*
 * Opens a file handed in through the launching intent. When the filePath extra holds a Uri,
 * onCreate passes it to openFileFromIntent, which starts an ACTION_VIEW chooser with read
 * permission granted and a MIME type derived from the Uri string.
 */
package com.lorvivel.nearbyshare.filemodule.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.lorvivel.nearbyshare.R;
import com.lorvivel.nearbyshare.sharingmodule.Activities.BaseActivity;
import com.lorvivel.nearbyshare.sharingmodule.Utility.FileStorageHelper;

public class NotificationHandleActivity extends BaseActivity {

    public void openFileFromIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        if (intent.hasExtra("filePath")) {
            Uri fileUri = intent.getParcelableExtra("filePath");
            // Any exception while building or launching the chooser is printed and ignored. This
            // activity does not finish itself in either case.
            try {
                Intent viewIntent = new Intent();
                viewIntent.setAction(Intent.ACTION_VIEW);
                viewIntent.setDataAndType(fileUri, FileStorageHelper.getMimeType(fileUri.toString()));
                viewIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(Intent.createChooser(viewIntent, "Open With"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_notification_handle);
        openFileFromIntent(getIntent());
    }
}

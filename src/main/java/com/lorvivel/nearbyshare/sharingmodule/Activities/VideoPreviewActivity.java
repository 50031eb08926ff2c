/*
 * Plays the video whose URI string arrives in the "videoPath" extra, with a standard
 * MediaController anchored to the view. It sets the URI and restarts playback again on every
 * resume.
 */
package com.lorvivel.nearbyshare.sharingmodule.Activities;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.lorvivel.nearbyshare.R;

public class VideoPreviewActivity extends AppCompatActivity {
    VideoView videoView;
    ImageView backButton;
    Uri videoUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_preview);
        backButton = findViewById(R.id.backIV);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The extra is parsed as given. A plain file path becomes a Uri with no scheme.
        videoUri = Uri.parse(getIntent().getStringExtra("videoPath"));
        videoView = findViewById(R.id.displayVV);
        videoView.setVideoURI(videoUri);
        MediaController mediaController = new MediaController(this);
        mediaController.setAnchorView(videoView);
        videoView.setMediaController(mediaController);

        videoView.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so on first launch the URI is set and playback
        // started twice. Each later resume plays from the beginning again.
        videoView.setVideoURI(videoUri);
        videoView.start();
    }
}

/*
 * Launches VideoPreviewActivity under Robolectric with a videoPath extra. It then checks, through
 * the VideoView's shadow, that the path became the view's video Uri and that playback was started.
 */
package com.lorvivel.nearbyshare.sharingmodule.Activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.VideoView;

import com.lorvivel.nearbyshare.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class VideoPreviewActivityTest {

    @Test
    public void opensWithVideoPathAndPlaysThatUri() {
        String path = "/storage/emulated/0/Downloads/clip.mp4";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPreviewActivity.class)
                .putExtra("videoPath", path);
        // setup() runs the lifecycle through resume, so by then the path must be set on the view
        // and start must have been called.
        VideoPreviewActivity activity = Robolectric.buildActivity(VideoPreviewActivity.class, intent).setup().get();

        ShadowVideoView video = shadowOf((VideoView) activity.findViewById(R.id.displayVV));
        assertEquals(path, video.getVideoURIString());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
    }
}

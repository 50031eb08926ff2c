package com.lorvivel.nearbyshare.sharingmodule.Utility;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ShareHelperTest {
    private static final String VIDEO = "((\\.mp4|\\.webm|\\.mkv|\\.3gp)$)";

    @Test
    public void findMatchGivesTheMatchedEndingOrEmpty() {
        assertEquals(".mp4", ShareHelper.findMatch("/sdcard/Downloads/clip.mp4", VIDEO));
        // Anchored at the end and case-sensitive, as the adapters' patterns are written.
        assertEquals("", ShareHelper.findMatch("/sdcard/Downloads/clip.mp4.txt", VIDEO));
        assertEquals("", ShareHelper.findMatch("/sdcard/Downloads/clip.MP4", VIDEO));
    }
}

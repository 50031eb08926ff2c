/*
 * Checks that the app's SEND_MULTIPLE action resolves to WebShareActivity, which starts
 * CommunicationService. The service's HTTP server, on a port stored beforehand, must list both
 * files, serve each one's exact bytes through the page's links, and answer 404 for /2. The get and
 * body helpers open connections with timeouts and read whole responses. Tapping close and
 * destroying the activity must stop the service.
 */
package com.lorvivel.nearbyshare.filemodule.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.lorvivel.nearbyshare.R;
import com.lorvivel.nearbyshare.core.util.PreferenceHelper;
import com.lorvivel.nearbyshare.filemodule.service.CommunicationService;
import com.lorvivel.nearbyshare.sharingmodule.Activities.JobFlows;
import com.lorvivel.nearbyshare.sharingmodule.Utility.FileStorageHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class WebShareActivityTest {

    /**
     * Both timeouts are 5 s, so a server that never answers fails the test instead of hanging it.
     * No request is sent until the response is read.
     */
    private static HttpURLConnection get(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(5000);
        return connection;
    }

    /**
     * getInputStream throws IOException on an error status, so this is only used for expected
     * successes; the 404 check reads getResponseCode instead.
     */
    private static byte[] body(HttpURLConnection connection) throws Exception {
        try (InputStream in = connection.getInputStream()) {
            return in.readAllBytes();
        }
    }

    @Before
    public void setUp() {
        JobFlows.reset(true);
    }

    @Test
    public void sendMultipleServesEachFileAndNothingElse() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        int port;
        // Port 0 lets the OS choose a free port. The socket is closed at once so the service can
        // bind the same number, which is saved under PORT_KEY before the service starts.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        PreferenceHelper.getInstance(app).putLong(CommunicationService.PORT_KEY, port);
        File first = new File(FileStorageHelper.getReceivedFilesFolder(app), "notes.txt");
        File second = new File(FileStorageHelper.getReceivedFilesFolder(app), "photo.jpg");
        Files.write(first.toPath(), "first file".getBytes(StandardCharsets.UTF_8));
        // The second file is binary and includes byte 255, so the served bytes must match exactly,
        // not just as text.
        Files.write(second.toPath(), new byte[]{1, 2, 3, (byte) 255});
        Intent send = new Intent("com.lorvivel.nearbyshare_SEND_MULTIPLE").setType("*/*")
                .putParcelableArrayListExtra(Intent.EXTRA_STREAM, new ArrayList<Uri>(Arrays.asList(
                        FileStorageHelper.getUriForFile(app, first), Uri.fromFile(second))))
                .putCharSequenceArrayListExtra("extraFileNames", new ArrayList<CharSequence>(Arrays.asList("notes.txt", "photo.jpg")));
        // Resolving through the package manager checks that the manifest maps the custom action to
        // WebShareActivity.
        assertEquals(WebShareActivity.class.getName(), send.resolveActivity(app.getPackageManager()).getClassName());

        ActivityController<WebShareActivity> activity = Robolectric.buildActivity(WebShareActivity.class, send).setup();
        ServiceController<CommunicationService> service = Robolectric
                .buildService(CommunicationService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        try {
            String page = new String(body(get("http://127.0.0.1:" + port + "/")), StandardCharsets.UTF_8);
            assertTrue(page.contains("notes.txt") && page.contains("photo.jpg"));
            // Links are matched in page order, so the first href must serve notes.txt and the
            // second photo.jpg.
            Matcher link = Pattern.compile("href=\"([^\"]+)\"").matcher(page);
            for (File file : new File[]{first, second}) {
                assertTrue(link.find());
                assertArrayEquals(Files.readAllBytes(file.toPath()), body(get("http://127.0.0.1:" + port + link.group(1))));
            }
            assertEquals(404, get("http://127.0.0.1:" + port + "/2").getResponseCode());

            activity.get().findViewById(R.id.closeButton).performClick();
            activity.pause().stop().destroy();
            assertEquals(CommunicationService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        } finally {
            // In finally, so the service is torn down even when an assertion fails.
            service.destroy();
        }
    }
}

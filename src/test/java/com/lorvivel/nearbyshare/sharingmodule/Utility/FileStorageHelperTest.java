/*
 * Tests FileStorageHelper's helpers for names, paths, sizes, durations, MIME types and the
 * received-files folder, under Robolectric. Content Uris are answered by NamingProvider,
 * registered under the authority test.names. File Uris and plain strings are resolved without any
 * provider.
 */
package com.lorvivel.nearbyshare.sharingmodule.Utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.webkit.MimeTypeMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class FileStorageHelperTest {

    /** A provider that answers each asked-for column with a value of its own. */
    public static class NamingProvider extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // The cursor's columns are exactly the projection asked for, so the helper finds
            // whichever column it requested. projection.length below throws if a caller passes
            // null.
            MatrixCursor cursor = new MatrixCursor(projection);
            Object[] row = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                // _display_name gets the display name and every other column gets the path.
                // getFileName and getPath can therefore be told apart by which value they return.
                row[i] = "_display_name".equals(projection[i]) ? "Holiday clip.mp4" : "/storage/emulated/0/DCIM/clip.mp4";
            }
            cursor.addRow(row);
            return cursor;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void namesAndPathsComeFromTheProviderForContentUrisElseFromTheLastSegment() {
        Context context = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(NamingProvider.class, "test.names");
        Uri content = Uri.parse("content://test.names/media/42");
        assertEquals("Holiday clip.mp4", FileStorageHelper.getFileName(context, content));
        assertEquals("/storage/emulated/0/DCIM/clip.mp4", FileStorageHelper.getPath(context, content));

        Uri file = Uri.fromFile(new File("/sdcard/Downloads/a b.txt"));
        // For a file Uri the name is the last segment. The path keeps the decoded space, giving a
        // b.txt rather than a%20b.txt.
        assertEquals("a b.txt", FileStorageHelper.getFileName(context, file));
        assertEquals("/sdcard/Downloads/a b.txt", FileStorageHelper.getPath(context, file));
        // A provider that does not answer leaves the Uri's own last segment.
        assertEquals("7", FileStorageHelper.getFileName(context, Uri.parse("content://absent.provider/files/7")));

        // A Uri string is decoded, a plain path is taken as it is.
        assertEquals("clip one.mp4", FileStorageHelper.getFileName("content://com.lorvivel.nearbyshare.provider/root/clip%20one.mp4"));
        // A plain path is not percent-decoded, so %20 stays as three characters. The encoded Uri
        // string above, by contrast, became clip one.mp4.
        assertEquals("100%20.txt", FileStorageHelper.getFileName("/sdcard/Downloads/100%20.txt"));
    }

    @Test
    public void sizesAndDurationsAreFormattedInTheLargestUnit() {
        // formatSize picks the largest unit that still gives a value of at least 1. For example,
        // 1536 / 1024 = 1.5 gives 1.5 KB, while 512 stays in bytes.
        assertEquals("512 B", FileStorageHelper.formatSize(512));
        assertEquals("1.5 KB", FileStorageHelper.formatSize(1536));

        // 65,000 ms is 65 s, or 1 min 5 s, printed as two-digit minutes and seconds. 3,725,000 ms
        // is 3725 s, or 1 h 2 min 5 s; once hours appear, the hour field is not padded.
        assertEquals("01:05", FileStorageHelper.formatDuration(65_000));
        assertEquals("1:02:05", FileStorageHelper.formatDuration(3_725_000));
    }

    @Test
    public void mimeTypeFollowsTheExtensionWhateverItsCase() {
        // The mapping is registered on the singleton's shadow, so the lookup has a known answer.
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("mp4", "video/mp4");
        // Upper-case MP4 still maps, so the extension is matched regardless of case. A name with
        // no extension gives null.
        assertEquals("video/mp4", FileStorageHelper.getMimeType("/sdcard/Downloads/clip.MP4"));
        assertEquals("video/mp4", FileStorageHelper.getMimeType("content://com.lorvivel.nearbyshare.provider/root/clip.mp4"));
        assertNull(FileStorageHelper.getMimeType("/sdcard/Downloads/README"));
    }

    @Test
    public void receivedFolderIsDownloadsUnderExternalStorageAndIsCreated() {
        File folder = FileStorageHelper.getReceivedFilesFolder(RuntimeEnvironment.getApplication());
        // The folder is Downloads directly under external storage. isDirectory shows that the call
        // creates the folder as well as returning it.
        assertEquals(new File(Environment.getExternalStorageDirectory(), "Downloads"), folder);
        assertTrue(folder.isDirectory());
    }
}

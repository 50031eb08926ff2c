/*
 * Checks that each home-screen type entry opens the content picker on the expected tab, and that
 * picking and sharing photos behaves correctly both before and after a peer connects. Media is a
 * stub content provider registered under the "media" authority, so MediaStore image URIs reach it;
 * it serves two real files as JPEG rows. setUp makes a new Peer, creates the two files, registers
 * the provider and starts MainActivity, and tearDown closes the peer. Every test reaches the
 * picker through open, so the picker always starts from the intent MainActivity itself launched.
 */
package com.lorvivel.nearbyshare.filemodule.activity;

import static com.lorvivel.nearbyshare.sharingmodule.Activities.JobFlows.passPermissionGate;
import static com.lorvivel.nearbyshare.sharingmodule.Activities.JobFlows.pickerRow;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.lorvivel.nearbyshare.R;
import com.lorvivel.nearbyshare.core.model.SharedFile;
import com.lorvivel.nearbyshare.sharingmodule.Activities.AdvertiserActivity;
import com.lorvivel.nearbyshare.sharingmodule.Activities.FileSharingActivity;
import com.lorvivel.nearbyshare.sharingmodule.Activities.FilesPreviewActivity;
import com.lorvivel.nearbyshare.sharingmodule.Activities.JobFlows;
import com.lorvivel.nearbyshare.sharingmodule.Activities.MainActivity;
import com.lorvivel.nearbyshare.sharingmodule.Activities.Peer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PickByTypeJobTest {
    private MainActivity main;
    private Peer peer;

    /** The media store: two photos, backed by files. */
    public static class Media extends ContentProvider {
        /**
         * Static because Robolectric creates the provider instance itself; setUp fills it before
         * setupContentProvider, and query and openFile both index into it.
         */
        static File[] photos;

        @Override
        public Cursor query(@NonNull Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "_display_name", "_size", "mime_type"});
            // A URI ending in "media" asks for the whole collection, and -1 matches every row; any
            // other last segment is parsed as a row index, so ".../media/1" yields only hills.jpg.
            // A non-numeric segment throws NumberFormatException.
            long id = uri.getLastPathSegment().equals("media") ? -1 : Long.parseLong(uri.getLastPathSegment());
            for (int i = 0; i < photos.length; i++) {
                if (id < 0 || id == i) {
                    // The row id is the array index, which is why the advertiser intent later
                    // carries an image URI ending in 1 for hills.jpg.
                    cursor.addRow(new Object[]{i, photos[i].getName(), photos[i].length(), "image/jpeg"});
                }
            }
            return cursor;
        }

        @Override
        public ParcelFileDescriptor openFile(@NonNull Uri uri, @NonNull String mode) throws FileNotFoundException {
            // The last URI segment is used directly as the index into photos, and the file opens
            // read-only; an index past the array throws ArrayIndexOutOfBoundsException.
            return ParcelFileDescriptor.open(photos[Integer.parseInt(uri.getLastPathSegment())], ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(@NonNull Uri uri) { return null; }
        @Override public Uri insert(@NonNull Uri uri, ContentValues values) { return null; }
        @Override public int delete(@NonNull Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(@NonNull Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Before
    public void setUp() throws Exception {
        peer = new Peer();
        Media.photos = JobFlows.receivedFiles("beach.jpg", "hills.jpg");
        // MediaStore URIs use the "media" authority, so the picker's image queries and file opens
        // are answered by Media.
        Robolectric.setupContentProvider(Media.class, "media");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        peer.close();
    }

    /** Taps a type entry of the home screen and opens the picker it starts. */
    private ContentSharingActivity open(int entry) {
        // The click must come before getNextStartedActivity, because the picker is built from the
        // intent this tap makes MainActivity start.
        main.findViewById(entry).performClick();
        passPermissionGate(main);
        ContentSharingActivity picker = Robolectric.buildActivity(ContentSharingActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // Queued work is run before returning, so callers read rows that are already loaded.
        JobFlows.idle();
        return picker;
    }

    @Test
    public void eachTypeEntryOpensThePickerOnItsTab() {
        int[] entries = {R.id.mLlPhoto, R.id.mLlVideo, R.id.mLlMusic, R.id.mLlInternalStorage, R.id.mTvSeeAllFileTypes};
        // Paired by index with entries: photo opens tab 1, video tab 2, music tab 3, while
        // internal storage and "see all" both open tab 0.
        int[] tabs = {1, 2, 3, 0, 0};
        for (int i = 0; i < entries.length; i++) {
            assertEquals(tabs[i], open(entries[i]).viewPager.getCurrentItem());
        }
    }

    @Test
    public void pickedPhotosWaitInTheAdvertiserOrGoToTheConnectedPeer() throws Exception {
        ContentSharingActivity picker = open(R.id.mLlPhoto);
        View share = picker.findViewById(R.id.mImgShare);
        share.performClick();
        // With nothing picked, share only shows the generic error toast.
        assertEquals(picker.getString(R.string.mesg_somethingWentWrong), ShadowToast.getTextOfLatestToast());

        // Picking hills.jpg on the image tab while no peer is connected makes share hand its
        // MediaStore URI to AdvertiserActivity under HOLD_URI.
        pickerRow(picker, 1, "hills.jpg").performClick();
        share.performClick();
        Intent advertise = shadowOf(picker).getNextStartedActivity();
        assertEquals(AdvertiserActivity.class.getName(), advertise.getComponent().getClassName());
        assertEquals(List.of(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1)),
                advertise.getSerializableExtra("HOLD_URI"));

        // Once the peer has connected, the same button starts FileSharingActivity and finishes the
        // picker instead.
        peer.receive();
        peer.accept();
        share.performClick();
        assertEquals(FileSharingActivity.class.getName(), shadowOf(picker).getNextStartedActivity().getComponent().getClassName());
        assertTrue(picker.isFinishing());
        // The peer gets two payloads: a bytes payload whose text ends in ":hills.jpg", then a file
        // whose bytes equal photos[1].
        JobFlows.runUntil(() -> peer.received.size() == 2);
        assertTrue(new String(peer.received.get(0).asBytes()).endsWith(":hills.jpg"));
        assertArrayEquals(Files.readAllBytes(Media.photos[1].toPath()),
                Files.readAllBytes(peer.received.get(1).asFile().asJavaFile().toPath()));
    }

    @Test
    public void aPreviewFromTheImageTabOpensOnThatItem() {
        ContentSharingActivity picker = open(R.id.mLlPhoto);
        // The tap goes to the row's preview control, not the row itself. The preview intent still
        // lists every image in provider order, with type "images", and the pager opens at index 1.
        pickerRow(picker, 1, "hills.jpg").findViewById(R.id.content_item_preview).performClick();
        Intent intent = shadowOf(picker).getNextStartedActivity();
        ArrayList<SharedFile> files = intent.getParcelableArrayListExtra("files");
        assertEquals(List.of("beach.jpg", "hills.jpg"), List.of(files.get(0).name, files.get(1).name));
        assertEquals("images", intent.getStringExtra("type"));
        FilesPreviewActivity preview = Robolectric.buildActivity(FilesPreviewActivity.class, intent).setup().get();
        assertEquals(1, ((ViewPager) preview.findViewById(R.id.viewPager)).getCurrentItem());
    }
}

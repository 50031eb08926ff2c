/*
 * Drives the history screen (TransferedActivity) and the photo preview under Robolectric, checking
 * what they show for the files JobFlows.receivedFiles writes into the received folder. Each test
 * starts from JobFlows.reset(true), so storage access is granted and the shared connection state
 * is empty. Files are written before a screen is built or resumed, because the screen reads the
 * folder as it starts. openHistory reaches the history screen the way a user does, through the
 * home screen's see-all link. It then idles the main looper, so list updates posted by the screen
 * have landed before the adapter is read.
 */
package com.lorvivel.nearbyshare.sharingmodule.Activities;

import static com.lorvivel.nearbyshare.sharingmodule.Activities.JobFlows.receivedFiles;
import static com.lorvivel.nearbyshare.sharingmodule.Activities.JobFlows.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.lorvivel.nearbyshare.R;
import com.lorvivel.nearbyshare.model.FileModel;
import com.lorvivel.nearbyshare.sharingmodule.Utility.FileStorageHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class HistoryJobTest {
    @Before
    public void setUp() {
        // Access is granted here so MainActivity's storage dialog does not block the see-all tap
        // in openHistory.
        JobFlows.reset(true);
    }

    private static TransferedActivity openHistory() {
        // setup() takes the home screen through create, start, resume and visible, so its views
        // exist and can take a click.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.binding.mTvSeeAllHistory.performClick();
        // Robolectric only records the intent MainActivity started, so that intent is replayed
        // into a new controller to get the history screen.
        TransferedActivity history = Robolectric.buildActivity(TransferedActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // Without this idle, work the screen posted while starting might not have run, and the
        // adapter count could be read too early.
        JobFlows.idle();
        return history;
    }

    /**
     * Callers pass a row from JobFlows.row, which lays the list out first; an unlaid list would
     * give a null row here.
     */
    private static String title(View row) {
        return ((TextView) row.findViewById(R.id.mTvTitle)).getText().toString();
    }

    @Test
    public void historyListsEveryReceivedFileNewestFirstOrTheEmptyState() throws Exception {
        // Before any file is written, the history shows its empty-state layout.
        assertEquals(View.VISIBLE, openHistory().binding.noData.getRoot().getVisibility());

        // receivedFiles gives each later name an older time, one minute apart, so new.jpg is
        // newest and old.pdf is oldest.
        receivedFiles("new.jpg", "mid.mp4", "old.pdf");
        // A directory inside the received folder must not be listed, so the count below stays 3,
        // not 4.
        new File(FileStorageHelper.getReceivedFilesFolder(null), "folder").mkdir();
        TransferedActivity history = openHistory();
        assertEquals(View.GONE, history.binding.noData.getRoot().getVisibility());
        assertEquals(3, history.binding.rvHistory.getAdapter().getItemCount());
        // Newest first: row 0 is new.jpg and row 2, the last, is old.pdf.
        assertEquals("new.jpg", title(row(history.binding.rvHistory, 0)));
        assertEquals("old.pdf", title(row(history.binding.rvHistory, 2)));

        // Tapping the third row opens the preview on that row's index, so the "position" extra is
        // 2.
        row(history.binding.rvHistory, 2).performClick();
        Intent preview = shadowOf(history).getNextStartedActivity();
        assertEquals(PhotoPreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(2, preview.getIntExtra("position", -1));
    }

    @Test
    public void reloadsThatOverlapListEachFileOnce() throws Exception {
        receivedFiles("new.jpg", "old.pdf");
        // The screen is built directly, without the home screen, and kept as a controller so it
        // can be paused and resumed.
        ActivityController<TransferedActivity> history = Robolectric.buildActivity(TransferedActivity.class).setup();
        // If each of the two overlapping reloads added its results, the two files would be listed
        // as 4 rows; the assertion expects 2.
        JobFlows.overlappingReloads(history);
        assertEquals(2, history.get().binding.rvHistory.getAdapter().getItemCount());
    }

    @Test
    public void withoutAReceivedFolderBothListsShowTheEmptyStateUntilThereIsOne() throws Exception {
        // A plain file named Downloads sits where the received folder would be, so no folder of
        // that name can exist.
        File downloads = new File(Environment.getExternalStorageDirectory(), "Downloads");
        downloads.createNewFile();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        JobFlows.idle();
        // With no usable folder, the home strip shows its empty state rather than failing, and the
        // history screen below does the same.
        assertEquals(View.VISIBLE, main.binding.noData.getRoot().getVisibility());
        ActivityController<TransferedActivity> history = Robolectric.buildActivity(TransferedActivity.class).setup();
        assertEquals(View.VISIBLE, history.get().binding.noData.getRoot().getVisibility());

        // Deleting the plain file lets receivedFiles create the real folder; pausing and resuming
        // the same screen then reloads it without building a new one.
        downloads.delete();
        receivedFiles("new.jpg");
        history.pause().resume();
        JobFlows.idle();
        assertEquals(1, history.get().binding.rvHistory.getAdapter().getItemCount());
    }

    /** Opens the preview on one page and returns that page's play icon. */
    private static PhotoPreviewActivity preview(ArrayList<FileModel> files, int position) {
        // The preview takes the whole list as "images" and opens on the page given by "position".
        Intent intent = new Intent().putParcelableArrayListExtra("images", files).putExtra("position", position);
        return Robolectric.buildActivity(PhotoPreviewActivity.class, intent).setup().get();
    }

    @Test
    public void previewPagesReceivedFilesAndThePlayIconOpensThePlayerOrOpenWith() throws Exception {
        // Each FileModel gets only a title and an absolute path, taken from the files
        // receivedFiles wrote.
        ArrayList<FileModel> files = new ArrayList<>();
        for (File file : receivedFiles("photo.jpg", "clip.mp4", "song.mp3")) {
            FileModel model = new FileModel();
            model.setFileTitle(file.getName());
            model.setFilePath(file.getAbsolutePath());
            files.add(model);
        }
        // Opened at position 1, clip.mp4: the pager holds all three pages and shows the second.
        PhotoPreviewActivity activity = preview(files, 1);
        ViewPager pager = activity.findViewById(R.id.photoPager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        // ViewPager creates the current page before its neighbours, so child 0 is the clip page;
        // its play icon opens VideoPreviewActivity with that file's path.
        View page = pager.getChildAt(0);
        page.findViewById(R.id.iconplayer).performClick();
        Intent video = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoPreviewActivity.class.getName(), video.getComponent().getClassName());
        assertEquals(files.get(1).getFilePath(), video.getStringExtra("videoPath"));

        // For song.mp3 at position 2, the play icon starts a chooser, and the ACTION_VIEW intent
        // it wraps is read from EXTRA_INTENT.
        activity = preview(files, 2);
        ((ViewGroup) activity.findViewById(R.id.photoPager)).getChildAt(0).findViewById(R.id.iconplayer).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The data must be the FileProvider content URI for the file, with the read grant flag
        // set, so the app the user picks can open it.
        assertEquals(FileStorageHelper.getUriForFile(activity, new File(files.get(2).getFilePath())), view.getData());
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        // For photo.jpg at position 0, the page hides its play icon.
        activity = preview(files, 0);
        assertEquals(View.GONE, ((ViewGroup) activity.findViewById(R.id.photoPager)).getChildAt(0)
                .findViewById(R.id.iconplayer).getVisibility());
    }
}

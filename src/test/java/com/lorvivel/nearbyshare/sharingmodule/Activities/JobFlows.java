package com.lorvivel.nearbyshare.sharingmodule.Activities;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lorvivel.nearbyshare.R;
import com.lorvivel.nearbyshare.core.adapter.TabPagerAdapter;
import com.lorvivel.nearbyshare.sharingmodule.Utility.ConnectionState;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Steps the job tests share: storage access, the permission gate as the app passes it, received
 * files, list rows and waiting for work handed to other threads.
 */
public final class JobFlows {
    private JobFlows() {
    }

    /**
     * No connection, nothing held; background work of AsyncTasks runs in place. FileProvider
     * keeps the roots it read in a static map, and each test has its own external folder;
     * EventBus's default instance posts to the main looper of the test that made it.
     */
    public static void reset(boolean storageAccess) {
        ShadowEnvironment.addExternalDir("sdcard");
        try {
            Field roots = FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((Map<?, ?>) roots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ConnectionState.connectedEndpoints.clear();
        ConnectionState.connectedDeviceName = "";
        ConnectionState.statusDialogClosed = false;
        MainActivity.sharePending = false;
        FileSharingActivity.instance = null;
        setStorageAccess(storageAccess);
    }

    /** All-files access, which Environment.isExternalStorageManager reads from its app op. */
    public static void setStorageAccess(boolean granted) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                Process.myUid(), app.getPackageName(), granted ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_ERRORED);
    }

    /** The permissions PermissionActivity asks for, all granted, and GPS on. */
    public static void grantPermissions() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    /** Runs the PermissionActivity the caller launched, all granted and GPS on, and returns its result. */
    public static void passPermissionGate(Activity caller) {
        grantPermissions();
        Intent gate = shadowOf(caller).getNextStartedActivityForResult().intent;
        PermissionActivity permission = Robolectric.buildActivity(PermissionActivity.class, gate).setup().get();
        shadowOf(caller).receiveResult(gate, shadowOf(permission).getResultCode(), shadowOf(permission).getResultIntent());
        idle();
    }

    /** Files in the received folder, the first one newest; each holds its own name. */
    public static File[] receivedFiles(String... names) throws IOException {
        File folder = new File(Environment.getExternalStorageDirectory(), "Downloads");
        folder.mkdirs();
        File[] files = new File[names.length];
        for (int i = 0; i < names.length; i++) {
            files[i] = new File(folder, names[i]);
            try (FileOutputStream out = new FileOutputStream(files[i])) {
                out.write(names[i].getBytes());
            }
            files[i].setLastModified(1_700_000_000_000L - i * 60_000L);
        }
        return files;
    }

    /** Row i of a list laid out at 480x800. */
    public static View row(RecyclerView list, int i) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.getChildAt(i);
    }

    /** The row of the picker's tab that shows name. */
    public static View pickerRow(Activity picker, int tab, String name) {
        ViewPager pager = picker.findViewById(R.id.activity_content_sharing_view_pager);
        RecyclerView list = (RecyclerView) ((TabPagerAdapter) pager.getAdapter()).getItem(tab).getView();
        for (int i = 0; row(list, i) != null; i++) {
            TextView label = row(list, i).findViewById(R.id.content_item_name);
            if (name.contentEquals(label.getText())) {
                return row(list, i);
            }
        }
        throw new AssertionError("no row " + name);
    }

    /** Resumes the screen twice before either reload's background work runs, then runs both. */
    public static void overlappingReloads(ActivityController<?> screen) {
        List<Runnable> background = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        screen.pause().resume().pause().resume();
        background.forEach(Runnable::run);
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper's tasks one at a time until done holds, waiting for what worker
     * threads post (PayloadSender hands a file payload on from one).
     */
    public static void runUntil(BooleanSupplier done) throws InterruptedException {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            if (looper.isIdle()) Thread.sleep(10);
            else looper.runOneTask();
        }
        assertTrue(done.getAsBoolean());
    }
}

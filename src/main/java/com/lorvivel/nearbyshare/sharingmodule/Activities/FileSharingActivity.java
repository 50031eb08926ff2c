/*
 * Shows the live transfer screen while a Nearby connection is open. A broadcast receiver fills the
 * name, progress bar and byte counts from ACTION_PROGRESS_DATA. Each TransferProgressEvent on
 * EventBus reloads the list of received files. The receiver and the EventBus subscription are
 * registered in onCreate and unregistered in onDestroy. The static instance lets other code reach
 * the live screen. Going back while endpoints are connected asks for confirmation first, then
 * disconnects them all.
 */
package com.lorvivel.nearbyshare.sharingmodule.Activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.gms.nearby.Nearby;
import com.lorvivel.nearbyshare.R;
import com.lorvivel.nearbyshare.adapter.FileListAdapter;
import com.lorvivel.nearbyshare.binding.FileSharingBinding;
import com.lorvivel.nearbyshare.core.util.PreferenceHelper;
import com.lorvivel.nearbyshare.filemodule.activity.ContentSharingActivity;
import com.lorvivel.nearbyshare.model.FileModel;
import com.lorvivel.nearbyshare.sharingmodule.Utility.ConfirmDialog;
import com.lorvivel.nearbyshare.sharingmodule.Utility.ConnectionState;
import com.lorvivel.nearbyshare.sharingmodule.Utility.FileStorageHelper;
import com.lorvivel.nearbyshare.sharingmodule.Utility.TransferProgressEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The transfer screen: both device names, the progress of the file in transfer (from
 * FilePayloadHandler's ACTION_PROGRESS_DATA broadcasts) and the files received so far.
 */
public class FileSharingActivity extends BaseActivity {
    /**
     * Set in onCreate and cleared in onDestroy only if it still points to this activity.
     */
    public static FileSharingActivity instance;
    FileSharingBinding binding;

    private final BroadcastReceiver progressReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The sender's broadcasts carry no name: PayloadSender stores the one it sent last.
            String name = intent.getStringExtra("PROGRESS_FILE_NAME");
            binding.mTvFileName.setText(TextUtils.isEmpty(name)
                    ? PreferenceHelper.getInstance(context).getString("PROGRESS_FILE_NAME") : name);
            // The long percentage is cast to int for the ProgressBar; 0 is used when the extra is
            // missing.
            binding.progressBar1.setProgress((int) intent.getLongExtra("PROGRESS_PERCENTAGE", 0));
            binding.mTvSendSize.setText(intent.getStringExtra("PROGRESS_TRANSFER_BYTES") + " / "
                    + intent.getStringExtra("PROGRESS_BYTE_TOTAL"));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = FileSharingBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Published only after the views are bound, so code that reaches the screen through
        // instance finds a laid-out activity.
        instance = this;
        binding.mTvDeviceName.setText(deviceModel);
        binding.mTvPairedDeviceName.setText(ConnectionState.connectedDeviceName);
        binding.mRvHistory.setLayoutManager(new LinearLayoutManager(this));
        binding.mImgBack.setOnClickListener(view -> onBackPressed());
        binding.mLlSendMore.setOnClickListener(view -> {
            // The flag stored here tells the content picker that it was opened to send more files
            // to the device that is already connected.
            PreferenceHelper.getInstance(this).putString("SHARED_TYPE", "SHARED_WITH_DEVICE_SEND_MORE");
            startActivity(new Intent(this, ContentSharingActivity.class));
        });
        // The payload to cancel is read at click time from the PROGRESS_FILE_ID preference, so it
        // is the id most recently stored there.
        binding.mTvFileCancel.setOnClickListener(view -> Nearby.getConnectionsClient(this)
                .cancelPayload(PreferenceHelper.getInstance(this).getLong("PROGRESS_FILE_ID")));
        registerReceiver(progressReceiver, new IntentFilter("ACTION_PROGRESS_DATA"));
        // Subscribing here pairs with the unregister in onDestroy; onTransferProgress is called on
        // the main thread, so it can touch views.
        EventBus.getDefault().register(this);
        loadFiles();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTransferProgress(TransferProgressEvent event) {
        // A full reload: the folder is listed again and a new adapter replaces the old one.
        loadFiles();
    }

    /**
     * Lists the received files, newest first, or shows the empty state when there are none.
     */
    private void loadFiles() {
        ArrayList<FileModel> files = new ArrayList<>();
        File[] received = FileStorageHelper.getReceivedFilesFolder(this).listFiles(File::isFile);
        if (received != null) {
            // Files are sorted by modification time, newest first: times 100 and 200 give the 200
            // file first.
            Arrays.sort(received, (f1, f2) -> Long.compare(f2.lastModified(), f1.lastModified()));
            for (File file : received) {
                FileModel model = new FileModel();
                model.setFileTitle(file.getName());
                model.setFilePath(file.getAbsolutePath());
                files.add(model);
            }
        }
        // The click handler passes the whole list and the tapped position, so the preview opens at
        // that file and can page to the others.
        FileListAdapter adapter = new FileListAdapter(this, files, R.layout.files_list);
        adapter.setOnItemClickListener((position, view) -> startActivity(new Intent(this, PhotoPreviewActivity.class)
                .putParcelableArrayListExtra("images", files).putExtra("position", position)));
        binding.mRvHistory.setAdapter(adapter);
        // The empty-state view is shown only when there are no files.
        binding.noData.getRoot().setVisibility(files.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * With a connection, asks before disconnecting, as the other screens do.
     */
    @Override
    public void onBackPressed() {
        // With no connected endpoints, back acts as usual with no dialog.
        if (ConnectionState.connectedEndpoints.isEmpty()) {
            super.onBackPressed();
            return;
        }
        ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setDialogTitle(getString(R.string.disconnect_connection_title));
        dialog.setDialogIcon(android.R.drawable.ic_dialog_alert);
        dialog.setDialogMessage(getString(R.string.disconnect_connection));
        dialog.setPositiveButton(getString(R.string.yes), view -> {
            // connectedEndpoints is a copy-on-write list, so looping over it here stays consistent
            // even if a connection callback changes it at the same time.
            for (String endpointId : ConnectionState.connectedEndpoints) {
                Nearby.getConnectionsClient(this).disconnectFromEndpoint(endpointId);
            }
            // Cleared after the calls so that other screens see no connection while the disconnect
            // is in progress.
            ConnectionState.connectedEndpoints.clear();
            dialog.dismiss();
            finish();
        });
        dialog.setNegativeButton(getString(R.string.no), view -> dialog.dismiss());
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(progressReceiver);
        EventBus.getDefault().unregister(this);
        // A newer instance may already have replaced the field; clearing it only when it is this
        // one keeps the live screen reachable.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }
}

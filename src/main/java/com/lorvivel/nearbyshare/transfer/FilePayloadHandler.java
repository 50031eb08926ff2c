/*
 * Receives Nearby Connections payloads and saves each incoming file under the name its sender
 * announced. The sender sends a bytes payload "payloadId:fileName" and a file payload; the name
 * lands in fileNames, and the file payload waits in incomingPayloads until its transfer reports
 * SUCCESS, then moves to completedPayloads. saveReceivedFile runs on both events and saves only
 * once both the name and the finished payload are present, so the two may arrive in either order.
 * Saved files are copied or moved into the received-files folder, media-scanned, announced on the
 * EventBus and optionally notified, and transfer progress is broadcast as ACTION_PROGRESS_DATA.
 */
package com.lorvivel.nearbyshare.transfer;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.collection.SimpleArrayMap;
import androidx.core.app.NotificationChannelCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.lorvivel.nearbyshare.R;
import com.lorvivel.nearbyshare.core.util.PreferenceHelper;
import com.lorvivel.nearbyshare.filemodule.activity.NotificationHandleActivity;
import com.lorvivel.nearbyshare.sharingmodule.Activities.BaseActivity;
import com.lorvivel.nearbyshare.sharingmodule.Activities.FileSharingActivity;
import com.lorvivel.nearbyshare.sharingmodule.Utility.ConnectionState;
import com.lorvivel.nearbyshare.sharingmodule.Utility.FileStorageHelper;
import com.lorvivel.nearbyshare.sharingmodule.Utility.TransferProgressEvent;

import com.google.android.gms.nearby.connection.Payload;
import com.google.android.gms.nearby.connection.PayloadCallback;
import com.google.android.gms.nearby.connection.PayloadTransferUpdate;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public class FilePayloadHandler extends PayloadCallback {

    public static final String TAG = FilePayloadHandler.class.getSimpleName();
    private static final String RECEIVED_CHANNEL_ID = "received_files";
    /**
     * Keyed by payload id; holds file payloads whose transfer has not yet reported SUCCESS.
     */
    public final SimpleArrayMap<Long, Payload> incomingPayloads =
            new SimpleArrayMap<>();
    /**
     * Finished payloads whose name may not have arrived yet; an entry is removed once its file is
     * saved.
     */
    public final SimpleArrayMap<Long, Payload> completedPayloads =
            new SimpleArrayMap<>();
    /**
     * Announced names keyed by the payload id they belong to, kept until the matching file is
     * saved.
     */
    public final SimpleArrayMap<Long, String> fileNames =
            new SimpleArrayMap<>();
    /**
     * Name used in IN_PROGRESS broadcasts; it is set when a file payload arrives and is null if
     * that file's name has not been registered yet.
     */
    String currentFileName = "";
    /**
     * Used to reach the content resolver, preferences, notifications and broadcasts;
     * onPayloadReceived may also cast it to BaseActivity.
     */
    private final Context context;



    public FilePayloadHandler(Context context) {
        this.context = context;
    }

    // Parses "payloadId:fileName" sent ahead of a file payload and remembers the name
    private long registerFileName(String namePayload) {
        // For "42:photo.jpg" the segments are "42" and "photo.jpg", giving id 42.
        String[] segments = namePayload.split(":");
        if (segments.length < 2) {
            throw new IllegalArgumentException("Unexpected file name payload");
        }
        // A non-numeric id throws NumberFormatException, which is a kind of
        // IllegalArgumentException, so the caller's catch handles it as well.
        long payloadId = Long.parseLong(segments[0]);
        // getName keeps only the last path part, so "42:dir/a.txt" is stored as "a.txt" and the
        // file lands directly in the received-files folder.
        String endpointFileName = new File(segments[1]).getName();
        Log.e(TAG, "filename set in filename list array " + endpointFileName);
        fileNames.put(payloadId, endpointFileName);
        return payloadId;
    }

    /**
     * Copies in 1 KB chunks until read returns -1, then closes both streams even if a read or
     * write throws, so the caller must not reuse them.
     */
    private static void copyStream(InputStream in, OutputStream out) throws IOException {
        try {
            byte[] buffer = new byte[1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            out.flush();
        } finally {
            in.close();
            out.close();
        }
    }

    /**
     * Saves only when both the finished payload and its name are known; otherwise it does nothing
     * and waits for the other event to call it again.
     */
    private void saveReceivedFile(long payloadId) {
        Payload payload = completedPayloads.get(payloadId);
        final String fileName = fileNames.get(payloadId);


        if (payload != null && fileName != null) {
            // Both entries are removed before the background work starts, so a second call for the
            // same id finds nothing and cannot save the file twice.
            completedPayloads.remove(payloadId);
            fileNames.remove(payloadId);
            // From Android 10 the received file is reached through a content Uri rather than a
            // direct path, so it is copied; older versions move the file in place.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                new AsyncTask<Void, Void, Void>() {

                    @Override
                    protected void onPreExecute() {
                        super.onPreExecute();

                    }

                    @Override
                    protected Void doInBackground(Void... voids) {
                        // Runs off the main thread. An IOException anywhere in the copy ends this
                        // branch quietly, with no scan, event or notification.
                        Uri uri = payload.asFile().asUri();
                        try {
                            InputStream inputStream = context.getContentResolver().openInputStream(uri);
                            File theFile = new File(FileStorageHelper.getReceivedFilesFolder(context), fileName);
                            OutputStream stream = new FileOutputStream(theFile);
                            copyStream(inputStream, stream);
                            // trigger the scan

                            FileStorageHelper.scanFile(context, theFile);
                            EventBus.getDefault().post(new TransferProgressEvent(true));
                            notifyFileReceived(theFile);
                            // Deletes the payload's original after the copy, so only the copy in
                            // the received-files folder remains.
                            context.getContentResolver().delete(uri, null, null);

                        } catch (IOException ignored) {
                        }
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void result) {
                        super.onPostExecute(result);
                    }
                }.execute();

            } else {
                new AsyncTask<Void, Void, Void>() {
                    protected void onPreExecute() {
                        super.onPreExecute();
                    }

                    protected Void doInBackground(Void... voids) {
                        // Same steps as the branch above, but the file is moved with renameTo
                        // instead of being copied.
                        File payloadFile = payload.asFile().asJavaFile();
                        try {
                            File newFile = new File(FileStorageHelper.getReceivedFilesFolder(context), fileName);
                            // renameTo reports failure by returning false, not by throwing; the
                            // scan and event follow only a file that was moved.
                            boolean isFileSave = payloadFile.renameTo(newFile);
                            Log.e(TAG, "is file save ?  " + isFileSave);
                            if (isFileSave) {
                                FileStorageHelper.scanFile(context, newFile);
                                EventBus.getDefault().post(new TransferProgressEvent(true));
                                notifyFileReceived(newFile);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return null;
                    }

                    protected void onPostExecute(Void result) {
                        super.onPostExecute(result);
                    }
                }.execute();
            }
        }
    }

    /**
     * While the notification switch is on, posts a notification that names the saved file; a tap
     * opens NotificationHandleActivity with the file's content Uri as "filePath".
     */
    private void notifyFileReceived(File file) {
        // With the switch off, the file is still saved, but no notification is shown.
        if (!PreferenceHelper.getInstance(context).getBoolean(ConnectionState.NOTIFICATION_KEY)) {
            return;
        }
        NotificationManagerCompat manager = NotificationManagerCompat.from(context);
        // Registers the channel on every call; creating a channel id that already exists does not
        // add a second channel.
        manager.createNotificationChannel(new NotificationChannelCompat.Builder(RECEIVED_CHANNEL_ID,
                NotificationManagerCompat.IMPORTANCE_DEFAULT).setName(context.getString(R.string.received_files)).build());
        Intent intent = new Intent(context, NotificationHandleActivity.class)
                .putExtra("filePath", FileStorageHelper.getUriForFile(context, file));
        // One notification, and one pending intent, for each file.
        int id = file.hashCode();
        manager.notify(id, new NotificationCompat.Builder(context, RECEIVED_CHANNEL_ID)
                .setSmallIcon(R.drawable.img_notification)
                .setContentTitle(file.getName())
                .setContentIntent(PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_IMMUTABLE))
                .build());
    }

    @Override
    public void onPayloadReceived(String endpointId, Payload payload) {
        // When the flag is set, the sharing screen is opened and the current screen is finished;
        // the cast requires the context to be a BaseActivity at that moment.
        if (ConnectionState.shouldOpenSharingScreen) {
            context.startActivity(new Intent(context, FileSharingActivity.class));
            ((BaseActivity) context).finish();
        }
        Log.e(TAG, "share_call " + payload.getId());

        // Every bytes payload is read as a "payloadId:fileName" announcement; text in any other
        // form is logged and dropped.
        if (payload.getType() == Payload.Type.BYTES) {
            try {
                long fileId = registerFileName(new String(payload.asBytes(), StandardCharsets.UTF_8));
                // The file may already have finished before its name arrived, and this call saves
                // it in that case.
                saveReceivedFile(fileId);
            } catch (IllegalArgumentException e) {
                Log.e(TAG, "unreadable file name payload " + payload.getId());
            }
        } else if (payload.getType() == Payload.Type.FILE) {
            incomingPayloads.put(payload.getId(), payload);
            Log.e(TAG, "file received " + payload.getId());
            // The name is null here when the announcement has not been received yet.
            currentFileName = fileNames.get(payload.getId());
        }
    }

    @Override
    public void onPayloadTransferUpdate(String endpointId, PayloadTransferUpdate update) {
        //Handles the state of the payload transfer between two devices during sending or receiving data.
        //On SUCCESS the received file is saved; FAILURE, IN_PROGRESS and CANCELED are broadcast as progress data.
        Bundle bundle;
        switch (update.getStatus()) {
            case PayloadTransferUpdate.Status.SUCCESS:
                Log.e(TAG, "file success send receive");
                long payloadId = update.getPayloadId();
                // A SUCCESS for a bytes payload, or for a file this handler never stored, finds no
                // entry here, so payload is null and nothing is saved.
                Payload payload = incomingPayloads.remove(payloadId);
                completedPayloads.put(payloadId, payload);

                try {
                    if (payload != null && payload.getType() == Payload.Type.FILE) {
                        saveReceivedFile(payloadId);
                    } else {
                        Log.e(TAG, "type not file or else payload null ");
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }

                break;
            case PayloadTransferUpdate.Status.FAILURE:
                Log.e(TAG, "Failed:");

                bundle = new Bundle();
                // Failure carries id 0 and "Failed" in place of a file name, with percentage 0;
                // only the two sizes describe the transfer.
                bundle.putLong("PROGRESS_FILE_ID", 0);
                bundle.putString("PROGRESS_FILE_NAME", "Failed");
                bundle.putString("PROGRESS_BYTE_TOTAL", FileStorageHelper.formatSize(update.getTotalBytes()));
                bundle.putLong("PROGRESS_PERCENTAGE", 0);
                bundle.putString("PROGRESS_TRANSFER_BYTES", FileStorageHelper.formatSize(update.getBytesTransferred()));
                context.sendBroadcast(new Intent("ACTION_PROGRESS_DATA").putExtras(bundle));
                break;

            case PayloadTransferUpdate.Status.CANCELED:
                Log.e(TAG, "CANCELED:");

                bundle = new Bundle();
                bundle.putLong("PROGRESS_FILE_ID", 0);
                bundle.putString("PROGRESS_FILE_NAME", "CANCELED");
                bundle.putString("PROGRESS_BYTE_TOTAL", FileStorageHelper.formatSize(update.getTotalBytes()));
                bundle.putLong("PROGRESS_PERCENTAGE", 0);
                bundle.putString("PROGRESS_TRANSFER_BYTES", FileStorageHelper.formatSize(update.getBytesTransferred()));
                context.sendBroadcast(new Intent("ACTION_PROGRESS_DATA").putExtras(bundle));
                break;

            case PayloadTransferUpdate.Status.IN_PROGRESS:

                bundle = new Bundle();
                // Unlike failure and cancel, progress carries the real payload id and
                // currentFileName.
                bundle.putLong("PROGRESS_FILE_ID", update.getPayloadId());
                bundle.putString("PROGRESS_FILE_NAME", currentFileName);
                bundle.putString("PROGRESS_BYTE_TOTAL", FileStorageHelper.formatSize(update.getTotalBytes()));
                // Integer division truncates: 1023 of 2048 bytes gives 102300 / 2048 = 49, not 50.
                bundle.putLong("PROGRESS_PERCENTAGE", (update.getBytesTransferred() * 100L) / update.getTotalBytes());
                bundle.putString("PROGRESS_TRANSFER_BYTES", FileStorageHelper.formatSize(update.getBytesTransferred()));
                context.sendBroadcast(new Intent("ACTION_PROGRESS_DATA").putExtras(bundle));
                break;
        }
    }
}

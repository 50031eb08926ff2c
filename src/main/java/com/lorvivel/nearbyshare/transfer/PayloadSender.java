/*
 * Turns a String, byte array, File or content Uri into a Nearby Connections payload and sends it
 * to every endpoint in ConnectionState.connectedEndpoints. A Uri is preceded by a
 * "payloadId:fileName" bytes payload so the receiving side can name the file. Its file payload is
 * then sent from the main thread with listeners that record the id and name in preferences and
 * mark the transfer complete. Nothing is sent when no endpoint is connected or no payload could be
 * built.
 */
package com.lorvivel.nearbyshare.transfer;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.lorvivel.nearbyshare.R;
import com.lorvivel.nearbyshare.core.util.PreferenceHelper;
import com.lorvivel.nearbyshare.sharingmodule.Utility.ConnectionState;
import com.lorvivel.nearbyshare.sharingmodule.Utility.FileStorageHelper;

import com.google.android.gms.nearby.Nearby;
import com.google.android.gms.nearby.connection.Payload;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sender side. For a Uri it sends a "payloadId:fileName" bytes payload to all connected endpoints,
 * then the file payload itself. A String, byte array or File is sent as a single payload.
 */
public class PayloadSender {
    private static final String TAG = PayloadSender.class.getSimpleName();

    public static void sendPayload(final Context context, Object object) {
        Log.e("ConnectedEndPointId", "" + ConnectionState.connectedEndpoints.size());
        // Returns before any payload is built, so no file is opened and no message is shown.
        if (ConnectionState.connectedEndpoints.size() == 0) return;

        Payload payload = null;
        if (object instanceof String) {
            // getBytes uses the platform default charset. The receiving FilePayloadHandler treats
            // every bytes payload as a "payloadId:fileName" announcement, so text in another form
            // is logged there as unreadable.
            payload = Payload.fromBytes(((String) object).getBytes());
        } else if (object instanceof byte[]) {
            payload = Payload.fromBytes(((byte[]) object));
        } else if (object instanceof File) {
            File file = (File) object;
            try {
                // On FileNotFoundException the payload stays null, so after the message the final
                // send is skipped.
                payload = Payload.fromFile(file);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                Toast.makeText(context, R.string.mesg_somethingWentWrong, Toast.LENGTH_SHORT).show();
            }
        } else if (object instanceof Uri) {
            Uri uri = (Uri) object;
            try {
                // From Android 11 the file is opened through the content resolver as a read-only
                // descriptor; older versions resolve the Uri to a path first.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    payload = Payload.fromFile(context.getContentResolver().openFileDescriptor(uri, "r"));
                } else {
                    payload = Payload.fromFile(new File(FileStorageHelper.getPath(context, uri)));

                }
            } catch (FileNotFoundException | SecurityException e) {
                e.printStackTrace();
                Log.e("MyApp", "File not found", e);

                Toast.makeText(context, R.string.mesg_somethingWentWrong, Toast.LENGTH_SHORT).show();
                // Returning here means no name announcement goes out for a file that could not be
                // opened.
                return;
            }

            final Payload finalPayload = payload;
            // The announcement carries this id so the receiver can pair the name with the file
            // payload that follows.
            final long initialId = payload.getId();
            final String fileName = FileStorageHelper.getFileName(context, uri);

            //sending a filename and payload id to connectedDevice as bytes it will received by in payload bytes
            final Payload filenameBytesPayload = Payload.fromBytes((payload.getId() + ":" + FileStorageHelper.getFileName(context, uri)).getBytes(StandardCharsets.UTF_8));

            //send file name to which id associated
            Nearby.getConnectionsClient(context).sendPayload(ConnectionState.connectedEndpoints, filenameBytesPayload);

            // The receiver saves the file whichever of the two payloads finishes first, but its
            // progress broadcasts can name the file only once the announcement has arrived.
            if (finalPayload != null) {
                final Handler mainHandler = new Handler(Looper.getMainLooper());
                ExecutorService executor = Executors.newSingleThreadExecutor();
                // The single-thread executor only hands the send to the main looper, so the send
                // call and its listeners run on the main thread.
                executor.execute(() -> mainHandler.post(() -> Nearby.getConnectionsClient(context)
                        .sendPayload(ConnectionState.connectedEndpoints, finalPayload)
                        .addOnSuccessListener(new OnSuccessListener<Void>() {
                            @Override
                            public void onSuccess(Void aVoid) {
                                // payload has beeen successfully sent to receiver
                                Log.e(TAG, "File send successfully.");
                                // Stores the sent payload's id, and below it the file name, under
                                // the same key names the receiver uses in its progress broadcasts.
                                PreferenceHelper.getInstance(context).putLong("PROGRESS_FILE_ID", finalPayload.getId());
                                if (initialId == finalPayload.getId()) {
                                    PreferenceHelper.getInstance(context).putString("PROGRESS_FILE_NAME", fileName);
                                }
                            }
                        }).addOnCompleteListener(new OnCompleteListener<Void>() {
                            @Override
                            public void onComplete(@NonNull Task<Void> task) {
                                // File send completed.
                                Log.e(TAG, "File send completed.");
                                // Runs after both success and failure, so this flag means the send
                                // ended, not that it succeeded.
                                ConnectionState.isTransferComplete = true;
                            }
                        }).addOnFailureListener(new OnFailureListener() {
                            @Override
                            public void onFailure(@NonNull Exception e) {
                                //file not send to receiver
                                Log.e(TAG, "File send failed.");
                                // Only the stack trace is printed; no message reaches the user,
                                // and the complete listener still sets isTransferComplete.
                                e.printStackTrace();
                            }
                        })));
                // Its one task is queued, so the thread ends once the task has run.
                executor.shutdown();
            }
        }
        // A String, byte array or File goes out as its own payload; a Uri was sent above.
        if (payload != null && !(object instanceof Uri)) {
            // A null payload, from an unknown type or a File that could not be opened, sends
            // nothing.
            Nearby.getConnectionsClient(context).sendPayload(ConnectionState.connectedEndpoints, payload);
        }
    }
}

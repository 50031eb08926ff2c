/*
 * Advertises this device through the Nearby Connections client, lists incoming connection requests
 * in a horizontal list, and lets the user accept one after comparing its authentication code. The
 * lifecycle callback drives most of the state. onConnectionInitiated fills devices, and a tap on
 * an entry reaches onProgress to accept or reject it. On success, onConnectionResult rejects the
 * other peers, records the endpoint in ConnectionState and stops advertising. It then opens the
 * file transfer screen (sending any URIs passed in as HOLD_URI) or the content picker, unless
 * MainActivity.sharePending is set, in which case it only finishes. Outcomes are broadcast as
 * ACTION_CONNECTION_STATUS_CHANGED for BaseActivity's receiver, and an adaptive banner ad loads on
 * the ad container's first layout pass.
 */
package com.lorvivel.nearbyshare.sharingmodule.Activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.lorvivel.nearbyshare.R;
import com.lorvivel.nearbyshare.binding.ActivityBinding;
import com.lorvivel.nearbyshare.filemodule.activity.ContentSharingActivity;
import com.lorvivel.nearbyshare.filemodule.base.App;
import com.lorvivel.nearbyshare.adapter.WifiScanAdapter;
import com.lorvivel.nearbyshare.callback.ProgressListener;
import com.lorvivel.nearbyshare.model.EndpointInfo;
import com.lorvivel.nearbyshare.transfer.FilePayloadHandler;
import com.lorvivel.nearbyshare.transfer.PayloadSender;
import com.lorvivel.nearbyshare.sharingmodule.Utility.ConfirmDialog;
import com.lorvivel.nearbyshare.sharingmodule.Utility.ConnectionState;
import com.lorvivel.nearbyshare.sharingmodule.Utility.LoadingDialog;
import com.lorvivel.nearbyshare.sharingmodule.Utility.ShareHelper;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import com.google.android.gms.nearby.Nearby;
import com.google.android.gms.nearby.connection.ConnectionInfo;
import com.google.android.gms.nearby.connection.ConnectionLifecycleCallback;
import com.google.android.gms.nearby.connection.ConnectionResolution;
import com.google.android.gms.nearby.connection.ConnectionsStatusCodes;
import com.google.android.gms.tasks.OnFailureListener;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.List;

/**
 * Screen that advertises this device, lists peers that request a connection, and opens the sharing
 * screens once one is accepted. The static instance holds the most recently created activity
 * until it is destroyed.
 */
public class AdvertiserActivity extends BaseActivity implements ProgressListener {
    /**
     * Cleared in onDestroy only if it still points to that activity, so an older instance's
     * teardown does not null a newer one.
     */
    public static AdvertiserActivity instance;
    private static final String TAG = AdvertiserActivity.class.getSimpleName();
    ActivityBinding binding;
    /**
     * Only startAdvertising's success listener sets this to true; a failure or stopAdvertising
     * sets it to false. It decides the retry layout's visibility and whether the retry tap and
     * back navigation stop advertising first.
     */
    boolean advertising = false;
    /**
     * Passed to acceptConnection as the payload callback for the endpoint being accepted.
     */
    FilePayloadHandler payloadHandler;

    /**
     * Backing list shared with the adapter. onProgress indexes it by adapter position, and
     * onConnectionResult rejects every entry except the accepted one.
     */
    List<EndpointInfo> devices;
    WifiScanAdapter adapter;
    LoadingDialog loadingDialog;
    /**
     * Set when a listed request is accepted and copied into ConnectionState.connectedDeviceName
     * when ConnectingActivity opens and when the result comes back as accepted.
     */
    String pendingName = "";
    /**
     * Shown right after Accept is tapped; hideLoading closes it when a connection result or a
     * disconnect arrives.
     */
    private void showLoading() {
        loadingDialog.show();
    }
    /**
     * Starts advertising under the device model name with the shared strategy. On failure the
     * retry layout shows, and tapping it starts again.
     */
    private void startAdvertising() {
        // The service id string must match the one the discovering side uses, or peers will not
        // find this device.
        Nearby.getConnectionsClient(this)
                .startAdvertising(BaseActivity.deviceModel, "com.lorvivel.nearbyshare", connectionCallback,
                        new com.google.android.gms.nearby.connection.AdvertisingOptions.Builder().setStrategy(BaseActivity.strategy).build())
                .addOnSuccessListener(new com.google.android.gms.tasks.OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void result) {
                        advertising = true;
                        logMessage("we're advertising!");
                        // advertising was set to true just above, so this always hides the retry
                        // layout.
                        binding.retryLayout.setVisibility(advertising ? View.GONE : View.VISIBLE);
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        advertising = false;
                        logMessage("we're failed to advertise " + e.getMessage());
                        e.printStackTrace();
                        binding.retryLayout.setVisibility(advertising ? View.GONE : View.VISIBLE);
                    }
                });

    }
    public void logMessage(String msg) {
        Log.e(TAG, msg);
    }
    /**
     * The flag is cleared before the call so the UI sees the change at once. Stopping advertising
     * leaves connected endpoints connected, which is why back navigation disconnects them
     * separately.
     */
    public void stopAdvertising() {
        advertising = false;
        Nearby.getConnectionsClient(this)
                .stopAdvertising();
    }

    /**
     * The same callback object is passed to every startAdvertising call, so a retry keeps the same
     * handler and the same devices list.
     */
    private final ConnectionLifecycleCallback connectionCallback = new ConnectionLifecycleCallback() {
        @Override
        public void onConnectionInitiated(@NonNull String endpointId, ConnectionInfo connectionInfo) {
            logMessage("Connection Initiated :" + endpointId + " Name is " + connectionInfo.getEndpointName());
            // A peer that is already listed, and now asks again, replaces its entry, whose code
            // belongs to the earlier request. Each peer is listed once.
            if (devices != null && devices.size() > 0) {
                try {
                    // If no entry matches, listed stays null and devices.remove(null) changes
                    // nothing, so the request is simply appended.
                    EndpointInfo listed = null;
                    for (EndpointInfo device : devices) {

                        if (endpointId.equalsIgnoreCase(device.getEndpointId())) {
                            listed = device;
                        }
                    }
                    devices.remove(listed);
                    // The authentication digits go into the EndpointInfo slot that onProgress
                    // later reads with getServiceId and shows as the code to compare.
                    devices.add(new EndpointInfo(connectionInfo.getAuthenticationDigits(), connectionInfo.getEndpointName(), endpointId));
                    adapter.setResults(devices);
                    adapter.notifyDataSetChanged();
                }catch (ConcurrentModificationException e){
                    e.printStackTrace();
                }
            } else {
                // devices is created in onCreate before advertising starts, so this branch is the
                // empty-list case and there is nothing to replace.
                devices.add(new EndpointInfo(connectionInfo.getAuthenticationDigits(), connectionInfo.getEndpointName(), endpointId));
                adapter.setResults(devices);
                adapter.notifyDataSetChanged();
            }
            binding.emptyLayout.setVisibility(devices.size() > 0 ? View.GONE : View.VISIBLE);
        }

        @Override
        public void onConnectionResult(@NonNull String endpointId, ConnectionResolution connectionResolution) {
            logMessage("Connection accept :" + endpointId + " result is " + connectionResolution.toString());
            // The connecting screen is closed before the status is checked, so it closes for every
            // result, including statuses the switch does not handle.
            if (ConnectingActivity.instance != null) ConnectingActivity.instance.finish();

            switch (connectionResolution.getStatus().getStatusCode()) {
                // connection accepted
                case ConnectionsStatusCodes.STATUS_OK:

                    // The result callback carries only the endpoint id, so the name saved when
                    // Accept was tapped is copied here.
                    ConnectionState.connectedDeviceName = pendingName;

                    // Every other pending peer is rejected by its id, so only the accepted endpoint
                    // stays connected.
                    for(EndpointInfo device:devices){
                        if(!device.getEndpointId().equalsIgnoreCase(endpointId)){
                            Nearby
                                    .getConnectionsClient(AdvertiserActivity.this)
                                    .rejectConnection(device.getEndpointId());

                        }
                    }
                    // Once this endpoint is in the set, onBackPressed asks for confirmation before
                    // disconnecting, and the scan animation is no longer replayed.
                    ConnectionState.connectedEndpoints.add(endpointId);
                    // Advertising stops once one peer is connected; the point-to-point strategy
                    // from BaseActivity allows a single connection.
                    stopAdvertising();

                    dismissDialog();
                    hideLoading();

                    // Every BaseActivity receiver gets this broadcast; STATUS_CONNECTED matches
                    // none of its branches, so no dialog appears.
                    sendBroadcast(new Intent("ACTION_CONNECTION_STATUS_CHANGED")
                            .putExtra("PAIR_CONNECTION_STATUS", "STATUS_CONNECTED"));
                    // When a share is pending, this screen closes and opens no sharing screen
                    // itself.
                    if (MainActivity.sharePending) {
                        finish();

                    } else {
                        // Each URI from HOLD_URI is sent as its own payload before the transfer
                        // screen opens, so three URIs mean three sendPayload calls. The list is
                        // then cleared so a later connection does not send them again. With no
                        // URIs, the content picker opens on its file tab.
                        if (pendingUris != null) {
                            if (pendingUris.size() > 0) {

                                for (Uri uri : pendingUris) {
                                    PayloadSender.sendPayload(AdvertiserActivity.this, uri);
                                }
                                startActivity(new Intent(AdvertiserActivity.this, FileSharingActivity.class));
                                if (pendingUris != null) {
                                    if (pendingUris.size() > 0) {
                                        pendingUris.clear();
                                    }

                                }
                            } else {
                                startActivity(new Intent(AdvertiserActivity.this, ContentSharingActivity.class).putExtra("TAB_TYPE", "TYPE_FILE"));
                            }

                        } else {
                            startActivity(new Intent(AdvertiserActivity.this, ContentSharingActivity.class).putExtra("TAB_TYPE", "TYPE_FILE"));

                        }
                    }
                    // Same check as in onResume: the scan animation plays only while the connected
                    // set is null or empty.
                    if ((ConnectionState.connectedEndpoints == null) || (ConnectionState.connectedEndpoints != null && ConnectionState.connectedEndpoints.size() <= 0))
                        binding.scanAnimation.playAnimation();

                    break;

                // connection failed
                case ConnectionsStatusCodes.STATUS_ERROR:

                    // An error or a rejection only closes the dialogs and broadcasts the status.
                    // The request stays in devices and advertising keeps running.
                    dismissDialog();
                    hideLoading();
                    sendBroadcast(new Intent("ACTION_CONNECTION_STATUS_CHANGED")
                            .putExtra("PAIR_CONNECTION_STATUS", "STATUS_ERROR"));
                    break;

                case ConnectionsStatusCodes.STATUS_CONNECTION_REJECTED:

                    dismissDialog();
                    hideLoading();
                    sendBroadcast(new Intent("ACTION_CONNECTION_STATUS_CHANGED")
                            .putExtra("PAIR_CONNECTION_STATUS", "STATUS_CONNECTION_REJECTED"));
                    break;
            }
        }


        @Override
        public void onDisconnected(@NonNull String endpointId) {
            // This clears the whole connected set rather than removing only endpointId.
            // Advertising is not restarted here, so onResume then shows the retry layout.
            dismissDialog();
            hideLoading();
            sendBroadcast(new Intent("ACTION_CONNECTION_STATUS_CHANGED")
                    .putExtra("PAIR_CONNECTION_STATUS", "STATUS_DISCONNECTED"));
            ConnectionState.connectedEndpoints.clear();

        }
    };
    /**
     * onCreate replaces this list with the HOLD_URI extra, which is null when the intent has no
     * such extra; the null checks in onConnectionResult handle that case.
     */
    List<Uri> pendingUris = new ArrayList<>();
    /**
     * The global layout listener fires on every layout pass; this flag makes it load the ad only
     * once.
     */
    boolean adLoaded = false;

    ConfirmDialog confirmDialog;

    /**
     * Dismisses whatever confirmDialog currently refers to; onProgress swaps in a new dialog on
     * each tap, so an earlier dialog is not reached. Creating one when null keeps the isShowing
     * call from failing. The catch covers dismissing a dialog whose window is no longer attached.
     */
    private void dismissDialog() {
        try {

            if (confirmDialog == null) {
                confirmDialog = new ConfirmDialog(this);
            }
            if (confirmDialog.isShowing()) {
                confirmDialog.dismiss();
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }

    }

    private void onBackClick(View view) {
        onBackPressed();


    }

    /**
     * Converts the screen width from pixels to density-independent units, which the adaptive
     * banner size expects. For example, 1080 px at density 2.75 gives 392.7, truncated to 392 dp.
     */
    private AdSize buildAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        int adWidth = (int) (widthPixels / density);

        // Get the ad size for this width.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(AdvertiserActivity.this, adWidth);
    }

    private void loadAd(AdView adView) {
        // The ad size has to be set before loadAd is called.
        adView.setAdSize(buildAdSize());

        AdRequest adRequest = new AdRequest.Builder().build();

        adView.loadAd(adRequest);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        instance = this;
        binding.backButton.setOnClickListener(view -> onBackClick(view));
        updateScanAnimation();
        loadingDialog = new LoadingDialog(this);

        confirmDialog = new ConfirmDialog(AdvertiserActivity.this);
        if (getIntent() != null) {
            pendingUris = new ArrayList<>();
            // Casting to ArrayList reads the stored serializable list. The list created on the
            // line above is discarded.
            pendingUris = (ArrayList<Uri>) getIntent().getSerializableExtra("HOLD_URI");
        }

        // devices and payloadHandler must exist before startAdvertising, because the connection
        // callback can use them as soon as requests arrive.
        devices = new ArrayList<>();
        payloadHandler = new FilePayloadHandler(this);
        startAdvertising();
        binding.retryLayout.setOnClickListener(new  View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When already advertising, it stops first so that starting again does not fail
                // with an already-advertising status.
                if (advertising) {

                    stopAdvertising();
                    startAdvertising();
                    Toast.makeText(AdvertiserActivity.this, "" + getResources().getString(R.string.start_scanning), Toast.LENGTH_SHORT).show();

                } else {
                    Toast.makeText(AdvertiserActivity.this, "" + getResources().getString(R.string.start_scanning), Toast.LENGTH_SHORT).show();
                    startAdvertising();


                }
                Log.e(TAG, "mIsAdvertising " + advertising);
            }
        });
        binding.deviceList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL,false));
        // The adapter gets the same devices list that setResults passes in again after each
        // change.
        adapter = new WifiScanAdapter(this, devices,this);
        binding.deviceList.setAdapter(adapter);
        binding.inviteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShareHelper.shareApp(AdvertiserActivity.this, getResources().getString(R.string.invite_via));
            }
        });
        // The ad container becomes visible only from the listener's onAdLoaded() callback.
        final LinearLayout adViewContainer = findViewById(R.id.ad_view_container);
        final AdView adView = new AdView(this);
        adViewContainer.addView(adView);
        adView.setAdUnitId(getString(R.string.disco_banner));

        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Log.d("ASD","Main Ads backfill");

                adViewContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {

                super.onAdFailedToLoad(loadAdError);

                Log.d("ASD","Main Ad Failed load backfill--"+loadAdError.getMessage());

            }
        });


        // The listener is not removed, so adLoaded is what limits loading to the first pass; by
        // then the container is in the window and buildAdSize can read the display.
        ViewTreeObserver vto = adViewContainer.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (!adLoaded) {

                     adLoaded = true;
                     loadAd(adView);

                }

            }
        });

    }
    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the views that callbacks may have changed while another screen, such as
        // ConnectingActivity, was on top.
        if ((ConnectionState.connectedEndpoints == null) || (ConnectionState.connectedEndpoints != null && ConnectionState.connectedEndpoints.size() <= 0))
            binding.scanAnimation.playAnimation();

        if (devices.size() > 0) {
            binding.emptyLayout.setVisibility(View.GONE);
        } else {
            binding.emptyLayout.setVisibility(View.VISIBLE);
        }
        if (advertising) {
            binding.retryLayout.setVisibility(View.GONE);
        } else {
            binding.retryLayout.setVisibility(View.VISIBLE);
        }
    }
    /**
     * itemPosition indexes devices directly, so it has to match the adapter's order. The dialog
     * shows the request's code to compare with the peer; Accept accepts it and opens
     * ConnectingActivity, Reject rejects it.
     */
    @Override
    public void onProgress(int viewId, int itemPosition) {
        final EndpointInfo endpoint = devices.get(itemPosition);
        confirmDialog = new ConfirmDialog(AdvertiserActivity.this);
        confirmDialog.setDialogTitle("Accept connection to " + endpoint.getEndpointName());
        confirmDialog.setDialogIcon(android.R.drawable.ic_dialog_alert);
        confirmDialog.setDialogMessage("Confirm the code matches on both devices: " + endpoint.getServiceId());
        confirmDialog.setPositiveButton("Accept", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The accept request is sent before the screen switch. The name is kept in
                // pendingName so onConnectionResult can copy it again on success.
                Nearby.getConnectionsClient(AdvertiserActivity.this).acceptConnection(endpoint.getEndpointId(), payloadHandler);
                showLoading();
                // confirmDialog was just reassigned to this dialog, so dismissDialog closes this
                // one.
                dismissDialog();
                pendingName = endpoint.getEndpointName();
                ConnectionState.connectedDeviceName = pendingName;
                startActivity(new Intent(AdvertiserActivity.this, ConnectingActivity.class));
            }
        });
        confirmDialog.setNegativeButton("Reject", new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Rejecting leaves the entry in devices, so it stays listed until the same peer
                // asks again.
                Nearby.getConnectionsClient(AdvertiserActivity.this).rejectConnection(endpoint.getEndpointId());
                confirmDialog.dismiss();

            }
        });
        // BadTokenException is caught and ignored, so a tap after the window is gone shows
        // nothing.
        try {
            confirmDialog.show();
        } catch (WindowManager.BadTokenException e) {

        }
    }
    @Override
    public void onBackPressed() {
        // With a live connection, back asks first and returns. Yes disconnects every endpoint,
        // clears the set, stops advertising and finishes. Without one, it also rejects every
        // listed request before finishing.
        if (ConnectionState.connectedEndpoints != null) {
            if (ConnectionState.connectedEndpoints.size() > 0) {
                ConfirmDialog dialog = new ConfirmDialog(AdvertiserActivity.this);
                dialog.setDialogTitle(getResources().getString(R.string.disconnect_connection_title));
                dialog.setDialogIcon(android.R.drawable.ic_dialog_alert);
                dialog.setDialogMessage(getResources().getString(R.string.disconnect_connection));
                dialog.setPositiveButton(getResources().getString(R.string.yes), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if (ConnectionState.connectedEndpoints != null) {
                            if (ConnectionState.connectedEndpoints.size() > 0) {
                                for (String endpointId :
                                        ConnectionState.connectedEndpoints) {
                                    Nearby.getConnectionsClient(AdvertiserActivity.this).disconnectFromEndpoint(endpointId);


                                }
                                ConnectionState.connectedEndpoints.clear();
                            }
                        }

                        if (advertising)
                            stopAdvertising();
                        dialog.dismiss();
                        finish();
                    }
                });
                dialog.setNegativeButton(getResources().getString(R.string.no), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });

                try {
                    dialog.show();

                } catch (WindowManager.BadTokenException e) {

                }
                return;
            } else {
                if (ConnectionState.connectedEndpoints != null) {
                    if (ConnectionState.connectedEndpoints.size() > 0) {
                        for (String endpointId :
                                ConnectionState.connectedEndpoints) {
                            Nearby.getConnectionsClient(AdvertiserActivity.this).disconnectFromEndpoint(endpointId);


                        }
                        ConnectionState.connectedEndpoints.clear();
                    }
                }

                if (advertising)
                    stopAdvertising();
                // Each listed endpoint is rejected by id; devices itself is not cleared.
                try {
                    for (EndpointInfo device : devices) {
                        Nearby.getConnectionsClient(AdvertiserActivity.this).rejectConnection(device.getEndpointId());
                    }
                }catch (IndexOutOfBoundsException e){
                    e.printStackTrace();
                }
            }
        } else {
            // In this branch connectedEndpoints is null, so the inner checks never pass and only
            // advertising is stopped.
            if (ConnectionState.connectedEndpoints != null) {
                if (ConnectionState.connectedEndpoints.size() > 0) {
                    for (String endpointId :
                            ConnectionState.connectedEndpoints) {
                        Nearby.getConnectionsClient(AdvertiserActivity.this).disconnectFromEndpoint(endpointId);


                    }
                    ConnectionState.connectedEndpoints.clear();
                }
            }

            if (advertising)
                stopAdvertising();
        }
        finish();
    }
    private void updateScanAnimation() {
        // The light or dark animation is chosen once, from onCreate, so a theme change while this
        // screen is open does not swap it.
        if (App.isDarkMode()) {
            binding.scanAnimation.setAnimation(R.raw.scan_dark);
        } else {
            binding.scanAnimation.setAnimation(R.raw.scan_light);
        }
        binding.scanAnimation.playAnimation();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) instance = null;
    }
    private void hideLoading() {
        // It dismisses only when the dialog is showing, so the result and disconnect callbacks can
        // call it whether or not Accept was tapped.
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}

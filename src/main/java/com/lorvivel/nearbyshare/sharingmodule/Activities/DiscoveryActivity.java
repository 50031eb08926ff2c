/*
 * Runs the discovery side of a Nearby Connections file share: it scans for endpoints, lists them
 * in a horizontal list, and connects to the one the user picks. onCreate builds the dialogs, the
 * endpoint list and the payload handler, then starts discovery. Found and lost endpoints update
 * the endpoints list that the adapter shows. A pick in onProgress requests and accepts the
 * connection. connectionCallback then handles incoming requests, results and disconnects for both
 * sides: it writes the peer name and endpoint ids into the static ConnectionState that other
 * screens read, broadcasts each status change, and opens FileSharingActivity on success. A banner
 * ad is loaded once, after the first layout pass.
 */
package com.lorvivel.nearbyshare.sharingmodule.Activities;

import android.content.Intent;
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
import androidx.recyclerview.widget.RecyclerView;

import com.lorvivel.nearbyshare.R;
import com.lorvivel.nearbyshare.adapter.WifiScanAdapter;
import com.lorvivel.nearbyshare.binding.DiscoveryActivityBinding;
import com.lorvivel.nearbyshare.callback.ProgressListener;
import com.lorvivel.nearbyshare.filemodule.base.App;
import com.lorvivel.nearbyshare.model.EndpointInfo;
import com.lorvivel.nearbyshare.sharingmodule.Utility.ConfirmDialog;
import com.lorvivel.nearbyshare.sharingmodule.Utility.ConnectionState;
import com.lorvivel.nearbyshare.sharingmodule.Utility.LoadingDialog;
import com.lorvivel.nearbyshare.sharingmodule.Utility.ShareHelper;
import com.lorvivel.nearbyshare.transfer.FilePayloadHandler;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import com.google.android.gms.nearby.connection.ConnectionInfo;
import com.google.android.gms.nearby.connection.ConnectionResolution;
import com.google.android.gms.nearby.connection.ConnectionsStatusCodes;
import com.google.android.gms.nearby.connection.DiscoveredEndpointInfo;
import com.google.android.gms.nearby.connection.DiscoveryOptions;
import com.google.android.gms.nearby.connection.EndpointDiscoveryCallback;
import com.google.android.gms.tasks.OnFailureListener;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DiscoveryActivity extends BaseActivity implements ProgressListener {
    private static final String TAG = DiscoveryActivity.class.getSimpleName();
    /**
     * Set in onCreate and cleared in onDestroy only while it still points to this activity.
     */
    public static DiscoveryActivity instance;
    WifiScanAdapter adapter;
    DiscoveryActivityBinding binding;
    FilePayloadHandler payloadHandler;
    /**
     * The same list object is passed to the adapter and to setResults, so the list and the
     * adapter's results stay one list.
     */
    List<EndpointInfo> endpoints;
    LoadingDialog waitingDialog;
    ConfirmDialog acceptDialog;
    /**
     * Makes the global layout listener load the banner only once, even though layout passes
     * repeat.
     */
    boolean adLoaded = false;
    /**
     * Set true only when startDiscovery succeeds. It is reset by stopDiscovery and on discovery
     * failure, and it decides whether the scan-again button shows.
     */
    boolean discovering = false;
    /**
     * Filled when a device is picked in onProgress and with the peer's name when a connection is
     * initiated, then copied into
     * ConnectionState.connectedDeviceName when Accept opens ConnectingActivity and when status 0
     * arrives.
     */
    String pendingEndpointName = "";

    private void showWaitingDialog(String endpointName) {
        waitingDialog.setLoadingText("Please wait... until " + endpointName + " accept connection request!");
        waitingDialog.show();
    }

    private void startScanAnimation() {
        if (App.isDarkMode()) {
            binding.scanAnimation.setAnimation(R.raw.scan_dark);
        } else {
            binding.scanAnimation.setAnimation(R.raw.scan_light);
        }
        binding.scanAnimation.playAnimation();

    }

    /**
     * Both dismiss helpers check isShowing first, so every result path can call them whether or
     * not their dialog is open.
     */
    private void dismissWaitingDialog() {
        if (this.waitingDialog.isShowing()) {
            this.waitingDialog.dismiss();
        }
    }

    /**
     * Acts on whatever dialog the field holds at the time, which onConnectionInitiated and
     * onProgress both replace.
     */
    private void dismissAcceptDialog() {
        if (acceptDialog.isShowing()) {
            acceptDialog.dismiss();
        }
    }

    /**
     * Passed to requestConnection, so it serves connections this device starts. It also handles
     * requests that reach this device, which get their own Accept/Reject dialog.
     */
    private final com.google.android.gms.nearby.connection.ConnectionLifecycleCallback connectionCallback = new com.google.android.gms.nearby.connection.ConnectionLifecycleCallback() {
        /**
         * Called when a connection with a remote endpoint is initiated.
         */
        @Override
        public void onConnectionInitiated(@NonNull String endpointId, @NonNull ConnectionInfo connectionInfo) {
            logMessage("Connection Initiated :" + endpointId + " Name is " + connectionInfo.getEndpointName());
            // Kept so the Accept click and STATUS_OK can copy the peer name into ConnectionState
            // later.
            pendingEndpointName = connectionInfo.getEndpointName();
            // The old dialog is dismissed before the field is replaced. Otherwise it would stay
            // open with no reference left to close it.
            dismissAcceptDialog();
            final ConfirmDialog incomingDialog = new ConfirmDialog(DiscoveryActivity.this);
            acceptDialog = incomingDialog;
            incomingDialog.setDialogTitle("Accept connection to " + connectionInfo.getEndpointName());
            incomingDialog.setDialogIcon(android.R.drawable.ic_dialog_alert);
            incomingDialog.setDialogMessage("Allow " + connectionInfo.getEndpointName() + " to connect and share files?");

            incomingDialog.setPositiveButton("Accept", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Incoming file payloads go to payloadHandler. ConnectingActivity then covers
                    // the wait until onConnectionResult finishes it.
                    com.google.android.gms.nearby.Nearby.getConnectionsClient(DiscoveryActivity.this).acceptConnection(endpointId, payloadHandler);
                    incomingDialog.dismiss();
                    ConnectionState.connectedDeviceName = pendingEndpointName;
                    startActivity(new Intent(DiscoveryActivity.this, ConnectingActivity.class));
                }
            });

            incomingDialog.setNegativeButton("Reject", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Rejecting only dismisses the dialog; the rejection itself is reported later
                    // through onConnectionResult.
                    com.google.android.gms.nearby.Nearby.getConnectionsClient(DiscoveryActivity.this).rejectConnection(endpointId);
                    incomingDialog.dismiss();
                }
            });
            try {
                incomingDialog.show();
            } catch (WindowManager.BadTokenException ignored) {
            }
        }

        /**
         * Called once the connection has been accepted or rejected.
         */
        @Override
        public void onConnectionResult(@NonNull String endpointId, ConnectionResolution connectionResolution) {
            // ConnectingActivity is closed first for every status, including codes the switch does
            // not handle.
            if (ConnectingActivity.instance != null) ConnectingActivity.instance.finish();
            switch (connectionResolution.getStatus().getStatusCode()) {
                case ConnectionsStatusCodes.STATUS_OK:
                    // We're connected! Can now start sending and receiving data.
                    dismissAcceptDialog();
                    dismissWaitingDialog();
                    sendBroadcast(new Intent("ACTION_CONNECTION_STATUS_CHANGED").putExtra("PAIR_CONNECTION_STATUS", "STATUS_CONNECTED"));
                    // The peer's name, as its connection was initiated.
                    ConnectionState.connectedDeviceName = pendingEndpointName;
                    // The endpoint is recorded before discovery stops, so the shared list already
                    // holds it when FileSharingActivity opens.
                    ConnectionState.connectedEndpoints.add(endpointId);

                    stopDiscovery();
                    // Once the endpoint is added, the label names the peer and the file sharing
                    // screen starts.
                    if (ConnectionState.connectedEndpoints != null && ConnectionState.connectedEndpoints.size() > 0) {
                        binding.connectedDeviceText.setVisibility(View.VISIBLE);
                        binding.connectedDeviceText.setText("Device Connected with " + ConnectionState.connectedDeviceName);
                        startActivity(new Intent(DiscoveryActivity.this, FileSharingActivity.class));
                    } else {
                        binding.connectedDeviceText.setVisibility(View.GONE);
                        binding.scanAnimation.playAnimation();
                    }
                    break;
                case ConnectionsStatusCodes.STATUS_CONNECTION_REJECTED:
                    // The connection was rejected by one or both sides.
                    dismissAcceptDialog();
                    dismissWaitingDialog();
                    sendBroadcast(new Intent("ACTION_CONNECTION_STATUS_CHANGED").putExtra("PAIR_CONNECTION_STATUS", "STATUS_CONNECTION_REJECTED"));
                    break;
                case ConnectionsStatusCodes.STATUS_ERROR:
                    // The connection broke before it was able to be accepted.
                    dismissAcceptDialog();
                    dismissWaitingDialog();
                    sendBroadcast(new Intent("ACTION_CONNECTION_STATUS_CHANGED").putExtra("PAIR_CONNECTION_STATUS", "STATUS_ERROR"));
                    break;
                // Other status codes leave the dialogs and ConnectionState unchanged.
                default:
                    // Unknown status code
            }

        }

        /**
         * Called when a connected endpoint disconnects.
         */
        @Override
        public void onDisconnected(@NonNull String endpointId) {
            dismissAcceptDialog();
            dismissWaitingDialog();
            sendBroadcast(new Intent("ACTION_CONNECTION_STATUS_CHANGED").putExtra("PAIR_CONNECTION_STATUS", "STATUS_DISCONNECTED"));
            // Every stored endpoint is dropped, not just endpointId, so any single disconnect
            // empties the connected state.
            ConnectionState.connectedEndpoints.clear();
        }
    };
    private void onBackButtonClick(View v) {
        onBackPressed();
    }

    /**
     * Converts the screen width from pixels to dp for the adaptive banner. For example, 1080 px at
     * density 2.75 gives 392.7, which the int cast cuts to 392 dp.
     */
    private AdSize getAdSize() {
        Display display = this.getWindowManager().getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);

        float widthPixels = displayMetrics.widthPixels;

        float density = displayMetrics.density;
        int adWidth = (int) (widthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);

    }

    private void loadBannerAd(AdView adView) {

        // Get adaptive ad size and set it on the ad view.
        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);

        // Create an ad request to load the ad into the ad container.
        AdRequest adRequest =
                new AdRequest.Builder()
                        .build();

        // Start loading the ad in the background.
        adView.loadAd(adRequest);

    }


    /**
     * Uses BaseActivity.deviceModel as the name the remote side sees. The success listener only
     * logs, because the outcome arrives later through connectionCallback.
     */
    public void requestConnection(String endpointId) {
        com.google.android.gms.nearby.Nearby.getConnectionsClient(DiscoveryActivity.this).requestConnection(BaseActivity.deviceModel, endpointId, connectionCallback).addOnSuccessListener(new com.google.android.gms.tasks.OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                logMessage("Successfully requested a connection");
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception exception) {
                logMessage("failed requested a connection");
                exception.printStackTrace();
                // On failure the waiting dialog from onProgress is closed and STATUS_ERROR is
                // broadcast, just as a broken connection reports it.
                dismissWaitingDialog();
                sendBroadcast(new Intent("ACTION_CONNECTION_STATUS_CHANGED").putExtra("PAIR_CONNECTION_STATUS", "STATUS_ERROR"));

            }
        });
    }

    /**
     * Discovers other endpoints nearby; on failure the scan-again button shows.
     */
    protected void startDiscovery() {
        com.google.android.gms.nearby.connection.ConnectionsClient connectionClient = com.google.android.gms.nearby.Nearby.getConnectionsClient(DiscoveryActivity.this);

        EndpointDiscoveryCallback callback = new EndpointDiscoveryCallback() {
            @Override
            public void onEndpointFound(@NonNull String endpointId, @NonNull DiscoveredEndpointInfo info) {
                logMessage("We found an endpoint " + endpointId + " name is " + info.getEndpointName());
                // endpoints is created in onCreate before discovery starts, so the else branch
                // handles an empty list.
                // An endpoint found again replaces its entry, so each is listed once.
                if (endpoints != null && endpoints.size() > 0) {
                    try {
                        EndpointInfo listed = null;
                        for (EndpointInfo endpointInfo : endpoints) {
                            if (endpointId.equalsIgnoreCase(endpointInfo.getEndpointId())) {
                                listed = endpointInfo;
                            }
                        }
                        // remove(null) changes nothing, so a new id is simply appended. For a
                        // known id, say list [a, b] with b found again, the old b is removed and a
                        // fresh b is added at the end, keeping a single entry but moving it last.
                        endpoints.remove(listed);
                        endpoints.add(new EndpointInfo("", info.getEndpointName(), endpointId));
                        adapter.setResults(endpoints);
                        adapter.notifyDataSetChanged();
                    } catch (ConcurrentModificationException exception) {
                        exception.printStackTrace();
                    }
                } else {
                    endpoints.add(new EndpointInfo("", info.getEndpointName(), endpointId));
                    adapter.setResults(endpoints);
                    adapter.notifyDataSetChanged();
                }
                // The "no devices" panel is shown or hidden from the list size after each find.
                if (endpoints.size() > 0) {
                    binding.noDevicesLayout.setVisibility(View.GONE);
                } else {
                    binding.noDevicesLayout.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onEndpointLost(@NonNull String endpointId) {
                logMessage("End point lost  " + endpointId);
                // Every entry whose id matches, ignoring case, is removed through the iterator, so
                // removing during the loop does not throw. The no-devices panel is not updated
                // here.
                if (endpoints != null && endpoints.size() > 0) {
                    Iterator<EndpointInfo> iterator = endpoints.iterator();
                    while (iterator.hasNext()) {
                        // Endpoint ids are matched against getEndpointId, the same field the add
                        // path compares and the connect calls pass.
                        if (iterator.next().getEndpointId().equalsIgnoreCase(endpointId)) {
                            iterator.remove();
                        }
                    }
                    adapter.setResults(endpoints);
                    adapter.notifyDataSetChanged();
                }

            }
        };

        // The strategy comes from BaseActivity, and Nearby only matches discoverers and
        // advertisers that use the same service id and a compatible strategy.
        DiscoveryOptions.Builder builder = new DiscoveryOptions.Builder();
        builder.setStrategy(BaseActivity.strategy);

        connectionClient
                .startDiscovery("com.lorvivel.nearbyshare", callback, builder.build())
                .addOnSuccessListener(new com.google.android.gms.tasks.OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        // The flag is set before the visibility line reads it, so a successful
                        // start always hides the scan-again button.
                        discovering = true;
                        logMessage("We have started discovery.");
                        binding.scanAgainLayout.setVisibility(discovering ? View.GONE : View.VISIBLE);

                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception exception) {
                        discovering = false;
                        logMessage("We failed to start discovery. " + exception.getMessage());
                        exception.printStackTrace();
                        // discovering was set to false just above, so the button shows.
                        if (discovering) {
                            binding.scanAgainLayout.setVisibility(View.GONE);
                        } else {
                            binding.scanAgainLayout.setVisibility(View.VISIBLE);
                        }

                    }
                });
    }


    /**
     * The flag is cleared even if the client call fails. onResume and the scan-again click rely on
     * it rather than on the client.
     */
    protected void stopDiscovery() {
        discovering = false;
        com.google.android.gms.nearby.Nearby.getConnectionsClient(this).stopDiscovery();
    }


    /**
     * Called by recycler view adapter when we chose an endpoint to connect with.
     */
    @Override
    public void onProgress(int viewId, final int endPointPos) {
        // endPointPos is a position in endpoints, the list the adapter displays. While any
        // endpoint is connected, only a toast appears and no new connection is offered.
        EndpointInfo endpointInfo = endpoints.get(endPointPos);
        if (ConnectionState.connectedEndpoints!=null && ConnectionState.connectedEndpoints.size()>0) {
            Toast.makeText(this, "Device is connected with " + ConnectionState.connectedDeviceName, Toast.LENGTH_SHORT).show();
        } else {
            acceptDialog = new ConfirmDialog(this);
            acceptDialog.setDialogTitle("Accept connection to " + endpointInfo.getEndpointName());
            acceptDialog.setDialogIcon(android.R.drawable.ic_dialog_alert);
            acceptDialog.setDialogMessage("Confirm the code matches on both devices: " + endpointInfo.getServiceId());


            acceptDialog.setPositiveButton("Accept", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The request goes out and this side accepts right away, so the remote side's
                    // acceptance completes the link. The waiting dialog stays until
                    // onConnectionResult or a request failure dismisses it.
                    requestConnection(endpointInfo.getEndpointId());
                    // accept the connection on this side
                    com.google.android.gms.nearby.Nearby.getConnectionsClient(DiscoveryActivity.this).acceptConnection(endpointInfo.getEndpointId(), payloadHandler);
                    showWaitingDialog(endpointInfo.getEndpointName());
                    dismissAcceptDialog();
                    // Set after the request is sent, so a later onConnectionInitiated for the same
                    // peer overwrites it with the name Nearby reports.
                    pendingEndpointName = endpointInfo.getEndpointName();
                    if (ConnectionState.connectedEndpoints != null && ConnectionState.connectedEndpoints.size() > 0) {
                        binding.connectedDeviceText.setVisibility(View.VISIBLE);
                        binding.connectedDeviceText.setText("Device Connected with " + ConnectionState.connectedDeviceName);
                    } else {
                        binding.connectedDeviceText.setVisibility(View.GONE);
                        binding.scanAnimation.playAnimation();
                    }

                }
            });

            acceptDialog.setNegativeButton("Reject", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reject sends rejectConnection for the picked endpoint and closes the dialog
                    // without requesting a connection.
                    com.google.android.gms.nearby.Nearby.getConnectionsClient(DiscoveryActivity.this).rejectConnection(endpointInfo.getEndpointId());
                    acceptDialog.dismiss();
                }
            });
            try {
                acceptDialog.show();
            } catch (WindowManager.BadTokenException ignored) {
            }
        }

    }
    @Override
    public void onBackPressed() {

        // Handles three cases: with a null list, stop discovery and close; with connected
        // endpoints, confirm and then disconnect all; with an empty list, stop discovery, reject
        // every listed endpoint, then close.
        if (ConnectionState.connectedEndpoints != null) {
            if (ConnectionState.connectedEndpoints.size() > 0) {
                final ConfirmDialog confirmDialog = new ConfirmDialog(this);
                confirmDialog.setDialogTitle(getResources().getString(R.string.disconnect_connection_title));
                confirmDialog.setDialogIcon(android.R.drawable.ic_dialog_alert);
                confirmDialog.setDialogMessage(getResources().getString(R.string.disconnect_connection));

                confirmDialog.setPositiveButton(getResources().getString(R.string.yes), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ConnectionState.connectedEndpoints != null && ConnectionState.connectedEndpoints.size() > 0) {
                            for (String endpointId : ConnectionState.connectedEndpoints) {
                                com.google.android.gms.nearby.Nearby.getConnectionsClient(DiscoveryActivity.this).disconnectFromEndpoint(endpointId);
                            }
                            ConnectionState.connectedEndpoints.clear();
                        }
                        // Discovery is stopped only if it is running, after the disconnects and
                        // before the activity finishes.
                        if (discovering) {
                            stopDiscovery();
                        }
                        confirmDialog.dismiss();
                        finish();

                    }
                });
                confirmDialog.setNegativeButton(getResources().getString(R.string.no), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirmDialog.dismiss();
                    }
                });
                try {
                    confirmDialog.show();
                } catch (WindowManager.BadTokenException ignored) {
                }

            } else {
                if (discovering) {
                    stopDiscovery();
                }
                try {
                    // Rejects each endpoint still shown in the list before leaving, so pending
                    // requests from them are not left open.
                    for (EndpointInfo endpointInfo : endpoints) {
                        com.google.android.gms.nearby.Nearby.getConnectionsClient(this).rejectConnection(endpointInfo.getEndpointId());
                    }
                } catch (IndexOutOfBoundsException exception) {
                    exception.printStackTrace();
                }
                finish();
            }
        } else {
            if (discovering) {
                stopDiscovery();
            }
            finish();

        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSenderSendEvent(boolean yes) {
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration lasts only while the activity is started; onStop unregisters it, matching
        // this call.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DiscoveryActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        instance = this;
        binding.backButton.setOnClickListener(this::onBackButtonClick);
        startScanAnimation();
        waitingDialog = new LoadingDialog(this);
        acceptDialog = new ConfirmDialog(this);
        // endpoints must exist before startDiscovery, because the found callback adds to it
        // without a null check when it is empty.
        endpoints = new ArrayList<>();
        this.payloadHandler = new FilePayloadHandler(this);
        startDiscovery();

        binding.scanAgainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // While discovery is running the scan restarts; otherwise it simply starts. Both
                // paths show the same toast.
                if (discovering) {
                    stopDiscovery();
                    startDiscovery();
                    Toast.makeText(DiscoveryActivity.this, "" + getResources().getString(R.string.start_scanning), Toast.LENGTH_SHORT).show();

                } else {
                    Toast.makeText(DiscoveryActivity.this, "" + getResources().getString(R.string.start_scanning), Toast.LENGTH_SHORT).show();
                    startDiscovery();
                }

                Log.e(TAG, "mIsDiscovering " + discovering);
            }
        });

        // A horizontal LinearLayoutManager lays the found devices out in a single row.
        binding.devicesRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));

        adapter = new WifiScanAdapter(this, endpoints, this);
        binding.devicesRecycler.setAdapter(adapter);

        binding.inviteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareHelper.shareApp(DiscoveryActivity.this, getResources().getString(R.string.invite_via));
            }
        });

        final LinearLayout adViewContainer =
                findViewById(R.id.ad_view_container);

        final AdView adView = new AdView(this);
        // The container is made visible only in onAdLoaded, so a failed load leaves it in its
        // layout state and just logs.
        adViewContainer.addView(adView);
        adView.setAdUnitId(getString(R.string.disco_banner));
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                Log.d("ASD", "Main Ad Failed load backfill--" + loadAdError.getMessage());
            }

            @Override
            public void onAdLoaded() {
                Log.d("ASD", "Main Ads backfill");
                adViewContainer.setVisibility(View.VISIBLE);
            }
        });

        ViewTreeObserver vto = adViewContainer.getViewTreeObserver();
        // Layout passes can fire many times; adLoaded limits loading to the first one.
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (!adLoaded) {
                    adLoaded = true;
                    loadBannerAd(adView);
                }

            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();

        // The connected label is refreshed on return from other screens. Its text is updated only
        // when the endpoint list is also non-empty; otherwise it keeps its earlier text.
        if (ConnectionState.connectedEndpoints != null && ConnectionState.connectedEndpoints.size() > 0) {
            binding.connectedDeviceText.setVisibility(View.VISIBLE);
            if (endpoints != null && endpoints.size() > 0) {
                binding.connectedDeviceText.setText("Device Connected with " + ConnectionState.connectedDeviceName);
            }
        } else {
            binding.connectedDeviceText.setVisibility(View.GONE);
            binding.scanAnimation.playAnimation();
        }
        // These visibility checks repeat those in the callbacks, so the panels match the current
        // state after a pause.
        if (endpoints.size() > 0) {
            binding.noDevicesLayout.setVisibility(View.GONE);
        } else {
            binding.noDevicesLayout.setVisibility(View.VISIBLE);
        }
        if (discovering) {
            binding.scanAgainLayout.setVisibility(View.GONE);
        } else {
            binding.scanAgainLayout.setVisibility(View.VISIBLE);
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The check keeps a newer DiscoveryActivity, already stored by its onCreate, from being
        // cleared by an older one's teardown.
        if (instance == this) instance = null;
    }

    /**
     * Every message is logged at error level under the class's simple name as the tag.
     */
    public void logMessage(String message) {
        Log.e(TAG, message);

    }
}

/*
 * Shows the screen that stays up while a connection to a nearby device is being set up, with the
 * local and remote device names and theme-matched arrow animations and background. The device
 * names come from the shared static fields BaseActivity.deviceModel and
 * ConnectionState.connectedDeviceName. The static instance lets DiscoveryActivity finish this
 * screen when a connection result arrives. Leaving the screen while endpoints are connected first
 * asks for confirmation, then disconnects every endpoint.
 */
package com.lorvivel.nearbyshare.sharingmodule.Activities;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.core.content.res.ResourcesCompat;

import com.lorvivel.nearbyshare.R;
import com.lorvivel.nearbyshare.binding.ConnectingActivityBinding;
import com.lorvivel.nearbyshare.filemodule.base.App;
import com.lorvivel.nearbyshare.sharingmodule.Utility.ConfirmDialog;
import com.lorvivel.nearbyshare.sharingmodule.Utility.ConnectionState;

public class ConnectingActivity extends BaseActivity  {
    /**
     * Assigned in onCreate; DiscoveryActivity.onConnectionResult calls finish on it whenever it is
     * non-null.
     */
    public static ConnectingActivity instance;
    ConnectingActivityBinding binding;

    private void onBackButtonClick(View v) {
        onBackPressed();
    }
    @Override
    public void onBackPressed() {
        // With no connected endpoints, or a null list, the screen closes at once without a dialog.
        if (ConnectionState.connectedEndpoints != null && ConnectionState.connectedEndpoints.size() > 0) {
            ConfirmDialog confirmDialog = new ConfirmDialog(this);
            confirmDialog.setDialogTitle(getResources().getString(R.string.disconnect_connection_title));
            confirmDialog.setDialogIcon(android.R.drawable.ic_dialog_alert);
            confirmDialog.setDialogMessage(getResources().getString(R.string.disconnect_connection));

            confirmDialog.setPositiveButton(getResources().getString(R.string.yes), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The list is checked again at click time because a disconnect callback
                    // elsewhere can clear it while the dialog is open; the list is cleared only
                    // after every endpoint has been sent a disconnect.
                    if (ConnectionState.connectedEndpoints != null && ConnectionState.connectedEndpoints.size() > 0) {
                        for (String endpointId : ConnectionState.connectedEndpoints) {
                            com.google.android.gms.nearby.Nearby.getConnectionsClient(ConnectingActivity.this).disconnectFromEndpoint(endpointId);
                        }
                        ConnectionState.connectedEndpoints.clear();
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
            // If the window token is no longer valid, for example while the activity is finishing,
            // no dialog is shown and the back press does nothing further.
            try {
                confirmDialog.show();
            } catch (WindowManager.BadTokenException ignored) {
            }
        } else {
            finish();

        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ConnectingActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        instance =this;

        // The arrows and the background are both chosen from App.isDarkMode, so they always come
        // from the same theme.
        if (App.isDarkMode()) {
            binding.arrowsEnd.setAnimation(R.raw.arrows_dark);
            binding.arrowsStart.setAnimation(R.raw.arrows_dark);
            binding.connectingLayout.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_connect_bg_dark, null));


        } else {
            binding.arrowsEnd.setAnimation(R.raw.arrows);
            binding.arrowsStart.setAnimation(R.raw.arrows);
            binding.connectingLayout.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_connect_bg, null));

        }
        binding.localDeviceName.setText(BaseActivity.deviceModel);
        binding.remoteDeviceName.setText(ConnectionState.connectedDeviceName);
        binding.backButton.setOnClickListener(this::onBackButtonClick);
    }
}

/*
 * Shared base for the sharing screens. It holds the Nearby strategy and the device model name used
 * as the advertised name, and shows a dialog when a connection status broadcast arrives. Each
 * activity registers its own receiver for ACTION_CONNECTION_STATUS_CHANGED in onCreate and
 * unregisters it in onDestroy, so every live subclass reacts to the same broadcast. The rejected,
 * error and disconnected statuses fill the shared confirmDialog, and either button sets
 * ConnectionState.statusDialogClosed, which makes onResume dismiss a dialog that is still showing.
 */
package com.lorvivel.nearbyshare.sharingmodule.Activities;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.lorvivel.nearbyshare.nearby.receiver.StatusReceiver;
import com.lorvivel.nearbyshare.sharingmodule.Utility.ConfirmDialog;
import com.lorvivel.nearbyshare.sharingmodule.Utility.ConnectionState;

import com.google.android.gms.nearby.connection.Strategy;

public class BaseActivity extends AppCompatActivity {


    /**
     * Point-to-point allows one connection per device. AdvertiserActivity advertises with it, and
     * the discovering side has to use a matching strategy.
     */
    public static final Strategy strategy = Strategy.P2P_POINT_TO_POINT;
    /**
     * Build.MODEL is used as the endpoint name that peers see in their list.
     */
    static public String deviceModel = Build.MODEL;

    /**
     * AdvertiserActivity declares a field with the same name, which hides this one there; the
     * status dialogs always use this base instance.
     */
    ConfirmDialog confirmDialog;
    StatusReceiver statusReceiver=null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        confirmDialog = new ConfirmDialog(BaseActivity.this);
        // The PAIR_CONNECTION_STATUS extra picks the dialog. Any other status, such as
        // STATUS_CONNECTED, shows nothing.
        statusReceiver=new StatusReceiver() {
            @Override
            public void onStateChanged(Intent intent) {
                Log.e(TAG,"======>>>onStateChanged " + intent.getStringExtra("PAIR_CONNECTION_STATUS"));
                String status = intent.getStringExtra("PAIR_CONNECTION_STATUS");

                // The comparison starts from the literal and ignores case, so a missing extra
                // (null) matches no branch.
                if ("STATUS_CONNECTION_REJECTED".equalsIgnoreCase(status)) {
                    confirmDialog.setDialogTitle("Alert");
                    confirmDialog.setDialogIcon(android.R.drawable.ic_dialog_alert);
                    confirmDialog.setDialogMessage("STATUS_CONNECTION_REJECTED");
                    confirmDialog.setPositiveButton("Ok", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            confirmDialog.dismiss();
                            // Both buttons set this flag and nothing here resets it, so after any
                            // status dialog is closed, every later onResume dismisses a showing
                            // dialog.
                            ConnectionState.statusDialogClosed=true;

                        }
                    });
                    confirmDialog.setNegativeButton("Cancel", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            confirmDialog.dismiss();
                            ConnectionState.statusDialogClosed=true;

                        }
                    });

                    try {
                        if (confirmDialog != null) {
                            // The isShowing check keeps a second broadcast from showing the same
                            // dialog twice.
                            if (!confirmDialog.isShowing()) {

                                confirmDialog.show();
                            }
                        }
                    } catch (WindowManager.BadTokenException e) {

                    }
                } else  if ("STATUS_ERROR".equalsIgnoreCase(status)) {
                    confirmDialog.setDialogTitle("Alert");
                    confirmDialog.setDialogIcon(android.R.drawable.ic_dialog_alert);
                    confirmDialog.setDialogMessage("STATUS_ERROR");
                    confirmDialog.setPositiveButton("Ok", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            ConnectionState.statusDialogClosed=true;
                            confirmDialog.dismiss();

                        }
                    });
                    confirmDialog.setNegativeButton("Cancel", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            ConnectionState.statusDialogClosed=true;
                            confirmDialog.dismiss();

                        }
                    });

                    try {
                        if (confirmDialog != null) {
                            if (!confirmDialog.isShowing()) {

                                confirmDialog.show();
                            }
                        }
                    } catch (WindowManager.BadTokenException e) {

                    }
                }else if ("STATUS_DISCONNECTED".equalsIgnoreCase(status)) {
                    confirmDialog.setDialogTitle("Alert");
                    confirmDialog.setDialogIcon(android.R.drawable.ic_dialog_alert);
                    confirmDialog.setDialogMessage("STATUS_DISCONNECTED");
                    confirmDialog.setPositiveButton("Ok", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            ConnectionState.statusDialogClosed=true;
                            confirmDialog.dismiss();

                        }
                    });
                    confirmDialog.setNegativeButton("Cancel", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            ConnectionState.statusDialogClosed=true;
                            confirmDialog.dismiss();

                        }
                    });

                    try {
                        if (confirmDialog != null) {
                            if (!confirmDialog.isShowing()) {

                                confirmDialog.show();
                            }
                        }
                    } catch (WindowManager.BadTokenException e) {

                    }
                }
            }
        };
        IntentFilter filter = new IntentFilter();

        filter.addAction("ACTION_CONNECTION_STATUS_CHANGED");

        // Each activity instance registers its own receiver, so with two sharing screens alive,
        // one broadcast shows a dialog on each.
        registerReceiver(statusReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        // The null check plus the reset keep a second onDestroy pass from unregistering twice.
        if (statusReceiver != null) {
            unregisterReceiver(statusReceiver);
            statusReceiver = null;
        }
        super.onDestroy();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // The return ends the method either way; the dismiss runs only when the flag is set.
        if(ConnectionState.statusDialogClosed){
            if (confirmDialog != null) {
                if (confirmDialog.isShowing()) {
                    confirmDialog.dismiss();
                }
            }
            return;
        }
    }
}

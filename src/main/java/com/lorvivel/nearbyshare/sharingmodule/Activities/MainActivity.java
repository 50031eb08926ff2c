/*
 * Runs the home screen, where every storage-gated action first checks storage access and then
 * either shows showPermissionDialog or carries on. Most buttons go through PermissionActivity via
 * shareLauncher, whose callback reads the returned TAB_TYPE and LAUNCH_ACTIVITY extras to pick the
 * next screen. An incoming ACTION_SEND or ACTION_SEND_MULTIPLE intent takes the same route, and
 * handleIncomingShare then offers device, built-in or web sharing for the URIs it gathers. With no
 * connected endpoint, device sharing sets the static sharePending and opens AdvertiserActivity,
 * and onResume sends the held URIs once ConnectionState.connectedEndpoints is no longer empty. The
 * screen also shows up to 10 recent received files through loadFiles, a banner ad, and drawer
 * settings for notifications and night mode.
 */
package com.lorvivel.nearbyshare.sharingmodule.Activities;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.view.GravityCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.lorvivel.nearbyshare.R;
import com.lorvivel.nearbyshare.binding.DialogPermissionNotifyBinding;
import com.lorvivel.nearbyshare.binding.MainBinding;
import com.lorvivel.nearbyshare.core.util.PreferenceHelper;
import com.lorvivel.nearbyshare.filemodule.activity.ContentSharingActivity;
import com.lorvivel.nearbyshare.filemodule.base.App;
import com.lorvivel.nearbyshare.filemodule.service.CommunicationService;
import com.lorvivel.nearbyshare.filemodule.service.WorkerService;
import com.lorvivel.nearbyshare.adapter.FileListAdapter;
import com.lorvivel.nearbyshare.model.FileModel;
import com.lorvivel.nearbyshare.transfer.PayloadSender;
import com.lorvivel.nearbyshare.sharingmodule.Utility.AppOpenManager;
import com.lorvivel.nearbyshare.sharingmodule.Utility.ConfirmDialog;
import com.lorvivel.nearbyshare.sharingmodule.Utility.ConnectionState;
import com.lorvivel.nearbyshare.sharingmodule.Utility.FileStorageHelper;
import com.lorvivel.nearbyshare.sharingmodule.Utility.LoadingDialog;
import com.lorvivel.nearbyshare.sharingmodule.Utility.PermissionFlags;
import com.lorvivel.nearbyshare.sharingmodule.Utility.ShareHelper;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.concurrent.Executors;

public class MainActivity extends BaseActivity {
    /**
     * Log tag for this class, used by the Log.e calls in the share paths and lifecycle methods.
     */
    private static String TAG = MainActivity.class.getSimpleName();
    /**
     * Assigned in onCreate after the click listeners are set up. It is only read inside click
     * handlers, so it is set before any tap can reach it.
     */
    FirebaseAnalytics analytics;
    /**
     * Registered in onCreate and launched only from the Allow button on Android R and later, to
     * open the all-files-access settings page. Its callback checks the grant again.
     */
    ActivityResultLauncher<Intent> permissionLauncher;
    MainBinding binding;
    /**
     * Intent action read in onCreate to decide whether the activity was opened as a share target.
     */
    String action;
    /**
     * Guards the banner load. The global-layout listener fires on every layout pass, but the ad is
     * requested only on the first one.
     */
    boolean adLoaded = false;
    /**
     * Static, so handleIncomingShare, onResume and shareFilesAndFinish all work on the same URIs,
     * even across activity instances. handleIncomingShare replaces the list for each incoming
     * share.
     */
    public static ArrayList<Uri> selectedUris = new ArrayList<>();
    /**
     * Computed again before each gated action, from all-files access on Android R and later or
     * from the runtime storage permission below that.
     */
    public boolean hasStoragePermission = false;
    /**
     * Shown before each PermissionActivity launch and hidden in every branch of the shareLauncher
     * callback.
     */
    LoadingDialog progressDialog;
    /**
     * Result launcher for PermissionActivity. Its callback routes on the extras that come back in
     * the result intent.
     */
    ActivityResultLauncher<Intent> shareLauncher;
    /**
     * A new adapter is created on every showFileList call, and loadFiles uses it to clear the
     * shown list.
     */
    FileListAdapter filesAdapter;
    /**
     * Backing list for the history adapter. showFileList replaces it, and loadFiles empties it
     * before each reload.
     */
    private ArrayList<FileModel> files;
    /**
     * Static flag set when device sharing starts before any endpoint is connected. onResume clears
     * it and then sends selectedUris.
     */
    public static boolean sharePending = false;


    /**
     * Wires the home buttons. Most handlers check storage access, show showPermissionDialog if it
     * is missing, and otherwise show progress and launch PermissionActivity with a TAB_TYPE and a
     * LAUNCH_ACTIVITY. Those two values decide the screen the shareLauncher callback opens. The
     * chosen share channel is recorded in PreferenceHelper under SHARED_TYPE.
     */
    private void setupClickListeners() {
        binding.mImgDrawer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                binding.drawer.openDrawer(GravityCompat.START);
            }
        });
        binding.mLlReceive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // On R and later, broad file access is granted on a settings page as all-files
                // access, not through the runtime storage permission. The check therefore depends
                // on the API level.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    hasStoragePermission = ShareHelper.isAllFilesAccessGranted(MainActivity.this);
                } else
                    hasStoragePermission = ShareHelper.isStoragePermissionGranted(MainActivity.this);
                if (!hasStoragePermission) {
                    showPermissionDialog();
                } else {
                    showProgress();
                    // If the result carries this value back, it matches none of the named branches
                    // in the shareLauncher callback, so the final else opens DiscoveryActivity.
                    Intent intent = new Intent(MainActivity.this, PermissionActivity.class).putExtra("TAB_TYPE", "TYPE_ALL").putExtra("LAUNCH_ACTIVITY", "LAUNCH_ACTIVITY_SEARCHING_SENDER");
                    shareLauncher.launch(intent);
                    // The launch is asynchronous, so these preferences are already written when
                    // the result arrives. Receive stores RECONNECT_TYPE false and Send stores
                    // true.
                    PreferenceHelper.getInstance(MainActivity.this).putString("SHARED_TYPE", "SHARED_WITH_DEVICE");
                    PreferenceHelper.getInstance(MainActivity.this).putBoolean("RECONNECT_TYPE", false);

                }
            }
        });
        binding.mLlSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    hasStoragePermission = ShareHelper.isAllFilesAccessGranted(MainActivity.this);
                } else
                    hasStoragePermission = ShareHelper.isStoragePermissionGranted(MainActivity.this);
                if (!hasStoragePermission) {
                    showPermissionDialog();
                } else {
                    showProgress();
                    // In the callback, this value opens AdvertiserActivity when no endpoint is
                    // connected and ContentSharingActivity otherwise.
                    Intent intent = new Intent(MainActivity.this, PermissionActivity.class).putExtra("TAB_TYPE", "TYPE_ALL").putExtra("LAUNCH_ACTIVITY", "LAUNCH_ACTIVITY_SEARCHING_RECEIVER");
                    shareLauncher.launch(intent);
                    PreferenceHelper.getInstance(MainActivity.this).putString("SHARED_TYPE", "SHARED_WITH_DEVICE");
                    PreferenceHelper.getInstance(MainActivity.this).putBoolean("RECONNECT_TYPE", true);

                }
            }
        });
        binding.inviteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                binding.inviteLayout.setEnabled(true);
                // The layout stays disabled for 1000 ms, so taps in that second are ignored while
                // the share chooser opens. The posted runnable enables it again.
                binding.inviteLayout.setEnabled(false);
                ShareHelper.shareApp(MainActivity.this, getResources().getString(R.string.invite_via));
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        binding.inviteLayout.setEnabled(true);
                    }
                }, 1000);
            }
        });
        binding.mTvSeeAllFileTypes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    hasStoragePermission = ShareHelper.isAllFilesAccessGranted(MainActivity.this);
                } else
                    hasStoragePermission = ShareHelper.isStoragePermissionGranted(MainActivity.this);
                if (!hasStoragePermission) {
                    showPermissionDialog();
                } else {
                    showProgress();
                    // TYPE_ALL matches no tab branch in the callback's PICK case, so it falls to
                    // the default and opens ContentSharingActivity with TYPE_FILE.
                    Intent intent = new Intent(MainActivity.this, PermissionActivity.class).putExtra("TAB_TYPE", "TYPE_ALL").putExtra("LAUNCH_ACTIVITY", "LAUNCH_ACTIVITY_PICK");
                    shareLauncher.launch(intent);
                    PreferenceHelper.getInstance(MainActivity.this).putString("SHARED_TYPE", "SHARED_WITH_DEVICE");
                }
            }
        });
        binding.mLlPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    hasStoragePermission = ShareHelper.isAllFilesAccessGranted(MainActivity.this);
                } else
                    hasStoragePermission = ShareHelper.isStoragePermissionGranted(MainActivity.this);
                if (!hasStoragePermission) {
                    showPermissionDialog();
                } else {
                    showProgress();
                    // Photos, music, video and internal storage use the same PICK route and differ
                    // only in the TAB_TYPE passed through to ContentSharingActivity.
                    Intent intent = new Intent(MainActivity.this, PermissionActivity.class).putExtra("TAB_TYPE", "TYPE_IMAGE").putExtra("LAUNCH_ACTIVITY", "LAUNCH_ACTIVITY_PICK");
                    shareLauncher.launch(intent);
                    PreferenceHelper.getInstance(MainActivity.this).putString("SHARED_TYPE", "SHARED_WITH_DEVICE");
                }
            }
        });
        binding.mLlMusic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    hasStoragePermission = ShareHelper.isAllFilesAccessGranted(MainActivity.this);
                } else
                    hasStoragePermission = ShareHelper.isStoragePermissionGranted(MainActivity.this);
                if (!hasStoragePermission) {
                    showPermissionDialog();
                } else {
                    showProgress();
                    Intent intent = new Intent(MainActivity.this, PermissionActivity.class).putExtra("TAB_TYPE", "TYPE_MUSIC").putExtra("LAUNCH_ACTIVITY", "LAUNCH_ACTIVITY_PICK");
                    shareLauncher.launch(intent);
                    PreferenceHelper.getInstance(MainActivity.this).putString("SHARED_TYPE", "SHARED_WITH_DEVICE");
                }
            }
        });
        binding.mLlVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    hasStoragePermission = ShareHelper.isAllFilesAccessGranted(MainActivity.this);
                } else
                    hasStoragePermission = ShareHelper.isStoragePermissionGranted(MainActivity.this);
                if (!hasStoragePermission) {
                    showPermissionDialog();
                } else {
                    showProgress();
                    Intent intent = new Intent(MainActivity.this, PermissionActivity.class).putExtra("TAB_TYPE", "TYPE_VIDEO").putExtra("LAUNCH_ACTIVITY", "LAUNCH_ACTIVITY_PICK");
                    shareLauncher.launch(intent);
                    PreferenceHelper.getInstance(MainActivity.this).putString("SHARED_TYPE", "SHARED_WITH_DEVICE");
                }
            }
        });
        binding.mLlInternalStorage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    hasStoragePermission = ShareHelper.isAllFilesAccessGranted(MainActivity.this);
                } else
                    hasStoragePermission = ShareHelper.isStoragePermissionGranted(MainActivity.this);
                if (!hasStoragePermission) {
                    showPermissionDialog();
                } else {
                    showProgress();
                    Intent intent = new Intent(MainActivity.this, PermissionActivity.class).putExtra("TAB_TYPE", "TYPE_FILE").putExtra("LAUNCH_ACTIVITY", "LAUNCH_ACTIVITY_PICK");
                    shareLauncher.launch(intent);
                    PreferenceHelper.getInstance(MainActivity.this).putString("SHARED_TYPE", "SHARED_WITH_DEVICE");
                }
            }
        });

        binding.mLlWebShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    hasStoragePermission = ShareHelper.isAllFilesAccessGranted(MainActivity.this);
                } else
                    hasStoragePermission = ShareHelper.isStoragePermissionGranted(MainActivity.this);
                if (!hasStoragePermission) {
                    showPermissionDialog();
                } else {
                    // Web share skips PermissionActivity and the progress dialog and opens the
                    // file picker at once. Only SHARED_TYPE marks the different channel.
                    startActivity(new Intent(MainActivity.this, ContentSharingActivity.class).putExtra("TAB_TYPE", "TYPE_FILE"));
                    PreferenceHelper.getInstance(MainActivity.this).putString("SHARED_TYPE", "SHARED_WITH_WEB_SHARE");

                }
            }
        });
        binding.mTvSeeAllHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    hasStoragePermission = ShareHelper.isAllFilesAccessGranted(MainActivity.this);
                } else
                    hasStoragePermission = ShareHelper.isStoragePermissionGranted(MainActivity.this);
                if (!hasStoragePermission) {
                    showPermissionDialog();
                } else {
                    // History needs only the storage check and opens TransferedActivity directly.
                    startActivity(new Intent(MainActivity.this, TransferedActivity.class));
                }
            }
        });
        binding.mLlBuildInStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Needs no storage check. It opens a receive screen in the com.google.android.gms
                // package, and any exception from startActivity moves on to the fallback below.
                try {
                    Intent intent = new Intent("com.google.android.gms.RECEIVE_NEARBY");
                    intent.setComponent(new ComponentName("com.google.android.gms", "com.google.android.gms.nearby.sharing.ShareSheetActivity"));
                    intent.setComponent(new ComponentName("com.google.android.gms", "com.google.android.gms.nearby.sharing.ReceiveSurfaceActivity"));
                    intent.setType("*/*");
                    startActivity(intent);
                    // Passing 0 for both animations turns off the transition into the external
                    // screen.
                    overridePendingTransition(0, 0);
                } catch (Exception er) {
                    Log.d("ASD", " Error found on er-----" + er.getMessage());
                    er.printStackTrace();
                    // The fallback sends a SEND intent limited to the same package. If that also
                    // throws, the user gets the not-supported toast.
                    try {
                        Intent sendIntent = new Intent().addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION).setAction("android.intent.action.SEND");
                        sendIntent.setPackage("com.google.android.gms");
                        sendIntent.setType("*/*").putExtra(Intent.EXTRA_STREAM, "");
                        startActivity(sendIntent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        android.widget.Toast.makeText(MainActivity.this, getString(R.string.donotsupport), android.widget.Toast.LENGTH_LONG).show();
                    }
                }
                // Logged after the try blocks, so the event is recorded whether or not a screen
                // opened.
                Bundle bundle = new Bundle();
                bundle.putString("Button", "Start");
                analytics.logEvent("ContentShare", bundle);

            }
        });
        binding.mLlBuildInSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    hasStoragePermission = ShareHelper.isAllFilesAccessGranted(MainActivity.this);
                } else
                    hasStoragePermission = ShareHelper.isStoragePermissionGranted(MainActivity.this);
                if (!hasStoragePermission) {
                    showPermissionDialog();
                } else {
                    startActivity(new Intent(MainActivity.this, ContentSharingActivity.class).putExtra("TAB_TYPE", "TYPE_FILE"));
                    PreferenceHelper.getInstance(MainActivity.this).putString("SHARED_TYPE", "SHARED_WITH_NEAR_BY_SHARE");
                }
                // Logged outside the permission branch, so the tap is counted even when only the
                // permission dialog appears.
                Bundle bundle = new Bundle();
                bundle.putString("Button", "Send");
                analytics.logEvent("ContentShare", bundle);
            }
        });
    }

    /**
     * Takes its size from getAdSize, which needs the window width. onCreate calls it from the
     * first layout pass.
     */
    private void loadBannerAd(AdView mAdView) {

        mAdView.setAdSize(getAdSize());
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

    }

    /**
     * Bottom sheet shown on back when no endpoint is connected. Its banner container is made
     * visible only in onAdLoaded, so a failed load leaves the container's visibility unchanged.
     * Exit finishes the activity, and Rate calls ShareHelper.rateApp without closing the sheet.
     */
    private void showExitDialog() {


        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this);
        bottomSheetDialog.setContentView(R.layout.exit_dialog);

        LinearLayout linearLayout = bottomSheetDialog.findViewById(R.id.ad_view_container);
        // A new AdView is created and added on every call, so each exit sheet makes its own ad
        // request.
        BaseAdView adViewmain = new AdView(this);
        linearLayout.addView(adViewmain);
        adViewmain.setAdSize(AdSize.BANNER);
        adViewmain.setAdUnitId(getString(R.string.exit_banner));
        adViewmain.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                Log.d("ASD", "Main Ad Failed load backfill--" + loadAdError.getMessage());


            }

            @Override
            public void onAdLoaded() {

                Log.d("ASD", "Main Ads backfill");
                linearLayout.setVisibility(View.VISIBLE);
            }

        });
        AdRequest adRequest = new AdRequest.Builder().build();


        adViewmain.loadAd(adRequest);


        TextView exit = bottomSheetDialog.findViewById(R.id.exit);
        TextView rate = bottomSheetDialog.findViewById(R.id.rateapp);
        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity.this.finish();
            }
        });
        rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShareHelper.rateApp(MainActivity.this);
            }
        });

        bottomSheetDialog.show();
    }

    /**
     * Shows the shared progressDialog field. The shareLauncher callback is the matching place that
     * hides it.
     */
    private void showProgress() {
        progressDialog.show();
    }

    /**
     * The isShowing guard makes hideProgress safe to call even when no progress was shown.
     */
    private void hideProgress() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Turns the display width from pixels into density-independent units for the adaptive banner.
     * For example, 1080 px at density 2.75 gives 392.7, which the int cast truncates to 392.
     */
    private AdSize getAdSize() {
        // Determine the screen width to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Must run during onCreate, before the launch at the share-intent branch, because the launcher
     * has to be registered first. On RESULT_OK with data it dispatches on LAUNCH_ACTIVITY. On any
     * other result code it hides progress and shows a toast. With RESULT_OK and no data, no branch
     * runs.
     */
    private void setupShareLauncher() {
        shareLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        if (result.getResultCode() == Activity.RESULT_OK) {
                            if (result.getData() != null) {
                                String tab = result.getData().getStringExtra("TAB_TYPE");
                                String launchActivity = result.getData().getStringExtra("LAUNCH_ACTIVITY");
                                // Comparing from the literal side means a missing extra gives
                                // null, matches nothing, and reaches the final else instead of
                                // throwing.
                                if ("LAUNCH_ACTIVITY_PICK".equalsIgnoreCase(launchActivity)) {
                                    if ("TYPE_FILE".equalsIgnoreCase(tab)) {
                                        hideProgress();
                                        startActivity(new Intent(MainActivity.this, ContentSharingActivity.class).putExtra("TAB_TYPE", "TYPE_FILE"));
                                    } else if ("TYPE_IMAGE".equalsIgnoreCase(tab)) {
                                        hideProgress();
                                        startActivity(new Intent(MainActivity.this, ContentSharingActivity.class).putExtra("TAB_TYPE", "TYPE_IMAGE"));
                                    } else if ("TYPE_VIDEO".equalsIgnoreCase(tab)) {
                                        hideProgress();
                                        startActivity(new Intent(MainActivity.this, ContentSharingActivity.class).putExtra("TAB_TYPE", "TYPE_VIDEO"));
                                    } else if ("TYPE_MUSIC".equalsIgnoreCase(tab)) {
                                        hideProgress();
                                        startActivity(new Intent(MainActivity.this, ContentSharingActivity.class).putExtra("TAB_TYPE", "TYPE_MUSIC"));
                                    } else {
                                        hideProgress();
                                        startActivity(new Intent(MainActivity.this, ContentSharingActivity.class).putExtra("TAB_TYPE", "TYPE_FILE"));
                                    }
                                } else if ("LAUNCH_ACTIVITY_INTENT_PICK".equalsIgnoreCase(launchActivity)) {
                                    hideProgress();
                                    handleIncomingShare();
                                } else if ("LAUNCH_ACTIVITY_SEARCHING_RECEIVER".equalsIgnoreCase(launchActivity)) {
                                    hideProgress();
                                    if (ConnectionState.connectedEndpoints.size() == 0)
                                        startActivity(new Intent(MainActivity.this, AdvertiserActivity.class));
                                    else
                                        startActivity(new Intent(MainActivity.this, ContentSharingActivity.class).putExtra("TAB_TYPE", "TYPE_FILE"));
                                } else {
                                    hideProgress();
                                    startActivity(new Intent(MainActivity.this, DiscoveryActivity.class));
                                }
                            }
                        } else {
                            hideProgress();
                            Toast.makeText(MainActivity.this, "We need to grant required permissions.", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Reads getIntent again and acts only on ACTION_SEND or ACTION_SEND_MULTIPLE. It fills
     * selectedUris from EXTRA_STREAM, as a list for multiple and a single Uri otherwise, with null
     * extras skipped. An empty result gives a toast and finishes the activity. Otherwise a
     * non-cancelable dialog offers device, built-in and web sharing, or Cancel, which finishes.
     */
    private void handleIncomingShare() {
        String action = null;
        if (getIntent() != null)
            action = getIntent().getAction();
        if (Intent.ACTION_SEND.equals(action) || Intent.ACTION_SEND_MULTIPLE.equals(action)) {
            // The list is replaced, not appended to, so URIs from an earlier share do not carry
            // over into this one.
            selectedUris = new ArrayList<>();
            if (Intent.ACTION_SEND_MULTIPLE.equals(action)) {
                ArrayList<Uri> uris = getIntent().getParcelableArrayListExtra(Intent.EXTRA_STREAM);
                if (uris != null) selectedUris.addAll(uris);
            } else {
                Uri uri = getIntent().getParcelableExtra(Intent.EXTRA_STREAM);
                if (uri != null) selectedUris.add(uri);
            }
            if (selectedUris.size() == 0) {
                Toast.makeText(this, R.string.text_listEmpty, Toast.LENGTH_SHORT).show();
                finish();
            } else {
                Dialog dialog = new Dialog(this);
                dialog.setContentView(R.layout.dialog_share_options);
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                // Not cancelable, so the dialog closes only through one of its four buttons, and
                // each of them dismisses it.
                dialog.setCancelable(false);
                TextView alertTitle = dialog.findViewById(R.id.mAlertTitle);
                RelativeLayout llDeviceShare = dialog.findViewById(R.id.mLlDeviceShare);
                RelativeLayout llBuildInShare = dialog.findViewById(R.id.mLlBuildInShare);
                RelativeLayout llWebShare = dialog.findViewById(R.id.mLlWebShare);
                TextView alertCancel = dialog.findViewById(R.id.mAlertCancel);
                ImageView imgDs = dialog.findViewById(R.id.mImgDS);
                imgDs.setImageDrawable(ResourcesCompat.getDrawable(App.isDarkMode() ? getResources() : getResources(), App.isDarkMode() ? R.drawable.img_send_dark : R.drawable.img_send, null));
                // Three URIs give "3 Items selected", and one gives "1 Item selected".
                alertTitle.setText(selectedUris.size() > 1 ? selectedUris.size() + " Items selected" : selectedUris.size() + " Item selected");

                llDeviceShare.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PreferenceHelper.getInstance(MainActivity.this).putString("SHARED_TYPE", "SHARED_WITH_DEVICE");
                        try {
                            Log.e("ConnectedEndPointId", "" + ConnectionState.connectedEndpoints.size());
                            // With no connection, sharePending is set and AdvertiserActivity
                            // receives the URIs as HOLD_URI. onResume later sends selectedUris
                            // once an endpoint shows up.
                            if (ConnectionState.connectedEndpoints.size() == 0) {
                                // No connection yet: the files are sent from onResume once one exists
                                sharePending = true;
                                startActivity(new Intent(MainActivity.this, AdvertiserActivity.class).putExtra("HOLD_URI", selectedUris));
                            } else {
                                // With a connection, each URI goes to PayloadSender in order. Any
                                // running FileSharingActivity is then finished so a new one
                                // starts, and this activity finishes.
                                new AsyncTask<Void, Void, Void>() {
                                    @Override
                                    protected void onPreExecute() {
                                        super.onPreExecute();
                                    }

                                    @Override
                                    protected Void doInBackground(Void... voids) {
                                        for (Uri u : selectedUris) {
                                            PayloadSender.sendPayload(MainActivity.this, u);
                                        }
                                        if (FileSharingActivity.instance != null)
                                            FileSharingActivity.instance.finish();
                                        startActivity(new Intent(MainActivity.this, FileSharingActivity.class));
                                        MainActivity.this.finish();
                                        return null;
                                    }

                                    @Override
                                    protected void onPostExecute(Void aVoid) {
                                        super.onPostExecute(aVoid);
                                    }
                                }.execute();
                            }
                        } catch (Throwable ex) {
                            ex.printStackTrace();
                            Log.e(TAG, ex.toString());
                            Toast.makeText(MainActivity.this, R.string.mesg_somethingWentWrong, Toast.LENGTH_SHORT).show();
                        }
                        dialog.dismiss();
                    }
                });
                llBuildInShare.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PreferenceHelper.getInstance(MainActivity.this).putString("SHARED_TYPE", "SHARED_WITH_NEAR_BY_SHARE");
                        if (selectedUris.size() > 0) {
                            // The intent is limited to the com.google.android.gms package.
                            // FLAG_GRANT_READ_URI_PERMISSION lets the receiving app open the
                            // content URIs.
                            Intent intent = new Intent().setPackage("com.google.android.gms")
                                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                                    .setAction(selectedUris.size() > 1
                                            ? Intent.ACTION_SEND_MULTIPLE
                                            : Intent.ACTION_SEND);
                            // More than one URI is sent as ACTION_SEND_MULTIPLE with a parcelable
                            // list. Exactly one is sent as ACTION_SEND with a single EXTRA_STREAM,
                            // matching the action chosen above.
                            if (selectedUris.size() > 1) {
                                intent
                                        .setType("*/*")
                                        .putParcelableArrayListExtra(Intent.EXTRA_STREAM, selectedUris);


                            } else if (selectedUris.size() == 1) {
                                intent.setType("*/*")
                                        .putExtra(Intent.EXTRA_STREAM, selectedUris.get(0));


                            }


                            try {
                                startActivity(intent);
                            } catch (Throwable ex) {
                                ex.printStackTrace();
                                Log.e(TAG, ex.toString());
                                Toast.makeText(MainActivity.this, R.string.mesg_somethingWentWrong, Toast.LENGTH_SHORT).show();
                            }

                        }
                        dialog.dismiss();
                    }
                });
                llWebShare.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PreferenceHelper.getInstance(MainActivity.this).putString("SHARED_TYPE", "SHARED_WITH_WEB_SHARE");
                        if (selectedUris.size() > 0) {

                            // Uses the app's own custom actions, which a component declaring them
                            // in this package must handle.
                            Intent intent = new Intent()
                                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                                    .setAction(selectedUris.size() > 1
                                            ? "com.lorvivel.nearbyshare_SEND_MULTIPLE"
                                            : "com.lorvivel.nearbyshare_SEND");
                            // The extraFileNames key carries a CharSequence list for several files
                            // and a single name for one file, so a receiver has to read it by the
                            // type that matches the action.
                            if (selectedUris.size() > 1) {
                                // URIs and names are added in the same loop, so index i of
                                // fileNames names index i of files.
                                ArrayList<Uri> files = new ArrayList<>();
                                ArrayList<CharSequence> fileNames = new ArrayList<>();
                                for (Uri u : selectedUris) {
                                    files.add(u);
                                    fileNames.add(FileStorageHelper.getFileName(MainActivity.this, u));
                                }
                                intent.setType("*/*")
                                        .putParcelableArrayListExtra(Intent.EXTRA_STREAM, files)
                                        .putCharSequenceArrayListExtra("extraFileNames", fileNames);
                            } else if (selectedUris.size() == 1) {
                                intent.setType("*/*")
                                        .putExtra(Intent.EXTRA_STREAM, selectedUris.get(0))
                                        .putExtra("extraFileNames", FileStorageHelper.getFileName(MainActivity.this, selectedUris.get(0)));
                            }
                            try {
                                startActivity(intent);
                            } catch (Throwable ex) {
                                ex.printStackTrace();
                                Toast.makeText(MainActivity.this, R.string.mesg_somethingWentWrong, Toast.LENGTH_SHORT).show();
                            }
                        }
                        dialog.dismiss();
                    }
                });
                // Cancel finishes the activity as well, so a share-target launch closes without
                // sharing.
                alertCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        finish();
                    }
                });
                dialog.show();
            }

        }
    }

    /**
     * Chooses the dark or light drawable for each icon from App.isDarkMode() and wires the drawer
     * items. Each item waits 300 ms, then closes the drawer and acts. The switch listeners are
     * attached before the switches are given their saved states, so an initial state of on calls
     * those listeners once.
     */
    public void setupNavigationDrawer() {
        binding.mImgReceive.setImageDrawable(ResourcesCompat.getDrawable(App.isDarkMode() ? getResources() : getResources(), App.isDarkMode() ? R.drawable.img_receive_dark : R.drawable.img_receive, null));
        binding.mImgSend.setImageDrawable(ResourcesCompat.getDrawable(App.isDarkMode() ? getResources() : getResources(), App.isDarkMode() ? R.drawable.img_send_dark : R.drawable.img_send, null));
        binding.navDrawer.mImgHelp.setImageDrawable(ResourcesCompat.getDrawable(App.isDarkMode() ? getResources() : getResources(), App.isDarkMode() ? R.drawable.img_help_dark : R.drawable.img_help, null));

        binding.navDrawer.mImgPolicy.setImageDrawable(ResourcesCompat.getDrawable(App.isDarkMode() ? getResources() : getResources(), App.isDarkMode() ? R.drawable.img_privacy_policy_dark : R.drawable.img_privacy_policy, null));

        binding.navDrawer.mImgRateUs.setImageDrawable(ResourcesCompat.getDrawable(App.isDarkMode() ? getResources() : getResources(), App.isDarkMode() ? R.drawable.img_rate_us_dark : R.drawable.img_rate_us, null));

        binding.navDrawer.mImgShare.setImageDrawable(ResourcesCompat.getDrawable(App.isDarkMode() ? getResources() : getResources(), App.isDarkMode() ? R.drawable.img_share_dark : R.drawable.img_share, null));
        binding.navDrawer.mImgNotif.setImageDrawable(ResourcesCompat.getDrawable(App.isDarkMode() ? getResources() : getResources(), App.isDarkMode() ? R.drawable.img_notification_dark : R.drawable.img_notification, null));
        binding.navDrawer.mImgNightMode.setImageDrawable(ResourcesCompat.getDrawable(App.isDarkMode() ? getResources() : getResources(), App.isDarkMode() ? R.drawable.img_dark_mode_dark : R.drawable.img_dark_mode_light, null));
        binding.navDrawer.mImgStorage.setImageDrawable(ResourcesCompat.getDrawable(App.isDarkMode() ? getResources() : getResources(), App.isDarkMode() ? R.drawable.img_storage_location_dark : R.drawable.img_storage_location, null));

        // Shows BaseActivity.deviceModel as the device name at the top of the drawer.
        binding.navDrawer.mTvDeviceName.setText(BaseActivity.deviceModel);

        binding.navDrawer.mLlHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The 300 ms delay lets the tap register before the drawer closes and the next
                // screen opens.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        binding.drawer.closeDrawer(GravityCompat.START);
                        startActivity(new Intent(MainActivity.this, HelpActivity.class));
                    }
                }, 300);

            }
        });
        binding.navDrawer.mLlPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        binding.drawer.closeDrawer(GravityCompat.START);
                        // Opens the privacy page in a browser. If no activity can handle
                        // ACTION_VIEW, the user gets a toast and the in-app PolicyActivity opens
                        // instead.
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://policy.example/privacy/home"));
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(MainActivity.this, "Couldn't find Browser on this device", Toast.LENGTH_SHORT).show();
                            startActivity(new Intent(MainActivity.this, PolicyActivity.class));
                        }
                    }
                }, 300);
            }
        });
        binding.navDrawer.mLlRateUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        binding.drawer.closeDrawer(GravityCompat.START);
                        ShareHelper.rateApp(MainActivity.this);
                    }
                }, 300);
            }
        });
        binding.navDrawer.mLlShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        binding.drawer.closeDrawer(GravityCompat.START);
                        ShareHelper.shareApp(MainActivity.this, "Share via");
                    }
                }, 300);

            }
        });
        binding.navDrawer.switchNotification.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                PreferenceHelper.getInstance(MainActivity.this).putBoolean(ConnectionState.NOTIFICATION_KEY, isChecked ? true : false);
            }
        });
        binding.navDrawer.switchDarkMode.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // setDefaultNightMode applies to the whole app, and AppCompat recreates started
                // activities in the new mode. App.setDarkMode keeps the app's own flag the same as
                // the switch.
                if (isChecked) {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                } else {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                }
                App.setDarkMode((isChecked));
            }
        });
        // Setting the saved state here calls the listeners above. A saved true is written back
        // unchanged, and dark mode asks for MODE_NIGHT_YES again.
        binding.navDrawer.switchNotification.setChecked(PreferenceHelper.getInstance(this).getBoolean(ConnectionState.NOTIFICATION_KEY));
        binding.navDrawer.switchDarkMode.setChecked(App.isDarkMode());
        // Fixed label text, not read from FileStorageHelper.
        binding.navDrawer.mTvStorageLocation.setText("storage/emulated/0/Downloads/");

    }

    /**
     * Builds a new permission dialog on each call. On R and later it shows the guide view and
     * all-files-access texts, from M up to before R the runtime-permission texts, and below M
     * empty title and message. Allow sends R and later to the settings page through
     * permissionLauncher, and M up to before R to requestStoragePermissions. Don't allow checks
     * again and reopens this dialog while access is still missing.
     */
    public void showPermissionDialog() {

        DialogPermissionNotifyBinding dialogBinding = DialogPermissionNotifyBinding.inflate(getLayoutInflater());
        Dialog dialog = new Dialog(this);
        dialog.setContentView(dialogBinding.getRoot());
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCancelable(true);
        String dialogtitle = "", subTitle = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            dialogBinding.llGuideView.setVisibility(View.VISIBLE);
            dialogtitle = getResources().getString(R.string.above_10_permission_title);
            subTitle = getResources().getString(R.string.above_10_permission_subtitle);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            dialogBinding.llGuideView.setVisibility(View.GONE);
            dialogtitle = getResources().getString(R.string.below_10_permission_title);
            subTitle = getResources().getString(R.string.below_10_permission_subtitle);
        }
        // The version name is only shown in the dialog. If the lookup fails, the stack trace is
        // printed and the version text is left as it was.
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String version = pInfo.versionName;
            dialogBinding.mTvVersion.setText(version);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        dialogBinding.dialogTitle.setText(dialogtitle);
        dialogBinding.dialogMsg.setText(subTitle);
        dialogBinding.btnOk.setText("Allow");
        dialogBinding.btnCancel.setText("Don't allow");
        dialogBinding.btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    // Marks that the settings page was opened. The permissionLauncher callback
                    // clears the mark only after access is granted.
                    PermissionFlags.manageStorageRequested = true;
                    permissionLauncher.launch(new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, Uri.parse("package:" + getPackageName())));
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // Below M the Allow button only dismisses the dialog, because neither branch
                    // runs.
                    requestStoragePermissions();
                }
                dialog.dismiss();
            }
        });
        dialogBinding.btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        hasStoragePermission = ShareHelper.isAllFilesAccessGranted(MainActivity.this);
                    } else
                        hasStoragePermission = ShareHelper.isStoragePermissionGranted(MainActivity.this);
                    // If access is still missing, a new dialog opens before this one is dismissed,
                    // so it keeps coming back. If access was granted in the meantime, the file
                    // list is loaded.
                    if (!hasStoragePermission) {
                        showPermissionDialog();
                    } else {
                        loadFiles();
                    }
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Touches outside do not close the dialog, but the back key still can, since
        // setCancelable(true) was set above.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }


    /**
     * Back first closes an open drawer. With endpoints connected, it asks for confirmation, and
     * Yes disconnects every endpoint through the Nearby Connections client, clears the set, stops
     * both services and finishes. With an empty set it stops both services and shows the exit
     * sheet. With a null set it shows the exit sheet without stopping services.
     */
    @Override
    public void onBackPressed() {
        if (binding.drawer.isDrawerOpen(GravityCompat.START))
            binding.drawer.closeDrawer(GravityCompat.START);
        else {
            if (ConnectionState.connectedEndpoints != null) {
                if (ConnectionState.connectedEndpoints.size() > 0) {
                    ConfirmDialog confirmDialog = new ConfirmDialog(this);
                    confirmDialog.setDialogTitle(this.getResources().getString(R.string.disconnect_connection_title));
                    confirmDialog.setDialogIcon(android.R.drawable.ic_dialog_alert);
                    confirmDialog.setDialogMessage(this.getResources().getString(R.string.disconnect_connection));
                    confirmDialog.setPositiveButton(this.getResources().getString(R.string.yes), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (ConnectionState.connectedEndpoints != null && ConnectionState.connectedEndpoints.size() > 0) {

                                for (String endpointId : ConnectionState.connectedEndpoints)
                                    com.google.android.gms.nearby.Nearby.getConnectionsClient(MainActivity.this).disconnectFromEndpoint(endpointId);
                                // The set is cleared after the loop, so other screens reading
                                // ConnectionState see no connection.
                                ConnectionState.connectedEndpoints.clear();
                            }
                            confirmDialog.dismiss();
                            stopService(new Intent(MainActivity.this, CommunicationService.class));
                            stopService(new Intent(MainActivity.this, WorkerService.class));
                            finish();
                        }

                    });
                    confirmDialog.setNegativeButton(this.getResources().getString(R.string.no), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            confirmDialog.dismiss();
                        }
                    });
                    // If the activity window is no longer valid when the dialog is shown,
                    // BadTokenException is caught and no dialog appears.
                    try {
                        confirmDialog.show();
                    } catch (WindowManager.BadTokenException e) {

                    }
                } else {
                    stopService(new Intent(MainActivity.this, CommunicationService.class));
                    stopService(new Intent(MainActivity.this, WorkerService.class));
                    showExitDialog();
                }
            } else {
                showExitDialog();
            }
        }
    }

    /**
     * The setup order matters here. progressDialog exists before the listeners that show it, and
     * shareLauncher is registered before the share-intent launch below. A share intent goes
     * through PermissionActivity with LAUNCH_ACTIVITY_INTENT_PICK, and an existing connection
     * opens a new FileSharingActivity in its place.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = MainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        progressDialog = new LoadingDialog(this);
        setupNavigationDrawer();
        setupClickListeners();
        setupShareLauncher();
        analytics = FirebaseAnalytics.getInstance(this);
        binding.historyList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        binding.historyList.setItemAnimator(new DefaultItemAnimator());
        files = new ArrayList<>();

        // The action is captured here, and handleIncomingShare reads getIntent again after
        // PermissionActivity returns.
        action = null;
        if (getIntent() != null)
            action = getIntent().getAction();
        if (Intent.ACTION_SEND.equals(action) || Intent.ACTION_SEND_MULTIPLE.equals(action)) {
            Intent intent = new Intent(this, PermissionActivity.class).putExtra("TAB_TYPE", "TYPE_ALL").putExtra("LAUNCH_ACTIVITY", "LAUNCH_ACTIVITY_INTENT_PICK");
            shareLauncher.launch(intent);
            Log.e(TAG, "sharing dialog call");

        } else if (ConnectionState.connectedEndpoints != null && ConnectionState.connectedEndpoints.size() > 0) {
            Log.e(TAG, "direct transfer call");
            // Finishing the running FileSharingActivity first means the start below opens a new
            // instance.
            if (FileSharingActivity.instance != null)
                FileSharingActivity.instance.finish();
            startActivity(new Intent(MainActivity.this, FileSharingActivity.class));
        }

        Log.e(TAG, "onCreate");


        // The permission dialog may appear here even when a share-intent launch is pending,
        // because the two run independently.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            hasStoragePermission = ShareHelper.isAllFilesAccessGranted(MainActivity.this);
        } else
            hasStoragePermission = ShareHelper.isStoragePermissionGranted(MainActivity.this);
        if (!hasStoragePermission) {
            showPermissionDialog();
        }
        // Registered after the showPermissionDialog call above, which is safe because the launcher
        // is used only from the dialog's Allow button after a tap.
        permissionLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        // Only R and later route through this launcher. Without a grant the dialog
                        // reopens; with a grant the list loads and the request flag is cleared.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            hasStoragePermission = ShareHelper.isAllFilesAccessGranted(MainActivity.this);
                            if (!hasStoragePermission) {
                                showPermissionDialog();
                            } else {
                                loadFiles();
                                PermissionFlags.manageStorageRequested = false;

                            }
                        }

                    }
                });


        // The main banner is added to the layout's container by code. The container is made
        // visible only when an ad loads.
        LinearLayout linearLayout = findViewById(R.id.ad_view_container);
        AdView adViewmain = new AdView(this);
        linearLayout.addView(adViewmain);
        adViewmain.setAdUnitId(getString(R.string.main_banner));
        adViewmain.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                Log.d("ASD", "Main Ad Failed load backfill--" + loadAdError.getMessage());


            }

            @Override
            public void onAdLoaded() {

                Log.d("ASD", "Main Ads backfill");
                linearLayout.setVisibility(View.VISIBLE);
            }

        });
        // The adaptive banner needs the laid-out width, so it is loaded on the first layout pass
        linearLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // adLoaded makes sure only the first layout pass requests the ad.
                if (!adLoaded) {
                    adLoaded = true;
                    loadBannerAd(adViewmain);
                }
            }
        });
        Log.d("ASD", "Main Activity-- oncreate");
        // Constructed with the application, and the returned object is not kept by this activity.
        new AppOpenManager(getApplication());


    }

    /**
     * Request code 0 is the one requestStoragePermissions uses. Only the first entry,
     * READ_EXTERNAL_STORAGE, is checked. A denial the user can still be asked about asks again,
     * but only if both read and write are missing. A denial with no rationale allowed sends the
     * user to the app details settings screen.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 0) {
            if (grantResults.length > 0) {
                if (permissions[0].equals(Manifest.permission.READ_EXTERNAL_STORAGE) && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        int read = ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE);
                        int write = ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        // Asks again only when both are ungranted, the same rule
                        // requestStoragePermissions uses.
                        if (read != PackageManager.PERMISSION_GRANTED && write != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(MainActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
                        }
                    } else {
                        ConfirmDialog dialog = new ConfirmDialog(this);
                        dialog.setDialogTitle("Permissions");
                        dialog.setDialogIcon(android.R.drawable.ic_dialog_alert);
                        dialog.setDialogMessage(getResources().getString(R.string.storage_desc));
                        dialog.setPositiveButton(getResources().getString(R.string.settings), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                Uri uri = Uri.fromParts("package", getPackageName(), null);
                                intent.setData(uri);
                                startActivityForResult(intent, 0);
                            }
                        });
                        dialog.setNegativeButton(getResources().getString(R.string.cancel), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });
                        try {
                            dialog.show();
                        } catch (WindowManager.BadTokenException e) {

                        }
                    }
                }
            }
        }
    }

    /**
     * On each resume, a pending device share is sent once an endpoint is connected, and the file
     * list is reloaded whenever storage access is present.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (ConnectionState.connectedEndpoints != null && ConnectionState.connectedEndpoints.size() > 0) {
            Log.e(TAG, "call2");

            if (sharePending) {
                // The flag is cleared before sending, so a later resume does not send the same
                // URIs a second time.
                sharePending = false;

                if (selectedUris != null || selectedUris.size () != 0) {
                    Handler handler = new Handler(Looper.getMainLooper());
                    // The single-thread executor only posts back to the main looper, so
                    // shareFilesAndFinish runs on the UI thread after onResume returns.
                    Executors.newSingleThreadExecutor().execute(() -> postShareFiles(handler));
                }
            }
        }
        Log.e(TAG, "onResume");


            // Checked again on every resume, so access granted on a settings page is picked up
            // when the user returns.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                hasStoragePermission = ShareHelper.isAllFilesAccessGranted(MainActivity.this);
            } else
                hasStoragePermission = ShareHelper.isStoragePermissionGranted(MainActivity.this);

        if (hasStoragePermission) {
            loadFiles();
        }
    }

    /**
     * Runs on the main thread through postShareFiles. A local LoadingDialog hides the field of the
     * same name. Each selected URI goes to PayloadSender, then a new FileSharingActivity starts,
     * replacing any running one, and this activity finishes.
     */
    private void shareFilesAndFinish() {

        LoadingDialog progressDialog = new LoadingDialog(MainActivity.this);
        progressDialog.setLoadingText("Loading...");
        progressDialog.show();
        for (Uri uri : selectedUris) {
            PayloadSender.sendPayload(MainActivity.this, uri);
        }
        if (FileSharingActivity.instance != null)
            FileSharingActivity.instance.finish();
        startActivity(new Intent(MainActivity.this, FileSharingActivity.class));
        MainActivity.this.finish();
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

    }

    /**
     * Called off the main thread. The handler is bound to the main looper, so the posted block
     * runs on the UI thread.
     */
    private void postShareFiles(Handler handler) {
        handler.post(() -> {
            shareFilesAndFinish();
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.e(TAG, "onStart");
    }

    /**
     * Requests both storage permissions with request code 0 only when neither is granted, and then
     * returns false. It returns true otherwise, including when only one of the two is granted. The
     * user's answer arrives in onRequestPermissionsResult.
     */
    public boolean requestStoragePermissions() {
        int read = ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE);
        int write = ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (read != PackageManager.PERMISSION_GRANTED && write != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(MainActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
            return false;
        }
        return true;
    }

    /**
     * Replaces the shown list and creates a new adapter for it. It hides the progress bar and
     * shows the empty view when the list is null or empty. A tap opens PhotoPreviewActivity with
     * the whole list and the tapped position.
     */
    public void showFileList(ArrayList<FileModel> array) {
        files = array;
        filesAdapter = new FileListAdapter(MainActivity.this, files, R.layout.files_list_grid);
        binding.historyList.setAdapter(filesAdapter);
        filesAdapter.setOnItemClickListener(new FileListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                FileModel fileModel = files.get(position);
                // The file may have been removed since the list was built, so the path is checked
                // first and taps on missing files do nothing.
                if (!TextUtils.isEmpty(fileModel.getFilePath()) && new File(fileModel.getFilePath()).exists()) {
                    try {
                        Intent intent = new Intent(MainActivity.this, PhotoPreviewActivity.class);
                        intent.putParcelableArrayListExtra("images", files);
                        intent.putExtra("position", position);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        });
        binding.progressBar.setVisibility(View.GONE);
        if (files != null && files.size() > 0) {
            binding.noData.getRoot().setVisibility(View.GONE);
        } else {
            binding.noData.getRoot().setVisibility(View.VISIBLE);
        }
        binding.noData.imgNoData.setImageDrawable(ResourcesCompat.getDrawable(App.isDarkMode() ? getResources() : getResources(), App.isDarkMode() ? R.drawable.img_no_data_dark : R.drawable.img_no_data_light, null));
    }

    /**
     * The shown list is cleared on the UI thread, and a new one is filled in the background from
     * the received-files folder. Only regular files are included, and the newest come first. A null
     * folder gives an empty list. The result shown is capped at the first 10 entries.
     */
    public void loadFiles() {
        new AsyncTask<Void, Void, ArrayList<FileModel>>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Clearing on the UI thread empties the shown list at once, so the old entries
                // disappear while the background scan runs.
                if (files != null) files.clear();
                if (filesAdapter != null) filesAdapter.notifyDataSetChanged();
                binding.progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            protected ArrayList<FileModel> doInBackground(Void... voids) {
                ArrayList<FileModel> found = new ArrayList<>();
                File folder = FileStorageHelper.getReceivedFilesFolder(MainActivity.this);
                if (folder == null)
                    return found;
                // listFiles returns null when the folder is not a directory or cannot be read, and
                // that case gives an empty list.
                File[] listOfFiles = folder.listFiles();
                if (listOfFiles != null && listOfFiles.length != 0) {
                    // Newest files first
                    Arrays.sort(listOfFiles, new Comparator<File>() {
                        public int compare(File f1, File f2) {
                            // Sorts by newest lastModified first. With f1 at 100 and f2 at 200,
                            // the compare returns a positive value, so f2 comes before f1.
                            return Long.valueOf(f2.lastModified()).compareTo(Long.valueOf(f1.lastModified()));
                        }
                    });
                    for (int i = 0; i < listOfFiles.length; i++) {
                        // Directories are dropped after sorting, so the 10-entry cap counts only
                        // regular files.
                        if (listOfFiles[i].isFile()) {
                            FileModel fileModel = new FileModel();
                            fileModel.setFileTitle(listOfFiles[i].getName());
                            fileModel.setFilePath(listOfFiles[i].getAbsolutePath());
                            found.add(fileModel);
                        }
                    }
                }
                return found;
            }

            @Override
            protected void onPostExecute(ArrayList<FileModel> array) {
                super.onPostExecute(array);
                ArrayList<FileModel> list = new ArrayList<>();
                // Copies at most the first 10 entries. A scan of 25 files shows 10, and a scan of
                // 4 shows all 4.
                for (int i = 0; i < (array.size() > 10 ? 10 : array.size()); i++) {
                    list.add(array.get(i));
                }
                showFileList(list);
            }
        }.execute();
    }


}

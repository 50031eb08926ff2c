/*
 * Runs the send screen. A four-tab pager of file, image, video and music lists feeds one shared
 * FileSelectionView, and two bottom actions turn the selected items into Nearby payloads or a
 * share intent. setupViewPager builds the tabs and gives each fragment it creates the shared
 * selection helper and action-mode callback. Tab changes call setCurrentFragment, so back presses
 * and selection follow the visible list. The SHARED_TYPE preference picks which action is shown,
 * which share route the second button takes, and whether leaving asks to drop live connections.
 */
package com.lorvivel.nearbyshare.filemodule.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.lorvivel.nearbyshare.R;
import com.lorvivel.nearbyshare.transfer.PayloadSender;
import com.lorvivel.nearbyshare.core.adapter.TabPagerAdapter;
import com.lorvivel.nearbyshare.core.adapter.MimeTypeSet;
import com.lorvivel.nearbyshare.core.model.SharedFile;
import com.lorvivel.nearbyshare.core.util.PreferenceHelper;
import com.lorvivel.nearbyshare.filemodule.base.App;
import com.lorvivel.nearbyshare.filemodule.fragment.FileExplorerFragment;
import com.lorvivel.nearbyshare.filemodule.fragment.ContentFragment;
import com.lorvivel.nearbyshare.filemodule.fragment.ImageFragment;
import com.lorvivel.nearbyshare.filemodule.fragment.MusicFragment;
import com.lorvivel.nearbyshare.filemodule.fragment.VideoFragment;
import com.lorvivel.nearbyshare.filemodule.view.FileSelectionView;
import com.lorvivel.nearbyshare.filemodule.view.SelectableView;
import com.lorvivel.nearbyshare.sharingmodule.Activities.AdvertiserActivity;
import com.lorvivel.nearbyshare.sharingmodule.Activities.BaseActivity;
import com.lorvivel.nearbyshare.sharingmodule.Activities.FileSharingActivity;
import com.lorvivel.nearbyshare.sharingmodule.Utility.ConfirmDialog;
import com.lorvivel.nearbyshare.sharingmodule.Utility.ConnectionState;
import com.genonbeta.android.framework.widget.ActionModeEnabledEvent;
import com.genonbeta.android.framework.widget.PowerfulActionMode;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ContentSharingActivity extends BaseActivity {
    public static final String TAG = ContentSharingActivity.class.getSimpleName();
    TabLayout tabLayout;
    ViewPager viewPager;
    /**
     * Single selection helper shared by every tab fragment. setCurrentFragment re-attaches it to
     * whichever list is visible, and all three send paths read the selected SharedFile items from
     * its selection provider.
     */
    private FileSelectionView selectionHelper;
    /**
     * Fragment of the visible tab when it extends BaseFragment, otherwise null. onBackPressed
     * gives it the first chance to consume a back press.
     */
    private BaseFragment currentFragment;
    private PowerfulActionMode actionMode;
    private FirebaseAnalytics analytics;
    /**
     * Index of the tab chosen from the TAB_TYPE extra. It is used only while building the custom
     * tab views, to highlight the starting tab.
     */
    int selectedTabIndex = 0;
    private LinearLayout deviceShareLayout;
    private LinearLayout webShareLayout;

    /**
     * Guards the global-layout listener set up in onCreate, so the banner request is made once
     * even though that listener fires on every layout pass.
     */
    boolean adLoaded = false;

    /**
     * Computes an anchored adaptive banner size whose width is the screen width in dp: pixels
     * divided by density, truncated to int. For example, 1080 px at density 2.75 gives 392.7, so
     * the width is 392 dp.
     */
    private AdSize createAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        int adWidth = (int) (widthPixels / density);


        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Checks only WRITE_EXTERNAL_STORAGE, against the application context. The result decides
     * whether the pager is rebuilt after a permission reply.
     */
    private boolean hasStoragePermission() {
        return ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Sets the size before requesting the ad. It is called only from the one-shot layout listener
     * in onCreate.
     */
    private void loadAd(AdView mAdView) {
        mAdView.setAdSize(createAdSize());
        mAdView.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public void onBackPressed() {
        // Back handling runs in priority order. The current fragment may consume the press, then
        // an active selection mode is closed, and only after that is leaving the screen
        // considered.
        BaseFragment currentFragment = this.currentFragment;
        if (currentFragment == null || !currentFragment.handleBackPressed()) {
            if (this.actionMode.isActive(this.selectionHelper)) {
                this.actionMode.finish(this.selectionHelper);
            } else {
                // Leaving while endpoints are connected asks for confirmation, except in the
                // send-more flow where SHARED_TYPE is SHARED_WITH_DEVICE_SEND_MORE. With no
                // connected endpoints the activity just finishes.
                if (!PreferenceHelper.getInstance(this).getString("SHARED_TYPE").equalsIgnoreCase("SHARED_WITH_DEVICE_SEND_MORE") &&
                        (ConnectionState.connectedEndpoints != null && ConnectionState.connectedEndpoints.size() > 0)) {
                    ConfirmDialog confirmDialog = new ConfirmDialog(this);
                    confirmDialog.setDialogTitle(getResources().getString(R.string.disconnect_connection_title));
                    confirmDialog.setDialogIcon(android.R.drawable.ic_dialog_alert);
                    confirmDialog.setDialogMessage(getResources().getString(R.string.disconnect_connection));
                    confirmDialog.setPositiveButton(getResources().getString(R.string.yes), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Re-checks the endpoint list because it is static state that other
                            // code can change while the dialog is open. Each endpoint is
                            // disconnected through the Nearby Connections client before the list
                            // is cleared and the activity finishes.
                            if (ConnectionState.connectedEndpoints != null && ConnectionState.connectedEndpoints.size() > 0) {
                                for (String endpointId : ConnectionState.connectedEndpoints) {
                                    com.google.android.gms.nearby.Nearby.getConnectionsClient(ContentSharingActivity.this).disconnectFromEndpoint(endpointId);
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
                    // show can throw BadTokenException when the activity window is no longer
                    // valid. The exception is swallowed, so in that case the back press does
                    // nothing.
                    try {
                        confirmDialog.show();
                    } catch (WindowManager.BadTokenException unused) {
                    }
                } else {
                    finish();
                }
            }
        }
    }

    /**
     * Receives selection counts on the main thread, but only while registered (between onStart and
     * onStop). Both send buttons are fully opaque with at least one selected item and half
     * transparent at zero.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEnableEvent(ActionModeEnabledEvent actionModeEnabledEvent) {
        deviceShareLayout.setAlpha(actionModeEnabledEvent.count > 0 ? 1f : 0.5f);
        webShareLayout.setAlpha(actionModeEnabledEvent.count > 0 ? 1f : 0.5f);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Builds the screen in order: toolbar, view lookups, selection helper, then
        // setupViewPager. That last step needs the action mode, pager, tab layout, both share
        // layouts and the selection helper to be assigned first.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_content_sharing);
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView toolbarTitle = toolbar.findViewById(R.id.toolbar_title);
        toolbarTitle.setText(getResources().getString(R.string.send));
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            if (App.isDarkMode()) {
                getSupportActionBar().setHomeAsUpIndicator(R.drawable.img_back_light);
            } else {
                getSupportActionBar().setHomeAsUpIndicator(R.drawable.img_back);
            }
        }
        this.actionMode = findViewById(R.id.activity_content_sharing_action_mode);
        this.tabLayout = findViewById(R.id.activity_content_sharing_tab_layout);
        this.viewPager = findViewById(R.id.activity_content_sharing_view_pager);
        this.deviceShareLayout = findViewById(R.id.mImgShare);
        this.webShareLayout = findViewById(R.id.mLlSendWithNearByWebShare);
        this.analytics = FirebaseAnalytics.getInstance(this);
        // Created with no view attached. Fragments are attached later through setCurrentFragment.
        this.selectionHelper = new FileSelectionView(null);
        setupViewPager();
        Bundle bundle = new Bundle();
        bundle.putString("PageView", "MainAct");
        this.analytics.logEvent("ContentShare", bundle);

        this.deviceShareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendSelectedFiles();
            }
        });
        // The second button routes by SHARED_TYPE. SHARED_WITH_NEAR_BY_SHARE sends a platform
        // share intent to the Play services package; every other value uses the app's own SEND
        // actions.
        this.webShareLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (PreferenceHelper.getInstance(ContentSharingActivity.this).getString("SHARED_TYPE").equalsIgnoreCase("SHARED_WITH_NEAR_BY_SHARE")) {
                    shareViaNearbyShare();
                } else {
                    shareViaChooser();
                }
            }
        });

        // The banner container is made visible only from onAdLoaded. A failed load just logs the
        // error message.
        FrameLayout ads = findViewById(R.id.ads);
        AdView adView = new AdView(this);
        ads.addView(adView);
        adView.setAdUnitId(getString(R.string.content_banner));

        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Log.d("ASD", "Main Ads backfill");
                ads.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                Log.d("ASD", "Main Ad Failed load backfill--" + loadAdError.getMessage());
            }
        });

        // The listener is never removed, so it runs on each layout pass. adLoaded limits the ad
        // request to the first pass, after the container has been laid out.
        ads.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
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
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow uses the same back logic, including the disconnect prompt.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.d("ASD", "MainFrag Permission result code-" + requestCode);

        // Request code 12 is handled here. The pager is rebuilt only if write access is now
        // granted. Separately, a toast asking for permission appears when the grant array is empty
        // or its second entry is not granted.
        if (requestCode == 12) {
            if (hasStoragePermission()) {
                setupViewPager();
            }
            if (grantResults.length < 1 || grantResults[1] != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(getApplicationContext(), getString(R.string.allow_perm), Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration covers only the started lifetime, so onEnableEvent is not delivered while
        // the activity is stopped.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Points the shared selection helper at the newly visible list. That list is kept as the
     * back-press target only if it is a BaseFragment; otherwise back handling goes straight to
     * action mode.
     */
    public void setCurrentFragment(SelectableView selectableFragment) {
        this.selectionHelper.attach(selectableFragment);
        this.currentFragment = selectableFragment instanceof BaseFragment ? (BaseFragment) selectableFragment : null;
    }

    /**
     * Builds an adapter with four fixed tabs in the order files, images, videos, music, so
     * positions 0 to 3 match the TAB_TYPE cases below. Each fragment the adapter creates gets the
     * shared selection helper and one SelectionCallback bound to the action mode.
     */
    public void setupViewPager() {
        final PowerfulActionMode.SelectionCallback selectionCallback = new PowerfulActionMode.SelectionCallback<>(this.actionMode, this.selectionHelper);
        final TabPagerAdapter tabPagerAdapter = new TabPagerAdapter(this, getSupportFragmentManager()) {
            @Override
            public void onTabCreated(TabItem tabItem) {

                SelectableView selectableFragment = (SelectableView) tabItem.getFragment();
                selectableFragment.setSelectionHelper(ContentSharingActivity.this.selectionHelper);
                selectableFragment.setSelectionCallback(selectionCallback);
                // Only the fragment at the pager's current position becomes current here. Later
                // switches go through onTabSelected.
                if (ContentSharingActivity.this.viewPager.getCurrentItem() == tabItem.getPosition()) {
                    ContentSharingActivity.this.setCurrentFragment(selectableFragment);
                }
            }
        };
        Bundle bundle = new Bundle();
        // Only the file explorer tab gets argSelectByClick set to true. The three media tabs get
        // no arguments.
        bundle.putBoolean("argSelectByClick", true);
        TabPagerAdapter.TabItem fileFragmentItem = new TabPagerAdapter.TabItem(1L, FileExplorerFragment.class, bundle);
        fileFragmentItem.setTitle(getString(R.string.text_files));
        tabPagerAdapter.addItem(fileFragmentItem);
        tabPagerAdapter.addItem(new TabPagerAdapter.TabItem(2L, ImageFragment.class, null));
        tabPagerAdapter.addItem(new TabPagerAdapter.TabItem(3L, VideoFragment.class, null));
        tabPagerAdapter.addItem(new TabPagerAdapter.TabItem(4L, MusicFragment.class, null));
        tabPagerAdapter.attachTo(this.tabLayout, false, true);
        this.viewPager.setAdapter(tabPagerAdapter);
        this.viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(this.tabLayout));
        // TAB_TYPE picks the starting tab without regard to case. Any unknown value falls back to
        // the files tab at position 0.
        if (getIntent() != null) {
            String tabType = getIntent().getStringExtra("TAB_TYPE");
            if (tabType.equalsIgnoreCase("TYPE_FILE")) {
                this.viewPager.setCurrentItem(0);
                this.selectedTabIndex = 0;
            } else if (tabType.equalsIgnoreCase("TYPE_IMAGE")) {
                this.viewPager.setCurrentItem(1);
                this.selectedTabIndex = 1;
            } else if (tabType.equalsIgnoreCase("TYPE_VIDEO")) {
                this.viewPager.setCurrentItem(2);
                this.selectedTabIndex = 2;
            } else if (tabType.equalsIgnoreCase("TYPE_MUSIC")) {
                this.viewPager.setCurrentItem(3);
                this.selectedTabIndex = 3;
            } else {
                this.viewPager.setCurrentItem(0);
                this.selectedTabIndex = 0;
            }
            // SHARED_TYPE chooses which action is shown. SHARED_WITH_DEVICE and
            // SHARED_WITH_DEVICE_SEND_MORE show the device-send button; the three nearby-share and
            // web-share values show the other button. Any other value leaves both layouts as
            // inflated.
            if (PreferenceHelper.getInstance(this).getString("SHARED_TYPE").equalsIgnoreCase("SHARED_WITH_DEVICE")) {

                this.deviceShareLayout.setVisibility(View.VISIBLE);
                this.webShareLayout.setVisibility(View.GONE);
            } else if (PreferenceHelper.getInstance(this).getString("SHARED_TYPE").equalsIgnoreCase("SHARED_WITH_NEAR_BY_SHARE") ||
                    PreferenceHelper.getInstance(this).getString("SHARED_TYPE").equalsIgnoreCase("SHARED_WITH_WEB_SHARE") ||
                    PreferenceHelper.getInstance(this).getString("SHARED_TYPE").equalsIgnoreCase("SHARED_WITH_WEB_SHARE_MORE")) {
                deviceShareLayout.setVisibility(View.GONE);
                webShareLayout.setVisibility(View.VISIBLE);
            }

            if (PreferenceHelper.getInstance(this).getString("SHARED_TYPE").equalsIgnoreCase("SHARED_WITH_DEVICE_SEND_MORE")) {

                this.deviceShareLayout.setVisibility(View.VISIBLE);
                this.webShareLayout.setVisibility(View.GONE);
            }

        }
        // Replaces each tab label with a bold TextView so the selected tab can carry a filled
        // background. The tab at selectedTabIndex gets white text on the gray drawable; the rest
        // get the deselected text color.
        for (int i = 0; i < this.tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = this.tabLayout.getTabAt(i);
            if (tab != null) {
                TextView textView = new TextView(this);
                tab.setCustomView(textView);
                // Layout params are read only after setCustomView, which adds the view to the tab.
                textView.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
                textView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                textView.setText(tab.getText());
                textView.setTextColor(getResources().getColor(R.color.blue_tab_deselect_text_color));
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                if (i == this.selectedTabIndex) {
                    textView.setBackground(getResources().getDrawable(R.drawable.bg_gray_fill_with_padding_10dp));
                    textView.setTextColor(getResources().getColor(R.color.white_fix));
                    textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                }
            }
        }
        // Styling is applied by walking the tab strip. Child 0 of the TabLayout holds one view per
        // tab, and each TextView inside the view at the tab's position is restyled.
        this.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabSelected(@NonNull TabLayout.Tab tab) {
                // Moves the pager when a tab is tapped. The page-change listener added above moves
                // the tabs when the pager is swiped.
                ContentSharingActivity.this.viewPager.setCurrentItem(tab.getPosition());
                // Casts every tab fragment to ContentFragment. Re-attaching it makes back presses
                // and selection target the new tab.
                final ContentFragment contentFragment = (ContentFragment) tabPagerAdapter.getItem(tab.getPosition());
                ContentSharingActivity.this.setCurrentFragment(contentFragment);
                if (contentFragment.getListAdapter() != null) {
                    // The list refresh is posted to the main looper with a 200 ms delay rather
                    // than run at once. It reads the adapter again when it runs.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            contentFragment.getListAdapter().refresh();
                        }
                    }, 200);
                }
                ViewGroup viewGroup = (ViewGroup) ((ViewGroup) ContentSharingActivity.this.tabLayout.getChildAt(0)).getChildAt(tab.getPosition());
                int childCount = viewGroup.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View childAt = viewGroup.getChildAt(i);
                    if (childAt instanceof TextView) {
                        TextView textView = (TextView) childAt;
                        textView.setBackground(ContentSharingActivity.this.getResources().getDrawable(R.drawable.bg_gray_fill_with_padding_10dp));
                        textView.setTextColor(ContentSharingActivity.this.getResources().getColor(R.color.white_fix));
                        textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Reverses the styling from onTabSelected: the background is removed and the
                // deselected color restored, while bold is kept.
                ViewGroup viewGroup = (ViewGroup) ((ViewGroup) ContentSharingActivity.this.tabLayout.getChildAt(0)).getChildAt(tab.getPosition());
                int childCount = viewGroup.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View childAt = viewGroup.getChildAt(i);
                    if (childAt instanceof TextView) {
                        TextView textView = (TextView) childAt;
                        textView.setBackground(null);
                        textView.setTextColor(ContentSharingActivity.this.getResources().getColor(R.color.blue_tab_deselect_text_color));
                        textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    }
                }
            }
        });
    }

    /**
     * Builds a platform SEND intent for one file or SEND_MULTIPLE for several, grants read access
     * to the URIs, and limits the intent to the Play services package. For several files the type
     * comes from MimeTypeSet over all selected types; for one file it is that file's own type. The
     * method returns right after a successful startActivity. An empty selection or a thrown error
     * both end at the failure toast.
     */
    private void shareViaNearbyShare() {
        // Copies the selection into a new list, so later changes to the provider's list do not
        // alter this send.
        ArrayList<SharedFile> arrayList = new ArrayList<>(this.selectionHelper.getSelectionConnection().getSelectionProvider().getSelectedItems());
        if (arrayList.size() > 0) {
            Intent intent = new Intent().addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            String action = arrayList.size() > 1 ? "android.intent.action.SEND_MULTIPLE" : "android.intent.action.SEND";
            if (arrayList.size() > 1) {
                MimeTypeSet mimeTypeSet = new MimeTypeSet();
                ArrayList uris = new ArrayList();
                ArrayList names = new ArrayList();
                Iterator it = arrayList.iterator();
                while (it.hasNext()) {
                    SharedFile sharedFile = (SharedFile) it.next();
                    uris.add(sharedFile.uri);
                    names.add(sharedFile.name);
                    mimeTypeSet.add(sharedFile.mimeType);
                }
                intent.setType(mimeTypeSet.toString()).putParcelableArrayListExtra("android.intent.extra.STREAM", uris);
            } else if (arrayList.size() == 1) {
                SharedFile sharedFile = arrayList.get(0);
                intent.setType(sharedFile.mimeType).putExtra("android.intent.extra.STREAM", sharedFile.uri);
            }
            intent.setAction(action);
            intent.setPackage("com.google.android.gms");
            Bundle bundle = new Bundle();
            bundle.putString("Button", "Send");
            this.analytics.logEvent("ContentShare", bundle);

            try {
                if (PreferenceHelper.getInstance(this).getString("SHARED_TYPE").equalsIgnoreCase("SHARED_WITH_NEAR_BY_SHARE")) {

                    startActivity(intent);
                    return;
                } else {
                    startActivity(intent);
                    return;
                }

            } catch (Throwable e) {
                e.printStackTrace();
                Log.e(TAG, e.toString());
            }
        }
        Toast.makeText(this, R.string.mesg_somethingWentWrong, Toast.LENGTH_SHORT).show();
    }

    /**
     * With no connected endpoints, the selected URIs are passed to AdvertiserActivity under
     * HOLD_URI so a connection is set up first. Otherwise each URI is sent as a payload right
     * away. An empty selection or any thrown error ends at the failure toast.
     */
    private void sendSelectedFiles() {

        ArrayList<SharedFile> arrayList = new ArrayList<>(this.selectionHelper.getSelectionConnection().getSelectionProvider().getSelectedItems());
        if (arrayList.size() > 0) {
            try {
                if (ConnectionState.connectedEndpoints.size() == 0) {
                    ArrayList<Uri> arrayUris = new ArrayList<Uri>();
                    for (SharedFile sharedFile : arrayList) {
                        arrayUris.add(sharedFile.uri);
                    }
                    startActivity(new Intent(ContentSharingActivity.this, AdvertiserActivity.class).putExtra("HOLD_URI", arrayUris));
                } else {
                    for (SharedFile sharedFile : arrayList) {
                        PayloadSender.sendPayload(ContentSharingActivity.this, sharedFile.uri);
                        Log.e("uri: ", sharedFile.uri + "");
                    }
                    // After sending, selection mode is turned off and the provider's list is
                    // cleared. Any running FileSharingActivity is finished so a fresh one starts,
                    // and this screen closes.
                    selectionHelper.setSelectionEnabled(false);
                    selectionHelper.getSelectionConnection().getSelectionProvider().getSelectedItems().clear();
                    if (FileSharingActivity.instance != null) {
                        FileSharingActivity.instance.finish();
                    }
                    startActivity(new Intent(ContentSharingActivity.this, FileSharingActivity.class));
                    finish();
                }
                return;

            } catch (Throwable e) {
                e.printStackTrace();
                Log.e(TAG, e.toString());
            }
        }
        Toast.makeText(this, R.string.mesg_somethingWentWrong, Toast.LENGTH_SHORT).show();
    }


    /**
     * Builds the same intent as shareViaNearbyShare, but with the app's own SEND actions, no
     * package restriction, and file names added under extraFileNames. Unlike the other two send
     * paths, an empty selection does nothing and shows no toast.
     */
    private void shareViaChooser() {
        ArrayList<SharedFile> arrayList = new ArrayList<>(this.selectionHelper.getSelectionConnection().getSelectionProvider().getSelectedItems());
        if (arrayList.size() > 0) {
            Intent intent = new Intent().addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            String action = arrayList.size() > 1 ? "com.lorvivel.nearbyshare_SEND_MULTIPLE" : "com.lorvivel.nearbyshare_SEND";
            if (arrayList.size() > 1) {
                MimeTypeSet mimeTypeSet = new MimeTypeSet();
                ArrayList uris = new ArrayList();
                ArrayList<CharSequence> names = new ArrayList<>();
                Iterator it = arrayList.iterator();
                while (it.hasNext()) {
                    SharedFile sharedFile = (SharedFile) it.next();
                    uris.add(sharedFile.uri);
                    names.add(sharedFile.name);
                    mimeTypeSet.add(sharedFile.mimeType);
                }
                intent.setType(mimeTypeSet.toString()).putParcelableArrayListExtra("android.intent.extra.STREAM", uris).putCharSequenceArrayListExtra("extraFileNames", names);
            } else if (arrayList.size() == 1) {
                SharedFile sharedFile = arrayList.get(0);
                intent.setType(sharedFile.mimeType).putExtra("android.intent.extra.STREAM", sharedFile.uri).putExtra("extraFileNames", sharedFile.name);
            }
            intent.setAction(action);
            try {
                startActivity(intent);
            } catch (Throwable e) {
                e.printStackTrace();
                Toast.makeText(this, R.string.mesg_somethingWentWrong, Toast.LENGTH_SHORT).show();
            }
        }
    }
}

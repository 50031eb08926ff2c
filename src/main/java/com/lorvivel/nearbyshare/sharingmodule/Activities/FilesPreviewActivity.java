/*
 * Shows a swipeable preview of the shared files passed in the launching intent, starting at a
 * given index, and runs a banner ad and an interstitial ad around it. onCreate reads the "files",
 * "position" and "type" extras, hands them to MediaPreviewAdapter on the ViewPager, and then waits
 * for the first global layout of the ad container before it sizes and requests the banner and
 * requests the interstitial. The interstitialAd field is the state that every way out shares. The
 * back icon, the system back and up navigation all show the interstitial when it is set, and
 * otherwise leave normally. Once the ad is shown, the activity closes through finish() in the ad's
 * dismiss or show-failure callback.
 */
package com.lorvivel.nearbyshare.sharingmodule.Activities;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.lorvivel.nearbyshare.R;
import com.lorvivel.nearbyshare.adapter.MediaPreviewAdapter;
import com.lorvivel.nearbyshare.core.model.SharedFile;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.ArrayList;

public class FilesPreviewActivity extends AppCompatActivity {
    ViewPager viewPager;
    ArrayList<SharedFile> files;
    int position;
    MediaPreviewAdapter adapter;
    ImageView backButton;
    String type = "";
    /**
     * Null until the interstitial loads. It is set in onAdLoaded, and the only place that sets it
     * back to null is the show-failure callback.
     */
    InterstitialAd interstitialAd;
    /**
     * The global layout listener is never removed, so it fires on every layout pass. This flag
     * limits the ad requests to the first pass.
     */
    boolean bannerLoaded = false;

    /**
     * Acts only on clicks from the back icon's id. Calling onBackPressed in the else branch gives
     * the same result as showing the ad directly, because that method checks interstitialAd again.
     */
    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.mImgBack) {
                if (interstitialAd != null) {
                    interstitialAd.show(FilesPreviewActivity.this);
                } else {
                    onBackPressed();
                }
            }
        }
    };

    /**
     * Converts the screen width from pixels to dp, because the adaptive banner call takes a width
     * in dp. For example, 1080 px at density 2.625 gives 411.43, which the int cast truncates to
     * 411 dp.
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        // Get the ad size for this width.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    private void loadBanner(AdView bannerView) {
        // The size has to be on the AdView before loadAd is called, so these two steps stay in
        // this order.
        bannerView.setAdSize(getAdSize());
        bannerView.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public void onBackPressed() {
        // While an interstitial is ready, system back shows the ad instead of leaving. The
        // activity then closes from the ad's callbacks, not from this method.
        if (interstitialAd != null) {
            interstitialAd.show(FilesPreviewActivity.this);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_files_preview);
        backButton = findViewById(R.id.mImgBack);


        viewPager = findViewById(R.id
                .viewPager);
        // The extras are passed on unchecked: position defaults to 0 when absent, and type is null
        // when the extra is missing.
        files = getIntent().getParcelableArrayListExtra("files");
        position = getIntent().getIntExtra("position", 0);
        type = getIntent().getStringExtra("type");
        adapter = new MediaPreviewAdapter(this, files, type);
        viewPager.setAdapter(adapter);

        // This must follow setAdapter, because the ViewPager has no pages to select until it has
        // an adapter.
        viewPager.setCurrentItem(position);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        backButton.setOnClickListener(backClickListener);

        // The banner is created in code and added to this container. The container is made visible
        // only when a banner loads, and a failed load only logs the error message.
        LinearLayout adContainer = findViewById(R.id.ad_view_container);
        AdView adView = new AdView(this);
        adContainer.addView(adView);
        adView.setAdUnitId(getString(R.string.preview_banner));

        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                Log.d("ASD", "Main Ad Failed load backfill--" + loadAdError.getMessage());
            }

            @Override
            public void onAdLoaded() {
                Log.d("ASD", "Main Ads backfill");
                adContainer.setVisibility(View.VISIBLE);
            }
        });

        adContainer.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Ensure we only load the banner ad once.
                        if (!bannerLoaded) {
                            bannerLoaded = true;
                            // Load the banner ad.
                            loadBanner(adView);

                            AdRequest adRequest = new AdRequest.Builder().build();
                            InterstitialAd.load(FilesPreviewActivity.this, getString(R.string
                                    .preview_back), adRequest,
                                    new InterstitialAdLoadCallback() {
                                        @Override
                                        public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                                            super.onAdFailedToLoad(adError);
                                        }

                                        @Override
                                        public void onAdLoaded(@NonNull InterstitialAd ad) {
                                            super.onAdLoaded(ad);
                                            // Once this is set, every back path shows the ad
                                            // instead of leaving. In this class the activity then
                                            // closes through the finish() in the callbacks below,
                                            // once the ad is dismissed or fails to show.
                                            interstitialAd = ad;

                                            ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                                                @Override
                                                public void onAdDismissedFullScreenContent() {
                                                    super.onAdDismissedFullScreenContent();
                                                    // Dismissing the ad completes the back action the
                                                    // user started, so the activity closes here.
                                                    finish();
                                                }

                                                @Override
                                                public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                                    super.onAdFailedToShowFullScreenContent(adError);
                                                    // Clearing the field before finish() means a back
                                                    // press that arrives in between takes the plain
                                                    // super.onBackPressed path.
                                                    interstitialAd = null;
                                                    finish();
                                                }
                                            });
                                        }
                                    });
                        }
                    }
                });
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Returns true to report that up navigation was handled. Without an ad it falls back to
        // onBackPressed, which gives the same result.
        if (interstitialAd != null) {
            interstitialAd.show(FilesPreviewActivity.this);
        } else {
            onBackPressed();
        }

        return true;

    }
}

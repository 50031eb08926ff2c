/*
 * Counts started activities to tell when the app comes to the foreground, and requests an app-open
 * ad at that moment. Started and resumed callbacks keep currentActivity as the latest one in
 * front. The load callback shows the ad there only if some activity is still started. The
 * constructor registers the lifecycle callbacks, so one instance per Application is enough.
 */
package com.lorvivel.nearbyshare.sharingmodule.Utility;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.lorvivel.nearbyshare.R;

/**
 * Asks for an app-open ad each time the app comes to the foreground, that is when the first of
 * its activities starts, and shows the ad once it has loaded while the app is still in front.
 */
public class AppOpenManager implements Application.ActivityLifecycleCallbacks {
    private static final String TAG = "AppOpenManager";
    private final Application application;
    private Activity currentActivity;
    /**
     * Counts activities that are between onStart and onStop. Zero means the app is in the
     * background.
     */
    private int startedActivities = 0;

    public AppOpenManager(Application application) {
        this.application = application;
        application.registerActivityLifecycleCallbacks(this);
    }

    private void loadAd() {
        AppOpenAd.load(application, application.getString(R.string.app_open), new AdRequest.Builder().build(),
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull AppOpenAd ad) {
                        // If the user left before the ad loaded, the ad is not shown and is not
                        // kept for later.
                        if (startedActivities > 0) {
                            ad.show(currentActivity);
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError error) {
                        Log.d(TAG, "App open ad failed to load");
                    }
                });
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        currentActivity = activity;
        // Only the change from 0 to 1 loads an ad. When activity A opens B, B starts (1 to 2)
        // before A stops (2 to 1), so moving between screens never reaches 0 and never loads a
        // second ad.
        if (startedActivities++ == 0) {
            loadAd();
        }
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        startedActivities--;
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        // Also updated on resume, so the ad is shown over the activity that is currently in front.
        currentActivity = activity;
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
    }
}

/*
 * Shows the splash layout for two seconds, then opens MainActivity and finishes. Meanwhile, if a
 * Firebase app is initialised, it sets up Remote Config with a 900-second minimum fetch interval
 * and the defaults resource, then starts a fetch-and-activate whose outcome is only logged. The
 * handler is shared with onDestroy so that the delayed start can be cancelled.
 */
package com.lorvivel.nearbyshare.sharingmodule.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.lorvivel.nearbyshare.R;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

public class SplashActivity extends AppCompatActivity {
    FirebaseRemoteConfig remoteConfig;
    Handler handler;

    private void fetchRemoteConfig() {
        // remoteConfig stays null when no Firebase app exists, and then this does nothing.
        if (remoteConfig != null) {
            remoteConfig.fetchAndActivate()
                    .addOnCompleteListener(this, new OnCompleteListener<Boolean>() {
                        @Override
                        public void onComplete(@NonNull Task<Boolean> task) {
                            Log.d("ASD", "Config params updated----");
                        }
                    });
        }
    }


    private void openMainActivity() {
        Intent intent = new Intent(SplashActivity.this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // A Handler built without a Looper uses the current thread's looper, which here is the
        // main thread.
        handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                openMainActivity();
            }
        }, 2000);


        if (!FirebaseApp.getApps(this).isEmpty()) {
            remoteConfig = FirebaseRemoteConfig.getInstance();
            FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                    .setMinimumFetchIntervalInSeconds(900)
                    .build();
            remoteConfig.setConfigSettingsAsync(configSettings);
            remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);


        }
        // The splash never waits for this fetch. MainActivity opens after 2000 ms whether the
        // fetch has finished or not.
        fetchRemoteConfig();

    }

    /** Leaving the splash early drops the pending start of MainActivity. */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }
}

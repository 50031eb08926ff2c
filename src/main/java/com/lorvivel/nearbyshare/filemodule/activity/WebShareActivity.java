package com.lorvivel.nearbyshare.filemodule.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lorvivel.nearbyshare.R;
import com.lorvivel.nearbyshare.filemodule.service.CommunicationService;

/**
 * Takes the app's own send actions: starts the web share service with the files and shows the
 * address to open in a browser. Closing the screen stops the service.
 */
public class WebShareActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_share);
        startService(new Intent(getIntent()).setClass(this, CommunicationService.class));

        String address = CommunicationService.getLocalAddress();
        ((TextView) findViewById(R.id.webShareAddress)).setText(address == null
                ? getString(R.string.web_share_no_network)
                : getString(R.string.web_share_address, "http://" + address + ":" + CommunicationService.getPort(this) + "/"));
        findViewById(R.id.closeButton).setOnClickListener(view -> finish());
    }

    @Override
    protected void onDestroy() {
        if (isFinishing()) {
            stopService(new Intent(this, CommunicationService.class));
        }
        super.onDestroy();
    }
}

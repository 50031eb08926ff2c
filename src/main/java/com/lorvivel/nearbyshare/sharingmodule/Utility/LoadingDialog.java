package com.lorvivel.nearbyshare.sharingmodule.Utility;

import android.content.Context;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.lorvivel.nearbyshare.R;

/**
 * A spinning progress indicator with a line of text, "Loading…" until set.
 */
public class LoadingDialog extends AppCompatDialog {

    public LoadingDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_loading);
    }

    public void setLoadingText(String text) {
        ((TextView) findViewById(R.id.loading_text)).setText(text);
    }
}

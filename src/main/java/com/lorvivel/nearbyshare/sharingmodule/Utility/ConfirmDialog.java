/*
 * Builds a two-button confirmation dialog from the dialog_confirm layout. Callers fill in the
 * title, icon, message and button texts, then call show. Each button runs only the caller's
 * listener, so the listener must dismiss the dialog itself.
 */
package com.lorvivel.nearbyshare.sharingmodule.Utility;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.lorvivel.nearbyshare.R;

/**
 * A dialog with an icon, a title, a message and two buttons. Button listeners dismiss the dialog
 * themselves.
 */
public class ConfirmDialog extends AppCompatDialog {

    public ConfirmDialog(Context context) {
        super(context);
        // The layout is set in the constructor, so the setters below find their views; calling a
        // setter before this point would find no view.
        setContentView(R.layout.dialog_confirm);
    }

    public void setDialogTitle(String title) {
        ((TextView) findViewById(R.id.confirm_title)).setText(title);
    }

    public void setDialogIcon(int iconResId) {
        ((ImageView) findViewById(R.id.confirm_icon)).setImageResource(iconResId);
    }

    public void setDialogMessage(String message) {
        ((TextView) findViewById(R.id.confirm_message)).setText(message);
    }

    public void setPositiveButton(String text, View.OnClickListener listener) {
        setButton(R.id.confirm_positive, text, listener);
    }

    public void setNegativeButton(String text, View.OnClickListener listener) {
        setButton(R.id.confirm_negative, text, listener);
    }

    private void setButton(int id, String text, View.OnClickListener listener) {
        Button button = findViewById(id);
        button.setText(text);
        // The listener replaces the click handler with no dismiss added, so a listener that does
        // not call dismiss leaves the dialog open.
        button.setOnClickListener(listener);
    }
}

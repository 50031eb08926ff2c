/*
 * Gives every instance the platform's horizontal progress bar style, so a plain ProgressBar draws
 * as a bar; attributes set in layout XML still override that style.
 */
package com.lorvivel.nearbyshare.sharingmodule.Utility.custom_progress;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * A horizontal progress bar, the transfer screen's progress.
 */
public class RoundedHorizontalProgressBar extends ProgressBar {

    public RoundedHorizontalProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }
}

package com.lorvivel.nearbyshare.filemodule.activity;

import com.lorvivel.nearbyshare.sharingmodule.Activities.BaseActivity;

/**
 * Base of the file-module and sharing screens: a BaseActivity, with its connection status alerts.
 */
public class BaseActivity2 extends BaseActivity {
}

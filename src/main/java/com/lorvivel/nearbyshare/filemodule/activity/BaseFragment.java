package com.lorvivel.nearbyshare.filemodule.activity;

import androidx.fragment.app.Fragment;

/**
 * A page of ContentSharingActivity that may take the back key before the activity does.
 */
public abstract class BaseFragment extends Fragment {
    /**
     * Returns true when the page used the back key itself.
     */
    public boolean handleBackPressed() {
        return false;
    }
}

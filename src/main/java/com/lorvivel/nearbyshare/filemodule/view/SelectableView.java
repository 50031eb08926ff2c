package com.lorvivel.nearbyshare.filemodule.view;

import com.genonbeta.android.framework.widget.PowerfulActionMode;

/**
 * A page whose items can be selected into the shared FileSelectionView.
 */
public interface SelectableView {
    void setSelectionHelper(FileSelectionView selectionHelper);

    void setSelectionCallback(PowerfulActionMode.SelectionCallback selectionCallback);

    /**
     * Told by the selection helper, while this page is attached, each time the selection changes.
     */
    void onSelectionChanged(int selectedCount);
}

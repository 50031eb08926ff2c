/*
 * Stand-in for the event class of the action-mode widget (its library is not served here), posted
 * when the selection count changes.
 */
package com.genonbeta.android.framework.widget;

/** Posted on EventBus by PowerfulActionMode whenever the number of selected items changes. */
public class ActionModeEnabledEvent {
    /** The number of selected items; 0 once the selection has ended. */
    public final int count;

    public ActionModeEnabledEvent(int count) {
        this.count = count;
    }
}

/*
 * Stand-in for the event class com.genonbeta.android.framework.widget.a of the action-mode widget
 * (its library is not served here), named as its callers name it.
 */
package com.genonbeta.android.framework.widget;

/** Posted on EventBus by PowerfulActionMode whenever the number of selected items changes. */
public class a {
    /** The number of selected items; 0 once the selection has ended. */
    public final int a;

    public a(int a) {
        this.a = a;
    }
}

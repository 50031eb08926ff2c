/*
 * Stand-in for the action-mode widget com.genonbeta.android.framework.widget.PowerfulActionMode
 * (its library is not served here), written from its callers, names as they call them.
 */
package com.genonbeta.android.framework.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;

/**
 * A bar in a layout that shows how many items are selected while a selection is active, and is
 * gone otherwise. A selection owner (any object) is given a {@link SelectionCallback} for it;
 * whoever changes the owner's selection calls {@code SelectionCallback.onSelectionChanged(count)}:
 * a count above zero starts or updates the selection, zero ends it. {@code isActive(owner)} tells
 * whether the owner's selection is active; {@code finish(owner)} ends it (on back, say) and runs
 * the listener given to {@code SelectionCallback.setOnFinishListener}, so the owner can drop its
 * selected items. Each change of the count posts {@link ActionModeEnabledEvent} on EventBus.
 */
public class PowerfulActionMode extends LinearLayout {
    private final TextView countText;
    /** The callback whose selection is showing; null while none is active. */
    private SelectionCallback<?> active;
    private int count;

    public PowerfulActionMode(Context context, AttributeSet attrs) {
        super(context, attrs);
        countText = new TextView(context);
        addView(countText);
        setVisibility(GONE);
    }

    public boolean isActive(Object owner) {
        return active != null && active.owner == owner;
    }

    public void finish(Object owner) {
        if (isActive(owner)) {
            SelectionCallback<?> ended = active;
            show(ended, 0);
            if (ended.onFinish != null) {
                ended.onFinish.run();
            }
        }
    }

    private void show(SelectionCallback<?> callback, int selected) {
        active = selected > 0 ? callback : null;
        setVisibility(active != null ? VISIBLE : GONE);
        countText.setText(String.valueOf(selected));
        if (selected != count) {
            count = selected;
            EventBus.getDefault().post(new ActionModeEnabledEvent(selected));
        }
    }

    /** The selection callback for one owner, given to the views that change its selection. */
    public static class SelectionCallback<T> {
        private final PowerfulActionMode mode;
        private final T owner;
        private Runnable onFinish;

        public SelectionCallback(PowerfulActionMode mode, T owner) {
            this.mode = mode;
            this.owner = owner;
        }

        public void onSelectionChanged(int count) {
            mode.show(this, count);
        }

        public void setOnFinishListener(Runnable onFinish) {
            this.onFinish = onFinish;
        }
    }
}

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
 * gone otherwise. A selection owner (any object) is given a {@link d_2} for it; whoever changes the
 * owner's selection calls {@code d_2.onSelectionChanged(count)}: a count above zero starts or
 * updates the selection, zero ends it. {@code e(owner)} tells whether the owner's selection is
 * active; {@code d(owner)} ends it (on back, say) and runs the listener given to
 * {@code d_2.setOnFinishListener}, so the owner can drop its selected items. Each change of the
 * count posts event {@link a} on EventBus.
 */
public class PowerfulActionMode extends LinearLayout {
    private final TextView countText;
    /** The callback whose selection is showing; null while none is active. */
    private d_2<?> active;
    private int count;

    public PowerfulActionMode(Context context, AttributeSet attrs) {
        super(context, attrs);
        countText = new TextView(context);
        addView(countText);
        setVisibility(GONE);
    }

    public boolean e(Object owner) {
        return active != null && active.owner == owner;
    }

    public void d(Object owner) {
        if (e(owner)) {
            d_2<?> ended = active;
            show(ended, 0);
            if (ended.onFinish != null) {
                ended.onFinish.run();
            }
        }
    }

    private void show(d_2<?> callback, int selected) {
        active = selected > 0 ? callback : null;
        setVisibility(active != null ? VISIBLE : GONE);
        countText.setText(String.valueOf(selected));
        if (selected != count) {
            count = selected;
            EventBus.getDefault().post(new a(selected));
        }
    }

    /** The selection callback for one owner, given to the views that change its selection. */
    public static class d_2<T> {
        private final PowerfulActionMode mode;
        private final T owner;
        private Runnable onFinish;

        public d_2(PowerfulActionMode mode, T owner) {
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

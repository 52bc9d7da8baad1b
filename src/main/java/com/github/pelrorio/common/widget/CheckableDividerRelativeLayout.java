/*
 * Adds Checkable to the divider layout: setChecked stores the flag and refreshes the drawable
 * state, and onCreateDrawableState adds state_checked while it is set, so a state-list background
 * can mark the row.
 */
package com.github.pelrorio.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;

/** A DividerRelativeLayout whose drawable state carries its checked state, so its background shows it. */
public class CheckableDividerRelativeLayout extends DividerRelativeLayout implements Checkable {
    private static final int[] CHECKED_STATE = {android.R.attr.state_checked};
    private boolean checked;

    public CheckableDividerRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setChecked(boolean checked) {
        // Only a real change refreshes the drawable state.
        if (this.checked != checked) {
            this.checked = checked;
            refreshDrawableState();
        }
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // One extra slot is requested so that mergeDrawableStates has room for state_checked.
        int[] state = super.onCreateDrawableState(extraSpace + 1);
        if (checked) {
            mergeDrawableStates(state, CHECKED_STATE);
        }
        return state;
    }
}

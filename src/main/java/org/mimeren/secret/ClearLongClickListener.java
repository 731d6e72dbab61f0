package org.mimeren.secret;

import android.view.View;

/**
 * A long press on delete clears the calculator's display.
 */
class ClearLongClickListener implements View.OnLongClickListener {
    final CalculateActivity activity;
    ClearLongClickListener(CalculateActivity activity) {
        this.activity = activity;
    }
    @Override
    public boolean onLongClick(View view) {
        activity.onDelLongClick(view);
        // Returning true consumes the press, so no ordinary click follows it.
        return true;
    }
}

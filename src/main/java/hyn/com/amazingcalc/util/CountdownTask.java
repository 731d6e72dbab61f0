/*
 * Runs once a second while the layout's countdown is positive, showing the current count,
 * decrementing it and reposting itself; at zero or below it hides the layout with GONE.
 */
package hyn.com.amazingcalc.util;

import android.view.View;

class CountdownTask implements Runnable {
    final BDAdsLayout layout;

    CountdownTask(BDAdsLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        if (layout.countDownSeconds <= 0) {
            layout.setVisibility(View.GONE);
        } else {
            layout.countDownView.setText("" + layout.countDownSeconds);
            layout.countDownSeconds--;
            layout.postDelayed(this, 1000);
        }
    }
}

/*
 * Frame layout that shows an ad with a countdown and a close control, kept invisible until the ad
 * is ready. After inflation its first three children are taken, in order, as the AdView, the
 * countdown TextView and the close view, and the AdView gets a BDAdsListener that reveals the
 * layout and starts CountdownTask. A close click hides it with GONE; both that and detaching
 * remove the pending tick.
 */
package hyn.com.amazingcalc.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.mobads.AdView;

public class BDAdsLayout extends FrameLayout implements View.OnClickListener {
    TextView countDownView;
    /**
     * Read when the ad becomes ready, so setCountDown only takes effect if called before then.
     */
    int countDownSeconds = 45;
    Runnable countDownTask = new CountdownTask(this);
    private AdView adView;
    private View closeView;

    public BDAdsLayout(Context context) {
        super(context);
    }

    public BDAdsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BDAdsLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bindViews();
    }

    private void bindViews() {
        setVisibility(INVISIBLE);
        // The casts require the children in this order; another order throws ClassCastException.
        adView = (AdView) getChildAt(0);
        countDownView = (TextView) getChildAt(1);
        closeView = getChildAt(2);
        closeView.setOnClickListener(this);
        adView.setListener(new BDAdsListener(this));
    }

    public void setCountDown(int seconds) {
        countDownSeconds = seconds;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (adView != null) {
            int width = adView.getWidth();
            int height = adView.getHeight();
            if (width > 0 && height > 0 && countDownSeconds <= 0) {
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(countDownTask);
        super.onDetachedFromWindow();
    }

    @Override
    public void onClick(View v) {
        removeCallbacks(countDownTask);
        setVisibility(GONE);
    }
}

/*
 * Frame layout that makes itself as tall as it is wide, so cells placed in a grid come out square.
 */
package org.mimeren.secret.picker;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SquareFrameLayout extends FrameLayout {

    public SquareFrameLayout(Context context) {
        super(context);
    }

    public SquareFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SquareFrameLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The normal measure pass runs first to size the children and fix the width.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        // The height is replaced by the measured width as an EXACTLY spec, so a 240 px wide cell
        // becomes 240 px tall. The children keep the sizes from the first pass.
        setMeasuredDimension(getMeasuredWidthAndState(),MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY));
    }
}

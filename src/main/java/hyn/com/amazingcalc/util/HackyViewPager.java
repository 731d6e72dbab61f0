/*
 * ViewPager whose paging can be switched off with setLocked: while locked it neither intercepts
 * nor handles touches and returns false from both. An IllegalArgumentException thrown by the
 * superclass's intercept is logged and treated as not intercepting.
 */
package hyn.com.amazingcalc.util;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class HackyViewPager extends ViewPager
{
    private boolean locked;
    
    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        locked = false;
    }
    
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!locked) {
            try {
                return super.onInterceptTouchEvent(ev);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                return false;
            }
        }
        return false;
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!locked) {
            return super.onTouchEvent(ev);
        }
        return false;
    }
    
    public void setLocked(boolean isLocked){
        locked = isLocked;
    }
}

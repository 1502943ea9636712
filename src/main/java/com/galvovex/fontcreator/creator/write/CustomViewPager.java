/*
 * Gates ViewPager's touch handling behind one flag that both touch hooks check.
 */
package com.galvovex.fontcreator.creator.write;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager whose swiping can be switched off; pages can still be chosen with setCurrentItem.
 */
public class CustomViewPager extends ViewPager {

    /**
     * Starts as true, so the pager swipes normally until told otherwise.
     */
    private boolean scanScroll = true;

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * true lets the user swipe between pages, false ignores swipes.
     */
    public void setScanScroll(boolean scanScroll) {
        this.scanScroll = scanScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // When the flag is off, super is never called and false is returned, so the pager neither
        // takes touches from its children nor handles drags itself.
        return scanScroll && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return scanScroll && super.onTouchEvent(event);
    }
}

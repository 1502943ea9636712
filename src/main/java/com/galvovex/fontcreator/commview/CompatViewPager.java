/*
 * A ViewPager whose paging can be switched off. setViewTouchMode(true) starts a fake drag and
 * makes the pager stop intercepting touches and ignore arrow keys, leaving touches to its child
 * views; false ends the fake drag. Touch handling also swallows exceptions thrown by ViewPager.
 */
package com.galvovex.fontcreator.commview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class CompatViewPager extends ViewPager {

	private boolean viewTouchMode=false;

	public CompatViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);

	}


	public void setViewTouchMode(boolean viewTouchMode){
		
		// endFakeDrag is only called while a fake drag is in progress, because ViewPager throws
		// otherwise.
		if (viewTouchMode && !isFakeDragging()) {
			beginFakeDrag();
		} else if (!viewTouchMode && isFakeDragging()) {
			endFakeDrag();
		}
		 this.viewTouchMode = viewTouchMode;


    }



	@Override
	public boolean onInterceptTouchEvent(MotionEvent arg0) {
		if (this.viewTouchMode) {
            return false;
        }

		// Asks ancestors not to intercept, so scrolling parents do not take over this pager's
		// swipes.
		if (getParent() != null)
			getParent().requestDisallowInterceptTouchEvent(true);

		return super.onInterceptTouchEvent(arg0);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		boolean flag = false;

		try {
			flag = super.onTouchEvent(event);
		} catch (Exception localException) {

			return flag;

		}

		return flag;
	}
	
    @Override
    public boolean arrowScroll(int direction) {
        // Only View.FOCUS_LEFT (17) and FOCUS_RIGHT (66) reach the pager, and only while touch
        // mode is off.
        if (!this.viewTouchMode && (direction == 17 || direction == 66)) {
            return super.arrowScroll(direction);
        }
        return false;
    }

}

/*
 * Draws one extra header view over the top of an expandable list and keeps it showing the group of
 * the first visible row. The list registers itself as its own scroll listener and forwards every
 * scroll event to any listener set through setOnScrollListener. On each scroll with items,
 * refreshHeader lays the header out again and asks the HeaderUpdateListener to refill it. The
 * header is never added as a child: onMeasure sizes it, onLayout keeps its current top offset, and
 * dispatchDraw paints it after the rows. No header appears until setOnHeaderUpdateListener is
 * called, and passing null removes it.
 */
package com.galvovex.fontcreator.creator.write.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

/**
 * Expandable list whose first visible group's header stays pinned at the top; the next group's
 * header pushes it up. The header view comes from the HeaderUpdateListener, which also fills it.
 */
public class PinnedHeaderExpandableListView extends ExpandableListView implements AbsListView.OnScrollListener {

    /**
     * Supplies the pinned view once, then refills it each time the first visible group is worked
     * out again.
     */
    public interface HeaderUpdateListener {
        View createHeaderView();

        void updateHeader(View headerView, int firstVisibleGroupPos);
    }

    /**
     * Made by the listener; while it is null nothing extra is measured, laid out or drawn.
     */
    private View headerView;
    private int headerWidth;
    private int headerHeight;
    /**
     * The caller's listener; the list itself always stays the registered listener and forwards
     * events to this one.
     */
    private OnScrollListener scrollListener;
    private HeaderUpdateListener headerUpdateListener;

    public PinnedHeaderExpandableListView(Context context) {
        super(context);
        // Self-registration makes refreshHeader run on every scroll even if no outside listener is
        // ever set.
        super.setOnScrollListener(this);
    }

    public PinnedHeaderExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnScrollListener(this);
    }

    public PinnedHeaderExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        super.setOnScrollListener(this);
    }

    /**
     * Stores the outside listener instead of letting it replace this view, so pinning keeps
     * working after a caller sets its own.
     */
    @Override
    public void setOnScrollListener(OnScrollListener l) {
        scrollListener = l;
        super.setOnScrollListener(this);
    }

    public void setOnHeaderUpdateListener(HeaderUpdateListener listener) {
        headerUpdateListener = listener;
        if (listener == null) {
            headerView = null;
            headerWidth = headerHeight = 0;
            return;
        }
        headerView = listener.createHeaderView();
        // Turns the first visible flat position into a packed position and takes its group, so the
        // new header starts out showing the right group.
        int firstVisibleGroupPos = getPackedPositionGroup(getExpandableListPosition(getFirstVisiblePosition()));
        listener.updateHeader(headerView, firstVisibleGroupPos);
        // A new header needs measuring and layout before dispatchDraw can paint it.
        requestLayout();
        postInvalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (headerView == null) {
            return;
        }
        // Measured with the list's own specs, so it can take the list's full width.
        measureChild(headerView, widthMeasureSpec, heightMeasureSpec);
        headerWidth = headerView.getMeasuredWidth();
        headerHeight = headerView.getMeasuredHeight();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (headerView == null) {
            return;
        }
        // Reuses the top that refreshHeader last set, so a layout pass during a push-up does not
        // snap the header back to 0.
        int delta = headerView.getTop();
        headerView.layout(0, delta, headerWidth, headerHeight + delta);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (headerView != null) {
            // Drawn after the rows so it covers the row beneath it.
            drawChild(canvas, headerView, getDrawingTime());
        }
    }

    public void refreshHeader() {
        if (headerView == null) {
            return;
        }
        int firstVisiblePos = getFirstVisiblePosition();
        int firstVisibleGroupPos = getPackedPositionGroup(getExpandableListPosition(firstVisiblePos));
        // Checks the row after the first visible one; when it belongs to the next group, that row
        // is the next group's header.
        int nextGroupPos = getPackedPositionGroup(getExpandableListPosition(firstVisiblePos + 1));
        View next = getChildAt(1);
        if (nextGroupPos == firstVisibleGroupPos + 1 && next != null && next.getTop() <= headerHeight) {
            // the next group's header pushes the pinned one up
            int delta = headerHeight - next.getTop();
            headerView.layout(0, -delta, headerWidth, headerHeight - delta);
        } else {
            // Otherwise it sits flush with the top of the list.
            headerView.layout(0, 0, headerWidth, headerHeight);
        }
        if (headerUpdateListener != null) {
            headerUpdateListener.updateHeader(headerView, firstVisibleGroupPos);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // An empty list has no first group, so the header is left as it was.
        if (totalItemCount > 0) {
            refreshHeader();
        }
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}

/*
 * Extends ListView with pull-down refresh and pull-up load-more. onTouchEvent turns vertical
 * finger movement into header height or footer bottom margin. On release it decides whether to
 * start a refresh or a load, then animates the header or footer back with a Scroller that
 * computeScroll drives. The list is its own scroll listener: it records totalItemCount and
 * forwards scroll events to an optional HeaderScrollListener. Callers supply a RefreshListener and
 * call stopRefresh or stopLoadMore when their work ends, which clears the refreshing or
 * loadingMore flag that keeps header or footer state fixed.
 */
package com.galvovex.fontcreator.commview;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import com.galvovex.fontcreator.Logger;
import com.galvovex.fontcreator.R;

public class XListView extends ListView implements AbsListView.OnScrollListener {
	/**
	 * -1 means no touch position is recorded; onTouchEvent seeds it from the first event it sees
	 * and resets it on release.
	 */
	private float lastY = -1;
	private Scroller scroller;
	private OnScrollListener scrollListener;
	private OnTouchCallback touchListener;
	RefreshListener refreshListener;
	private boolean pullRefreshEnabled = true;
	private boolean pullLoadEnabled;
	private boolean refreshing = false;
	private boolean loadingMore;
	private XListViewHeader headerView;
	RelativeLayout headerContent;
	private XListViewFooter footerView;
	private boolean footerAdded = false;
	private int totalItemCount;
	/**
	 * The visible header height that separates state 1 from state 0 while dragging; it is also the
	 * height the header rests at during a refresh.
	 */
	int headerHeight;
	/**
	 * Which view the running Scroller animation applies to, SCROLLBACK_HEADER or
	 * SCROLLBACK_FOOTER, as read in computeScroll.
	 */
	private int scrollTarget;

	public interface HeaderScrollListener extends OnScrollListener {

		/**
		 * Called while the header is pulled or scrolled back.
		 * 
		 * @param currentTop
		 *            this list view
		 */
		public void onHeaderScroll(View currentTop);
	}

	public interface RefreshListener {

		public void onRefresh();

		public void onLoadMore();
	}

	public interface OnTouchCallback {

		void onTouchDown();
	}

	public XListView(Context context) {
		super(context);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		scroller = new Scroller(context, new DecelerateInterpolator());
		// Registered through super so scroll callbacks reach onScroll here; outside listeners go
		// through setXListViewOnScrollListener and get events forwarded.
		super.setOnScrollListener(this);

		headerView = new XListViewHeader(context);
		headerContent = (RelativeLayout) headerView.findViewById(R.id.xlistview_header_content);
		addHeaderView(headerView);

		footerView = new XListViewFooter(context);

		// init header height
		setFadingEdgeLength(0);
		// Registers a global layout listener on the header, built with this list, which runs when
		// the header's layout pass completes.
		headerView.getViewTreeObserver().addOnGlobalLayoutListener(new ContentHeightListener(this));
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// make sure XListViewFooter is the last footer view, and only add once.
		if (!footerAdded) {
			footerAdded = true;
			addFooterView(footerView);
		}
		super.setAdapter(adapter);
	}

	public void setPullRefreshEnable(boolean enable) {
		pullRefreshEnabled = enable;
		if (!pullRefreshEnabled) {
			headerContent.setVisibility(View.INVISIBLE);
		} else {
			headerContent.setVisibility(View.VISIBLE);
		}
	}

	public void setPullLoadEnable(boolean enable) {
		pullLoadEnabled = enable;
		if (!pullLoadEnabled) {
			// Both branches clear loadingMore, so changing this setting also ends any load in
			// progress as far as this list is concerned.
			loadingMore = false;
			footerView.hideContent();
			footerView.setOnClickListener(null);
		} else {
			loadingMore = false;
			footerView.showContent();
			footerView.setState(0);
			footerView.setOnClickListener(new FooterClickListener(this));
		}
	}

	public void stopRefresh() {
		// Does nothing unless a release past headerHeight started a refresh; otherwise it clears
		// the flag, springs the header back and sets state 0.
		if (refreshing) {
			refreshing = false;
			resetHeader();
			headerView.setState(0);
		}
	}

	public void stopLoadMore() {
		Logger.logError("", "stopLoadMore");
		Logger.logError("", "完成载入.............");
		loadingMore = false;
		// Unlike stopRefresh, this has no guard and always returns the footer to state 0.
		footerView.setState(0);
	}

	public boolean isLoadingMore() {
		return loadingMore;
	}

	public void setRefreshTime(String time) {
	}

	private void notifyHeaderScroll() {
		// The instanceof test also fails on null, so no notice is sent when no listener is set.
		if (scrollListener instanceof HeaderScrollListener) {
			((HeaderScrollListener) scrollListener).onHeaderScroll(this);
		}
	}

	private void moveHeader(float deltaY) {
		Logger.logError("", "delta=" + deltaY);

		// deltaY arrives already damped by OFFSET_RADIO; a positive value grows the header and a
		// negative one shrinks it.
		headerView.setVisiableHeight((int) deltaY + headerView.getVisiableHeight());

		// Skipped while refreshing, so the refreshing state 2 is not overwritten by dragging.
		if (pullRefreshEnabled && !refreshing) {
			if (headerView.getVisiableHeight() > headerHeight) {
				headerView.setState(1);
			} else {
				headerView.setState(0);
			}
		}
		// Keeps the list pinned to its first row while the header changes height.
		setSelection(0);
	}

	private void resetHeader() {
		int height = headerView.getVisiableHeight();
		// Nothing to animate when the header is hidden, or during a refresh when it is already at
		// or below its resting height.
		if (height == 0 || (refreshing && height <= headerHeight)) {
			return;
		}
		int finalHeight = 0;
		// Example: height 200, headerHeight 80 and refreshing, the scroll runs from 200 by -120 to
		// 80 over 400 ms; when not refreshing it runs by -200 to 0.
		if (refreshing && height > headerHeight) {
			finalHeight = headerHeight;
		}

		this.scrollTarget = SCROLLBACK_HEADER;
		scroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
		invalidate();
	}

	private void moveFooter(float deltaY) {
		// The caller passes the inverted move, so an upward drag grows the margin and a downward
		// one shrinks it.
		int bottomMargin = (int) deltaY + footerView.getBottomMargin();
		Logger.logError("", "height=" + bottomMargin);
		if (pullLoadEnabled && !loadingMore) {
			// More than 50 px of margin selects state 1, otherwise state 0; skipped while a load
			// is running.
			if (bottomMargin > PULL_LOAD_MORE_DELTA) {
				footerView.setState(1);
			} else {
				footerView.setState(0);
			}
		}
		footerView.setBottomMargin(bottomMargin);

	}

	private void resetFooter() {
		int bottomMargin = footerView.getBottomMargin();
		// Only a positive margin is animated, always back to 0.
		if (bottomMargin > 0) {
			scrollTarget = SCROLLBACK_FOOTER;
			scroller.startScroll(0, bottomMargin, 0, -bottomMargin, SCROLL_DURATION);
			invalidate();
		}
	}

	final void startLoadMore() {
		// State 2 is set before onLoadMore runs. loadingMore is set afterwards only if the footer
		// still reports state 2, so a listener that calls stopLoadMore inside onLoadMore, which
		// sets state 0, leaves the flag false.
		footerView.setState(2);
		if (refreshListener != null) {
			refreshListener.onLoadMore();
		}
		if (footerView.getState() == 2) {
			loadingMore = true;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// make sure lastY is initialized
		if (lastY == -1) {
			lastY = event.getRawY();
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getRawY();
			if (touchListener != null) {
				touchListener.onTouchDown();
			}
			break;
		case MotionEvent.ACTION_MOVE:
			// Positive deltaY means the finger moved down; moves are damped by OFFSET_RADIO, so 90
			// px of finger movement changes the header or footer by 50 px.
			final float deltaY = event.getRawY() - lastY;
			lastY = event.getRawY();
			if (getFirstVisiblePosition() == 0) {
				// With the header fully hidden, an upward or zero move is left to normal list
				// scrolling.
				if (headerView.getVisiableHeight() <= 0 && !(deltaY > 0)) {
					break;
				}
				// the first item is showing, header has shown or pull down.
				moveHeader(deltaY / OFFSET_RADIO);
				// Account for ScrollY changing
				notifyHeaderScroll();
				break;
			}
			// totalItemCount comes from onScroll and includes header and footer rows, so this
			// holds when the last row, the footer once added, is on screen.
			if (getLastVisiblePosition() == totalItemCount - 1) {
				Logger.logError("", "mFooterView.getBottomMargin()=" + footerView.getBottomMargin() + "deltaY=" + deltaY);
				// With no margin and a downward or zero move the footer is not dragged; outside a
				// load its state returns to 0.
				if (footerView.getBottomMargin() <= 0 && !(deltaY < 0)) {
					if (!loadingMore) {
						footerView.setState(0);
					}
					break;
				}
				// last item, already pulled up or want to pull up.
				moveFooter(-deltaY / OFFSET_RADIO);
			}
			break;
		// Any other action, such as ACTION_UP or ACTION_CANCEL, ends the gesture and decides what
		// the release triggers.
		default:
			lastY = -1; // reset
			if (getFirstVisiblePosition() == 0) {

				// Releasing with the header taller than headerHeight starts a refresh: state 2 is
				// set, and a DeferredRunnable is posted to run after 1000 ms, but only when a
				// refresh listener exists.
				if (pullRefreshEnabled && headerView.getVisiableHeight() > headerHeight) {
					refreshing = true;
					headerView.setState(2);
					if (refreshListener != null) {
						new Handler().postDelayed(new DeferredRunnable(this), 1000);
					}
				}
				// Runs after refreshing is set, so a triggered refresh springs the header to
				// headerHeight instead of to 0.
				resetHeader();
				if (footerView.isReady()) {
					startLoadMore();
				}
			} else if (getLastVisiblePosition() == totalItemCount - 1) {
				// A load starts only when enabled, pulled past 50 px of margin and the footer
				// reports ready; the footer springs back either way.
				if (pullLoadEnabled && footerView.getBottomMargin() > PULL_LOAD_MORE_DELTA && footerView.isReady()) {
					startLoadMore();
				}
				resetFooter();
			}
			break;
		}
		return super.onTouchEvent(event);
	}

	@Override
	public void computeScroll() {
		// On each frame of the animation, the scroller's current Y becomes the header height or
		// the footer margin, and postInvalidate schedules the next frame.
		if (scroller.computeScrollOffset()) {
			if (scrollTarget == SCROLLBACK_HEADER) {
				headerView.setVisiableHeight(scroller.getCurrY());
			} else {
				footerView.setBottomMargin(scroller.getCurrY());
			}
			postInvalidate();
			notifyHeaderScroll();
		}
		super.computeScroll();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollListener != null) {
			scrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Cached for the last-row checks in onTouchEvent.
		this.totalItemCount = totalItemCount;
		if (scrollListener != null) {
			scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}

	public void setXListViewListener(RefreshListener l) {
		refreshListener = l;
	}

	public void setXListViewOnTouchListener(OnTouchCallback l) {
		touchListener = l;
	}

	/**
	 * Set a header listener. OnScroll is used by some usage scenarios, so this
	 * class become a centralizer.
	 */
	public void setXListViewOnScrollListener(HeaderScrollListener l) {
		scrollListener = l;
	}

	/**
	 * Footer margin in pixels beyond which a release counts as pulling to load more.
	 */
	private static final int PULL_LOAD_MORE_DELTA = 50;
	private static final int SCROLLBACK_HEADER = 0;
	private static final int SCROLLBACK_FOOTER = 1;
	/**
	 * Scroll-back animation length in milliseconds.
	 */
	private static final int SCROLL_DURATION = 400;
	/**
	 * Finger movement is divided by this value to damp header and footer drags.
	 */
	private static final float OFFSET_RADIO = 1.8f;
}

package com.solnero.isnapp.pla.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.solnero.isnapp.R;
import com.solnero.isnapp.pla.a.ScrollListView;
import com.solnero.isnapp.pla.a.ScrollListener;
import com.solnero.isnapp.pla.b.ListViewBase;

/**
 * 
 * This is a listView that has the pull-down and pull-up refresh functionality.
 *
 */
public class XListView extends ListViewBase implements ScrollListener {

	/**
	 * -1 means no touch is being tracked. It is reset on release so the next gesture starts fresh.
	 */
	private float lastY = -1; // save the event of y-axis
	private Scroller scroller; // scrolls the header or footer back after
								// the touch is released.

	private ScrollListener scrollListener; // user's listener for listView's
											// onScrollStateChanged and onScroll.

	private XListViewListener listener; // user's listener for refresh and load.

	private boolean pullRefreshEnable = true; // if or not support pull
												// refresh.

	private int totalItemCount;
	private boolean pullLoadEnable; // if or not support pull load.

	private XListViewHeader header; // the headerView of listview.
	RelativeLayout headerContent; // the content of header View.
	 /**
	  * This is 0 until HeaderLayoutListener measures headerContent after the first layout. Until
	  * then, any visible header height counts as past the threshold. It is package-private because
	  * that listener writes it.
	  */
	 int headerHeight; // the headerContent's height, use for
												// compute the header's height.
	private TextView headerTime; // display update time.
	private XListViewFooter footer; // the footerView of listView.

	private boolean refreshing = false; // if or not refreshing.
	private boolean loading; // if or not loading.
	private boolean footerAdded = false;
	/**
	 * Set just before each startScroll. A new startScroll replaces any running animation, so only
	 * one of header or footer is animated at a time.
	 */
	private int scrollMode; // 0: scroll the header back 1: scroll the footer back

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

	/**
	 * update header height
	 * 
	 * @param delta
	 *            change
	 */
	private void updateHeaderHeight(float delta) {
		// delta is cast to int before adding, so small moves are dropped. For example, a 1.5px
		// finger move / 1.8 = 0.83, which becomes 0.
		header.setVisiableHeight((int) delta + header.getVisiableHeight());
		// While refreshing, the state is left alone so dragging keeps the progress view shown.
		if (pullRefreshEnable && !refreshing) {
			if (header.getVisiableHeight() > headerHeight) {
				header.setState(XListViewHeader.STATE_READY);
			} else {
				header.setState(XListViewHeader.STATE_NORMAL);
			}
		}
		// Keeps the list pinned to the top while the header grows.
		setSelection(0); // scroll to top each time
	}

	private void init(Context context) {
		scroller = new Scroller(context, new DecelerateInterpolator());
		// The list's own scroll callbacks come here so totalItemCount stays current for
		// onTouchEvent.
		super.setOnScrollListener(this);

		// init header view
		header = new XListViewHeader(context);
		headerContent = (RelativeLayout) header
				.findViewById(R.id.xlistview_header_content);
		headerTime = (TextView) header.findViewById(R.id.xlistview_header_time);
		addHeaderView(header);

		// init footer view
		footer = new XListViewFooter(context);

		// init header height
		header.getViewTreeObserver().addOnGlobalLayoutListener(new HeaderLayoutListener(this));
	}

	/**
	 * update footer height
	 * 
	 * @param delta
	 *            change
	 */
	private void updateFooterHeight(float delta) {
		// The footer's bottom margin records how far it has been pulled up. 50px is the load
		// threshold and must match the check in onTouchEvent.
		int height = footer.getBottomMargin() + (int) delta;
		if (pullLoadEnable && !loading) {
			if (height > 50) { // height enough to invoke load more.
				footer.setState(XListViewFooter.STATE_READY);
			} else {
				footer.setState(XListViewFooter.STATE_NORMAL);
			}
		}
		// Negative heights are ignored by setBottomMargin, so the margin keeps its last value.
		footer.setBottomMargin(height);
	}

	private void dispatchScrollChange() {
		// Only listeners that also implement ScrollHeaderListener hear about header and footer
		// height changes.
		if(scrollListener instanceof ScrollHeaderListener) {
			((ScrollHeaderListener)scrollListener).onScrolled(this);
		}
	}
	
	/**
	 * reset header view's height.
	 */
	private void resetHeaderHeight() {
		int height = header.getVisiableHeight();
		if (height == 0) // not visible.
			return;
		// refreshing and header isn't shown fully. do nothing.
		if (refreshing && height <= headerHeight) {
			return;
		}
		int finalHeight = 0; // default: scroll back to dismiss header.
		// is refreshing, just scroll back to show all the header.
		if (refreshing && height > headerHeight) {
			finalHeight = headerHeight;
		}
		scrollMode = 0;
		// The Scroller's y carries the height; x is unused.
		scroller.startScroll(0, height, 0, finalHeight - height, 400);
		// trigger computeScroll
		invalidate();
	}

	/**
	 * reset footer view's height.
	 */
	private void resetFooterHeight() {
		int bottomMargin = footer.getBottomMargin();
		if (bottomMargin > 0) {
			scrollMode = 1;
			// The footer always settles back to margin 0.
			scroller.startScroll(0, bottomMargin, 0, -bottomMargin, 400);
			invalidate();
		}
	}

	/**
	 * pull refresh or pull load's callback of XListViewListener.
	 */
	public void setXListViewListener(XListViewListener listener) {
		this.listener = listener;
	}

	private void startLoadMore() {
		// Set before the callback so a listener that calls onLoadComplete synchronously finds
		// loading true.
		loading = true;
		footer.setState(XListViewFooter.STATE_LOADING);
		if (listener != null) {
			listener.onLoadMore();
		}
	}

	@Override
	public void onScrollStateChanged(ScrollListView view, int scrollState) {
		if (scrollListener != null) {
			scrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onScroll(ScrollListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		this.totalItemCount = totalItemCount;
		
		if( scrollListener != null ) {
			scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}

	@Override
	public void computeScroll() {
		// Runs on each draw while the Scroller is active. It applies the current y, then asks for
		// another frame until the animation ends.
		if (scroller.computeScrollOffset()) {
			if(scrollMode == 0) {
				header.setVisiableHeight(scroller.getCurrY());
			} else {
				footer.setBottomMargin(scroller.getCurrY());
			}
			postInvalidate();
			dispatchScrollChange();
		}
		super.computeScroll();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (lastY == -1) {
			// Seeds lastY when ACTION_DOWN was not seen, so the first move gives delta 0 rather
			// than a jump from -1.
			lastY = event.getRawY();
		}

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			// Raw screen Y is unaffected by the list's own scrolling or the header resizing under
			// the finger.
			final float deltaY = event.getRawY() - lastY;
			lastY = event.getRawY();
			// Once the header is open, upward moves shrink it before the list scrolls.
			if (getFirstVisiblePosition() == 0
					&& (header.getVisiableHeight() > 0 || deltaY > 0)) {
				// the first item is showing, header has shown or pull down.
				updateHeaderHeight(deltaY / 1.8f);
				dispatchScrollChange();
			} else if (getLastVisiblePosition() == totalItemCount - 1
					&& (footer.getBottomMargin() > 0 || deltaY < 0)) {
				// last item, already pulled up or want to pull up.
				updateFooterHeight(-deltaY / 1.8f);
			}
			break;
		// Every action other than DOWN and MOVE, including UP and CANCEL, ends the pull.
		default:
			lastY = -1; // reset
			if (getFirstVisiblePosition() == 0) {
				// invoke refresh
				if (pullRefreshEnable
						&& header.getVisiableHeight() > headerHeight) {
					// Set before onRefresh so a synchronous onRefreshComplete can clear it.
					refreshing = true;
					header.setState(XListViewHeader.STATE_REFRESHING);
					if (listener != null) {
						listener.onRefresh();
					}
				}
				// Runs after refreshing is set, so the header settles to headerHeight instead of
				// closing.
				resetHeaderHeight();
			} else if (getLastVisiblePosition() == totalItemCount - 1) {
				// invoke load more.
				if (pullLoadEnable
						&& footer.getBottomMargin() > 50) {
					startLoadMore();
				}
				resetFooterHeight();
			}
			break;
		}
		// The list always gets the event too, so normal scrolling still happens.
		return super.onTouchEvent(event);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// make sure XListViewFooter is the last footer view, and only add once.
		if(! footerAdded) {
			footerAdded = true;
			addFooterView(footer);
		}
		super.setAdapter(adapter);
	}

	public void setPullLoadEnable(boolean canLoad) {
		pullLoadEnable = canLoad;

		if (! pullLoadEnable) {
			footer.hide();
			footer.setOnClickListener(null);
		} else {
			// Clears loading so a pull-up can start a load again.
			loading = false;
			footer.show();
			footer.setState(XListViewFooter.STATE_NORMAL);
			footer.setOnClickListener(null);
		}
	}
	
	public void setPullRefreshClickEnable(boolean canClick) {
		if( ! canClick) {
			header.setOnClickListener(null);
		}
	}

	public void setPullRefreshEnable(boolean canRefresh) {
		pullRefreshEnable = canRefresh;

		if (! pullRefreshEnable) {
			// INVISIBLE keeps the content's layout space, so the header still opens when dragged,
			// just blank.
			headerContent.setVisibility(View.INVISIBLE);
		} else {
			headerContent.setVisibility(View.VISIBLE);
		}
	}

	public void onRefreshComplete() {
		// Does nothing unless a refresh is running, so repeated calls are harmless.
		if (refreshing) {
			refreshing = false;
			// With refreshing now false, the header animates fully closed.
			resetHeaderHeight();
		}
	}

	public void onLoadComplete() {
		if (loading) {
			loading = false;
			footer.setState(XListViewFooter.STATE_NORMAL);
		}
	}

	public void setRefreshTime(String time) {
		headerTime.setText(time);
	}

	
}

/*
 * Measures each touch's vertical travel from down to up and compares it with 50 dp. A long enough
 * downward pull at the top starts a refresh, and an upward swipe tries a load, which is also tried
 * each time scrolling comes to rest. The refreshing and loading flags block repeat calls until the
 * owner calls onRefreshComplete or onLoadMoreComplete, and onRefreshComplete also resets the
 * header text.
 */
package com.evrorex.tp005.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A list with its own pull header, so item positions run one ahead of the adapter's rows. A pull
 * down at the top calls onRefresh; reaching the end while load-more is on calls onLoadMore once,
 * until onLoadMoreComplete.
 */
public class LikeNeteasePull2RefreshListView extends ListView implements AbsListView.OnScrollListener {
	public interface OnRefreshListener {
		void onRefresh();
	}

	public interface OnLoadMoreListener {
		void onLoadMore();
	}

	private final TextView header;
	private OnRefreshListener refreshListener;
	private OnLoadMoreListener loadListener;
	private boolean canLoadMore, refreshing, loading;
	private float downY;

	public LikeNeteasePull2RefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		header = new TextView(context);
		header.setGravity(Gravity.CENTER);
		header.setPadding(0, 10, 0, 10);
		header.setText("下拉刷新");
		// Added with isSelectable false, so the header row cannot be clicked or selected.
		addHeaderView(header, null, false);
		setOnScrollListener(this);
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		refreshListener = listener;
	}

	public void setOnLoadListener(OnLoadMoreListener listener) {
		loadListener = listener;
	}

	public void setCanLoadMore(boolean canLoadMore) {
		this.canLoadMore = canLoadMore;
	}

	public boolean isCanLoadMore() {
		return canLoadMore;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downY = ev.getY();
		} else if (ev.getAction() == MotionEvent.ACTION_UP) {
			float dy = ev.getY() - downY;
			// The threshold is in dp: at density 2 it is 100 px.
			float pull = 50 * getResources().getDisplayMetrics().density;
			// Position 0 is the header, so this holds only when the list is scrolled fully to its
			// top.
			if (dy > pull && !refreshing && refreshListener != null && getFirstVisiblePosition() == 0
					&& getChildAt(0).getTop() >= getPaddingTop()) {
				refreshing = true;
				header.setText("正在刷新...");
				refreshListener.onRefresh();
			} else if (-dy > pull) {
				loadMoreAtEnd();
			}
		}
		// The event always reaches ListView, so scrolling and clicks still work after a refresh or
		// load has started.
		return super.onTouchEvent(ev);
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE) {
			loadMoreAtEnd();
		}
	}

	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	private void loadMoreAtEnd() {
		// getCount includes the header, so the last adapter row must be visible and its bottom
		// inside the padding.
		if (canLoadMore && !loading && loadListener != null && getChildCount() > 0
				&& getLastVisiblePosition() == getCount() - 1
				&& getChildAt(getChildCount() - 1).getBottom() <= getHeight() - getPaddingBottom()) {
			loading = true;
			loadListener.onLoadMore();
		}
	}

	public void onRefreshComplete() {
		refreshing = false;
		header.setText("下拉刷新");
	}

	public void onLoadMoreComplete() {
		loading = false;
	}
}

/*
 * Sees every touch in dispatchTouchEvent before the child does, and on release compares the
 * vertical travel with 50 dp. The direction and whether the child can still scroll that way decide
 * between refresh and load. Each is shown in a status bar across the top, and its flag keeps it
 * from restarting until the matching finish call.
 */
package com.evrorex.tp005.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Holds one scrolling view: a pull down while it is at its top calls onRefresh, a pull up while
 * it is at its bottom calls onLoadMore; refreshFinish and loadmoreFinish end them (0 success,
 * 1 failure).
 */
public class PullToRefreshLayout extends FrameLayout {
	public interface OnRefreshListener {
		void onRefresh(PullToRefreshLayout pullToRefreshLayout);

		void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
	}

	private OnRefreshListener listener;
	private final TextView state_tv;
	private boolean refreshing, loading;
	private float downY;

	public PullToRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		state_tv = new TextView(context);
		state_tv.setGravity(Gravity.CENTER);
		state_tv.setBackgroundColor(0xddffffff);
		state_tv.setVisibility(View.GONE);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Added after inflation so the inflated content stays child 0, which dispatchTouchEvent
		// reads, and the bar is drawn over it.
		addView(state_tv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		this.listener = listener;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downY = ev.getY();
		} else if (ev.getAction() == MotionEvent.ACTION_UP && listener != null) {
			float dy = ev.getY() - downY;
			float pull = 50 * getResources().getDisplayMetrics().density;
			View content = getChildAt(0);
			if (dy > pull && !refreshing && !content.canScrollVertically(-1)) {
				refreshing = true;
				show("正在刷新...");
				listener.onRefresh(this);
			} else if (-dy > pull && !loading && !content.canScrollVertically(1)) {
				loading = true;
				show("正在加载...");
				listener.onLoadMore(this);
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	private void show(String text) {
		state_tv.setText(text);
		state_tv.setVisibility(View.VISIBLE);
	}

	/**
	 * Any result other than 0 shows the failure text, then hides it 1000 ms later.
	 */
	private void finish(int result, String failure) {
		if (result == 0) {
			state_tv.setVisibility(View.GONE);
		} else {
			show(failure);
			postDelayed(new Runnable() {
				public void run() {
					state_tv.setVisibility(View.GONE);
				}
			}, 1000);
		}
	}

	/**
	 * Until this or loadmoreFinish is called, its flag stays set and that gesture does nothing.
	 */
	public void refreshFinish(int result) {
		refreshing = false;
		finish(result, "刷新失败");
	}

	public void loadmoreFinish(int result) {
		loading = false;
		finish(result, "加载失败");
	}
}

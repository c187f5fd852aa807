/*
 * Turns a ScrollView into a pull-down-to-refresh view. After inflation, its content is moved under
 * the helper's header inside one vertical box. Every touch event goes first to the helper, which
 * is told the view is at its start only when scrolled to the top and never at its end. The
 * PullToRefreshBase calls are handed straight to the helper, which holds the listener and the
 * refresh state.
 */
package com.melvatro.outdoor.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * A ScrollView that refreshes when pulled down from its top. Its content from the layout is put
 * below the loading layout, and both scroll together.
 */
public class PullToRefreshScrollView extends ScrollView implements PullToRefreshBase<ScrollView> {

	private final PullToRefreshHelper<ScrollView> helper;

	public PullToRefreshScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// No footer is made, so only the header can be pulled, shown as refreshing or reached
		// through the loading layout proxy.
		helper = new PullToRefreshHelper<ScrollView>(this, context, false);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// A ScrollView hosts a single direct child, so the inflated content is taken out before
		// the box holding header and content is added; with no content, the box holds only the
		// header.
		LinearLayout box = new LinearLayout(getContext());
		box.setOrientation(LinearLayout.VERTICAL);
		box.addView(helper.header, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		View content = getChildAt(0);
		if (content != null) {
			removeView(content);
			box.addView(content);
		}
		addView(box, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	@Override
	public ScrollView getRefreshableView() {
		return this;
	}

	@Override
	public void setOnRefreshListener(OnRefreshListener<ScrollView> listener) {
		helper.setOnRefreshListener(listener);
	}

	@Override
	public void setOnRefreshListener(OnRefreshListener2<ScrollView> listener) {
		helper.setOnRefreshListener(listener);
	}

	@Override
	public boolean isRefreshing() {
		return helper.isRefreshing();
	}

	@Override
	public void setRefreshing() {
		helper.setRefreshing();
	}

	@Override
	public void onRefreshComplete() {
		helper.onRefreshComplete();
	}

	@Override
	public ILoadingLayout getLoadingLayoutProxy() {
		return helper.getLoadingLayoutProxy(true, true);
	}

	@Override
	public ILoadingLayout getLoadingLayoutProxy(boolean includeStart, boolean includeEnd) {
		return helper.getLoadingLayoutProxy(includeStart, includeEnd);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		boolean wasPulling = helper.isPulling();
		if (!helper.onTouchEvent(ev, getScrollY() == 0, false)) {
			return super.dispatchTouchEvent(ev);
		}
		// This is checked against the state before this event, so the cancel is sent once, on the
		// event that starts the pull.
		if (!wasPulling) {
			// The pull takes the gesture over, so the content sees it end here.
			MotionEvent cancel = MotionEvent.obtain(ev);
			cancel.setAction(MotionEvent.ACTION_CANCEL);
			super.dispatchTouchEvent(cancel);
			cancel.recycle();
		}
		return true;
	}
}

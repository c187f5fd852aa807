package com.melvatro.outdoor.common.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.melvatro.outdoor.common.widget.internal.EmptyViewMethodAccessor;

/**
 * A ListView that refreshes when pulled. The loading layouts are its first header and last
 * footer, and the empty view lives in a second header, where it fills the list while the adapter
 * is missing or empty; so an empty list can be pulled as well.
 */
public class PullToRefreshListView extends ListView implements PullToRefreshBase<ListView>, EmptyViewMethodAccessor {

	private final PullToRefreshHelper<ListView> helper;
	private final FrameLayout emptyHolder;
	private View emptyView;
	private ListAdapter adapter;
	private final DataSetObserver emptyObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			updateEmptyView();
		}

		@Override
		public void onInvalidated() {
			updateEmptyView();
		}
	};

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		helper = new PullToRefreshHelper<ListView>(this, context, true);
		emptyHolder = new FrameLayout(context);
		addHeaderView(helper.header, null, false);
		addHeaderView(emptyHolder, null, false);
		addFooterView(helper.footer, null, false);
		setHeaderDividersEnabled(false);
		setFooterDividersEnabled(false);
		// With headers and no adapter a ListView shows nothing, so it starts on an empty one.
		setAdapter(null);
	}

	@Override
	public ListView getRefreshableView() {
		return this;
	}

	public void setMode(Mode mode) {
		helper.mode = mode;
	}

	@Override
	public void setOnRefreshListener(OnRefreshListener<ListView> listener) {
		helper.setOnRefreshListener(listener);
	}

	@Override
	public void setOnRefreshListener(OnRefreshListener2<ListView> listener) {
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
	public void setAdapter(ListAdapter adapter) {
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(emptyObserver);
		}
		this.adapter = adapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(emptyObserver);
		}
		super.setAdapter(adapter);
		updateEmptyView();
	}

	/**
	 * Shows emptyView inside the list, centred, while the adapter is missing or empty.
	 */
	@Override
	public void setEmptyView(View emptyView) {
		emptyHolder.removeAllViews();
		emptyHolder.addView(emptyView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		this.emptyView = emptyView;
		updateEmptyView();
	}

	/**
	 * The plain AdapterView empty view, which hides the whole list while it shows.
	 */
	@Override
	public void setEmptyViewInternal(View emptyView) {
		super.setEmptyView(emptyView);
	}

	private void updateEmptyView() {
		if (emptyView != null) {
			boolean empty = adapter == null || adapter.isEmpty();
			emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
			emptyHolder.setMinimumHeight(empty ? getHeight() : 0);
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		updateEmptyView();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		boolean wasPulling = helper.isPulling();
		int last = getChildCount() - 1;
		boolean atStart = getFirstVisiblePosition() == 0 && last >= 0 && getChildAt(0).getTop() >= getPaddingTop();
		boolean atEnd = getLastVisiblePosition() == getCount() - 1 && last >= 0
				&& getChildAt(last).getBottom() <= getHeight() - getPaddingBottom();
		if (!helper.onTouchEvent(ev, atStart, atEnd)) {
			return super.dispatchTouchEvent(ev);
		}
		if (!wasPulling) {
			// The pull takes the gesture over, so the rows see it end here.
			MotionEvent cancel = MotionEvent.obtain(ev);
			cancel.setAction(MotionEvent.ACTION_CANCEL);
			super.dispatchTouchEvent(cancel);
			cancel.recycle();
		}
		return true;
	}

	/**
	 * The footer grows below the last row, so the rows move up to keep it in sight.
	 */
	@Override
	protected void layoutChildren() {
		super.layoutChildren();
		int last = getChildCount() - 1;
		if (last >= 0 && getChildAt(last) == helper.footer && helper.footer.getVisibleHeight() > 0) {
			int over = helper.footer.getBottom() - (getHeight() - getPaddingBottom());
			for (int i = 0; over > 0 && i <= last; i++) {
				getChildAt(i).offsetTopAndBottom(-over);
			}
		}
	}
}

package com.melvatro.outdoor.common.widget;

import android.view.View;

/**
 * A view that refreshes when it is pulled past its start (top) or end (bottom) edge, or when
 * setRefreshing is called. The loading layout shown while pulling and refreshing stays until
 * onRefreshComplete.
 * <p>
 * It is an interface rather than a wrapping layout so that the refreshable view can be the widget
 * itself: PullToRefreshListView is a ListView, so it can be bound as an AdapterView by its id.
 */
public interface PullToRefreshBase<T extends View> {

	/**
	 * The edges that may be pulled.
	 */
	public enum Mode {
		PULL_FROM_START, PULL_FROM_END, BOTH
	}

	/**
	 * Called for a refresh from either edge.
	 */
	public interface OnRefreshListener<V extends View> {
		public void onRefresh(PullToRefreshBase<V> refreshView);
	}

	/**
	 * Called for a refresh, with one method for each edge.
	 */
	public interface OnRefreshListener2<V extends View> {
		public void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		public void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	public T getRefreshableView();

	/**
	 * Replaces any listener set before, of either kind.
	 */
	public void setOnRefreshListener(OnRefreshListener<T> listener);

	public void setOnRefreshListener(OnRefreshListener2<T> listener);

	public boolean isRefreshing();

	/**
	 * Shows the start loading layout (the end one if only the end may be pulled) as refreshing and
	 * calls the listener, as a pull would.
	 */
	public void setRefreshing();

	/**
	 * Hides the refreshing loading layout. Does nothing when no refresh is running.
	 */
	public void onRefreshComplete();

	/**
	 * The labels of both loading layouts.
	 */
	public ILoadingLayout getLoadingLayoutProxy();

	public ILoadingLayout getLoadingLayoutProxy(boolean includeStart, boolean includeEnd);

}

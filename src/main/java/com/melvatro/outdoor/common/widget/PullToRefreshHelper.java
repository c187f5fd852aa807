package com.melvatro.outdoor.common.widget;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.melvatro.outdoor.common.widget.internal.LoadingLayout;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * The pull and refresh logic shared by the pull-to-refresh views. The view places the header and
 * footer, feeds in its touch events with whether it sits at its start or end edge, and forwards
 * the PullToRefreshBase calls here.
 */
final class PullToRefreshHelper<T extends View> {

	final LoadingLayout header;
	/** Null for a view that can only be pulled from the start. */
	final LoadingLayout footer;
	PullToRefreshBase.Mode mode = PullToRefreshBase.Mode.PULL_FROM_START;

	private final PullToRefreshBase<T> view;
	private final int touchSlop;
	private PullToRefreshBase.OnRefreshListener<T> listener;
	private PullToRefreshBase.OnRefreshListener2<T> listener2;
	private LoadingLayout pulling;
	private LoadingLayout refreshing;
	private float downY;
	private float lastY;
	private float pulled;

	PullToRefreshHelper(PullToRefreshBase<T> view, Context context, boolean withFooter) {
		this.view = view;
		header = new LoadingLayout(context, true);
		footer = withFooter ? new LoadingLayout(context, false) : null;
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	void setOnRefreshListener(PullToRefreshBase.OnRefreshListener<T> listener) {
		this.listener = listener;
		listener2 = null;
	}

	void setOnRefreshListener(PullToRefreshBase.OnRefreshListener2<T> listener) {
		listener2 = listener;
		this.listener = null;
	}

	boolean isPulling() {
		return pulling != null;
	}

	/**
	 * Returns true while the event drives a pull; the view then keeps it from its content. A pull
	 * starts once the finger has moved past the touch slop towards the outside of an edge the view
	 * sits at, and the loading layout follows at half the finger's distance.
	 */
	boolean onTouchEvent(MotionEvent ev, boolean atStart, boolean atEnd) {
		float y = ev.getY();
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				downY = lastY = y;
				return false;
			case MotionEvent.ACTION_MOVE:
				float dy = y - lastY;
				lastY = y;
				if (pulling == null) {
					if (refreshing != null || Math.abs(y - downY) <= touchSlop) {
						return false;
					}
					if (dy > 0 && atStart && mode != PullToRefreshBase.Mode.PULL_FROM_END) {
						pulling = header;
					} else if (dy < 0 && atEnd && footer != null && mode != PullToRefreshBase.Mode.PULL_FROM_START) {
						pulling = footer;
					} else {
						return false;
					}
					pulled = 0;
				}
				pulled = Math.max(0, pulled + (pulling == header ? dy : -dy) / 2);
				pulling.setVisibleHeight((int) pulled);
				return true;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (pulling == null) {
					return false;
				}
				LoadingLayout released = pulling;
				pulling = null;
				if (released.getVisibleHeight() >= released.getRefreshHeight()) {
					startRefresh(released);
				} else {
					released.reset();
				}
				return true;
		}
		return pulling != null;
	}

	private void startRefresh(LoadingLayout layout) {
		refreshing = layout;
		layout.setRefreshing();
		if (listener != null) {
			listener.onRefresh(view);
		} else if (listener2 != null && layout == header) {
			listener2.onPullDownToRefresh(view);
		} else if (listener2 != null) {
			listener2.onPullUpToRefresh(view);
		}
	}

	boolean isRefreshing() {
		return refreshing != null;
	}

	void setRefreshing() {
		if (refreshing == null) {
			startRefresh(mode == PullToRefreshBase.Mode.PULL_FROM_END ? footer : header);
		}
	}

	void onRefreshComplete() {
		if (refreshing != null) {
			refreshing.reset();
			refreshing = null;
		}
	}

	/**
	 * Each ILoadingLayout call on the proxy goes to every included loading layout.
	 */
	ILoadingLayout getLoadingLayoutProxy(boolean includeStart, boolean includeEnd) {
		final List<LoadingLayout> layouts = new ArrayList<LoadingLayout>();
		if (includeStart) {
			layouts.add(header);
		}
		if (includeEnd && footer != null) {
			layouts.add(footer);
		}
		return (ILoadingLayout) Proxy.newProxyInstance(ILoadingLayout.class.getClassLoader(),
				new Class<?>[]{ILoadingLayout.class}, new InvocationHandler() {
					@Override
					public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
						for (LoadingLayout layout : layouts) {
							method.invoke(layout, args);
						}
						return null;
					}
				});
	}
}

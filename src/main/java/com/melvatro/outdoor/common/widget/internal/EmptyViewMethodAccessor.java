package com.melvatro.outdoor.common.widget.internal;

import android.view.View;

/**
 * Lets a host widget expose both the public empty-view setter and the internal one it delegates
 * to.
 */
public interface EmptyViewMethodAccessor {

	/**
	 * Calling this method should have the same behavior as a call to
	 * {@link android.widget.ListView#setEmptyView(View)}.
	 */
	public void setEmptyView(View emptyView);

	/**
	 * Calling this method should have the same behavior as a internally call to
	 * the emptyView of a ListView.
	 */
	public void setEmptyViewInternal(View emptyView);

}

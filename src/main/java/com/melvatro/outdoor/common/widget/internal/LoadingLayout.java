package com.melvatro.outdoor.common.widget.internal;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melvatro.outdoor.common.widget.ILoadingLayout;
import com.melvatro.outdoor.common.widget.R;

/**
 * The header (start) or footer (end) shown while a pull-to-refresh view is pulled or refreshing.
 * Its height is the pulled distance; its content keeps its own height and is clipped, the start
 * one from the top and the end one from the bottom, so it comes into sight with the pull.
 */
public class LoadingLayout extends ViewGroup implements ILoadingLayout {

	private final boolean start;
	private final View content;
	private final ProgressBar progressBar;
	private final TextView label;
	private final TextView subLabel;
	private final int refreshHeight;
	private CharSequence pullLabel;
	private CharSequence releaseLabel;
	private CharSequence refreshingLabel;
	private int visibleHeight;
	private boolean refreshing;

	public LoadingLayout(Context context, boolean start) {
		super(context);
		this.start = start;
		content = LayoutInflater.from(context).inflate(R.layout.widget_ptr_loading, this, false);
		addView(content);
		progressBar = (ProgressBar) content.findViewById(R.id.widget_ptr_progress);
		label = (TextView) content.findViewById(R.id.widget_ptr_label);
		subLabel = (TextView) content.findViewById(R.id.widget_ptr_sub_label);
		refreshHeight = getResources().getDimensionPixelSize(R.dimen.widget_ptr_height);
		pullLabel = context.getText(start ? R.string.widget_ptr_pull_down : R.string.widget_ptr_pull_up);
		releaseLabel = context.getText(start ? R.string.widget_ptr_release_down : R.string.widget_ptr_release_up);
		refreshingLabel = context.getText(start ? R.string.widget_ptr_refreshing : R.string.widget_ptr_loading);
		reset();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		content.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		// One pixel at rest: a list scrolled to its edge lays out no row of zero height there, and
		// the loading layout must be laid out to be pulled.
		setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), Math.max(visibleHeight, 1));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int height = content.getMeasuredHeight();
		int top = start ? visibleHeight - height : 0;
		content.layout(0, top, r - l, top + height);
	}

	public int getVisibleHeight() {
		return visibleHeight;
	}

	/**
	 * Pulled at least this far, a release starts the refresh.
	 */
	public int getRefreshHeight() {
		return refreshHeight;
	}

	public void setVisibleHeight(int height) {
		visibleHeight = Math.max(0, height);
		updateLabel();
		requestLayout();
	}

	public void setRefreshing() {
		refreshing = true;
		progressBar.setVisibility(View.VISIBLE);
		setVisibleHeight(refreshHeight);
	}

	public void reset() {
		refreshing = false;
		progressBar.setVisibility(View.GONE);
		setVisibleHeight(0);
	}

	private void updateLabel() {
		label.setText(refreshing ? refreshingLabel : visibleHeight >= refreshHeight ? releaseLabel : pullLabel);
	}

	@Override
	public void setPullLabel(CharSequence pullLabel) {
		this.pullLabel = pullLabel;
		updateLabel();
	}

	@Override
	public void setRefreshingLabel(CharSequence refreshingLabel) {
		this.refreshingLabel = refreshingLabel;
		updateLabel();
	}

	@Override
	public void setReleaseLabel(CharSequence releaseLabel) {
		this.releaseLabel = releaseLabel;
		updateLabel();
	}

	@Override
	public void setTextTypeface(Typeface tf) {
		label.setTypeface(tf);
		subLabel.setTypeface(tf);
	}

	@Override
	public void setLoadingDrawable(Drawable imageDrawable) {
		progressBar.setIndeterminateDrawable(imageDrawable);
	}

	@Override
	public void setLastUpdatedLabel(CharSequence label) {
		subLabel.setText(label);
		subLabel.setVisibility(TextUtils.isEmpty(label) ? View.GONE : View.VISIBLE);
	}
}

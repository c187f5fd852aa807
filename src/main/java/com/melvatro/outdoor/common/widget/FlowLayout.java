/*
 * Arranges children in wrapping rows. onMeasure measures every child that is not gone, takes their
 * one-row width capped by the available width, and gets the height by running flow without placing
 * anything. onLayout then runs flow again with the final width to place the children, so both
 * passes wrap at the same points. Each child's margins are its spacing, which is why only
 * MarginLayoutParams are accepted.
 */
package com.melvatro.outdoor.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out left to right and starts a new row when the next one does not fit. The
 * children's margins are the gaps.
 */
public class FlowLayout extends ViewGroup {

	public FlowLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() != View.GONE) {
				measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
				MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
				width += child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
			}
		}
		// With no width limit, everything fits on one row, so flow is given the largest int.
		int maxWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
				: MeasureSpec.getSize(widthMeasureSpec);
		// For example, three 100 px children with 10 px padding on each side under AT_MOST 250
		// give min(320, 250) = 250.
		width = Math.min(width + getPaddingLeft() + getPaddingRight(), maxWidth);
		setMeasuredDimension(resolveSize(width, widthMeasureSpec),
				resolveSize(flow(maxWidth, false), heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		flow(r - l, true);
	}

	/**
	 * Goes through the rows for the given width, placing the children if asked, and returns the
	 * height they take.
	 */
	private int flow(int width, boolean place) {
		int right = width - getPaddingRight();
		int x = getPaddingLeft();
		int y = getPaddingTop();
		int rowHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == View.GONE) {
				continue;
			}
			MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
			int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
			int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
			// A child starts a new row only if the row already holds something, so a child wider
			// than the row still gets a row of its own; with right 240, x 210 and w 100, the child
			// wraps.
			if (x > getPaddingLeft() && x + w > right) {
				x = getPaddingLeft();
				y += rowHeight;
				rowHeight = 0;
			}
			if (place) {
				child.layout(x + lp.leftMargin, y + lp.topMargin, x + lp.leftMargin + child.getMeasuredWidth(),
						y + lp.topMargin + child.getMeasuredHeight());
			}
			x += w;
			rowHeight = Math.max(rowHeight, h);
		}
		return y + rowHeight + getPaddingBottom();
	}

	@Override
	public LayoutParams generateLayoutParams(AttributeSet attrs) {
		return new MarginLayoutParams(getContext(), attrs);
	}

	@Override
	protected LayoutParams generateDefaultLayoutParams() {
		return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	}

	@Override
	protected LayoutParams generateLayoutParams(LayoutParams p) {
		return new MarginLayoutParams(p);
	}

	@Override
	protected boolean checkLayoutParams(LayoutParams p) {
		// Any other params are converted through generateLayoutParams(p), which keeps the casts to
		// MarginLayoutParams valid.
		return p instanceof MarginLayoutParams;
	}
}

// Stand-in for XListView of the PLA (PinterestLikeAdapterView) library (not served): a one-column
// ListView with a pull-down refresh header and a load-more footer, reporting to IXListViewListener.
package com.huewu.pla.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

public class XListView extends ListView implements AbsListView.OnScrollListener {

    public interface IXListViewListener {
        public void onRefresh();

        public void onLoadMore();
    }

    private final TextView header;
    private final TextView footer;
    private final int refreshHeight;
    private final int touchSlop;
    private IXListViewListener listener;
    private int headerHeight;
    private boolean pulling;
    private boolean refreshing;
    private boolean loading;
    private boolean pullLoadEnable;
    private float downY;
    private float lastY;
    private float pulled;

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshHeight = (int) (60 * getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // The header is as tall as it is pulled; one pixel at rest, as a list scrolled back to its
        // top lays out no row of zero height there.
        header = new TextView(context) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Math.max(headerHeight, 1), MeasureSpec.EXACTLY));
            }
        };
        header.setGravity(Gravity.CENTER);
        addHeaderView(header, null, false);
        footer = new TextView(context);
        footer.setGravity(Gravity.CENTER);
        footer.setMinHeight(refreshHeight);
        footer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                loadMore();
            }
        });
        setOnScrollListener(this);
        setHeaderHeight(0);
        stopLoadMore();
    }

    public void setXListViewListener(IXListViewListener listener) {
        this.listener = listener;
    }

    /**
     * Shows or removes the load-more footer.
     */
    public void setPullLoadEnable(boolean enable) {
        if (enable != pullLoadEnable) {
            pullLoadEnable = enable;
            if (enable) {
                addFooterView(footer, null, false);
            } else {
                removeFooterView(footer);
            }
        }
    }

    public void stopRefresh() {
        refreshing = false;
        setHeaderHeight(0);
    }

    public void stopLoadMore() {
        loading = false;
        footer.setText("点击或上滑加载更多");
    }

    private void setHeaderHeight(int height) {
        headerHeight = height;
        header.setText(refreshing ? "正在刷新…" : height >= refreshHeight ? "松开刷新" : "下拉刷新");
        header.requestLayout();
    }

    private void loadMore() {
        if (pullLoadEnable && !loading && !refreshing && listener != null) {
            loading = true;
            footer.setText("正在加载…");
            listener.onLoadMore();
        }
    }

    /**
     * A downward drag at the top of the list pulls the header out at half the finger's distance;
     * released past its full height it refreshes.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        float y = ev.getY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = y - lastY;
                lastY = y;
                if (!pulling && !refreshing && dy > 0 && Math.abs(y - downY) > touchSlop
                        && getFirstVisiblePosition() == 0 && getChildCount() > 0
                        && getChildAt(0).getTop() >= getPaddingTop()) {
                    pulling = true;
                    pulled = 0;
                    // The rows see the gesture end here.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                }
                if (pulling) {
                    pulled = Math.max(0, pulled + dy / 2);
                    setHeaderHeight((int) pulled);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pulling) {
                    pulling = false;
                    if (headerHeight >= refreshHeight && listener != null) {
                        refreshing = true;
                        setHeaderHeight(refreshHeight);
                        listener.onRefresh();
                    } else {
                        setHeaderHeight(0);
                    }
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * A scroll that stops with the footer in sight loads the next page.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1) {
            loadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}

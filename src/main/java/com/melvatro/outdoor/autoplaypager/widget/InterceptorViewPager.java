/*
 * A ViewPager for the banner that keeps enclosing containers from taking its touches. At each
 * touch stage it asks an optional ListView not to intercept. When an outer ViewPager is set,
 * dispatchTouchEvent also tracks horizontal movement. On the last page a leftward swipe lets the
 * outer pager take over, and every other case keeps the outer pager from intercepting.
 */
package com.melvatro.outdoor.autoplaypager.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * @Description: Banner 专用的轮播ViewPager，在最后一个页面时仍然继续滑动，则给出事件拦截权利给外部控件
 */
public class InterceptorViewPager extends ViewPager {

    private ViewPager viewPager;
    private ListView listView;
    private float posX = 0;
    private float posDiff = 0;
    /**
     * Lets the first event seen on the last page record a start x, even when the press began on
     * another page. It is reset on up or cancel.
     */
    private boolean isDown = true;
    /**
     * Minimum horizontal movement, in pixels, before a direction is counted.
     */
    private final static float UNIT = 0.5f;

    public InterceptorViewPager(Context context) {
        super(context);
    }

    public InterceptorViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListView(ListView listView) {
        this.listView = listView;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (listView != null) {
            listView.requestDisallowInterceptTouchEvent(true);
        }
        // Tracking needs both an outer pager to signal and an adapter to tell which page is last.
        if (viewPager != null && getAdapter() != null) {
            interceptTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (listView != null) {
            listView.requestDisallowInterceptTouchEvent(true);
        }

        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (listView != null) {
            listView.requestDisallowInterceptTouchEvent(true);

        }
        return super.onTouchEvent(event);
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    private void interceptTouchEvent(MotionEvent event) {

        if (getCurrentItem() == getAdapter().getCount() - 1) {
            // 在最后一个页面了，记录ViewPager左右滑动的事件
            int action = event.getAction();
            if (isDown) {
                posX = event.getX();
                isDown = false;
            }
            switch (action) {
            // 手指按下
                case MotionEvent.ACTION_DOWN:
                    posX = event.getX();
                    break;
                // 手指移动
                case MotionEvent.ACTION_MOVE: {
                    // A positive difference means the finger moved right, so the outer pager stays
                    // blocked. For example, a start x of 300 and a current x of 200 gives -100, a
                    // left swipe, which lets the outer pager intercept.
                    posDiff = event.getX() - posX;
                    if (posDiff > UNIT) {
                        // 在最后一个页面了，向右滑动
                        viewPager.requestDisallowInterceptTouchEvent(true);
                    } else if (posDiff < -UNIT) {
                        // 在最后一个页面了，向左滑动
                        viewPager.requestDisallowInterceptTouchEvent(false);
                    }
                    break;
                }
                // 手指弹起
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    viewPager.requestDisallowInterceptTouchEvent(true);
                    isDown = true;
                    break;
            }
        } else {
            viewPager.requestDisallowInterceptTouchEvent(true);
        }
    }
}

/*
 * Two-page vertical pager on top of ScrollView: its single LinearLayout child holds a main page
 * and a second page, each sized on the first measure to the screen height minus the status bar.
 * Dragging scrolls with the finger. On release, a fling faster than 1500 px/s toward the other
 * page switches to it; otherwise the view snaps to whichever page is more than half shown. Each
 * switch animates with smoothScrollTo, records the page in currentPos and tells the optional
 * OnPageSwitchListener.
 */
package com.melvatro.outdoor.autoplaypager.widget;

import android.content.Context;
import android.support.v4.view.GestureDetectorCompat;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.lang.reflect.Field;

public class VerticalSwitchPagers extends ScrollView {

    private GestureDetectorCompat mDetector;

    /**
     * 0 for the main page, 1 for the second; set only by the two smoothScroll methods and read by
     * onFling to choose which fling direction may switch.
     */
    private int currentPos = 0;

    private LinearLayout mWrapper;
    private ViewGroup mainPager;
    private ViewGroup secondPager;
    private int mScreenWidth;
    private int mScreenHeight;
    /**
     * Height of each page and the scroll offset of the second page: a 1920 px screen with a 63 px
     * status bar gives 1857.
     */
    private int mContentHeight;
    private Context ctx;

    private boolean once;
    private ViewGroup p8layout;
    /**
     * Stays 0 if the reflection lookup fails, so the pages then take the whole screen height.
     */
    private int statusBarHeight;
    private OnPageSwitchListener pageSwitchListener;

    public OnPageSwitchListener getPageSwitchListener() {
        return pageSwitchListener;
    }

    public void setPageSwitchListener(OnPageSwitchListener pageSwitchListener) {
        this.pageSwitchListener = pageSwitchListener;
    }

    public VerticalSwitchPagers(Context context) {
        this(context, null);
    }

    public VerticalSwitchPagers(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerticalSwitchPagers(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        ctx = context;
        mDetector = new GestureDetectorCompat(ctx, new MyGestureListener());
        /**
         * 获得屏幕的宽和高
         */
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);

        mScreenWidth = outMetrics.widthPixels;
        mScreenHeight = outMetrics.heightPixels;

        //get status bar height by reflection
        try {
            // Reads the id of the platform's status bar height from its internal dimen class; any
            // failure is caught and only logged.
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int statusBarHeightId = Integer.parseInt(field.get(obj).toString());
            statusBarHeight = getResources().getDimensionPixelSize(statusBarHeightId);
            Log.d("wbk", "status bar's height is " + statusBarHeight);
        } catch (Exception e) {
            Log.e("wbk", "get status bar height fail");
            e.printStackTrace();
        }
        mContentHeight = mScreenHeight - statusBarHeight;
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!once) {
            // Child 0 must be a LinearLayout whose first two children are ViewGroups, the second
            // holding a ViewGroup at index 0, or the first measure throws.
            mWrapper = (LinearLayout) getChildAt(0);
            mainPager = (ViewGroup) mWrapper.getChildAt(0);
            secondPager = (ViewGroup) mWrapper.getChildAt(1);
            p8layout = (ViewGroup) secondPager.getChildAt(0);

            // 两页高度设为内容区高度
            mainPager.getLayoutParams().height = mContentHeight;
            secondPager.getLayoutParams().height = mContentHeight;

            // The 16:9 block: 1080 px wide at density 3 gives 1080 - 36 = 1044, then 1044 * 16 / 9
            // = 1856 in integer math, minus 54dp (162 px) gives 1694.
            int p8layoutWidth =
                    Math.round(mScreenWidth - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, ctx.getResources().getDisplayMetrics()));
            Log.d("wbk", "p8layoutWidth * 16 / 9 equals " + p8layoutWidth * 16 / 9 + "and p8layoutWidth equals " + p8layoutWidth);
            p8layout.getLayoutParams().height =
                    (int) (p8layoutWidth * 16 / 9 -
                            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 54f, ctx.getResources().getDisplayMetrics()));
            once = true;
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        super.onLayout(changed, l, t, r, b);
        // A change of bounds puts the scroll back at the main page.
        if (changed) {
            this.scrollTo(0, 0);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        // ScrollView handles the drag first so the content follows the finger.
        super.onTouchEvent(ev);
        // 如果发生了Fling，不处理up事件
        if (mDetector.onTouchEvent(ev))
            return true;
        // 手指抬起
        int action = ev.getAction();
        // Release snaps by position: with mContentHeight 1857, half is 928 in integer math, so a
        // scrollY of 928 or more goes to the second page.
        switch (action) {
            case MotionEvent.ACTION_UP:
                int scrollY = getScrollY();
                if (scrollY >= mContentHeight / 2) {
                    smoothScrollToSp();
                } else {
                    smoothScrollToMp();
                }
                break;
        }
        return true;
    }

    /**
     * The listener is told as the animation starts, and again on every snap even if the page does
     * not change.
     */
    private void smoothScrollToMp() {
        Log.d("wbk", "滚动到首页");
        smoothScrollTo(0, 0);
        currentPos = 0;

        if (pageSwitchListener != null) {
            pageSwitchListener.mainShowing();
        }
    }

    private void smoothScrollToSp() {
        Log.d("wbk", "滚动的详情pager");
        smoothScrollTo(0, mContentHeight);
        currentPos = 1;

        if (pageSwitchListener != null) {
            pageSwitchListener.adShowing();
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
    }

    @Override
    public void fling(int velocityY) {
        super.fling(velocityY);
    }

    class MyGestureListener extends GestureDetector.SimpleOnGestureListener {
        private static final String DEBUG_TAG = "Gestures";

        @Override
        public boolean onDown(MotionEvent event) {

            Log.d(DEBUG_TAG, "onDown: " + event.toString());
            return false;
        }

        @Override
        public boolean onFling(MotionEvent event1, MotionEvent event2,
                               float velocityX, float velocityY) {
            Log.d(DEBUG_TAG, "onFling:      " + velocityY + "++");

            boolean consume = false;
            if (currentPos == 0) {
                // Negative velocityY is an upward finger move; returning true makes onTouchEvent
                // skip the half-way snap, while slower flings fall through to it.
                if (velocityY < -1500) {
                    smoothScrollToSp();
                    consume = true;
                }
            } else if (currentPos == 1) {
                if (velocityY > 1500) {
                    smoothScrollToMp();
                    consume = true;
                }
            }
            return consume;
        }
    }

    public interface OnPageSwitchListener {
        void mainShowing();

        void adShowing();
    }

}

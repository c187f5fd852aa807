/*
 * Shows a looping banner carousel with indicator dots that switches pages every three seconds.
 * setBannerInfos wires the layout's child views, sizes the pager, installs a BannerPagerAdapter
 * and page listener, and starts a timer thread. That thread only sleeps and posts messages, and
 * the Handler on the view's thread moves the pager. The isAutoPlay flag is shared by the timer,
 * the page listener and callers. Detaching interrupts and joins the timer, and reattaching calls
 * setBannerInfos again to restart it.
 */
package com.melvatro.outdoor.autoplaypager.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import com.melvatro.outdoor.autoplaypager.R;
import com.melvatro.outdoor.autoplaypager.adapter.BannerPagerAdapter;
import com.melvatro.outdoor.autoplaypager.model.BannerInfo;

import java.lang.reflect.Field;
import java.util.List;

/**
 * @Description: 轮播
 */
public class AutoPlayPager extends RelativeLayout {

    private static final String TAG = "AutoPlayPager";
    private Context mContext;
    List<BannerInfo> bannerInfos;
    BannerPagerAdapter mBannerAdapter;
    LinearLayout pointViewGroup;
    InterceptorViewPager bannerViewpager;
    private static final long SWITCH_INTERNAL = 3000;
    private static final int MSG_CHANGE_BANNERIMG = 0x65;
    private int mScreenWidth;// 屏幕宽度
    private FrameLayout mAutoPlayPager;
    /**
     * Built with the no-argument Handler constructor, so it runs on the looper of the thread that
     * constructs this view, where the pager can be moved. The timer thread only sends it messages.
     */
    private Handler mHander = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_CHANGE_BANNERIMG:
                    if (bannerViewpager != null) {
                        // Moves one page forward, or wraps to 0 when on the adapter's last
                        // position. With one banner the count is 1, so position 0 is set each
                        // time. With several banners the count is Integer.MAX_VALUE and the
                        // position simply increments.
                        if (bannerViewpager.getCurrentItem() < mBannerAdapter.getCount() - 1) {
                            bannerViewpager.setCurrentItem(bannerViewpager.getCurrentItem() + 1, true);
                        } else {
                            bannerViewpager.setCurrentItem(0, true);
                        }

                        break;
                    }
            }
            super.handleMessage(msg);
        };
    };

    public List<BannerInfo> getBannerInfos() {
        return bannerInfos;
    }

    boolean isAutoPlay = false;// 标识当前是否处于不断轮播状态
    Thread timerThread;
    /**
     * Guards the one-time child lookup, scroller swap and height setup in setBannerInfos.
     */
    private boolean once = false;

    public AutoPlayPager(Context context) {
        this(context, null);
    }

    public AutoPlayPager(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public AutoPlayPager(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Back in a window after a detach ended the timer thread: banners play again.
        if (timerThread != null && !timerThread.isAlive())
            setBannerInfos(mContext, bannerInfos);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Ends the timer thread, so it no longer posts messages nor holds this view.
        if (timerThread != null) {
            timerThread.interrupt();
            try {
                timerThread.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        super.onDetachedFromWindow();
    }

    /**
    * 初始化轮播图片中的原点
    * @param length
    */
    private void initPoint(int length) {
        // Old dots are removed first, so repeated calls do not stack them. With zero or one banner
        // no dots are shown.
        pointViewGroup.removeAllViews();
        if (length > 1) {
            //原点之间的间距
            int pointRadius = getResources().getDimensionPixelSize(R.dimen.market_sng_banner_point_margin);
            for (int i = 0; i < length; i++) {
                int pointWidth = getResources().getDimensionPixelSize(R.dimen.market_sng_banner_point_width);
                ImageView img = new ImageView(mContext);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(pointWidth, pointWidth);
                //给原点添加间隔
                layoutParams.setMargins(pointRadius, 0, pointRadius, 0);
                // The first dot starts selected, matching the start position size*1000, which maps
                // to banner 0.
                if (i == 0)
                    img.setImageResource(R.drawable.common_banner_point_selected);
                else
                    img.setImageResource(R.drawable.common_banner_point_normal);
                img.setLayoutParams(layoutParams);
                pointViewGroup.addView(img);
            }
        }
    }

    public boolean isAutoPlay() {
        return isAutoPlay;
    }

    /**
     * A later SETTLING page state sets the flag back to true, so a false set here lasts only until
     * the next page settles.
     */
    public void setIsAutoPlay(boolean isAutoPlay) {
        this.isAutoPlay = isAutoPlay;
    }

    /**
    * 当滑动时改变原点选中的标记
    * @param index
    */
    private void changeCircle(int index) {
        int total = pointViewGroup.getChildCount();
        int curIndex = index;
        // Reduces the pager position to a dot index: with 4 banners, position 4002 selects dot 2.
        // With fewer than two banners there are no dots, so the loop does nothing.
        if (mBannerAdapter.getBanners() != null && mBannerAdapter.getBanners().size() > 1) {
            curIndex = index % (mBannerAdapter.getBanners().size());
        }
        for (int i = 0; i < total; i++) {
            ImageView img = (ImageView) pointViewGroup.getChildAt(i);
            if (i == curIndex) {
                img.setImageResource(R.drawable.common_banner_point_selected);
            } else {
                img.setImageResource(R.drawable.common_banner_point_normal);
            }
        }
    }

    /**
     * @Description: 设置轮播bannner 的数据源 ， bannerPager 的适配器 以及 自适应高度 、 以及监听器 等设置
     */
    public void setBannerInfos(Context context, List<BannerInfo> bannerInfos) {
        mContext = context;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        // The full display width, not this view's measured width, drives both the pager height and
        // the adapter's image size.
        wm.getDefaultDisplay().getMetrics(outMetrics);
        mScreenWidth = outMetrics.widthPixels;
        if (!once) {
            // Requires this layout shape: the first child is a FrameLayout whose child 0 is an
            // InterceptorViewPager and whose child 1 is the dot LinearLayout. Otherwise the casts
            // or later calls here fail.
            mAutoPlayPager = (FrameLayout) getChildAt(0);
            bannerViewpager = (InterceptorViewPager) mAutoPlayPager.getChildAt(0);
            pointViewGroup = (LinearLayout) mAutoPlayPager.getChildAt(1);
            once = true;
            //设置感受滑动的快慢，反射 调用scroll的 mScroller
            try {
                // Replaces ViewPager's private mScroller field by reflection, so every page scroll
                // lasts a fixed 1000 ms. If the field cannot be set, the error is printed and the
                // default scroller stays.
                Field mScroller = ViewPager.class.getDeclaredField("mScroller");
                mScroller.setAccessible(true);
                FixedSpeedScroller scroller = new FixedSpeedScroller(mContext);
                mScroller.set(bannerViewpager, scroller);
            } catch (Throwable e) {
                e.printStackTrace();
            }
            //根据屏幕宽度设置ViewPager的高度
            FrameLayout.LayoutParams lpBanner = (FrameLayout.LayoutParams) bannerViewpager.getLayoutParams();
            // Keeps a 2.6:1 width-to-height ratio: a 1080 px wide screen gives a 415 px high pager
            // (1080 / 2.6 = 415.38, truncated).
            lpBanner.height = (int) (mScreenWidth * 1.0f / 2.6f);
            bannerViewpager.setLayoutParams(lpBanner);
        }
        this.bannerInfos = bannerInfos;
        // A null or empty list is stored, but the adapter, dots and timer are left as they were.
        if (bannerInfos == null || bannerInfos.size() == 0)
            return;

        // The adapter is created once and reused on later calls, which only swap its list.
        if (bannerViewpager.getAdapter() == null)
            mBannerAdapter = new BannerPagerAdapter(mContext, mScreenWidth, (int) (mScreenWidth * 1.0f / 2.6f));
        mBannerAdapter.setBanners(bannerInfos);
        // The start position is set after the adapter: two or more banners start at size*1000. For
        // example, 5 banners start at position 5000, which shows banner 0 and leaves 5000 pages
        // for scrolling back.
        bannerViewpager.setAdapter(mBannerAdapter);
        //设置当前应该显示的item的位置，如果size>1，就从size*1000开始以便左右循环滑动，size<=1的情况就不需要轮播
        if (bannerInfos.size() > 1)
            bannerViewpager.setCurrentItem(bannerInfos.size() * 1000);
        else
            bannerViewpager.setCurrentItem(0);
        bannerViewpager.setOffscreenPageLimit(2);
        // Attached after the start position is set, so dot 0 is marked by initPoint below rather
        // than by changeCircle.
        bannerViewpager.setOnPageChangeListener(new BannerPagerChangeListener());

        mBannerAdapter.notifyDataSetChanged();

        //指示点原点初始化
        initPoint(bannerInfos.size());
        //设置默认的轮播状态
        isAutoPlay = true;
        // The thread leaves its loop only when interrupted, so an alive thread is reused and
        // simply sees isAutoPlay set to true.
        if (timerThread == null || !timerThread.isAlive()) {
            //新建立一个线程专门用于其读条循环 切换
            timerThread = new Thread(new Runnable() {

                @Override
                public void run() {
                    Log.d(TAG, "Inthread --- isAutoPlay is " + isAutoPlay);
                    while (true) {
                        try {
                            // Sleeps first, so the first automatic switch comes 3000 ms after
                            // start. While isAutoPlay is false the loop keeps waking but posts
                            // nothing.
                            Thread.sleep(SWITCH_INTERNAL);
                            if (isAutoPlay)
                                mHander.sendEmptyMessage(MSG_CHANGE_BANNERIMG);
                        } catch (InterruptedException e) {
                            // Interrupted when the view leaves its window: the thread ends.
                            return;
                        }
                    }
                }
            });
            if (!isAutoPlay)
                isAutoPlay = true;
            timerThread.start();
        }
    }

    /**
     * @Description: 使用固定滑动时长的Scroller
     */
    public class FixedSpeedScroller extends Scroller {

        /**
         * Every scroll lasts this many milliseconds, whatever duration ViewPager asks for.
         */
        private int mDuration = 1000;

        public FixedSpeedScroller(Context context) {
            super(context);
        }

        public FixedSpeedScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // Ignore received duration, use fixed one instead
            super.startScroll(startX, startY, dx, dy, mDuration);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            // Ignore received duration, use fixed one instead
            super.startScroll(startX, startY, dx, dy, mDuration);
        }
    }

    private class BannerPagerChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {
            // state的状态有三个，0表示空闲，1正在拖动，2正在滑向目标页

            switch (state) {
                // A user drag pauses automatic switching so the timer does not move the page under
                // the finger.
                case ViewPager.SCROLL_STATE_DRAGGING:

                    // 手势滑动
                    isAutoPlay = false;
                    Log.d(TAG, "当前状态  is　　1 isAutoPlay is " + isAutoPlay);
                    break;
                // Settling follows both a user release and each timer move, so automatic play
                // resumes once a drag is let go.
                case ViewPager.SCROLL_STATE_SETTLING:
                    // 界面即将自动切换
                    isAutoPlay = true;
                    Log.d(TAG, "当前状态  is　　2 isAutoPlay is " + isAutoPlay);
                    break;
                // Only when a user drag ends at either end of the adapter range, without auto
                // play, does the pager jump to the opposite end.
                case ViewPager.SCROLL_STATE_IDLE:
                    // 界面切换完毕
                    if (bannerViewpager.getCurrentItem() == bannerViewpager.getAdapter().getCount() - 1 && !isAutoPlay) {
                        bannerViewpager.setCurrentItem(0);
                    } else if (bannerViewpager.getCurrentItem() == 0 && !isAutoPlay) {
                        bannerViewpager.setCurrentItem(bannerViewpager.getAdapter().getCount() - 1);
                    }
                    Log.d(
                                    TAG,
                                    "当前状态  is　　0" + " isAutoPlay is " + isAutoPlay + " timerThread!=null is " + (timerThread == null ? false : true) + " timerThread  isAlive ==" + timerThread.isAlive());
                    break;
            }
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int position) {
            // Keeps the dot indicator in step with the newly selected page.
            changeCircle(position);
        }
    }

}

/*
 * Drives the tabbed home screen and a few home widgets through Robolectric. Each test builds an
 * activity with setup(), then clicks or touches views. It lets queued work run through
 * TestSupport.idle or the main looper, and checks visibility, started intents or thread state. The
 * tab test depends on call order, because each check only holds after the click before it has been
 * idled. The crash test swaps the JVM-wide default uncaught-exception handler and restores it in
 * finally, so later tests keep the runner's handler.
 */
package com.melvatro.outdoor.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.melvatro.outdoor.R;
import com.melvatro.outdoor.TestSupport;
import com.melvatro.outdoor.autoplaypager.model.BannerInfo;
import com.melvatro.outdoor.autoplaypager.widget.AutoPlayPager;
import com.melvatro.outdoor.autoplaypager.widget.InterceptorViewPager;
import com.melvatro.outdoor.common.widget.radiotab.RadioTabButton;
import com.melvatro.outdoor.common.widget.actionbar.UINavigationBar;
import com.melvatro.outdoor.view.impl.BindingPhoneActivity_;
import com.melvatro.outdoor.view.impl.SetupActivity_;
import com.melvatro.outdoor.view.impl.fragment.MainFragment;
import com.melvatro.outdoor.view.impl.fragment.MainFragmentActivity_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The tabbed home (MainFragmentActivity_, started by intent): its three tabs and what the Me tab opens. */
@RunWith(RobolectricTestRunner.class)
public class TabbedHomeTest {

    @Test
    public void tabsSwitchMainOrderAndMe_meOpensPhoneBindingAndSetup() {
        // setup() takes the activity through create, start, resume and visible, so the first tab's
        // hot-products list is on screen without idling.
        Activity tabs = Robolectric.buildActivity(MainFragmentActivity_.class).setup().get();
        assertTrue(tabs.findViewById(R.id.lv_hotproducts).isShown());

        tabs.findViewById(R.id.main_tab_button_second).performClick();
        // Idling lets the work the click queued run, so the visibility checks below see the
        // switched tab and not the old one.
        TestSupport.idle();
        assertFalse(tabs.findViewById(R.id.lv_hotproducts).isShown());
        ViewPager pages = tabs.findViewById(R.id.fragment_order_tab_viewpager);
        assertTrue(pages.isShown());
        assertEquals(4, pages.getAdapter().getCount());
        assertTrue(tabs.findViewById(R.id.fragment_order_tab_contentview).isShown());

        tabs.findViewById(R.id.main_tab_button_third).performClick();
        TestSupport.idle();
        assertFalse(pages.isShown());
        assertTrue(tabs.findViewById(R.id.fragment_me_header_name).isShown());
        tabs.findViewById(R.id.fragment_me_binding_phone).performClick();
        // getNextStartedActivity removes the intent it returns, so this check consumes the
        // binding-phone start and the next call sees only what the navigation bar's right button
        // starts.
        assertEquals(BindingPhoneActivity_.class.getName(), shadowOf(tabs).getNextStartedActivity().getComponent().getClassName());
        ((UINavigationBar) tabs.findViewById(R.id.fragment_me_navigation)).getRightButton().performClick();
        assertEquals(SetupActivity_.class.getName(), shadowOf(tabs).getNextStartedActivity().getComponent().getClassName());

        tabs.findViewById(R.id.main_tab_button_first).performClick();
        TestSupport.idle();
        assertTrue(tabs.findViewById(R.id.lv_hotproducts).isShown());
        // Going back to the first tab must also hide the Me header, not just show the list again.
        assertFalse(tabs.findViewById(R.id.fragment_me_header_name).isShown());
    }

    @Test
    public void keysOtherThanBackAreLeftToTheSystem() {
        Activity tabs = Robolectric.buildActivity(MainFragmentActivity_.class).setup().get();
        // A false return means the activity did not consume volume-up, so default key handling
        // still applies.
        assertFalse(tabs.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
    }

    @Test
    public void anErrorShownAsTheScreenCloses_endsWithoutACrash() throws Exception {
        final List<Throwable> crashes = new ArrayList<>();
        // The default handler is process-wide, so the old one is kept for the finally block to put
        // back.
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> crashes.add(e));
        try {
            ActivityController<MainFragmentActivity_> tabs = Robolectric.buildActivity(MainFragmentActivity_.class).setup();
            ((MainFragment) tabs.get().getSupportFragmentManager().findFragmentByTag("mainFragment")).showError("网络不给力");
            // The screen is torn down right after showError, so anything the error display
            // scheduled runs against a destroyed activity.
            tabs.pause().stop().destroy();
            // A real sleep, not looper idling, gives other threads 700 ms to throw into the
            // recording handler.
            Thread.sleep(700);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        // The list's toString is the failure message, so a failing run shows what was thrown.
        assertTrue(crashes.toString(), crashes.isEmpty());
    }

    @Test
    public void bannerOnItsLastPageLetsTheOuterPagerTakeALeftDrag() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        final List<Boolean> outerAsked = new ArrayList<>();
        // The subclass records every disallow value the banner sends to the outer pager, then
        // keeps normal behaviour.
        ViewPager outer = new ViewPager(a) {
            @Override
            public void requestDisallowInterceptTouchEvent(boolean disallow) {
                outerAsked.add(disallow);
                super.requestDisallowInterceptTouchEvent(disallow);
            }
        };
        InterceptorViewPager banner = new InterceptorViewPager(a);
        banner.setAdapter(TestSupport.twoBlankPages());
        a.setContentView(banner);
        // With two pages, index 1 is the last page, so a left drag has no further banner page to
        // reach.
        banner.setCurrentItem(1);
        ShadowLooper.idleMainLooper();
        banner.setViewPager(outer);
        long t = SystemClock.uptimeMillis();
        // Down at x=200 and move to x=100 make a 100-pixel drag to the left.
        banner.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 50, 0));
        banner.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, 50, 0));
        // A single false entry means the banner released the outer pager once and never asked it
        // to stop intercepting.
        assertEquals(Arrays.asList(false), outerAsked);
    }

    @Test
    public void bannerTimerEndsWhenThePagerLeavesItsWindow() throws Exception {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        AutoPlayPager banners = (AutoPlayPager) View.inflate(a, R.layout.autoscrollviewpager, null);
        a.setContentView(banners);
        banners.setBannerInfos(a, Arrays.asList(new BannerInfo(), new BannerInfo()));
        // timerThread is private, so it is read by reflection.
        Field field = AutoPlayPager.class.getDeclaredField("timerThread");
        field.setAccessible(true);
        Thread timer = (Thread) field.get(banners);
        assertTrue(timer.isAlive());
        ((ViewGroup) banners.getParent()).removeView(banners);
        // join waits at most one second for the thread to end before the check.
        timer.join(1000);
        assertFalse(timer.isAlive());
    }

    @Test
    public void radioTabButtonTakesTheRadioStyleWithoutItsIcon() {
        RadioTabButton tab = new RadioTabButton(Robolectric.buildActivity(Activity.class).setup().get());
        assertTrue(tab.isClickable());
        // The cast fails the test if the button drawable is not a ColorDrawable; a transparent
        // colour keeps the radio mark from showing.
        assertEquals(Color.TRANSPARENT, ((ColorDrawable) tab.getButtonDrawable()).getColor());
    }
}

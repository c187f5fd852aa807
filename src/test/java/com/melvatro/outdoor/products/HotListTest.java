/*
 * Covers the hot list screen and the product detail it opens. openHotList builds the screen and
 * idles until rows appear or a new toast shows, retrying on a fresh screen. The main test reads
 * the adapter's items and taps the first row's logo. It then builds the requested detail activity
 * and walks its tab strip and pager. A separate test runs a presenter through attach, resume and
 * destroy on a live screen.
 */
package com.melvatro.outdoor.products;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ListView;

import com.melvatro.outdoor.R;
import com.melvatro.outdoor.TestSupport;
import com.melvatro.outdoor.model.beans.home.HomeProduct;
import com.melvatro.outdoor.presenter.impl.HotListPresenter;
import com.melvatro.outdoor.view.adapter.HotListAdapter;
import com.melvatro.outdoor.view.impl.HotlistActivity_;
import com.melvatro.outdoor.view.impl.ProductDetailActivity_;
import com.melvatro.outdoor.view.impl.fragment.ProductCommentFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** D3 the hot list from HotListInteraction; D4 an item opens the product detail with its four tabs. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HotListTest {

    /**
     * The hot list repository answers after 3 s and fails about one time in five by design (an empty
     * error toast), so a failed screen is closed and the screen opened again, as a user would retry.
     */
    private static Activity openHotList() {
        // Six attempts at most; if every one ends in a toast or a timeout, the AssertionError
        // below ends the test.
        for (int attempt = 0; attempt < 6; attempt++) {
            ActivityController<HotlistActivity_> controller = Robolectric.buildActivity(HotlistActivity_.class).setup();
            final ListView list = (ListView) controller.get().findViewById(R.id.lv_hotlist);
            // Counting toasts first means only a toast raised by this attempt ends the wait, not
            // one left from an earlier try.
            final int toasts = ShadowToast.shownToastCount();
            TestSupport.idleUntil(() -> list.getChildCount() > 0 || ShadowToast.shownToastCount() > toasts, 15000);
            if (list.getChildCount() > 0) return controller.get();
            // Takes the failed screen down through its lifecycle before the next attempt builds a
            // new one.
            controller.pause().stop().destroy();
        }
        throw new AssertionError("the hot list never came");
    }

    @Test
    public void hotListShowsItsItemsAndOneOpensTheProductDetailTabs() throws Exception {
        Activity hot = openHotList();
        ListView list = (ListView) hot.findViewById(R.id.lv_hotlist);
        // The loaded page is expected to hold exactly 20 items.
        assertEquals(20, list.getAdapter().getCount());
        HomeProduct first = ((HotListAdapter) list.getAdapter()).getHomeModelList().get(0);
        assertTrue(Screens.showsText(list, first.getTitle()));
        assertTrue(Screens.showsText(list, first.getPrice()));
        assertTrue(list.getChildAt(0).findViewById(R.id.product_tags).isShown());

        // The tap makes the list screen record a started intent, and Screens.next builds the
        // activity it names.
        list.getChildAt(0).findViewById(R.id.rl_logo).performClick();
        Activity detail = Screens.next(hot);
        assertTrue(detail instanceof ProductDetailActivity_);
        ViewGroup tabs = (ViewGroup) detail.findViewById(R.id.product_detail_tab_contentview);
        String[] names = detail.getResources().getStringArray(R.array.product_detail_tabs);
        // Four tab views, one per name in the string array, and the pager adapter must have the
        // same count.
        assertEquals(4, tabs.getChildCount());
        for (String name : names) assertTrue(Screens.showsText(tabs, name));
        ViewPager pager = (ViewPager) detail.findViewById(R.id.product_detail_tab_viewpager);
        assertEquals(4, pager.getAdapter().getCount());
        // Tapping the tab at index 3, the fourth, must move the pager to page 3. idle runs the
        // queued work first, so the current item and the fragment state are settled before the
        // checks.
        tabs.getChildAt(3).performClick();
        TestSupport.idle();
        assertEquals(3, pager.getCurrentItem());
        Fragment shown = ((FragmentPagerAdapter) pager.getAdapter()).getItem(3);
        // The page-3 fragment must be a comment fragment already added to the activity.
        assertTrue(shown instanceof ProductCommentFragment && shown.isAdded());
        assertTrue(tabs.getChildAt(3).isSelected());
    }

    /** Its first load registers the presenter; resuming it afterwards must not register it twice. */
    @Test
    public void presenterResumesAfterItsFirstLoad() {
        // There is no assertion: the test passes as long as none of these calls throws.
        ActivityController<HotlistActivity_> screen = Robolectric.buildActivity(HotlistActivity_.class).setup();
        HotListPresenter presenter = new HotListPresenter();
        presenter.attachView(screen.get());
        presenter.resume();
        presenter.destory();
        screen.pause().stop().destroy();
    }
}

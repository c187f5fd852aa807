/*
 * Tests keyword search opened from the home screen's search bar. openFromHome stores the search
 * screen, its bar and its result list in fields that search and rows then use, so each test calls
 * it first. Results are read from the adapter and paged with pull-up drags until the screen toasts
 * that no page is left. Tapping a result must start the web view with that result's detail URL.
 */
package com.melvatro.outdoor.products;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.melvatro.outdoor.R;
import com.melvatro.outdoor.TestSupport;
import com.melvatro.outdoor.common.widget.actionbar.UISearchNavigationBar;
import com.melvatro.outdoor.model.beans.search.SearchResult;
import com.melvatro.outdoor.view.impl.MainActivity_;
import com.melvatro.outdoor.view.impl.WebViewActivity_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.TimeUnit;

/** J8 keyword search from the home search bar, page by page. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SearchTest {

    /**
     * Set by openFromHome; null until it runs.
     */
    private Activity screen;
    private UISearchNavigationBar bar;
    private ListView list;

    private void openFromHome() throws Exception {
        Activity home = Robolectric.buildActivity(MainActivity_.class).setup().get();
        home.findViewById(R.id.main_pager_layout_search).performClick();
        screen = Screens.next(home);
        bar = (UISearchNavigationBar) screen.findViewById(R.id.activity_search_navigation);
        list = (ListView) screen.findViewById(R.id.search_results);
    }

    private List<SearchResult> rows() {
        return Screens.rows(list, SearchResult.class);
    }

    /**
     * Types the keyword into the bar's input and presses its search button; an empty string is
     * sent as is.
     */
    private void search(String key) {
        bar.getInputWidget().setText(key);
        bar.getSearchButton().performClick();
    }

    @Test
    public void keywordListsMatchesPageByPageAndOpensOne() throws Exception {
        openFromHome();
        search("雪");
        // The first page holds exactly 20 results.
        TestSupport.idleUntil(() -> rows().size() == 20, 15000);
        assertTrue(list.isShown());
        assertFalse(screen.findViewById(R.id.search_empty_view).isShown());
        // The keyword may sit in the title or the address; the two are joined so a match in either
        // passes.
        for (SearchResult r : rows()) assertTrue((r.getTitle() + r.getAddress()).contains("雪"));
        Screens.pullUp(list);
        TestSupport.idleUntil(() -> rows().size() > 20, 15000);
        int all = rows().size();
        // Another pull-up after the last page must only raise the expected toast and leave the
        // count unchanged.
        Screens.pullUp(list);
        TestSupport.idleUntil(() -> "没有更多页了".equals(ShadowToast.getTextOfLatestToast()), 15000);
        assertEquals(all, rows().size());

        // Scrolls back to the top so row 0 is laid out again before it is read and tapped.
        list.setSelection(0);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        SearchResult first = rows().get(0);
        assertTrue(Screens.showsText(list, first.getTitle()));
        // performItemClick positions include header views while rows() skips them, so the header
        // count is added: with one header, result 0 is position 1.
        list.performItemClick(Screens.firstRowWith(list, R.id.search_item_title), list.getHeaderViewsCount(), 0);
        Intent intent = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(WebViewActivity_.class.getName(), intent.getComponent().getClassName());
        assertEquals(first.getDetailUrl(), intent.getStringExtra("url"));
    }

    @Test
    public void emptyKeywordAsksForOneAndNoMatchSaysSo() throws Exception {
        openFromHome();
        search("");
        assertEquals("请输入目的地或景点名称", ShadowToast.getTextOfLatestToast());
        // A search that finds results runs first, so the no-match search after it must replace a
        // non-empty list.
        search("银松");
        TestSupport.idleUntil(() -> !rows().isEmpty(), 15000);
        search("没有这样的雪场");
        TestSupport.idleUntil(() -> "抱歉，没有找到搜索结果，请调整关键词".equals(ShadowToast.getTextOfLatestToast()), 15000);
        assertTrue(screen.findViewById(R.id.search_empty_view).isShown());
        assertTrue(Screens.showsText(screen.findViewById(R.id.search_empty_view), screen.getString(R.string.search_none_results_remind_text)));
        // Neither search may have started another screen.
        assertNull(Shadows.shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void aNewSearchTellsTheListItsRowsWereCleared() throws Exception {
        openFromHome();
        search("雪");
        TestSupport.idleUntil(() -> rows().size() == 20, 15000);
        search("");
        // ListView keeps its own item count and updates it only when told the data changed. After
        // the empty search, this check requires that count to match the adapter.
        assertEquals(list.getAdapter().getCount(), list.getCount());
    }
}

/*
 * Tests the snow-pack list opened from the home screen's first tab: paging by pull-up and
 * pull-down, and narrowing by the area, sort and ticket filters. It also covers an area with no
 * resorts, the more menu, a product's detail page, row recycling and the offline case.
 * openFromHome fills the screen and list fields and waits for a 20-row first page. pick drives a
 * filter tab through the popup that tab shows, so it relies on the screen being built first.
 * Started screens are checked through recorded intents.
 */
package com.melvatro.outdoor.products;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.melvatro.outdoor.R;
import com.melvatro.outdoor.TestSupport;
import com.melvatro.outdoor.common.widget.actionbar.UICustomNavigationBar;
import com.melvatro.outdoor.model.beans.product.SnowPack;
import com.melvatro.outdoor.view.adapter.SnowPackListAdapter;
import com.melvatro.outdoor.view.impl.InterestActivity_;
import com.melvatro.outdoor.view.impl.MainActivity_;
import com.melvatro.outdoor.view.impl.MeActivity_;
import com.melvatro.outdoor.view.impl.OrderListActivity_;
import com.melvatro.outdoor.view.impl.SearchActivity_;
import com.melvatro.outdoor.view.impl.WebViewActivity_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;
import java.util.List;

/** J6 the snow-pack list, its paging, filters, empty result and menus; J7 a product image opens its page. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SnowPackListTest {

    /**
     * Set by openFromHome, or directly by the offline test, and read by rows and pick.
     */
    private Activity screen;
    private ListView list;

    /** The first home tab opens the list; waits for its first page. */
    private void openFromHome() throws Exception {
        Activity home = Robolectric.buildActivity(MainActivity_.class).setup().get();
        home.findViewById(R.id.main_tab_button_first).performClick();
        screen = Screens.next(home);
        list = (ListView) screen.findViewById(R.id.product_list_products);
        TestSupport.idleUntil(() -> rows().size() == 20, 15000);
    }

    private List<SnowPack> rows() {
        return Screens.rows(list, SnowPack.class);
    }

    /** Opens the filter tab at index and taps the row whose text starts with the prefix. */
    private void pick(int tab, String prefix) {
        // The selection bar's children are the filter tabs; index 0 is the area tab, whose own
        // text takes the picked area.
        ViewGroup selection = (ViewGroup) screen.findViewById(R.id.product_list_selection);
        selection.getChildAt(tab).performClick();
        // The popup's content is a group whose first child is the option list, and options are
        // matched by their toString text.
        ListView items = (ListView) ((ViewGroup) Screens.latestPopup().getContentView()).getChildAt(0);
        for (int i = 0; i < items.getCount(); i++) {
            if (items.getItemAtPosition(i).toString().startsWith(prefix)) {
                // No row view is passed; the listener receives i as both position and id.
                items.performItemClick(null, i, i);
                return;
            }
        }
        // Reached only when no option starts with the prefix.
        throw new AssertionError("no " + prefix);
    }

    @Test
    public void listPagesAndNarrowsByAreaSortAndTicket() throws Exception {
        openFromHome();
        // Every first-page row must carry a non-empty price.
        for (SnowPack s : rows()) assertFalse("the ticket toggle starts on", s.getPrice().isEmpty());
        Screens.pullUp(list);
        TestSupport.idleUntil(() -> rows().size() > 20, 15000);
        int all = rows().size();
        // Pulling up after the last page must add nothing; idle runs pending work once instead of
        // waiting for a change that should not come.
        Screens.pullUp(list);
        TestSupport.idle();
        assertEquals("no more pages", all, rows().size());
        // Pulling down reloads from the first page, so the count falls back to 20.
        Screens.pullDown(list);
        TestSupport.idleUntil(() -> rows().size() == 20, 15000);

        pick(0, "北京");
        TestSupport.idleUntil(() -> rows().stream().allMatch(s -> s.getLocation().contains("北京")), 15000);
        assertEquals("北京", ((TextView) ((ViewGroup) screen.findViewById(R.id.product_list_selection)).getChildAt(0)).getText().toString());
        // The row count for that area with the ticket toggle on; sorting must keep it.
        int withTicket = rows().size();
        pick(1, "价格最低");
        // Waits until prices never decrease and the count is unchanged: 80, 120, 120 passes, while
        // 120, 80 keeps waiting. Parsing each price needs every row to have one, as the toggle is
        // still on.
        TestSupport.idleUntil(() -> {
            List<SnowPack> r = rows();
            for (int i = 1; i < r.size(); i++) if (Float.parseFloat(r.get(i - 1).getPrice()) > Float.parseFloat(r.get(i).getPrice())) return false;
            return r.size() == withTicket;
        }, 15000);
        // Turning the toggle off must add rows, keep the area filter and put a row with an empty
        // price last.
        screen.findViewById(R.id.product_list_selection_switch).performClick();
        TestSupport.idleUntil(() -> rows().size() > withTicket, 15000);
        assertTrue(rows().stream().allMatch(s -> s.getLocation().contains("北京")));
        assertTrue("without a ticket, priced last", rows().get(rows().size() - 1).getPrice().isEmpty());
        assertTrue(Screens.showsText(list, rows().get(0).getTitle()));
    }

    @Test
    public void areaWithoutResortsShowsTheEmptyView() throws Exception {
        openFromHome();
        String empty = screen.getString(R.string.snow_pack_empty);
        // The empty text must not show while rows are present.
        assertFalse(Screens.showsText(list, empty));
        ViewGroup selection = (ViewGroup) screen.findViewById(R.id.product_list_selection);
        selection.getChildAt(0).performClick();
        ListView areas = (ListView) ((ViewGroup) Screens.latestPopup().getContentView()).getChildAt(0);
        int none = -1;
        // Keeps the last option whose label ends in (0); any such option will do.
        for (int i = 0; i < areas.getCount(); i++) if (areas.getItemAtPosition(i).toString().endsWith("(0)")) none = i;
        assertTrue("an area with no resorts", none >= 0);
        // Choosing it must empty the adapter and show the empty text inside the list.
        areas.performItemClick(null, none, none);
        TestSupport.idleUntil(() -> rows().isEmpty(), 15000);
        assertTrue(Screens.showsText(list, empty));
    }

    @Test
    public void moreMenuOpensTheTopScreensAndTheNavButtonSearch() throws Exception {
        openFromHome();
        UICustomNavigationBar nav = (UICustomNavigationBar) screen.findViewById(R.id.product_list_navigation);
        // Menu positions 0, 1 and 2 must start these three screens in this order.
        Class<?>[] expected = {InterestActivity_.class, OrderListActivity_.class, MeActivity_.class};
        for (int i = 0; i < expected.length; i++) {
            nav.getMoreButton().performClick();
            ListView menu = (ListView) Screens.latestPopup().getContentView();
            // Each round reopens the menu; picking an item must close the popup before the started
            // intent is checked.
            assertTrue(Screens.latestPopup().isShowing());
            menu.performItemClick(null, i, i);
            assertFalse(Screens.latestPopup().isShowing());
            assertEquals(expected[i].getName(), Shadows.shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        }
        nav.getRightButton().performClick();
        assertEquals(SearchActivity_.class.getName(), Shadows.shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void productImageOpensItsDetailPage() throws Exception {
        openFromHome();
        // Read before the tap so the intent's url extra can be compared with row 0's detail URL.
        String detailUrl = rows().get(0).getDetailUrl();
        Screens.firstRowWith(list, R.id.product_list_item_img).findViewById(R.id.product_list_item_img).performClick();
        Intent intent = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(WebViewActivity_.class.getName(), intent.getComponent().getClassName());
        assertEquals(detailUrl, intent.getStringExtra("url"));
        // Builds the web screen from that same intent; the loaded URL only has to start with the
        // detail URL, so anything appended after it still passes.
        Activity page = Robolectric.buildActivity(WebViewActivity_.class, intent).setup().get();
        WebView web = Screens.find(page.getWindow().getDecorView(), WebView.class);
        assertTrue(Shadows.shadowOf(web).getLastLoadedUrl().startsWith(detailUrl));
    }

    @Test
    public void recycledRowOfAResortWithoutPictureDropsThePreviousPicture() throws Exception {
        openFromHome();
        // A resort with only title and price set, the price empty.
        SnowPack bare = new Gson().fromJson("{\"title\":\"无图雪场\",\"price\":\"\"}", SnowPack.class);
        SnowPackListAdapter adapter = new SnowPackListAdapter(screen, Arrays.asList(rows().get(0), bare));
        // Row 0 is built fresh, then its view is passed back as the convertView for item 1, the
        // way ListView reuses rows.
        View row = adapter.getView(0, null, list);
        final ImageView image = (ImageView) row.findViewById(R.id.product_list_item_img);
        // Waits until row 0's picture shows as a bitmap.
        TestSupport.idleUntil(() -> image.getDrawable() instanceof BitmapDrawable, 15000);
        adapter.getView(1, row, list);
        // After binding the bare item and running pending work, the reused image view must no
        // longer show that bitmap.
        TestSupport.idle();
        assertFalse(image.getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void offlineListSaysSoAndShowsTheEmptyView() throws Exception {
        // Clearing the active network makes the app see no connection before any screen is built.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        Shadows.shadowOf(cm).setActiveNetworkInfo(null);
        Activity home = Robolectric.buildActivity(MainActivity_.class).setup().get();
        home.findViewById(R.id.main_tab_button_first).performClick();
        screen = Screens.next(home);
        list = (ListView) screen.findViewById(R.id.product_list_products);
        // Waits for the connection toast, then the list must show the empty text.
        TestSupport.idleUntil(() -> screen.getString(R.string.connection_unaviliable).equals(ShadowToast.getTextOfLatestToast()), 15000);
        assertTrue(Screens.showsText(list, screen.getString(R.string.snow_pack_empty)));
        ((ViewGroup) screen.findViewById(R.id.product_list_selection)).getChildAt(0).performClick();
        // While offline, the area popup must hold no options.
        assertEquals("no areas to pick", 0, ((ListView) ((ViewGroup) Screens.latestPopup().getContentView()).getChildAt(0)).getCount());
    }
}

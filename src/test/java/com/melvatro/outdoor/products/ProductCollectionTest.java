/*
 * Tests the collections screen reached from the home screen's fourth tab and then the Me screen.
 * load idles until the adapter holds a ProductCollection row, and holds looks a row up by id. The
 * main test toggles a row's button, then reopens the screen to read the server's copy. It then
 * toggles back and refreshes. The other tests cover opening without logging in and handing the
 * screen an empty page directly.
 */
package com.melvatro.outdoor.products;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.melvatro.outdoor.R;
import com.melvatro.outdoor.TestSupport;
import com.melvatro.outdoor.model.beans.product.ProductCollection;
import com.melvatro.outdoor.view.impl.MainActivity_;
import com.melvatro.outdoor.view.impl.ProductCollectionActivity;
import com.melvatro.outdoor.view.impl.ProductCollectionActivity_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** J28 my collections (Me, logged in): the row button cancels and collects again, and the server holds it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProductCollectionTest {

    /**
     * Only ProductCollection items count; header or footer entries of other types are skipped.
     */
    private static List<ProductCollection> rows(ListView list) {
        return Screens.rows(list, ProductCollection.class);
    }

    private static boolean holds(ListView list, int id) {
        for (ProductCollection p : rows(list)) if (p.getId() == id) return true;
        return false;
    }

    /**
     * Waits for a first row, so callers can read rows(list).get(0) right after.
     */
    private static ListView load(Activity screen) {
        final ListView list = (ListView) screen.findViewById(R.id.product_collection_products);
        TestSupport.idleUntil(() -> !rows(list).isEmpty(), 15000);
        return list;
    }

    @Test
    public void rowButtonCancelsAndCollectsAgain() throws Exception {
        TestSupport.logIn();
        Activity home = Robolectric.buildActivity(MainActivity_.class).setup().get();
        home.findViewById(R.id.main_tab_button_fourth).performClick();
        Activity me = Screens.next(home);
        me.findViewById(R.id.activity_me_collection).performClick();
        Activity screen = Screens.next(me);
        final ListView list = load(screen);
        ProductCollection first = rows(list).get(0);
        assertTrue(Screens.showsText(list, first.getTitle()));
        final TextView button = (TextView) Screens.firstRowWith(list, R.id.product_collection_item_collection)
                .findViewById(R.id.product_collection_item_collection);
        // The button text carries the state: the cancel text while the item is collected, the
        // collect text after cancelling.
        final String cancel = screen.getString(R.string.collection_button_cancel), collect = screen.getString(R.string.collection_button);
        assertEquals(cancel, button.getText().toString());

        button.performClick();
        // The button must flip to the collect text before the server's copy is checked.
        TestSupport.idleUntil(() -> collect.equals(button.getText().toString()), 15000);
        // A second, separately built screen loads its own list, so this check does not rest on the
        // first screen's rows.
        ListView reopened = load(Robolectric.buildActivity(ProductCollectionActivity_.class).setup().get());
        assertTrue("the server no longer holds it", !holds(reopened, first.getId()));

        button.performClick();
        TestSupport.idleUntil(() -> cancel.equals(button.getText().toString()), 15000);
        // Pulling down reloads the first screen. It must then hold the item again and have exactly
        // one more row than the screen reopened while the item was removed: 5 rows there means 6
        // here.
        Screens.pullDown(list);
        TestSupport.idleUntil(() -> holds(list, first.getId()) && rows(list).size() == rows(reopened).size() + 1, 15000);
    }

    @Test
    public void withoutLoginTheListIsRefused() {
        Activity screen = Robolectric.buildActivity(ProductCollectionActivity_.class).setup().get();
        // No log-in happens before building here, so the screen must toast the refusal and show
        // the empty text in its list.
        assertEquals(screen.getString(R.string.me_login_refuse_remind), ShadowToast.getTextOfLatestToast());
        ListView list = (ListView) screen.findViewById(R.id.product_collection_products);
        assertTrue(Screens.showsText(list, screen.getString(R.string.collection_empty)));
    }

    /** A refresh whose first page comes back empty (every collection removed elsewhere) empties the list. */
    @Test
    public void anEmptyFirstPageEmptiesTheList() {
        TestSupport.logIn();
        ProductCollectionActivity screen = Robolectric.buildActivity(ProductCollectionActivity_.class).setup().get();
        ListView list = load(screen);
        // After load has filled the list, the view method gets an empty first page directly and
        // must drop every row.
        screen.loadProductCollectionView(new ArrayList<ProductCollection>());
        assertTrue(rows(list).isEmpty());
    }
}

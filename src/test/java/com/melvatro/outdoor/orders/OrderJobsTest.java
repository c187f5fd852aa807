/*
 * Robolectric tests of the order screens (list, detail, pay page, refund, refund progress, comment
 * list and the tab row), each starting from the home screen's third tab with the seeded account.
 * They poll TestSupport.idleUntil with timeouts until the test server's answers appear. The static
 * helpers are shared with OrderCommentTest: myOrders logs in and opens the list; orders, find and
 * row read the list's adapter; open builds whatever activity an intent names; pullDown starts a
 * refresh and waits; tabList finds a comment tab's list through its fragment's id argument; text,
 * shown, texts and dialogText read the screen. Screens started for a result never return on their
 * own, so the tests hand results back with receiveResult.
 */
package com.melvatro.outdoor.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.melvatro.outdoor.R;
import com.melvatro.outdoor.TestSupport;
import com.melvatro.outdoor.common.widget.PullToRefreshBase;
import com.melvatro.outdoor.common.widget.actionbar.UIRatingNavigationBar;
import com.melvatro.outdoor.common.widget.utils.TimeUtil;
import com.melvatro.outdoor.model.beans.order.Order;
import com.melvatro.outdoor.model.beans.order.RouteInfo;
import com.melvatro.outdoor.tabitem.bean.TabItem;
import com.melvatro.outdoor.tabitem.widget.ColumnHorizontalScrollView;
import com.melvatro.outdoor.view.impl.ApplyDrawBackActivity_;
import com.melvatro.outdoor.view.impl.MainActivity_;
import com.melvatro.outdoor.view.impl.OrderCommentListActivity_;
import com.melvatro.outdoor.view.impl.OrderDetailActivity;
import com.melvatro.outdoor.view.impl.OrderDetailActivity_;
import com.melvatro.outdoor.view.impl.UnionLoginActivity_;
import com.melvatro.outdoor.view.impl.WebViewActivity_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The order jobs J12-J16 and J18, each from the app's start (third home tab) with the seeded account. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OrderJobsTest {

    /**
     * The five per-row buttons; j12 checks that each is visible only when it is the one mapped to
     * the order's status.
     */
    static final int[] BUTTONS = {R.id.order_item_button_pay, R.id.order_item_button_appraise, R.id.order_item_button_appraise_list,
            R.id.order_item_button_schedule, R.id.order_item_button_drawback};

    @Test
    public void j12_orderListAsksForLoginThenListsMyOrdersWithTheirStatusButtons() throws Exception {
        // There is no logIn before this, so the list is expected to refuse and start the login
        // screen.
        Activity home = Robolectric.buildActivity(MainActivity_.class).setup().get();
        home.findViewById(R.id.main_tab_button_third).performClick();
        Activity list = open(shadowOf(home).getNextStartedActivity());
        assertEquals(list.getString(R.string.me_login_refuse_remind), ShadowToast.getTextOfLatestToast());
        IntentForResult login = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(UnionLoginActivity_.class.getName(), login.intent.getComponent().getClassName());
        // 257 is the request code the list is expected to use for login.
        assertEquals(257, login.requestCode);
        assertTrue(orders(list).isEmpty());

        // Hands back result code 261 with the account that logIn returns under oathAccount, after
        // which the list loads.
        shadowOf(list).receiveResult(login.intent, 261, new Intent().putExtra("oathAccount", TestSupport.logIn()));
        waitForOrders(list);
        // Status to the one button it shows; a status not in the map, such as 5, gets null, so
        // every button must be hidden.
        Map<Integer, Integer> button = new HashMap<>();
        button.put(1, R.id.order_item_button_pay);
        button.put(10, R.id.order_item_button_appraise);
        button.put(20, R.id.order_item_button_appraise_list);
        button.put(220, R.id.order_item_button_schedule);
        List<Integer> seen = new ArrayList<>();
        for (Order o : orders(list)) {
            View row = row(list, o.getId());
            assertEquals(o.getStatusDesc(), text(row, R.id.order_item_status));
            // The message names the order and button. Each button is expected visible exactly when
            // it equals the mapped one; e.g. a status-1 row shows pay and hides the other four.
            for (int id : BUTTONS) assertEquals(o.getId() + " " + id, Integer.valueOf(id).equals(button.get(o.getStatus())), row.findViewById(id).getVisibility() == View.VISIBLE);
            seen.add(o.getStatus());
        }
        // The seeded orders must cover these statuses, including 5, which shows no button.
        assertTrue(seen.containsAll(Arrays.asList(1, 5, 20, 220)));

        // pulling down loads page 0 again and replaces the rows
        int count = orders(list).size();
        Order first = orders(list).get(0);
        // A pull-down is expected to keep the count but replace the rows with new Order objects,
        // so the first one is a different instance.
        pullDown(list, R.id.activity_order_list_listview);
        assertEquals(count, orders(list).size());
        assertNotSame(first, orders(list).get(0));

        row(list, first.getId()).findViewById(R.id.order_item_detail).performClick();
        IntentForResult detail = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(OrderDetailActivity_.class.getName(), detail.intent.getComponent().getClassName());
        // The detail screen receives the Order serialized under order.
        assertEquals(first.getId(), ((Order) detail.intent.getSerializableExtra("order")).getId());
    }

    @Test
    public void j13_orderDetailShowsTheOrderItsTimelineAndLinks() throws Exception {
        Activity list = myOrders();
        Order used = find(list, "D20151120005"); // seeded: paid, code used, commented
        Activity detail = openDetail(list, used);
        assertEquals("D20151120005", text(detail, R.id.order_detail_item_id));
        assertEquals(used.getTitle(), text(detail, R.id.order_detail_item_name));
        assertEquals("李北", text(detail, R.id.order_detail_item_ticket_person));
        assertEquals("298.0", text(detail, R.id.order_detail_item_order_money));
        assertEquals("8123 4567 0055", text(detail, R.id.order_detail_ticket_code));
        assertEquals(detail.getString(R.string.order_detail_ticket_code_status_used), text(detail, R.id.order_detail_ticket_code_status));
        assertTrue(shown(detail, R.id.order_detail_comment_list));
        // This order shows none of pay, comment or refund.
        assertFalse(shown(detail, R.id.order_detail_pay) || shown(detail, R.id.order_detail_comment) || shown(detail, R.id.order_detail_pay_back));

        // Switching to the status tab hides the detail view.
        detail.findViewById(R.id.order_detail_tab_view_status).performClick();
        assertFalse(shown(detail, R.id.order_detail_tab_view_detail_view));
        ListAdapter timeline = ((ListView) detail.findViewById(R.id.order_detail_tab_view_status_view)).getAdapter();
        // Four timeline steps, newest first: item 0 is reached, and item 3, the first step, shows
        // the order's time formatted by TimeUtil.
        assertEquals(4, timeline.getCount());
        assertEquals("已使用", ((RouteInfo) timeline.getItem(0)).getTitle());
        assertTrue(((RouteInfo) timeline.getItem(0)).isArrive());
        assertEquals("已下单", ((RouteInfo) timeline.getItem(3)).getTitle());
        assertEquals(TimeUtil.dateFormat(used.getTime()), text(timeline.getView(3, null, null), R.id.route_item_time));
        detail.findViewById(R.id.order_detail_tab_view_detail).performClick();
        assertTrue(shown(detail, R.id.order_detail_tab_view_detail_view));

        // A reload keeps the same order shown.
        pullDown(detail, R.id.order_detail_scrollview);
        assertEquals("D20151120005", text(detail, R.id.order_detail_item_id));
        ((OrderDetailActivity) detail).showOrderStatusView(Arrays.asList(new RouteInfo())); // a reload's new timeline
        // The timeline adapter is replaced, not appended to: one entry afterwards.
        assertEquals(1, ((ListView) detail.findViewById(R.id.order_detail_tab_view_status_view)).getAdapter().getCount());

        detail.findViewById(R.id.order_detail_item_phone).performClick();
        Intent call = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The data must hold a number after the four-character tel: prefix.
        assertTrue(call.getDataString().startsWith("tel:") && call.getDataString().length() > 4);
        detail.findViewById(R.id.order_detail_order_info).performClick();
        Activity product = open(shadowOf(detail).getNextStartedActivity());
        // startsWith allows the loaded url to carry more after the order's product url.
        assertTrue(shadowOf((WebView) product.findViewById(R.id.web_view)).getLastLoadedUrl().startsWith(used.getProductUrl()));
        detail.findViewById(R.id.order_detail_item_location).performClick();
        Activity map = open(shadowOf(detail).getNextStartedActivity());
        assertTrue(shadowOf((WebView) map.findViewById(R.id.web_view)).getLastLoadedUrl().startsWith(used.getNavUrl()));
        detail.findViewById(R.id.order_detail_comment_list).performClick();
        assertEquals(OrderCommentListActivity_.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void j14_payOpensThePayPageAndTheListReloadsAfterwards() throws Exception {
        Activity list = myOrders();
        Order unpaid = find(list, "D20151208001"); // seeded: awaiting payment
        row(list, unpaid.getId()).findViewById(R.id.order_item_button_pay).performClick();
        IntentForResult pay = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(WebViewActivity_.class.getName(), pay.intent.getComponent().getClassName());
        Activity page = open(pay.intent);
        String url = shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl();
        assertTrue(url, url.startsWith(unpaid.getPayUrl()) && url.contains("cashierPay.htm"));
        // The back key finishes the pay page.
        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(page.isFinishing());

        // The list reloads after any result, even RESULT_CANCELED; a reload builds new Order
        // objects, so the wait compares by identity.
        Order before = find(list, unpaid.getId());
        shadowOf(list).receiveResult(pay.intent, Activity.RESULT_CANCELED, null);
        TestSupport.idleUntil(() -> find(list, unpaid.getId()) != before, 20000);

        Activity detail = openDetail(list, unpaid);
        detail.findViewById(R.id.order_detail_pay).performClick();
        // The detail's pay button hands the order's payUrl to the started screen as url.
        assertEquals(unpaid.getPayUrl(), shadowOf(detail).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void j15_refundShowsTheMoneyAsksForAReasonThenTurnsToItsProgress() throws Exception {
        final Activity list = myOrders();
        Order order = null;
        // Keeps the last order in status 2 with cancelable 1, the pair this test treats as
        // refundable.
        for (Order o : orders(list)) if (o.getStatus() == 2 && o.getCancelable() == 1) order = o;
        if (order == null) { // the seeded refundable orders are used up on this server: ask for one more
            get("/dev/order?from=D20151205002&userId=10001&status=2&cancelable=1");
            pullDown(list, R.id.activity_order_list_listview);
            for (Order o : orders(list)) if (o.getStatus() == 2 && o.getCancelable() == 1) order = o;
        }
        Activity detail = openDetail(list, order);
        detail.findViewById(R.id.order_detail_pay_back).performClick();
        IntentForResult apply = shadowOf(detail).getNextStartedActivityForResult();
        // 259 is the request code expected for the refund screen, and also the result code at 466.
        assertEquals(259, apply.requestCode);
        Activity refund = open(apply.intent);
        final String no = order.getId();
        TestSupport.idleUntil(() -> no.equals(text(refund, R.id.apply_drawback_order_id)), 20000);
        // Fee and refund are read from the screen; e.g. for 298.0 a fee of 20 and a refund of 278
        // would pass: both positive, refund larger, sum within 0.01 of the order's money.
        float fee = Float.parseFloat(text(refund, R.id.apply_drawback_order_fee)), back = Float.parseFloat(text(refund, R.id.apply_drawback_order_back_money));
        assertTrue(fee > 0 && back > fee);
        assertEquals(order.getMoney(), fee + back, 0.01);
        assertFalse(shown(refund, R.id.apply_drawback_schedule_view));

        // Without a reason, submit is refused locally with a toast.
        refund.findViewById(R.id.apply_drawback_submit).performClick();
        assertEquals(refund.getString(R.string.apply_drawback_select_reason_remind), ShadowToast.getTextOfLatestToast());
        RadioButton reason = (RadioButton) refund.findViewById(R.id.apply_drawback_reason2);
        reason.setChecked(true);
        refund.findViewById(R.id.apply_drawback_submit).performClick();
        // After a successful submit, the progress timeline appears, the chosen reason is shown and
        // submit hides; the last timeline entry is the application step.
        TestSupport.idleUntil(() -> shown(refund, R.id.apply_drawback_schedule_view), 20000);
        assertEquals(reason.getText().toString(), text(refund, R.id.apply_drawback_order_pay_reason));
        assertFalse(shown(refund, R.id.apply_drawback_submit));
        ListAdapter timeline = ((ListView) refund.findViewById(R.id.apply_drawback_schedule_view)).getAdapter();
        assertEquals("已申请退款", ((RouteInfo) timeline.getItem(timeline.getCount() - 1)).getTitle());

        // The back key is expected to finish with result code 259.
        refund.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(259, shadowOf(refund).getResultCode());
        // The detail screen reloads on this result; the wait lasts until its refresh ends, after
        // which the refund button is gone.
        shadowOf(detail).receiveResult(apply.intent, 259, null);
        TestSupport.idleUntil(() -> !((PullToRefreshBase<?>) detail.findViewById(R.id.order_detail_scrollview)).isRefreshing(), 20000);
        assertFalse(shown(detail, R.id.order_detail_pay_back));
        pullDown(list, R.id.activity_order_list_listview);
        // Status 220 is the one j12 pairs with the progress button.
        assertEquals(220, find(list, no).getStatus());
    }

    @Test
    public void j16_refundProgressShowsTheServersTimeline() throws Exception {
        Activity list = myOrders();
        Order refunding = find(list, "D20151115006"); // seeded: refund applied and being handled
        // The progress button starts the refund screen without asking for a result.
        row(list, refunding.getId()).findViewById(R.id.order_item_button_schedule).performClick();
        Intent it = shadowOf(list).getNextStartedActivity();
        assertEquals(ApplyDrawBackActivity_.class.getName(), it.getComponent().getClassName());
        Activity progress = open(it);
        TestSupport.idleUntil(() -> shown(progress, R.id.apply_drawback_schedule_view), 20000);
        // In progress mode the reason choices and submit stay hidden.
        assertFalse(shown(progress, R.id.apply_drawback_reason_view) || shown(progress, R.id.apply_drawback_submit));
        assertEquals("D20151115006", text(progress, R.id.apply_drawback_order_id));
        assertEquals("行程有变", text(progress, R.id.apply_drawback_order_pay_reason));
        ListView timeline = (ListView) progress.findViewById(R.id.apply_drawback_schedule_view);
        // Two entries, newest first: handling, then the application.
        assertEquals(2, timeline.getAdapter().getCount());
        View handled = timeline.getAdapter().getView(0, null, timeline), applied = timeline.getAdapter().getView(1, null, timeline);
        assertEquals("退款处理中", text(handled, R.id.route_item_title));
        assertEquals(TimeUtil.dateFormat(1448179200L), text(handled, R.id.route_item_time));
        assertEquals("已申请退款", text(applied, R.id.route_item_title));
        assertEquals(TimeUtil.dateFormat(1448092800L), text(applied, R.id.route_item_time));
    }

    @Test
    public void j18_commentListHasOneTabPerKindWithTheServersComments() throws Exception {
        Activity list = myOrders();
        Order commented = find(list, "D20151120005"); // seeded: commented with 4.5 stars, product with one comment, no photos
        row(list, commented.getId()).findViewById(R.id.order_item_button_appraise_list).performClick();
        FragmentActivity comments = open(shadowOf(list).getNextStartedActivity());
        // The comment list's navigation bar shows the order's rating.
        assertEquals(4.5f, ((UIRatingNavigationBar) comments.findViewById(R.id.order_comment_list_navigation)).getRatingBar().getRating(), 0.01);
        // Tab labels are read as the shown texts of the tab row, in order.
        assertEquals(Arrays.asList("全部", "有图"), texts(comments.findViewById(R.id.order_comment_list_contentview)));
        // The adapter counts header views too, so only rows that carry a content view are
        // collected below.
        TestSupport.idleUntil(() -> tabList(comments, 0) != null && tabList(comments, 0).getAdapter().getCount() > 3, 20000);
        ListView all = tabList(comments, 0);
        List<String> contents = new ArrayList<>();
        for (int i = 0; i < all.getAdapter().getCount(); i++) {
            View row = all.getAdapter().getView(i, null, all);
            if (row.findViewById(R.id.order_comment_item_content) != null) contents.add(text(row, R.id.order_comment_item_content));
        }
        assertTrue(contents.toString(), contents.size() >= 1);
        ((ViewGroup) comments.findViewById(R.id.order_comment_list_contentview)).getChildAt(1).performClick();
        // The tab's list is the pull-to-refresh view, so the wait lasts until its first load ends.
        TestSupport.idleUntil(() -> tabList(comments, 1) != null && !((PullToRefreshBase<?>) tabList(comments, 1)).isRefreshing(), 20000);
        // One more idle lets the empty hint be drawn before it is read.
        TestSupport.idle();
        // This order's comments have no photos, so the second tab shows its empty hint.
        assertTrue(texts(tabList(comments, 1)).contains(comments.getString(R.string.order_comment_list_empty_remind)));
    }

    @Test
    public void tabRowWithoutBottomLineFollowsThePagerAndWithoutTabsShowsNone() {
        // A plain Activity hosts the widgets with no app screen involved.
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        ViewPager pager = new ViewPager(a);
        pager.setAdapter(TestSupport.twoBlankPages());
        ColumnHorizontalScrollView row = new ColumnHorizontalScrollView(a);
        LinearLayout tabs = new LinearLayout(a);
        TabItem first = new TabItem(), second = new TabItem();
        first.setName("全部");
        second.setName("待付款");
        // Two tabs are handed to the row together with the pager it should follow.
        row.setParams(a, row, tabs, null, Arrays.asList(first, second), pager);
        row.show();
        a.setContentView(pager);
        // Moving the pager to page 1 is expected to select tab child 1 once the main looper runs.
        pager.setCurrentItem(1);
        ShadowLooper.idleMainLooper();
        assertTrue(tabs.getChildAt(1).isSelected());

        // With a null tab list, show must remove the two earlier tabs and add none.
        row.setParams(a, row, tabs, null, null, pager);
        row.show();
        assertEquals(0, tabs.getChildCount());
    }

    // ---- helpers

    /** Logs in, then opens the third home tab and waits for the first page of orders. */
    static Activity myOrders() throws Exception {
        TestSupport.logIn();
        Activity home = Robolectric.buildActivity(MainActivity_.class).setup().get();
        home.findViewById(R.id.main_tab_button_third).performClick();
        Activity list = open(shadowOf(home).getNextStartedActivity());
        // Returns once the adapter holds at least one Order, polling for up to 20000 ms.
        waitForOrders(list);
        return list;
    }

    static void waitForOrders(Activity list) {
        TestSupport.idleUntil(() -> !orders(list).isEmpty(), 20000);
    }

    static Activity openDetail(Activity list, Order order) throws Exception {
        row(list, order.getId()).findViewById(R.id.order_item_detail).performClick();
        // The detail screen is started for a result, so its intent comes from the for-result
        // queue.
        Activity detail = open(shadowOf(list).getNextStartedActivityForResult().intent);
        // Waits until the scroll view is shown and holds this order's id, not just until the
        // screen exists.
        TestSupport.idleUntil(() -> shown(detail, R.id.order_detail_scrollview) && order.getId().equals(text(detail, R.id.order_detail_item_id)), 20000);
        return detail;
    }

    static <T extends Activity> T open(Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        Class<T> c = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(c, intent).setup().get();
    }

    /** The user's pull-down on a pull-to-refresh view, then the wait for its reload. */
    static void pullDown(Activity a, int id) {
        final PullToRefreshBase<?> view = (PullToRefreshBase<?>) a.findViewById(id);
        // setRefreshing starts the same reload a pull would; the wait lasts until the view stops
        // refreshing, for at most 20000 ms.
        view.setRefreshing();
        TestSupport.idleUntil(() -> !view.isRefreshing(), 20000);
    }

    static List<Order> orders(Activity list) {
        ListAdapter a = ((ListView) list.findViewById(R.id.activity_order_list_listview)).getAdapter();
        List<Order> out = new ArrayList<>();
        // A missing adapter gives an empty list, and items that are not Orders, such as headers,
        // are skipped.
        for (int i = 0; a != null && i < a.getCount(); i++) if (a.getItem(i) instanceof Order) out.add((Order) a.getItem(i));
        return out;
    }

    static Order find(Activity list, String orderNo) {
        // Returns null when the number is absent.
        for (Order o : orders(list)) if (o.getId().equals(orderNo)) return o;
        return null;
    }

    static View row(Activity list, String orderNo) {
        ListView lv = (ListView) list.findViewById(R.id.activity_order_list_listview);
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            Object o = lv.getAdapter().getItem(i);
            // Builds a fresh row through getView with no convertView rather than reading the one
            // on screen; clicks on it reach the same listeners. An absent order throws
            // AssertionError.
            if (o instanceof Order && ((Order) o).getId().equals(orderNo)) return lv.getAdapter().getView(i, null, lv);
        }
        throw new AssertionError("no row for " + orderNo);
    }

    static ListView tabList(FragmentActivity a, int tab) {
        for (Fragment f : a.getSupportFragmentManager().getFragments())
            if (f.getArguments() != null && f.getArguments().getInt("id") == tab && f.getView() != null) return (ListView) f.getView().findViewById(R.id.order_comment_tab_listview);
        return null;
    }

    static String get(String path) throws Exception {
        // Sends the path to the test server on the local machine, with null as the second
        // argument.
        return TestSupport.http("http://127.0.0.1:8090" + path, null);
    }

    static boolean shown(Activity a, int id) {
        // isShown is false when the view or any ancestor is not visible.
        return a.findViewById(id).isShown();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Null when no dialog was shown; otherwise the text of its tipTextView.
        return d == null ? null : ((TextView) d.findViewById(R.id.tipTextView)).getText().toString();
    }

    static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        // A hidden subtree adds nothing; otherwise texts are collected depth first in child order,
        // skipping empty ones.
        if (!v.isShown()) return out;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        return out;
    }
}

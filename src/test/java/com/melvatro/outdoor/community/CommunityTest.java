/*
 * Drives the community screens from the home screen in Robolectric. fromHome and started replay
 * the intent each screen starts into a newly built activity. waitFor polls the main looper until
 * the answers of the local server show up in the views. texts, row and contents then read what the
 * lists show on screen. Several tests call TestSupport.logIn first, which runs the full login flow
 * in its own activities, so later screens see a logged-in user.
 */
package com.melvatro.outdoor.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.huewu.pla.custom.XListView;
import com.melvatro.outdoor.R;
import com.melvatro.outdoor.TestSupport;
import com.melvatro.outdoor.common.widget.PullToRefreshListView;
import com.melvatro.outdoor.model.application.ModelApplication;
import com.melvatro.outdoor.view.impl.FollowingActivity_;
import com.melvatro.outdoor.view.impl.MainActivity_;
import com.melvatro.outdoor.view.impl.MyTalentShowActivity_;
import com.melvatro.outdoor.view.impl.UnionLoginActivity_;
import com.melvatro.outdoor.view.impl.WebViewActivity_;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.beans.FeedItem;
import com.umeng.comm.core.login.LoginListener;
import com.umeng.comm.ui.activities.FeedDetailActivity;
import com.umeng.comm.ui.activities.PostFeedActivity;
import com.umeng.comm.ui.activities.UserInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Community jobs (J9-J11, J25-J27) from the app's start, on the seeded community (fresh for each test). */
@RunWith(RobolectricTestRunner.class)
public class CommunityTest {

    @Test
    public void talentShowPagesOnRefreshesAndOpensAFeed() throws Exception {
        Activity interest = fromHome(R.id.main_tab_button_second);
        final XListView grid = interest.findViewById(R.id.MCPRefreshListView);
        // feeds counts only the wrapped adapter's items, so headers and the load-more footer are
        // never counted.
        waitFor(() -> feeds(grid) == 8); // the newest 10 feeds, 2 of them without pictures
        // The first child after the headers is the first feed cell, because the grid is still
        // scrolled to the top.
        grid.getChildAt(grid.getHeaderViewsCount()).findViewById(R.id.feed_image_url).performClick();
        final Activity detail = started(interest);
        assertTrue(detail instanceof FeedDetailActivity);
        waitFor(() -> texts(detail.getWindow().getDecorView()).contains("雪后初晴，早上第一趟 first track"));
        // tapFooter clicks the last adapter position, which is the load-more footer; the next page
        // adds three feeds, taking the count from 8 to 11.
        tapFooter(grid);
        waitFor(() -> feeds(grid) == 11);
        tapFooter(grid);
        // A second load-more finds nothing further and says so only by toast, so the test waits on
        // the toast text rather than on a count.
        waitFor(() -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));
        // The pull-to-refresh reloads the first page and replaces the list instead of appending to
        // it, so the count drops back to 8.
        pullDown(grid);
        waitFor(() -> feeds(grid) == 8);
    }

    @Test
    public void publishAsksForLoginThenPostsAFeedWithAPictureThatShowsInTheTalentShowAndMyPosts() throws Exception {
        Activity interest = fromHome(R.id.main_tab_button_second);
        interest.findViewById(R.id.tab_navigation_publish).performClick();
        // Without a logged-in user, publishing starts the union login screen instead of the post
        // screen.
        assertEquals(UnionLoginActivity_.class.getName(), Shadows.shadowOf(interest).getNextStartedActivity().getComponent().getClassName());
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());

        // The interest screen stays alive during the login, so the same tab bar now leads to
        // PostFeedActivity.
        TestSupport.logIn();
        interest.findViewById(R.id.tab_navigation_publish).performClick();
        final Activity post = started(interest);
        assertTrue(post instanceof PostFeedActivity);
        // The nanoTime suffix makes the text unique, so a match at the top of the grid can only be
        // this post and not a seeded one.
        String text = "今天的雪 " + System.nanoTime();
        ((EditText) post.findViewById(R.id.umeng_comm_post_text)).setText(text);
        post.findViewById(R.id.umeng_comm_post_add_image).performClick();
        // The add-image button starts a picker for a result. The test inserts a MediaStore row and
        // hands its Uri back as though the user had picked it.
        ShadowActivity.IntentForResult picker = Shadows.shadowOf(post).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        assertEquals("image/*", picker.intent.getType());
        ContentValues row = new ContentValues();
        row.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        Uri picture = post.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row); // the picked photo
        // receiveResult delivers the result to the post screen's onActivityResult with RESULT_OK
        // and the picked Uri as data.
        Shadows.shadowOf(post).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(picture));
        post.findViewById(R.id.umeng_comm_post_send).performClick();
        waitFor(post::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());

        // A new home and talent-show screen make the grid load from the server again, instead of
        // showing the screen that posted.
        final XListView grid = fromHome(R.id.main_tab_button_second).findViewById(R.id.MCPRefreshListView);
        waitFor(() -> feeds(grid) > 0);
        // Because the adapter is the header-wrapping one, position getHeaderViewsCount() is the
        // first real feed, which is the newest.
        FeedItem newest = (FeedItem) grid.getAdapter().getItem(grid.getHeaderViewsCount());
        assertEquals(text, newest.text);
        assertEquals(picture.toString(), newest.getImages().get(0).thumbnail);
        View cell = grid.getAdapter().getView(grid.getHeaderViewsCount(), null, grid);
        // A cell built directly from the adapter asks the image loader for the picked picture; the
        // loading URI starts with that Uri followed by an underscore.
        assertTrue(ImageLoader.getInstance().getLoadingUriForView((ImageView) cell.findViewById(R.id.feed_image_url)).startsWith(picture + "_"));

        // The fourth tab opens the account screen, whose talent-show entry lists the user's own
        // posts.
        Activity me = fromHome(R.id.main_tab_button_fourth);
        me.findViewById(R.id.activity_me_talent_show).performClick();
        final Activity mine = started(me);
        waitFor(() -> texts(mine.findViewById(R.id.my_talent_show_listview)).contains(text));
    }

    @Test
    public void newsTabListsTheServersNewsAndOpensOne() throws Exception {
        final Activity interest = fromHome(R.id.main_tab_button_second);
        // right_radio switches the interest screen from the talent show to the news list.
        interest.findViewById(R.id.right_radio).performClick();
        TestSupport.idle();
        final PullToRefreshListView news = interest.findViewById(R.id.news_results);
        // The adapter counts header and footer rows too, so a count above their sum means at least
        // one news row has arrived.
        waitFor(() -> news.getAdapter() != null && news.getAdapter().getCount() > news.getHeaderViewsCount() + news.getFooterViewsCount());
        final int count = news.getAdapter().getCount();
        List<String> shown = texts(news); // newest first
        // If the first title is missing, indexOf gives -1 and fails the first check. If the second
        // is missing, its -1 makes the order check fail.
        assertTrue(shown.indexOf("元旦滑雪出行提示") >= 0 && shown.indexOf("元旦滑雪出行提示") < shown.indexOf("滑雪受伤怎么办？常见伤病与处理"));

        news.setRefreshing(); // pull up: the next page holds nothing more, and nothing is repeated
        waitFor(() -> !news.isRefreshing());
        // An unchanged count shows that the extra page added no row and repeated none.
        assertEquals(count, news.getAdapter().getCount());

        int first = news.getHeaderViewsCount();
        // Child indexes count from the first visible position, so the adapter position is
        // converted before the click; the id passed is 0.
        news.performItemClick(news.getChildAt(first - news.getFirstVisiblePosition()), first, 0);
        Intent page = Shadows.shadowOf(interest).getNextStartedActivity();
        assertEquals(WebViewActivity_.class.getName(), page.getComponent().getClassName());
        // The URL is the local server's news page followed by the item's id.
        assertTrue(page.getStringExtra("url").startsWith("http://127.0.0.1:8090/page/news?id="));
        assertEquals("滑雪资讯", page.getStringExtra("title"));
    }

    @Test
    public void offlineNewsTabClosesItsLoadingDialog() throws Exception {
        // No active network before the home screen starts, so the news tab must take its offline
        // path.
        Shadows.shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        final Activity interest = fromHome(R.id.main_tab_button_second);
        interest.findViewById(R.id.right_radio).performClick();
        waitFor(() -> interest.getString(R.string.connection_unaviliable).equals(ShadowToast.getTextOfLatestToast()));
        TestSupport.idle();
        // Every dialog that was ever shown must be closed once the offline toast has appeared,
        // including the loading dialog.
        for (Dialog shown : ShadowDialog.getShownDialogs()) assertFalse(shown.isShowing());
    }

    @Test
    public void followingListsMyFollowsUnfollowAndFollowAgainAndOpensAUser() throws Exception {
        TestSupport.logIn();
        Activity me = fromHome(R.id.main_tab_button_fourth);
        me.findViewById(R.id.activity_me_following).performClick();
        final Activity following = started(me);
        final ListView list = following.findViewById(R.id.my_following_listview);
        // Waiting on the names and the unfollow label together ensures the rows are fully bound
        // before a button is taken from them.
        waitFor(() -> texts(list).containsAll(Arrays.asList("粉雪", "取消关注", "单板少年", "社区管理员")));

        // row returns the on-screen row that holds the name; its follow button toggles between the
        // two labels.
        final TextView button = row(list, "粉雪").findViewById(R.id.my_following_item_following);
        button.performClick();
        // getText returns a CharSequence, so contentEquals compares the label without relying on
        // its type.
        waitFor(() -> "关注".contentEquals(button.getText()));
        // followedNow opens a new following screen, so the check reads the server's state and not
        // this row's label.
        assertFalse(followedNow().contains("粉雪"));
        button.performClick();
        waitFor(() -> "取消关注".contentEquals(button.getText()));
        assertTrue(followedNow().contains("粉雪"));

        // Tapping the row's avatar opens that user's profile screen.
        row(list, "粉雪").findViewById(R.id.my_following_header_img).performClick();
        final Activity user = started(following);
        assertTrue(user instanceof UserInfoActivity);
        waitFor(() -> texts(user.getWindow().getDecorView()).contains("粉雪"));
    }

    @Test
    public void myPostsShowThumbnailsAndDeleteAfterConfirmation() throws Exception {
        TestSupport.logIn();
        Activity me = fromHome(R.id.main_tab_button_fourth);
        me.findViewById(R.id.activity_me_talent_show).performClick();
        final Activity mine = started(me);
        final ListView list = mine.findViewById(R.id.my_talent_show_listview);
        waitFor(() -> texts(list).contains("新买的雪板到了，周末去试试"));
        // The images container of that post holds one child per picture, and the seeded post has
        // two.
        assertEquals(2, ((LinearLayout) row(list, "新买的雪板到了，周末去试试").findViewById(R.id.my_talent_show_item_images)).getChildCount());

        String doomed = "滑雪装备清单分享：头盔、护目镜、护具一样不能少";
        // Delete first asks for confirmation in a dialog; cancelling must keep the post.
        row(list, doomed).findViewById(R.id.my_talent_show_item_delete).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(texts(confirm.getWindow().getDecorView()).contains("确定删除吗?"));
        confirm.findViewById(R.id.dialog_cancel).performClick();
        // Idling after the cancel gives any request time to come back before the list is checked
        // again.
        TestSupport.idle();
        assertTrue(texts(list).contains(doomed));

        row(list, doomed).findViewById(R.id.my_talent_show_item_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick();
        // After confirmation the row leaves the list, and the latest dialog is then the success
        // notice rather than the confirmation.
        waitFor(() -> !texts(list).contains(doomed));
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("删除成功"));
        // A new screen reloads the list from the server, which shows that the deletion persisted
        // and was not only removed from the view.
        final Activity again = Robolectric.buildActivity(MyTalentShowActivity_.class).setup().get();
        waitFor(() -> texts(again.findViewById(R.id.my_talent_show_listview)).contains("新买的雪板到了，周末去试试"));
        assertFalse(texts(again.findViewById(R.id.my_talent_show_listview)).contains(doomed));
    }

    @Test
    public void myCommentsShowPostedAndReceivedNewestFirst() throws Exception {
        TestSupport.logIn();
        Activity me = fromHome(R.id.main_tab_button_fourth);
        me.findViewById(R.id.activity_me_talent_show).performClick();
        Activity mine = started(me);
        // right_radio switches the talent-show screen to the comments list.
        mine.findViewById(R.id.right_radio).performClick();
        TestSupport.idle();
        final ListView list = mine.findViewById(R.id.my_comment_listview);
        // contents reads only the comment text view of each row, so rows without one are skipped.
        waitFor(() -> list.isShown() && contents(list).size() >= 3);
        // mine on my feed, received on my feed, mine on another's: newest first
        assertEquals(Arrays.asList("谢谢，周末见", "收藏了，很实用", "坚持就是胜利"), contents(list).subList(0, 3));

        // Tapping the quoted original opens the detail of the feed the comment belongs to.
        row(list, "谢谢，周末见").findViewById(R.id.my_comment_item_original_content).performClick();
        final Activity feed = started(mine);
        assertTrue(feed instanceof FeedDetailActivity);
        waitFor(() -> texts(feed.getWindow().getDecorView()).contains("新买的雪板到了，周末去试试"));
    }

    @Test
    public void communityAsksForLoginAndIsToldWhenLoggedIn() throws Exception {
        // Nobody logged in: the comments need a community user, so the SDK asks; the login screen opens on
        // its own task (the SDK asks with the application).
        Activity mine = Robolectric.buildActivity(MyTalentShowActivity_.class).setup().get();
        // Opening the comments tab needs a community user, which triggers the login request
        // checked below.
        mine.findViewById(R.id.right_radio).performClick();
        TestSupport.idle();
        // The request was started from the application, so it is read from the application's
        // shadow and not from the activity's.
        Intent asked = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(UnionLoginActivity_.class.getName(), asked.getComponent().getClassName());
        // A start from a non-activity Context needs FLAG_ACTIVITY_NEW_TASK, so the flag shows
        // which Context made the request.
        assertTrue((asked.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        TestSupport.logIn();
        final PullToRefreshListView list = mine.findViewById(R.id.my_comment_listview);
        // The comments appear after the login without touching the screen again, so the call that
        // was waiting for the user completes.
        waitFor(() -> contents(list).contains("谢谢，周末见"));

        // The community forgets its user while the app keeps the account: asked again, the app logs the
        // account in itself and the waiting call completes.
        ModelApplication.getInstance().getCommunitySDK().logout(mine, new LoginListener() {
            public void onStart() { }
            public void onComplete(int stCode, CommUser user) { }
        });
        list.setRefreshing();
        waitFor(() -> !list.isRefreshing());
        // No new login screen was started, so the app logged the kept account in without asking
        // the user.
        assertNull(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void emptyCommunityShowsItsHint() throws Exception {
        // Reflection reaches the SDK object's private feeds field and empties it, so the talent
        // show receives no feeds and must show its empty hint.
        Object sdk = ModelApplication.getInstance().getCommunitySDK();
        Field feeds = sdk.getClass().getDeclaredField("feeds");
        feeds.setAccessible(true);
        ((List<?>) feeds.get(sdk)).clear();
        Activity interest = fromHome(R.id.main_tab_button_second);
        final View hint = interest.findViewById(R.id.show_empty_view);
        waitFor(hint::isShown);
        assertTrue(texts(hint).contains("暂无数据，快去发布一条吧"));
    }

    /**
     * Builds a new home screen, taps the given tab, and returns the activity that tab started.
     */
    private static Activity fromHome(int tab) throws Exception {
        Activity home = Robolectric.buildActivity(MainActivity_.class).setup().get();
        home.findViewById(tab).performClick();
        return started(home);
    }

    /**
     * Takes the intent the activity started last and builds that class with the same intent, so
     * its extras arrive. If nothing was started, the intent is null and the call fails.
     */
    private static Activity started(Activity from) throws Exception {
        Intent next = Shadows.shadowOf(from).getNextStartedActivity();
        Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /**
     * Fails the test after 15 seconds without the condition holding.
     */
    private static void waitFor(TestSupport.Condition condition) {
        TestSupport.idleUntil(condition, 15000);
    }

    /**
     * A null adapter counts as 0. Otherwise the list's adapter is assumed to be the
     * header-wrapping one, and only its wrapped adapter is counted.
     */
    private static int feeds(ListView grid) {
        return grid.getAdapter() == null ? 0 : ((HeaderViewListAdapter) grid.getAdapter()).getWrappedAdapter().getCount();
    }

    /** Taps the load-more footer. */
    private static void tapFooter(ListView grid) {
        // At the last position, HeaderViewListAdapter returns the footer view itself, so the click
        // reaches the real footer and not a copy.
        grid.getAdapter().getView(grid.getCount() - 1, null, grid).performClick();
    }

    /** A finger drags the list's top down by 300 px and lets go. */
    private static void pullDown(View list) {
        // Every event carries the same time t. The finger goes down at y 10, moves in 30 px steps
        // from 40 to 310 (ten moves), and lifts at 310, which is 300 px in total.
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 40; y <= 310; y += 30) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 310, 0));
    }

    /** The names a freshly opened following screen lists. */
    private static List<String> followedNow() {
        // Waits for a name that stays followed throughout, so the list is loaded before it is
        // read.
        final Activity fresh = Robolectric.buildActivity(FollowingActivity_.class).setup().get();
        waitFor(() -> texts(fresh.findViewById(R.id.my_following_listview)).contains("单板少年"));
        return texts(fresh.findViewById(R.id.my_following_listview));
    }

    /** The shown row of list that holds the text. */
    private static View row(ListView list, String text) {
        // Only rows currently laid out are searched, so a row scrolled out of view is not found.
        // The error then lists what is visible.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        throw new AssertionError("no row " + text + " in " + texts(list));
    }

    private static List<String> contents(ListView list) {
        // Texts come back in on-screen order, which is what the newest-first check compares
        // against.
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView content = list.getChildAt(i).findViewById(R.id.my_comment_item_content);
            if (content != null) out.add(content.getText().toString());
        }
        return out;
    }

    private static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        collect(v, out);
        return out;
    }

    /**
     * Same walk as in AppStartTest: hidden subtrees are skipped, and non-empty TextView texts are
     * gathered depth first.
     */
    private static void collect(View v, List<String> out) {
        if (!v.isShown()) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }
}

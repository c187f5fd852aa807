/*
 * Tests the home screen from the app's start in Robolectric, against the local server at BASE.
 * Some tests seed stored page data first: the MAIN and AD version integers, the MAIN_MEDIA_TYPE
 * and the JSON *_INFO strings. Others let the start pull them from the server. tilesLoaded counts
 * the home screen as ready once all eleven ad slots hold bitmaps. drag scrolls the vertical pager
 * and then draws frames, so its smooth scroll actually runs. Stored ad entries fill the slots in
 * TILES order, which is how the tests map an entry to the slot they tap.
 */
package com.melvatro.outdoor.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.VideoView;

import com.melvatro.outdoor.R;
import com.melvatro.outdoor.TestSupport;
import com.melvatro.outdoor.common.widget.actionbar.UICustomNavigationBar;
import com.melvatro.outdoor.model.util.SharedPreferencesUtils;
import com.melvatro.outdoor.model.util.values.CommValues;
import com.melvatro.outdoor.view.impl.MainActivity_;
import com.melvatro.outdoor.view.impl.WebViewActivity_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/** The home screen (MainActivity_) from the app's start: media, ad tiles, bargain button, web pages. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeScreenTest {

    static final String BASE = "http://127.0.0.1:8090";
    /**
     * Ad entries fill these slots in this order: entry 0 goes to shl_01_v, entry 4 to shr_03_v and
     * entry 10 to sbr_02_v, as the stored-data tests rely on.
     */
    static final int[] TILES = {R.id.shl_01_v, R.id.shl_02_v, R.id.shr_01_v, R.id.shr_02_v, R.id.shr_03_v,
            R.id.section_middle_v, R.id.sbl_01_v, R.id.sbl_02_v, R.id.sbl_03_v, R.id.sbr_01_v, R.id.sbr_02_v};

    /**
     * A slot that still holds nothing or a non-bitmap placeholder makes the whole check false.
     */
    static boolean tilesLoaded(Activity home) {
        for (int id : TILES) if (!(((ImageView) home.findViewById(id)).getDrawable() instanceof BitmapDrawable)) return false;
        return true;
    }

    /** A slow finger drag from y0 to y1 over the pager, then release: the pager snaps to the nearer page. */
    static void drag(View pagers, int y0, int y1) {
        // Sends 15 moves 25 ms apart along a straight line; for example, from 400 to 100 the fifth
        // move is at 400 + (-300) * 5 / 15 = 300. The release follows at t + 400 ms.
        long t = SystemClock.uptimeMillis();
        pagers.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y0, 0));
        for (int i = 1; i <= 15; i++) pagers.dispatchTouchEvent(MotionEvent.obtain(t, t + 25 * i, MotionEvent.ACTION_MOVE, 100, y0 + (y1 - y0) * i / 15, 0));
        pagers.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_UP, 100, y1, 0));
        View root = pagers.getRootView();
        // The frame canvas is as large as the root view and is drawn over again on every pass.
        Canvas frame = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 60; i++) { // frames of the display: drawing runs the pager's smooth scroll
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            root.draw(frame);
        }
    }

    @Test
    public void startPlaysBundledClipThenDownloadedVideoAndLoadsAdTiles_nextStartShowsThemFromStore() throws Exception {
        final MainActivity_ home = Robolectric.buildActivity(MainActivity_.class).setup().get();
        final VideoView video = home.findViewById(R.id.videoView);
        // The first start plays the clip bundled as a resource of the app package, before anything
        // has been downloaded.
        assertEquals("android.resource://com.melvatro.outdoor/" + 0x7f060001, shadowOf(video).getVideoURIString());
        TestSupport.idleUntil(new TestSupport.Condition() {
            // Waits until the downloaded video file exists and every tile shows a bitmap.
            public boolean holds() { return CommValues.CURRENT_VIDEO.exists() && tilesLoaded(home); }
        }, 15000);
        assertEquals(CommValues.CURRENT_VIDEO.getAbsolutePath(), shadowOf(video).getVideoPath());
        assertTrue(video.isShown());
        // After the pull, the stored versions are 2 for MAIN and 3 for AD, the same values the
        // stored-data tests seed.
        assertEquals(2, (int) SharedPreferencesUtils.getInteger(home, "MAIN"));
        assertEquals(3, (int) SharedPreferencesUtils.getInteger(home, "AD"));

        final MainActivity_ again = Robolectric.buildActivity(MainActivity_.class).setup().get();
        // The second start plays the saved video at once from the stored file, without waiting for
        // a pull.
        assertEquals(CommValues.CURRENT_VIDEO.getAbsolutePath(), shadowOf((VideoView) again.findViewById(R.id.videoView)).getVideoPath());
        TestSupport.idleUntil(new TestSupport.Condition() {
            public boolean holds() { return tilesLoaded(again); }
        }, 15000);
    }

    @Test
    public void adTileOpensItsPageWithShareButton_andSwitchingPagesTogglesBargainButton() throws Exception {
        final MainActivity_ home = Robolectric.buildActivity(MainActivity_.class).setup().get();
        TestSupport.idleUntil(new TestSupport.Condition() {
            public boolean holds() { return tilesLoaded(home); }
        }, 15000);
        View bargain = home.findViewById(R.id.go_bargin_page), pagers = home.findViewById(R.id.id_pagers);
        assertTrue(bargain.isShown());
        TestSupport.screenshot(home, "home_main_page");
        // Dragging up by 300 px snaps the pager to the ad page; the bargain button hides there.
        drag(pagers, 400, 100);
        assertTrue(pagers.getScrollY() > 0);
        assertFalse(bargain.isShown());
        TestSupport.screenshot(home, "home_ad_page");

        // An ad tile opens its page in the web view screen with the tile's action URL.
        home.findViewById(R.id.shl_01_v).performClick();
        Intent tile = shadowOf(home).getNextStartedActivity();
        assertEquals(WebViewActivity_.class.getName(), tile.getComponent().getClassName());
        assertEquals(BASE + "/page/resort/detail?id=1", tile.getStringExtra("url"));
        // Dragging back down snaps the pager to the first page, where the bargain button shows
        // again.
        drag(pagers, 100, 400);
        assertEquals(0, pagers.getScrollY());
        assertTrue(bargain.isShown());
        bargain.performClick();
        Intent page = shadowOf(home).getNextStartedActivity();
        assertEquals(WebViewActivity_.class.getName(), page.getComponent().getClassName());
        // The bargain button always opens one fixed event page, whatever tiles were loaded.
        assertEquals("http://10.98.28.35:8002/H5/event/go", page.getStringExtra("url"));

        Activity web = Robolectric.buildActivity(WebViewActivity_.class, tile).setup().get();
        int width = web.getWindowManager().getDefaultDisplay().getWidth();
        // The web screen appends the display width as the resolution parameter before loading the
        // tile's URL.
        assertEquals(BASE + "/page/resort/detail?id=1&resolution=" + width,
                shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
        View nav = web.findViewById(R.id.web_view_navigation), share = ((UICustomNavigationBar) nav).getRightButton();
        // The share button is the navigation bar's right button and sits in its right half.
        assertTrue(share.isShown() && share.getLeft() > nav.getWidth() / 2);
        TestSupport.screenshot(web, "web_resort_page");
        share.performClick();
        // Tapping share must leave the page open.
        assertFalse(web.isFinishing());
    }

    /** What was stored shows at start without a refresh: an image home page, and a tile whose empty action shows a hint. */
    @Test
    public void storedImagePageShowsBackgroundAndEmptyTileActionShowsMaintenanceHint() {
        Context app = RuntimeEnvironment.getApplication();
        StringBuilder tiles = new StringBuilder();
        // Builds eleven tile entries. Entry 0 has an empty action, and entry i opens the detail
        // page with id=i.
        for (int i = 0; i < 11; i++) tiles.append(i == 0 ? "" : ",").append("{\"type\":\"JPG\",\"url\":\"" + BASE + "/img/tile" + i
                + ".jpg\",\"action\":\"" + (i == 0 ? "" : BASE + "/page/resort/detail?id=" + i) + "\"}");
        // The stored versions and the JPG media type let the start show the stored image page
        // without waiting for a refresh.
        SharedPreferencesUtils.addSharedpreferencesData(app, "MAIN", 2);
        SharedPreferencesUtils.addSharedpreferencesData(app, "AD", 3);
        SharedPreferencesUtils.addSharedpreferencesData(app, "MAIN_MEDIA_TYPE", "JPG");
        SharedPreferencesUtils.addSharedpreferencesData(app, "MAIN_INFO",
                "{\"position\":\"MAIN\",\"version\":2,\"data\":[{\"type\":\"JPG\",\"url\":\"" + BASE + "/img/snowfield.jpg\",\"action\":\"\"}]}");
        SharedPreferencesUtils.addSharedpreferencesData(app, "AD_INFO", "{\"position\":\"AD\",\"version\":3,\"data\":[" + tiles + "]}");

        final MainActivity_ home = Robolectric.buildActivity(MainActivity_.class).setup().get();
        final ImageView background = home.findViewById(R.id.backgroundView);
        TestSupport.idleUntil(new TestSupport.Condition() {
            public boolean holds() { return tilesLoaded(home) && background.getDrawable() instanceof BitmapDrawable; }
        }, 15000);
        assertTrue(background.isShown());
        assertFalse(home.findViewById(R.id.videoView).isShown());
        // The image page hides the video view, and no video file gets downloaded for it.
        assertFalse(CommValues.CURRENT_VIDEO.exists());

        home.findViewById(R.id.shl_01_v).performClick();
        // Entry 0 has an empty action, so its slot shows the maintenance toast and starts nothing.
        assertEquals("活动页维护中", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(home).getNextStartedActivity());
        home.findViewById(R.id.sbr_02_v).performClick();
        // sbr_02_v is the eleventh slot and gets entry 10, so its URL ends in id=10.
        assertEquals(BASE + "/page/resort/detail?id=10", shadowOf(home).getNextStartedActivity().getStringExtra("url"));
    }

    /** A pull that brings only the AD page leaves the downloaded home video for the MAIN page alone. */
    @Test
    public void adOnlyPullKeepsTheDownloadedVideo() throws Exception {
        // The stored MAIN version 2 and a one-byte temporary video are seeded before the start;
        // after a pull that brings only AD, the temporary file must still exist.
        SharedPreferencesUtils.addSharedpreferencesData(RuntimeEnvironment.getApplication(), "MAIN", 2);
        CommValues.TTEMP_VIDEO.getParentFile().mkdirs();
        Files.write(CommValues.TTEMP_VIDEO.toPath(), new byte[]{1});
        final MainActivity_ home = Robolectric.buildActivity(MainActivity_.class).setup().get();
        TestSupport.idleUntil(() -> tilesLoaded(home), 15000);
        assertTrue(CommValues.TTEMP_VIDEO.exists());
    }

    /** On a device without a mobile radio, Wi-Fi coming up pulls the home pages again. */
    @Test
    public void wifiConnectPullsOnADeviceWithoutMobileRadio() throws Exception {
        final MainActivity_ home = Robolectric.buildActivity(MainActivity_.class).setup().get();
        TestSupport.idleUntil(() -> tilesLoaded(home), 15000);
        ShadowConnectivityManager network = shadowOf((ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE));
        // Removing the mobile network info and marking Wi-Fi as connected models a device without
        // a mobile radio.
        network.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        network.setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Resetting the stored AD version to 0 makes the next pull visible when it becomes 3
        // again.
        SharedPreferencesUtils.addSharedpreferencesData(home, "AD", 0);
        for (int i = 0; i < 2; i++) home.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)); // the first only marks the start
        TestSupport.idleUntil(() -> SharedPreferencesUtils.getInteger(home, "AD") == 3, 15000);
    }

    /** Five stored ad tiles fill the first five slots; the home screen starts and the fifth tile opens its page. */
    @Test
    public void fewerThanElevenStoredAdTilesFillTheFirstSlots() {
        Context app = RuntimeEnvironment.getApplication();
        StringBuilder tiles = new StringBuilder();
        for (int i = 0; i < 5; i++) tiles.append(i == 0 ? "" : ",").append("{\"type\":\"JPG\",\"url\":\"" + BASE + "/img/tile" + i
                + ".jpg\",\"action\":\"" + BASE + "/page/resort/detail?id=" + i + "\"}");
        SharedPreferencesUtils.addSharedpreferencesData(app, "AD", 3);
        SharedPreferencesUtils.addSharedpreferencesData(app, "AD_INFO", "{\"position\":\"AD\",\"version\":3,\"data\":[" + tiles + "]}");

        MainActivity_ home = Robolectric.buildActivity(MainActivity_.class).setup().get();
        TestSupport.idle();
        // shr_03_v is the fifth slot and gets entry 4, so its URL ends in id=4.
        home.findViewById(R.id.shr_03_v).performClick();
        assertEquals(BASE + "/page/resort/detail?id=4", shadowOf(home).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void destroyedHomeStopsListeningForConnectivity() {
        Intent change = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // Receivers for the connectivity action are counted first; an equal count after pause,
        // stop and destroy shows that the home screen unregistered its own receiver.
        int before = app.getReceiversForIntent(change).size();
        Robolectric.buildActivity(MainActivity_.class).setup().pause().stop().destroy();
        assertEquals(before, app.getReceiversForIntent(change).size());
    }
}

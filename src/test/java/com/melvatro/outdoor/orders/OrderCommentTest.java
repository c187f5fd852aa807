/*
 * Robolectric tests drive the order-comment screen against the test server that OrderJobsTest.get
 * reaches. One test publishes a comment with photos picked from the album and taken by camera,
 * then checks that the order list and the comment list show it. The others check that server
 * refusals of a comment and a refund keep the form, and that a short text is refused locally.
 * writeJpeg draws a solid-colour JPEG, and seedPhoto writes one under DCIM/Camera and inserts its
 * row through the content resolver, which reaches MediaStoreProvider once it is registered under
 * the media authority. The provider keeps rows in memory, numbers them from 1, answers queries
 * newest first and maps a uri back to its file path.
 */
package com.melvatro.outdoor.orders;

import static com.melvatro.outdoor.orders.OrderJobsTest.dialogText;
import static com.melvatro.outdoor.orders.OrderJobsTest.find;
import static com.melvatro.outdoor.orders.OrderJobsTest.open;
import static com.melvatro.outdoor.orders.OrderJobsTest.orders;
import static com.melvatro.outdoor.orders.OrderJobsTest.row;
import static com.melvatro.outdoor.orders.OrderJobsTest.shown;
import static com.melvatro.outdoor.orders.OrderJobsTest.tabList;
import static com.melvatro.outdoor.orders.OrderJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RatingBar;

import com.melvatro.outdoor.R;
import com.melvatro.outdoor.TestSupport;
import com.melvatro.outdoor.common.widget.actionbar.UINavigationBar;
import com.melvatro.outdoor.common.widget.actionbar.UIRatingNavigationBar;
import com.melvatro.outdoor.common.widget.ratingbar.UIRatingBar;
import com.melvatro.outdoor.model.beans.order.Order;
import com.melvatro.outdoor.view.impl.ApplyDrawBackActivity_;
import com.melvatro.outdoor.view.impl.OrderCommentActivity_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** J17, an order comment with photos from the album and the camera, and the refusals of comment and refund. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OrderCommentTest {

    @Test
    public void j17_commentWithAlbumAndCameraPhotosIsPublishedAndListed() throws Exception {
        // This must be set up before seedPhoto, whose inserts go through the resolver to this
        // authority; the album screen later queries the same rows, and the camera step resolves
        // its output uri here.
        MediaStoreProvider media = Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        // Seven photos are seeded, one more than the album accepts. DATE_ADDED rises by one per
        // photo, so the provider answers IMG_6 first, and each photo gets its own colour.
        for (int i = 0; i < 7; i++) seedPhoto("IMG_" + i + ".jpg", 0xff203040 + i * 0x1f00, 1449000000L + i);
        Activity list = OrderJobsTest.myOrders();
        Order order = null;
        // Keeps the last order in status 10, the status whose row shows the appraise button in
        // j12's map.
        for (Order o : orders(list)) if (o.getStatus() == 10) order = o;
        if (order == null) { // the seeded orders to comment are used up on this server: ask for one more
            // Asks the server's dev endpoint for another status-10 order, then pulls the list down
            // so the new row is loaded before searching again.
            OrderJobsTest.get("/dev/order?from=D20151128004&userId=10001&status=10");
            OrderJobsTest.pullDown(list, R.id.activity_order_list_listview);
            for (Order o : orders(list)) if (o.getStatus() == 10) order = o;
        }
        // The appraise click starts the comment screen for a result; its intent is kept in it so
        // the result can be handed back to the list later.
        row(list, order.getId()).findViewById(R.id.order_item_button_appraise).performClick();
        IntentForResult it = shadowOf(list).getNextStartedActivityForResult();
        // The comment screen is built from the exact intent the list sent, so it receives the same
        // extras.
        ActivityController<OrderCommentActivity_> controller = Robolectric.buildActivity(OrderCommentActivity_.class, it.intent).setup();
        Activity comment = controller.get();
        GridView grid = (GridView) comment.findViewById(R.id.order_comment_gridview);
        EditText content = (EditText) comment.findViewById(R.id.order_comment_content);

        // At 14 characters the text is one short of the limit the toast names, and the toast is
        // checked at once without idling, so the refusal happens before any request.
        content.setText("雪很好，教练很耐心，下次还来"); // 14 characters
        comment.findViewById(R.id.order_comment_publish).performClick();
        assertEquals("点评内容不少于15字", ShadowToast.getTextOfLatestToast());

        // the album: seven photos offered, the seventh refused, six taken
        clickCell(grid, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.openPhones).performClick();
        IntentForResult toAlbum = shadowOf(comment).getNextStartedActivityForResult();
        Activity album = open(toAlbum.intent);
        GridView photos = (GridView) album.findViewById(R.id.plugin_camera_album_gridview);
        // Idling lets the album load its rows and lay out its cells; getChildAt only sees laid-out
        // children.
        TestSupport.idle();
        assertEquals(7, photos.getChildCount());
        // All seven are toggled; the asserts show the sixth (index 5) was accepted and the seventh
        // refused with a toast.
        for (int i = 0; i < 7; i++) photos.getChildAt(i).findViewById(R.id.album_item_toggle).performClick();
        assertTrue(photos.getChildAt(5).findViewById(R.id.album_item_choose).isShown());
        assertFalse(photos.getChildAt(6).findViewById(R.id.album_item_choose).isShown());
        assertEquals(album.getString(R.string.only_choose_num), ShadowToast.getTextOfLatestToast());
        ((UINavigationBar) album.findViewById(R.id.plugin_camera_album_navigation)).getRightButton().performClick();
        // Robolectric never returns a result by itself, so the album's code and data are handed to
        // the comment screen as onActivityResult would receive them.
        shadowOf(comment).receiveResult(toAlbum.intent, shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());
        assertEquals(6, grid.getAdapter().getCount()); // six photos, no add cell

        // one removed in the preview
        clickCell(grid, 0);
        IntentForResult toPreview = shadowOf(comment).getNextStartedActivityForResult();
        Activity preview = open(toPreview.intent);
        ((UINavigationBar) preview.findViewById(R.id.image_preview_navigation)).getRightButton().performClick();
        assertTrue(preview.isFinishing());
        // Only the result code is passed; the preview's data is not needed.
        shadowOf(comment).receiveResult(toPreview.intent, shadowOf(preview).getResultCode(), null);
        assertEquals(6, grid.getAdapter().getCount()); // five photos and the add cell

        // one taken with the camera
        clickCell(grid, 5);
        ShadowDialog.getLatestDialog().findViewById(R.id.openCamera).performClick();
        IntentForResult toCamera = shadowOf(comment).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, toCamera.intent.getAction());
        // The path comes from the provider row whose id ends the output uri; the JPEG written
        // there is what a camera app would leave behind.
        writeJpeg(new File(media.path((Uri) toCamera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT))), 0xffc04020);
        // Returns RESULT_OK with no data, since the picture is already at the EXTRA_OUTPUT uri.
        shadowOf(comment).receiveResult(toCamera.intent, Activity.RESULT_OK, null);
        assertEquals(6, grid.getAdapter().getCount());
        assertTrue(grid.getAdapter().getItem(5) != null); // six photos again, no add cell
        TestSupport.idle();
        // getGlobalVisibleRect returns false when no part of the view is visible, so this checks
        // that the fuller grid has not pushed the publish button off screen.
        assertTrue(comment.findViewById(R.id.order_comment_publish).getGlobalVisibleRect(new Rect())); // still on screen

        ((UIRatingBar) comment.findViewById(R.id.order_comment_rating)).getRantingBar().setRating(4);
        // The timestamp makes the text unique to this run, so the newest row in the comment list
        // can be matched exactly; the spaces are checked at 151.
        String words = "粉雪松软 雪道宽阔 缆车排队很短 " + System.currentTimeMillis();
        content.setText(words);
        comment.findViewById(R.id.order_comment_publish).performClick();
        // Polls for up to 30 s until the latest dialog shows the success text.
        TestSupport.idleUntil(() -> comment.getString(R.string.order_comment_publish_suc).equals(dialogText()), 30000);
        // Advances the main looper clock by 1.6 s, after which the screen is expected to be
        // finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        assertTrue(comment.isFinishing());
        // 258 is the result code the list is then given at 143.
        assertEquals(258, shadowOf(comment).getResultCode());
        controller.destroy();

        // back on the list the order now shows its comments: the server holds text, score and photos
        final String no = order.getId();
        // Delivering 258 makes the list reload, and the order is expected to move to status 20,
        // which shows the comment-list button.
        shadowOf(list).receiveResult(it.intent, 258, null);
        TestSupport.idleUntil(() -> find(list, no).getStatus() == 20, 20000);
        row(list, no).findViewById(R.id.order_item_button_appraise_list).performClick();
        FragmentActivity comments = open(shadowOf(list).getNextStartedActivity());
        assertEquals(4f, ((UIRatingNavigationBar) comments.findViewById(R.id.order_comment_list_navigation)).getRatingBar().getRating(), 0.01);
        TestSupport.idleUntil(() -> tabList(comments, 0) != null && tabList(comments, 0).getAdapter().getCount() > 3, 20000);
        ListView all = tabList(comments, 0);
        View mine = all.getAdapter().getView(2, null, all); // first row after the two header views: the newest comment
        assertEquals(words, text(mine, R.id.order_comment_item_content)); // the words keep their spaces
        assertEquals(4f, ((RatingBar) mine.findViewById(R.id.order_comment_item_rating)).getRating(), 0.01);
        // The comment carries six image views, one per published photo.
        assertEquals(6, ((LinearLayout) mine.findViewById(R.id.order_comment_item_images)).getChildCount());
    }

    @Test
    public void serverRefusalsOfCommentAndRefundShowTheirFailureAndKeepTheForm() throws Exception {
        // Logs in so the requests below carry the seeded account.
        TestSupport.logIn();
        Order unpaid = new Order();
        unpaid.setId("D20151208001"); // seeded: awaiting payment, so neither commented nor refunded

        // The comment screen is built directly with only an orderId extra instead of from the
        // list.
        Activity comment = Robolectric.buildActivity(OrderCommentActivity_.class, new Intent().putExtra("orderId", unpaid.getId())).setup().get();
        ((UIRatingBar) comment.findViewById(R.id.order_comment_rating)).getRantingBar().setRating(3);
        ((EditText) comment.findViewById(R.id.order_comment_content)).setText("还没有去过这个雪场，先写几句看看效果");
        View publish = comment.findViewById(R.id.order_comment_publish);
        publish.performClick();
        // After the failure dialog appears, the latest toast is expected to hold the request
        // error.
        TestSupport.idleUntil(() -> comment.getString(R.string.order_comment_publish_fail).equals(dialogText()), 20000);
        assertEquals(comment.getString(R.string.connection_request_error), ShadowToast.getTextOfLatestToast());
        // The form is kept: publish can be clicked again and the screen stays open.
        assertTrue(publish.isClickable());
        assertFalse(comment.isFinishing());

        // Unlike the comment screen, the refund screen takes the whole Order as a serializable
        // extra named order.
        Activity refund = Robolectric.buildActivity(ApplyDrawBackActivity_.class, new Intent().putExtra("order", unpaid)).setup().get();
        // Waits until the order id is shown, i.e. the screen has loaded the order.
        TestSupport.idleUntil(() -> unpaid.getId().equals(text(refund, R.id.apply_drawback_order_id)), 20000);
        ((RadioButton) refund.findViewById(R.id.apply_drawback_reason1)).setChecked(true);
        refund.findViewById(R.id.apply_drawback_submit).performClick();
        TestSupport.idleUntil(() -> refund.getString(R.string.apply_drawback_submit_fail).equals(dialogText()), 20000);
        // On refusal the submit button stays and the progress timeline stays hidden.
        assertTrue(shown(refund, R.id.apply_drawback_submit));
        assertFalse(shown(refund, R.id.apply_drawback_schedule_view));
    }

    @Test
    public void aCommentOfFewWordsAmongSpacesIsRefused() {
        // No login and no waiting: the refusal must come before any request.
        Activity comment = Robolectric.buildActivity(OrderCommentActivity_.class, new Intent().putExtra("orderId", "D20151208001")).setup().get();
        ((EditText) comment.findViewById(R.id.order_comment_content)).setText("好玩               \n\n  下次再来");
        View publish = comment.findViewById(R.id.order_comment_publish);
        publish.performClick();
        assertEquals("点评内容不少于15字", ShadowToast.getTextOfLatestToast());
        assertTrue(publish.isClickable());
    }

    /**
     * Builds a fresh cell view and calls the grid's item-click listener directly, using position
     * as both position and id, so no layout pass is needed.
     */
    static void clickCell(GridView grid, int position) {
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
    }

    /** A photo as the camera app leaves it: a file, and its row in the media store. */
    static void seedPhoto(String name, int color, long added) throws Exception {
        // Each photo goes under the public DCIM directory's Camera folder.
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera/" + name);
        writeJpeg(file, color);
        ContentValues row = new ContentValues();
        row.put(MediaStore.Images.Media.DATA, file.getPath());
        // Every seeded row gets the same bucket id as the rows that call() adds.
        row.put(MediaStore.Images.Media.BUCKET_ID, "Camera");
        row.put(MediaStore.Images.Media.DATE_ADDED, added);
        // The insert reaches MediaStoreProvider only when it is registered, as in the first test.
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
    }

    static void writeJpeg(File file, int color) throws Exception {
        // mkdirs creates the Camera folder so the stream can open; its return value is ignored
        // because the folder may already exist.
        file.getParentFile().mkdirs();
        // A 64×48 bitmap filled with one colour by eraseColor, compressed at quality 90; the class
        // runs in native graphics mode, so real JPEG bytes are written.
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /** The device's media store as the host keeps it: the image rows inserted, answered newest first. */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * Row n holds id n+1, and rows are never removed, since delete returns 0; path() relies on
         * that alignment.
         */
        private final List<ContentValues> rows = new ArrayList<>();

        @Override public boolean onCreate() { return true; }

        @Override public Uri insert(Uri uri, ContentValues values) {
            // Copies the values so the stored row does not change with the caller's object.
            ContentValues row = new ContentValues(values);
            // The id is the size before adding plus one; e.g. the third insert gets id 3 and sits
            // at index 2.
            row.put(MediaStore.Images.Media._ID, rows.size() + 1);
            rows.add(row);
            return ContentUris.withAppendedId(uri, rows.size());
        }

        /**
         * Selection, arguments and sortOrder are ignored; every query returns all rows, newest
         * first.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            List<ContentValues> sorted = new ArrayList<>(rows);
            // getAsLong is unboxed, so every row must carry DATE_ADDED; both seedPhoto and call
            // set it. b is compared before a for descending order, and the stable sort keeps
            // insertion order on ties.
            sorted.sort((a, b) -> Long.compare(b.getAsLong(MediaStore.Images.Media.DATE_ADDED), a.getAsLong(MediaStore.Images.Media.DATE_ADDED)));
            MatrixCursor cursor = new MatrixCursor(projection);
            for (ContentValues row : sorted) {
                // A column the row lacks is returned as null.
                Object[] values = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) values[i] = row.get(projection[i]);
                cursor.addRow(values);
            }
            return cursor;
        }

        /** The media scanner (MediaStore.scanFile): the file becomes a row, answered by its uri. */
        @Override public Bundle call(String method, String arg, Bundle extras) {
            // method and extras are ignored: any call adds a row for the path in arg. DATE_ADDED
            // is in seconds like the seeded values, so the new file sorts first.
            ContentValues row = new ContentValues();
            row.put(MediaStore.Images.Media.DATA, arg);
            row.put(MediaStore.Images.Media.BUCKET_ID, "Camera");
            row.put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis() / 1000);
            Bundle out = new Bundle();
            // The new row's uri is returned under Intent.EXTRA_STREAM.
            out.putParcelable(Intent.EXTRA_STREAM, insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row));
            return out;
        }

        String path(Uri uri) {
            // The uri's id minus one is the list index; an id this provider never assigned throws
            // IndexOutOfBoundsException.
            return rows.get((int) ContentUris.parseId(uri) - 1).getAsString(MediaStore.Images.Media.DATA);
        }

        /**
         * No MIME type is reported, and nothing is deleted or updated.
         */
        @Override public String getType(Uri uri) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }
}

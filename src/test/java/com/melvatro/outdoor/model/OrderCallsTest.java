/*
 * Creates fresh orders for user 10002 through the server's test hook by copying seeded orders with
 * some fields changed. Each run therefore works on orders that no other test or run has touched.
 * The refund test checks that one order moves from listed to refunding, with recorded progress.
 * The comment test uploads two photos with a comment and finds it in both comment tabs. It then
 * checks that the order status has moved on.
 */
package com.melvatro.outdoor.model;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.melvatro.outdoor.common.widget.selectimage.ImageItem;
import com.melvatro.outdoor.model.beans.order.Comment;
import com.melvatro.outdoor.model.beans.order.Order;
import com.melvatro.outdoor.model.beans.order.RefundInfoResultWrapper;
import com.melvatro.outdoor.model.beans.order.RefundProgress;
import com.melvatro.outdoor.model.usecases.impl.OrderCommentUseCaseImpl;
import com.melvatro.outdoor.model.usecases.impl.OrderUseCaseImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/** Orders, refunds and comments of the second seeded user, on orders of their own made by the server's test hook. */
@RunWith(RobolectricTestRunner.class)
public class OrderCallsTest {

    private static final String USER = "10002";

    @Test
    public void refundAppliedForAnOrderShowsInItsProgress() throws Exception {
        // The copy is given status 2 and marked cancelable, which the refund path needs.
        String no = Calls.newOrder("D20151201009", "userId=" + USER + "&status=2&cancelable=1");
        OrderUseCaseImpl orders = new OrderUseCaseImpl();
        boolean listed = false;
        // The new order must appear on the user's first page of 20.
        for (Order o : Calls.one(orders.listOrderItems(USER, 0, 20))) listed |= o.getId().equals(no);
        assertTrue(listed);
        Order order = Calls.one(orders.loadOrderInfo(USER, no));
        assertEquals(1, order.getCancelable());
        RefundInfoResultWrapper.RefundInfo info = Calls.one(orders.queryRefundInfo(USER, no)).getRefundInfo();
        assertEquals(no, info.getOrderNo());
        // The refund fee and the refunded money must add up to the order's money within a cent,
        // for example 100 = 5 + 95.
        assertEquals(order.getMoney(), info.getFee() + info.getMoney(), 0.01);

        // Reason 3 is stored as the reason text that the progress returns below.
        assertEquals(0, Calls.one(orders.applyForRefund(USER, no, 3)).getCode());
        RefundProgress progress = Calls.one(orders.queryRefundProgress(USER, no));
        assertEquals("计划不去了", progress.getReason());
        assertTrue(progress.getApplyTime() > 0);
        // The complete time stays 0 while the refund is pending.
        assertEquals(0, progress.getCompleteTime());
        // After the refund application the order status becomes 220.
        assertEquals(220, Calls.one(orders.loadOrderInfo(USER, no)).getStatus());
    }

    @Test
    public void publishedCommentWithPhotosShowsInTheCommentList() throws Exception {
        // The copy is given status 10, and after the comment is saved it becomes 20.
        String no = Calls.newOrder("D20151128004", "userId=" + USER + "&status=10");
        Order order = Calls.one(new OrderUseCaseImpl().loadOrderInfo(USER, no));
        assertEquals(10, order.getStatus());
        List<ImageItem> photos = new ArrayList<>();
        // The same short bytes are written to both photo files, so the downloaded picture can be
        // compared byte for byte.
        byte[] jpeg = {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xE0, 1, 2, 3, 4, (byte) 0xFF, (byte) 0xD9};
        for (int i = 0; i < 2; i++) {
            File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo" + i + ".jpg");
            try (FileOutputStream out = new FileOutputStream(f)) { out.write(jpeg); }
            ImageItem item = new ImageItem();
            // Only the compress path is set, and it names the file that the use case uploads.
            item.setCompressPath(f.getPath());
            photos.add(item);
        }
        // The order number in the text makes this comment's content unique, so it is found by
        // equality.
        String text = "雪道平整，缆车排队不久，教练耐心。" + no;
        OrderCommentUseCaseImpl comments = new OrderCommentUseCaseImpl();
        assertEquals(0, (int) Calls.one(comments.saveOrderComment(USER, no, 4.5f, text, photos)));

        // Tab 0 lists all comments and tab 1 lists those with photos, and the new comment must be
        // in both.
        for (int tab = 0; tab < 2; tab++) { // all, with photos
            Comment mine = null;
            for (Comment c : Calls.one(comments.listOrderComments(tab, "" + order.getResortId(), "" + order.getProductId(), 0, 20)))
                if (text.equals(c.getContent())) mine = c;
            // If the comment were missing, mine would be null and this line would throw.
            assertEquals(4.5f, mine.getScore(), 0);
            assertEquals(2, mine.getPics().size());
            // The second picture URL must serve exactly the bytes that were uploaded.
            assertArrayEquals(jpeg, Calls.bytes(new URL(mine.getPics().get(1)).openStream()));
        }
        assertEquals(20, Calls.one(new OrderUseCaseImpl().loadOrderInfo(USER, no)).getStatus());
    }
}

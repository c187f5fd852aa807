// Stand-in for the Umeng Community UI (not served): writes a feed, with pictures that the device's picker
// answers, and posts it through the SDK.
package com.umeng.comm.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.melvatro.outdoor.R;
import com.umeng.comm.core.beans.FeedItem;
import com.umeng.comm.core.beans.ImageItem;
import com.umeng.comm.core.impl.CommunityFactory;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.nets.responses.FeedItemResponse;

public class PostFeedActivity extends Activity {
    private static final int PICK_IMAGE = 1;
    private final FeedItem feed = new FeedItem();
    private Button addImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.umeng_comm_post_feed);
        final EditText text = findViewById(R.id.umeng_comm_post_text);
        addImage = findViewById(R.id.umeng_comm_post_add_image);
        addImage.setText(getString(R.string.umeng_comm_post_add_image, 0));
        addImage.setOnClickListener(add -> startActivityForResult(
                new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE), PICK_IMAGE));
        findViewById(R.id.umeng_comm_post_send).setOnClickListener(send -> {
            if (TextUtils.isEmpty(text.getText().toString().trim())) {
                Toast.makeText(this, R.string.umeng_comm_post_empty, Toast.LENGTH_SHORT).show();
                return;
            }
            send.setEnabled(false);
            feed.text = text.getText().toString();
            CommunityFactory.getCommSDK(this).postFeed(feed, new Listeners.SimpleFetchListener<FeedItemResponse>() {
                @Override
                public void onComplete(FeedItemResponse response) {
                    boolean posted = response.errCode == 0;
                    Toast.makeText(PostFeedActivity.this, posted ? R.string.umeng_comm_post_suc : R.string.umeng_comm_post_fail,
                            Toast.LENGTH_SHORT).show();
                    if (posted) {
                        finish();
                    } else {
                        send.setEnabled(true);
                    }
                }
            });
        });
    }

    /** Each picked image joins the feed; its content URI serves as both the original and the thumbnail. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            ImageItem image = new ImageItem();
            image.originImageUrl = image.thumbnail = data.getData().toString();
            feed.imageUrls.add(image);
            addImage.setText(getString(R.string.umeng_comm_post_add_image, feed.imageUrls.size()));
        }
    }
}

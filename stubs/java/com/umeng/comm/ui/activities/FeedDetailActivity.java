// Stand-in for the Umeng Community UI (not served): shows one feed, given as extra "feed"
// (FeedItem) or "feed_id", as the SDK has it now.
package com.umeng.comm.ui.activities;

import android.app.Activity;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvatro.outdoor.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.comm.core.beans.FeedItem;
import com.umeng.comm.core.impl.CommunityFactory;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.nets.responses.FeedItemResponse;

public class FeedDetailActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.umeng_comm_feed_detail);
        FeedItem extra = (FeedItem) getIntent().getSerializableExtra("feed");
        String feedId = extra != null ? extra.id : getIntent().getStringExtra("feed_id");
        CommunityFactory.getCommSDK(this).fetchFeedWithId(feedId, new Listeners.SimpleFetchListener<FeedItemResponse>() {
            @Override
            public void onComplete(FeedItemResponse response) {
                TextView text = findViewById(R.id.umeng_comm_feed_text);
                FeedItem feed = response.result;
                if (feed == null) {
                    text.setText(R.string.umeng_comm_feed_missing);
                    return;
                }
                ((TextView) findViewById(R.id.umeng_comm_feed_creator)).setText(feed.creator.name);
                ((TextView) findViewById(R.id.umeng_comm_feed_time))
                        .setText(DateFormat.format("MM-dd HH:mm", Long.parseLong(feed.publishTime)));
                text.setText(feed.text);
                if (!feed.imageUrls.isEmpty()) {
                    ImageLoader.getInstance().displayImage(feed.imageUrls.get(0).originImageUrl,
                            (ImageView) findViewById(R.id.umeng_comm_feed_image));
                }
            }
        });
    }
}

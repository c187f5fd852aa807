// Stand-in for the Umeng Community UI (not served): writes a text feed and posts it through the SDK.
package com.umeng.comm.ui.activities;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.melvatro.outdoor.R;
import com.umeng.comm.core.beans.FeedItem;
import com.umeng.comm.core.impl.CommunityFactory;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.nets.responses.FeedItemResponse;

public class PostFeedActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.umeng_comm_post_feed);
        final EditText text = findViewById(R.id.umeng_comm_post_text);
        findViewById(R.id.umeng_comm_post_send).setOnClickListener(send -> {
            if (TextUtils.isEmpty(text.getText().toString().trim())) {
                Toast.makeText(this, R.string.umeng_comm_post_empty, Toast.LENGTH_SHORT).show();
                return;
            }
            send.setEnabled(false);
            FeedItem feed = new FeedItem();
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
}

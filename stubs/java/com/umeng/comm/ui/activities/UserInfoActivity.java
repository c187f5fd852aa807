// Stand-in for the Umeng Community UI (not served): shows a user, given as extra "user"
// (CommUser), with the texts of the user's latest feeds.
package com.umeng.comm.ui.activities;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvatro.outdoor.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.beans.FeedItem;
import com.umeng.comm.core.impl.CommunityFactory;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.nets.responses.FeedsResponse;

public class UserInfoActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.umeng_comm_user_info);
        CommUser user = (CommUser) getIntent().getSerializableExtra("user");
        ((TextView) findViewById(R.id.umeng_comm_user_name)).setText(user.name);
        if (!TextUtils.isEmpty(user.iconUrl)) {
            ImageLoader.getInstance().displayImage(user.iconUrl, (ImageView) findViewById(R.id.umeng_comm_user_icon));
        }
        CommunityFactory.getCommSDK(this).fetchUserTimeLine(user.id, FeedItem.FEED_TYPE.MULT,
                new Listeners.SimpleFetchListener<FeedsResponse>() {
                    @Override
                    public void onComplete(FeedsResponse response) {
                        StringBuilder texts = new StringBuilder();
                        for (FeedItem feed : response.result) {
                            texts.append(feed.text).append('\n');
                        }
                        ((TextView) findViewById(R.id.umeng_comm_user_feeds)).setText(texts.length() > 0
                                ? texts : getText(R.string.umeng_comm_user_no_feeds));
                    }
                });
    }
}

// Stand-in for the Umeng Community SDK (not served): comments, each a FeedItem whose sourceFeed is the feed.
package com.umeng.comm.core.nets.responses;

import com.umeng.comm.core.beans.FeedItem;
import com.umeng.comm.core.nets.Response;

import java.util.List;

public class FeedCommentResponse extends Response {
    public List<FeedItem> result;
}

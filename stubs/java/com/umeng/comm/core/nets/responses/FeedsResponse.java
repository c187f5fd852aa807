// Stand-in for the Umeng Community SDK (not served): a page of feeds; nextPageUrl is empty on the last page.
package com.umeng.comm.core.nets.responses;

import com.umeng.comm.core.beans.FeedItem;
import com.umeng.comm.core.nets.Response;

import java.util.List;

public class FeedsResponse extends Response {
    public List<FeedItem> result;
    public String nextPageUrl;
}

// Stand-in for the Umeng Community SDK (not served): a feed, or a comment with the feed it
// answers in sourceFeed. publishTime is in milliseconds.
package com.umeng.comm.core.beans;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FeedItem implements Serializable {
    public enum FEED_TYPE { MULT }

    public String id;
    public String text;
    public String publishTime;
    public CommUser creator;
    public FeedItem sourceFeed;
    public List<ImageItem> imageUrls = new ArrayList<ImageItem>();

    public List<ImageItem> getImages() {
        return imageUrls;
    }
}

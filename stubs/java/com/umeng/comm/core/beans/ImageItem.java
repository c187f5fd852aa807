// Stand-in for the Umeng Community SDK (not served): one image of a feed.
package com.umeng.comm.core.beans;

import java.io.Serializable;

public class ImageItem implements Serializable {
    public String thumbnail;
    public String originImageUrl;
}

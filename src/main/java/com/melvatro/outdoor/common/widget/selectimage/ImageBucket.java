package com.melvatro.outdoor.common.widget.selectimage;

import java.util.ArrayList;
import java.util.List;

/**
 * The photos of one album (one MediaStore bucket).
 */
public class ImageBucket {

    public List<ImageItem> imageList = new ArrayList<ImageItem>();
}

package com.melvatro.outdoor.common.widget.selectimage;

import java.util.ArrayList;

/**
 * The photos picked for the comment being written, shared by the album and the comment screens.
 */
public final class SelectConfig {

    public static ArrayList<ImageItem> selectedBitmap = new ArrayList<ImageItem>();

    private SelectConfig() {
    }
}

/*
 * Wraps the carousel's "data" array as a list of CarouselInfo entries.
 */
package com.melvatro.outdoor.model.beans.position.banner;

import java.util.List;

/**
 * Description ：轮播图广告位
 */
public class Banner {
    private List<CarouselInfo> data;

    public List<CarouselInfo> getData() {
        return data;
    }
}

package com.melvatro.outdoor.autoplaypager.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.melvatro.outdoor.common.widget.roundimage.RoundImageView;

/**
 * An ImageView with rounded corners (6 dp), for the home tiles and the news thumbnails.
 */
public class XCRoundRectImageView extends RoundImageView {

    public XCRoundRectImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setCornerRadius(6 * getResources().getDisplayMetrics().density);
    }
}

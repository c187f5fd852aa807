/*
 * Shows an empty-data placeholder by inflating a layout that holds an image and a text label, and
 * exposes both so callers can set the picture and the message.
 */
package com.melvatro.outdoor.common.widget.emptyview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvatro.outdoor.common.widget.R;

/**
 * 默认数据为空状态
 *
 */
public class UIEmptyView extends LinearLayout {

    private ImageView imageView;

    private TextView textView;

    public UIEmptyView(Context context) {
        this(context, null);
    }

    public UIEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both constructors end here, so the layout is inflated whether or not XML attributes are
        // given.
        initEmptyView(context);
    }


    private void initEmptyView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.empty_view, this);
        imageView = (ImageView) findViewById(R.id.empty_view_img);
        textView = (TextView)findViewById(R.id.empty_view_txt);
    }

    public ImageView getImageView() {
        return imageView;
    }

    /**
     * Only the stored reference changes; the view inflated into this layout stays on screen
     * unchanged.
     */
    public void setImageView(ImageView imageView) {
        this.imageView = imageView;
    }

    public TextView getTextView() {
        return textView;
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }
}

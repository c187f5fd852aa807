/*
 * Holds a row's icon, load progress bar, round creator logo and publish-time label so they are
 * looked up once.
 */
package com.melvatro.outdoor.view.adapter;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melvatro.outdoor.common.widget.roundimage.RoundImageView;

class Holder {
    public ImageView ivIcon;
    public ProgressBar pbLoad;
    public RoundImageView logo_feed_creator ;
    public TextView pub_time_creator;
}

/*
 * Wraps a RatingBar and a score label inflated from one layout. The label starts formatted with
 * 5.0 and is rewritten with the rating as a string each time the rating changes.
 */
package com.melvatro.outdoor.common.widget.ratingbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.melvatro.outdoor.common.widget.R;

public class UIRatingBar  extends LinearLayout {
	private RatingBar rantingBar;
	private TextView textView; 	
	/**
	 * This constructor skips inflation, so both getters return null until the setters supply
	 * views.
	 */
	public UIRatingBar(Context context) {
		super(context);
		
	}
	
	public UIRatingBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initUIRatingBar(context);
	}
	private void initUIRatingBar(Context context) {
		LayoutInflater.from(context).inflate(R.layout.custom_ratingbar, this);
		textView=(TextView)findViewById(R.id.ranting_bar_score);
		// The format is read once and captured by the listener, so every update uses the same
		// pattern.
		final String sScoreFormat=getResources().getString(R.string.rating_score);
		textView.setText(String.format(sScoreFormat, 5.0));
		rantingBar=(RatingBar)findViewById(R.id.ranting_bar);
		rantingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {  
            @Override  
            public  void onRatingChanged(RatingBar ratingBar,  float  rating,  boolean  fromUser) {  
            	textView.setText(String.format(sScoreFormat, String.valueOf(rating)));  
            }  
        });
	}
	public RatingBar getRantingBar() {
		return rantingBar;
	}
	public void setRantingBar(RatingBar rantingBar) {
		this.rantingBar = rantingBar;
	}
	public TextView getTextView() {
		return textView;
	}
	/**
	 * The listener reads this field on each change, so a replacement label receives later updates,
	 * while the listener itself stays on the originally inflated bar.
	 */
	public void setTextView(TextView textView) {
		this.textView = textView;
	}
	
}

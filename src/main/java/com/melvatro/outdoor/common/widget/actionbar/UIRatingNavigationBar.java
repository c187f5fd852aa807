/*
 * Variant of the inflated title bar that adds a RatingBar. It inflates
 * custom_navigation_rating_bar and reads a title, three button drawables, two colors and a rating
 * score from the navigation attributes. Each image button is shown only when given a drawable.
 * Like the other inflated bar it does nothing without attributes, so the one-argument constructor
 * leaves every view field null. The left button finishes the hosting Activity.
 */
package com.melvatro.outdoor.common.widget.actionbar;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvatro.outdoor.common.widget.R;

public class UIRatingNavigationBar extends RelativeLayout {

    private ImageView leftButton;
    private TextView titleView;
    private ImageView rightButton;

    private ImageView moreButton;
    private int leftDrawable;
    private int rightDrawable;
    private int moreDrawable;
    private int bgcolor;
    private int textColor;

    private RatingBar ratingBar;
    /**
     * Score from rating_score, 0 when absent; it is applied once during setup and is not updated
     * by later changes to the bar.
     */
    private float ratingScore;

    public UIRatingNavigationBar(final Context context, AttributeSet attrs) {
        super(context, attrs);
        initCustomNavigationBar(context, attrs);
    }

    public UIRatingNavigationBar(final Context context) {
        super(context);
        initCustomNavigationBar(context, null);
    }

    private void initCustomNavigationBar(final Context context, AttributeSet attrs) {

        if (attrs != null) {
            TypedArray arry = context.obtainStyledAttributes(attrs, R.styleable.navigation);
            CharSequence title = arry.getText(R.styleable.navigation_tv_title);
            leftDrawable = arry.getResourceId(R.styleable.navigation_left_drawable, 0);
            rightDrawable = arry.getResourceId(R.styleable.navigation_right_drawable, 0);
            moreDrawable = arry.getResourceId(R.styleable.navigation_more_drawable, 0);
            bgcolor = arry.getColor(R.styleable.navigation_bg_color, 0);
            textColor = arry.getColor(R.styleable.navigation_tx_color, 0);
            ratingScore = arry.getFloat(R.styleable.navigation_rating_score, 0);
            arry.recycle();
            LayoutInflater.from(context).inflate(R.layout.custom_navigation_rating_bar, this);
            this.leftButton = (ImageView) findViewById(R.id.navigationbar_left);
            this.rightButton = (ImageView) findViewById(R.id.navigationbar_right);
            this.moreButton = (ImageView) findViewById(R.id.navigationbar_right_more);
            this.titleView = (TextView) findViewById(R.id.navigationbar_title);
            // The inflated layout must hold a RatingBar with this id, since setRating below is
            // called on it without a check.
            this.ratingBar = (RatingBar) findViewById(R.id.navigationbar_rating);
            // The text color is applied only when a title exists and the color is nonzero.
            if (title != null) {
                this.titleView.setText(title.toString());
                if (textColor != 0) {
                    this.titleView.setTextColor(textColor);
                }
            }

            if (leftDrawable != 0) {
                leftButton.setVisibility(View.VISIBLE);
                leftButton.setBackgroundResource(leftDrawable);
            } else {
                leftButton.setVisibility(View.GONE);
                leftButton.setBackgroundColor(Color.TRANSPARENT);
            }

            // Clicking finishes the context as an Activity, so any other context type fails at
            // click time.
            leftButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((Activity) context).finish();
                }
            });

            if (rightDrawable != 0) {
                rightButton.setVisibility(View.VISIBLE);
                rightButton.setBackgroundResource(rightDrawable);
            } else {
                // Hidden buttons are GONE, so the layout closes up around them.
                rightButton.setVisibility(View.GONE);
                rightButton.setBackgroundColor(Color.TRANSPARENT);
            }

            if (moreDrawable != 0) {
                moreButton.setVisibility(View.VISIBLE);
                moreButton.setBackgroundResource(moreDrawable);
            } else {
                moreButton.setVisibility(View.GONE);
                moreButton.setBackgroundColor(Color.TRANSPARENT);
            }

            // The value is passed as is; how many whole or partial stars it shows depends on the
            // RatingBar's numStars and stepSize in the layout.
            ratingBar.setRating(ratingScore);

            // A zero color, whether absent or given as fully transparent, falls back to the
            // navigation white color.
            if (bgcolor == 0) {
                bgcolor = getResources().getColor(R.color.navigation_white);
            }
            setBackgroundColor(bgcolor);
        }
    }

    public ImageView getLeftButton() {
        return leftButton;
    }

    public void setLeftButton(ImageView leftButton) {
        this.leftButton = leftButton;
    }

    public TextView getTitleView() {
        return titleView;
    }

    public void setTitleView(TextView titleView) {
        this.titleView = titleView;
    }

    public ImageView getRightButton() {
        return rightButton;
    }

    public void setRightButton(ImageView rightButton) {
        this.rightButton = rightButton;
    }

    public ImageView getMoreButton() {
        return moreButton;
    }

    public void setMoreButton(ImageView moreButton) {
        this.moreButton = moreButton;
    }

    public RatingBar getRatingBar() {
        return ratingBar;
    }

    /**
     * Setters replace the stored references only; the inflated views stay in place, and
     * getRatingBar afterwards returns the new one.
     */
    public void setRatingBar(RatingBar ratingBar) {
        this.ratingBar = ratingBar;
    }
}

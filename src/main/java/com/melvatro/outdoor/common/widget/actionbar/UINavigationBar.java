/*
 * Title bar built entirely in code inside a RelativeLayout: a left button, a centered title, a
 * right button and an optional 1 px bottom line. The attribute constructor first copies XML
 * attributes into fields, then initNavigationView builds the views from them once. The
 * one-argument constructor skips the attributes and builds with defaults, leaving both buttons
 * invisible and the title empty. Text and drawable setters change only the fields after that
 * build, so they do not alter what is shown.
 */
package com.melvatro.outdoor.common.widget.actionbar;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvatro.outdoor.common.widget.R;

public class UINavigationBar extends RelativeLayout {

    private Context context;
    private Button leftButton;
    private TextView titleView;
    private Button rightButton;

    private String strButtonLeft;
    private String strButtonRight;
    private String strTitleView;

    private int leftDrawable;
    private int rightDrawable;
    private int bgcolor;
    private int textColor;
    /**
     * Text size in sp, used for the title and both buttons and as the per-character width estimate
     * of the right button; it is 0 with the one-argument constructor, where no text is shown.
     */
    private int textSize;
    private int buttonTextColor;
    private int bottomDrawable;

    public UINavigationBar(Context context) {
        super(context);
        this.context = context;
        initNavigationView();
    }

    public UINavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initNavigationAttrs(attrs);
        initNavigationView();
    }

    private void initNavigationAttrs(AttributeSet attrs) {
        if (attrs != null) {
            // Attributes are read by their position in this array, so the indices passed to the
            // getters below must follow this order.
            int[] attrsArray = {R.attr.btn_leftText, R.attr.btn_rightText, R.attr.tv_title,R.attr.left_drawable, R.attr.right_drawable, R.attr.bg_color, R.attr.tx_color,R.attr.tx_size,R.attr.buttonTextColor,R.attr.bl_drawable};
            TypedArray arry = context.obtainStyledAttributes(attrs, attrsArray);
            CharSequence leftText = arry.getText(0);
            CharSequence rightText = arry.getText(1);
            CharSequence title = arry.getText(2);
            leftDrawable = arry.getResourceId(3, 0);
            rightDrawable = arry.getResourceId(4, 0);
            bgcolor = arry.getColor(5, 0);
            textColor = arry.getColor(6,0);
            // getDimension converts to pixels, so 17sp at scale 3 reads as 51; dividing by the scale
            // gives 17 back, as setTextSize later takes this value as sp. The default is 17.
            float scale = getResources().getDisplayMetrics().scaledDensity;
            textSize = Math.round(arry.getDimension(7, 17 * scale) / scale);
            buttonTextColor = arry.getColor(8,0);
            bottomDrawable = arry.getResourceId(9,0);
            arry.recycle();

            if (leftText != null) {
                strButtonLeft = leftText.toString();
            }

            if (rightText != null) {
                strButtonRight = rightText.toString();
            }
            if (title != null) {
                strTitleView = title.toString();
            }
        }
    }

    private void initNavigationView() {

        setGravity(Gravity.CENTER_VERTICAL);

        // 0 stands for an unset color, here and for the text colors below, so the defaults are a
        // blue background and white text.
        if(bgcolor == 0){
            bgcolor = getResources().getColor(R.color.font_blue);
        }
        setBackgroundColor(bgcolor);

        if (textColor == 0) textColor = getResources().getColor(R.color.font_white);

        // left button start

        LayoutParams btnLeftParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        btnLeftParams.setMargins(calculateDP(12), 0, 0, 0);
        btnLeftParams.addRule(ALIGN_PARENT_LEFT);
        btnLeftParams.addRule(CENTER_IN_PARENT);
        leftButton = new Button(context);
        // Starts INVISIBLE rather than GONE so its space stays taken; either a drawable or a text
        // alone makes it visible.
        leftButton.setVisibility(View.INVISIBLE);

        if (leftDrawable != 0) {
            leftButton.setVisibility(View.VISIBLE);
            leftButton.setBackgroundResource(leftDrawable);
        } else {
            leftButton.setBackgroundColor(Color.TRANSPARENT);
        }

        if (strButtonLeft != null) {
            leftButton.setVisibility(VISIBLE);
            leftButton.setText(strButtonLeft);
            leftButton.setTextSize(textSize);
            // Buttons use buttonTextColor when it is set, else the title's text color.
            leftButton.setTextColor(buttonTextColor == 0 ? textColor : buttonTextColor);
        }
        leftButton.setLayoutParams(btnLeftParams);
        // Finishing needs an Activity context; the listener is set even when the button stays
        // invisible.
        leftButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) context).finish();
            }
        });
        addView(leftButton);

        // center title

        titleView = new TextView(context);
        LayoutParams centerParam = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        centerParam.addRule(CENTER_IN_PARENT);
        titleView.setLayoutParams(centerParam);

        // Size and color are applied only when a title string was given; otherwise the TextView
        // keeps its defaults.
        if (strTitleView != null) {
            titleView.setTextSize(textSize);
            titleView.setText(strTitleView);
            titleView.setTextColor(textColor);
        }
        titleView.setGravity(Gravity.CENTER);
        addView(titleView);

        // right button

        LayoutParams btnRightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        btnRightParams.addRule(ALIGN_PARENT_RIGHT);
        btnRightParams.addRule(CENTER_IN_PARENT);
        btnRightParams.setMargins(0, 0, calculateDP(12), 0);

        rightButton = new Button(context);
        rightButton.setVisibility(INVISIBLE);

        if (rightDrawable != 0) {
            rightButton.setVisibility(View.VISIBLE);
            rightButton.setBackgroundResource(rightDrawable);
        } else {
            rightButton.setBackgroundColor(Color.TRANSPARENT);
        }

        if (strButtonRight != null) {
            // Width is a rough estimate of one text size per character: 4 characters at 17 sp give
            // 68 dp, which at density 2.625 is 178.5 px, cut to 178.
            btnRightParams.width = calculateDP(strButtonRight.length()*textSize);
            // Padding is cleared so the whole fixed width is available for the text.
            rightButton.setPadding(0, 0, 0, 0);
            rightButton.setVisibility(VISIBLE);
            rightButton.setText(strButtonRight);
            rightButton.setTextSize(textSize);
            rightButton.setTextColor(buttonTextColor == 0 ? textColor : buttonTextColor);
        }
        rightButton.setLayoutParams(btnRightParams);
        addView(rightButton);
        // show bottom

        LayoutParams bottomLineParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        bottomLineParams.addRule(ALIGN_PARENT_BOTTOM);
        // One pixel tall regardless of density.
        bottomLineParams.height = 1;
        View bottomLineView = new View(context);
        // The line view is always created but is added only when bl_drawable gave a resource.
        if (bottomDrawable != 0) {
            bottomLineView.setBackgroundResource(bottomDrawable);
            bottomLineView.setLayoutParams(bottomLineParams);
            addView(bottomLineView);
        }
    }

    /**
     * Converts dp to pixels for the current display, dropping the fraction instead of rounding.
     */
    private int calculateDP(int value) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, metrics);
    }

    public Button getLeftButton() {
        return leftButton;
    }

    /**
     * Replacing a button or the title here only swaps the reference; the view already added stays
     * in the layout.
     */
    public void setLeftButton(Button leftButton) {
        this.leftButton = leftButton;
    }

    public Button getRightButton() {
        return rightButton;
    }

    public void setRightButton(Button rightButton) {
        this.rightButton = rightButton;
    }

    public TextView getTitleView() {
        return titleView;
    }

    public void setTitleView(TextView titleView) {
        this.titleView = titleView;
    }

    public String getStrButtonLeft() {
        return strButtonLeft;
    }

    /**
     * Read only during construction, so a later call changes what the getter returns but not the
     * button.
     */
    public void setStrButtonLeft(String strButtonLeft) {
        this.strButtonLeft = strButtonLeft;
    }

    public String getStrButtonRight() {
        return strButtonRight;
    }

    public void setStrButtonRight(String strButtonRight) {
        this.strButtonRight = strButtonRight;
    }

    public String getStrTitleView() {
        return strTitleView;
    }

    public void setStrTitleView(String strTitleView) {
        this.strTitleView = strTitleView;
    }

    public int getLeftDrawable() {
        return leftDrawable;
    }

    /**
     * Drawables work the same way: the button background is set only while the views are built.
     */
    public void setLeftDrawable(int leftDrawable) {
        this.leftDrawable = leftDrawable;
    }

    public int getRightDrawable() {
        return rightDrawable;
    }

    public void setRightDrawable(int rightDrawable) {
        this.rightDrawable = rightDrawable;
    }
}

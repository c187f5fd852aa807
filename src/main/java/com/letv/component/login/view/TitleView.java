/*
 * Title bar inflated from login_title_view, with a left button, title text and right button.
 * setLeftIcon and setRightIcon give a button its background and make it visible. Both buttons
 * route clicks through this view's onClick to a single TitleButtonClickListener.
 */
package com.letv.component.login.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.letv.component.login.R;

/**
 * 登录页标题栏: 左按钮、标题、右按钮(设置图标后才显示)
 */
public class TitleView extends RelativeLayout implements View.OnClickListener {

    public interface TitleButtonClickListener {
        void onLeftButtonClick(View view);

        void onRightButtonClick(View view);
    }

    private TextView mLeftButton;
    private TextView mTitle;
    private TextView mRightButton;
    private TitleButtonClickListener mListener;

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot true adds the inflated children to this view, so the findViewById calls
        // below find them.
        LayoutInflater.from(context).inflate(R.layout.login_title_view, this, true);
        mLeftButton = (TextView) findViewById(R.id.login_title_left);
        mTitle = (TextView) findViewById(R.id.login_title_text);
        mRightButton = (TextView) findViewById(R.id.login_title_right);
        // This view is the click listener for both buttons, so onClick tells them apart by
        // identity.
        mLeftButton.setOnClickListener(this);
        mRightButton.setOnClickListener(this);
    }

    public void setTitle(int resId) {
        mTitle.setText(resId);
    }

    public void setTitle(CharSequence title) {
        mTitle.setText(title);
    }

    public void setLeftIcon(int resId) {
        mLeftButton.setBackgroundResource(resId);
        mLeftButton.setVisibility(View.VISIBLE);
    }

    public void setRightIcon(int resId) {
        mRightButton.setBackgroundResource(resId);
        mRightButton.setVisibility(View.VISIBLE);
    }

    public void setTitleButtonClickListener(TitleButtonClickListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored until a listener has been set.
        if (mListener == null) {
            return;
        }
        // Only the two buttons register this listener, so any view other than the left button is
        // the right one.
        if (v == mLeftButton) {
            mListener.onLeftButtonClick(v);
        } else {
            mListener.onRightButtonClick(v);
        }
    }
}

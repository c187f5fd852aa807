/*
 * Text field that shows a delete icon as its right compound drawable while it holds text and
 * clears itself when that icon is tapped. It listens to its own text changes to show or hide the
 * icon. onTouchEvent detects a finger lifted over the icon's area.
 */
package com.letv.component.login.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.letv.component.login.R;

/**
 * 带清除按钮的输入框: 有内容时右侧显示删除按钮, 点击清空
 */
public class DeleteButtonEditText extends EditText implements TextWatcher {
    private Drawable mDeleteDrawable;

    public DeleteButtonEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDeleteDrawable = getResources().getDrawable(R.drawable.login_edit_delete);
        // setCompoundDrawables draws a drawable only if its bounds are set, so they are taken from
        // the icon's intrinsic size.
        mDeleteDrawable.setBounds(0, 0, mDeleteDrawable.getIntrinsicWidth(), mDeleteDrawable.getIntrinsicHeight());
        addTextChangedListener(this);
        showDelete(false);
    }

    private void showDelete(boolean show) {
        Drawable[] d = getCompoundDrawables();
        // The array order is left, top, right, bottom; only the right drawable is replaced and the
        // others are kept.
        setCompoundDrawables(d[0], d[1], show ? mDeleteDrawable : null, d[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The hit zone is the icon's width just inside the right padding. For example, with width
        // 400, padding 20 and a 40-pixel icon, a release at x >= 340 counts, and only while the
        // icon is shown.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() >= getWidth() - getPaddingRight() - mDeleteDrawable.getIntrinsicWidth()) {
            // Clearing the text fires onTextChanged with length 0, which hides the icon.
            setText("");
            // Consuming the release stops the default cursor and focus handling for this tap.
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        showDelete(s.length() > 0);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}

/*
 * Takes a numeric password of at most six digits and, each time an edit leaves exactly six, hands
 * the text to the listener registered through setOnPasswordCompletedListener.
 */
package com.letv.lepaysdk.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 6 位数字支付密码输入框，输满 6 位时通知 OnPasswordCompletedListener
 */
public class PasswordView extends EditText {

	public interface OnPasswordCompletedListener {
		void onPasswordCompleted(String password);
	}

	public static final int PASSWORD_LENGTH = 6;

	private OnPasswordCompletedListener mListener;

	public PasswordView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
		// Longer input, pasted text included, is cut at six characters, so the length check below
		// sees six only once the last digit is in.
		setFilters(new InputFilter[] { new InputFilter.LengthFilter(PASSWORD_LENGTH) });
		addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// This fires again after a digit is deleted and retyped; with no listener set, the
				// completed password is dropped.
				if (s.length() == PASSWORD_LENGTH && mListener != null) {
					mListener.onPasswordCompleted(s.toString());
				}
			}
		});
	}

	public void setOnPasswordCompletedListener(OnPasswordCompletedListener listener) {
		mListener = listener;
	}
}

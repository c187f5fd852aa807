/*
 * Password-entry dialog using the LePayCommonDialog style and the lepay_password_dialog layout,
 * with views found by name through ResourceUtil. The embedded PasswordView is resolved once in the
 * constructor, so its completion listener can be attached later. The card count and amount texts
 * come from format strings in the host app's resources, each taking one argument.
 */
package com.letv.lepaysdk.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.letv.lepaysdk.utils.ResourceUtil;

/**
 * 支付密码框：标题、关闭按钮、描述（金额、银行、卡数）、密码输入和“忘记密码”
 */
public class PassWordDialog extends Dialog {

	private final PasswordView mPasswordView;

	public PassWordDialog(Context context) {
		super(context, ResourceUtil.getStyleResource(context, "LePayCommonDialog"));
		setContentView(ResourceUtil.getLayoutResource(context, "lepay_password_dialog"));
		// Resolved after setContentView, since the view does not exist before the layout is set.
		mPasswordView = (PasswordView) find("lepay_password_view");
	}

	private View find(String name) {
		return findViewById(ResourceUtil.getIdResource(getContext(), name));
	}

	private String text(String name, Object arg) {
		// Formats the named string resource with one argument. For example, a format with one %s
		// placeholder and money "0.01" puts 0.01 in its place.
		return getContext().getString(ResourceUtil.getStringResource(getContext(), name), arg);
	}

	public void setTitle(String title) {
		((TextView) find("lepay_password_title")).setText(title);
	}

	public void setDescIsVisible(int visibility) {
		find("lepay_password_desc").setVisibility(visibility);
	}

	/** 用户的银行卡数 */
	public void setDescNum(int num) {
		((TextView) find("lepay_password_num")).setText(text("lepay_password_card_num", num));
	}

	public void setDescMoneyText(String money) {
		((TextView) find("lepay_password_money")).setText(text("lepay_password_money", money));
	}

	public void setBankText(String bank) {
		((TextView) find("lepay_password_bank")).setText(bank);
	}

	public void setOnExitClickListener(View.OnClickListener listener) {
		find("lepay_password_exit").setOnClickListener(listener);
	}

	/** listener 为 null 时不显示“忘记密码” */
	public void setForgetPassWordClickListener(View.OnClickListener listener) {
		View forget = find("lepay_password_forget");
		// A null listener hides the entry and clears its click handler; a listener shows it.
		forget.setVisibility(listener == null ? View.GONE : View.VISIBLE);
		forget.setOnClickListener(listener);
	}

	public void setPassWordListener(PasswordView.OnPasswordCompletedListener listener) {
		mPasswordView.setOnPasswordCompletedListener(listener);
	}

	/** 焦点给密码框并弹出键盘 */
	public void setFocusable() {
		mPasswordView.requestFocus();
		// SOFT_INPUT_STATE_ALWAYS_VISIBLE asks for the keyboard whenever the window gains focus,
		// so the password can be typed at once.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
	}
}

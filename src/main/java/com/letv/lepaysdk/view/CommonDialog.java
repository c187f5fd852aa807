/*
 * Dialog using the LePayCommonDialog style and the lepay_common_dialog layout. Its views are
 * looked up by name through ResourceUtil on every access. The description, button-listener and
 * bank-list setters also make their view VISIBLE, so those parts keep their layout-defined
 * visibility until set. Setting only a button's text does not reveal it.
 */
package com.letv.lepaysdk.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.letv.lepaysdk.utils.ResourceUtil;

import java.util.List;

/**
 * 通用提示框：图标+标题、描述、银行列表和最多两个按钮，未设置的部分不显示
 */
public class CommonDialog extends Dialog {

	public CommonDialog(Context context) {
		super(context, ResourceUtil.getStyleResource(context, "LePayCommonDialog"));
		setContentView(ResourceUtil.getLayoutResource(context, "lepay_common_dialog"));
	}

	private View find(String name) {
		// Resolves the id from the name on every call instead of caching it.
		return findViewById(ResourceUtil.getIdResource(getContext(), name));
	}

	public void setTitle(int iconRes, String title) {
		((ImageView) find("lepay_common_dialog_icon")).setImageResource(iconRes);
		((TextView) find("lepay_common_dialog_title")).setText(title);
	}

	public void setDescription(String desc) {
		TextView tv = (TextView) find("lepay_common_dialog_desc");
		tv.setVisibility(View.VISIBLE);
		tv.setText(desc);
	}

	public void setPositiveButtonText(String text) {
		((Button) find("lepay_common_dialog_positive")).setText(text);
	}

	public void setPositiveButtonOnClickListener(View.OnClickListener listener) {
		// Attaching a listener also reveals the button; setting text alone does not.
		find("lepay_common_dialog_positive").setVisibility(View.VISIBLE);
		find("lepay_common_dialog_positive").setOnClickListener(listener);
	}

	public void setNegativeButtonText(String text) {
		((Button) find("lepay_common_dialog_negative")).setText(text);
	}

	public void setNegativeButtonOnClickListener(View.OnClickListener listener) {
		find("lepay_common_dialog_negative").setVisibility(View.VISIBLE);
		find("lepay_common_dialog_negative").setOnClickListener(listener);
	}

	/** 每个银行名称一行 */
	public void setBankList(List<String> names) {
		LinearLayout list = (LinearLayout) find("lepay_common_dialog_banks");
		// Cleared first, so a second call replaces the list instead of appending to it.
		list.removeAllViews();
		for (String name : names) {
			TextView tv = new TextView(getContext());
			tv.setText(name);
			list.addView(tv);
		}
		list.setVisibility(View.VISIBLE);
	}
}

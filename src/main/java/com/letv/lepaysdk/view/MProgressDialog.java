/*
 * Shows a progress indicator made of an animated image and an optional line of text, using the
 * SDK's dialog theme. Each constructor inflates the layout and starts the animation, so the
 * animation runs from the moment the dialog is created. The static helpers keep the current
 * instance in one field: two of them always replace it, while the third creates a new one only
 * when none is showing.
 */
package com.letv.lepaysdk.view;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.letv.lepaysdk.utils.ResourceUtil;

/**
 * Static helpers track a single instance; opening a new one closes the one still showing.
 */
public class MProgressDialog extends Dialog {

	/**
	 * After dismissal this reference stays set, so code that needs the live state checks
	 * isShowing() rather than null.
	 */
	private static MProgressDialog mProgressDialog = null;
	private LayoutInflater inflater;
	private Context context;

	private TextView mDesc;

	private static ProgressDialog dialog;

	public MProgressDialog(Context context) {
		super(context, ResourceUtil.getStyleResource(context, "LePayCommonDialog"));

		this.context = context;
		initUI();
	}

	public MProgressDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
		initUI();
	}

	private void initUI() {
		inflater = LayoutInflater.from(context);

		View v = inflater.inflate(
				ResourceUtil.getLayoutResource(context, "lepay_progress_dialog"), null);
		this.setContentView(v);
		ImageView iv = (ImageView) v
				.findViewById(ResourceUtil.getIdResource(context, "lepay_progess_image"));
		Animation animation = AnimationUtils.loadAnimation(context, ResourceUtil.getAnimResource(context, "lepay_progressdialog_anim"));
		iv.startAnimation(animation);
		mDesc = (TextView) v.findViewById(ResourceUtil.getIdResource(context, "lepay_progess_textview"));

	}

	/**
	 * The text view is made visible only once a description is set; nothing happens if the layout
	 * lacked that view.
	 */
	public void setDesc(String desc) {
		if (mDesc != null) {
			mDesc.setVisibility(View.VISIBLE);
			mDesc.setText(desc);
		}
	}

	/**
	 * Always creates a new dialog. One still showing is dismissed first, since dismissProgressDialog
	 * only sees the new reference.
	 */
	public static void showProgressDialog(Context context) {
		dismissProgressDialog();
		mProgressDialog = new MProgressDialog(context);
		mProgressDialog.show();
		// Cancelable is set after show(), and these two variants always set it to true.
		mProgressDialog.setCancelable(true);
	}

	public static void showProgressDialog(Context context, String desc) {
		dismissProgressDialog();
		mProgressDialog = new MProgressDialog(context);
		mProgressDialog.setDesc(desc);
		mProgressDialog.show();
		mProgressDialog.setCancelable(true);
	}

	public static void showProgressDialog(Context context, String desc, boolean canceble) {
		// This variant keeps a dialog that is still showing, leaving its text and cancelable flag
		// as they were, so desc and canceble are ignored in that case.
		if (mProgressDialog == null || !mProgressDialog.isShowing()) {
			mProgressDialog = new MProgressDialog(context);
			mProgressDialog.setDesc(desc);
			mProgressDialog.show();
			mProgressDialog.setCancelable(canceble);
		}
	}

	public static void dismissProgressDialog() {
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
		}
	}

}

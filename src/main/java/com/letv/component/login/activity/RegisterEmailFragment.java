/*
 * Builds an email registration form inside a support fragment. onCreateView inflates and keeps the
 * layout, onViewCreated calls findView to resolve views and attach listeners, and onClick
 * dispatches taps by view id. A register tap passes the agreement flag and a connectivity check,
 * then doRegister validates the fields with checkEmailFormat before posting email, password,
 * platform, client IP, typed verify text and the loader's captcha id through an asynchronous
 * request. The response callback maps error codes to toasts and, when a result bean is present,
 * shows a non-cancelable dialog whose button finishes the activity.
 */
package com.letv.component.login.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.letv.component.login.LoginContants;
import com.letv.component.login.R;
import com.letv.component.login.bean.LoginResultData;
import com.letv.component.login.http.requeset.HttpLoginUrlResult;
import com.letv.component.login.utils.Code;
import com.letv.component.login.utils.GetUrlResultCallback;
import com.letv.component.login.utils.LetvUtil;
import com.letv.component.login.utils.LoginBitmapLoader;
import com.letv.component.login.utils.LoginUtil;
import com.letv.component.login.utils.UITools;
import com.letv.component.login.view.DeleteButtonEditText;
import com.letv.component.login.view.EmailAutoCompleteTextView;

import java.util.HashMap;
import java.util.Map;

/**
 * 邮箱注册
 */
public class RegisterEmailFragment extends Fragment implements View.OnClickListener {

	/**
	 * 协议选择按钮
	 */
	private ImageView agreeView2;

	/**
	 * 电子邮箱
	 */
	private EmailAutoCompleteTextView emailView;

	/**
	 * 密码
	 */
	private DeleteButtonEditText psdViewEmail;

	/**
	 * 电子邮箱---协议
	 */
	private TextView agreeViewEmail;

	/**
	 * 电子邮箱注册按钮
	 */
	private Button emailRegisterBtn;

	/**
	 * 验证码 输入框
	 */
	private DeleteButtonEditText vfCodeView;

	/**
	 * Root kept from onCreateView; findView resolves every child from it, so findView must run
	 * after inflation, which onViewCreated ensures.
	 */
	private View mainView;

	private ImageView mVCodeImage;

	private ImageView mRefresh;
	/**
	 * One loader is reused for the first load and every refresh, so doRegister reads the captcha
	 * id from the same loader that fetched the latest image.
	 */
	private LoginBitmapLoader mBitmapLoader;
	private View lineEmail;
	private View linePwd;

	private LinearLayout mRegist_success_by_email;
	private LinearLayout mRegist_bodyMail;
	private TextView mTo_email_text;
	private TextView mReg_success_back;
	private TextView tv_callreg;

	/**
	 * Starts true, so registration is allowed until the user taps the agreement toggle; onClick
	 * flips it and swaps the toggle icon to match.
	 */
	private boolean isAgreeProtol = true; // 默认同意用户协议

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mainView = inflater.inflate(R.layout.login_register_email, null, false);
		return mainView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		findView();
	}

	private void findView() {
		agreeView2 = (ImageView) mainView.findViewById(R.id.regist_agreeCheckBtn2);
		emailView = (EmailAutoCompleteTextView) mainView.findViewById(R.id.regist_mail_edit);
		psdViewEmail = (DeleteButtonEditText) mainView.findViewById(R.id.regist_mail_password_edit);
		emailRegisterBtn = (Button) mainView.findViewById(R.id.regist_btnLogin_email);
		vfCodeView = (DeleteButtonEditText) mainView.findViewById(R.id.yazhengmatxt);
		lineEmail = mainView.findViewById(R.id.line_email);
		linePwd = mainView.findViewById(R.id.line_pwd);
		tv_callreg = (TextView) mainView.findViewById(R.id.tv_callreg);
		// Each field gets its own listener bound to its own underline view, so the email box
		// drives lineEmail and the password box drives linePwd.
		emailView.addTextChangedListener(new RegisterMobileFragment.RegisterOnTextChangeListener(lineEmail));
		psdViewEmail.addTextChangedListener(new RegisterMobileFragment.RegisterOnTextChangeListener(linePwd));
		agreeViewEmail = (TextView) mainView.findViewById(R.id.regist_protocol_txt_email);

		emailRegisterBtn.setOnClickListener(this);
		agreeViewEmail.setOnClickListener(this);
		agreeView2.setOnClickListener(this);
		tv_callreg.setOnClickListener(this);

		mVCodeImage = (ImageView) mainView.findViewById(R.id.vc_image);
		mRefresh = (ImageView) mainView.findViewById(R.id.refresh);

		// An image from the Code singleton is shown first, then the loader is asked to set the
		// image from the network.
		mVCodeImage.setImageBitmap(Code.getInstance().getBitmap());
		mRefresh.setOnClickListener(this);

		mBitmapLoader = new LoginBitmapLoader();
		mBitmapLoader.setImage(mVCodeImage, "http://api.login.example/captcha/generate");

		mRegist_success_by_email = (LinearLayout) mainView.findViewById(R.id.regist_success_by_email);
		mRegist_success_by_email.setVisibility(View.GONE);
		mRegist_bodyMail = (LinearLayout) mainView.findViewById(R.id.regist_bodyMail);
		mTo_email_text = (TextView) mainView.findViewById(R.id.to_email_text);
		mReg_success_back = (TextView) mainView.findViewById(R.id.reg_success_back);
		mReg_success_back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The ids are distinct, so at most one branch runs per click.
		int id = v.getId();
		if (id == R.id.regist_btnLogin_email) {

			// Agreement is checked before connectivity, so a user who unchecked the agreement gets
			// that toast even while offline.
			if (!isAgreeProtol) {
				UITools.showToast(getActivity(), R.string.agree_letv_protol);
			} else {
				if (!LetvUtil.isConnect(getActivity())) {
					Toast.makeText(getActivity(), R.string.toast_net_null, Toast.LENGTH_SHORT).show();
				} else {
					doRegister();
				}
			}
		} else if (id == R.id.regist_protocol_txt_email) {// 用户协议：点击不做处理

		} else if (id == R.id.regist_agreeCheckBtn2) {
			// The icon follows the new state: normal for not agreed, pressed for agreed.
			if (isAgreeProtol) {
				isAgreeProtol = false;
				agreeView2.setImageResource(R.drawable.login_agree_icon_normal);
			} else {
				isAgreeProtol = true;
				agreeView2.setImageResource(R.drawable.login_agree_icon_pressed);
			}
		} else if (id == R.id.refresh) {
			// Asks the loader for a new image; any verify text already typed stays in its field.
			mBitmapLoader.setImage(mVCodeImage, "http://api.login.example/captcha/generate");
		} else if (id == R.id.reg_success_back) {
			getActivity().finish();
		} else if (id == R.id.tv_callreg) {
			// ACTION_CALL places the call directly rather than opening the dialer with the number
			// filled in.
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_CALL);
			intent.setData(Uri.parse("tel:" + "4000000000"));
			startActivity(intent);
		}
	}

	private void gotoLetvProtocol() {
		String url = "http://sso.login.example/user/protocol";
		String title = getResources().getString(R.string.letv_protol_name);
		LetvWebViewActivity.launch(this.getActivity(), url, title);
	}

	/**
	 * When validation fails, only the toasts from checkEmailFormat appear; otherwise the form
	 * values are read once here, so edits after the tap do not change the request.
	 */
	private void doRegister() {
		if (checkEmailFormat()) {

			String email = emailView.getText().toString();
			String password = psdViewEmail.getText().toString();
			// verify carries the typed text and captchaId the id held by the loader for the image
			// on screen.
			Map<String, Object> datas = new HashMap<String, Object>();
			datas.put("email", email);
			datas.put("password", password);
			datas.put("plat", LoginContants.PLAT);
			datas.put("clientip", LoginContants.getIpAddress(getActivity()));
			datas.put("verify", vfCodeView.getText().toString());
			datas.put("captchaId", mBitmapLoader.getCaptchaId());
			// Runs asynchronously after execute; a null result shows a general failure toast,
			// otherwise it is cast to LoginResultData.
			new HttpLoginUrlResult(this.getActivity(), LoginContants.USER_REG_URL, new GetUrlResultCallback() {

				@Override
				public void response(Object res) {
					if (res == null) {
						UITools.showToast(RegisterEmailFragment.this.getActivity(), R.string.regist_fail);
					} else {
						LoginResultData datas = (LoginResultData) res;
						// Separate ifs rather than else-if; a code equals at most one literal, so
						// it shows at most one toast, and an unlisted code shows none.
						if (datas.getErrorCode() != null) {
							if (datas.getErrorCode().equals("1000")) {
								UITools.showToast(RegisterEmailFragment.this.getActivity(), R.string.param_error);
							}
							if (datas.getErrorCode().equals("1020")) {
								UITools.showToast(RegisterEmailFragment.this.getActivity(), R.string.username_error);
							}
							if (datas.getErrorCode().equals("1021")) {
								UITools.showToast(RegisterEmailFragment.this.getActivity(), R.string.username_exist);
							}
							if (datas.getErrorCode().equals("1005")) {
								UITools.showToast(RegisterEmailFragment.this.getActivity(), R.string.email_styleerror);
							}
							if (datas.getErrorCode().equals("1010")) {
								UITools.showToast(RegisterEmailFragment.this.getActivity(), R.string.email_exist);
							}
							if (datas.getErrorCode().equals("1011")) {
								UITools.showToast(RegisterEmailFragment.this.getActivity(), R.string.login_errorcode_1011);
							}
							if (datas.getErrorCode().equals("1012")) {
								UITools.showToast(RegisterEmailFragment.this.getActivity(), R.string.mobile_exist);
							}
							if (datas.getErrorCode().equals("1013")) {
								UITools.showToast(RegisterEmailFragment.this.getActivity(), R.string.usernickname_exist);
							}
							if (datas.getErrorCode().equals("1023")) {
								UITools.showToast(RegisterEmailFragment.this.getActivity(), R.string.code_mobile_error);
							}
							if (datas.getErrorCode().equals("1022")) {
								UITools.showToast(RegisterEmailFragment.this.getActivity(), R.string.mobile_code_error);
							}
							if (datas.getErrorCode().equals("1031")) {
								UITools.showToast(RegisterEmailFragment.this.getActivity(), R.string.ip_reg_exist);
							}
							if (datas.getErrorCode().equals("500")) {
								UITools.showToast(RegisterEmailFragment.this.getActivity(), R.string.reg_filied);
							}
						}
						// Checked apart from the error code: a response carrying a bean opens the
						// success dialog even if an error code was also set.
						if (datas.getBean() != null) {
							final AlertDialog dialog = new AlertDialog.Builder(RegisterEmailFragment.this.getActivity()).setMessage(R.string.regist_success).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
									RegisterEmailFragment.this.getActivity().finish();
								}
							}).create();
							// Non-cancelable, so the back key cannot dismiss it; the OK button is
							// the only way out and it finishes the hosting activity.
							dialog.setCancelable(false);
							dialog.show();
						}
					}
				}
			}, datas).execute();
		}
	}

	/**
	 * Checks run in order: email empty, email format, password empty, password format. The first
	 * failure shows its toast, focuses that field and returns false, so later checks never run; a
	 * blank email with a bad password reports only the missing email.
	 */
	private boolean checkEmailFormat() {
		boolean flag = false;
		if (TextUtils.isEmpty(emailView.getText().toString())) {
			UITools.showToast(getActivity(), getActivity().getResources().getString(R.string.input_email));
			emailView.requestFocus();
		} else if (!LoginUtil.emailFormats(emailView.getText().toString())) {
			UITools.showToast(getActivity(), getActivity().getResources().getString(R.string.input_right_email));
			emailView.requestFocus();
		} else if (TextUtils.isEmpty(psdViewEmail.getText().toString())) {
			UITools.showToast(getActivity(), getActivity().getResources().getString(R.string.input_pwd));
			psdViewEmail.requestFocus();
		} else if (!LoginUtil.passwordFormat(psdViewEmail.getText().toString())) {
			UITools.showToast(getActivity(), getActivity().getResources().getString(R.string.pwd_alert));
			psdViewEmail.requestFocus();
			// A password that fails the format rule is cleared, so the user retypes it from
			// scratch.
			psdViewEmail.setText("");
		} else {
			flag = true;
		}
		return flag;
	}

	/**
	 * Sets the given resource as the line's background; redEmailLine and redPwdLine pass the red
	 * color resource through it.
	 */
	private void changeLineColor(View v, int colorId) {
		v.setBackgroundResource(colorId);
	}

	private void redEmailLine() {
		changeLineColor(lineEmail, R.color.login_color_ffff0000);
	}

	private void redPwdLine() {
		changeLineColor(linePwd, R.color.login_color_ffff0000);
	}
}

/*
 * Shows an SMS registration screen whose onClick handles three actions by view id: opening an SMS
 * composer addressed to the register_phonenum string, finishing the hosting activity, and placing
 * a call to a fixed number. onCreateView keeps the inflated root, and onViewCreated then runs
 * findView, which resolves views from that root, sets the protocol text and attaches the three
 * click listeners.
 */
package com.letv.component.login.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.letv.component.login.R;

/**
 * 短信注册
 */
public class RegisterMessageFragment extends Fragment implements View.OnClickListener {

	private View mainView;
	private Button sendMsgNow;
	private TextView text_5;
	private TextView regist_protocol;
	private TextView textPart1;
	private TextView tv_callreg;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mainView = inflater.inflate(R.layout.login_register_message, null, false);
		return mainView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		findView();
	}

	private void findView() {
		textPart1 = (TextView) mainView.findViewById(R.id.text_1);
		text_5 = (TextView) mainView.findViewById(R.id.text_5);
		tv_callreg = (TextView) mainView.findViewById(R.id.tv_callreg);
		regist_protocol = (TextView) mainView.findViewById(R.id.regist_protocol_txt_phone);
		regist_protocol.setText(getActivity().getResources().getText(R.string.letv_agree2));
		sendMsgNow = (Button) mainView.findViewById(R.id.register_send_msg_now);
		sendMsgNow.setOnClickListener(this);
		text_5.setOnClickListener(this);
		tv_callreg.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.register_send_msg_now) {
			// smsto with ACTION_SENDTO opens a composer addressed to that number; nothing is sent
			// until the user sends it there.
			Uri uri = Uri.parse("smsto:" + getActivity().getResources().getString(R.string.register_phonenum));
			Intent smsintent = new Intent(Intent.ACTION_SENDTO, uri);
			getActivity().startActivity(smsintent);
		}
		// Separate ifs instead of else-if; the ids differ, so one click still triggers exactly one
		// action.
		if (id == R.id.text_5) {
			getActivity().finish();
		}
		if (id == R.id.tv_callreg) {
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_CALL);
			intent.setData(Uri.parse("tel:" + "4000000000"));
			startActivity(intent);
		}
	}

}

/*
 * Screen that binds a phone number to the account or, when started with the boolean extra
 * "isBanding" set to true, first unbinds one and then switches in place to binding mode. The code
 * button checks the number and asks the presenter for a verification code. Only when the presenter
 * reports success through showGetRegCodeSucView does a 60-second countdown start, which keeps the
 * button unclickable. Submit stays disabled until both fields have text, then checks both and
 * calls unBindingPhone or bindingPhone depending on isBanding. The refresh flag, set on either
 * success, goes back to the caller through the overridden finish.
 */
package com.melvatro.outdoor.view.impl;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.melvatro.outdoor.R;
import com.melvatro.outdoor.common.widget.actionbar.UICustomNavigationBar;
import com.melvatro.outdoor.common.widget.utils.ConstantUtil;
import com.melvatro.outdoor.common.widget.utils.RegularUtil;
import com.melvatro.outdoor.presenter.IBindingPhonePresenter;
import com.melvatro.outdoor.presenter.impl.BindingPhonePresenter;
import com.melvatro.outdoor.view.BaseActivity;
import com.melvatro.outdoor.view.IBindingPhoneView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_binding_phong)
public class BindingPhoneActivity extends BaseActivity<IBindingPhonePresenter> implements IBindingPhoneView {

    @ViewById(R.id.binding_phone_navigation)
    UICustomNavigationBar navigationBar;

    @ViewById(R.id.binding_phone_number)
    EditText phoneEditor;

    @ViewById(R.id.binding_phone_code)
    EditText codeEditor;

    @ViewById(R.id.binding_phone_code_get)
    Button codeButton;

    @ViewById(R.id.binding_phone_submit)
    Button submitButton;

    /**
     * Built in afterViews and started only by showGetRegCodeSucView; it is cancelled on unbinding
     * success and in onDestroy.
     */
    private CountDownTimer countDownTimer;

    /**
     * Stays false unless a bind or unbind succeeded; finish sends it as the "refresh" extra on
     * every exit, so a plain back press returns false.
     */
    private boolean refresh;

    /**
     * Decides which presenter call submit makes; it is cleared after a successful unbind so the
     * next submit binds the new number.
     */
    private boolean isBanding;

    @Override
    @AfterViews
    protected void afterViews() {
        iPresenter = new BindingPhonePresenter();
        iPresenter.attachView(this);
        // With the extra missing it defaults to false, and the layout's own binding texts are
        // kept.
        isBanding = getIntent().getBooleanExtra("isBanding",false);
        if(isBanding){
            navigationBar.getTitleView().setText(getText(R.string.unbinding_phone_nav_title));
            submitButton.setText(getText(R.string.unbinding_phone_next_step));
            phoneEditor.setHint(getText(R.string.unbinding_phone_num_remind));
        }
        // 60000 ms total with 1000 ms ticks; onTick shows whole seconds left by integer division,
        // e.g. 59400 ms left formats 59 into the repeat string.
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long l) {
                // Re-applied on every tick, so the button cannot request another code until
                // onFinish.
                codeButton.setClickable(false);
                String repeatFormat = getResources().getString(R.string.binding_phone_code_get_repeat);
                codeButton.setText(String.format(repeatFormat, l / 1000));
            }

            @Override
            public void onFinish() {
                // Restores the original label and clickability; showUnBindingSucView also calls
                // this directly.
                codeButton.setText(getText(R.string.binding_phone_code_get));
                codeButton.setClickable(true);
            }
        };
        setListeners();
    }


    @Override
    protected void setListeners() {
        // Both fields share one watcher, so editing either one re-evaluates whether submit is
        // enabled.
        phoneEditor.addTextChangedListener(watcher);
        codeEditor.addTextChangedListener(watcher);
        codeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String phoneNum = phoneEditor.getText().toString();
                // Invalid numbers are rejected here with a centred message and never reach the
                // presenter.
                if (!RegularUtil.isPhoneNumber(phoneNum)) {
                    showShortMsgIncenter(getText(R.string.binding_phone_num_wrong_remind).toString());
                    return;
                }
                iPresenter.getIdentifyingCode(BindingPhoneActivity.this, phoneNum);
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String phoneNum = phoneEditor.getText().toString();
                if (!RegularUtil.isPhoneNumber(phoneNum)) {
                    showShortMsgIncenter(getText(R.string.binding_phone_num_wrong_remind).toString());
                    return;
                }
                // The watcher already guarantees text is present; this check also requires
                // RegularUtil.isNumber to accept it.
                String codeNum = codeEditor.getText().toString();
                if (!RegularUtil.isNumber(codeNum)){
                    showShortMsgIncenter(getText(R.string.binding_code_wrong_remind).toString());
                    return;
                }
                if (isBanding){
                    iPresenter.unBindingPhone(BindingPhoneActivity.this,phoneNum,codeNum);
                }else {
                    iPresenter.bindingPhone(BindingPhoneActivity.this, phoneNum,codeNum);
                }

            }
        });
    }

    @Override
    public void showGetRegCodeSucView() {
        // Started on the presenter's success callback rather than on click, so a failed request
        // leaves the button usable.
        countDownTimer.start();

    }

    @Override
    public void showBindingSucView() {
        // Set before finish because the overridden finish reads it into the result intent.
        refresh = true;
        finish();

    }

    @Override
    public void showUnBindingSucView() {
        // Turns the screen into binding mode: the flag, title, hint and submit label switch, and
        // both fields are emptied for a new number.
        isBanding = false;
        refresh = true;
        navigationBar.getTitleView().setText(getText(R.string.binding_phone_nav_title));
        phoneEditor.setText(null);
        codeEditor.setText(null);
        submitButton.setText(getText(R.string.confirm));
        // Keeps submit off until the watcher sees both new fields filled.
        submitButton.setEnabled(false);
        phoneEditor.setHint(getText(R.string.binding_phone_num_remind));
        // cancel stops the ticks but does not run onFinish, so onFinish is called by hand to
        // restore the code button.
        countDownTimer.cancel();
        countDownTimer.onFinish();
    }

    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            // Reads both editors instead of charSequence, because the shared watcher's
            // charSequence is only the field that changed.
            String phoneNum = phoneEditor.getText().toString();
            String code = codeEditor.getText().toString();
            if (!TextUtils.isEmpty(phoneNum) && !TextUtils.isEmpty(code)) {
                submitButton.setEnabled(true);
            } else {
                submitButton.setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    @Override
    protected void onDestroy() {
        // A countdown still running must not tick on after the screen is gone.
        countDownTimer.cancel();
        super.onDestroy();
    }

    @Override
    public void finish() {
        // The result is set on every finish with code ConstantUtil.BINDING_PHONE_BACK, so the
        // caller always receives the refresh flag.
        Intent intent = new Intent();
        intent.putExtra("refresh",refresh);
        setResult(ConstantUtil.BINDING_PHONE_BACK,intent);
        super.finish();
    }
}

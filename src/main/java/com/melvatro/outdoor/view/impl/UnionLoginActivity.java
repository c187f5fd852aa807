/*
 * Lists saved third-party login accounts and lets the user pick one or sign in with another, then
 * hands the chosen account back to the calling screen. The presenter loads the records and replies
 * through loadLoginRecord or showEmptyView. Tapping a row asks the presenter for that user's info
 * using its uid and access token. The other-account button starts an external login whose callback
 * is given this activity, and closeUnionLoginPage finishes with the account as a result extra.
 */
package com.melvatro.outdoor.view.impl;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.melvatro.outdoor.R;
import com.melvatro.outdoor.common.widget.utils.ConstantUtil;
import com.melvatro.outdoor.model.beans.account.OathAccount;
import com.melvatro.outdoor.model.util.melvatro.MelvatroAccountOathCallBack;
import com.melvatro.outdoor.presenter.impl.UnionLoginPresenter;
import com.melvatro.outdoor.view.BaseActivity;
import com.melvatro.outdoor.view.IUnionLoginView;
import com.melvatro.outdoor.view.adapter.UnionLoginRecordAdapter;
import com.letv.component.login.utils.LoginUtil;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_union_login)
public class UnionLoginActivity extends BaseActivity<UnionLoginPresenter> implements IUnionLoginView {

    @ViewById(R.id.union_login_listview)
    ListView listView;

    @ViewById(R.id.union_login_empty)
    TextView emptyView;

    @ViewById(R.id.union_login_other_account)
    Button union_login_other_account;

    private UnionLoginRecordAdapter unionLoginRecordAdapter;

    @Override
    @AfterViews
    protected void afterViews() {
        iPresenter = new UnionLoginPresenter();
        iPresenter.attachView(this);
        iPresenter.loadLoginRecord(this);
        setListeners();
    }

    @Override
    protected void setListeners() {

    }

    @Override
    public void loadLoginRecord(List<OathAccount> oathAccountList) {
        // The adapter is built only on the first call, so a later call with another list does not
        // replace the rows already shown.
        if (unionLoginRecordAdapter == null) {
            unionLoginRecordAdapter = new UnionLoginRecordAdapter(this, oathAccountList);
            listView.setAdapter(unionLoginRecordAdapter);
        }
        // Exactly one of the list and the empty text is visible at a time; showEmptyView does the
        // reverse swap.
        hideView(emptyView);
        showView(listView);
    }

    @Click(R.id.union_login_other_account)
    @Override
    public void displayUnionLoginView() {
        // The callback is given this view as its second argument and null as its first.
        LoginUtil.login(this , new MelvatroAccountOathCallBack(null , this));
    }

    @Override
    public void closeUnionLoginPage(OathAccount oathAccount) {
        Intent it = new Intent();
        // The key "oathAccount" must match what the caller reads, and putExtra compiles here only
        // because OathAccount is Serializable or Parcelable.
        it.putExtra("oathAccount" , oathAccount);
        // result code expected by the caller for a chosen account
        setResult(ConstantUtil.LOGIN_AUTH_SUC, it);
        finish();
    }

    @Override
    public void showEmptyView() {
        hideView(listView);
        showView(emptyView);
    }

    @ItemClick(R.id.union_login_listview)
    public void oathAccountLogin(OathAccount oathAccount) {
        // Rows with no account or an empty uid are ignored, so no request is sent for them.
        if (oathAccount != null && !TextUtils.isEmpty(oathAccount.getUid())) {
            iPresenter.loadUserInfo(this, oathAccount.getUid(), oathAccount.getAccessToken());
        }
    }

}

/*
 * Account tab: shows the signed-in user's name and avatar and opens other screens from its buttons
 * and the navigation bar's right button. afterViews creates and attaches the account presenter and
 * then wires listeners itself; the presenter is resumed, stopped and destroyed alongside the
 * fragment's own lifecycle. The presenter reports a login through onOathAccountLogin, which fills
 * the header, and the remaining view callbacks are empty.
 */
package com.melvatro.outdoor.view.impl.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.melvatro.outdoor.R;
import com.melvatro.outdoor.common.widget.PullToRefreshScrollView;
import com.melvatro.outdoor.common.widget.actionbar.UINavigationBar;
import com.melvatro.outdoor.common.widget.selectionview.ItemInfo;
import com.melvatro.outdoor.model.beans.account.OathAccount;
import com.melvatro.outdoor.model.beans.app.AppInfo;
import com.melvatro.outdoor.presenter.impl.AccountInfoPresenter;
import com.melvatro.outdoor.view.IAccountInfoView;
import com.melvatro.outdoor.view.impl.BindingPhoneActivity_;
import com.melvatro.outdoor.view.impl.MeActivity_;
import com.melvatro.outdoor.view.impl.OrderListActivity_;
import com.melvatro.outdoor.view.impl.SetupActivity_;
import com.melvatro.outdoor.view.impl.SnowPackListActivity_;
import com.melvatro.outdoor.view.impl.UnionLoginActivity_;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_me)
public class MeFragment extends BaseFragment<AccountInfoPresenter> implements IAccountInfoView {


    @ViewById(R.id.fragment_me_scrollview)
    PullToRefreshScrollView pullToRefreshScrollView;

    /**
     * Its right button opens SetupActivity_, wired in setListeners.
     */
    @ViewById(R.id.fragment_me_navigation)
    UINavigationBar uiNavigationBar;

    @ViewById(R.id.fragment_me_header_img)
    ImageView header_img;

    @ViewById(R.id.fragment_me_header_name)
    TextView header_name;

    public MeFragment() {
    }


    @AfterViews
    @Override
    protected void afterViews() {
        // The presenter exists only after views are injected, so onResume and onStop rely on
        // afterViews having run first.
        iPresenter = new AccountInfoPresenter();
        iPresenter.attachView(this);
        setListeners();
    }

    @Override
    protected void setListeners() {
        uiNavigationBar.getRightButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent it = new Intent(getActivity(), SetupActivity_.class);
                // Goes through the fragment's override so the slide transition plays.
                MeFragment.this.startActivity(it);
            }
        });
    }

    @Click(R.id.fragment_me_login_button)
    public void loginButtonClick(){
        Intent it = new Intent(getActivity(), UnionLoginActivity_.class);
        startActivity(it);
    }

    @Click({ R.id.fragment_me_login_message,R.id.fragment_me_binding_phone,R.id.fragment_me_login_password,R.id.fragment_me_friends})
    public void viewClicked(View view) {
        switch (view.getId()) {
            case R.id.fragment_me_login_message:
                Intent it0 = new Intent(getActivity(), OrderListActivity_.class);
                startActivity(it0);
                break;
            case R.id.fragment_me_binding_phone:
                Intent it = new Intent(getActivity(), BindingPhoneActivity_.class);
                startActivity(it);
                break;
            case R.id.fragment_me_login_password:
                Intent it1 = new Intent(getActivity(), SnowPackListActivity_.class);
                startActivity(it1);
                break;
            case R.id.fragment_me_friends:
                Intent it2 = new Intent(getActivity(), MeActivity_.class);
                startActivity(it2);
                break;
            default:
                break;
        }
    }


    @Override
    public void onOathAccountLogin(OathAccount oathAccount) {
        // The toast shows the returned uid as a check; the name and avatar below then fill the
        // header.
        Toast.makeText(getActivity(), "for test--授权用户登陆成功..."+oathAccount.getUid(), Toast.LENGTH_SHORT).show();
        header_name.setText(oathAccount.getNickName());
        // The avatar field may carry several comma-separated values and only the first is used;
        // for example "a.png,b.png" yields "a.png", which is then skipped because it does not
        // start with http, leaving the current image in place.
        String logoUrl=oathAccount.getAvatar().split(",")[0];
        if(!TextUtils.isEmpty(logoUrl)&&logoUrl.startsWith("http")){
            ImageLoader.getInstance().displayImage(logoUrl,header_img);
        }
    }

    @Override
    public void setMenuView(List<ItemInfo> items) {

    }

    @Override
    public void updateUserNameSuc() {

    }

    @Override
    public void uploadUserHeadImgSuc() {

    }

    @Override
    public void setAppInfo(AppInfo appInfo) {

    }

    @Override
    public void updateAppView() {

    }

    @Override
    public void downloadAppSuc() {

    }

    @Override
    public void downloadAppFail() {

    }

    @Override
    public void downloadingApp(int progress) {

    }

    @Override
    public void onResume() {
        // resume and stop are forwarded to the presenter in step with the fragment's own
        // lifecycle, after the super call in each.
        super.onResume();
        iPresenter.resume();
    }

    @Override
    public void onStop() {
        super.onStop();
        iPresenter.stop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        iPresenter.destory();
    }

}

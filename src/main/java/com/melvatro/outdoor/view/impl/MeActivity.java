/*
 * Runs the profile screen: it shows the signed-in account or a logged-out placeholder, and starts
 * login, rename, avatar change, phone binding, logout and app update. AccountInfoPresenter does
 * the work and calls back into the IAccountInfoView methods here, and those callbacks redraw the
 * views. A new avatar goes through photo dialog, camera or gallery, crop, then upload in
 * onActivityResult. After upload the account is refreshed and the local image cache is cleared. An
 * app update goes through version check, dialog, download with progress, a signature check, then
 * the system installer.
 */
package com.melvatro.outdoor.view.impl;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.melvatro.outdoor.R;
import com.melvatro.outdoor.common.widget.PullToRefreshBase;
import com.melvatro.outdoor.common.widget.PullToRefreshScrollView;
import com.melvatro.outdoor.common.widget.actionbar.UICustomNavigationBar;
import com.melvatro.outdoor.common.widget.popmenu.PopMenu;
import com.melvatro.outdoor.common.widget.selectionview.ItemInfo;
import com.melvatro.outdoor.common.widget.utils.ConstantUtil;
import com.melvatro.outdoor.common.widget.utils.DialogUtil;
import com.melvatro.outdoor.common.widget.utils.HaveSdCardUtil;
import com.melvatro.outdoor.common.widget.utils.ImageUtil;
import com.melvatro.outdoor.common.widget.utils.RegularUtil;
import com.melvatro.outdoor.model.application.MelvaTroAccountManager;
import com.melvatro.outdoor.model.beans.account.OathAccount;
import com.melvatro.outdoor.model.beans.app.AppInfo;
import com.melvatro.outdoor.model.util.SharedPreferencesUtils;
import com.melvatro.outdoor.presenter.impl.AccountInfoPresenter;
import com.melvatro.outdoor.view.BaseActivity;
import com.melvatro.outdoor.view.IAccountInfoView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * Profile screen. It shows the account, routes to account-related screens and handles app update
 * download and install. Request codes used here are the DialogUtil codes for head image steps, BINDING_PHONE_BACK for phone
 * binding and LOGIN_AUTH_SUC for login.
 */
@EActivity(R.layout.activity_me)
public class MeActivity extends BaseActivity<AccountInfoPresenter> implements IAccountInfoView {

    @ViewById(R.id.activity_me_navigation)
    UICustomNavigationBar uiNavigationBar;

    @ViewById(R.id.activity_me_header_img)
    ImageView header_img;

    @ViewById(R.id.activity_me_header_name)
    TextView header_name;

    @ViewById(R.id.activity_me_binding_phone_val)
    TextView phone_view;

    @ViewById(R.id.activity_me_talent_val)
    TextView talentView;

    @ViewById(R.id.activity_me_following_val)
    TextView followingView;

    @ViewById(R.id.activity_me_collection_val)
    TextView collectionView;

    @ViewById(R.id.activity_me_change_pwd_val)
    TextView changePwdView;

    @ViewById(R.id.activity_me_scrollview)
    PullToRefreshScrollView pullToRefreshScrollView;

    @ViewById(R.id.activity_me_logout)
    Button logoutButton;

    /**
     * Assigned only in setMenuView; the navigation bar's more button shows it as a drop-down.
     */
    private PopMenu popMenu;
    private String nickName;
    /**
     * Current account, or null when logged out. The refresh listener checks it first. The rename
     * and upload success callbacks and the rename confirm branch use it without a null check, so
     * those paths need a login first.
     */
    private OathAccount oathAccount;
    private AppInfo appInfo;
    /**
     * Follows the last onOathAccountLogin call and decides what the header name, header image and
     * logout button do.
     */
    private boolean isLogin;

    /**
     * Runs as the last step of afterViews, after the presenter is created and attached.
     */
    @Override
    protected void setListeners() {
        uiNavigationBar.getMoreButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popMenu.showAsDropDown(v);
            }
        });

        pullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // With no account there is no request whose hideLoading or showError would end the
                // pull spinner, so it is ended here.
                if(oathAccount==null){
                    showError(getString(R.string.me_login_refuse_remind));
                    pullToRefreshScrollView.onRefreshComplete();
                }else{
                    iPresenter.refreshUserInfo(MeActivity.this, oathAccount.getUid(), oathAccount.getAccessToken());
                }
            }
        });

        header_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While logged out the name opens login. While logged in it opens the rename
                // dialog, prefilled with the current name.
                if (!isLogin) {
                    //没有登录，跳转到联合登录界面
                    Intent it = new Intent(MeActivity.this, UnionLoginActivity_.class);
                    startActivityForResult(it, ConstantUtil.LOGIN_AUTH_SUC);
                } else {
                    dialogUtil.showChangeNameDialog(header_name.getText().toString());
                }
            }
        });

        logoutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isLogin){
                    showLoading(getString(R.string.me_logout_loading));
                    //延迟一秒后退出
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            iPresenter.logout(MeActivity.this);
                            oathAccount = null;
                        }
                    },1000);
                }else{
                    showError(getString(R.string.me_logout_refuse_remind));
                }
            }
        });
    }

    @Override
    @AfterViews
    protected void afterViews() {
        // The presenter must exist and be attached before the next calls, because it reports
        // results through this view's callbacks.
        iPresenter = new AccountInfoPresenter();
        iPresenter.attachView(this);
        iPresenter.setMoreMenu(this);
        iPresenter.loadCurrentUser(this);
        clearPicCache();
        setListeners();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Branches only on requestCode; resultCode is not checked, so each case relies on data
        // being non-null or the temp file existing.
        switch (requestCode) {
            // The camera writes to the shared temp image file. Cropping starts only if external
            // storage is present and that file exists.
            case DialogUtil.CAMERA_REQUEST_CODE:
                if (HaveSdCardUtil.hasSdcard()) {
                    File tempFile = new File(ImageUtil.IMAGE_FILE_NAME_TEMP);
                    if (tempFile.exists()) {
                        dialogUtil.startPhotoZoom(Uri.fromFile(tempFile));
                    }

                } else {
                    showShortMsg(getText(R.string.no_sd_cart).toString());
                }

                break;
            // A gallery pick returns the chosen image's Uri in data, and that Uri goes straight to
            // the crop step.
            case DialogUtil.IMAGE_REQUEST_CODE:
                if (data != null) {
                    dialogUtil.startPhotoZoom(data.getData());
                }
                break;
            case ConstantUtil.BINDING_PHONE_BACK:
                if (data != null) {
                    boolean needRefresh = data.getBooleanExtra("refresh", false);
                    // The binding screen asks for a reload by returning extra "refresh" set to
                    // true. setRefreshing starts the same pull-refresh path a user drag would.
                    if (needRefresh) {
                        pullToRefreshScrollView.setRefreshing();
                    }
                }
                break;
            case DialogUtil.IMAGE_CUT_CODE:
                File f = new File(ImageUtil.IMAGE_FILE_NAME_TEMP);
                // The crop result is uploaded from the same temp path that the camera and crop
                // steps use.
                if (data != null && (data.getExtras() != null || f.exists())) {
                    iPresenter.uploadUserHeadPortrait(this, ImageUtil.IMAGE_FILE_NAME_TEMP);
                }
                break;
            case ConstantUtil.LOGIN_AUTH_SUC:
                if (data != null) {
                    // The login screen returns the account as a serializable extra.
                    // onOathAccountLogin stores it again and redraws the header.
                    oathAccount = (OathAccount) data.getSerializableExtra("oathAccount");
                    onOathAccountLogin(oathAccount);
                }
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Click(R.id.activity_me_header_img)
    public void loginButtonClick() {
        if (!isLogin) {
            //没有登录，跳转到联合登录界面
            Intent it = new Intent(MeActivity.this, UnionLoginActivity_.class);
            startActivityForResult(it, ConstantUtil.LOGIN_AUTH_SUC);
        } else {
            dialogUtil.showPhotoDialog();
        }
    }

    @Override
    public void onOathAccountLogin(OathAccount oathAccount) {
        if (oathAccount != null) {
            this.oathAccount = oathAccount;
            isLogin = true;
            changePwdView.setText(getText(R.string.me_password_change));
            header_name.setText(oathAccount.getNickName());
            Drawable drawable = getResources().getDrawable(R.drawable.ic_edit);// 设置图片大小
            // setCompoundDrawables draws using the drawable's current bounds, so the bounds are
            // set to its intrinsic minimum size first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            header_name.setCompoundDrawables(null, null, drawable, null);
            String logoUrl = null;
            // When the avatar holds several comma-separated parts, the second is used; "x,y" gives
            // "y", and a value with no comma is used whole.
            String []imageArray = oathAccount.getAvatar().split(",");
            if(imageArray!=null&&imageArray.length>1){
                logoUrl = imageArray[1];
            }else if(imageArray!=null&&imageArray.length==1){
                logoUrl = imageArray[0];
            }
            // Only values starting with "http" are loaded, so any other value leaves header_img
            // showing its previous image.
            if(!TextUtils.isEmpty(logoUrl)&&logoUrl.startsWith("http")){
                ImageLoader.getInstance().displayImage(logoUrl,header_img);
            }
            if (!TextUtils.isEmpty(oathAccount.getMobile())) {
                // Masks the middle digits: "13812345678" shows as "138****5678". The mobile needs
                // at least 11 characters, or substring throws.
                phone_view.setText(oathAccount.getMobile().substring(0, 3) + "****" + oathAccount.getMobile().substring(7, 11));
            } else {
                phone_view.setText(getText(R.string.me_phone_unbinding));
            }
            showView(logoutButton);
        } else {
            isLogin = false;
            header_name.setText(getText(R.string.me_register_login));
            header_name.setCompoundDrawables(null, null, null, null);
            phone_view.setText(null);
            talentView.setText(null);
            collectionView.setText(null);
            followingView.setText(null);
            changePwdView.setText(null);
            ImageLoader.getInstance().displayImage("drawable://"+R.drawable.ic_me_default_icon, header_img);
            hideView(logoutButton);
        }
    }


    @Override
    public void setMenuView(List<ItemInfo> itemList) {
        popMenu = new PopMenu(this, itemList);

        popMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> arg0, View view, int index,
                                    long arg3) {
                popMenu.dismiss();
                // The index is the row position in itemList, so the presenter's menu order must be
                // snowpack list, interest, then orders.
                switch (index) {
                    case 0:
                        Intent intent = new Intent(MeActivity.this, SnowPackListActivity_.class);
                        startActivity(intent);
                        break;
                    case 1:
                        Intent intent1 = new Intent(MeActivity.this, InterestActivity_.class);
                        startActivity(intent1);
                        break;
                    case 2:
                        //处理 更多 订单
                        Intent intent2 = new Intent(MeActivity.this, OrderListActivity_.class);
                        startActivity(intent2);
                        break;
                    default:
                }
            }
        });
    }

    @Override
    public void updateUserNameSuc() {
        // The name change only reached the server, so a refresh reloads the account to show the
        // new name.
        iPresenter.refreshUserInfo(this, oathAccount.getUid(), oathAccount.getAccessToken());
    }

    @Override
    public void uploadUserHeadImgSuc() {
        iPresenter.refreshUserInfo(this, oathAccount.getUid(), oathAccount.getAccessToken());
        // The cache is cleared after upload so the old head image files under the cache path are
        // deleted.
        clearPicCache();
    }

    @Override
    public void setAppInfo(AppInfo appInfo) {
        this.appInfo = appInfo;
    }

    @Override
    public void updateAppView() {
        // 更新应用
        if (appInfo != null) {
            // A forceUpdate value of exactly 1 is passed to the dialog as the forced flag; any
            // other value is treated as optional.
            dialogUtil.showUpdateAppDialog(appInfo.getVersionName(), appInfo.getUpdateDesc(), appInfo.getForceUpdate() == 1);
        }
    }

    @Override
    public void downloadAppSuc() {
        dialogUtil.dismissDialog();
        File apkFile = new File(ImageUtil.APP_DOWNLOAD_TEMP);
        if (apkFile.exists()) {
            // A downloaded package that fails the signature check is deleted and never handed to
            // the installer.
            if (!isSignedLikeThisApp(apkFile)) {
                apkFile.delete();
                return;
            }
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.parse("file://" + apkFile.toString()), "application/vnd.android.package-archive");
            startActivity(intent);
        }
    }

    /**
     * Returns true only if the archive parses, has signatures, carries this app's package name and
     * has exactly the installed app's signature set. A lookup failure returns false.
     */
    private boolean isSignedLikeThisApp(File apkFile) {
        try {
            PackageManager pm = getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || !getPackageName().equals(archive.packageName)) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            if (installed.signatures == null) {
                return false;
            }
            // Comparing HashSets ignores order and duplicates, so archive signatures {A,B} match
            // installed {B,A}, while {A} does not match {A,B}.
            return new HashSet<Signature>(Arrays.asList(archive.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(installed.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public void downloadAppFail() {
        // 下载失败
        dialogUtil.dismissDialog();
    }

    @Override
    public void downloadingApp(int progess) {
        // The download percentage from the presenter is passed to the progress dialog unchanged.
        dialogUtil.setProgress(progess);
    }

    /**
     * Handles clicks on dialog buttons. The name checks return early, which leaves the rename
     * dialog open and skips dialogUtil.on_click.
     */
    public void on_click(View view) {
        int id = view.getId();
        if (id == R.id.change_name_dialog_confirm) {
            if (TextUtils.isEmpty(dialogUtil.getChangeNameVal())) {
                showShortMsgIncenter(R.string.me_name_null_remind);
                return;
            } else if (!RegularUtil.isName(dialogUtil.getChangeNameVal())) {
                showShortMsgIncenter(R.string.me_name_right_remind);
                return;
            }
            nickName = dialogUtil.getChangeNameVal();
            // An unchanged name sends no request, but the dialog still closes.
            if (!nickName.equals(oathAccount.getNickName())) {
                iPresenter.changeAccountName(this, nickName);
            }
            dialogUtil.dismissDialog();
        } else if (id == R.id.app_update_confirm) {
            // 下载应用
            dialogUtil.dismissDialog();
            dialogUtil.showDownloadAppDialog();
            // The download starts half a second after the progress dialog opens. It uses the
            // appInfo stored by setAppInfo.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    iPresenter.downloadApp(MeActivity.this, appInfo.getDownloadUrl());
                }
            }, 500);

        } else if (id == R.id.app_update_cancel) {
            dialogUtil.dismissDialog();
            // Cancelling stores the offered version code through
            // SharedPreferencesUtils.setIgnoreUpdateVersion.
            SharedPreferencesUtils.setIgnoreUpdateVersion(MeActivity.this, appInfo.getVersionCode());
        }
        dialogUtil.on_click(view);
    }

    @Click({R.id.activity_me_talent_show, R.id.activity_me_following, R.id.activity_me_collection,
            R.id.activity_me_binding_phone, R.id.activity_me_login_password, R.id.activity_me_check_update,
            R.id.activity_me_about, R.id.activity_me_feedback})
    public void viewClicked(View view) {
        Intent it;
        switch (view.getId()) {
            //我的达人秀
            case R.id.activity_me_talent_show:
                // Login here is checked through MelvaTroAccountManager, not the isLogin field. When
                // logged out, the login screen opens with request LOGIN_AUTH_SUC so onActivityResult can
                // apply the account.
                if (MelvaTroAccountManager.getManager().isLogin(this)) {
                    it = new Intent(this, MyTalentShowActivity_.class);
                    startActivity(it);
                } else {
                    showShortMsg(getString(R.string.me_login_refuse_remind));
                    it = new Intent(this, UnionLoginActivity_.class);
                    startActivityForResult(it,ConstantUtil.LOGIN_AUTH_SUC);
                }
                break;
            //我的跟踪
            case R.id.activity_me_following:
                if (MelvaTroAccountManager.getManager().isLogin(this)) {
                    it = new Intent(this, FollowingActivity_.class);
                    startActivity(it);
                } else {
                    showShortMsg(getString(R.string.me_login_refuse_remind));
                    it = new Intent(this, UnionLoginActivity_.class);
                    startActivityForResult(it,ConstantUtil.LOGIN_AUTH_SUC);
                }
                break;
            //我的收藏
            case R.id.activity_me_collection:
                if (MelvaTroAccountManager.getManager().isLogin(this)) {
                    it = new Intent(this, ProductCollectionActivity_.class);
                    startActivity(it);
                } else {
                    showShortMsg(getString(R.string.me_login_refuse_remind));
                    it = new Intent(this, UnionLoginActivity_.class);
                    startActivityForResult(it,ConstantUtil.LOGIN_AUTH_SUC);
                }
                break;
            case R.id.activity_me_binding_phone:
                //绑定/修改手机
                it = new Intent(this, BindingPhoneActivity_.class);
                // isBanding tells the binding screen whether the stored account already has a
                // mobile number. The result comes back under BINDING_PHONE_BACK for an optional
                // refresh.
                if (MelvaTroAccountManager.getManager().isLogin(this)) {
                    OathAccount oathAccount = MelvaTroAccountManager.getManager().getOathAccount(this);
                    if (oathAccount != null && !TextUtils.isEmpty(oathAccount.getMobile())) {
                        it.putExtra("isBanding", true);
                    } else {
                        it.putExtra("isBanding", false);
                    }
                    startActivityForResult(it, ConstantUtil.BINDING_PHONE_BACK);
                }else{
                    showShortMsg(getString(R.string.me_login_refuse_remind));
                    it = new Intent(this, UnionLoginActivity_.class);
                    startActivityForResult(it,ConstantUtil.LOGIN_AUTH_SUC);
                }
                break;
            case R.id.activity_me_login_password:
                //登录密码
                showShortMsg(getText(R.string.me_password_change_remind).toString());
                break;
            case R.id.activity_me_check_update:
                //检查更新应用
                iPresenter.checkAppVersion(this);
                break;
            case R.id.activity_me_about:
                //关于我们
                it = new Intent(this, AboutActivity_.class);
                startActivity(it);
                break;
            case R.id.activity_me_feedback:
                //意见反馈
                it = new Intent(this, FeedBackActivity_.class);
                startActivity(it);
                break;
            default:
                break;
        }
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        // Every loading end, including the refresh request, also stops the pull-to-refresh
        // spinner.
        pullToRefreshScrollView.onRefreshComplete();
    }

    @Override
    public void showError(String errorMsg) {
        super.showError(errorMsg);
        // A failed request also ends the pull spinner, so it never stays stuck after an error.
        pullToRefreshScrollView.onRefreshComplete();
    }
    private void clearPicCache() {
        // Deletes the image directory tree under ROOT_PATH_CACHE. It runs at startup and after
        // each avatar upload.
        ImageUtil.deleteRecursive(ImageUtil.ROOT_PATH_CACHE + "/.letvsport/images/");
    }
}

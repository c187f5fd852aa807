/*
 * Callbacks a presenter uses to drive the account screen: app update info, download progress and
 * result, menu items, a logged-in OathAccount, and success of a head image upload or user name
 * change.
 */
package com.melvatro.outdoor.view;

import com.melvatro.outdoor.common.widget.selectionview.ItemInfo;
import com.melvatro.outdoor.model.beans.account.OathAccount;
import com.melvatro.outdoor.model.beans.app.AppInfo;

import java.util.List;

public interface IAccountInfoView extends IView {
    void updateAppView();
    void setAppInfo(AppInfo appInfo);
    void downloadingApp(int progress);
    void downloadAppSuc();
    void downloadAppFail();
    void setMenuView(List<ItemInfo> menuItems);
    void onOathAccountLogin(OathAccount oathAccount);
    void uploadUserHeadImgSuc();
    void updateUserNameSuc();
}

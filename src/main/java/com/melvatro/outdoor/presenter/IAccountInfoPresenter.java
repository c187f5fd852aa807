/*
 * Account screen presenter contract for IAccountInfoView: loading and refreshing the user by uid
 * and token, uploading a head portrait from an image path, renaming, logging out, the more menu,
 * and app version check and download.
 */
package com.melvatro.outdoor.presenter;

import android.content.Context;

import com.melvatro.outdoor.view.IAccountInfoView;

public interface IAccountInfoPresenter extends IPresenter<IAccountInfoView> {

    public void loadCurrentUser(Context context);

    public void refreshUserInfo(Context context , String uid , String token);

    public void uploadUserHeadPortrait(Context context , String imagePath);
    
    public void setMoreMenu(Context applicationContext);
    
    public void changeAccountName(Context context,String userName);

    public void logout(Context applicationContext);
    
    public void checkAppVersion(Context context);
    
    public void downloadApp(Context context , String downloadUrl);
}

/*
 * Home screen: sets up or refreshes the video area, loads an image from a URL or home data, shows
 * the app update and download state, and refreshes the bargain button from a switch value and the
 * ad layout.
 */
package com.melvatro.outdoor.view;

import com.melvatro.outdoor.model.beans.app.AppInfo;
import com.melvatro.outdoor.model.beans.home.HomeItemDatas;

public interface IMainView extends IView{

    public void initVideoView();
    public void refreshVideoView();

    public void initImageView(String imgUrl);
    public void initImageView(HomeItemDatas homeItemDatas);

    public void updateAppView();
    public void setAppInfo(AppInfo appInfo);
    public void downloadingApp(int progress);
    public void downloadAppSuc();
    public void downloadAppFail();

    void regreshBarginButton(int bargainSwitch);

    void refreshAdLayout(HomeItemDatas homeItemDatas);
}

package com.melvatro.outdoor.presenter;

import android.content.Context;

import com.melvatro.outdoor.view.ISnowPackListView;

public interface ISnowPackListPresenter extends IPresenter<ISnowPackListView> {
    /**
     * Five ints select the snow packs: cityId, orderBy, hasTicket, pageIndex and pageSize.
     */
    public void loadSnowPacks(int cityId,int orderBy,int hasTicket,int pageIndex,int pageSize);

    public void loadSectionAreaData();

    public void setMoreMenu(Context applicationContext);
}

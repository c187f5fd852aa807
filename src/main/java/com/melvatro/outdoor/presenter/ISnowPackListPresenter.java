package com.melvatro.outdoor.presenter;

import android.content.Context;

import com.melvatro.outdoor.view.ISnowPackListView;

public interface ISnowPackListPresenter extends IPresenter<ISnowPackListView> {
    /**
     * Five int filters select the snow packs: sections, sectionId, sectionSmallId, Id1 and Id2.
     */
    public void loadSnowPacks(int sections,int sectionId,int sectionSmallId,int Id1,int Id2);

    public void loadSectionAreaData();

    public void setMoreMenu(Context applicationContext);
}

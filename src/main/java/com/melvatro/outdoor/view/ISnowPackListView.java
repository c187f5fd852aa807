/*
 * Snow pack list screen: shows packs, loads section names and sort options, reveals the section
 * view and fills the menu items.
 */
package com.melvatro.outdoor.view;

import com.melvatro.outdoor.common.widget.selectionview.ItemInfo;
import com.melvatro.outdoor.model.beans.product.SnowPack;

import java.util.List;

public interface ISnowPackListView extends IView {

    public void showSnowPacks(List<SnowPack> snowPacks);
    public void loadSectionAreaData(List<ItemInfo> names);
    public void loadSortAreaData();
    public void showSectionView();
    public void setMenuView(List<ItemInfo> menuItems);


}

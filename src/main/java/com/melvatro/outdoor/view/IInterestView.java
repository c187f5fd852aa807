/*
 * Interest screen: switches the selected tab by position and fills the menu items.
 */
package com.melvatro.outdoor.view;

import com.melvatro.outdoor.common.widget.selectionview.ItemInfo;

import java.util.List;

public interface IInterestView extends IView{
    void switchTabSelection(int pos);
    void setMenuView(List<ItemInfo> menuItems);
}

/*
 * Receives the HotModel list to display.
 */
package com.melvatro.outdoor.view;

import com.melvatro.outdoor.model.beans.HotModel;

import java.util.List;

public interface IHotListView extends IView{
    void displayHotList(List<HotModel> hotModel);
}

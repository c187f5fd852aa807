/*
 * Use-case contract that delivers the selectable city items as an RxJava Observable.
 */
package com.melvatro.outdoor.model.usecases;

import com.melvatro.outdoor.common.widget.selectionview.ItemInfo;

import java.util.List;

import rx.Observable;

public interface ICityUseCase extends IUseCase {

    Observable<List<ItemInfo>> loadCityItems();

}

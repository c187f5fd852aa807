/*
 * Use-case contract that delivers the list of banner entries as an RxJava Observable.
 */
package com.melvatro.outdoor.model.usecases;

import com.melvatro.outdoor.autoplaypager.model.BannerInfo;

import java.util.List;

import rx.Observable;

public interface IBannerUseCase extends IUseCase {

    Observable<List<BannerInfo>> listBannerItems();

}

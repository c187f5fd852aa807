/*
 * Loads the logged-in user's product collections page by page, and adds or cancels a product in
 * that collection. Both methods read the account from MelvaTroAccountManager and show a
 * login-required error when there is none. Requests run on an IO thread and their results reach
 * the view on the main thread. In cancelProductCollection, the operate argument picks the loading,
 * success and failure messages, and it is reported back through operationSucView. attachView must
 * run first.
 */
package com.melvatro.outdoor.presenter.impl;

import android.content.Context;

import com.melvatro.outdoor.R;
import com.melvatro.outdoor.model.application.MelvaTroAccountManager;
import com.melvatro.outdoor.model.beans.account.OathAccount;
import com.melvatro.outdoor.model.beans.product.ProductCollection;
import com.melvatro.outdoor.model.exception.ErrorDispose;
import com.melvatro.outdoor.model.exception.ErrorMessageFactory;
import com.melvatro.outdoor.model.usecases.IProductUseCase;
import com.melvatro.outdoor.model.usecases.dagtest.DaggerModelInteracter;
import com.melvatro.outdoor.presenter.IProductCollectionPresenter;
import com.melvatro.outdoor.view.IProductCollectionView;

import java.util.List;

import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ProductCollectionPresenter implements IProductCollectionPresenter{
    private IProductCollectionView productCollectionView;
    private IProductUseCase productUseCase;

    @Override public void attachView(IProductCollectionView view) {
        this.productCollectionView=view;
        this.productUseCase=DaggerModelInteracter.create().makerProductUseCase();

    }

    @Override public void resume() {

    }

    @Override public void stop() {

    }

    @Override public void destory() {

    }

    /**
     * Each emitted page goes to loadProductCollectionView. hideLoading runs on completion or
     * error, and also right away when no account is found.
     */
    @Override public void loadProductCollectionItems(Context context,int pageIndex,int pageSize) {
        OathAccount oathAccount=MelvaTroAccountManager.getManager().getOathAccount(context);
        if(oathAccount==null){
            productCollectionView.showError(context.getString(R.string.me_login_refuse_remind));
            productCollectionView.hideLoading();
        }else {
            productUseCase.listProductCollections(oathAccount.getUid(),pageIndex,pageSize)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<ProductCollection>>() {
                @Override public void onCompleted() {
                    productCollectionView.hideLoading();
                }

                @Override public void onError(Throwable e) {
                    ErrorMessageFactory.disposeErrorMessage(e,new ErrorDispose());
                    productCollectionView.hideLoading();
                }

                @Override public void onNext(List<ProductCollection> productCollections) {
                    productCollectionView.loadProductCollectionView(productCollections);
                }
            });
        }

    }

    /**
     * Unlike loadProductCollectionItems, this method calls no hideLoading when the account is
     * missing, because no loading message has been shown yet at that point.
     */
    @Override public void cancelProductCollection(final Context context,int productId, final int operate) {
        OathAccount oathAccount=MelvaTroAccountManager.getManager().getOathAccount(context);
        if(oathAccount==null){
            productCollectionView.showError(context.getString(R.string.me_login_refuse_remind));
        }else {
            // operate 1 adds to the collection, any other value cancels
            if(operate==1)productCollectionView.showLoading(context.getString(R.string.collection_add_loading));
            else productCollectionView.showLoading(context.getString(R.string.collection_calcel_loading));
            // productId and operate go to the use case unchanged; the Integer it emits is ignored
            // in onNext.
            productUseCase.cancelProductCollection(oathAccount.getUid(),productId,operate).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Integer>() {
                @Override public void onCompleted() {
                    // The same operate test picks the success text: operate 1 shows
                    // collection_add_suc, and operate 0 or any other value shows
                    // collection_calcel_suc.
                    if(operate==1)productCollectionView.showRightLoading(context.getString(R.string.collection_add_suc));
                    else productCollectionView.showRightLoading(context.getString(R.string.collection_calcel_suc));
                    // operate is passed back so the view can tell which of the two actions
                    // finished.
                    productCollectionView.operationSucView(operate);
                }

                @Override public void onError(Throwable e) {
                    // On error operationSucView is not called; only the failure message for the
                    // chosen action is shown.
                    ErrorMessageFactory.disposeErrorMessage(e,new ErrorDispose());
                    if(operate==1)productCollectionView.showWrongLoading(context.getString(R.string.collection_add_fail));
                    else productCollectionView.showWrongLoading(context.getString(R.string.collection_calcel_fail));
                }

                @Override public void onNext(Integer integer) {

                }
            });
        }
    }
}

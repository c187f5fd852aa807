package com.melvatro.outdoor.presenter;

import android.content.Context;

import com.melvatro.outdoor.view.IOrderCommentListView;

public interface IOrderCommentListPresenter extends IPresenter<IOrderCommentListView> {

    /**
     * pageIndex and pageSize select one page of comments for the resort and product given.
     */
    public void listOrderComment(Context context , int filter ,
            String resortId , String productId, int pageIndex , int pageSize);
}

package com.melvatro.outdoor.presenter;

import android.content.Context;

import com.melvatro.outdoor.view.IOrderCommentListView;

public interface IOrderCommentListPresenter extends IPresenter<IOrderCommentListView> {

    /**
     * currentPage and pageSize select one page of comments for the order and product given.
     */
    public void listOrderComment(Context context , int commentOrderId ,
            String commentProductId , String appToken, int currentPage , int pageSize);
}

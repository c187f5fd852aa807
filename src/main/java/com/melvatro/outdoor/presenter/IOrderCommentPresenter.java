/*
 * Presenter for IOrderCommentView that publishes a comment on one order with a float score, text
 * and a list of ImageItem.
 */
package com.melvatro.outdoor.presenter;

import android.content.Context;

import com.melvatro.outdoor.common.widget.selectimage.ImageItem;
import com.melvatro.outdoor.view.IOrderCommentView;

import java.util.List;

public interface IOrderCommentPresenter extends IPresenter<IOrderCommentView> {

    public void publishComment(Context context , String orderId,
            float score , String content , List<ImageItem> imageItemList);
}

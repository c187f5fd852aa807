package com.melvatro.outdoor.model.usecases;

import com.melvatro.outdoor.common.widget.selectimage.ImageItem;
import com.melvatro.outdoor.model.beans.order.Comment;

import java.util.List;

import rx.Observable;

public interface IOrderCommentUseCase extends IUseCase {

    /**
     * start is the position paging begins from; type and structType are passed through as given.
     */
    Observable<List<Comment>> listOrderComments(int type, String orderId, String productId, int structType, int start);

    Observable<Integer> saveOrderComment(final String orderId, final String productId, final float rate, final String content, List<ImageItem> imageItems);

}

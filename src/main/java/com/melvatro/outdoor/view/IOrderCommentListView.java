/*
 * Receives an order's comments to list.
 */
package com.melvatro.outdoor.view;

import com.melvatro.outdoor.model.beans.order.Comment;

import java.util.List;

public interface IOrderCommentListView extends IView {
    void listOrderCommentView(List<Comment> comments);
}

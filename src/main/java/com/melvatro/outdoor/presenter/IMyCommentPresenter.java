/*
 * Presenter for IMyCommentView that loads the comments of one given page number.
 */
package com.melvatro.outdoor.presenter;

import android.content.Context;

import com.melvatro.outdoor.view.impl.IMyCommentView;

public interface IMyCommentPresenter extends IPresenter<IMyCommentView> {
    void loadComments(Context context, int page);

}

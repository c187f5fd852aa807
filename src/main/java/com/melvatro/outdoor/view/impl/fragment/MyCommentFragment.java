/*
 * Lists the user's comment feed items in a pull-to-refresh list. afterViews attaches the
 * presenter, hides the list, sets an empty-state view, shows a loading dialog and asks for page 0;
 * pulling down asks for page 0 again. The presenter answers through showComments, which builds the
 * adapter on first use and swaps items into it afterwards, then shows the list and ends the
 * refresh.
 */
package com.melvatro.outdoor.view.impl.fragment;

import android.widget.ListView;

import com.melvatro.outdoor.R;
import com.melvatro.outdoor.common.widget.PullToRefreshBase;
import com.melvatro.outdoor.common.widget.PullToRefreshListView;
import com.melvatro.outdoor.common.widget.emptyview.UIEmptyView;
import com.melvatro.outdoor.presenter.IMyCommentPresenter;
import com.melvatro.outdoor.presenter.impl.MyCommentPresenter;
import com.melvatro.outdoor.view.adapter.MyCommentsAdapter;
import com.melvatro.outdoor.view.impl.IMyCommentView;
import com.umeng.comm.core.beans.FeedItem;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_my_comment)
public class MyCommentFragment extends BaseFragment<IMyCommentPresenter> implements IMyCommentView {

    @ViewById(R.id.my_comment_listview)
    PullToRefreshListView refreshListView;
    private MyCommentsAdapter commentsAdapter;

    @AfterViews
    @Override
    protected void afterViews() {
        iPresenter = new MyCommentPresenter();
        iPresenter.attachView(this);
        // Hidden until the first answer arrives, so neither the list nor its empty view shows
        // before then.
        hideView(refreshListView);
        setEmptyListView();
        showLoading(null);
        iPresenter.loadComments(getActivity(), 0);
        setListeners();
    }

    @Override
    protected void setListeners() {
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                iPresenter.loadComments(getActivity(), 0);
            }
        });
    }

    @Override
    public void showComments(List<FeedItem> feedItemList) {
        // Only the first answer creates and sets the adapter; later ones replace its items and
        // notify, rather than setting a new adapter.
        if(commentsAdapter==null){
            commentsAdapter =new MyCommentsAdapter(getActivity(),feedItemList);
            refreshListView.setAdapter(commentsAdapter);
        }else{
            commentsAdapter.setItems(feedItemList);
            commentsAdapter.notifyDataSetChanged();
        }
        showView(refreshListView);
        refreshListView.onRefreshComplete();
    }

    private void setEmptyListView(){
        UIEmptyView emptyView=new UIEmptyView(getActivity());
        emptyView.getImageView().setImageResource(R.drawable.ic_logo);
        emptyView.getTextView().setText(getText(R.string.my_comment_empty_remid));
        // Set on the inner ListView, which shows it whenever the adapter holds no items.
        refreshListView.getRefreshableView().setEmptyView(emptyView);
    }
}

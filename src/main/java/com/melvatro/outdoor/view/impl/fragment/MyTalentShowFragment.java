/*
 * Lists the user's own posts, each with thumbnail and original image maps, in a pull-to-refresh
 * list, and lets the user delete one after confirming. A delete tap in the adapter stores the item
 * in deleteItem and opens a centered confirm dialog; on_click then sends that item to the
 * presenter on confirm, and deleteFeedSuc removes it from the stored items list. afterViews must
 * run first, since it attaches the presenter and starts the first load.
 */
package com.melvatro.outdoor.view.impl.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.melvatro.outdoor.R;
import com.melvatro.outdoor.common.widget.PullToRefreshBase;
import com.melvatro.outdoor.common.widget.PullToRefreshListView;
import com.melvatro.outdoor.common.widget.emptyview.UIEmptyView;
import com.melvatro.outdoor.presenter.IMyTalentShowPresenter;
import com.melvatro.outdoor.presenter.impl.MyTalentShowPresenter;
import com.melvatro.outdoor.view.IMyTalentShowView;
import com.melvatro.outdoor.view.adapter.MyTalentShowAdapter;
import com.umeng.comm.core.beans.FeedItem;

import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_my_talent_show)
public class MyTalentShowFragment extends BaseFragment<IMyTalentShowPresenter> implements IMyTalentShowView {

    private MyTalentShowAdapter talentShowAdapter;
    @ViewById(R.id.my_talent_show_listview)
    PullToRefreshListView refreshListView;
    /**
     * Item picked for deletion; it stays set until another delete tap replaces it.
     */
    private FeedItem deleteItem;
    private List<FeedItem> items;

    @AfterViews
    @Override
    protected void afterViews() {
        iPresenter = new MyTalentShowPresenter();
        iPresenter.attachView(this);
        setEmptyListView();
        showLoading(null);
        iPresenter.loadMyTalentShow(getActivity());
        setListeners();
    }

    @Override
    protected void setListeners() {
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                iPresenter.loadMyTalentShow(getActivity());
            }
        });
    }

    @Override
    public void showMyTalentShow(List<FeedItem> items,Map<String, List<String>> thumbnailMap,Map<String, List<String>> originMap) {
        if(items==null){
            refreshListView.onRefreshComplete();
        }
        // Kept so deleteFeedSuc can remove the confirmed item from the last list shown.
        this.items=items;
        if (talentShowAdapter == null) {
            talentShowAdapter = new MyTalentShowAdapter(getActivity(), items,thumbnailMap,originMap);
            refreshListView.setAdapter(talentShowAdapter);
            // Set once with the adapter; later loads reuse that adapter, so the delete callback
            // stays wired across refreshes.
            talentShowAdapter.setDeleteInterface(new MyTalentShowAdapter.DeleteInterface() {
                @Override
                public void onItemsDeleteClick(FeedItem item) {
                    // A null item opens no dialog, so deleteItem keeps its previous value.
                    if(item!=null){
                        deleteItem=item;
                        dialogUtil.showConfirmDialogInCenter(getString(R.string.delete_confirm));
                    }
                }
            });
        } else {
            talentShowAdapter.setItems(items);
            talentShowAdapter.notifyDataSetChanged();
        }
        showView(refreshListView);
        refreshListView.onRefreshComplete();
    }

    @Override
    public void deleteFeedSuc() {
        // Runs after the presenter reports success: drops the stored item from the list and
        // refreshes the adapter.
        items.remove(deleteItem);
        talentShowAdapter.notifyDataSetChanged();
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Handles the confirm dialog's two buttons; confirm first dismisses the dialog, then asks the
     * presenter to delete the stored deleteItem, while cancel only dismisses.
     */
    public void on_click(View v) {
        int id = v.getId();
        if (id == R.id.dialog_confirm) {
            dialogUtil.dismissDialog();
            iPresenter.deleteFeed(getActivity(),deleteItem);
        } else if (id == R.id.dialog_cancel) {
            dialogUtil.dismissDialog();
        }
    }


    private void setEmptyListView(){
        UIEmptyView emptyView=new UIEmptyView(getActivity());
        emptyView.getImageView().setImageResource(R.drawable.ic_logo);
        emptyView.getTextView().setText(getText(R.string.talent_show_empty_remid));
        refreshListView.getRefreshableView().setEmptyView(emptyView);
    }
}

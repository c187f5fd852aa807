/*
 * Lets the user choose up to six photos from the device's albums, using the shared
 * SelectConfig.selectedBitmap list as the selection. On start it takes a copy of the current
 * selection and flattens every album bucket into one grid list. It then adds or removes items in
 * the shared list as their toggles change. The right navigation button keeps the selection and
 * returns result code 1; the left button and the back key restore the copy, discarding every
 * change made on this screen.
 */
package com.melvatro.outdoor.view.impl;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.melvatro.outdoor.R;
import com.melvatro.outdoor.common.widget.actionbar.UINavigationBar;
import com.melvatro.outdoor.common.widget.selectimage.AlbumHelper;
import com.melvatro.outdoor.common.widget.selectimage.ImageBucket;
import com.melvatro.outdoor.common.widget.selectimage.ImageItem;
import com.melvatro.outdoor.common.widget.selectimage.SelectConfig;
import com.melvatro.outdoor.view.BaseActivity;
import com.melvatro.outdoor.view.adapter.AlbumGridViewAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.plugin_camera_album)
public class AlbumActivity extends BaseActivity {

    @ViewById(R.id.plugin_camera_album_gridview)
    GridView gridView;

    @ViewById(R.id.plugin_camera_album_remindtext)
    TextView textView;

    @ViewById(R.id.plugin_camera_album_navigation)
    UINavigationBar uiNavigationBar;

    private AlbumGridViewAdapter gridImageAdapter;
    private ArrayList<ImageItem> dataList;
    /**
     * Copy of the selection as it was on entry, used to roll back when the user cancels.
     */
    private ArrayList<ImageItem> originalImages = new ArrayList<ImageItem>();

    @AfterViews
    @Override
    protected void afterViews() {
        // This copy must be taken before any toggle changes the shared list, or a cancel could not
        // undo those changes.
        originalImages.addAll(SelectConfig.selectedBitmap);

        AlbumHelper albumHelper = AlbumHelper.getHelper();
        albumHelper.init(this);

        List<ImageBucket> contentList = albumHelper.getImagesBucketList(false);

        dataList = new ArrayList<ImageItem>();
        // The images of all buckets are joined in bucket order, so a grid position is a direct
        // index into dataList.
        for (int i = 0; i < contentList.size(); i++) {
            dataList.addAll(contentList.get(i).imageList);
        }

        gridImageAdapter = new AlbumGridViewAdapter(this, dataList);
        gridView.setAdapter(gridImageAdapter);
        // The reminder text is shown in place of the grid when no images are found.
        gridView.setEmptyView(textView);
        setListeners();
    }

    @Override
    protected void setListeners() {
        gridImageAdapter.setOnItemClickListener(new AlbumGridViewAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(ToggleButton toggleButton, int position, boolean isChecked, Button chooseBt) {
                // at most 6 images can be selected
                if (SelectConfig.selectedBitmap.size() >= 6) {
                    // At the limit the toggle is always forced off; an item that is already
                    // selected is still removed, so with six chosen, tapping one of them leaves
                    // five, while tapping a seventh shows the only_choose_num message.
                    toggleButton.setChecked(false);
                    chooseBt.setVisibility(View.GONE);
                    if (!removeOneData(dataList.get(position))) {
                        showShortMsg(R.string.only_choose_num);
                    }
                } else {
                    // Below the limit the item follows the toggle, and its selected flag is kept
                    // in step with whether it is in the shared list.
                    if (isChecked) {
                        chooseBt.setVisibility(View.VISIBLE);
                        SelectConfig.selectedBitmap.add(dataList.get(position));
                        dataList.get(position).setSelected(true);
                    } else {
                        chooseBt.setVisibility(View.GONE);
                        SelectConfig.selectedBitmap.remove(dataList.get(position));
                        dataList.get(position).setSelected(false);

                    }
                }
            }
        });

        uiNavigationBar.getRightButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // The result carries no data; the caller reads the choice from the shared
                // SelectConfig list.
                setResult(1, intent);
                finish();
            }
        });

        uiNavigationBar.getLeftButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list is restored in place with clear and addAll, so every holder of this
                // shared list sees the rollback.
                SelectConfig.selectedBitmap.clear();
                SelectConfig.selectedBitmap.addAll(originalImages);
                finish();
            }
        });
    }

    /**
     * Returns true only when the item was in the selection and has been removed and marked
     * unselected.
     */
    private boolean removeOneData(ImageItem imageItem) {
        if (SelectConfig.selectedBitmap.contains(imageItem)) {
            SelectConfig.selectedBitmap.remove(imageItem);
            imageItem.setSelected(false);
            return true;
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        // Clears the image loader's memory cache when the album closes, releasing the thumbnails
        // loaded for the grid.
        ImageLoader.getInstance().clearMemoryCache();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back behaves like the left navigation button, and returning true consumes the event so
        // the default back handling does not run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            SelectConfig.selectedBitmap.clear();
            SelectConfig.selectedBitmap.addAll(originalImages);
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

}

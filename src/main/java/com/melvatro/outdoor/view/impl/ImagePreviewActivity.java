/*
 * Full-screen pager over the image URLs in the "images" extra, one PhotoView per URL, opening on
 * the page given by "position". The right navigation button, hidden when "type" is 2, removes the
 * entry at position from the shared SelectConfig.selectedBitmap and closes. A missing or empty
 * list finishes the screen at once.
 */
package com.melvatro.outdoor.view.impl;

import android.view.View;
import android.view.ViewGroup;

import com.melvatro.outdoor.R;
import com.melvatro.outdoor.common.widget.actionbar.UINavigationBar;
import com.melvatro.outdoor.common.widget.selectimage.SelectConfig;
import com.melvatro.outdoor.common.widget.selectimage.preview.PhotoView;
import com.melvatro.outdoor.common.widget.selectimage.preview.PreviewPageAdapter;
import com.melvatro.outdoor.common.widget.selectimage.preview.ViewPagerFixed;
import com.melvatro.outdoor.common.widget.utils.ImageLoaderUtil;
import com.melvatro.outdoor.view.BaseActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_image_preview)
public class ImagePreviewActivity extends BaseActivity {

    @ViewById(R.id.image_preview_navigation)
    UINavigationBar uiNavigationBar;

    @ViewById(R.id.image_preview_gallery)
    ViewPagerFixed viewPagerFixed;

    private PreviewPageAdapter previewPageAdapter;

    private List<String> images;
    /**
     * Set only from the intent; swiping pages does not change it, so the delete button acts on the
     * page the screen opened on.
     */
    private int position;

    private int type;


    @Override
    @AfterViews
    protected void afterViews() {
        // A missing extra gives 0; only the value 2 hides the delete button.
        type = getIntent().getIntExtra("type",0);
        if (2 == type){
            uiNavigationBar.getRightButton().setVisibility(View.GONE);
        }

        position = getIntent().getIntExtra("position",0);
        images = (List<String>) getIntent().getSerializableExtra("images");
        // A null or empty list closes the screen, and the return stops an empty pager from being
        // built.
        if(images == null || images.size() == 0){
            finish();
            return;
        }
        ArrayList<View> views = new ArrayList();
        for (String url : images){
            PhotoView photoView = new PhotoView(this);
            photoView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
            // Loading, failed and empty-URI images all show the same ic_default_sp placeholder.
            ImageLoader.getInstance().displayImage(url, photoView, ImageLoaderUtil.getImageDisPlayOptionsBuilder().
                    showImageForEmptyUri(R.drawable.ic_default_sp)
                    .showImageOnFail(R.drawable.ic_default_sp)
                    .showImageOnLoading(R.drawable.ic_default_sp).build());
            views.add(photoView);
        }
        previewPageAdapter = new PreviewPageAdapter(views);
        viewPagerFixed.setAdapter(previewPageAdapter);
        // A position greater than the image count falls back to the first page, e.g. 5 with 3
        // images opens page 0.
        viewPagerFixed.setCurrentItem(position > views.size() ? 0 : position);
        setListeners();
    }

    @Override
    protected void setListeners() {
        uiNavigationBar.getRightButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removes the entry for the starting position from the shared
                // SelectConfig.selectedBitmap before closing the preview.
                SelectConfig.selectedBitmap.remove(position);
                ImagePreviewActivity.this.finish();
            }
        });
    }
}

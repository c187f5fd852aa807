/*
 * Collects a star rating, text and up to six photos for an order, then hands them to the presenter
 * to publish. Photos live in the static list SelectConfig.selectedBitmap. This activity adds
 * camera shots to that list, compresses album picks in it, reads it for grid clicks and
 * publishing, and clears it in onDestroy. Camera photos are compressed as soon as they arrive.
 * Album photos are compressed when the album returns, and camera-folder items are skipped during
 * that pass. The publish button stays disabled from the moment of sending until the presenter
 * calls publishFailView; publishSucView instead closes the screen after a delay.
 */
package com.melvatro.outdoor.view.impl;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.melvatro.outdoor.R;
import com.melvatro.outdoor.common.widget.ratingbar.UIRatingBar;
import com.melvatro.outdoor.common.widget.selectimage.ImageItem;
import com.melvatro.outdoor.common.widget.selectimage.SelectConfig;
import com.melvatro.outdoor.common.widget.utils.ConstantUtil;
import com.melvatro.outdoor.common.widget.utils.DialogUtil;
import com.melvatro.outdoor.common.widget.utils.ImageUtil;
import com.melvatro.outdoor.presenter.IOrderCommentPresenter;
import com.melvatro.outdoor.presenter.impl.OrderCommentPresenter;
import com.melvatro.outdoor.view.BaseActivity;
import com.melvatro.outdoor.view.IOrderCommentView;
import com.melvatro.outdoor.view.adapter.CommentPublishGrideViewAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_order_comment)
public class OrderCommentActivity extends BaseActivity<IOrderCommentPresenter> implements IOrderCommentView {

    /**
     * Caps the text at 140 characters through the LengthFilter, and is also the starting count of
     * characters left.
     */
    private final int WORD_MAX = 140;

    @ViewById(R.id.order_comment_gridview)
    GridView gridView;
    @ViewById(R.id.order_comment_rating)
    UIRatingBar uiRatingBar;
    @ViewById(R.id.order_comment_content)
    EditText editText;
    @ViewById(R.id.order_comment_publish)
    Button publishButton;
    @ViewById(R.id.order_comment_content_limit)
    TextView textView;

    private CommentPublishGrideViewAdapter adapter;

    /**
     * Set by openCamera and read again in onActivityResult to rebuild the captured photo's path,
     * so it has to survive until the camera returns.
     */
    private String cameraFileName;

    /**
     * A localized template with one number argument, used for the characters-left label.
     */
    private String format;

    /**
     * Read from the "orderId" intent extra and passed unchanged to publishComment.
     */
    private String orderId;

    @AfterViews
    @Override
    protected void afterViews() {
        // The presenter is created and attached before any listener can call it.
        iPresenter = new OrderCommentPresenter();
        iPresenter.attachView(this);
        orderId = getIntent().getStringExtra("orderId");
        format = getResources().getString(R.string.order_comment_content_word_limit);
        // The label starts at 140 characters left.
        textView.setText(String.format(format, WORD_MAX));
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(WORD_MAX)});
        // The 6 passed here matches the six-photo limit that onActivityResult checks before adding
        // a camera shot.
        adapter = new CommentPublishGrideViewAdapter(this, 6);
        gridView.setAdapter(adapter);
    }

    @AfterViews
    @Override
    protected void setListeners() {
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A position equal to the number of selected photos is the cell after the last
                // photo, and it opens the photo dialog; with 2 photos, positions 0 and 1 open a
                // preview and position 2 opens the dialog.
                if (position == SelectConfig.selectedBitmap.size()) {
                    dialogUtil.showPhotoDialog();
                } else {
                    // The preview receives a one-item list holding the tapped photo's compressed
                    // path as a file URI, plus its grid position and type 1; its result refreshes
                    // the grid through PREVIEW_REQUEST_CODE.
                    List<String> images = new ArrayList<>();
                    images.add("file://" + SelectConfig.selectedBitmap.get(position).getCompressPath());
                    Intent it = new Intent(OrderCommentActivity.this, ImagePreviewActivity_.class);
                    it.putExtra("position", position);
                    it.putExtra("images", (Serializable) images);
                    it.putExtra("type", 1);
                    startActivityForResult(it, DialogUtil.PREVIEW_REQUEST_CODE);
                    OrderCommentActivity.this.overridePendingTransition(R.anim.in_from_right_outdoor,
                            R.anim.out_to_left_outdoor);
                }
            }
        });

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Characters left is 140 minus the current length; for example, 25 typed
                // characters show 115.
                int length = WORD_MAX - editText.getText().toString().length();
                if(length >= 0) {
                    textView.setText(String.format(format, length));
                } else {
                    showShortMsgIncenter(R.string.order_comment_content_over);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        publishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String content = editText.getText().toString();
                // The 15-character minimum counts no whitespace. For example, 16 characters with 4
                // spaces give 12 and are refused.
                if(!TextUtils.isEmpty(content) && content.replaceAll("\\s", "").length() >= 15) {
                    // Disabling the button stops a second tap from sending the comment again;
                    // publishFailView turns it back on.
                    view.setClickable(false);
                    // Whitespace is trimmed at both ends and each run of it inside becomes one space,
                    // so words stay apart.
                    content = content.trim().replaceAll("\\s+", " ");
                    // The rating is read from the bar at tap time, and the shared photo list
                    // itself is passed along.
                    iPresenter.publishComment(OrderCommentActivity.this, orderId,
                            uiRatingBar.getRantingBar().getRating(), content, SelectConfig.selectedBitmap);
                } else {
                    // This local format hides the field of the same name and fills the too-short
                    // message with 15.
                    String format = OrderCommentActivity.this.getResources().getString(R.string.order_comment_content_less);
                    showShortMsgIncenter(String.format(format, 15));
                }
            }
        });
    }

    /**
     * Handles the photo dialog's three buttons: camera, album and cancel.
     */
    public void on_click(View v) {
        switch (v.getId()) {
            case R.id.openCamera:
                openCamera();
                break;
            case R.id.openPhones:
                openPhoneAlbum();
                break;
            case R.id.cancel:
                dialogUtil.dismissDialog();
                break;
        }
    }

    private void openCamera() {
        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        cameraFileName = "camera_" + System.currentTimeMillis() + ".jpg";
        // The camera writes the full-size photo to this file in the image folder, under a
        // timestamped name.
        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(ImageUtil.createFile("/.letvsport/images/", cameraFileName)));
        startActivityForResult(openCameraIntent, DialogUtil.CAMERA_REQUEST_CODE);
        dialogUtil.dismissDialog();
    }

    /**
     * The album returns through IMAGE_REQUEST_CODE, and onActivityResult compresses the photos
     * picked there.
     */
    private void openPhoneAlbum() {
        Intent intent = new Intent(this, AlbumActivity_.class);
        startActivityForResult(intent, DialogUtil.IMAGE_REQUEST_CODE);
        overridePendingTransition(R.anim.in_from_right_outdoor, R.anim.out_to_left_outdoor);
        dialogUtil.dismissDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case DialogUtil.CAMERA_REQUEST_CODE:
                // A photo is added only if the capture succeeded and fewer than six are selected;
                // a cancelled capture, or one taken at six photos, adds nothing.
                if (SelectConfig.selectedBitmap.size() < 6 && resultCode == Activity.RESULT_OK) {
                    // Rebuilt from ROOT_PATH_CACHE, the image folder and cameraFileName, which
                    // openCamera set.
                    String sourcePath = ImageUtil.ROOT_PATH_CACHE + "/.letvsport/images/" + cameraFileName;
                    String newFile = System.currentTimeMillis() + ".jpg";
                    String compressPath = ImageUtil.compressImage(this, sourcePath, newFile);
                    ImageItem takePhoto = new ImageItem();
                    takePhoto.setImagePath(sourcePath);
                    takePhoto.setCompressPath(compressPath);
                    SelectConfig.selectedBitmap.add(takePhoto);
                    adapter.notifyDataSetChanged();
                }
                break;
            case DialogUtil.IMAGE_REQUEST_CODE:
                adapter.notifyDataSetChanged();
                // Items whose path is in the camera image folder were compressed when captured and
                // are skipped. Every other item is compressed again on each album return, under
                // its image id followed by a timestamp.
                Iterator<ImageItem> itera = SelectConfig.selectedBitmap.iterator();
                while (itera.hasNext()) {
                    ImageItem item = itera.next();
                    if (item.getImagePath().contains("/.letvsport/images/")) {
                        continue;
                    } else {
                        String newFile = System.currentTimeMillis() + ".jpg";
                        String compressPath = ImageUtil.compressImage(this, item.getImagePath(), item.getImageId() + newFile);
                        item.setCompressPath(compressPath);
                    }
                }
                break;
            case DialogUtil.PREVIEW_REQUEST_CODE:
                adapter.notifyDataSetChanged();
                break;

            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Clearing the static list makes the next comment screen start with no photos, and
        // deleting the folder removes the camera shots and compressed copies stored there.
        SelectConfig.selectedBitmap.clear();
        ImageUtil.deleteRecursive(ImageUtil.ROOT_PATH_CACHE + "/.letvsport/images/");
        super.onDestroy();
    }

    @Override
    public void publishSucView() {
        // The caller receives result code ORDER_COMMENT_SUC only after a successful publish, 1.5 s after success
        // is reported.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Gives the caller ORDER_COMMENT_SUC as the result code before closing.
                setResult(ConstantUtil.ORDER_COMMENT_SUC);
                finish();
            }
        }, 1500);
    }

    @Override
    public void publishFailView() {
        // Lets the user try publishing again after a failure.
        publishButton.setClickable(true);
    }
}

/*
 * Builds and shows the app's dialogs (update prompt, download progress, confirmations, rename
 * input, loading/ok/fail status, photo source chooser) and starts camera, gallery and crop
 * activities for results. One field holds the current dialog, and most show methods call
 * dismissDialog first, so showing a new dialog replaces the old one. setProgress, setMessage,
 * setIcon and getChangeNameVal read views out of that held dialog, so they only work after the
 * matching show call. Methods that cast the context need an Activity. Their results come back to
 * that Activity's onActivityResult under the request-code constants.
 */
package com.melvatro.outdoor.common.widget.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melvatro.outdoor.common.widget.R;

import java.io.File;

public class DialogUtil {
    /**
     * Request codes handed to startActivityForResult below, so onActivityResult can tell camera,
     * gallery and crop results apart.
     */
    public static final int CAMERA_REQUEST_CODE = 0;
    public static final int IMAGE_REQUEST_CODE = 1;
    public static final int PREVIEW_REQUEST_CODE = 2;
    public static final int IMAGE_CUT_CODE = 3;
    /**
     * The dialog currently held. Show methods set it, dismissDialog sets it back to null, and the
     * setter methods look up their views in it.
     */
    public Dialog dialog;
    private Context context;

    public DialogUtil(Context context) {
        this.context = context;
    }

    /**
     * Fills the update_version and update_content format strings with version and content. When
     * isForceUpdate is true, the dialog cannot be cancelled, and the cancel button and its divider
     * are hidden, leaving only the update action.
     */
    public void showUpdateAppDialog(String version, String content, boolean isForceUpdate) {
        dismissDialog();
        View v = ((Activity) context).getLayoutInflater().inflate(R.layout.update_app_dialog, null);

        TextView textView = (TextView) v.findViewById(R.id.app_update_version_val);
        String textString = context.getResources().getString(R.string.update_version);
        textView.setText(String.format(textString, version));

        textView = (TextView) v.findViewById(R.id.app_update_content_val);
        String contentString = context.getResources().getString(R.string.update_content);
        textView.setText(String.format(contentString, content));
        // Lets long update notes scroll inside the text view.
        textView.setMovementMethod(ScrollingMovementMethod.getInstance());

        dialog = new Dialog(context, R.style.transparentFrameWindowStyle);
        dialog.setContentView(v, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT));
        dialog.setCanceledOnTouchOutside(false);
        if (isForceUpdate) {
            dialog.setCancelable(false);
            // Consumes only the search key by returning true. Every other key returns false and
            // goes to default handling, where setCancelable(false) already applies.
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_SEARCH) {
                        return true;
                    }
                    return false;
                }
            });

            v.findViewById(R.id.app_update_cancel).setVisibility(View.GONE);
            v.findViewById(R.id.app_update_line).setVisibility(View.GONE);
        }
        dialog.show();
    }

    /**
     * Opens a non-cancellable download dialog at 0 percent. Later values arrive through
     * setProgress while this dialog is still the held one.
     */
    public void showDownloadAppDialog() {
        dismissDialog();

        View v = ((Activity) context).getLayoutInflater().inflate(R.layout.download_app_dialog, null);
        ProgressBar progressBar = (ProgressBar) v.findViewById(R.id.app_download_progressbar);
        progressBar.setProgress(0);
        TextView textView = (TextView) v.findViewById(R.id.app_download_progress_val);
        String contentString = context.getResources().getString(R.string.download_app_val);
        textView.setText(String.format(contentString, 0));

        dialog = new Dialog(context, R.style.transparentFrameWindowStyle);
        dialog.setContentView(v, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT));
        final Window window = dialog.getWindow();
        final WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        View decorView = window.getDecorView();
        // Pads the decor view on both sides by ImageUtil.dip2px(context, 36), so the full-width
        // window is inset from the screen edges.
        int padding = ImageUtil.dip2px(context, 36.0F);
        decorView.setPadding(padding, 0, padding, 0);
        // Passing the edited attributes through onWindowAttributesChanged applies the new width
        // and height to the window.
        dialog.onWindowAttributesChanged(wl);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_SEARCH) {
                    return true;
                }
                return false;
            }
        });
        dialog.show();
    }

    /**
     * Requires a held dialog. Each view is skipped when it is absent, so calling this after
     * another dialog has replaced the download dialog changes nothing visible.
     */
    public void setProgress(int progress) {
        ProgressBar progressBar = (ProgressBar) dialog.findViewById(R.id.app_download_progressbar);
        if (progressBar != null) {
            progressBar.setProgress(progress);
        }

        TextView textView = (TextView) dialog.findViewById(R.id.app_download_progress_val);
        String contentString = context.getResources().getString(R.string.download_app_val);
        if (textView != null) {
            textView.setText(String.format(contentString, progress));
        }
    }

    /**
     * Shows a full-width, wrap-height confirm dialog. Its y offset is set to the display height in
     * pixels, and touching outside cancels it, unlike the update and download dialogs.
     */
    public void showConfirmDialog(String msg) {
        dismissDialog();
        View v = ((Activity) context).getLayoutInflater().inflate(R.layout.confirm_dialog, null);
        TextView tv = (TextView) v.findViewById(R.id.confirm_msg);
        tv.setText(msg);

        dialog = new Dialog(context, R.style.transparentFrameWindowStyle);
        dialog.setContentView(v, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        final Window window = dialog.getWindow();
        final WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        wl.y = ((Activity) context).getWindowManager().getDefaultDisplay().getHeight();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.onWindowAttributesChanged(wl);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Shows the same message text, but the centre layout fills the window instead of using a
     * bottom offset.
     */
    public void showConfirmDialogInCenter(String message) {
        dismissDialog();
        View v = ((Activity) context).getLayoutInflater().inflate(R.layout.confirm_dialog_center, null);
        TextView tv = (TextView) v.findViewById(R.id.confirm_msg);
        tv.setText(message);

        dialog = new Dialog(context, R.style.transparentFrameWindowStyle);
        dialog.setContentView(v, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT));
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Prefills the input with msg and focuses it. getChangeNameVal reads the edited value back
     * later.
     */
    public void showChangeNameDialog(String msg) {
        dismissDialog();
        View v = ((Activity) context).getLayoutInflater().inflate(R.layout.change_name_dialog, null);
        final EditText nameView = (EditText) v.findViewById(R.id.change_name_val);
        nameView.setText(msg);
        nameView.requestFocus();

        dialog = new Dialog(context, R.style.transparentFrameWindowStyle);
        dialog.setContentView(v, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT));
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        // The keyboard is requested 200 ms after show(), so the request comes once the dialog
        // window is up.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                InputMethodManager inputManager =
                        (InputMethodManager) nameView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(nameView, 0);
            }
        }, 200);
    }

    /**
     * Returns null when no dialog is held or when the held dialog has no name field, for example
     * after a loading dialog has replaced it.
     */
    public String getChangeNameVal() {
        String name = null;
        if (dialog != null) {
            EditText nameView = (EditText) dialog.findViewById(R.id.change_name_val);
            if (nameView != null) {
                name = nameView.getText().toString();
            }
        }
        return name;
    }

    public void showLoadingDialog() {
        // Uses the loading string resource as the default message.
        showLoadingDialog(context.getResources().getString(R.string.loading));
    }

    public void showLoadingDialog(String message) {
        // drawId 0 selects the default ic_loading image, and isLoading true starts the spin
        // animation.
        createLoadingDialog(message, 0, true);
    }

    /**
     * A held dialog is reused: its animation is stopped, and the ok icon and message are swapped
     * in. This requires the held dialog to contain R.id.img, as the loading layout does. With no
     * dialog held, a static ok dialog is built instead.
     */
    public void showOkDialog(String message) {
        if (dialog != null) {
            ImageView imageView = (ImageView) dialog.findViewById(R.id.img);
            imageView.clearAnimation();
            imageView.setBackgroundResource(R.drawable.ic_ok);
            setMessage(message);
        } else {
            createLoadingDialog(message, R.drawable.ic_ok, false);
        }

        // After 1.5 s this dismisses the dialog, unless a newer one is held by then.
        final Dialog shown = dialog;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (dialog == shown) dismissDialog();
            }
        }, 1500);
    }

    /**
     * Mirrors showOkDialog, using the fail icon.
     */
    public void showFailDialog(String message) {
        if (dialog != null) {
            ImageView imageView = (ImageView) dialog.findViewById(R.id.img);
            imageView.clearAnimation();
            imageView.setBackgroundResource(R.drawable.ic_fail);
            setMessage(message);
        } else {
            createLoadingDialog(message, R.drawable.ic_fail, false);
        }

        // Same 1.5 s auto-dismiss as showOkDialog, which leaves a newer dialog alone.
        final Dialog shown = dialog;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (dialog == shown) dismissDialog();
            }
        }, 1500);
    }

    /**
     * Shared builder for the loading, ok and fail dialogs. An empty or null message falls back to
     * the loading string.
     */
    private void createLoadingDialog(String message, int drawId, boolean isLoading) {
        dismissDialog();

        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.loading_dialog, null);// 得到加载视图
        LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_view);// 加载布局
        ImageView spaceshipImage = (ImageView) v.findViewById(R.id.img);
        TextView tipTextView = (TextView) v.findViewById(R.id.tipTextView);// 提示文字

        if (isLoading) {
            Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(context, R.anim.loading_animation);
            spaceshipImage.startAnimation(hyperspaceJumpAnimation);
        }
        if (drawId == 0) {
            spaceshipImage.setBackgroundResource(R.drawable.ic_loading);
        } else {
            spaceshipImage.setBackgroundResource(drawId);
        }

        // 设置加载信息
        tipTextView.setText(TextUtils.isEmpty(message) ? context.getText(R.string.loading).toString() : message);

        // dismissDialog at the top has already set the field to null, so this branch creates a new
        // dialog on every call.
        if (dialog == null) {
            dialog = new Dialog(context, R.style.loading_dialog);// 创建自定义样式dialog
        }
        // Only the inner dialog_view layout becomes the content, not the inflated root v.
        dialog.setContentView(layout, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT));// 设置布局
        dialog.show();
    }

    /**
     * Requires a held dialog. Does nothing if that dialog's layout has no tipTextView.
     */
    public void setMessage(String strMessage) {
        TextView tvMsg = (TextView) dialog.findViewById(R.id.tipTextView);
        if (tvMsg != null) {
            tvMsg.setText(strMessage);
        }
    }

    /**
     * Requires a held dialog. Swaps the background of its img view when present.
     */
    public void setIcon(int id) {
        ImageView imageView = (ImageView) dialog.findViewById(R.id.img);
        if (imageView != null) {
            imageView.setBackgroundResource(id);
        }
    }

    /**
     * Dismisses the dialog and clears the field, so a second call finds null and does nothing.
     */
    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    public Dialog getDialog() {
        return dialog;
    }

    /**
     * Shows the photo source chooser, positioned like showConfirmDialog. on_click handles its
     * openCamera, openPhones and cancel ids.
     */
    public void showPhotoDialog() {
        dismissDialog();
        View view = ((Activity) context).getLayoutInflater().inflate(R.layout.photo_choose_dialog, null);

        dialog = new Dialog(context, R.style.transparentFrameWindowStyle);
        dialog.setContentView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        final Window window = dialog.getWindow();
        final WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        wl.y = ((Activity) context).getWindowManager().getDefaultDisplay().getHeight();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.onWindowAttributesChanged(wl);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * EXTRA_OUTPUT points the camera at the temp file from ImageUtil.createFile, so the photo is
     * written there rather than returned in the result intent. The chooser dialog is then dropped.
     */
    private void openCamera() {
        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                Uri.fromFile(ImageUtil.createFile(ImageUtil.IMAGE_FILE_NAME_TEMP)));
        ((Activity) context).startActivityForResult(openCameraIntent, CAMERA_REQUEST_CODE);
        dialog.dismiss();
        dialog = null;
    }

    private void openPhoneAlbum() {
        Intent intentFromGallery = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intentFromGallery.setType("image/*");
        intentFromGallery.setAction(Intent.ACTION_GET_CONTENT);
        ((Activity) context).startActivityForResult(intentFromGallery, IMAGE_REQUEST_CODE);
        dialog.dismiss();
        dialog = null;
    }

    /**
     * 裁剪图片方法实现
     *
     * @param uri
     */
    public void startPhotoZoom(Uri uri) {
        // Asks for a square crop (aspectX = aspectY = 1) of 200 by 200 pixels as JPEG, written to
        // IMAGE_FILE_NAME_TEMP. Because return-data is false, the result comes through that file
        // under IMAGE_CUT_CODE rather than as a bitmap extra.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // crop为true是设置在开启的intent中设置显示的view可以剪裁
        intent.putExtra("crop", "true");

        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);//黑边
        // aspectX aspectY 是宽高的比例,这里设置正方形
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);

        // outputX,outputY 是剪裁图片的宽高
        intent.putExtra("outputX", 200);
        intent.putExtra("outputY", 200);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(ImageUtil.IMAGE_FILE_NAME_TEMP))); // 保存路径
        intent.putExtra("return-data", false);
        ((Activity) context).startActivityForResult(intent, IMAGE_CUT_CODE);
    }

    // 监听
    public void on_click(View v) {
        // Dispatches chooser clicks by view id. Any other id is ignored.
        int id = v.getId();
        if (id == R.id.openCamera) {
            openCamera();
        } else if (id == R.id.openPhones) {
            openPhoneAlbum();
        } else if (id == R.id.cancel) {
            dismissDialog();
        }
    }
}

/*
 * Builds and shows the SDK's payment dialogs: a general confirm dialog with an optional
 * description, up to two buttons and a bank list, and a password-entry dialog in an input variant
 * and a pay variant. Each open method constructs a fresh dialog, fills it, shows it, and then
 * widens its window to the full width of the default display. The public helpers fill in strings
 * from resources or from the caller. They also record the new dialog so that button listeners
 * created before it existed can later dismiss it.
 */
package com.letv.lepaysdk.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.letv.lepaysdk.LePay;
import com.letv.lepaysdk.utils.LOG;
import com.letv.lepaysdk.utils.ResourceUtil;
import com.letv.lepaysdk.utils.UIUtils;

import java.util.List;

/**
 * Both static fields keep only the most recently opened dialog, and every open call overwrites
 * them. The password dialogs' close listener dismisses through `dialog`, so it closes whichever
 * dialog is stored when it is clicked.
 */
public class DialogUtils {

    /**
     * openCommonDialog overwrites this on every call; the hint and message helpers copy it right
     * after opening, so their listeners keep their own instance.
     */
    public static CommonDialog commonDialog;
    /**
     * Only the two password helpers assign this, and only clickListener reads it.
     */
    public static Dialog dialog;

    /**
     * 弹出带CommonDialog
     *
     * @param context
     * @param title               标题
     * @param titleIcon           标题图标
     * @param desc                描述
     * @param positiveButtonText  positiveButton文字
     * @param positiveButtonClick positiveButton点击事件
     * @param negativeButtonText  negativeButton文字
     * @param negativeButtonClick negativeButton点击事件
     * @param nameList            银行名称列表，为空时不显示
     */

    public static void openCommonDialog(final Context context,
                                        String title,
                                        int titleIcon,
                                        String desc,
                                        String positiveButtonText,
                                        View.OnClickListener positiveButtonClick,
                                        String negativeButtonText,
                                        View.OnClickListener negativeButtonClick,
                                        List<String> nameList) {
        // A new dialog is made on every call; an earlier one is not dismissed here, it only loses
        // this reference.
        commonDialog = new CommonDialog(context);
        commonDialog.setTitle(titleIcon, title);
        if (desc != null) {
            commonDialog.setDescription(desc);
        }
        // A button is configured only when it has a listener, so a button text passed with a null
        // listener is ignored; showCommommDialog, for example, passes a null negative listener,
        // leaving just the positive button set up.
        if (positiveButtonClick != null) {
            commonDialog.setPositiveButtonText(positiveButtonText);
            commonDialog.setPositiveButtonOnClickListener(positiveButtonClick);
        }

        if (negativeButtonClick != null) {

            commonDialog.setNegativeButtonText(negativeButtonText);
            commonDialog.setNegativeButtonOnClickListener(negativeButtonClick);
        }
        // A null or empty list skips the bank list entirely.
        if (nameList != null && nameList.size() > 0) {
            commonDialog.setBankList(nameList);
        }
        // The width is changed after show(), on the attributes of the window as shown.
        commonDialog.show();
        WindowManager m = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        android.view.WindowManager.LayoutParams p = commonDialog.getWindow().getAttributes();
        UIUtils.getScreenHeightPixels(context);
        // The width becomes the default display's full pixel width, for example 1080 on a
        // 1080-pixel-wide screen, while the other layout params keep their values.
        p.width = m.getDefaultDisplay().getWidth();
        Window window = commonDialog.getWindow();
        window.setAttributes(p);


    }

    /**
     * Both password helpers pass this as the exit listener; it does nothing while no password
     * dialog has been stored.
     */
    private static View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    };

    /**
     * @param context
     * @param title                      标题
     * @param descIsVisible              是否显示描述
     * @param money                      显示支付金额
     * @param bankIndex                  显示 哪个银行
     * @param totalBank                  获取支持银行的个数
     * @param OnExitListener             右上叉的点击事件
     * @param forgetPasswordClickListener 忘记密码点击事件
     * @param onPasswordCompletedListener 密码输入完毕之后的监听
     */
    private static Dialog openPasswordDialog(final Context context,
                                           final String title,
                                           boolean descIsVisible,
                                           String money,
                                           int totalBank,
                                           String bankIndex,
                                           View.OnClickListener OnExitListener,
                                           View.OnClickListener forgetPasswordClickListener,
                                           PasswordView.OnPasswordCompletedListener onPasswordCompletedListener) {
        // Follows the same order as openCommonDialog: configure, show, widen to the display width,
        // and finally request focus.
        PassWordDialog passwordDialog = new PassWordDialog(context);
        passwordDialog.setTitle(title);
        // A hidden description uses GONE, so it takes no space in the layout.
        if (descIsVisible) {
            passwordDialog.setDescIsVisible(View.VISIBLE);
        } else {
            passwordDialog.setDescIsVisible(View.GONE);
        }
        // The input variant passes -1 for the bank count, and null for the bank text and the
        // forget-password listener; they are handed on unchanged.
        passwordDialog.setDescNum(totalBank);
        passwordDialog.setDescMoneyText(money);
        passwordDialog.setBankText(bankIndex);
        passwordDialog.setOnExitClickListener(OnExitListener);
        passwordDialog.setForgetPassWordClickListener(forgetPasswordClickListener);
        passwordDialog.setPassWordListener(onPasswordCompletedListener);
        passwordDialog.show();
        WindowManager m = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        android.view.WindowManager.LayoutParams p = passwordDialog.getWindow().getAttributes();
        UIUtils.getScreenHeightPixels(context);
        p.width = m.getDefaultDisplay().getWidth();
        Window window = passwordDialog.getWindow();
        window.setAttributes(p);
        // Focus is requested only after the window has been shown and resized.
        passwordDialog.setFocusable();
        return passwordDialog;
    }

    public static Dialog showPasswordDialogInput(final Context context,
                                              final String title,
                                              String money,
                                              PasswordView.OnPasswordCompletedListener onPasswordCompletedListener) {

        // Appending "" logs the text "null" when title is null instead of passing null to the
        // logger.
        LOG.logI(title + "");
        // The description is hidden and there is no bank count, bank text or forget-password
        // handler; storing the result in `dialog` makes the exit button close this dialog.
        return dialog = openPasswordDialog(context, title, false, money, -1, null, clickListener, null, onPasswordCompletedListener);
    }

    public static Dialog showPasswordDialogPay(final Context context,
                                             final String title,
                                             String money,
                                             int totalBank,
                                             String bankIndex,
                                             View.OnClickListener forgetPasswordClickListener,
                                             PasswordView.OnPasswordCompletedListener onPasswordCompletedListener) {
        // Matches the input variant, except that the description is shown and the bank count, bank
        // text and forget-password listener are passed through.
        return dialog = openPasswordDialog(context, title, true, money, totalBank, bankIndex, clickListener, forgetPasswordClickListener, onPasswordCompletedListener);
    }

    /**
     * 提示未完成支付窗口
     */
    public static void showHintDialog(final Context context,
                                      View.OnClickListener btnListener) {

        // "Wait" runs the caller's listener. The second button only dismisses this dialog, and no
        // bank list is shown.
        final CommonDialog[] hint = new CommonDialog[1];
        openCommonDialog(context,
                context.getString(ResourceUtil.getStringResource(context, "lepay_activity_dialog_btn_payprocess")),
                ResourceUtil.getDrawableResource(context, "lepay_icon_tips"),
                context.getString(ResourceUtil.getStringResource(context, "lepay_activity_dialog_btn_payprocess_desc")),
                context.getString(ResourceUtil.getStringResource(context, "lepay_activity_dialog_btn_wait")),
                btnListener,
                context.getString(ResourceUtil.getStringResource(context, "lepay_activity_dialog_btn_payagen")),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Dismisses this dialog, even when another was opened after it.
                        hint[0].dismiss();
                    }
                },
                null);
        // The dismiss listener is built before the dialog exists, so the one-element final array
        // lets it read the instance stored here once openCommonDialog returns.
        hint[0] = commonDialog;

    }

    public static void showCommommDialog(final Activity context,
                                          int titleId,
                                          int titleIcon,
                                          String desc,
                                          int btnMessageId,
                                          final boolean isFinish,
                                          final String key,
                                          final String content) {


        // The same one-element array lets the click listener reach the dialog, which is stored
        // only after openCommonDialog returns.
        final CommonDialog[] shown = new CommonDialog[1];
        // Only the positive button gets text and a listener; the negative text, negative listener
        // and bank list are all null, so the dialog has a single button.
        openCommonDialog(context,
                context.getString(titleId),
                titleIcon,
                desc == null ? "" : desc, // desc 为 null 时使用空串
                context.getString(btnMessageId),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // With isFinish set, a click reports a "success" result for key and
                        // content through the LePay instance and finishes the activity; otherwise
                        // it closes only this dialog.
                        if (isFinish) {
                            LOG.logE("回调接口");
                            LePay.getInstance(context.getApplicationContext()).finishPay(key, "success", content);
                            context.finish();
                        } else {
                            shown[0].dismiss();
                        }
                    }
                },
                null,
                null,
                null);
        // This copies the static field right after openCommonDialog returns, before another open
        // call can replace it.
        shown[0] = commonDialog;

    }
}

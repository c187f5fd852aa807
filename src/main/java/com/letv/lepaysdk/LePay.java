/*
 * Runs one payment as a chain of background steps. pay fetches the cashier data, askPassword
 * collects the password and starts verification and payment, queryOrder polls the order state, and
 * showPending lets the user wait again or re-enter the password. Each network step goes through
 * run, which calls a Step on a new thread with the shared NetworkManager, then dismisses the
 * progress dialog and runs the returned Runnable on the main looper. A random key ties every step
 * to the callback stored in mCallbacks. finishPay removes that entry, so each key is reported at
 * most once.
 */
package com.letv.lepaysdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import com.letv.lepaysdk.Constants.CallBackConstants;
import com.letv.lepaysdk.Constants.NetworkConstants;
import com.letv.lepaysdk.model.ResultStatus;
import com.letv.lepaysdk.model.TradeInfo;
import com.letv.lepaysdk.network.LePaySDKException;
import com.letv.lepaysdk.network.NetworkManager;
import com.letv.lepaysdk.utils.ResourceUtil;
import com.letv.lepaysdk.view.DialogUtils;
import com.letv.lepaysdk.view.MProgressDialog;
import com.letv.lepaysdk.view.PasswordView;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * 支付流程：取收银台信息 -> 输入支付密码 -> 验证密码并发起支付 -> 查询订单结果，
 * 对话框显示在传给 getInstance 的 Activity 上，结果通过 ILePayCallback 回调一次
 */
public class LePay {

	/** 支付结果回调 */
	public interface ILePayCallback {
		/**
		 * @param status  Constants.CallBackConstants 中的状态
		 * @param content 成功时为订单信息(json)，失败时为说明，可为 null
		 */
		void payResult(String status, String content);
	}

	/** 后台执行的一步，返回之后在主线程执行的操作 */
	private interface Step {
		/**
		 * The returned Runnable runs on the main thread. A LePaySDKException thrown here becomes a
		 * failure dialog and a callback carrying the exception's callback state.
		 */
		Runnable call(NetworkManager nm) throws LePaySDKException;
	}

	/**
	 * One process-wide instance. getInstance creates it with the first context; later calls only
	 * refresh mActivity.
	 */
	private static LePay sInstance;
	private final Context mContext;
	/**
	 * Replaced on every getInstance call that passes an Activity. pay copies its current value, so
	 * a later getInstance does not move the dialogs of a payment already running.
	 */
	private Activity mActivity;
	/**
	 * Main-looper handler. Steps execute on worker threads, so run posts their UI work here.
	 */
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	/**
	 * Pending callbacks by payment key. An entry lives from pay until finishPay removes it, so a
	 * key finished twice calls back only once.
	 */
	private final Map<String, ILePayCallback> mCallbacks = new HashMap<String, ILePayCallback>();

	private LePay(Context context) {
		// Keeps the application context for NetworkManager, so the singleton does not hold the
		// first caller's Activity through mContext.
		mContext = context.getApplicationContext();
	}

	/** 传入 Activity 时，之后的 pay 在该界面上显示对话框 */
	public static synchronized LePay getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new LePay(context);
		}
		// A non-Activity context leaves mActivity as it was. It stays null until some call passes
		// an Activity.
		if (context instanceof Activity) {
			sInstance.mActivity = (Activity) context;
		}
		return sInstance;
	}

	/**
	 * @param tradeInfo 交易参数串 name=value&...
	 */
	public void pay(final String tradeInfo, ILePayCallback callback) {
		// Captured once, so every step of this payment shows its dialogs on the same Activity.
		final Activity activity = mActivity;
		// The random key identifies this payment across threads and dialogs, so two concurrent pay
		// calls keep separate callbacks.
		final String key = UUID.randomUUID().toString();
		mCallbacks.put(key, callback);
		// Shown before the background work starts. run dismisses it right before the next UI step
		// runs.
		MProgressDialog.showProgressDialog(activity, text(activity, "lepay_loading"), false);
		run(activity, key, new Step() {
			@Override
			public Runnable call(NetworkManager nm) throws LePaySDKException {
				final TradeInfo trade = nm.requestTradeToken(tradeInfo);
				// No trade info gives a failure with a null description. Trade info without a card
				// token fails with the "no card" text.
				if (trade == null || trade.getCreditcardToken() == null) {
					return failure(activity, key, trade == null ? null : text(activity, "lepay_pay_nocard"));
				}
				return new Runnable() {
					@Override
					public void run() {
						askPassword(activity, key, trade);
					}
				};
			}
		});
	}

	/** 结束 key 对应的支付，回调应用 */
	public void finishPay(String key, String status, String content) {
		ILePayCallback callback = mCallbacks.remove(key);
		if (callback != null) {
			callback.payResult(status, content);
		}
	}

	private void askPassword(final Activity activity, final String key, final TradeInfo trade) {
		// A one-element array so the anonymous listeners can share the flag. It tells the dismiss
		// listener whether a password was entered.
		final boolean[] entered = { false };
		Dialog dialog = DialogUtils.showPasswordDialogPay(activity, trade.getProductName(), trade.getPrice(), trade.getCardCount(), trade.getBankName(), null,
				new PasswordView.OnPasswordCompletedListener() {
					@Override
					public void onPasswordCompleted(final String password) {
						// Must be set before the dismiss below, because dismissing fires the
						// dismiss listener, which would otherwise report a cancel.
						entered[0] = true;
						DialogUtils.dialog.dismiss();
						MProgressDialog.showProgressDialog(activity, text(activity, "lepay_paying"), false);
						run(activity, key, new Step() {
							@Override
							public Runnable call(NetworkManager nm) throws LePaySDKException {
								// Payment is attempted only after password verification succeeds.
								// A failure from either call passes its message to the failure
								// dialog.
								ResultStatus result = nm.verifyPayPassword(trade.getAccessToken(), trade.getCreditcardToken(), password);
								if (result.isSuccess()) {
									result = nm.pay(trade.getAccessToken(), trade.getCreditcardToken());
								}
								if (!result.isSuccess()) {
									return failure(activity, key, result.getMessage());
								}
								// Polling runs on the same worker thread, so the progress dialog
								// stays up through all queries.
								return queryOrder(nm, activity, key, trade);
							}
						});
					}
				});
		// 没输完密码就关闭了密码框：取消支付
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface d) {
				// Only a dismiss without a completed password counts as a cancel.
				if (!entered[0]) {
					finishPay(key, CallBackConstants.CALLBACK_CANCEL_PAY, null);
				}
			}
		});
	}

	/** 查询订单状态，最多 PAY_STATE_NUM 次，间隔 PAY_STATE_TIME */
	private Runnable queryOrder(NetworkManager nm, final Activity activity, final String key, final TradeInfo trade) throws LePaySDKException {
		ResultStatus result = null;
		String state = null;
		// Queries once, then sleeps PAY_STATE_TIME before each further attempt, stopping early on
		// a final success or fail state. For example, with PAY_STATE_NUM of 3 it sleeps at most
		// twice.
		for (int i = 0; i < NetworkConstants.PAY_STATE_NUM; i++) {
			if (i > 0) {
				SystemClock.sleep(NetworkConstants.PAY_STATE_TIME);
			}
			result = nm.queryOrder(trade.getAccessToken());
			// A failed query response ends polling at once with a failure, even if attempts
			// remain.
			if (!result.isSuccess()) {
				return failure(activity, key, result.getMessage());
			}
			// Missing data gives a null state, which counts as not final and keeps polling.
			state = result.getJsonData() == null ? null : result.getJsonData().optString(Constants.PayConstants.STATE);
			if (NetworkConstants.STATE_SUCCESS.equals(state) || NetworkConstants.STATE_FAIL.equals(state)) {
				break;
			}
		}
		// Copied into a final variable for the Runnables below; it holds the last query's
		// response.
		final ResultStatus order = result;
		if (NetworkConstants.STATE_FAIL.equals(state)) {
			return failure(activity, key, order.getMessage());
		}
		// getJsonData is non-null here, because the success state was read from it.
		if (NetworkConstants.STATE_SUCCESS.equals(state)) {
			return new Runnable() {
				@Override
				public void run() {
					// 点“确定”后回调成功并关闭 activity
					DialogUtils.showCommommDialog(activity, ResourceUtil.getStringResource(activity, "lepay_pay_success"),
							ResourceUtil.getDrawableResource(activity, "lepay_icon_success"), order.getMessage(),
							ResourceUtil.getStringResource(activity, "lepay_btn_ok"), true, key, order.getJsonData().toString());
					// Not cancelable, so the dialog closes only through its button.
					DialogUtils.commonDialog.setCancelable(false);
				}
			};
		}
		// Attempts ran out without a final state, so the user chooses between waiting and paying
		// again.
		return new Runnable() {
			@Override
			public void run() {
				showPending(activity, key, trade);
			}
		};
	}

	/** 结果未出：“继续等待”再查询，“重新支付”再输入密码 */
	private void showPending(final Activity activity, final String key, final TradeInfo trade) {
		// Set when the user chooses to keep waiting, so the dismiss listener below does not reopen
		// password entry.
		final boolean[] waiting = { false };
		DialogUtils.showHintDialog(activity, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				waiting[0] = true;
				// Dismissed after the flag is set, because the dismiss listener reads it.
				DialogUtils.commonDialog.dismiss();
				MProgressDialog.showProgressDialog(activity, text(activity, "lepay_paying"), false);
				run(activity, key, new Step() {
					@Override
					public Runnable call(NetworkManager nm) throws LePaySDKException {
						// Re-polls with the same key and trade. Another round can end in success,
						// failure or this hint again.
						return queryOrder(nm, activity, key, trade);
					}
				});
			}
		});
		DialogUtils.commonDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface d) {
				// Any dismissal not caused by the wait button returns to password entry for the
				// same trade and key.
				if (!waiting[0]) {
					askPassword(activity, key, trade);
				}
			}
		});
	}

	/**
	 * Wraps fail so a Step can return it as its main-thread result. The status is always
	 * CALLBACK_FAILD.
	 */
	private Runnable failure(final Activity activity, final String key, final String desc) {
		return new Runnable() {
			@Override
			public void run() {
				fail(activity, key, CallBackConstants.CALLBACK_FAILD, desc);
			}
		};
	}

	/** 显示失败框并回调 */
	private void fail(Activity activity, String key, String status, String desc) {
		// finishPay runs as soon as the dialog is shown, not when its button is pressed.
		DialogUtils.showCommommDialog(activity, ResourceUtil.getStringResource(activity, "lepay_pay_fail"),
				ResourceUtil.getDrawableResource(activity, "lepay_icon_tips"), desc, ResourceUtil.getStringResource(activity, "lepay_btn_ok"), false, key, null);
		finishPay(key, status, desc);
	}

	/** 在后台线程执行 step，关闭进度框后在主线程执行其结果；网络异常按失败处理 */
	private void run(final Activity activity, final String key, final Step step) {
		// Starts a fresh thread for each step. Steps of one payment do not overlap, because each
		// later step is started from main-thread code that runs after the previous step.
		new Thread() {
			@Override
			public void run() {
				Runnable next;
				try {
					next = step.call(NetworkManager.getInstance(mContext));
				} catch (final LePaySDKException e) {
					next = new Runnable() {
						@Override
						public void run() {
							fail(activity, key, e.getCallbackState(), e.getMessage());
						}
					};
				}
				final Runnable ui = next;
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						// Dismissed first, since the next UI step may show another dialog or
						// progress dialog.
						MProgressDialog.dismissProgressDialog();
						ui.run();
					}
				});
			}
		}.start();
	}

	private static String text(Context context, String name) {
		// Looks up the string resource by name in the host package.
		return context.getString(ResourceUtil.getStringResource(context, name));
	}
}

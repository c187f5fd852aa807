/*
 * Builds requests for the payment server's services and turns the replies into model objects, and
 * also loads images through a memory, disk and network cache. Each service method puts a d_service
 * name and its arguments into a NameValuePair list. It then either appends that list as a query
 * string to the address from TestGetLocalAddress or keeps it as a POST list, and passes the result
 * to getDataAndJson. getDataAndJson calls the shared CommonHttpClient and parses the body with
 * JsonParser into a ResultStatus. HTTP status, I/O, no-network and JSON failures are rethrown as
 * LePaySDKException, with a state taken from the caught exception; getprocessurl alone swallows
 * its failures. One instance, obtained through getInstance, holds the HTTP client and image cache
 * for the process.
 */
package com.letv.lepaysdk.network;

import android.content.Context;
import android.graphics.Bitmap;

import com.letv.lepaysdk.TestGetLocalAddress;
import com.letv.lepaysdk.model.ResultStatus;
import com.letv.lepaysdk.model.TradeInfo;
import com.letv.lepaysdk.utils.LOG;
import com.letv.lepaysdk.utils.NetworkUtils;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;

/**
 * 网络接口的声明
 */
public class NetworkManager {

	/**
	 * Created lazily by getInstance and then reused for every later call, whatever Context those
	 * calls pass.
	 */
	private static NetworkManager sInstance;
	/**
	 * Shared by every request method and created once in the constructor through
	 * CommonHttpClient.createInstance.
	 */
	private CommonHttpClient mHttpClient;
	/**
	 * Application context, handed to the HTTP client, the URL suffix builder and the address
	 * lookup on every request.
	 */
	private Context mContext;
	/**
	 * Memory and disk image cache; only getBitmap uses it.
	 */
	private ImageCache mImageCache;

	// 收银台
	private static final String SHOW_CASHIER_API = "lepay.app.api.show.cashier";
	// 发起支付
	private static final String PAY_API = "lepay.app.api.pay";
	// 查询订单
	private static final String QUERY_ORDER_API = "lepay.app.api.query.order";

	// 支付初始化接口
	private static final String PAY_INIT_API = "lepay.app.api.pay.init";

	// 订单验证
	private static final String VALIDATE_ORDER_API = "lepay.app.api.validate.order";

	// 短信再次发送
	private static final String SEND_VERIFY_MESSAGE_API = "lepay.app.api.send.verify.message";

	// 短信验证
	private static final String VERIFY_MESSAGE_CODE_API = "lepay.app.api.verify.message.code";

	// 支付密码验证
	private static final String VERIFY_PAY_PASSWORD_API = "lepay.app.api.verify.pay.password";

	// 信用卡信息验证
	private static final String VERIFY_CREDITCARD_API = "lepay.app.api.verify.creditcard";
	// 信用卡信息查询接口
	private static final String QUERY_CREDITCARD_API = "lepay.app.api.query.creditcard";
	// 从忘记密码返回接口
	private static final String PAY_FROM_FORGET_PASSWORD_API = "lepay.app.api.pay.from.forget.password";
	// 设置、修改、关闭支付密码的接口
	private static final String SET_MODIFY_CLOSE_PAYPASSWORD_API = "lepay.app.api.set.modify.close.paypassword";

	// 查询银行列表接口
	private static final String QUERY_BANK_LIST_API = "lepay.app.api.query.bank.list";

	// 绑定或者解绑一键支付
	private static final String OPEN_OR_CLOSE_ONEKEYPAY_API = "lepay.app.api.open.or.close.onekeypay";
	// 查询卡信息
	private static final String CHECK_BANK_NUMBER_API = "lepay.app.api.check.bank.number";
	// 查询激活信息
	private static final String QUERY_CREDITCARD_BY_USERID_API = "lepay.app.api.query.creditcard.by.userid";
	// 绑卡和解绑接口
	private static final String BIND_OR_UNBIND_API = "lepay.app.api.bind.or.unbind";
	// 查询绑定卡接口
	private static final String QUERY_BIND_CARD_API = "lepay.app.api.query.bind.card";
	// 忘记密码接口
	private static final String FORGET_PASSWORD_API = "lepay.app.api.forget.password";
	// 协议获取接口
	private static final String USER_PROTOCOL_API = "lepay.app.api.user.protocol";
	// 验证借记卡接口
	private static final String VERIFY_DEBITCARD_API = "lepay.app.api.verify.debitcard";

	/**
	 * Private, so instances come only from getInstance, which already passes the application
	 * context.
	 */
	private NetworkManager(Context context) {
		mContext = context;
		mHttpClient = CommonHttpClient.createInstance();
		mImageCache = ImageCache.getInstance(context);
	}

	/**
	 * Creates the instance on the first call and returns that same instance afterwards, so later
	 * context arguments are ignored. Using getApplicationContext keeps the singleton from holding
	 * on to an Activity or other short-lived context. A null context on the first call throws
	 * NullPointerException.
	 */
	public static NetworkManager getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new NetworkManager(context.getApplicationContext());
		}
		return sInstance;
	}

	public String getparamsagain(String callbackcontent) {
		return null;

	}

	/**
	 * 获取收银台的token
	 * 
	 * @throws LePaySDKException
	 */
	public TradeInfo requestTradeToken(String info) throws LePaySDKException {
		LOG.logI("current sdk version:0.0.1.0");
		// Created up front, so each catch branch below only sets a state on it and throws it.
		LePaySDKException e = new LePaySDKException();
		// The query is '?', then the getUrlParams output for d_service, then '&' and the caller's
		// info string appended verbatim, then '&' and the device suffix from getUrlSuffix. Because
		// info is not touched, it must already be query text, for example a=1&b=2.
		StringBuffer sb = new StringBuffer("?");
		List<NameValuePair> params1 = new LinkedList<NameValuePair>();
		params1.add(new BasicNameValuePair("d_service", SHOW_CASHIER_API));

		sb.append(NetworkUtils.getUrlParams(params1));
		sb.append("&").append(info);
		sb.append("&").append(NetworkUtils.getUrlSuffix(mContext));
		// The base address is looked up a second time for the log on the next line, through the
		// same helper with the same context.
		String url = TestGetLocalAddress.getLocalAddress(mContext) + sb.toString();
		LOG.logI(TestGetLocalAddress.getLocalAddress(mContext));
		LOG.logI(url);
		String content = null;
		TradeInfo tradeInfo = null;

		try {
			// Always a utf-8 GET. This method skips getDataAndJson because it parses a TradeInfo
			// rather than a ResultStatus.
			content = mHttpClient.commonGet(mContext, url, "utf-8", null, null, null);
			tradeInfo = JsonParser.getTradeInfo(content);
			// When the body does not parse into a TradeInfo, getMessage runs on it and its return
			// value is dropped. If getMessage throws JSONException, the state-5 branch below
			// reports it; otherwise null reaches the caller.
			if (tradeInfo == null) {
				JsonParser.getMessage(content);
			}
		} catch (CommonHttpClient.HttpStatusException e1) {
			// Each failure kind sets its own state. The HTTP status exception itself is handed to
			// e. I/O gives 4, no network gives 0 and bad JSON gives 5, and for those three the
			// original exception is only printed.
			e.setHttpStatusExceptionState(e1);
			e1.printStackTrace();
			throw e;
		} catch (IOException e1) {
			e.setExceptionState(4);
			e1.printStackTrace();
			throw e;
		} catch (CommonHttpClient.NoNetworkException e1) {
			e.setExceptionState(0);
			e1.printStackTrace();
			throw e;
		} catch (JSONException e1) {
			e.setExceptionState(5);
			e1.printStackTrace();
			throw e;
		}
		// Logged only on the success path; any exception above leaves before this line.
		LOG.logI("tradeInfo:" + tradeInfo);
		return tradeInfo;
	}

	/**
	 * 支付初始化接口
	 */
	public ResultStatus payInit(String paymode_id, String access_token, String paymode_account_bind_id, String paymode_code) throws LePaySDKException {
		StringBuffer sb = new StringBuffer("?");
		List<NameValuePair> params1 = new LinkedList<NameValuePair>();
		params1.add(new BasicNameValuePair("d_service", PAY_INIT_API));
		params1.add(new BasicNameValuePair("paymode_id", paymode_id));
		params1.add(new BasicNameValuePair("access_token", access_token));
		params1.add(new BasicNameValuePair("paymode_account_bind_id", paymode_account_bind_id));
		params1.add(new BasicNameValuePair("paymode_code", paymode_code));
		// This is the shape of every GET method here: '?' plus the getUrlParams output is appended
		// to the bare address, then getDataAndJson(url) sends it as a GET because no post list is
		// passed.
		sb.append(NetworkUtils.getUrlParams(params1));
		String url = TestGetLocalAddress.getLocalAddress(mContext) + sb.toString();
		LOG.logI("初始化支付接口:" + url);

		return getDataAndJson(url);

	}

	/**
	 * 发起支付
	 */
	public ResultStatus pay(String access_token, String creditcard_token) throws LePaySDKException {
		StringBuffer sb = new StringBuffer("?");
		List<NameValuePair> params1 = new LinkedList<NameValuePair>();
		params1.add(new BasicNameValuePair("d_service", PAY_API));
		params1.add(new BasicNameValuePair("creditcard_token", creditcard_token));
		params1.add(new BasicNameValuePair("access_token", access_token));
		// Sent by GET, so both tokens appear in the query and in the logged url.
		sb.append(NetworkUtils.getUrlParams(params1));
		String url = TestGetLocalAddress.getLocalAddress(mContext) + sb.toString();
		LOG.logI(url);

		return getDataAndJson(url);

	}

	/**
	 * 查询订单接口
	 */
	public ResultStatus queryOrder(String access_token) throws LePaySDKException {
		// access_token is the only argument, and it alone identifies the order in this request.
		StringBuffer sb = new StringBuffer("?");
		List<NameValuePair> params1 = new LinkedList<NameValuePair>();
		params1.add(new BasicNameValuePair("d_service", QUERY_ORDER_API));
		params1.add(new BasicNameValuePair("access_token", access_token));
		sb.append(NetworkUtils.getUrlParams(params1));
		String url = TestGetLocalAddress.getLocalAddress(mContext) + sb.toString();
		LOG.logI(url);

		return getDataAndJson(url);
	}

	/**
	 * 订单验证接口
	 */
	public ResultStatus validateOrder(String access_token, String trade_seq, String paymode_code, String callback_content) throws LePaySDKException {

		// Logs every argument before the request is built. A null callback_content prints as
		// 'null' here, but it makes URLEncoder.encode throw NullPointerException a few lines on.
		LOG.logI("VALIDATE_ORDER_API=" + VALIDATE_ORDER_API + "," + "access_token=" + access_token + "," + "paymode_code=" + paymode_code + "," + "trade_seq=" + trade_seq + ","
				+ "callback_content=" + callback_content);
		StringBuffer sb = new StringBuffer("?");
		List<NameValuePair> params1 = new LinkedList<NameValuePair>();
		params1.add(new BasicNameValuePair("d_service", VALIDATE_ORDER_API));
		params1.add(new BasicNameValuePair("access_token", access_token));
		params1.add(new BasicNameValuePair("trade_seq", trade_seq));
		params1.add(new BasicNameValuePair("paymode_code", paymode_code));
		// callback_content goes through the one-argument URLEncoder.encode, which uses the
		// platform default charset, before it reaches getUrlParams. The other values are added
		// unchanged.
		params1.add(new BasicNameValuePair("callback_content", URLEncoder.encode(callback_content)));
		sb.append(NetworkUtils.getUrlParams(params1));
		// Encodes the same value again, only for logging; the result equals what was put into the
		// list.
		LOG.logI("callback_content:" + URLEncoder.encode(callback_content));
		String url = TestGetLocalAddress.getLocalAddress(mContext) + sb.toString();
		LOG.logI("订单验证的url:" + url);
		return getDataAndJson(url);

	}

	/**
	 * 短信再次发送接口
	 */
	public ResultStatus sendVerifyMessage(String mobile, String access_token, String creditcard_token) throws LePaySDKException {
		StringBuffer sb = new StringBuffer("?");
		List<NameValuePair> params1 = new LinkedList<NameValuePair>();
		params1.add(new BasicNameValuePair("d_service", SEND_VERIFY_MESSAGE_API));
		params1.add(new BasicNameValuePair("mobile", mobile));
		params1.add(new BasicNameValuePair("access_token", access_token));
		params1.add(new BasicNameValuePair("creditcard_token", creditcard_token));
		// mobile travels in the query of a GET, next to both tokens.
		sb.append(NetworkUtils.getUrlParams(params1));
		String url = TestGetLocalAddress.getLocalAddress(mContext) + sb.toString();
		LOG.logI(url);
		return getDataAndJson(url);

	}

	/**
	 * 短信验证接口
	 */
	public ResultStatus verifyMessageCode(String access_token, String creditcard_token, String verify_code) throws LePaySDKException {
		StringBuffer sb = new StringBuffer("?");
		List<NameValuePair> params1 = new LinkedList<NameValuePair>();
		params1.add(new BasicNameValuePair("d_service", VERIFY_MESSAGE_CODE_API));
		params1.add(new BasicNameValuePair("access_token", access_token));
		params1.add(new BasicNameValuePair("creditcard_token", creditcard_token));
		params1.add(new BasicNameValuePair("verify_code", verify_code));
		// GET, so verify_code goes in the query and is part of the logged url.
		sb.append(NetworkUtils.getUrlParams(params1));
		String url = TestGetLocalAddress.getLocalAddress(mContext) + sb.toString();
		LOG.logI(url);
		return getDataAndJson(url);

	}

	/**
	 * 支付密码验证接口
	 * 
	 * @param access_token
	 * @param creditcard_token
	 * @param pay_password
	 * @return
	 * @throws LePaySDKException
	 */
	public ResultStatus verifyPayPassword(String access_token, String creditcard_token, String pay_password) throws LePaySDKException {
		// No query is built: url is the bare address and the whole list, d_service included,
		// becomes the POST body, so the service name travels only in the body.
		List<NameValuePair> params1 = new LinkedList<NameValuePair>();
		params1.add(new BasicNameValuePair("d_service", VERIFY_PAY_PASSWORD_API));
		params1.add(new BasicNameValuePair("access_token", access_token));
		params1.add(new BasicNameValuePair("creditcard_token", creditcard_token));
		params1.add(new BasicNameValuePair("pay_password", pay_password));
		String url = TestGetLocalAddress.getLocalAddress(mContext);
		// 支付密码在 POST 正文中，只记录接口名
		LOG.logI(VERIFY_PAY_PASSWORD_API);
		// The two-argument overload chooses commonPost because params1 is not null.
		return getDataAndJson(url, params1);

	}

	/**
	 * 信用卡信息验证
	 */
	public ResultStatus verifyCreditcard(String access_token, String paymode_id, String card_number, String phone_number, String expire_date, String cvv2) throws LePaySDKException {
		List<NameValuePair> params1 = new LinkedList<NameValuePair>();
		params1.add(new BasicNameValuePair("d_service", VERIFY_CREDITCARD_API));
		params1.add(new BasicNameValuePair("access_token", access_token));
		params1.add(new BasicNameValuePair("paymode_id", paymode_id));
		params1.add(new BasicNameValuePair("card_number", card_number));
		params1.add(new BasicNameValuePair("phone_number", phone_number));
		params1.add(new BasicNameValuePair("expire_date", expire_date));
		params1.add(new BasicNameValuePair("cvv2", cvv2));
		// Bare address with no query. The card fields, expiry and phone number reach the server
		// only in the posted list.
		String url = TestGetLocalAddress.getLocalAddress(mContext);
		// 卡号和 cvv2 在 POST 正文中，只记录接口名
		LOG.logI(VERIFY_CREDITCARD_API);
		return getDataAndJson(url, params1);

	}

	/**
	 * 信用卡信息查询接口
	 */
	public ResultStatus queryCreditcard(String paymode_id, String paymode_account_bind_id, String card_number, String access_token) throws LePaySDKException {
		StringBuffer sb = new StringBuffer("?");
		List<NameValuePair> params1 = new LinkedList<NameValuePair>();
		params1.add(new BasicNameValuePair("d_service", QUERY_CREDITCARD_API));
		params1.add(new BasicNameValuePair("paymode_id", paymode_id));
		params1.add(new BasicNameValuePair("paymode_account_bind_id", paymode_account_bind_id));
		params1.add(new BasicNameValuePair("card_number", card_number));
		params1.add(new BasicNameValuePair("access_token", access_token));
		// Unlike verifyCreditcard, this method sends card_number in the query string of a GET.
		sb.append(NetworkUtils.getUrlParams(params1));
		String url = TestGetLocalAddress.getLocalAddress(mContext) + sb.toString();
		// url 含卡号，只记录接口名
		LOG.logI(QUERY_CREDITCARD_API);
		return getDataAndJson(url);

	}

	/**
	 * 从忘记密码返回接口
	 */
	public ResultStatus payFromForgetPassword(String creditcard_token, String cvv2, String verify_code) throws LePaySDKException {
		// Unlike the other POST methods, it sends no access_token; creditcard_token, cvv2 and
		// verify_code are the only arguments.
		List<NameValuePair> params1 = new LinkedList<NameValuePair>();
		params1.add(new BasicNameValuePair("d_service", PAY_FROM_FORGET_PASSWORD_API));
		params1.add(new BasicNameValuePair("creditcard_token", creditcard_token));
		params1.add(new BasicNameValuePair("cvv2", cvv2));
		params1.add(new BasicNameValuePair("verify_code", verify_code));
		String url = TestGetLocalAddress.getLocalAddress(mContext);
		// cvv2 在 POST 正文中，只记录接口名
		LOG.logI(PAY_FROM_FORGET_PASSWORD_API);
		return getDataAndJson(url, params1);

	}

	/**
	 * 设置、修改、关闭支付密码的接口
	 */
	public ResultStatus setModifyClosePaypassword(String user_id, String letv_user_id, String merchant_id, String operation_type, String timestamp, String new_password, String old_password,
			String access_token) throws LePaySDKException {
		// All eight arguments are posted as given. Nothing here checks operation_type, fills in
		// timestamp or drops the password that an operation may not need.
		List<NameValuePair> params1 = new LinkedList<NameValuePair>();
		params1.add(new BasicNameValuePair("d_service", SET_MODIFY_CLOSE_PAYPASSWORD_API));
		params1.add(new BasicNameValuePair("user_id", user_id));
		params1.add(new BasicNameValuePair("letv_user_id", letv_user_id));
		params1.add(new BasicNameValuePair("merchant_id", merchant_id));
		params1.add(new BasicNameValuePair("operation_type", operation_type));
		params1.add(new BasicNameValuePair("timestamp", timestamp));
		params1.add(new BasicNameValuePair("new_password", new_password));
		params1.add(new BasicNameValuePair("old_password", old_password));
		params1.add(new BasicNameValuePair("access_token", access_token));
		String url = TestGetLocalAddress.getLocalAddress(mContext);
		// 新旧密码在 POST 正文中，只记录接口名
		LOG.logI(SET_MODIFY_CLOSE_PAYPASSWORD_API);
		return getDataAndJson(url, params1);

	}

	/**
	 * 查询银行列表接口
	 */
	public ResultStatus queryBankList(String access_token, String paymode_id) throws LePaySDKException {
		// GET with paymode_id ahead of access_token in the query; the list order decides the query
		// order.
		StringBuffer sb = new StringBuffer("?");
		List<NameValuePair> params1 = new LinkedList<NameValuePair>();
		params1.add(new BasicNameValuePair("d_service", QUERY_BANK_LIST_API));
		params1.add(new BasicNameValuePair("paymode_id", paymode_id));
		params1.add(new BasicNameValuePair("access_token", access_token));
		sb.append(NetworkUtils.getUrlParams(params1));
		String url = TestGetLocalAddress.getLocalAddress(mContext) + sb.toString();
		LOG.logI(url);
		return getDataAndJson(url);

	}

	/**
	 * 绑定或者解绑一键支付
	 */
	public ResultStatus openOrCloseOnekeypay(String user_id, String letv_user_id, String merchant_id, String operation_type, String access_token) throws LePaySDKException {

		// Sends the same user_id, letv_user_id, merchant_id and access_token set as
		// queryCreditcardByUserid and queryBindCard, plus operation_type, all in a GET query.
		StringBuffer sb = new StringBuffer("?");
		List<NameValuePair> params1 = new LinkedList<NameValuePair>();
		params1.add(new BasicNameValuePair("d_service", OPEN_OR_CLOSE_ONEKEYPAY_API));
		params1.add(new BasicNameValuePair("user_id", user_id));
		params1.add(new BasicNameValuePair("letv_user_id", letv_user_id));
		params1.add(new BasicNameValuePair("merchant_id", merchant_id));
		params1.add(new BasicNameValuePair("operation_type", operation_type));
		params1.add(new BasicNameValuePair("access_token", access_token));

		sb.append(NetworkUtils.getUrlParams(params1));
		String url = TestGetLocalAddress.getLocalAddress(mContext) + sb.toString();
		LOG.logI(url);
		return getDataAndJson(url);

	}

	/**
	 * 查询卡信息
	 */
	public ResultStatus checkBankNumber(String bank_number, String paymode_id) throws LePaySDKException {
		// Sends no access_token and no user id, only bank_number and paymode_id.
		StringBuffer sb = new StringBuffer("?");
		List<NameValuePair> params1 = new LinkedList<NameValuePair>();
		params1.add(new BasicNameValuePair("d_service", CHECK_BANK_NUMBER_API));
		params1.add(new BasicNameValuePair("bank_number", bank_number));
		params1.add(new BasicNameValuePair("paymode_id", paymode_id));

		sb.append(NetworkUtils.getUrlParams(params1));
		String url = TestGetLocalAddress.getLocalAddress(mContext) + sb.toString();
		// url 含卡号，只记录接口名
		LOG.logI(CHECK_BANK_NUMBER_API);
		return getDataAndJson(url);

	}

	/**
	 * 查询激活信息
	 */
	public ResultStatus queryCreditcardByUserid(String user_id, String letv_user_id, String merchant_id, String access_token) throws LePaySDKException {
		// GET carrying the user identity fields; the full url, token included, is logged.
		StringBuffer sb = new StringBuffer("?");
		List<NameValuePair> params1 = new LinkedList<NameValuePair>();
		params1.add(new BasicNameValuePair("d_service", QUERY_CREDITCARD_BY_USERID_API));
		params1.add(new BasicNameValuePair("user_id", user_id));
		params1.add(new BasicNameValuePair("letv_user_id", letv_user_id));
		params1.add(new BasicNameValuePair("merchant_id", merchant_id));
		params1.add(new BasicNameValuePair("access_token", access_token));

		sb.append(NetworkUtils.getUrlParams(params1));
		String url = TestGetLocalAddress.getLocalAddress(mContext) + sb.toString();
		LOG.logI(url);
		return getDataAndJson(url);

	}

	/**
	 * 绑卡和解绑接口
	 */
	public ResultStatus bindOrUnbind(String card_number, String user_id, String letv_user_id, String merchant_id, String operation_type, String access_token) throws LePaySDKException {
		// Same fields as openOrCloseOnekeypay plus card_number. Because it goes by GET, the
		// existing log comment applies.
		StringBuffer sb = new StringBuffer("?");
		List<NameValuePair> params1 = new LinkedList<NameValuePair>();
		params1.add(new BasicNameValuePair("d_service", BIND_OR_UNBIND_API));
		params1.add(new BasicNameValuePair("card_number", card_number));
		params1.add(new BasicNameValuePair("user_id", user_id));
		params1.add(new BasicNameValuePair("letv_user_id", letv_user_id));
		params1.add(new BasicNameValuePair("merchant_id", merchant_id));
		params1.add(new BasicNameValuePair("operation_type", operation_type));
		params1.add(new BasicNameValuePair("access_token", access_token));

		sb.append(NetworkUtils.getUrlParams(params1));
		String url = TestGetLocalAddress.getLocalAddress(mContext) + sb.toString();
		// url 含卡号，只记录接口名
		LOG.logI(BIND_OR_UNBIND_API);
		return getDataAndJson(url);

	}

	/**
	 * 查询绑定卡接口
	 */
	public ResultStatus queryBindCard(String user_id, String letv_user_id, String merchant_id, String access_token) throws LePaySDKException {
		// Same four identity arguments as queryCreditcardByUserid, but addressed to the bind-card
		// query service.
		StringBuffer sb = new StringBuffer("?");
		List<NameValuePair> params1 = new LinkedList<NameValuePair>();
		params1.add(new BasicNameValuePair("d_service", QUERY_BIND_CARD_API));
		params1.add(new BasicNameValuePair("user_id", user_id));
		params1.add(new BasicNameValuePair("letv_user_id", letv_user_id));
		params1.add(new BasicNameValuePair("merchant_id", merchant_id));
		params1.add(new BasicNameValuePair("access_token", access_token));

		sb.append(NetworkUtils.getUrlParams(params1));
		String url = TestGetLocalAddress.getLocalAddress(mContext) + sb.toString();
		LOG.logI(url);
		return getDataAndJson(url);

	}

	/**
	 * 忘记密码接口
	 */
	public ResultStatus forgetPassword(String card_number, String phone_number, String cvv2, String verifyCode) throws LePaySDKException {
		// Posted to the bare address with no access_token. The verifyCode argument is sent under
		// the key verify_code.
		List<NameValuePair> params1 = new LinkedList<NameValuePair>();
		params1.add(new BasicNameValuePair("d_service", FORGET_PASSWORD_API));
		params1.add(new BasicNameValuePair("card_number", card_number));
		params1.add(new BasicNameValuePair("phone_number", phone_number));
		params1.add(new BasicNameValuePair("cvv2", cvv2));
		params1.add(new BasicNameValuePair("verify_code", verifyCode));

		String url = TestGetLocalAddress.getLocalAddress(mContext);
		// 卡号和 cvv2 在 POST 正文中，只记录接口名
		LOG.logI(FORGET_PASSWORD_API);
		return getDataAndJson(url, params1);

	}

	/**
	 * 协议获取接口
	 */
	public ResultStatus getProtocol(String language) throws LePaySDKException {
		// language is passed through unchanged; no default is supplied here when it is null or
		// empty.
		StringBuffer sb = new StringBuffer("?");
		List<NameValuePair> params1 = new LinkedList<NameValuePair>();
		params1.add(new BasicNameValuePair("d_service", USER_PROTOCOL_API));
		params1.add(new BasicNameValuePair("language", language));

		sb.append(NetworkUtils.getUrlParams(params1));
		String url = TestGetLocalAddress.getLocalAddress(mContext) + sb.toString();
		LOG.logI(url);
		return getDataAndJson(url);

	}

	/**
	 * 借记卡信息验证
	 */
	public ResultStatus verifyDebitcard(String access_token, String paymode_id, String card_number, String phone_number, String personal_name, String idcard) throws LePaySDKException {
		// Sends card number, name and ID number in a GET query, whereas verifyCreditcard posts its
		// card fields.
		StringBuffer sb = new StringBuffer("?");
		List<NameValuePair> params1 = new LinkedList<NameValuePair>();
		params1.add(new BasicNameValuePair("d_service", VERIFY_DEBITCARD_API));
		params1.add(new BasicNameValuePair("access_token", access_token));
		params1.add(new BasicNameValuePair("paymode_id", paymode_id));
		params1.add(new BasicNameValuePair("card_number", card_number));
		params1.add(new BasicNameValuePair("phone_number", phone_number));
		params1.add(new BasicNameValuePair("personal_name", personal_name));
		params1.add(new BasicNameValuePair("idcard", idcard));

		sb.append(NetworkUtils.getUrlParams(params1));
		String url = TestGetLocalAddress.getLocalAddress(mContext) + sb.toString();
		// url 含卡号和身份证号，只记录接口名
		LOG.logI(VERIFY_DEBITCARD_API);
		return getDataAndJson(url);

	}

	/**
	 * Looks in the memory cache, then the disk cache, then the network, and stops at the first
	 * hit. A disk hit is copied into the memory cache, so the next call for the same url is served
	 * from memory. A network result is not added to memory here; instead flush is called on the
	 * cache after the download. maxWidth and maxHeight are passed unchanged to every lookup.
	 */
	public Bitmap getBitmap(String url, int maxWidth, int maxHeight) {
		Bitmap result = null;
		// A null or empty url returns null without touching the cache.
		if (url == null || "".equals(url)) {
			return result;
		}

		LOG.logI("Getting Bitmap " + url + " From Memory....");
		result = mImageCache.getBitmapFromMemCache(url, maxWidth, maxHeight);
		if (result == null) {
			LOG.logI("Getting Bitmap " + url + " From Disk....");
			result = mImageCache.getBitmapFromDiskCache(url, maxWidth, maxHeight);
		}
		// A non-null result here came from memory or disk. A memory hit is also added again under
		// the same key.
		if (result != null) {
			mImageCache.addBitmapToMemCache(url, result);
			return result;
		}

		LOG.logI("Getting Bitmap " + url + " From Network....");
		result = mImageCache.getBitmapFromNetwork(url, maxWidth, maxHeight);
		// flush runs only on the network path, after getBitmapFromNetwork returns, whether or not
		// that returned null.
		mImageCache.flush();

		return result;
	}

	/**
	 * 根据url地址返回对象
	 * 
	 * @param url
	 * @return
	 * @throws LePaySDKException
	 */
	public ResultStatus getDataAndJson(String url) throws LePaySDKException {
		// Passing null makes the two-argument form use GET.
		return getDataAndJson(url, null);
	}

	/**
	 * 同上；postParams 不为 null 时以 POST 表单发送（密码、cvv2 不放进 url）
	 */
	public ResultStatus getDataAndJson(String url, List<NameValuePair> postParams) throws LePaySDKException {
		String content = null;
		LePaySDKException e = new LePaySDKException();
		try {
			// When postParams is null, the url is fetched by GET exactly as given; otherwise the
			// list is posted to that same url with utf-8.
			content = postParams == null ? mHttpClient.commonGet(mContext, url, "utf-8", null, null, null)
					: mHttpClient.commonPost(mContext, url, postParams, "utf-8");
			// The raw response body is logged in full before it is parsed.
			LOG.logI(content);
			// Returns the parsed ResultStatus directly; a JSONException thrown while parsing falls
			// into the state-5 branch.
			return JsonParser.getResultStatus(content);
		} catch (CommonHttpClient.HttpStatusException e1) {
			// Same mapping as requestTradeToken: the status exception is handed to e, and I/O,
			// no-network and JSON failures set states 4, 0 and 5. Runtime exceptions are not
			// caught and pass straight to the caller.
			e.setHttpStatusExceptionState(e1);
			e1.printStackTrace();
			throw e;
		} catch (IOException e1) {
			e.setExceptionState(4);
			e1.printStackTrace();
			throw e;
		} catch (CommonHttpClient.NoNetworkException e1) {
			e.setExceptionState(0);
			e1.printStackTrace();
			throw e;
		} catch (JSONException e1) {
			e.setExceptionState(5);
			e1.printStackTrace();
			throw e;
		}
	}

	/**
	 * Posts to the given url with a null parameter list and parses the reply. Any Exception, from
	 * the request or from parsing, is printed and swallowed, so the caller gets null instead of a
	 * LePaySDKException.
	 */
	public ResultStatus getprocessurl(String url) {

		ResultStatus result = null;
		try {
			String commonPost = mHttpClient.commonPost(mContext, url, null, "UTF-8");
			result = JsonParser.getResultStatus(commonPost);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
}

/*
 * Builds signed query strings for server requests, and reads string resources and network state
 * through ModelApplication.context. buildRequestParams adds the app id and version to the caller's
 * list and sorts the parameters by name. It then joins their URL-encoded values into a query
 * string and appends a sign computed with MD5Utils over the raw values wrapped in selected APP_KEY
 * characters.
 */
package com.melvatro.outdoor.model.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.melvatro.outdoor.model.application.ModelApplication;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

public class RequestUtils {

    private static final String APP_ID = "2";
    private static final String RELATED_APP = "4";
    private static final String APP_KEY = "YOUR_APP_KEY";
    private static final String VERSION = "1";

    /**
     * Orders parameters by name ignoring case, so "a", "appId" and "b" sort in that order;
     * Collections.sort is stable, so entries with equal names keep their relative order.
     */
    private static final Comparator<NameValuePair> DICCOMPARATOR = new Comparator<NameValuePair>() {
        @Override
        public int compare(NameValuePair lhs, NameValuePair rhs) {
            return lhs.getName().equals(rhs.getName()) ? 0 : lhs.getName().compareToIgnoreCase(rhs.getName());

        }
    };

    /**
     * 根据传递的参数id取得请求地址后面的字符串
     *
     * @param sourceID 后面请求url资源值的id
     * @return 返回请求url后面的字符串
     */
    public static String getRequestUrl(int sourceID) {
        return ModelApplication.context.getResources().getString(sourceID);
    }

    public static String getErrorMessage(int sourceID) {
        return ModelApplication.context.getResources().getString(sourceID);
    }

    public static boolean isThereInternetConnection() {
        ConnectivityManager cm = (ConnectivityManager) ModelApplication.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        // False when there is no active network; true while the active network is connected or
        // still connecting.
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }

    public static String buildRequestParams(List<NameValuePair> paramList) {
        // The caller's list is changed in place: it gains these two entries and is left sorted, so
        // pass a fresh list to each call.
        paramList.add(new BasicNameValuePair("appId", APP_ID));
        paramList.add(new BasicNameValuePair("version", VERSION));

        Map<String, String> paramMap = getUrlParamsWithEncoder(paramList, true);

        StringBuffer signParams = new StringBuffer();
        // The signing input is the key characters at indexes 0, 2 and 4, then the concatenated raw
        // values, then the characters at length-2, length-4 and length-6; APP_KEY must therefore
        // be at least 6 characters long.
        signParams.append(APP_KEY.charAt(0));
        signParams.append(APP_KEY.charAt(2));
        signParams.append(APP_KEY.charAt(4));
        signParams.append(paramMap.get("signParam"));
        Log.d("wbk", "signParams is " + paramMap.get("signParam"));
        signParams.append(APP_KEY.charAt(APP_KEY.length() - 2));
        signParams.append(APP_KEY.charAt(APP_KEY.length() - 4));
        signParams.append(APP_KEY.charAt(APP_KEY.length() - 6));

        String sign = MD5Utils.Md5(signParams.toString());
        StringBuffer urlParams = new StringBuffer(paramMap.get("urlParam"));
        Log.d("wbk", "urlParams is " + paramMap.get("urlParam"));
        try {
            urlParams.append("&").append("sign").append("=").append(URLEncoder.encode(sign, "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return urlParams.toString();
    }

    /**
     * 把键值对的 字符串 拼接起来
     *
     * @param paramslist  包函参数的List形式
     * @param ascendOrder 是否按升序对参数排序
     */
    private static Map<String, String> getUrlParamsWithEncoder(List<NameValuePair> paramslist, boolean ascendOrder) {
        // A null or empty list gives null; buildRequestParams always adds two entries first, so it
        // never reaches this case.
        if (paramslist == null || paramslist.size() == 0)
            return null;
        URLEncodedUtils.format(paramslist, "UTF-8");
        if (ascendOrder) {
            Collections.sort(paramslist, DICCOMPARATOR);
        }
        Map<String, String> params = new HashMap<String, String>();
        StringBuffer urlBuffer = new StringBuffer();
        StringBuffer signBuffer = new StringBuffer();
        int count = paramslist.size();
        // For parameters a=1 and b=x y plus appId and version, this yields urlParam
        // "a=1&appId=2&b=x+y&version=1" and signParam "12x y1": names and '=' appear only in the
        // URL, and the raw unencoded values only in the signature input.
        for (int i = 0; i < count; i++) {
            if (i != 0) {
                urlBuffer.append("&");
            }
            urlBuffer.append(paramslist.get(i).getName());
            urlBuffer.append("=");
            try {
                urlBuffer.append(URLEncoder.encode(paramslist.get(i).getValue(), "utf-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            signBuffer.append(paramslist.get(i).getValue());
        }
        params.put("signParam", signBuffer.toString());
        params.put("urlParam", urlBuffer.toString());
        return params;
    }

    public static String getAppId() {
        return APP_ID;
    }

    public static String getRelatedAppId() {
        return RELATED_APP;
    }

}

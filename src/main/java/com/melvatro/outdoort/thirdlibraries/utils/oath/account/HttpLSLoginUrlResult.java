/*
 * Performs one GET request in the background on the URL given to the constructor and hands the
 * body, parsed as JSON, to a GetHttpResultCallback. The callback is invoked from doInBackground,
 * so it runs on the AsyncTask worker thread and not the UI thread. It receives null whenever the
 * reply is not 200, the body is not JSON or an I/O error occurs.
 */
package com.melvatro.outdoort.thirdlibraries.utils.oath.account;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpLSLoginUrlResult extends AsyncTask<String, Integer, String> {

	private Context mContext;
	private String murl;
	private Map mparams;
	private GetHttpResultCallback getResultCallBack;

	public HttpLSLoginUrlResult(Context context, String url,
			GetHttpResultCallback getResultCallBack, Map mparams) {
		super();
		this.mContext = context;
		this.getResultCallBack = getResultCallBack;
		this.mparams = mparams;
		this.murl = url;
	}

	@Override
	protected String doInBackground(String... arg0) {
		String result = "";
		HttpURLConnection conn = null;
		try {
			URL myUrl = new URL(this.murl);
			conn = (HttpURLConnection) myUrl.openConnection();
			conn.setReadTimeout(10000);
			conn.setConnectTimeout(10000);
			conn.setRequestMethod("GET");

			conn.connect();
			Log.i("wlx", "response code:" + conn.getResponseCode());

			// 返回200success
			if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				Log.i("wlx", "request success");
				// 得到服务器端的输入流  
                InputStream is = conn.getInputStream();  
                  
                // 把流转换成字符串  
                StringBuffer sb = new StringBuffer();  
                // Each byte read becomes one char in the range 0 to 255, a mapping the ISO-8859-1
                // re-encoding below undoes.
                int ch;    
                while ((ch = is.read()) != -1) {    
                    sb.append((char)ch);    
                }  
                result = sb.toString();
                // Recovers the raw bytes and decodes them as UTF-8: for é the server sends C3 A9,
                // which is read as chars U+00C3 U+00A9, re-encoded to C3 A9, then decoded back to
                // é.
                result=new String(result.getBytes("iso8859-1"), "utf-8");
                try {
                	JSONObject json=new JSONObject(result);
                	Log.i("wlx", "getIpresult="+result);
                	is.close();
        			getResultCallBack.response(json);
				} catch (JSONException e) {
					e.printStackTrace();
					getResultCallBack.response(null);
				}

				
			} else {
				Log.i("wlx", "request faild");
				getResultCallBack.response(null);
			}

		} catch (IOException e) {
			e.printStackTrace();
			result = null;
			getResultCallBack.response(null);
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
		return result;
	}

	@Override
	protected void onPostExecute(String result) {
		// A null result, which comes from an I/O failure, skips the superclass call.
		if (result != null) {
			super.onPostExecute(result);
		}
	}

}

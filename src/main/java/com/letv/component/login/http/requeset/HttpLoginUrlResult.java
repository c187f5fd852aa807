/*
 * Sends form-encoded parameters as a POST body to a URL on a background thread and delivers the
 * parsed login result to a callback on the UI thread. doInBackground joins the parameters as
 * key=value pairs separated by "&", writes them, and reads the body only when the status is 200.
 * onPostExecute parses any non-null text with LetvLoginResultParser and passes the result on. On
 * an IOException it passes null instead.
 */
package com.letv.component.login.http.requeset;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.letv.component.login.bean.LoginResultData;
import com.letv.component.login.http.parser.LetvLoginResultParser;
import com.letv.component.login.utils.GetUrlResultCallback;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;

public class HttpLoginUrlResult extends AsyncTask<String, Integer, String> {
	private String murl;
	private Context mContext;
	/**
	 * Raw map. Keys are written with toString() unencoded, while each value goes through
	 * String.valueOf and is then URL-encoded as UTF-8.
	 */
	private Map mparams;
	private GetUrlResultCallback getResultCallBack;
	public HttpLoginUrlResult(Context context, String url,GetUrlResultCallback getResultCallBack ,Map params) {
		this.mContext= context;
		this.getResultCallBack = getResultCallBack;
		this.mparams = params;
		murl = url;
	}

	@Override
	protected String doInBackground(String... params) {
		// Starts as "" so that a non-200 response returns empty text, which onPostExecute still
		// parses. Only an IOException turns it into null.
		String responseMessage = "";
		HttpURLConnection conn = null;
		StringBuffer urlBuffer = null;
		try{
			// 建立连接
			if(mparams != null && !mparams.isEmpty()){
				urlBuffer = new StringBuffer();
				Iterator iter = mparams.entrySet().iterator(); 
				while (iter.hasNext()) { 
					Map.Entry element = (Map.Entry) iter.next(); 
					urlBuffer.append(element.getKey().toString()); 
					urlBuffer.append("=");
					urlBuffer.append(URLEncoder.encode(String.valueOf(element.getValue()), "utf-8"));
					urlBuffer.append("&");
				}
				// Removes the trailing "&" left by the loop. For example {a=1, b="x y"} becomes
				// "a=1&b=x+y&" and then "a=1&b=x+y".
				if(urlBuffer.length()>0){
					urlBuffer = urlBuffer.deleteCharAt(urlBuffer.length()-1);
				}
			}
			URL myUrl = new URL(murl);
			conn = (HttpURLConnection) myUrl.openConnection();
			conn.setReadTimeout(10 * 1000);
			conn.setConnectTimeout(10 * 1000);
			conn.setDoOutput(true);
			conn.setDoInput(true);
			conn.setUseCaches(false);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Charset", "utf-8");
			conn.setRequestProperty("connection", "Keep-Alive");
			OutputStream os = conn.getOutputStream();
			// With no parameters the body is empty. getBytes() uses the platform default charset,
			// which matters only for keys, since the values are already percent-encoded.
			byte[] outByte = urlBuffer == null ? new byte[0] : urlBuffer.toString().getBytes();
			os.write(outByte, 0, outByte.length);
			os.flush();
			os.close();     
			conn.connect();
			Log.i("GetRequestUrl", "response code:"+conn.getResponseCode());
			int res = conn.getResponseCode();
			if(res==HttpURLConnection.HTTP_OK){
				Log.i("GetRequestUrl", "request success");

				InputStream in = conn.getInputStream();
				StringBuffer sb = new StringBuffer();
				int ch;
				// Each byte read (0–255) becomes one char. Re-encoding those chars as ISO-8859-1
				// below recovers the exact bytes so they can be decoded as UTF-8.
				while ((ch = in.read()) != -1) {
					sb.append((char) ch);
				}
				responseMessage = sb.toString();
				responseMessage = new String(responseMessage.getBytes("iso8859-1"), "utf-8");
				in.close();
			}else{
				Log.i("GetRequestUrl", "request faild");
			}
		} catch (IOException e) {
			e.printStackTrace();
			// null is the failure signal that makes onPostExecute call the callback with null.
			responseMessage = null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}

		return responseMessage;

	}

	@Override
	protected void onPostExecute(String result) {
		if(result != null){
			LoginResultData  res = LetvLoginResultParser.parseReponseToLoginUserInfo(result);        
			getResultCallBack.response(res);
			super.onPostExecute(result);
		} else {
			getResultCallBack.response(null);
		}
	}
}

package com.melvatro.outdoor.model.util.volley;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.melvatro.outdoor.model.util.GsonUtils;

import org.json.JSONObject;

/**
 * Builds the app's Volley requests and puts them on the one request queue, made by
 * buildRequestQueue when the application starts. Responses are delivered on the main thread.
 * Nothing is cached: every call goes to the server.
 */
public class VolleyRequest {

    private static RequestQueue requestQueue;

    public static void buildRequestQueue(Context context) {
        requestQueue = Volley.newRequestQueue(context);
    }

    public static VolleyRequest newInstance() {
        return new VolleyRequest();
    }

    /**
     * GET; the body must be a JSON object.
     */
    public void newJsonRequest(String url, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        add(new JsonObjectRequest(url, listener, errorListener));
    }

    /**
     * GET; the body is parsed by Gson into clazz.
     */
    public <T> void newGsonRequest(String url, Class<T> clazz, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        newGsonRequest(Request.Method.GET, url, clazz, listener, errorListener);
    }

    /**
     * Any method, sent with an empty body; the response body is parsed by Gson into clazz.
     */
    public <T> void newGsonRequest(int method, String url, Class<T> clazz, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        add(new GsonRequest<T>(method, url, clazz, listener, errorListener));
    }

    private void add(Request<?> request) {
        request.setShouldCache(false);
        requestQueue.add(request);
    }

    private static class GsonRequest<T> extends Request<T> {
        private final Class<T> clazz;
        private final Response.Listener<T> listener;

        GsonRequest(int method, String url, Class<T> clazz, Response.Listener<T> listener, Response.ErrorListener errorListener) {
            super(method, url, errorListener);
            this.clazz = clazz;
            this.listener = listener;
        }

        @Override
        public byte[] getBody() {
            return new byte[0];
        }

        @Override
        protected Response<T> parseNetworkResponse(NetworkResponse response) {
            try {
                String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
                return Response.success(GsonUtils.getGsonTool().fromJson(json, clazz), HttpHeaderParser.parseCacheHeaders(response));
            } catch (Exception e) {
                return Response.error(new ParseError(e));
            }
        }

        @Override
        protected void deliverResponse(T response) {
            listener.onResponse(response);
        }
    }
}

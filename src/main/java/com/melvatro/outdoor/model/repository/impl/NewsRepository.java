/*
 * Loads one page of news from the server through Volley and exposes it as an RxJava Observable, so
 * the HTTP request is only sent when something subscribes and is sent again for each subscription.
 * The page index and size become query parameters on the news-list URL, the JSON reply is accepted
 * only when its code field is 0, and it is then converted by NewsResultWrapper.toModel into the
 * single emitted value.
 */
package com.melvatro.outdoor.model.repository.impl;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.melvatro.outdoor.model.R;
import com.melvatro.outdoor.model.beans.news.NewsResult;
import com.melvatro.outdoor.model.beans.news.NewsResultWrapper;
import com.melvatro.outdoor.model.exception.ErrorMessageFactory;
import com.melvatro.outdoor.model.repository.INewsRepository;
import com.melvatro.outdoor.model.util.RequestUtils;
import com.melvatro.outdoor.model.util.volley.VolleyRequest;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;

public class NewsRepository implements INewsRepository<NewsResult> {

    @Override
    public Observable<NewsResultWrapper> query(final int pageIndex, final int pageSize) {

        Observable.OnSubscribe<NewsResultWrapper> subscribe = new Observable.OnSubscribe<NewsResultWrapper>() {
            @Override
            public void call(final Subscriber<? super NewsResultWrapper> subscriber) {
                // Fails fast offline with the shared no-connection exception; the return keeps the
                // Volley request from being queued.
                if (!RequestUtils.isThereInternetConnection()) {
                    subscriber.onError(ErrorMessageFactory.createNoConnectionException());
                    return;
                }

                // Parameters are added in this order, pageIndex then pageSize, and turned into
                // strings with + "", so pageIndex 2 and pageSize 10 are handed to
                // RequestUtils.buildRequestParams as "2" and "10".
                List<NameValuePair> paramList = new LinkedList<NameValuePair>();
                paramList.add(new BasicNameValuePair("pageIndex", pageIndex + ""));
                paramList.add(new BasicNameValuePair("pageSize", pageSize + ""));

                String params = RequestUtils.buildRequestParams(paramList);
                String url = RequestUtils.getRequestUrl(R.string.news_list) + "?" + params;

                Log.d("wbk", "关键字搜索--url is " + url);

                Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // getInt throws JSONException when code is missing or cannot be read
                            // as an int, and the catch below turns that into onError, so a
                            // malformed reply never completes silently.
                            int code = response.getInt("code");

                            if (code == 0) {
                                Log.d("wbk", "搜索结果的json is " + response.toString());
                                subscriber.onNext(new NewsResultWrapper().toModel(response));
                                subscriber.onCompleted();
                            } else {
                                // A non-zero code reaches the subscriber as the
                                // ErrorMessageFactory error for that code, and no data is emitted.
                                subscriber.onError(ErrorMessageFactory.createRequestErrorException(code));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            subscriber.onError(e);
                        }
                    }
                };

                Response.ErrorListener errListener = new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network and HTTP failures from Volley are forwarded unchanged as the
                        // VolleyError.
                        subscriber.onError(error);
                    }
                };

                VolleyRequest.newInstance().newJsonRequest(url, listener, errListener);
            }
        };
        return Observable.create(subscribe);
    }

    @Override
    public NewsResult getById(Serializable id) {
        return null;
    }

    @Override
    public void add(NewsResult vo) {

    }

    @Override
    public void remove(Serializable id) {

    }

    @Override
    public void update(NewsResult vo) {

    }
}

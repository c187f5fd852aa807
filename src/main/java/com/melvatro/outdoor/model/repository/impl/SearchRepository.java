/*
 * Runs a paged keyword search and exposes the result as an RxJava Observable. On each subscription
 * it checks connectivity, sends keyword, pageIndex and pageSize as query parameters to the URL
 * from the resort_search string resource, and logs the URL and the raw reply. A reply whose "code"
 * is 0 is converted into a SearchResultWrapper through toModel. Non-zero codes, JSON errors,
 * Volley errors and a missing connection all end in onError.
 */
package com.melvatro.outdoor.model.repository.impl;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.melvatro.outdoor.model.R;
import com.melvatro.outdoor.model.beans.search.SearchResult;
import com.melvatro.outdoor.model.beans.search.SearchResultWrapper;
import com.melvatro.outdoor.model.repository.ISearchRepository;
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

public class SearchRepository implements ISearchRepository<SearchResult> {
    @Override
    public Observable<SearchResultWrapper> query(final String queryParam, final int pageIndex, final int pageSize) {
        // call() runs anew for every subscription, so each subscriber sends its own search
        // request.
        final Observable.OnSubscribe<SearchResultWrapper> subscribe = new Observable.OnSubscribe<SearchResultWrapper>() {
            @Override
            public void call(Subscriber<? super SearchResultWrapper> subscriber) {
                if (RequestUtils.isThereInternetConnection()) {
                    List<NameValuePair> paramList = new LinkedList<NameValuePair>();
                    paramList.add(new BasicNameValuePair("keyword", queryParam));
                    // pageIndex + "" gives the same decimal text as String.valueOf, so for example
                    // 3 becomes "3".
                    paramList.add(new BasicNameValuePair("pageIndex", pageIndex + ""));
                    paramList.add(new BasicNameValuePair("pageSize", pageSize + ""));
                    String params = RequestUtils.buildRequestParams(paramList);
                    String url = RequestUtils.getRequestUrl(R.string.resort_search) + "?" + params;
                    Log.d("wbk", "关键字搜索--url is " + url);
                    VolleyRequest.newInstance().newJsonRequest(url, new Response.Listener<JSONObject>() {
                                @Override
                                public void onResponse(JSONObject response) {
                                    try {
                                        // The code is read before the reply is logged, so a reply
                                        // without "code" throws JSONException and is never logged.
                                        int code = response.getInt("code");
                                        Log.d("wbk", "搜索结果的json is " + response.toString());
                                        if (code == 0) {
                                            // toModel receives the whole reply, not only a data
                                            // field, so the wrapper does its own field lookup.
                                            subscriber.onNext(new SearchResultWrapper().toModel(response));
                                            subscriber.onCompleted();
                                        } else {
                                            // The server's code is not carried into the exception,
                                            // and every non-zero code produces the same fixed
                                            // message.
                                            subscriber.onError(new RuntimeException("---服务器返回格式有误---"));
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        subscriber.onError(e);
                                    }
                                }
                            },
                            new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    subscriber.onError(error);
                                    subscriber.onCompleted();
                                }
                            }
                    );
                } else {
                    // No connection is reported as a plain RuntimeException with a fixed message,
                    // not through ErrorMessageFactory as in ProductRepository, so callers cannot
                    // match a single error type across repositories.
                    subscriber.onError(new RuntimeException("---暂无网络，请开启网络后重试---"));
                    subscriber.onCompleted();
                }
            }
        };
        return Observable.create(subscribe);
    }

    @Override
    public SearchResult getById(Serializable id) {
        return null;
    }

    @Override
    public void add(SearchResult vo) {

    }

    @Override
    public void remove(Serializable id) {

    }

    @Override
    public void update(SearchResult vo) {

    }
}

/*
 * Wraps two order-comment endpoints as RxJava 1 observables: one posts a rated comment with image
 * files, the other fetches a page of comments for a resort or product. Each method builds an
 * OnSubscribe whose call checks connectivity, turns the arguments into a query string through
 * RequestUtils and then issues the request. The response callback maps a JSON body with code 0 to
 * onNext plus onCompleted, and any other code to onError. Because Observable.create runs the
 * OnSubscribe once per subscription, nothing is sent until subscribe is called, and each
 * subscriber triggers its own request.
 */
package com.melvatro.outdoor.model.repository.impl;

import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melvatro.outdoor.model.R;
import com.melvatro.outdoor.model.beans.order.Comment;
import com.melvatro.outdoor.model.exception.ErrorMessageFactory;
import com.melvatro.outdoor.model.repository.IOrderCommentRepository;
import com.melvatro.outdoor.model.util.RequestUtils;
import com.melvatro.outdoor.model.util.volley.VolleyRequest;
import com.melvatro.outdoor.model.util.xutils.HttpFileRequestUtil;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;

/**
 * Holds no fields; every call builds its own parameter list, URL and callbacks, so calls share no
 * state.
 */
public class OrderCommentRepository implements IOrderCommentRepository {
    /**
     * Emits the single value 0 when the server accepts the comment; the user, order, score and
     * text go in the query string, while the files are handed to the upload helper separately.
     */
    @Override
    public Observable<Integer> saveOrderComments(final String userID,
                                                 final String orderID,
                                                 final float score,
                                                 final String content,
                                                 final List<File> files) {

        Observable.OnSubscribe<Integer> subscribe = new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(final Subscriber<? super Integer> subscriber) {
                // The connectivity check runs at subscription time, not when the observable is
                // built, so an observable created offline can still succeed if it is subscribed
                // later.
                if (!RequestUtils.isThereInternetConnection()) {
                    subscriber.onError(ErrorMessageFactory.createNoConnectionException());
                } else {
                    List<NameValuePair> paramList=new LinkedList<>();
                    // String.valueOf on a String argument turns null into the literal text "null"
                    // rather than dropping the parameter.
                    paramList.add(new BasicNameValuePair("userId", String.valueOf(userID)));
                    paramList.add(new BasicNameValuePair("orderNo", String.valueOf(orderID)));
                    // The float is sent in Java's default text form, so 4.5f becomes "4.5" and 5f
                    // becomes "5.0".
                    paramList.add(new BasicNameValuePair("score", String.valueOf(score)));
                    paramList.add(new BasicNameValuePair("content",content));
                    String params = RequestUtils.buildRequestParams(paramList);
                    // The encoded pairs are appended after "?" to the endpoint URL read from the
                    // publish_comment_api string resource.
                    final String url = RequestUtils.getRequestUrl(R.string.publish_comment_api) + "?" + params;

                    HttpFileRequestUtil.UploadCallback uploadCallback = new HttpFileRequestUtil.UploadCallback() {
                        @Override
                        public void uploadCallbackSuccess(String responseInfo) {
                            try {
                                // A body that is not JSON or lacks an integer "code" throws
                                // JSONException here and ends in onError below.
                                JSONObject jsonObject = new JSONObject(responseInfo);
                                int code = jsonObject.getInt("code");
                                // Only code 0 counts as success, and that same 0 is the value
                                // emitted to the subscriber.
                                if (code == 0) {
                                    subscriber.onNext(code);
                                    subscriber.onCompleted();
                                }else {
                                    subscriber.onError(ErrorMessageFactory.createRequestErrorException(code));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                subscriber.onError(e);
                            }
                        }

                        @Override
                        public void uploadCallbackFail(String responseInfo) {
                            // The server's failure text is discarded; subscribers only see a
                            // generic Volley ServerError.
                            subscriber.onError(new ServerError());
                        }
                    };
                    // The result arrives later through uploadCallback, so call returns before the
                    // upload finishes.
                    HttpFileRequestUtil.getInstance().upload(url, files, uploadCallback);
                }
            }
        };
        return Observable.create(subscribe);
    }




    /**
     * Emits one page of comments as the parsed list, or null when the response carries no "data".
     */
    @Override
    public Observable<List<Comment>> listOrderComment(final int filter,
                                                      final String resortId,
                                                      final String productId,
                                                      final int pageIndex,
                                                      final int pageSize) {
        Observable.OnSubscribe<List<Comment>> subscribe = new Observable.OnSubscribe<List<Comment>>() {
            @Override
            public void call(final Subscriber<? super List<Comment>> subscriber) {
                if (!RequestUtils.isThereInternetConnection()) {
                    subscriber.onError(ErrorMessageFactory.createNoConnectionException());
                } else {
                    List<NameValuePair> paramList=new LinkedList<>();
                    // filter is sent under the name withPic as its decimal text, so 1 becomes "1".
                    paramList.add(new BasicNameValuePair("withPic", String.valueOf(filter)));
                    paramList.add(new BasicNameValuePair("resortId", String.valueOf(resortId)));
                    paramList.add(new BasicNameValuePair("productId", String.valueOf(productId)));
                    paramList.add(new BasicNameValuePair("pageIndex", String.valueOf(pageIndex)));
                    paramList.add(new BasicNameValuePair("pageSize", String.valueOf(pageSize)));
                    String params = RequestUtils.buildRequestParams(paramList);
                    // Same query-string scheme as the upload, against the list_comment_api
                    // resource.
                    final String url = RequestUtils.getRequestUrl(R.string.list_comment_api) + "?" + params;
                    VolleyRequest.newInstance().newJsonRequest(url, new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            if (response != null) {
                                try {
                                    int code = response.getInt("code");
                                    if (code == 0) {
                                        // isNull is true both for a missing "data" key and for a
                                        // JSON null, so either case emits null and completes
                                        // rather than failing.
                                        if (response.isNull("data")) {
                                            subscriber.onNext(null);
                                            subscriber.onCompleted();
                                        } else {
                                            JSONArray jsonArray = response.getJSONArray("data");
                                            if (jsonArray != null) {
                                                Gson gson = new Gson();
                                                // The anonymous TypeToken subclass keeps the
                                                // ArrayList<Comment> type at runtime, so Gson builds
                                                // Comment objects instead of generic maps.
                                                Type type = new TypeToken<ArrayList<Comment>>() {
                                                }.getType();
                                                List<Comment> items = gson.fromJson(jsonArray.toString(), type);
                                                subscriber.onNext(items);
                                            } else {
                                                subscriber.onNext(null);
                                            }
                                            subscriber.onCompleted();
                                        }
                                    } else {
                                        // A nonzero code becomes an error built from that code,
                                        // and no list is emitted.
                                        subscriber.onError(ErrorMessageFactory.createRequestErrorException(code));
                                    }
                                } catch (JSONException e) {
                                    subscriber.onError(e);
                                    e.printStackTrace();
                                }
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Network and HTTP failures reported by Volley are passed to the
                            // subscriber unchanged.
                            subscriber.onError(error);
                        }
                    });
                }
            }
        };
        return Observable.create(subscribe);
    }

}

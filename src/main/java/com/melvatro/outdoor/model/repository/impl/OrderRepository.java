/*
 * Exposes order data held behind HTTP endpoints as RxJava 1 observables: a paged order list, a
 * single order's details, a refund application and two refund queries. Every observable method
 * follows one path: check connectivity, build name/value pairs into a query string, send a Volley
 * JSON request, then map the reply by its "code" field. Code 0 means success, and any other code
 * becomes an error built by ErrorMessageFactory. The list and detail methods parse "data" with
 * Gson, while the three refund methods hand the whole response to a wrapper's toModel. The
 * callback-based listing and the getById, add, remove and update members do no work.
 */
package com.melvatro.outdoor.model.repository.impl;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melvatro.outdoor.model.R;
import com.melvatro.outdoor.model.beans.order.Order;
import com.melvatro.outdoor.model.beans.order.RefundInfoResultWrapper;
import com.melvatro.outdoor.model.beans.order.RefundProgressResultWrapper;
import com.melvatro.outdoor.model.beans.order.RefundResultWrapper;
import com.melvatro.outdoor.model.exception.ErrorMessageFactory;
import com.melvatro.outdoor.model.repository.IOrderRepository;
import com.melvatro.outdoor.model.util.GsonUtils;
import com.melvatro.outdoor.model.util.RequestUtils;
import com.melvatro.outdoor.model.util.volley.VolleyRequest;

import java.io.Serializable;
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
 * Has no fields; each method call creates its own request and callbacks, so calls share no state.
 */
public class OrderRepository implements IOrderRepository {
    /**
     * Calls back synchronously with null, without touching the network or reading the filter
     * argument.
     */
    @Override
    public void listOrderItems(String filter, OrderItemsCallBack callBack) {
        callBack.onOrderItemsLoaded(null);
    }

    /**
     * pageIndex and pageSize are passed through unchanged, so whether pages count from 0 or 1 is
     * settled by the server.
     */
    @Override
    public Observable<List<Order>> listOrderItems(final String userId, final String filter, final int pageIndex, final  int pageSize) {
        Observable.OnSubscribe<List<Order>> subscribe = new Observable.OnSubscribe<List<Order>>() {
            @Override
            public void call(final Subscriber<? super List<Order>> subscriber) {
                // Checked on each subscription, so a missing connection surfaces as onError when
                // subscribing, not when the observable is returned.
                if (!RequestUtils.isThereInternetConnection()) {
                    subscriber.onError(ErrorMessageFactory.createNoConnectionException());
                } else {
                    List<NameValuePair> paramList=new LinkedList<>();
                    // A null filter leaves the parameter out entirely rather than sending an empty
                    // value; the three-argument overload relies on this.
                    if (filter!=null) {
                        paramList.add(new BasicNameValuePair("filter", filter));
                    }
                    // userId is added without String.valueOf, so how a null value is encoded is
                    // left to RequestUtils.buildRequestParams.
                    paramList.add(new BasicNameValuePair("userId", userId));
                    paramList.add(new BasicNameValuePair("pageIndex", String.valueOf(pageIndex)));
                    paramList.add(new BasicNameValuePair("pageSize", String.valueOf(pageSize)));
                    String params = RequestUtils.buildRequestParams(paramList);
                    // The query string is appended after "?" to the URL resolved from the
                    // order_list_api resource.
                    final String url = RequestUtils.getRequestUrl(R.string.order_list_api) + "?" + params;
                    VolleyRequest.newInstance().newJsonRequest(url, new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            if (response != null) {
                                try {
                                    int code = response.getInt("code");
                                    if (code == 0) {
                                        // A missing or JSON-null "data" emits null followed by
                                        // completion, so subscribers must accept a null list on
                                        // success.
                                        if (response.isNull("data")) {
                                            subscriber.onNext(null);
                                            subscriber.onCompleted();
                                        } else {
                                            JSONArray jsonArray = response.getJSONArray("data");
                                            if (jsonArray != null) {
                                                Gson gson = new Gson();
                                                // The TypeToken captures ArrayList<Order>, so Gson
                                                // deserialises each array element as an Order.
                                                Type type = new TypeToken<ArrayList<Order>>() {
                                                }.getType();
                                                // An empty array yields an empty list, which is
                                                // distinct from the null emitted when "data" is
                                                // absent.
                                                List<Order> items = gson.fromJson(jsonArray.toString(), type);
                                                subscriber.onNext(items);
                                            } else {
                                                subscriber.onNext(null);
                                            }
                                            subscriber.onCompleted();
                                        }
                                    } else {
                                        // Nonzero codes map through ErrorMessageFactory carrying
                                        // the server's code, and nothing is emitted before the
                                        // error.
                                        subscriber.onError(ErrorMessageFactory.createRequestErrorException(code));
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    // Reached when "code" is missing or not an int, or when "data"
                                    // is present but is not an array.
                                    subscriber.onError(e);
                                }
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Volley transport and HTTP errors pass straight through to the
                            // subscriber.
                            subscriber.onError(error);
                        }
                    });
                }
            }
        };
        // Nothing is sent until subscription, and each subscriber triggers a fresh request.
        return Observable.create(subscribe);
    }

    /**
     * Delegates with a null filter, so the request omits the "filter" parameter altogether.
     */
    @Override
    public Observable<List<Order>> listOrderItems(final String userId, final int pageIndex, final int pageSize) {
        return listOrderItems(userId, null, pageIndex, pageSize);
    }

    /**
     * Emits the order identified by orderId, which is sent under the parameter name orderNo; emits
     * null when the reply has no "data".
     */
    @Override
    public Observable<Order> loadOrderInfo(final String userId, final String orderId) {
        Observable.OnSubscribe<Order> subscribe = new Observable.OnSubscribe<Order>() {
            @Override
            public void call(final Subscriber<? super Order> subscriber) {
                if (!RequestUtils.isThereInternetConnection()) {
                    subscriber.onError(ErrorMessageFactory.createNoConnectionException());
                } else {
                    List<NameValuePair> paramList=new LinkedList<>();
                    paramList.add(new BasicNameValuePair("userId", userId));
                    paramList.add(new BasicNameValuePair("orderNo", orderId));
                    String params = RequestUtils.buildRequestParams(paramList);
                    // The URL comes from the order_info_api resource with userId and orderNo in
                    // the query string.
                    final String url = RequestUtils.getRequestUrl(R.string.order_info_api) + "?" + params;
                    VolleyRequest.newInstance().newJsonRequest(url, new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            if (response != null) {
                                try {
                                    int code = response.getInt("code");
                                    if (code == 0) {
                                        if (!response.isNull("data")) {
                                            // Uses the shared GsonUtils instance rather than a new
                                            // Gson, so any settings it carries govern Order
                                            // parsing here; getJSONObject throws if "data" is not
                                            // an object.
                                            Order order = GsonUtils.getGsonTool().fromJson(response.getJSONObject("data").toString(), Order.class);
                                            subscriber.onNext(order);
                                            subscriber.onCompleted();
                                        } else {
                                            // A reply without "data" still counts as success: null
                                            // is emitted, then completion.
                                            subscriber.onNext(null);
                                            subscriber.onCompleted();
                                        }
                                    } else {
                                        subscriber.onError(ErrorMessageFactory.createRequestErrorException(code));
                                    }
                                } catch (JSONException e) {
                                    // Also reached when "data" exists but is an array or a
                                    // primitive rather than an object.
                                    subscriber.onError(e);
                                    e.printStackTrace();
                                }
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            subscriber.onError(error);
                        }
                    });
                }
            }
        };
        return Observable.create(subscribe);

    }

    /**
     * reason is sent as its decimal text, so 3 becomes "3"; all three arguments travel in the
     * query string.
     */
    @Override
    public Observable<RefundResultWrapper> applyForRefund(final String userId, final String orderNo, final int reason) {
        Observable.OnSubscribe<RefundResultWrapper> subscribe = new Observable.OnSubscribe<RefundResultWrapper>() {
            @Override
            public void call(final Subscriber<? super RefundResultWrapper> subscriber) {
                if (!RequestUtils.isThereInternetConnection()) {
                    subscriber.onError(ErrorMessageFactory.createNoConnectionException());
                } else {
                    List<NameValuePair> paramList=new LinkedList<>();
                    paramList.add(new BasicNameValuePair("userId", userId));
                    paramList.add(new BasicNameValuePair("orderNo", orderNo));
                    paramList.add(new BasicNameValuePair("reason", ""+reason));
                    String params = RequestUtils.buildRequestParams(paramList);
                    // The URL is built from the apply_refund_api resource.
                    final String url = RequestUtils.getRequestUrl(R.string.apply_refund_api) + "?" + params;
                    VolleyRequest.newInstance().newJsonRequest(url, new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            // A null reply is turned into an error with a fixed message, instead
                            // of being passed to the parsing below.
                            if (response == null) {
                                subscriber.onError(new RuntimeException("服务器返回数据格式有误"));
                            } else {
                                try {
                                    int code = response.getInt("code");
                                    if (code == 0) {
                                        // toModel receives the entire response, including "code",
                                        // not just "data", so the wrapper decides which fields it
                                        // reads.
                                        subscriber.onNext(new RefundResultWrapper().toModel(response));
                                        subscriber.onCompleted();
                                    } else {
                                        // A refused refund surfaces as an error carrying the
                                        // server's code, not as a wrapper object.
                                        subscriber.onError(ErrorMessageFactory.createRequestErrorException(code));
                                    }
                                } catch (JSONException e) {
                                    // Covers a missing or non-integer "code"; printStackTrace only
                                    // logs, and the error still reaches the subscriber.
                                    subscriber.onError(e);
                                    e.printStackTrace();
                                }
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            subscriber.onError(error);
                        }
                    });
                }
            }
        };
        return Observable.create(subscribe);
    }

    /**
     * Uses the same request and mapping scheme as applyForRefund, against refund_progress_api and
     * without a reason parameter.
     */
    @Override
    public Observable<RefundProgressResultWrapper> queryRefundProgress(final String userId, final String orderNo) {
        Observable.OnSubscribe<RefundProgressResultWrapper> subscribe = new Observable.OnSubscribe<RefundProgressResultWrapper>() {
            @Override
            public void call(final Subscriber<? super RefundProgressResultWrapper> subscriber) {
                if (!RequestUtils.isThereInternetConnection()) {
                    subscriber.onError(ErrorMessageFactory.createNoConnectionException());
                } else {
                    List<NameValuePair> paramList=new LinkedList<>();
                    paramList.add(new BasicNameValuePair("userId", userId));
                    paramList.add(new BasicNameValuePair("orderNo", orderNo));
                    String params = RequestUtils.buildRequestParams(paramList);
                    final String url = RequestUtils.getRequestUrl(R.string.refund_progress_api) + "?" + params;
                    VolleyRequest.newInstance().newJsonRequest(url, new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            if (response == null) {
                                // Same rule as the refund application: a null reply becomes an
                                // error with a fixed message.
                                subscriber.onError(new RuntimeException("服务器返回数据格式有误"));
                            } else {
                                try {
                                    int code = response.getInt("code");
                                    if (code == 0) {
                                        // As with the refund application, the whole response
                                        // object is passed to the wrapper rather than only its
                                        // "data".
                                        subscriber.onNext(new RefundProgressResultWrapper().toModel(response));
                                        subscriber.onCompleted();
                                    } else {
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
                            // Volley failures are forwarded unchanged.
                            subscriber.onError(error);
                        }
                    });
                }
            }
        };
        // The request is deferred until subscription, like every other observable here.
        return Observable.create(subscribe);
    }

    /**
     * Differs from queryRefundProgress only in the endpoint resource, refund_info_api, and in the
     * wrapper type built from the reply.
     */
    @Override
    public Observable<RefundInfoResultWrapper> queryRefundInfo(final String userId, final String orderNo) {
        Observable.OnSubscribe<RefundInfoResultWrapper> subscribe = new Observable.OnSubscribe<RefundInfoResultWrapper>() {
            @Override
            public void call(final Subscriber<? super RefundInfoResultWrapper> subscriber) {
                if (!RequestUtils.isThereInternetConnection()) {
                    subscriber.onError(ErrorMessageFactory.createNoConnectionException());
                } else {
                    List<NameValuePair> paramList=new LinkedList<>();
                    paramList.add(new BasicNameValuePair("userId", userId));
                    paramList.add(new BasicNameValuePair("orderNo", orderNo));
                    String params = RequestUtils.buildRequestParams(paramList);
                    final String url = RequestUtils.getRequestUrl(R.string.refund_info_api) + "?" + params;
                    VolleyRequest.newInstance().newJsonRequest(url, new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            if (response == null) {
                                subscriber.onError(new RuntimeException("服务器返回数据格式有误"));
                            } else {
                                try {
                                    int code = response.getInt("code");
                                    if (code == 0) {
                                        // The wrapper receives the full response, and code 0 is
                                        // the only path that emits a value.
                                        subscriber.onNext(new RefundInfoResultWrapper().toModel(response));
                                        subscriber.onCompleted();
                                    } else {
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
                            // Transport and HTTP errors pass straight through to the subscriber.
                            subscriber.onError(error);
                        }
                    });
                }
            }
        };
        return Observable.create(subscribe);
    }

    /**
     * Returns null for any id; no lookup is made.
     */
    @Override
    public Order getById(Serializable id) {
        return null;
    }

    /**
     * add, remove and update have empty bodies, so calling them changes nothing locally or on the
     * server.
     */
    @Override
    public void add(Order vo) {

    }

    @Override
    public void remove(Serializable id) {

    }

    @Override
    public void update(Order vo) {

    }
}

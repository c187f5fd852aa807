/*
 * Fetches recommended home products, a user's saved product collections and a filtered, paged list
 * of snow packs over HTTP, and sends a request that changes a product's collection state. Every
 * request follows one path: check connectivity, build a query string from name/value pairs with
 * RequestUtils, append it after "?" to an endpoint URL taken from a string resource, and hand the
 * URL to VolleyRequest. Recommended products are reported through a callback object. The other
 * three methods return RxJava Observables that do their work only when subscribed. They treat a
 * JSON "code" of 0 as success and turn other codes into errors built by ErrorMessageFactory.
 */
package com.melvatro.outdoor.model.repository.impl;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melvatro.outdoor.model.R;
import com.melvatro.outdoor.model.beans.home.HomeProduct;
import com.melvatro.outdoor.model.beans.home.HomeProductWrapper;
import com.melvatro.outdoor.model.beans.product.Product;
import com.melvatro.outdoor.model.beans.product.ProductCollection;
import com.melvatro.outdoor.model.beans.product.SnowPack;
import com.melvatro.outdoor.model.exception.ErrorMessageFactory;
import com.melvatro.outdoor.model.repository.IProductRepository;
import com.melvatro.outdoor.model.util.RequestUtils;
import com.melvatro.outdoor.model.util.volley.LetvNoneConnectionError;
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

public class ProductRepository implements IProductRepository {

    @Override
    public void listRecommendProducts(final RecommendProductsCallBack callBack) {
        // Without a connection no request is built, and the callback receives a
        // LetvNoneConnectionError at once on the caller's thread, instead of a Volley failure
        // arriving later.
        if (RequestUtils.isThereInternetConnection()) {
            List<NameValuePair> paramList = new LinkedList<>();
            // The caller cannot pick a category or page here: category, pageIndex and pageSize are
            // always sent with empty values.
            paramList.add(new BasicNameValuePair("category", ""));
            paramList.add(new BasicNameValuePair("pageIndex", ""));
            paramList.add(new BasicNameValuePair("pageSize", ""));
            String params = RequestUtils.buildRequestParams(paramList);
            String url = RequestUtils.getRequestUrl(R.string.home_products_api) + "?" + params;
            // Unlike the JSON requests below, this one is a POST whose reply Gson maps straight
            // into HomeProductWrapper, while the parameters still travel in the URL's query
            // string.
            VolleyRequest.newInstance().newGsonRequest(Request.Method.POST,
                    url,
                    HomeProductWrapper.class,
                    new Response.Listener<HomeProductWrapper>() {
                        @Override
                        public void onResponse(HomeProductWrapper response) {
                            // Success needs a non-null wrapper, a code of 0 and a non-null datas
                            // list. A non-zero code and a missing list both end in a bare
                            // VolleyError with no cause, so onError cannot tell the two cases
                            // apart.
                            if (response != null && response.getCode() == 0) {
                                if (response.getDatas() != null) {
                                    List<HomeProduct> items = response.getDatas();
                                    callBack.onRecommendProductsLoaded(items);
                                } else {
                                    callBack.onError(new VolleyError());
                                }
                            } else {
                                callBack.onError(new VolleyError());
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Transport and parse failures from Volley reach the callback
                            // unchanged.
                            callBack.onError(error);
                        }
                    });
        } else {
            callBack.onError(new LetvNoneConnectionError());
        }
    }


    @Override
    public Observable<List<ProductCollection>> loadProductCollections(final String userId, final int pageIndex, final int pageSize) {
        // The OnSubscribe body runs once per subscription, so each subscriber triggers a separate
        // request and nothing is cached between them.
        final Observable.OnSubscribe<List<ProductCollection>> subscribe = new Observable.OnSubscribe<List<ProductCollection>>() {
            @Override
            public void call(Subscriber<? super List<ProductCollection>> subscriber) {
                // The return matters, because without it the request would still be sent after the
                // error had been delivered.
                if (!RequestUtils.isThereInternetConnection()) {
                    subscriber.onError(ErrorMessageFactory.createNoConnectionException());
                    return;
                }
                // Unlike the recommended list, paging here comes from the caller; for example,
                // pageIndex 2 and pageSize 10 are sent as the strings "2" and "10".
                List<NameValuePair> paramList = new LinkedList<>();
                paramList.add(new BasicNameValuePair("userId", userId));
                paramList.add(new BasicNameValuePair("pageIndex", String.valueOf(pageIndex)));
                paramList.add(new BasicNameValuePair("pageSize", String.valueOf(pageSize)));
                String params = RequestUtils.buildRequestParams(paramList);
                String url = RequestUtils.getRequestUrl(R.string.product_collection_api) + "?" + params;
                VolleyRequest.newInstance().newJsonRequest(url,
                        new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject response) {
                                if (response != null) {
                                    try {
                                        int code = response.getInt("code");
                                        if (code == 0) {
                                            // isNull is true both when "data" is missing and when
                                            // it is JSON null, as in {"code":0,"data":null}. In
                                            // either case a single null list is emitted before
                                            // completion, so subscribers must accept a null value
                                            // as well as an empty list.
                                            if (response.isNull("data")) {
                                                subscriber.onNext(null);
                                                subscriber.onCompleted();
                                            } else {
                                                // getJSONArray throws JSONException when "data"
                                                // holds an object or a string instead of an array,
                                                // and the catch below turns that into onError.
                                                JSONArray productCollections = response.getJSONArray("data");
                                                if (productCollections != null) {
                                                    Gson gson = new Gson();
                                                    // The anonymous TypeToken subclass keeps the generic
                                                    // type ArrayList<ProductCollection> at runtime, so
                                                    // Gson builds ProductCollection elements instead of
                                                    // generic maps.
                                                    Type type = new TypeToken<ArrayList<ProductCollection>>() {
                                                    }.getType();
                                                    List<ProductCollection> items = gson.fromJson(productCollections.toString(), type);
                                                    subscriber.onNext(items);
                                                } else {
                                                    subscriber.onNext(null);
                                                }
                                                subscriber.onCompleted();
                                            }
                                        } else {
                                            // A non-zero code ends the stream with an error built
                                            // from that code, and nothing is emitted first.
                                            subscriber.onError(ErrorMessageFactory.createRequestErrorException(code));
                                        }
                                    } catch (JSONException e) {
                                        // A reply that lacks "code", or whose "code" can't be read
                                        // as an int, ends the stream here as an error.
                                        e.printStackTrace();
                                        subscriber.onError(e);
                                    }
                                }
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                subscriber.onError(error);
                            }
                        });
            }
        };
        return Observable.create(subscribe);
    }

    /**
     * 取消商品收藏
     */
    @Override
    public Observable<Integer> cancelProductCollection(final String userID, final int productId, final int operate) {
        // operate is passed through untouched as the "operation" parameter alongside the user and
        // product ids. Success emits a single Integer and then completes.
        final Observable.OnSubscribe<Integer> subscribe = new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(Subscriber<? super Integer> subscriber) {
                if (!RequestUtils.isThereInternetConnection()) {
                    subscriber.onError(ErrorMessageFactory.createNoConnectionException());
                    return;
                }
                List<NameValuePair> paramList = new LinkedList<>();
                paramList.add(new BasicNameValuePair("userId", userID));
                paramList.add(new BasicNameValuePair("productId", String.valueOf(productId)));
                paramList.add(new BasicNameValuePair("operation", String.valueOf(operate)));
                String params = RequestUtils.buildRequestParams(paramList);
                String url = RequestUtils.getRequestUrl(R.string.cancel_collection_api) + "?" + params;
                VolleyRequest.newInstance().newJsonRequest(url,
                        new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject response) {
                                try {
                                    int code = response.getInt("code");
                                    if (code == 0) {
                                        // The emitted value is always 0, since this branch is
                                        // reached only when code equals 0, so subscribers learn
                                        // only that the call succeeded.
                                        subscriber.onNext(code);
                                        subscriber.onCompleted();
                                    } else {
                                        subscriber.onError(ErrorMessageFactory.createRequestErrorException(code));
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
                            }
                        });
            }
        };

        return Observable.create(subscribe);
    }

    @Override
    public Observable<List<SnowPack>> loadSnowPacks(final int cityId, final int orderBy, final int hasTicket, final int pageIndex, final int pageSize) {

        // Follows the same flow as loadProductCollections, with five filter and paging ints turned
        // into decimal strings; for example, cityId 12 is sent as "12" under the name "location".
        final Observable.OnSubscribe<List<SnowPack>> subscribe = new Observable.OnSubscribe<List<SnowPack>>() {
            @Override
            public void call(Subscriber<? super List<SnowPack>> subscriber) {
                if (!RequestUtils.isThereInternetConnection()) {
                    subscriber.onError(ErrorMessageFactory.createNoConnectionException());
                    return;
                }

                List<NameValuePair> paramList = new LinkedList<>();
                paramList.add(new BasicNameValuePair("location", String.valueOf(cityId)));
                paramList.add(new BasicNameValuePair("orderBy", String.valueOf(orderBy)));
                paramList.add(new BasicNameValuePair("hasTicket", String.valueOf(hasTicket)));
                paramList.add(new BasicNameValuePair("pageIndex", String.valueOf(pageIndex)));
                paramList.add(new BasicNameValuePair("pageSize", String.valueOf(pageSize)));
                String params = RequestUtils.buildRequestParams(paramList);
                String url = RequestUtils.getRequestUrl(R.string.snow_pack_list_api) + "?" + params;
                VolleyRequest.newInstance().newJsonRequest(url,
                        new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject response) {
                                if (response != null) {
                                    try {
                                        int code = response.getInt("code");
                                        if (code == 0) {
                                            // A missing or null "data" yields one null list and
                                            // then completion, exactly as for product collections.
                                            if (response.isNull("data")) {
                                                subscriber.onNext(null);
                                                subscriber.onCompleted();
                                            } else {
                                                JSONArray jsonArray = response.getJSONArray("data");
                                                if (jsonArray != null) {
                                                    Gson gson = new Gson();
                                                    // The type token tells Gson to build SnowPack
                                                    // elements for the list rather than generic maps.
                                                    Type type = new TypeToken<ArrayList<SnowPack>>() {
                                                    }.getType();
                                                    List<SnowPack> items = gson.fromJson(jsonArray.toString(), type);
                                                    subscriber.onNext(items);
                                                } else {
                                                    subscriber.onNext(null);
                                                }
                                                subscriber.onCompleted();
                                            }
                                        } else {
                                            // Non-zero codes go through ErrorMessageFactory, so
                                            // callers see the same exception types as from the
                                            // other Observable methods in this class.
                                            subscriber.onError(ErrorMessageFactory.createRequestErrorException(code));
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        subscriber.onError(e);
                                    }
                                }
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                subscriber.onError(error);
                            }
                        });
            }
        };

        return Observable.create(subscribe);
    }

    @Override
    public Product getById(Serializable id) {
        return null;
    }

    @Override
    public void add(Product vo) {
    }

    @Override
    public void remove(Serializable id) {
    }

    @Override
    public void update(Product vo) {
    }
}

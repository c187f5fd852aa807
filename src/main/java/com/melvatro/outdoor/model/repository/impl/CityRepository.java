/*
 * Loads the city list as an Observable backed by a JSON request. On subscription it first checks
 * connectivity, then requests the list_city_api URL and turns the reply into a list of City
 * objects with Gson. Success, an empty data field, a nonzero server code, malformed JSON and
 * transport failures each end the stream with one terminal event.
 */
package com.melvatro.outdoor.model.repository.impl;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melvatro.outdoor.model.R;
import com.melvatro.outdoor.model.beans.location.City;
import com.melvatro.outdoor.model.exception.ErrorMessageFactory;
import com.melvatro.outdoor.model.repository.ICityRepository;
import com.melvatro.outdoor.model.util.RequestUtils;
import com.melvatro.outdoor.model.util.volley.VolleyRequest;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;

public class CityRepository implements ICityRepository {

    @Override
    public Observable<List<City>> loadCityItems() {
        Observable.OnSubscribe<List<City>> sub = new Observable.OnSubscribe<List<City>>() {
            @Override
            public void call(final Subscriber<? super List<City>> subscriber) {
                // Checked at subscribe time, so an offline device gets createNoConnectionException
                // without any request being queued.
                if (!RequestUtils.isThereInternetConnection()) {
                    subscriber.onError(ErrorMessageFactory.createNoConnectionException());
                } else {
                    List<NameValuePair> paramList = new LinkedList<NameValuePair>();
                    // The parameter list is empty; the query string holds only what
                    // buildRequestParams produces from it.
                    String params = RequestUtils.buildRequestParams(paramList);
                    String url = RequestUtils.getRequestUrl(R.string.list_city_api) + "?" + params;
                    VolleyRequest.newInstance().newJsonRequest(url,
                            new Response.Listener<JSONObject>() {
                                @Override
                                public void onResponse(JSONObject jsonObject) {
                                    try {
                                        // getInt throws JSONException when code is missing or not
                                        // a number, which the catch below turns into onError.
                                        int code = jsonObject.getInt("code");

                                        if (code == 0) {
                                            // isNull is true both for an absent key and for a JSON
                                            // null, so {"code":0} and {"code":0,"data":null} both
                                            // emit a null list, and subscribers must accept null.
                                            if (jsonObject.isNull("data")) {
                                                subscriber.onNext(null);
                                                subscriber.onCompleted();
                                            } else {
                                                // If data is present but not an array, getJSONArray
                                                // throws and the stream ends with onError.
                                                JSONArray datas = jsonObject.getJSONArray("data");
                                                if (datas != null) {
                                                    Gson gson = new Gson();
                                                    // The anonymous TypeToken subclass keeps the
                                                    // ArrayList<City> generic type that erasure would
                                                    // otherwise lose, so Gson builds City objects
                                                    // instead of maps.
                                                    Type type = new TypeToken<ArrayList<City>>() {
                                                    }.getType();
                                                    // The array is turned back into text and parsed by
                                                    // Gson; for a data array of two objects this yields
                                                    // a two-element list.
                                                    List<City> items = gson.fromJson(jsonObject.getJSONArray("data").toString(),
                                                            type);
                                                    subscriber.onNext(items);
                                                } else {
                                                    subscriber.onNext(null);
                                                }
                                                subscriber.onCompleted();
                                            }
                                        } else {
                                            subscriber.onError(ErrorMessageFactory
                                                    .createRequestErrorException(code));
                                        }
                                    } catch (JSONException e) {
                                        // The trace is printed before forwarding, so JSON errors
                                        // show in the log even if the subscriber ignores them.
                                        e.printStackTrace();
                                        subscriber.onError(e);
                                    }
                                }
                            },
                            new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError volleyError) {
                                    subscriber.onError(volleyError);
                                }
                            });
                }
            }
        };
        return Observable.create(sub);
    }

    @Override
    public City getById(Serializable id) {
        return null;
    }

    @Override
    public void add(City vo) {

    }

    @Override
    public void remove(Serializable id) {

    }

    @Override
    public void update(City vo) {

    }
}

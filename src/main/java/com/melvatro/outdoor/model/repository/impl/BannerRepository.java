/*
 * Loads the homepage carousel entries as an Observable. Subscribing posts a request for the
 * ad_homepg_carousel position, parses the reply as Root through VolleyRequest, and emits the
 * banner data list once followed by completion, or an error if the server code is not zero or the
 * transport fails.
 */
package com.melvatro.outdoor.model.repository.impl;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.melvatro.outdoor.model.R;
import com.melvatro.outdoor.model.beans.position.Root;
import com.melvatro.outdoor.model.beans.position.banner.Banner;
import com.melvatro.outdoor.model.beans.position.banner.CarouselInfo;
import com.melvatro.outdoor.model.exception.ErrorMessageFactory;
import com.melvatro.outdoor.model.repository.IBannerRepository;
import com.melvatro.outdoor.model.util.RequestUtils;
import com.melvatro.outdoor.model.util.volley.VolleyRequest;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import rx.Observable;
import rx.Subscriber;

public class BannerRepository implements IBannerRepository {
    @Override
    public Observable<List<CarouselInfo>> listBannerItems() {
        // The work sits in OnSubscribe, so nothing is sent until subscription, and each subscriber
        // triggers its own request.
        Observable.OnSubscribe<List<CarouselInfo>> sub = new Observable.OnSubscribe<List<CarouselInfo>>() {
            @Override
            public void call(final Subscriber<? super List<CarouselInfo>> subscriber) {
                List<NameValuePair> paramList = new LinkedList<NameValuePair>();
                paramList.add(new BasicNameValuePair("positions", "ad_homepg_carousel"));
                String params = RequestUtils.buildRequestParams(paramList);
                // Parameters travel in the query string even though the method is POST.
                String url = RequestUtils.getRequestUrl(R.string.load_banner_api)
                        + "?" + params;
                VolleyRequest.newInstance().newGsonRequest(Request.Method.POST, url,
                        Root.class,
                        new Response.Listener<Root>() {
                            @Override
                            public void onResponse(Root response) {
                                // A code of 0 marks success; any other value, such as 3, is turned
                                // into an exception by
                                // ErrorMessageFactory.createRequestErrorException(3).
                                if (response.getCode() == 0) {
                                    List<CarouselInfo> items=response.getPostion().getBanner().getData();
                                    // Exactly one onNext precedes onCompleted, so callers receive
                                    // the whole list as a single item.
                                    subscriber.onNext(items);
                                    subscriber.onCompleted();
                                } else {
                                    subscriber.onError(ErrorMessageFactory
                                            .createRequestErrorException(response.getCode()));
                                }
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                // Unlike loadCityItems there is no connectivity check before
                                // sending, so an offline device reports its failure here as a
                                // VolleyError.
                                subscriber.onError(error);
                            }
                        });
            }
        };
        return Observable.create(sub);
    }
    @Override
    public Banner getById(Serializable id) {
        return null;
    }

    @Override
    public void add(Banner vo) {

    }

    @Override
    public void remove(Serializable id) {

    }

    @Override
    public void update(Banner vo) {

    }
}

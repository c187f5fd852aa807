/*
 * Fetches the latest version data and home content, checks for and downloads app updates, and
 * stores or reads per-tag values in shared preferences. The network methods return Observables
 * whose OnSubscribe checks connectivity and builds a query string with RequestUtils. They issue
 * the request through VolleyRequest, or through HttpFileRequestUtil for the download, and map a
 * reply whose "code" is 0 into a model; other codes, JSON errors and transport errors go to
 * onError. The preference methods wrap SharedPreferencesUtils calls, either directly or as
 * one-shot Observables that emit the read or write result and complete.
 */
package com.melvatro.outdoor.model.repository.impl;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.melvatro.outdoor.model.R;
import com.melvatro.outdoor.model.beans.app.AppInfo;
import com.melvatro.outdoor.model.beans.home.HomeResultsWrapper;
import com.melvatro.outdoor.model.beans.home.HomeVersionBean;
import com.melvatro.outdoor.model.exception.ErrorMessageFactory;
import com.melvatro.outdoor.model.repository.GenericRepository;
import com.melvatro.outdoor.model.repository.IVersionRepository;
import com.melvatro.outdoor.model.util.GsonUtils;
import com.melvatro.outdoor.model.util.RequestUtils;
import com.melvatro.outdoor.model.util.SharedPreferencesUtils;
import com.melvatro.outdoor.model.util.volley.VolleyRequest;
import com.melvatro.outdoor.model.util.xutils.HttpFileRequestUtil;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;

public class VersionRepository extends GenericRepository<HomeVersionBean> implements IVersionRepository<HomeVersionBean> {
    @Override
    public Observable<HomeVersionBean> getLastestVersion() {
        final Observable.OnSubscribe<HomeVersionBean> subscribe = new Observable.OnSubscribe<HomeVersionBean>() {
            @Override
            public void call(Subscriber<? super HomeVersionBean> subscriber) {
                // The empty parameter list still goes through buildRequestParams, so whatever it
                // produces for no pairs ends up after the "?".
                if (RequestUtils.isThereInternetConnection()) {
                    List<NameValuePair> paramList = new LinkedList<NameValuePair>();
                    String params = RequestUtils.buildRequestParams(paramList);
                    String url = RequestUtils.getRequestUrl(R.string.lastest_version) + "?" + params;
                    Log.d("wbk", "url is " + url);
                    VolleyRequest.newInstance().newJsonRequest(url, new Response.Listener<JSONObject>() {
                                @Override
                                public void onResponse(JSONObject response) {
                                    try {
                                        int code = response.getInt("code");
                                        if (code == 0) {
                                            // As in the search repository, toModel receives the
                                            // full reply object rather than a data field.
                                            subscriber.onNext(new HomeVersionBean().toModel(response));
                                            subscriber.onCompleted();
                                        } else {
                                            // Any non-zero code gives the same fixed message, and
                                            // the code itself is dropped.
                                            subscriber.onError(new RuntimeException("---服务器返回格式有误---"));
                                            subscriber.onCompleted();
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        subscriber.onError(e);
                                        subscriber.onCompleted();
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
                    // On this path only onError is sent, whereas getLastestInfo also calls
                    // onCompleted after its no-connection error.
                    subscriber.onError(new RuntimeException("---暂无网络，请开启网络后重试---"));
                }
            }
        };

        return Observable.create(subscribe);
    }

    @Override
    public Observable<HomeResultsWrapper> getLastestInfo(@NonNull final String queryParam) {
        final Observable.OnSubscribe<HomeResultsWrapper> subscribe = new Observable.OnSubscribe<HomeResultsWrapper>() {
            @Override
            public void call(Subscriber<? super HomeResultsWrapper> subscriber) {
                if (RequestUtils.isThereInternetConnection()) {
                    List<NameValuePair> paramList = new LinkedList<NameValuePair>();
                    // queryParam is sent as "positions", while "resolution" is always "1080"
                    // whatever the device's screen.
                    paramList.add(new BasicNameValuePair("positions", queryParam));
                    paramList.add(new BasicNameValuePair("resolution", "1080"));
                    String params = RequestUtils.buildRequestParams(paramList);
                    String url = RequestUtils.getRequestUrl(R.string.lastest_version_detail) + "?" + params;
                    Log.d("wbk", "url is " + url);

                    VolleyRequest.newInstance().newJsonRequest(url,
                            new Response.Listener<JSONObject>() {
                                @Override
                                public void onResponse(JSONObject response) {
                                    try {
                                        int code = response.getInt("code");
                                        // msg is read before the code is checked, so a reply that
                                        // lacks "msg" fails with JSONException even when code is
                                        // 0.
                                        String msg = response.getString("msg");
                                        if (code == 0) {
                                            subscriber.onNext(new HomeResultsWrapper().toModel(response));
                                            subscriber.onCompleted();
                                        } else {
                                            // Unlike getLastestVersion, this path appends the
                                            // server's msg text to the exception message after
                                            // "Error_Msg is ".
                                            subscriber.onError(new RuntimeException("服务器返回格式有误&Error_Msg is " + msg));
                                            subscriber.onCompleted();
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        subscriber.onError(e);
                                        subscriber.onCompleted();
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
                    subscriber.onError(new RuntimeException("---暂无网络，请开启网络后重试---"));
                    subscriber.onCompleted();
                }
            }
        };

        return Observable.create(subscribe);
    }

    @Override
    public Observable<Boolean> updateTagVersion(final Context ctx, final String tag, final Integer version) {
        // The write happens only when the Observable is subscribed, not when this method returns.
        // The Boolean from SharedPreferencesUtils is emitted once, and then the stream completes.
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                boolean flag = SharedPreferencesUtils.addSharedpreferencesData(ctx, tag, version);
                subscriber.onNext(flag);
                subscriber.onCompleted();
            }
        });
    }

    @Override
    public Observable<Boolean> updateTagInfo(final Context ctx, final String tag, final String info) {
        // Works the same way as updateTagVersion but stores a String under the tag.
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                boolean flag = SharedPreferencesUtils.addSharedpreferencesData(ctx, tag, info);
                subscriber.onNext(flag);
                subscriber.onCompleted();
            }
        });
    }

    @Override
    public Observable<String> getTagInfo(final Context ctx, final String tag) {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                // Emits whatever SharedPreferencesUtils.getString returns for the tag and then
                // completes, with no network involved.
                String info = SharedPreferencesUtils.getString(ctx, tag);
                subscriber.onNext(info);
                subscriber.onCompleted();
            }
        });
    }

    @Override
    public String getMediaType(final Context ctx) {
        // getMediaType and setMediaType share the fixed key "MAIN_MEDIA_TYPE" and run
        // synchronously, unlike the Observable-based tag methods above.
        return SharedPreferencesUtils.getString(ctx, "MAIN_MEDIA_TYPE");
    }

    @Override
    public boolean setMediaType(final Context ctx, final String type) {
        return SharedPreferencesUtils.addSharedpreferencesData(ctx, "MAIN_MEDIA_TYPE", type);
    }

    @Override
    public Observable<AppInfo> checkAppVersion(final String channelId, final int versionCode) {
        final Observable.OnSubscribe<AppInfo> subscribe = new Observable.OnSubscribe<AppInfo>() {
            @Override
            public void call(Subscriber<? super AppInfo> subscriber) {
                // Here a missing connection is reported through ErrorMessageFactory, not as a
                // RuntimeException as in the two version methods above.
                if (!RequestUtils.isThereInternetConnection()) {
                    subscriber.onError(ErrorMessageFactory.createNoConnectionException());
                    return;
                }

                List<NameValuePair> paramList = new LinkedList<>();
                paramList.add(new BasicNameValuePair("channelId", channelId));
                // versionCode is sent under the name "clientVersion", so for example 23 becomes
                // "23".
                paramList.add(new BasicNameValuePair("clientVersion", String.valueOf(versionCode)));
                String params = RequestUtils.buildRequestParams(paramList);
                String url = RequestUtils.getRequestUrl(R.string.app_version_api) + "?" + params;
                VolleyRequest.newInstance().newJsonRequest(url,
                        new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject response) {
                                if (response != null) {
                                    try {
                                        int code = response.getInt("code");
                                        if (code == 0) {
                                            // When "data" is missing or JSON null, one null
                                            // AppInfo is emitted before completion, so subscribers
                                            // must accept a null value.
                                            if (!response.isNull("data")) {
                                                // getJSONObject throws JSONException if "data" is
                                                // not an object, and the catch below routes that to
                                                // onError. Otherwise the shared Gson from GsonUtils
                                                // maps the object text to AppInfo.
                                                AppInfo appInfo = GsonUtils.getGsonTool().fromJson(response.getJSONObject("data").toString(), AppInfo.class);
                                                subscriber.onNext(appInfo);
                                                subscriber.onCompleted();
                                            } else {
                                                subscriber.onNext(null);
                                                subscriber.onCompleted();
                                            }
                                        } else {
                                            subscriber.onError(ErrorMessageFactory.createRequestErrorException(code));
                                        }
                                    } catch (JSONException e) {
                                        subscriber.onError(e);
                                        e.printStackTrace();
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
    public Observable<Integer> downloadApp(final String downloadUrl) {
        // The download goes through HttpFileRequestUtil, not Volley, and its callback drives the
        // stream: progress values arrive as onNext, success as onCompleted and failure as onError.
        Observable.OnSubscribe<Integer> subscribe = new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(Subscriber<? super Integer> subscriber) {
                if (!RequestUtils.isThereInternetConnection()) {
                    subscriber.onError(ErrorMessageFactory.createNoConnectionException());
                    return;
                }

                List<NameValuePair> paramList = new LinkedList<NameValuePair>();
                String params = RequestUtils.buildRequestParams(paramList);
                // downloadUrl is used as given rather than read from a string resource, with "?"
                // and the query from an empty pair list appended to it.
                String url = downloadUrl + "?" + params;

                HttpFileRequestUtil.DownloadCallback downloadCallback = new HttpFileRequestUtil.DownloadCallback() {
                    @Override
                    public void downloadCallbackSuccess(File file) {
                        // Completion is sent only for a non-null file. The File itself is not
                        // emitted, so subscribers get progress and completion but no path.
                        if (file != null) {
                            subscriber.onCompleted();
                        }
                    }

                    @Override
                    public void downloadCallbackFail(String responseInfo) {
                        // The failure text from the download utility becomes the exception
                        // message.
                        subscriber.onError(new RuntimeException(responseInfo));
                    }

                    @Override
                    public void downloadCallbackLoading(int progress) {
                        // Each progress report is logged with a "%" suffix and emitted unchanged,
                        // so a report of 40 emits 40.
                        Log.d("下载进度: ", progress + "%");
                        subscriber.onNext(progress);
                    }
                };

                HttpFileRequestUtil.getInstance().download(url, downloadCallback);
            }

        };

        return Observable.create(subscribe);
    }

    @Override
    public Integer getTagVersion(final Context ctx, final String key) {
        // Reads the Integer stored under key synchronously; this is the same kind of value that
        // updateTagVersion writes under its tag.
        return SharedPreferencesUtils.getInteger(ctx, key);
    }

}

/*
 * Implements the account repository on top of three back ends. Saved accounts are read and written
 * through SharedPreferencesUtils. Account-server calls are Volley GET requests, or one file
 * upload, whose URL is a string-resource endpoint followed by '?' and the built query string.
 * Community calls go through the community SDK from ModelApplication or CommunityFactory. Apart
 * from accessUserTicket, which reports through a callback, each network method returns an RxJava
 * Observable whose OnSubscribe checks connectivity and then starts the request, so nothing is sent
 * until a subscription and each subscription sends it again. Success emits one value and
 * completes; non-zero server codes, parse failures and transport errors end the stream with
 * onError.
 */
package com.melvatro.outdoor.model.repository.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.melvatro.outdoor.model.R;
import com.melvatro.outdoor.model.application.ModelApplication;
import com.melvatro.outdoor.model.beans.account.OathAccount;
import com.melvatro.outdoor.model.exception.ErrorMessageFactory;
import com.melvatro.outdoor.model.repository.IOathAccountRepository;
import com.melvatro.outdoor.model.util.GsonUtils;
import com.melvatro.outdoor.model.util.RequestUtils;
import com.melvatro.outdoor.model.util.SharedPreferencesUtils;
import com.melvatro.outdoor.model.util.volley.LetvNoneConnectionError;
import com.melvatro.outdoor.model.util.volley.VolleyRequest;
import com.melvatro.outdoor.model.util.xutils.HttpFileRequestUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.beans.Source;
import com.umeng.comm.core.impl.CommunityFactory;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.nets.responses.FansResponse;
import com.umeng.comm.core.nets.responses.PortraitUploadResponse;
import com.umeng.comm.core.nets.responses.ProfileResponse;

import java.io.File;
import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;

/**
 * Holds no fields of its own; all state it touches lives behind the static helpers and singletons
 * it calls, such as SharedPreferencesUtils, RequestUtils, VolleyRequest, HttpFileRequestUtil,
 * ImageLoader and ModelApplication.
 */
public class OathAccountRepository implements IOathAccountRepository {

    @Override
    public OathAccount getById(Serializable id) {
        return null;
    }

    @Override
    public void add(OathAccount vo) {

    }

    @Override
    public void remove(Serializable id) {

    }

    @Override
    public void update(OathAccount vo) {

    }

    @Override
    public LinkedHashMap<String, OathAccount> getOathAccounts(Context context) {
        // The map comes straight from SharedPreferencesUtils; being a LinkedHashMap, it iterates
        // in the order that helper inserted the entries.
        return SharedPreferencesUtils.getOathAccounts(context);
    }

    @Override
    public int addOathAccount(Context context, OathAccount oathAccount) {
        // Stores the account through SharedPreferencesUtils and passes its int status back
        // unchanged; the JSON overload below funnels into this call, so both entry points share
        // one persistence path.
        return SharedPreferencesUtils.addOathAccount(context, oathAccount);
    }

    @Override
    public int addOathAccount(Context context, JSONObject oathAccount) {
        OathAccount mOathAccount = new OathAccount();
        // The value returned by toModel replaces the empty instance, so that result, not the
        // freshly constructed object, is what gets stored.
        mOathAccount = mOathAccount.toModel(oathAccount);
        return addOathAccount(context, mOathAccount);
    }

    @Override
    public int setCurrentOathAccount(Context context, OathAccount oathAccount) {
        // Marks the account as current in shared preferences; the int result is the helper's own
        // status.
        return SharedPreferencesUtils.setCurrentOathAccount(context, oathAccount);
    }

    @Override
    public int delOathAccount(Context context, String uid) {
        // Removes the stored account whose uid matches; the object overload below reduces to this
        // call.
        return SharedPreferencesUtils.delOathAccount(context, uid);
    }

    @Override
    public int delOathAccount(Context context, OathAccount oathAccount) {
        // A null account, or one whose uid is null or empty per TextUtils.isEmpty, gives nothing
        // to look up by, so storage is left untouched and 0 is returned without calling
        // SharedPreferencesUtils.
        if (oathAccount != null && !TextUtils.isEmpty(oathAccount.getUid())) {
            return delOathAccount(context, oathAccount.getUid());
        }
        return 0;
    }

    /**
     * 获得用户的token和uid
     */
    @Override
    public void accessUserTicket(String token, final AccessUserTokenCallback callback) {
        // Exchanges the caller's ticket token for an access token and uid. Offline, the callback
        // receives a LetvNoneConnectionError synchronously on the calling thread and no request is
        // built.
        if (!RequestUtils.isThereInternetConnection()) {
            callback.onError(new LetvNoneConnectionError());
        } else {
            // Parameters are added in a fixed order; client_id and rlt_app come from RequestUtils,
            // and tk carries the token passed in.
            List<NameValuePair> paramList = new LinkedList<NameValuePair>();
            paramList.add(new BasicNameValuePair("response_type", "token"));
            paramList.add(new BasicNameValuePair("client_id", RequestUtils.getAppId()));
            paramList.add(new BasicNameValuePair("channel", "letv"));
            paramList.add(new BasicNameValuePair("tk", token));
            paramList.add(new BasicNameValuePair("rlt_app", RequestUtils.getRelatedAppId()));
            String params = RequestUtils.buildRequestParams(paramList);
            // The endpoint comes from a string resource through getRequestUrl, and the built
            // parameter string follows a literal '?', so it is expected without a leading '?' of
            // its own.
            String url = RequestUtils.getRequestUrl(R.string.access_user_ticket_api) + "?" + params;
            // Volley delivers either the parsed JSON reply or a VolleyError, to one of the two
            // listeners below; each path ends by calling the callback once.
            VolleyRequest.newInstance().newJsonRequest(url, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    try {
                        // A null body is reported as a VolleyError with a fixed message instead of
                        // being parsed.
                        if (response == null) {
                            Log.d("wbk", "token认证失败");
                            callback.onError(new VolleyError("token认证失败"));
                        } else {
                            // getString throws JSONException when access_token or uid is missing,
                            // which the catch turns into onError. This local token shadows the
                            // parameter, so the callback gets the server-issued value, not the
                            // ticket sent, and it takes uid first, then token.
                            String token = response.getString("access_token");
                            String uid = response.getString("uid");
                            callback.accessUserTokenCallback(uid, token);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callback.onError(new VolleyError(e));
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    // Transport and HTTP failures are handed to the callback as they are.
                    callback.onError(volleyError);
                }
            });
        }
    }

    @Override
    public Observable<OathAccount> loadUserInfo(final String userId, final String token) {
        // Deferred work: the request is built and sent only when call runs on subscription, and
        // each subscription sends it again with the captured userId and token.
        Observable.OnSubscribe<OathAccount> sub = new Observable.OnSubscribe<OathAccount>() {
            @Override
            public void call(Subscriber<? super OathAccount> subscriber) {
                if (!RequestUtils.isThereInternetConnection()) {
                    // Offline, the stream ends at once with the no-connection exception and no
                    // request is built.
                    subscriber.onError(ErrorMessageFactory.createNoConnectionException());
                } else {
                    // level is fixed at 1 and format at json; access_token, consumer_key and uid
                    // identify the caller and the user being loaded.
                    List<NameValuePair> paramList = new LinkedList<NameValuePair>();
                    paramList.add(new BasicNameValuePair("access_token", token));
                    paramList.add(new BasicNameValuePair("consumer_key", RequestUtils.getAppId()));
                    paramList.add(new BasicNameValuePair("uid", userId));
                    paramList.add(new BasicNameValuePair("level", "1"));
                    paramList.add(new BasicNameValuePair("format", "json"));
                    String params = RequestUtils.buildRequestParams(paramList);
                    String url = RequestUtils.getRequestUrl(R.string.load_user_info_api) + "?" + params;

                    VolleyRequest.newInstance().newJsonRequest(url, new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            if (response != null) {
                                try {
                                    // ret is the server status: 0 leads to the info mapping, any
                                    // other value becomes a request-error exception carrying that
                                    // code, and a missing ret throws JSONException, handled below.
                                    int code = response.getInt("ret");
                                    if (code == 0) {
                                        JSONObject mUserInfo = response.optJSONObject("info");
                                        if (mUserInfo != null) {
                                            // The request token is written into the info object
                                            // before mapping, so the emitted OathAccount carries
                                            // it alongside the profile fields; for example, info
                                            // {"k":"v"} becomes {"k":"v","access_token":token}
                                            // before Gson reads it.
                                            mUserInfo.put("access_token", token);
                                            // Gson maps keys onto OathAccount fields by name; keys
                                            // without a matching field are ignored.
                                            OathAccount oathAccount = GsonUtils.getGsonTool().fromJson(mUserInfo.toString(), OathAccount.class);
                                            subscriber.onNext(oathAccount);
                                            subscriber.onCompleted();
                                        }
                                    } else {
                                        subscriber.onError(ErrorMessageFactory.createRequestErrorException(code));
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    subscriber.onError(e);
                                }
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            subscriber.onError(volleyError);
                        }
                    });
                }
            }
        };
        // Observable.create adds no scheduling, so call runs on the subscribing thread unless the
        // caller adds subscribeOn; the result arrives later from the Volley listener.
        return Observable.create(sub);
    }

    @Override
    public Observable<Integer> updateUserHeadImage(final List<File> files, final String token) {
        // Uploads the files with the token in the query string. The emitted Integer is always the
        // success code 0, because any other ret ends in onError.
        Observable.OnSubscribe<Integer> subscribe = new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(final Subscriber<? super Integer> subscriber) {
                if (!RequestUtils.isThereInternetConnection()) {
                    subscriber.onError(ErrorMessageFactory.createNoConnectionException());
                } else {
                    List<NameValuePair> paramList = new LinkedList<NameValuePair>();
                    paramList.add(new BasicNameValuePair("consumer_key", RequestUtils.getAppId()));
                    paramList.add(new BasicNameValuePair("access_token", token));
                    String params = RequestUtils.buildRequestParams(paramList);
                    String url = RequestUtils.getRequestUrl(R.string.update_user_head_api) + "?" + params;
                    // The upload helper reports through this callback: success carries the raw
                    // response body, which still has to be parsed for ret, and failure carries a
                    // message that becomes a RuntimeException.
                    HttpFileRequestUtil.UploadCallback uploadCallback = new HttpFileRequestUtil.UploadCallback() {
                        @Override
                        public void uploadCallbackSuccess(String responseInfo) {
                            try {
                                // A body that is not JSON, or has no ret, throws JSONException and
                                // ends the stream with that exception.
                                int code = new JSONObject(responseInfo).getInt("ret");
                                if (code == 0) {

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

                        @Override
                        public void uploadCallbackFail(String responseInfo) {
                            subscriber.onError(new RuntimeException(responseInfo));
                        }
                    };
                    // The upload starts only after the callback exists; url and the caller's file
                    // list go to HttpFileRequestUtil as they are.
                    HttpFileRequestUtil.getInstance().upload(url, files, uploadCallback);
                }
            }
        };
        // Each subscription starts a new upload of the same files.
        return Observable.create(subscribe);
    }

    @Override
    public Observable<Integer> updateUserName(final String name, final String token) {
        // Sends the new nickname with the token. Like the other ret-checking calls, success emits
        // 0 and completes, and a non-zero ret becomes a request-error exception carrying that
        // code.
        Observable.OnSubscribe<Integer> subscribe = new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(final Subscriber<? super Integer> subscriber) {
                if (!RequestUtils.isThereInternetConnection()) {
                    subscriber.onError(ErrorMessageFactory.createNoConnectionException());
                } else {
                    List<NameValuePair> paramList = new LinkedList<NameValuePair>();
                    paramList.add(new BasicNameValuePair("consumer_key", RequestUtils.getAppId()));
                    paramList.add(new BasicNameValuePair("access_token", token));
                    paramList.add(new BasicNameValuePair("nickname", name));
                    String params = RequestUtils.buildRequestParams(paramList);
                    String url = RequestUtils.getRequestUrl(R.string.update_user_name_api) + "?" + params;
                    VolleyRequest.newInstance().newJsonRequest(url, new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                // For example, a reply {"ret":0} emits 0 and completes, while
                                // {"ret":1001} ends with createRequestErrorException(1001).
                                int code = response.getInt("ret");
                                if (code == 0) {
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
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            subscriber.onError(volleyError);
                        }
                    });
                }
            }
        };
        return Observable.create(subscribe);
    }

    @Override
    public Observable<Integer> bindingPhone(final String phone, final String code, final String token) {
        // Binds a phone number with a verification code: target carries the phone and code carries
        // the code, and the ret handling is the same as in updateUserName.
        Observable.OnSubscribe<Integer> subscribe = new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(final Subscriber<? super Integer> subscriber) {
                if (!RequestUtils.isThereInternetConnection()) {
                    subscriber.onError(ErrorMessageFactory.createNoConnectionException());
                } else {
                    List<NameValuePair> paramList = new LinkedList<NameValuePair>();
                    paramList.add(new BasicNameValuePair("consumer_key", RequestUtils.getAppId()));
                    paramList.add(new BasicNameValuePair("access_token", token));
                    paramList.add(new BasicNameValuePair("target", phone));
                    paramList.add(new BasicNameValuePair("code", code));
                    String params = RequestUtils.buildRequestParams(paramList);
                    String url = RequestUtils.getRequestUrl(R.string.binding_phone_api) + "?" + params;
                    VolleyRequest.newInstance().newJsonRequest(url, new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                // This local code holds the server's ret and shadows the
                                // verification-code parameter of the same name; the parameter was
                                // already used while building paramList.
                                int code = response.getInt("ret");
                                if (code == 0) {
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
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            subscriber.onError(volleyError);
                        }
                    });
                }
            }
        };
        return Observable.create(subscribe);
    }

    @Override
    public Observable<Integer> getRegularCode(final String phone, final String token) {
        // Sends the phone as target with the token to the regular_code_api endpoint; there is no
        // code parameter, and success emits 0.
        Observable.OnSubscribe<Integer> subscribe = new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(final Subscriber<? super Integer> subscriber) {
                if (!RequestUtils.isThereInternetConnection()) {
                    subscriber.onError(ErrorMessageFactory.createNoConnectionException());
                } else {
                    List<NameValuePair> paramList = new LinkedList<NameValuePair>();
                    paramList.add(new BasicNameValuePair("consumer_key", RequestUtils.getAppId()));
                    paramList.add(new BasicNameValuePair("access_token", token));
                    paramList.add(new BasicNameValuePair("target", phone));
                    String params = RequestUtils.buildRequestParams(paramList);
                    String url = RequestUtils.getRequestUrl(R.string.regular_code_api) + "?" + params;
                    VolleyRequest.newInstance().newJsonRequest(url, new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                int code = response.getInt("ret");
                                if (code == 0) {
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
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            subscriber.onError(volleyError);
                        }
                    });
                }
            }
        };
        return Observable.create(subscribe);
    }

    @Override
    public Observable<Integer> regOldPhone(final String phone, final String code, final String token) {
        // Takes the same parameters as bindingPhone (target and code) but sends them to the
        // regular_phone_api endpoint, so the two requests differ only in URL.
        Observable.OnSubscribe<Integer> subscribe = new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(final Subscriber<? super Integer> subscriber) {
                if (!RequestUtils.isThereInternetConnection()) {
                    subscriber.onError(ErrorMessageFactory.createNoConnectionException());
                } else {
                    List<NameValuePair> paramList = new LinkedList<NameValuePair>();
                    paramList.add(new BasicNameValuePair("consumer_key", RequestUtils.getAppId()));
                    paramList.add(new BasicNameValuePair("access_token", token));
                    paramList.add(new BasicNameValuePair("target", phone));
                    paramList.add(new BasicNameValuePair("code", code));
                    String params = RequestUtils.buildRequestParams(paramList);
                    String url = RequestUtils.getRequestUrl(R.string.regular_phone_api) + "?" + params;
                    VolleyRequest.newInstance().newJsonRequest(url, new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                // As in bindingPhone, this code is the server's ret, not the
                                // verification-code parameter.
                                int code = response.getInt("ret");
                                if (code == 0) {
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
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            subscriber.onError(volleyError);
                        }
                    });
                }
            }
        };
        return Observable.create(subscribe);
    }

    //-------------------------------------------Umeng 社区平台---------------------------

    /**
     * 用户关注
     */
    @Override
    public Observable<FansResponse> loadUserFollowing(final String userId) {
        // Fetches the users that userId follows through the community SDK held by
        // ModelApplication; the whole FansResponse is emitted rather than a value mapped from it.
        Observable.OnSubscribe<FansResponse> subscribe = new Observable.OnSubscribe<FansResponse>() {
            @Override
            public void call(final Subscriber<? super FansResponse> subscriber) {
                if (!RequestUtils.isThereInternetConnection()) {
                    subscriber.onError(ErrorMessageFactory.createNoConnectionException());
                } else {
                    ModelApplication.getInstance().getCommunitySDK().fetchFollowedUser(userId, new Listeners.FetchListener<FansResponse>() {
                        @Override
                        public void onStart() {
                            // Forwards the SDK's start signal to the subscriber's onStart hook,
                            // which RxJava has already called once when the subscription began.
                            subscriber.onStart();
                        }

                        @Override
                        public void onComplete(FansResponse fansResponse) {
                            // Three outcomes: errCode 0 emits the response and completes, any
                            // other errCode becomes a request-error exception with that code, and
                            // a null response becomes a RuntimeException reporting badly formatted
                            // server data.
                            if (fansResponse != null && fansResponse.errCode == 0) {
                                subscriber.onNext(fansResponse);
                                subscriber.onCompleted();
                            } else if (fansResponse != null) {
                                subscriber.onError(ErrorMessageFactory.createRequestErrorException(fansResponse.errCode));
                            } else {
                                subscriber.onError(new RuntimeException("服务器返回数据格式有误"));
                            }
                        }
                    });
                }
            }
        };
        return Observable.create(subscribe);
    }

    /**
     * 用户取消关注
     */
    @Override
    public Observable<Integer> cancelFollowUser(final CommUser commUser) {
        // Unfollows commUser through the ModelApplication SDK. Success is emitted as the constant
        // 0 instead of the SDK's Response object.
        Observable.OnSubscribe<Integer> subscribe = new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(final Subscriber<? super Integer> subscriber) {
                if (!RequestUtils.isThereInternetConnection()) {
                    subscriber.onError(ErrorMessageFactory.createNoConnectionException());
                } else {
                    // SimpleFetchListener is implemented with only onComplete, so unlike
                    // loadUserFollowing no start signal is forwarded.
                    ModelApplication.getInstance().getCommunitySDK().cancelFollowUser(commUser, new Listeners.SimpleFetchListener<com.umeng.comm.core.nets.Response>() {
                        @Override
                        public void onComplete(com.umeng.comm.core.nets.Response response) {
                            if (response != null && response.errCode == 0) {
                                subscriber.onNext(0);
                                subscriber.onCompleted();
                            } else if (response != null) {
                                subscriber.onError(ErrorMessageFactory.createRequestErrorException(response.errCode));
                            } else {
                                subscriber.onError(new RuntimeException("服务器返回数据格式有误"));
                            }
                        }
                    });
                }
            }
        };
        return Observable.create(subscribe);
    }

    /**
     * 用户关注
     */
    @Override
    public Observable<Integer> followUser(final CommUser commUser) {
        // Mirrors cancelFollowUser but calls followUser on the same SDK, with the same
        // 0-on-success result and the same error mapping.
        Observable.OnSubscribe<Integer> subscribe = new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(final Subscriber<? super Integer> subscriber) {
                if (!RequestUtils.isThereInternetConnection()) {
                    subscriber.onError(ErrorMessageFactory.createNoConnectionException());
                } else {
                    ModelApplication.getInstance().getCommunitySDK().followUser(commUser, new Listeners.SimpleFetchListener<com.umeng.comm.core.nets.Response>() {
                        @Override
                        public void onComplete(com.umeng.comm.core.nets.Response response) {
                            if (response != null && response.errCode == 0) {
                                subscriber.onNext(0);
                                subscriber.onCompleted();
                            } else if (response != null) {
                                subscriber.onError(ErrorMessageFactory.createRequestErrorException(response.errCode));
                            } else {
                                subscriber.onError(new RuntimeException("服务器返回数据格式有误"));
                            }
                        }
                    });
                }
            }
        };
        return Observable.create(subscribe);
    }

    /**
     * 获取用户个人资料
     *
     * @param sourceId 用户id
     */
    @Override
    public Observable<ProfileResponse> fetchUserProfile(final String sourceId) {

        // Loads the profile of sourceId, passing Source.SELF_ACCOUNT.toString() as the source
        // argument of the SDK call; errCode handling matches loadUserFollowing.
        Observable.OnSubscribe<ProfileResponse> subscribe = new Observable.OnSubscribe<ProfileResponse>() {
            @Override
            public void call(final Subscriber<? super ProfileResponse> subscriber) {
                if (!RequestUtils.isThereInternetConnection()) {
                    subscriber.onError(ErrorMessageFactory.createNoConnectionException());
                } else {
                    ModelApplication.getInstance().getCommunitySDK().fetchUserProfile(sourceId, Source.SELF_ACCOUNT.toString(),
                            new Listeners.FetchListener<ProfileResponse>() {
                        @Override
                        public void onStart() {
                            subscriber.onStart();
                        }

                        @Override
                        public void onComplete(ProfileResponse profileResponse) {
                            if (profileResponse != null && profileResponse.errCode == 0) {
                                subscriber.onNext(profileResponse);
                                subscriber.onCompleted();
                            } else if (profileResponse != null) {
                                subscriber.onError(ErrorMessageFactory.createRequestErrorException(profileResponse.errCode));
                            } else {
                                subscriber.onError(new RuntimeException("服务器返回数据格式有误"));
                            }
                        }
                    });
                }
            }
        };
        return Observable.create(subscribe);
    }


    /**
     * 设置当前用户的Id
     */
    @Override
    public int setCurrentCommunityUserId(Context context, CommUser commUser) {
        // Stores the community user's id as current in shared preferences and returns that
        // helper's int status.
        return SharedPreferencesUtils.setCurrentCommunityUserId(context, commUser);
    }


    /**
     * 获取用户LOGO
     * <p/>
     * imageUrl 图片链接
     */
    @Override
    public Observable<Bitmap> getUserLogo(final String imageUrl) {
        // The OnSubscribe is held in a variable named subscriber; inside call the parameter of the
        // same name shadows it, so every subscriber reference in the listener is the real
        // Subscriber.
        Observable.OnSubscribe<Bitmap> subscriber = new Observable.OnSubscribe<Bitmap>() {
            @Override
            public void call(final Subscriber<? super Bitmap> subscriber) {
                // The connectivity check runs before ImageLoader is called, so offline the stream
                // fails with the no-connection exception and ImageLoader is never asked.
                if (!RequestUtils.isThereInternetConnection()) {
                    subscriber.onError(ErrorMessageFactory.createNoConnectionException());
                } else {
                    ImageLoader.getInstance().loadImage(imageUrl, new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {
                            subscriber.onStart();
                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                            // The load failure is passed on as the cause held in FailReason, or as
                            // its type when it holds none.
                            subscriber.onError(failReason.getCause() != null ? failReason.getCause() : new RuntimeException(String.valueOf(failReason.getType())));
                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            // loadImage is asynchronous, so this runs after call has returned; the
                            // decoded bitmap is emitted once, followed by completion.
                            subscriber.onNext(loadedImage);
                            subscriber.onCompleted();
                        }

                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {
                            // Cancellation counts as a failure, so subscribers see onError instead
                            // of a completion with no value.
                            subscriber.onError(new RuntimeException("加载图片被取消"));
                        }
                    });
                }
            }
        };
        return Observable.create(subscriber);
    }

    /**
     * 上传用户头像
     * context
     * bitmap 头像的Bmp
     */
    @Override
    public Observable<PortraitUploadResponse> updateUserProtrait(final Context context, final Bitmap bitmap) {
        // Uploads the bitmap as the community portrait through the SDK that CommunityFactory gives
        // for this context, not the ModelApplication instance used by the follow and profile
        // calls.
        Observable.OnSubscribe<PortraitUploadResponse> subscribe = new Observable.OnSubscribe<PortraitUploadResponse>() {
            @Override
            public void call(final Subscriber<? super PortraitUploadResponse> subscriber) {
                if (!RequestUtils.isThereInternetConnection()) {
                    subscriber.onError(ErrorMessageFactory.createNoConnectionException());
                } else {
                    CommunityFactory.getCommSDK(context).updateUserProtrait(bitmap, new Listeners.SimpleFetchListener<PortraitUploadResponse>() {
                        @Override
                        public void onComplete(PortraitUploadResponse portraitUploadResponse) {
                            // Unlike the follow calls, a non-zero errCode and a null response both
                            // become one generic RuntimeException, so the server's code is not
                            // passed on.
                            if (portraitUploadResponse != null && portraitUploadResponse.errCode == 0) {
                                subscriber.onNext(portraitUploadResponse);
                                subscriber.onCompleted();
                            } else {
                                subscriber.onError(new RuntimeException("头像更新失败"));
                            }
                        }
                    });
                }
            }
        };
        return Observable.create(subscribe);
    }

    /**
     * 更新用户信息到友盟平台
     * context
     * commUser 用户信息体
     */
    @Override
    public Observable<com.umeng.comm.core.nets.Response> updateCommUserProfile(final Context context, final CommUser commUser) {
        // Pushes commUser's profile to the community platform through the SDK for this context and
        // emits the raw Response on success.
        Observable.OnSubscribe<com.umeng.comm.core.nets.Response> subscribe = new Observable.OnSubscribe<com.umeng.comm.core.nets.Response>() {
            @Override
            public void call(final Subscriber<? super com.umeng.comm.core.nets.Response> subscriber) {
                if (!RequestUtils.isThereInternetConnection()) {
                    subscriber.onError(ErrorMessageFactory.createNoConnectionException());
                } else {
                    CommunityFactory.getCommSDK(context).updateUserProfile(commUser, new Listeners.CommListener() {
                        @Override
                        public void onStart() {
                            // CommListener has an onStart, which is forwarded to the subscriber
                            // here as in loadUserFollowing.
                            subscriber.onStart();
                        }

                        @Override
                        public void onComplete(com.umeng.comm.core.nets.Response response) {
                            // errCode 0 emits the response and completes; any other outcome,
                            // including a null response, ends with a fixed-message
                            // RuntimeException that drops the errCode.
                            if (response != null && response.errCode == 0) {
                                subscriber.onNext(response);
                                subscriber.onCompleted();
                            } else {
                                subscriber.onError(new RuntimeException("CommUser用户信息更新失败"));
                            }
                        }
                    });
                }
            }
        };
        return Observable.create(subscribe);
    }

}

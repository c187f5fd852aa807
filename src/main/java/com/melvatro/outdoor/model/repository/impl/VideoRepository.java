/*
 * Wraps one HTTP file download in an RxJava Observable that emits the saved File once and then
 * completes, or signals an error. Nothing happens until a subscriber arrives. Each subscription
 * runs its own connectivity check and its own download through a new xUtils HttpUtils. The
 * download callbacks then pass the outcome straight to that subscriber.
 */
package com.melvatro.outdoor.model.repository.impl;

import android.util.Log;

import com.melvatro.outdoor.model.exception.ErrorMessageFactory;
import com.melvatro.outdoor.model.repository.GenericRepository;
import com.melvatro.outdoor.model.repository.IVideoRepository;
import com.melvatro.outdoor.model.util.RequestUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;

import rx.Observable;
import rx.Subscriber;

public class VideoRepository extends GenericRepository implements IVideoRepository {
    @Override
    public Observable<File> downloadVideo(final String url, final File file) {
        Observable.OnSubscribe<File> sub = new Observable.OnSubscribe<File>() {
            @Override
            public void call(final Subscriber<? super File> subscriber) {
                // The check runs at subscribe time, not when the Observable is built, so a stream
                // created while offline can still succeed if it is subscribed later. When offline
                // it fails at once without touching the network.
                if (!RequestUtils.isThereInternetConnection()) {
                    subscriber.onError(ErrorMessageFactory.createNoConnectionException());
                } else {
                    // 3 * 1000 = 3000 is passed to HttpUtils as its timeout.
                    final HttpUtils httpUtils = new HttpUtils(3 * 1000);
                    httpUtils.download(url, file.getAbsolutePath(), true, true, new RequestCallBack<File>() {
                        @Override
                        public void onSuccess(ResponseInfo<File> responseInfo) {
                            Log.d("wbk", "success: file directory locate at "+responseInfo.result.getAbsolutePath());
                            // Emits the File that the callback reports rather than the file
                            // argument, because the download is asked to resume and rename, so the
                            // saved path can differ from the one requested.
                            subscriber.onNext(responseInfo.result.getAbsoluteFile());
                            subscriber.onCompleted();
                        }

                        @Override
                        public void onFailure(HttpException e, String s) {
                            // The error is signalled before logging; after onError the subscriber
                            // receives nothing more.
                            subscriber.onError(e);
                            Log.d("wbk", s);
                        }
                    });
                }
            }
        };
        return Observable.create(sub);
    }
}

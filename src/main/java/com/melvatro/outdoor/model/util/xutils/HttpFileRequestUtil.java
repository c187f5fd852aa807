/*
 * Sends files over HTTP with the xUtils HttpUtils client: upload posts a list of files as one
 * multipart request, and download saves one URL to ImageUtil.APP_DOWNLOAD_TEMP. Each reports
 * through its own callback interface, passing the response body, the saved File or the failure
 * message, and download also reports progress as a whole percentage. Callers share one lazily
 * created instance, while each call builds its own HttpUtils.
 */
package com.melvatro.outdoor.model.util.xutils;

import android.util.Log;

import com.melvatro.outdoor.common.widget.utils.ImageUtil;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.util.List;

public class HttpFileRequestUtil {

    private static HttpFileRequestUtil instance;
    /**
     * Builds the shared instance on the first call and returns that same one afterwards.
     */
    public static HttpFileRequestUtil getInstance(){
        if(instance == null){
            instance = new HttpFileRequestUtil();
        }
        return instance;
    }

    /**
     * 上传文件
     * @param url
     * @param files 要上传的文件集合
     * @param callback
     */
    public void upload(String url, List<File> files, final UploadCallback callback) {
        // A null url or list returns at once without calling the callback at all.
        if (url == null || files == null) {return;}

        Log.d("request url:", url);
        HttpUtils http = new HttpUtils();
        RequestParams params = new RequestParams();

        // Parts are named file1, file2 and so on in list order; an empty list still sends a POST
        // with no file parts.
        int fileNum = 1;
        for(File file : files){
            params.addBodyParameter("file"+fileNum, file);
            fileNum ++;
        }

        http.send(HttpRequest.HttpMethod.POST, url,params,new HttpRequestCallBack<String>(){
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                callback.uploadCallbackSuccess(responseInfo.result);
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                callback.uploadCallbackFail(msg);
            }
        });
    }

    /**
     * 下载文件
     * @param downloadUrl
     * @param callback
     */
    public void download(String downloadUrl, final DownloadCallback callback) {
        // A null URL returns at once without calling the callback.
        if (downloadUrl == null) {return;}

        HttpUtils http = new HttpUtils();
        http.download(downloadUrl,
                ImageUtil.APP_DOWNLOAD_TEMP,//目标文件路径
                new RequestCallBack<File>() {

                    @Override
                    public void onSuccess(ResponseInfo<File> responseInfo) {
                        callback.downloadCallbackSuccess(responseInfo.result);
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        callback.downloadCallbackFail(s);
                    }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {
                        super.onLoading(total, current, isUploading);
                        // The percentage is worked out in long before the cast to int. For
                        // example, 512000 of 1024000 gives 50. An unknown total (0 or -1) gives 0.
                        int schedule = total > 0 ? (int)(current * 100 / total) : 0;
                        // Within 100 bytes of the end counts as finished, so 1023950 of 1024000
                        // reports 100 rather than 99.
                        if(total > 0 && total - current <= 100){
                            schedule = 100;
                        }
                        callback.downloadCallbackLoading(schedule);
                    }
                });
    }


    /**
     * Receives the response body as a String on success, or the failure message from xUtils.
     */
    public interface UploadCallback{
        public void uploadCallbackSuccess(String data);
        public void uploadCallbackFail(String msg);
    }

    /**
     * Receives progress from 0 to 100, then either the downloaded File or the failure message.
     */
    public interface DownloadCallback{
        public void downloadCallbackLoading(int schedule);
        public void downloadCallbackSuccess(File file);
        public void downloadCallbackFail(String msg);
    }
}

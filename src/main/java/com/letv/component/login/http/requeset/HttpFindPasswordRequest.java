/*
 * Sends a password-recovery request for an email address and reports the outcome through a
 * TaskCallBack. execute checks connectivity first, builds the form fields and looks up the
 * endpoint in the bundled net config. It hands these to HttpLoginUrlResult, whose callback
 * receives a LoginResultData or null and maps it to a status code.
 */
package com.letv.component.login.http.requeset;

import android.content.Context;

import com.letv.component.core.async.TaskCallBack;
import com.letv.component.login.LoginContants;
import com.letv.component.login.bean.LoginResultData;
import com.letv.component.login.bean.ServerError;
import com.letv.component.login.utils.GetUrlResultCallback;
import com.letv.component.login.utils.LetvUtil;
import com.letv.component.login.utils.LoginUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 邮箱找回密码: POST FIND_PASSWORD_URL (email, plat), 与登录同一传输(HttpLoginUrlResult)。
 * 回调: 3 无网络; 2 连接失败; 0 完成, errorCode为"0"时结果为LoginResultData, 否则为ServerError
 */
public class HttpFindPasswordRequest {
    private Context mContext;
    private TaskCallBack callBack;

    public HttpFindPasswordRequest(Context context, TaskCallBack callBack) {
        this.mContext = context;
        this.callBack = callBack;
    }

    public void execute(String email) {
        // When offline, code 3 is reported at once from the calling thread and no request is made.
        if (!LetvUtil.isConnect(mContext)) {
            callBack.callback(3, null, null);
            return;
        }
        Map<String, Object> datas = new HashMap<String, Object>();
        datas.put("email", email);
        datas.put("plat", LoginContants.PLAT);
        // null when the key is absent from the config.
        String url = LoginUtil.getNetConfigProperties(mContext).getProperty("FIND_PASSWORD_URL");
        new HttpLoginUrlResult(mContext, url, new GetUrlResultCallback() {
            @Override
            public void response(Object result) {
                LoginResultData data = (LoginResultData) result;
                // A null result means no reply was parsed, which is reported as a connection
                // failure.
                if (data == null) {
                    callBack.callback(2, null, null);
                    return;
                }
                // Code 0 means a reply arrived, and the second argument carries the raw errorCode.
                // For example, "0" passes the LoginResultData itself, while a reply with errorCode
                // "5" passes new ServerError("5").
                callBack.callback(0, data.getErrorCode(),
                        "0".equals(data.getErrorCode()) ? data : new ServerError(data.getErrorCode()));
            }
        }, datas).execute();
    }
}

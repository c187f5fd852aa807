/*
 * Adds app-specific codes to the HttpStatus constants so that one switch can route both kinds; -1
 * stands for no network response at all.
 */
package com.melvatro.outdoor.model.exception;

import org.apache.http.HttpStatus;

public interface LetvHttpStatus extends HttpStatus {
    public int SC_NO_CONNECTION = -1;

    public int SC_USER_MISS_ERROR = 17; //账号不存在或密码错误

    public int SC_CODE_ERROR = 107; //短信验证码错误

    public int SC_PHONR_USED = 108; //登陆手机号码已绑定其他账号

    public int SC_USED_NAME_REPEAT = 109; //用户名重复
}

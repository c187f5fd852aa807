// Stand-in for the Umeng Community SDK (not served): result of a call, errCode 0 = success,
// otherwise 401 no user, 403 not allowed, 404 not found.
package com.umeng.comm.core.nets;

public class Response {
    public int errCode;
    public String errMsg;
}

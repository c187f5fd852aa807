// Stand-in for the Umeng Community SDK (not served): one user.
package com.umeng.comm.core.nets.responses;

import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.nets.Response;

public class ProfileResponse extends Response {
    public CommUser result;
}

// Stand-in for the Umeng Community SDK (not served): a list of users.
package com.umeng.comm.core.nets.responses;

import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.nets.Response;

import java.util.List;

public class FansResponse extends Response {
    public List<CommUser> result;
}

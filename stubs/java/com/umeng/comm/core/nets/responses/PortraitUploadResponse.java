// Stand-in for the Umeng Community SDK (not served): avatar upload; errMsg holds the new URL.
package com.umeng.comm.core.nets.responses;

import com.umeng.comm.core.nets.Response;

public class PortraitUploadResponse extends Response {
}

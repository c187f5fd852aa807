// Stand-in for the LeTV component core SDK (not served): result callback of its async tasks.
package com.letv.component.core.async;

public interface TaskCallBack {
    /** code: 0 done (object = result), 1 failed, 2 no data / connection failed, 3 no network. */
    void callback(int code, String message, Object object);
}

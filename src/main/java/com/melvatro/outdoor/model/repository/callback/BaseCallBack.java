/*
 * Callback contract reporting a failed Volley request through its VolleyError.
 */
package com.melvatro.outdoor.model.repository.callback;

import com.android.volley.VolleyError;

public interface BaseCallBack {
    void onError(VolleyError error);
}

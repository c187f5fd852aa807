/*
 * Routes failures to user feedback. An HTTP status is read from a VolleyError's networkResponse,
 * and a missing response becomes the custom code -1. parseError then maps that code to one
 * ErrorDispose handler. The event overload also marks a BaseEvent as failed and posts it on the
 * default EventBus before the Toast appears.
 */
package com.melvatro.outdoor.model.exception;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;
import com.melvatro.outdoor.model.R;
import com.melvatro.outdoor.model.application.ModelApplication;
import com.melvatro.outdoor.model.usecases.event.BaseEvent;
import com.melvatro.outdoor.model.util.volley.LetvNoneConnectionError;
import com.melvatro.outdoor.model.util.volley.LetvRequestError;

import de.greenrobot.event.EventBus;

import org.apache.http.HttpStatus;
import org.json.JSONException;

public class ErrorMessageFactory {

    /**
     * Only static members, so the private constructor prevents instances.
     */
    private ErrorMessageFactory() {

    }

    /**
     * Data and headers are null; only the status code matters, so for example 404 later reaches
     * onRequestError.
     */
    public static LetvRequestError createRequestErrorException(int errorCode) {
        NetworkResponse response = new NetworkResponse(errorCode, null, null, false);
        return new LetvRequestError(response);
    }

    /**
     * -1 equals the value used for a null response, so both cases end in onNoConnectionError.
     */
    public static LetvNoneConnectionError createNoConnectionException() {
        NetworkResponse response = new NetworkResponse(LetvHttpStatus.SC_NO_CONNECTION, null, null, false);
        return new LetvNoneConnectionError(response);
    }

    /**
     * 错误响应处理。
     *
     * @param err
     */
    public static void disposeErrorMessage(BaseEvent event, VolleyError err) {
        // err must not be null; a null networkResponse becomes code -1.
        NetworkResponse response = err.networkResponse;
        event.setSuccess(false);
        event.setCode(response == null ? LetvHttpStatus.SC_NO_CONNECTION : response.statusCode);
        // Subscribers see only success false and the code, while the user sees text only through
        // the Toast below.
        event.setMessage("");
        EventBus.getDefault().post(event);
        // A fresh base ErrorDispose is used here, so this overload always reacts with the stock
        // Toasts.
        parseError(response, new ErrorDispose());
    }

    /**
     * 错误响应处理。
     *
     * @param err
     * @param errorDispose 错误处理对象
     */
    public static void disposeErrorMessage(Throwable err, ErrorDispose errorDispose) {
        // A Throwable that is neither type triggers no handler.
        if (err instanceof VolleyError) {
            VolleyError error = (VolleyError) err;
            NetworkResponse response = error.networkResponse;
            parseError(response, errorDispose);
        } else if (err instanceof JSONException) {
            errorDispose.onParseDataError();
        }
    }

    private static void parseError(NetworkResponse response, ErrorDispose errorDispose) {

        int errorCode = response == null ? LetvHttpStatus.SC_NO_CONNECTION : response.statusCode;
        switch (errorCode) {
            case HttpStatus.SC_UNAUTHORIZED:
                errorDispose.onAuthenticationError();
                break;
            case HttpStatus.SC_REQUEST_TIMEOUT:
                errorDispose.onConnectionTimeOutError();
                break;
            case HttpStatus.SC_BAD_REQUEST:
            case HttpStatus.SC_NOT_FOUND:
                errorDispose.onRequestError();
                break;
            case HttpStatus.SC_SERVICE_UNAVAILABLE:
                errorDispose.onServerError();
                break;
            case LetvHttpStatus.SC_NO_CONNECTION:
                errorDispose.onNoConnectionError();
                break;
            // App-specific codes skip RequestUtils.getErrorMessage and pass the resource string
            // straight to showError.
            case LetvHttpStatus.SC_USER_MISS_ERROR:
                errorDispose.showError(ModelApplication.context.getResources().getString(R.string.ill_user_error));
                break;
            case LetvHttpStatus.SC_CODE_ERROR:
                errorDispose.showError(ModelApplication.context.getResources().getString(R.string.ill_code_error));
                break;
            case LetvHttpStatus.SC_PHONR_USED:
                errorDispose.showError(ModelApplication.context.getResources().getString(R.string.ill_phone_error));
                break;
            case LetvHttpStatus.SC_USED_NAME_REPEAT:
                errorDispose.showError(ModelApplication.context.getResources().getString(R.string.ill_user_name_repeat));
                break;
            // Any code not listed, such as 500 or 110, falls through to onServerError.
            default:
                errorDispose.onServerError();
                break;
        }
    }
}

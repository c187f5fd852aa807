/*
 * Turns each kind of request failure into a short Toast. Every on...Error method resolves its
 * string resource through RequestUtils.getErrorMessage and passes the text to showError, which
 * shows it on ModelApplication.context. Subclasses can override single handlers, or showError, to
 * change the reaction.
 */
package com.melvatro.outdoor.model.exception;

import android.widget.Toast;

import com.melvatro.outdoor.model.R;
import com.melvatro.outdoor.model.application.ModelApplication;
import com.melvatro.outdoor.model.util.RequestUtils;

public class ErrorDispose {

    protected void onAuthenticationError() {
        String error = RequestUtils.getErrorMessage(R.string.connection_auth_error);
        showError(error);
    }

    protected void onNoConnectionError() {
        String error = RequestUtils.getErrorMessage(R.string.connection_unaviliable);
        showError(error);
    }

    protected void onConnectionTimeOutError() {
        String error = RequestUtils.getErrorMessage(R.string.connection_timeout_error);
        showError(error);
    }

    protected void onNetworkError() {
        String error = RequestUtils.getErrorMessage(R.string.connection_network_error);
        showError(error);
    }

    protected void onRequestError() {
        String error = RequestUtils.getErrorMessage(R.string.connection_request_error);
        showError(error);
    }

    protected void onParseDataError() {
        String error = RequestUtils.getErrorMessage(R.string.json_parse_error);
        showError(error);
    }

    protected void onServerError() {
        String error = RequestUtils.getErrorMessage(R.string.connection_server_unavailable_error);
        showError(error);
    }

    /**
     * ErrorMessageFactory also calls this directly with ready-made strings, so overriding it
     * changes those messages too; Toast.makeText needs a thread with a Looper, normally the main
     * thread.
     */
    protected void showError(String error) {
        Toast.makeText(ModelApplication.context, error, Toast.LENGTH_SHORT).show();
    }
}

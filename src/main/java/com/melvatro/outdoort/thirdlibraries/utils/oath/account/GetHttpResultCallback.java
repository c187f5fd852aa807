/*
 * Receives the parsed JSON body of a request, or null when it fails.
 */
package com.melvatro.outdoort.thirdlibraries.utils.oath.account;

import org.json.JSONObject;

public interface GetHttpResultCallback {

	public void response(JSONObject result);
}

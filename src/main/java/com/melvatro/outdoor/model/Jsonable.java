/*
 * Contract for beans that convert to and from JSON text or an org.json JSONObject.
 */
package com.melvatro.outdoor.model;

import org.json.JSONObject;

public interface Jsonable<T> {
    String toJson();

    T toModel(String json);

    T toModel(JSONObject jsonObject);
}

/*
 * Gives subclasses JSON round-tripping through the shared Gson from GsonUtils. toJson writes the
 * object, and both toModel overloads build a new instance of the caller's runtime class; the
 * JSONObject overload does this through the object's string form.
 */
package com.melvatro.outdoor.model;

import android.text.TextUtils;

import com.melvatro.outdoor.model.util.GsonUtils;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.json.JSONObject;

public class BaseJsonableBean<T extends BaseJsonableBean> implements Jsonable<T>, Serializable {
    @Override
    public String toJson() {
        return GsonUtils.getGsonTool().toJson(this);
    }

    @Override
    public T toModel(String json) {
        T modelT = null;
        // Null or empty input skips Gson and returns null.
        if (!TextUtils.isEmpty(json)) {
            // getClass() gives the receiver's runtime type, so calling toModel on a WeatherInfo
            // returns a new WeatherInfo and leaves the receiver unchanged.
            Type modelType = this.getClass();
            modelT = GsonUtils.getGsonTool().fromJson(json, modelType);
        }
        return modelT;
    }

    @Override
    public T toModel(JSONObject jsonObject) {
        // jsonObject must not be null, since toString is called on it directly.
        return toModel(jsonObject.toString());
    }
}

/*
 * Supplies one shared Gson instance, created eagerly and rebuilt under a class lock only if the
 * field has been set to null.
 */
package com.melvatro.outdoor.model.util;

import com.google.gson.Gson;

public class GsonUtils {
	
	public static Gson INSTANCE = new Gson();

	public static Gson getGsonTool() {
		if (INSTANCE == null) {
			synchronized (GsonUtils.class) {
				if (INSTANCE == null) {
					INSTANCE = new Gson();
				}
			}
		}
		return INSTANCE;
	}

}

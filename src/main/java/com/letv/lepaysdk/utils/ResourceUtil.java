/*
 * Resolves resource ids by name and type in the package of the given context, using
 * Resources.getIdentifier. This lets the SDK find its layouts, ids, strings, drawables, animations
 * and styles in whatever app bundles them. A missing name yields 0, which Android never assigns to
 * a real resource.
 */
package com.letv.lepaysdk.utils;

import android.content.Context;

/**
 * SDK 不带 R 类，资源按名称在宿主应用包内查找
 */
public final class ResourceUtil {

	private ResourceUtil() {
	}

	private static int get(Context context, String name, String type) {
		// Searches context.getPackageName(), so the context must belong to the app that contains
		// the resources.
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	public static int getLayoutResource(Context context, String name) {
		return get(context, name, "layout");
	}

	public static int getIdResource(Context context, String name) {
		return get(context, name, "id");
	}

	public static int getDrawableResource(Context context, String name) {
		return get(context, name, "drawable");
	}

	public static int getStringResource(Context context, String name) {
		return get(context, name, "string");
	}

	public static int getAnimResource(Context context, String name) {
		return get(context, name, "anim");
	}

	public static int getStyleResource(Context context, String name) {
		return get(context, name, "style");
	}
}

package com.fendetia.facesdk.common;

import android.content.Context;

/**
 * Small values kept between runs (app token, last phone), in the SDK's SharedPreferences.
 */
public class Cache {

	public static String getCached(Context context, String key) {
		return context.getSharedPreferences("superid", Context.MODE_PRIVATE).getString(key, "");
	}

	public static void setCached(Context context, String key, String value) {
		context.getSharedPreferences("superid", Context.MODE_PRIVATE).edit().putString(key, value).apply();
	}
}

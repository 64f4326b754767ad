package com.fendetia.facesdk.common;

import android.content.Context;

/**
 * Finds resources by name, so that the SDK needs no R class of its own.
 */
public class MResource {

	public static int getIdByName(Context context, String type, String name) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}
}

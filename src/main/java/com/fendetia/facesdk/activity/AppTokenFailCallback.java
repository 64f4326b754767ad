/*
 * Failure callback for the app-token request made on retry; it takes no action.
 */
package com.fendetia.facesdk.activity;

import com.fendetia.facesdk.SuperID;

final class AppTokenFailCallback implements SuperID.FailCallback {
	AppTokenFailCallback(AppTokenRetryListener owner) {
	}

	public final void onFail() {
		// empty
	}
}

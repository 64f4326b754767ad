/*
 * Retry button for the 1006 authorization-failure dialog: requests a fresh SuperID app token,
 * after which AppTokenSuccessCallback reruns isUserAuth with the saved token or phone.
 */
package com.fendetia.facesdk.activity;

import android.content.DialogInterface;

import com.fendetia.facesdk.SuperID;

final class AppTokenRetryListener implements DialogInterface.OnClickListener {

	AuthFailCallback owner;
	private final String token;

	AppTokenRetryListener(AuthFailCallback owner, String token) {
		this.owner = owner;
		this.token = token;
	}

	public final void onClick(DialogInterface dialog, int which) {
		SuperID.requestApptoken(this.owner.activity.mContext,
				new AppTokenSuccessCallback(this, this.token), new AppTokenFailCallback(
						this));
	}
}

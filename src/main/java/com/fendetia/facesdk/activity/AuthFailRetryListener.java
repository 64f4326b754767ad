/*
 * Retry button of the generic network-error dialog after a failed authorization check: logs event
 * "303", shows loading and reruns isUserAuth.
 */
package com.fendetia.facesdk.activity;

import android.content.DialogInterface;

final class AuthFailRetryListener implements DialogInterface.OnClickListener {
	private AuthFailCallback owner;
	private final String token;
	AuthFailRetryListener(AuthFailCallback owner, String token) {
		this.owner = owner;
		this.token = token;
	}

	public final void onClick(DialogInterface dialog, int which) {
		this.owner.activity.mEAnalytics.addEvent("303");
		this.owner.activity.mLoadingView.showLoading("");
		// A saved token takes precedence; without one, the phone AuthFailCallback stored in
		// mAuthedPhone is checked again.
		if (this.token != null)
			this.owner.activity.isUserAuth(null, this.token);
		else
			this.owner.activity.isUserAuth(this.owner.activity.mAuthedPhone, null);
	}
}

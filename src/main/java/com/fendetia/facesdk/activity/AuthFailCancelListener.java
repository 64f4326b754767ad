/*
 * Back button of the generic network-error dialog after a failed authorization check: logs event
 * "304", returns result code 106 and finishes the activity.
 */
package com.fendetia.facesdk.activity;

import android.content.DialogInterface;

final class AuthFailCancelListener implements DialogInterface.OnClickListener {
	private AuthFailCallback owner;

	AuthFailCancelListener(AuthFailCallback authFailCallback) {
		this.owner = authFailCallback;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		this.owner.activity.mEAnalytics.addEvent("304");
		this.owner.activity.setResult(106);
		this.owner.activity.finish();
	}
}

/*
 * Confirm button of the auditing dialog for authorization success code 1018: logs event "305",
 * returns result code 121 and finishes the activity.
 */
package com.fendetia.facesdk.activity;

import android.content.DialogInterface;

final class AuthSuccessDialogListener implements
		DialogInterface.OnClickListener {
	private AuthSuccessCallback owner;

	AuthSuccessDialogListener(AuthSuccessCallback owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		owner.activity.mEAnalytics.addEvent("305");
		owner.activity.setResult(121);
		owner.activity.finish();
	}
}

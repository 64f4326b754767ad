/*
 * Dialog button listener that reaches the face activity through its LoginFailHandler owner and
 * closes it as backed out.
 */
package com.fendetia.facesdk.activity;

import android.content.DialogInterface;

final class LoginBackListener implements DialogInterface.OnClickListener {
	private LoginFailHandler owner;

	LoginBackListener(LoginFailHandler owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Back ends the activity with result 106 after logging "304".
		this.owner.activity.mEAnalytics.addEvent("304");
		// The event is added before finish, so the log already holds it when the app reads the
		// result.
		this.owner.activity.setResult(106);
		this.owner.activity.finish();
	}
}

/*
 * Dialog button listener that retries a failed login for the phone it was created with, through
 * its LoginFailHandler owner.
 */
package com.fendetia.facesdk.activity;

import android.content.DialogInterface;

final class LoginRetryListener implements DialogInterface.OnClickListener {
	private LoginFailHandler owner;
	private final String phone;

	LoginRetryListener(LoginFailHandler owner, String phone) {
		this.owner = owner;
		this.phone = phone;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Logs "303", then checks the same phone again.
		this.owner.activity.mEAnalytics.addEvent("303");
		// The post runs the recheck after this click callback returns, not inside it.
		this.owner.activity.mHandler.post(new LoginRunnable(this.owner.activity, this.phone));
	}
}

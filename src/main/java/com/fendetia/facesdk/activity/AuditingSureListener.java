/*
 * Dialog button listener that reaches the face activity through the LoginFailHandler that created
 * it, and ends that activity as auditing.
 */
package com.fendetia.facesdk.activity;

import android.content.DialogInterface;

final class AuditingSureListener implements DialogInterface.OnClickListener {
	private LoginFailHandler owner;

	AuditingSureListener(LoginFailHandler owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Auditing dialog confirmed: logs "305" and ends with result 121.
		this.owner.activity.mEAnalytics.addEvent("305");
		this.owner.activity.setResult(121);
		this.owner.activity.finish();
	}
}

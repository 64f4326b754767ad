/*
 * Dialog listener that starts SMS authorization for its phone: handleAuthRequired prefills the
 * phone field, and the code field shows once the code is sent.
 */
package com.fendetia.facesdk.activity;

import android.content.DialogInterface;

final class NoAuthSureListener implements DialogInterface.OnClickListener {
	private LoginFailHandler owner;
	private final String phone;

	NoAuthSureListener(LoginFailHandler owner, String phone) {
		this.owner = owner;
		this.phone = phone;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		this.owner.activity.handleAuthRequired(this.phone);
	}
}

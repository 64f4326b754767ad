/*
 * Back button of the 1006 authorization-failure dialog: returns result code 106 and finishes the
 * activity, logging no analytics event.
 */
package com.fendetia.facesdk.activity;

import android.content.DialogInterface;

final class AuthFailBackListener implements DialogInterface.OnClickListener {
	private AuthFailCallback owner;

	AuthFailBackListener(AuthFailCallback owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		owner.activity.setResult(106);
		owner.activity.finish();
	}
}

/*
 * A click on the dialog ends the owner's activity with result code 106, handing control back to
 * the caller.
 */
package com.fendetia.facesdk.activity;

import android.content.DialogInterface;

final class NetErrorBackListener implements DialogInterface.OnClickListener {
	private LoginFailHandler owner;

	NetErrorBackListener(LoginFailHandler owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// The result must be set before finish(), or the caller would not receive 106.
		this.owner.activity.setResult(106);
		this.owner.activity.finish();
	}
}

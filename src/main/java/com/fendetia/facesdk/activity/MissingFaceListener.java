package com.fendetia.facesdk.activity;

import android.content.DialogInterface;

final class MissingFaceListener implements DialogInterface.OnClickListener {
	private LoginFailHandler owner;

	MissingFaceListener(LoginFailHandler owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// The missing face is bound first; the login resumes after the bind.
		this.owner.activity.mHandler.post(new BundleModeRunnable(this.owner.activity));
	}
}

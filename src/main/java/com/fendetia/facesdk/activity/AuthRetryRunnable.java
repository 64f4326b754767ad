/*
 * Delayed binding step that starts bundleFace for the chosen phone unless the activity is
 * finishing.
 */
package com.fendetia.facesdk.activity;

final class AuthRetryRunnable implements Runnable {
	private AuthStateRunnable owner;

	AuthRetryRunnable(AuthStateRunnable owner) {
		this.owner = owner;
	}

	public final void run() {
		if (!this.owner.activity.isFinishing()) {
			// Priority: mAltPhone when mUseAltPhone is set, null when sIsPhoneNull is set,
			// otherwise mPhone.
			if (this.owner.activity.mUseAltPhone)
				this.owner.activity.bundleFace(this.owner.activity.mAltPhone);
			else if (Aty_FaceDetect.sIsPhoneNull)
				this.owner.activity.bundleFace(null);
			else
				this.owner.activity.bundleFace(this.owner.activity.mPhone);
		}
	}
}

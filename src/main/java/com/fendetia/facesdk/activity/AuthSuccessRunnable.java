/*
 * Delayed binding step after a successful check: unless finishing, binds the face for
 * mAuthedPhone.
 */
package com.fendetia.facesdk.activity;

final class AuthSuccessRunnable implements Runnable {
	private AuthSuccessCallback owner;

	AuthSuccessRunnable(AuthSuccessCallback owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		if (!this.owner.activity.isFinishing()) {
			this.owner.activity
					.bundleFace(this.owner.activity.mAuthedPhone);
			// That phone also becomes mCurrentPhone.
			this.owner.activity.mCurrentPhone = this.owner.activity.mAuthedPhone;
		}
	}
}

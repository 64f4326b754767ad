/*
 * Deferred task that submits the captured phone and token for authorization, using submitAltAuth
 * when the activity's mUseAltPhone flag is set and submitAuth otherwise; it does nothing if the
 * activity is finishing.
 */
package com.fendetia.facesdk.activity;

final class AuthDispatchRunnable implements Runnable {

	private Aty_FaceDetect activity;
	private final String phone;
	private final String token;

	AuthDispatchRunnable(Aty_FaceDetect activity, String phone, String token) {
		this.activity = activity;
		this.phone = phone;
		this.token = token;
	}

	@Override
	public final void run() {
		if (!this.activity.isFinishing()) {
			if (this.activity.mUseAltPhone) {
				this.activity.submitAltAuth(this.phone, this.token);
			} else {
				this.activity.submitAuth(this.phone, this.token);
			}
		}
	}
}

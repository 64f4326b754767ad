/*
 * Delayed login step: unless the activity is finishing, shows loading and checks authorization for
 * the captured phone.
 */
package com.fendetia.facesdk.activity;

final class LoginRunnable implements Runnable {
	private Aty_FaceDetect activity;
	private final String phone;

	LoginRunnable(Aty_FaceDetect activity, String phone) {
		this.activity = activity;
		this.phone = phone;
	}

	@Override
	public final void run() {
		if (!this.activity.isFinishing()) {
			this.activity.mLoadingView.showLoading("");
			this.activity.isUserAuth(this.phone, null);
		}
	}
}

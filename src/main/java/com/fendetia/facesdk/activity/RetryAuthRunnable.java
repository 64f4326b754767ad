/*
 * Clears the login failure count, switches the activity to phone-login mode and shows the phone
 * input.
 */
package com.fendetia.facesdk.activity;

final class RetryAuthRunnable implements Runnable {

	private Aty_FaceDetect activity;

	RetryAuthRunnable(Aty_FaceDetect activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		this.activity.mFailCount = 0;
		this.activity.setPhoneLoginMode(true);
		activity.showPhoneInput();
	}
}

package com.fendetia.facesdk.activity;

final class RescanPhoneRunnable implements Runnable {
	private LoginFailHandler owner;
	private final String phone;

	RescanPhoneRunnable(LoginFailHandler owner, String phone) {
		this.owner = owner;
		this.phone = phone;
	}

	@Override
	public final void run() {
		// The next scan logs in this phone again (AuthStateRunnable's pending phone).
		if (!this.owner.activity.isFinishing()) {
			this.owner.activity.mPendingPhone = this.phone;
			new FaceDetectRetryRunnable(this.owner.activity).run();
		}
	}
}

package com.fendetia.facesdk.activity;

final class FailLimitRunnable implements Runnable {
	private LoginFailHandler owner;
	private final String phone;

	FailLimitRunnable(LoginFailHandler owner, String phone) {
		this.owner = owner;
		this.phone = phone;
	}

	@Override
	public final void run() {
		// After the fail limit the phone is prefilled and phone login starts.
		if (!this.owner.activity.isFinishing()) {
			this.owner.activity.mPhoneView.edphoneSetText(this.phone);
			new RetryAuthRunnable(this.owner.activity).run();
		}
	}
}

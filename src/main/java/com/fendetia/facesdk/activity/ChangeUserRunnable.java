package com.fendetia.facesdk.activity;

final class ChangeUserRunnable implements Runnable {
	private LoginFailHandler owner;
	private final String phone;

	ChangeUserRunnable(LoginFailHandler owner, String phone) {
		this.owner = owner;
		this.phone = phone;
	}

	@Override
	public final void run() {
		// The face belongs to another user: the phone input shows, prefilled.
		if (!this.owner.activity.isFinishing()) {
			this.owner.activity.mPhoneView.edphoneSetText(this.phone);
			this.owner.activity.showPhoneInput();
		}
	}
}

package com.fendetia.facesdk.activity;

final class VerifyFailRunnable implements Runnable {
	private LoginFailHandler owner;

	VerifyFailRunnable(LoginFailHandler owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		// A failed verify (mode 3) ends with result 125.
		this.owner.activity.setResult(125);
		this.owner.activity.finish();
	}
}

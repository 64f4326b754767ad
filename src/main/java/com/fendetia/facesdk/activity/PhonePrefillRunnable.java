/*
 * Phone-prompt fallback posted by AuthStateRunnable's mode 1: unless finishing, pre-fills the
 * phone field with the cached phone and shows the phone input.
 */
package com.fendetia.facesdk.activity;

import com.fendetia.facesdk.common.Cache;

final class PhonePrefillRunnable implements Runnable {
	private AuthStateRunnable owner;
	PhonePrefillRunnable(AuthStateRunnable owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		if (!this.owner.activity.isFinishing()) {
			this.owner.activity.mPhoneView.edphoneSetText(Cache.getCached(this.owner.activity.mContext, "phone"));
			this.owner.activity.showPhoneInput();
		}
	}
}

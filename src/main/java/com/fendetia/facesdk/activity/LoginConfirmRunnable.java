/*
 * Delayed login step: unless the activity is finishing, sets the phone view's button text to the
 * confirm label, shows loading and checks authorization for the captured phone.
 */
package com.fendetia.facesdk.activity;

import com.fendetia.facesdk.common.MResource;

final class LoginConfirmRunnable implements Runnable {
	private Aty_FaceDetect activity;
	private final String phone;

	LoginConfirmRunnable(Aty_FaceDetect activity, String phone) {
		this.activity = activity;
		this.phone = phone;
	}

	@Override
	public final void run() {
		if (!this.activity.isFinishing()) {
			this.activity.mPhoneView.btnSetText(
					MResource.getIdByName(activity.getApplication(), "string",
							"superid_action_sure"));
			this.activity.mLoadingView.showLoading("");
			this.activity.isUserAuth(phone, null);
		}
	}
}

package com.fendetia.facesdk.activity;

import android.content.DialogInterface;

import com.fendetia.facesdk.SuperID;

final class NetErrorRetryListener implements DialogInterface.OnClickListener, SuperID.SuccessCallback,
		SuperID.FailCallback {
	private LoginFailHandler owner;
	private final String phone;

	NetErrorRetryListener(LoginFailHandler owner, String phone) {
		this.owner = owner;
		this.phone = phone;
	}

	/**
	 * Retries by first requesting a new app token. The login reruns only on success.
	 */
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		SuperID.requestApptoken(this.owner.activity.mContext, this, this);
	}

	@Override
	public final void onSuccess(String appToken) {
		this.owner.activity.mAppToken = appToken;
		this.owner.activity.mHandler.post(new LoginRunnable(this.owner.activity, this.phone));
	}

	@Override
	public final void onFail() {
		// As AppTokenFailCallback: shows nothing and does not retry.
	}
}

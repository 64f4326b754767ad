package com.fendetia.facesdk.activity;

import com.fendetia.facesdk.SuperID;
import com.fendetia.facesdk.common.Cache;

final class AppTokenSuccessCallback implements SuperID.SuccessCallback {
	private AppTokenRetryListener owner;
	private final String token;

	AppTokenSuccessCallback(AppTokenRetryListener owner, String token) {
		this.owner = owner;
		this.token = token;
	}

	public final void onSuccess(String appToken) {
		// mAppToken is reloaded from the "app_token" cache; then a token retries by token,
		// otherwise by phone.
		this.owner.owner.activity.mAppToken = Cache.getCached(
				this.owner.owner.activity.mContext, "app_token");
		if (this.token != null)
			this.owner.owner.activity.isUserAuth(null, this.token);
		else
			this.owner.owner.activity.isUserAuth(this.owner.owner.activity.mAuthedPhone, null);
	}
}

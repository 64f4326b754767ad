package com.fendetia.facesdk.net;

import android.content.Context;

import com.fendetia.facesdk.common.Cache;

import org.json.JSONObject;

/**
 * Whether the app is authorized for a user, and the authorize submit with an SMS code.
 */
public class MsdkAuthorized {

	public interface SuccessCallback {
		void onSuccess(int auth);
	}

	public interface FailCallback {
		void onFail(int auth);
	}

	/** Checks by phone, or by user token; the phone of a token is cached as "phonefromtoken". */
	public static void isUserAuth(final Context context, String appToken, String phone, final String token,
			final SuccessCallback success, final FailCallback fail) {
		MsdkRequest.post(context, "authorized", new MsdkRequest.Reply() {
			public void onReply(JSONObject result) {
				JSONObject data = result.optJSONObject("data");
				if (token != null && data != null)
					Cache.setCached(context, "phonefromtoken", data.optString("phone"));
				reply(result, success, fail);
			}
		}, "app_token", appToken, "phone", phone, "token", token);
	}

	public static void authorize(Context context, String appToken, String phone, String code,
			final SuccessCallback success, final FailCallback fail) {
		MsdkRequest.post(context, "authorize", new MsdkRequest.Reply() {
			public void onReply(JSONObject result) {
				reply(result, success, fail);
			}
		}, "app_token", appToken, "phone", phone, "code", code);
	}

	private static void reply(JSONObject result, SuccessCallback success, FailCallback fail) {
		if (result.optInt("error_code") == 0)
			success.onSuccess(result.optJSONObject("data").optInt("auth"));
		else
			fail.onFail(result.optInt("error_code"));
	}
}

package com.fendetia.facesdk.net;

import android.content.Context;

import org.json.JSONObject;

/**
 * Asks the server to send an SMS code to a phone.
 */
public class MsdkGetAuthCode {

	public interface SuccessCallback {
		void onSuccess(int errorCode);
	}

	/** The callback runs once the code is sent; a failure shows nothing. */
	public static void request(Context context, String appToken, String phone, final SuccessCallback success) {
		MsdkRequest.post(context, "authcode", new MsdkRequest.Reply() {
			public void onReply(JSONObject result) {
				if (result.optInt("error_code") == 0)
					success.onSuccess(0);
			}
		}, "app_token", appToken, "phone", phone);
	}
}

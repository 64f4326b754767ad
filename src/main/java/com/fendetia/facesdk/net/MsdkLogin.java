/*
 * Sends the captured face to the sign-in server for login, bind or thaw through one shared helper.
 * The helper posts app_token, phone and face, then splits the reply on error_code: 0 passes the
 * data object to the success callback, and any other code passes the whole reply to the fail
 * callback.
 */
package com.fendetia.facesdk.net;

import android.content.Context;

import org.json.JSONObject;

/**
 * Login, bind and thaw, each with the captured face.
 */
public class MsdkLogin {

	public interface SuccessCallback {
		void onSuccess(JSONObject data);
	}

	public interface FailCallback {
		void onFail(JSONObject result);
	}

	public static void login(Context context, String appToken, String phone, String face,
			SuccessCallback success, FailCallback fail) {
		send(context, "login", appToken, phone, face, success, fail);
	}

	public static void bind(Context context, String appToken, String phone, String face,
			SuccessCallback success, FailCallback fail) {
		send(context, "bind", appToken, phone, face, success, fail);
	}

	/** The thaw info names the frozen account. */
	public static void thaw(Context context, String appToken, String thawInfo, String face,
			SuccessCallback success, FailCallback fail) {
		// The thaw info goes into the "phone" form field.
		send(context, "thaw", appToken, thawInfo, face, success, fail);
	}

	private static void send(Context context, String path, String appToken, String phone, String face,
			final SuccessCallback success, final FailCallback fail) {
		MsdkRequest.post(context, path, new MsdkRequest.Reply() {
			public void onReply(JSONObject result) {
				// optInt gives 0 when error_code is absent, so such a reply counts as success; a
				// failed connection's -1 goes to onFail.
				if (result.optInt("error_code") == 0)
					success.onSuccess(result.optJSONObject("data"));
				else
					fail.onFail(result);
			}
		}, "app_token", appToken, "phone", phone, "face", face);
	}
}

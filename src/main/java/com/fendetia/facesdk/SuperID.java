package com.fendetia.facesdk;

import android.content.Context;

import com.fendetia.facesdk.common.Cache;
import com.fendetia.facesdk.net.MsdkRequest;

import org.json.JSONObject;

/**
 * The SDK's entry: the app requests its app token once before it starts Aty_FaceDetect.
 */
public class SuperID {

	public interface SuccessCallback {
		void onSuccess(String appToken);
	}

	public interface FailCallback {
		void onFail();
	}

	/** Caches the new app token under "app_token" before onSuccess. */
	public static void requestApptoken(final Context context, final SuccessCallback success, final FailCallback fail) {
		MsdkRequest.post(context, "apptoken", new MsdkRequest.Reply() {
			public void onReply(JSONObject result) {
				if (result.optInt("error_code") != 0) {
					fail.onFail();
					return;
				}
				String appToken = result.optJSONObject("data").optString("app_token");
				Cache.setCached(context, "app_token", appToken);
				success.onSuccess(appToken);
			}
		}, "app", context.getPackageName());
	}
}

/*
 * Turns a failed authorization check into the next screen: hides loading, stores the checked phone
 * in mAuthedPhone, then branches on the failure code. Codes 1016 and 1017 act at once; 1006, 1018
 * and every unlisted code show a dialog whose listeners reach the activity through this callback's
 * activity field.
 */
package com.fendetia.facesdk.activity;

import android.app.AlertDialog;

import com.fendetia.facesdk.common.Cache;
import com.fendetia.facesdk.common.MResource;
import com.fendetia.facesdk.net.MsdkAuthorized;

/***
 * 授权验证失败
 */
final class AuthFailCallback implements MsdkAuthorized.FailCallback {
	Aty_FaceDetect activity;
	private final String token;
	private final String phone;

	AuthFailCallback(Aty_FaceDetect activity, String token, String phone) {
		this.activity = activity;
		this.token = token;
		this.phone = phone;
	}

	@Override
	public final void onFail(int auth) {
		// A fresh builder keeps an earlier dialog's buttons off this one.
		this.activity.mDialogBuilder = new AlertDialog.Builder(this.activity);
		this.activity.mLoadingView.hideLoading(this.activity, false);
		if (activity.isFinishing()) {
			return;
		}
		// A phone-based check records the given phone; a token-based check uses the phone cached
		// under "phonefromtoken".
		if (this.token == null) {
			activity.mAuthedPhone = phone;
		} else {
			activity.mAuthedPhone = Cache.getCached(this.activity.mContext, "phonefromtoken");
		}

		switch (auth) {
		// Unlisted codes: event "410" and a dialog whose retry reruns isUserAuth and whose back
		// button finishes with result 106.
		default:
			activity.mEAnalytics.addEvent("410");
			if (!activity.isFinishing()) {
				activity.mDialogBuilder.setMessage(MResource.getIdByName(activity.getApplication(), "string", "superid_tips_neterror")).setCancelable(false).setPositiveButton(MResource.getIdByName(activity.getApplication(), "string", "superid_action_retry"), new AuthFailRetryListener(this, this.token)).setNegativeButton(MResource.getIdByName(activity.getApplication(), "string", "superid_action_back"), new AuthFailCancelListener(this)).show();
			}
			break;

		// Finishes at once with result code 117, showing no dialog.
		case 1016:
			activity.mEAnalytics.addEvent("409");
			activity.setResult(117);
			activity.finish();
			break;
			
		// Retry here first requests a new app token through AppTokenRetryListener instead of
		// rerunning the check directly.
		case 1006:
			activity.mEAnalytics.addEvent("406");
			activity.mDialogBuilder
					.setMessage(
							MResource.getIdByName(
									activity.getApplication(),
									"string", "superid_tips_neterror"))
					.setCancelable(false)
					.setPositiveButton(
							MResource.getIdByName(
									activity.getApplication(),
									"string", "superid_action_retry"),
							new AppTokenRetryListener(this, this.token))
					.setNegativeButton(
							MResource.getIdByName(
									activity.getApplication(),
									"string", "superid_action_back"),
							new AuthFailBackListener(this)).show();
			break;

		// Passes mAuthedPhone to handleAuthRequired with no dialog.
		case 1017:
			activity.mEAnalytics.addEvent("402");
			activity.mLoadingView.hideLoading(activity, false);
			activity.handleAuthRequired(activity.mAuthedPhone);
			break;

		// Auditing dialog whose single button finishes with result 121.
		case 1018:
			activity.mEAnalytics.addEvent("403");
			activity.mDialogBuilder.setMessage(MResource.getIdByName(activity.getApplication(), "string", "superid_tips_auditing")).setCancelable(false).setNegativeButton(MResource.getIdByName(activity.getApplication(), "string", "superid_action_sure"), new AuthFailSureListener(this)).show();
			break;
		}

	}
}

/*
 * Handles a successful authorization check: records the checked phone in mAuthedPhone, then
 * branches on the returned code. Code 1 goes to user verification, 2 to face binding after 800 ms,
 * 1017 to handleAuthRequired and 1018 to an auditing dialog; any other code does nothing.
 */
package com.fendetia.facesdk.activity;

import android.app.AlertDialog;

import com.fendetia.facesdk.common.Cache;
import com.fendetia.facesdk.common.MResource;
import com.fendetia.facesdk.net.MsdkAuthorized;

/***
 * 授权验证成功
 *
 */
final class AuthSuccessCallback implements MsdkAuthorized.SuccessCallback {
	Aty_FaceDetect activity;
	private final String phone;
	private final String token;

	AuthSuccessCallback(Aty_FaceDetect activity, String token, String phone) {
		this.activity = activity;
		this.token = token;
		this.phone = phone;
	}

	public final void onSuccess(int auth) {
		if (activity.isFinishing()) {
			return;
		}

		// Token checks take the phone cached under "phonefromtoken", phone checks the phone given.
		if (this.token == null)
			activity.mAuthedPhone = this.phone;
		else {
			activity.mAuthedPhone = Cache.getCached(activity.mContext, "phonefromtoken");
		}

		activity.mDialogBuilder = new AlertDialog.Builder(activity);
		switch (auth) {
		// Unlisted codes leave the loading view and screen as they are.
		default:
			break;

		case 1017:
			activity.mEAnalytics.addEvent("402");
			activity.mLoadingView.hideLoading(activity, false);
			activity.handleAuthRequired(activity.mAuthedPhone);
			break;

		case 2:
			// Loading is hidden before the delayed AuthSuccessRunnable binds the face of
			// mAuthedPhone.
			activity.mLoadingView.hideLoading(activity, false);
			activity.mHandler.postDelayed(new AuthSuccessRunnable(this), 800L);
			break;

		case 1:
			activity.verifyUser(activity.mAuthedPhone);
			break;

		case 1018:
			activity.mEAnalytics.addEvent("403");
			activity.mDialogBuilder.setMessage(MResource.getIdByName(activity.getApplication(), "string", "superid_tips_auditing")).setCancelable(false).setNegativeButton(MResource.getIdByName(activity.getApplication(), "string", "superid_action_sure"), new AuthSuccessDialogListener(this)).show();
			break;
		}
	}
}

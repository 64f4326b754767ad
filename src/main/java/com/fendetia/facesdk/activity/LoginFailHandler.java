/*
 * Handles a failed face login. In verify mode (3) it only shows a failure notice and schedules
 * VerifyFailRunnable. Otherwise it records any resource_id for analytics, hands off to
 * FailLimitRunnable once mFailCount has reached 2, and else branches on the reply's error_code to
 * dialogs, immediate finishes or delayed rescans. mFailCount and mLastFailPhone live on the
 * activity, so counting spans handler instances; mPendingPhone hands a phone back to
 * AuthStateRunnable's mode 1.
 */
package com.fendetia.facesdk.activity;

import android.app.AlertDialog;

import com.fendetia.facesdk.common.MResource;
import com.fendetia.facesdk.net.MsdkLogin;

import org.json.JSONObject;

/**
 * 登陆失败的处理(onFail回调)
 *
 */
final class LoginFailHandler implements MsdkLogin.FailCallback {
	private final String phone;
	Aty_FaceDetect activity;

	LoginFailHandler(Aty_FaceDetect activity, String phone) {
		this.activity = activity;
		this.phone = phone;
	}

	public final void onFail(JSONObject result) {
		// Verify mode skips counting and the error-code switch entirely; VerifyFailRunnable runs
		// 800 ms after the notice is shown.
		if (this.activity.mMode == 3) {
			this.activity.mLoadingView.showLoadingNext(this.activity.getString(MResource.getIdByName(this.activity.getApplication(), "string", "superid_tips_verifyfail")), this.activity.mLoadingView.mResAlertFailImg);
			this.activity.mLoadingView.hideLoading(this.activity, true);
			this.activity.mHandler.postDelayed(new VerifyFailRunnable(this), 800L);
			return;
		}

		// A resource_id is recorded only when the reply has a data object.
		String resource_id = null;
		if ((result.optJSONObject("data") != null) && (result.optJSONObject("data").optString("resource_id") != null))
			resource_id = result.optJSONObject("data").optString("resource_id");
		if (resource_id != null)
			this.activity.mEAnalytics.addResourceid(resource_id);

		// A new builder each time keeps buttons from a previous dialog off this one.
		this.activity.mDialogBuilder = new AlertDialog.Builder(this.activity);
		// Checked before the error code, so the failure after the count reaches 2 takes this path
		// whatever its code. Example: two 1005 failures for the same phone raise the count 0 to 1
		// to 2; the third failure logs "401", resets it to 0 and posts FailLimitRunnable after 500
		// ms.
		if (this.activity.mFailCount == 2) {
			this.activity.mEAnalytics.addEvent("401");
			this.activity.mFailCount = 0;
			this.activity.mLoadingView.hideLoading(this.activity, false);
			this.activity.mHandler.postDelayed(new FailLimitRunnable(this, this.phone), 500L);
			return;
		}

		// optInt returns 0 when error_code is absent, which falls to default.
		switch (result.optInt("error_code")) {
		// Unlisted codes: event "410" and a network-error dialog whose retry goes to
		// LoginRetryListener and back to LoginBackListener.
		default:
			this.activity.mEAnalytics.addEvent("410");
			if (!this.activity.isFinishing()) {
				this.activity.mLoadingView.hideLoading(this.activity, false);
				this.activity.mDialogBuilder.setMessage(MResource.getIdByName(this.activity.getApplication(), "string", "superid_tips_neterror")).setCancelable(false).setPositiveButton(MResource.getIdByName(this.activity.getApplication(), "string", "superid_action_retry"), new LoginRetryListener(this, this.phone)).setNegativeButton(MResource.getIdByName(this.activity.getApplication(), "string", "superid_action_back"), new LoginBackListener(this)).show();
			}
			break;

		// Finishes at once with result code 117.
		case 1016:
			this.activity.mEAnalytics.addEvent("409");
			this.activity.setResult(117);
			this.activity.finish();
			break;
		// Counting rule: a failure for a different phone while the count is above 0 resets it to 0
		// rather than 1, otherwise the count grows. Example: failures for phone A then phone B
		// give 1 then 0.
		case 1012:
			this.activity.mEAnalytics.addEvent("404");
			if ((this.activity.mFailCount > 0) && (!this.activity.mLastFailPhone.equals(this.phone)))
				this.activity.mFailCount = 0;
			else
				this.activity.mFailCount++;

			this.activity.mLastFailPhone = this.phone;
			// mPendingPhone lets AuthStateRunnable's mode 1 retry this phone once before the
			// cached one.
			this.activity.mPendingPhone = this.phone;
			this.activity.mLoadingView.hideLoading(this.activity, false);
			this.activity.mDialogBuilder.setMessage(MResource.getIdByName(this.activity.getApplication(), "string", "superid_tips_missingface")).setCancelable(false).setPositiveButton(MResource.getIdByName(this.activity.getApplication(), "string", "superid_tips_bundlemissingfaceoperate"), new MissingFaceListener(this)).show();
			break;
			
		// Auditing dialog whose only button is AuditingSureListener.
		case 1018:
			this.activity.mEAnalytics.addEvent("403");
			this.activity.mDialogBuilder.setMessage(MResource.getIdByName(this.activity.getApplication(), "string", "superid_tips_auditing")).setCancelable(false).setNegativeButton(MResource.getIdByName(this.activity.getApplication(), "string", "superid_action_sure"), new AuditingSureListener(this)).show();
			break;

		// Network-error dialog, shown only if not finishing, with retry through
		// NetErrorRetryListener for this phone.
		case 1006:
			this.activity.mEAnalytics.addEvent("406");
			this.activity.mLoadingView.hideLoading(this.activity, false);
			if (!this.activity.isFinishing())
				this.activity.mDialogBuilder
						.setMessage(
								MResource.getIdByName(
										this.activity.getApplication(),
										"string", "superid_tips_neterror"))
						.setCancelable(false)
						.setPositiveButton(
								MResource.getIdByName(
										this.activity.getApplication(),
										"string", "superid_action_retry"),
								new NetErrorRetryListener(this, this.phone))
						.setNegativeButton(
								MResource.getIdByName(
										this.activity.getApplication(),
										"string", "superid_action_back"),
								new NetErrorBackListener(this)).show();
			break;
		// Same counting and dialog as 1012.
		case 1020:
			this.activity.mEAnalytics.addEvent("404");
			if ((this.activity.mFailCount > 0) && (!this.activity.mLastFailPhone.equals(this.phone)))
				this.activity.mFailCount = 0;
			else
				this.activity.mFailCount++;

			this.activity.mLastFailPhone = this.phone;
			this.activity.mPendingPhone = this.phone;
			this.activity.mLoadingView.hideLoading(this.activity, false);
			this.activity.mDialogBuilder.setMessage(MResource.getIdByName(this.activity.getApplication(), "string", "superid_tips_missingface")).setCancelable(false).setPositiveButton(MResource.getIdByName(this.activity.getApplication(), "string", "superid_tips_bundlemissingfaceoperate"), new MissingFaceListener(this)).show();
			break;
		// Leaves the required-authorization flow to handleAuthRequired with this phone.
		case 1017:
			this.activity.mEAnalytics.addEvent("402");
			this.activity.mLoadingView.hideLoading(this.activity, false);
			this.activity.handleAuthRequired(this.phone);
			break;

		// Counted like 1012, but mPendingPhone is left unchanged.
		case 1005:
			this.activity.mEAnalytics.addEvent("407");
			if ((this.activity.mFailCount > 0) && (!this.activity.mLastFailPhone.equals(this.phone)))
				this.activity.mFailCount = 0;
			else
				this.activity.mFailCount++;

			this.activity.mLastFailPhone = this.phone;

			// With no phone given, "need_change_user" picks between changing user (800 ms) and
			// rescanning with this phone (500 ms); a reply without data rescans.
			if (Aty_FaceDetect.sIsPhoneNull) {
				if ((result.optJSONObject("data") != null) && result.optJSONObject("data").optBoolean("need_change_user")) {
					this.activity.mLoadingView.showLoadingNext(this.activity.getString(MResource.getIdByName(this.activity.getApplication(), "string", "superid_tips_loginfail")), this.activity.mLoadingView.mResAlertFailImg);
					this.activity.mLoadingView.hideLoading(this.activity, true);
					this.activity.mHandler.postDelayed(new ChangeUserRunnable(this, this.phone), 800L);
				} else {
					this.activity.mLoadingView.showLoadingNext(this.activity.getString(MResource.getIdByName(this.activity.getApplication(), "string", "superid_tips_rescan")), this.activity.mLoadingView.mResAlertFailImg);
					this.activity.mLoadingView.hideLoading(this.activity, true);
					this.activity.mHandler.postDelayed(new RescanPhoneRunnable(this, this.phone), 500L);
				}
			} else {
				// With a phone supplied, the face is rescanned through FaceDetectRetryRunnable 500
				// ms after the rescan notice.
				this.activity.mLoadingView.showLoadingNext(this.activity.getString(MResource.getIdByName(this.activity.getApplication(), "string", "superid_tips_rescan")), this.activity.mLoadingView.mResAlertFailImg);
				this.activity.mLoadingView.hideLoading(this.activity, true);
				this.activity.mHandler.postDelayed(new FaceDetectRetryRunnable(this.activity), 500L);
			}
			break;
			
		// No-auth dialog, shown only if the activity is not finishing; NoAuthSureListener receives
		// this phone.
		case 1009:
			this.activity.mEAnalytics.addEvent("405");
			this.activity.mLoadingView.hideLoading(this.activity, false);
			if (!this.activity.isFinishing())
				this.activity.mDialogBuilder.setMessage(MResource.getIdByName(this.activity.getApplication(), "string", "superid_tips_noauth")).setCancelable(false).setNegativeButton(MResource.getIdByName(this.activity.getApplication(), "string", "superid_action_sure"), new NoAuthSureListener(this, this.phone)).show();

			break;
		}

	}
}

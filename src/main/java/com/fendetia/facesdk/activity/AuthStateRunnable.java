/*
 * Once run, and unless the activity is finishing, picks the next step from mMode: 1 checks
 * authorization from the first available login source, 2 starts face binding after 800 ms, 3
 * verifies the cached phone, 4 thaws the account, 7 submits the stored phone and token, and 8
 * resumes; other modes do nothing.
 */
package com.fendetia.facesdk.activity;

import com.fendetia.facesdk.common.Cache;
import com.fendetia.facesdk.common.Utils;

final class AuthStateRunnable implements Runnable {

	final Aty_FaceDetect activity;

	AuthStateRunnable(Aty_FaceDetect activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		if (!activity.isFinishing()) {
			switch (activity.mMode) {
			default:
				break;
			case 1:
				// Login sources in order: the given phone, the value read by Utils.readFile, the
				// pending phone (used once, then cleared), the cached phone, and finally the phone
				// prompt.
				if (!Aty_FaceDetect.sIsPhoneNull) {
					activity.isUserAuth(activity.mPhone, null);
				} else if (!Utils.readFile("a089ddpew3fd0m8hg.bin").equals("")) {
					activity.isUserAuth(null, Utils.readFile("a089ddpew3fd0m8hg.bin"));
				} else if (!activity.mPendingPhone.equals("")) {
					activity.isUserAuth(activity.mPendingPhone, null);
					activity.mPendingPhone = "";
				} else if (!Cache.getCached(activity.mContext, "phone").equals("")) {
					activity.isUserAuth(Cache.getCached(activity.mContext, "phone"), null);
				} else {
					activity.mLoadingView.hideLoading(activity, false);
					activity.mHandler.postDelayed(new PhonePrefillRunnable(this), 800L);
				}
				break;
			// 绑定模式
			case 2:
				activity.mLoadingView.hideLoading(activity, false);
				activity.mHandler.postDelayed(new AuthRetryRunnable(this), 800L);
				break;
			// 解冻模式
			case 4:
				activity.thawAccount(activity.mThawInfo);
				break;
			case 3:
				// With no cached phone there is nothing to verify, so the activity ends with
				// result code 124.
				if (!Cache.getCached(activity.mContext, "phone").equals(""))
					activity.verifyUser(Cache.getCached(activity.mContext, "phone"));
				else {
					activity.setResult(124);
					activity.finish();
				}
				break;
			case 7:
				activity.submitAuth(
						activity.mAuthPhone, activity.mAuthToken);
				break;
			case 8:
				activity.resumeFlow();
				break;
			}
		}
	}
}

/*
 * Runs when the verification-code request succeeds: records analytics event "106", then hands
 * control back to the activity through onAuthCodeSent.
 */
package com.fendetia.facesdk.activity;

import com.fendetia.facesdk.net.MsdkGetAuthCode;

/****
 * 获取验证码成功
 * 
 *
 */
final class AuthCodeSuccessCallback implements MsdkGetAuthCode.SuccessCallback {
	private Aty_FaceDetect activity;

	AuthCodeSuccessCallback(Aty_FaceDetect activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(int errorCode) {
		this.activity.mEAnalytics.addEvent("106");
		this.activity.onAuthCodeSent();
	}
}

/*
 * Posted 500 ms after a 1005 login failure with a known phone: hides mViewContain and reruns face
 * detection in the current mode.
 */
package com.fendetia.facesdk.activity;

import android.view.View;

final class FaceDetectRetryRunnable implements Runnable {

	private Aty_FaceDetect activity;

	FaceDetectRetryRunnable(Aty_FaceDetect activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		this.activity.mViewContain.setVisibility(View.GONE);
		activity.faceDetection();
	}
}

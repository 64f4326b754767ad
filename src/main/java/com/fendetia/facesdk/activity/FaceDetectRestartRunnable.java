/*
 * Hides mViewContain and starts face detection again without changing mMode or any counter.
 */
package com.fendetia.facesdk.activity;

import android.view.View;

final class FaceDetectRestartRunnable implements Runnable {
	private Aty_FaceDetect activity;
	FaceDetectRestartRunnable(Aty_FaceDetect activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.mViewContain.setVisibility(View.GONE);
		activity.faceDetection();
	}
}

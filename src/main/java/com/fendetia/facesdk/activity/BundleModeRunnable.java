/*
 * Switches the activity into binding: sets the bundle state, shows the binding title, hides
 * mViewContain and restarts face detection.
 */
package com.fendetia.facesdk.activity;

import android.view.View;

import com.fendetia.facesdk.common.MResource;

final class BundleModeRunnable implements Runnable {
	
	private Aty_FaceDetect activity;

	BundleModeRunnable(Aty_FaceDetect activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		this.activity.setBundleState(true);
		activity.mTvBarTitle
				.setText(MResource.getIdByName(
						activity.getApplication(), "string",
						"superid_title_bundle"));
		activity.mViewContain.setVisibility(View.GONE);
		// Mode 2 is the value AuthStateRunnable treats as binding.
		activity.mMode = 2;
		activity.faceDetection();
	}
}

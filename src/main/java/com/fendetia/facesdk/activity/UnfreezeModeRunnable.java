/*
 * Switches the activity into unfreeze: hides mViewContain, sets mode 4, shows the unfreeze title
 * and restarts face detection.
 */
package com.fendetia.facesdk.activity;

import android.view.View;

import com.fendetia.facesdk.common.MResource;

final class UnfreezeModeRunnable implements Runnable {
	private Aty_FaceDetect activity;

	UnfreezeModeRunnable(Aty_FaceDetect activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.mViewContain.setVisibility(View.GONE);
		// Mode 4 is the value AuthStateRunnable routes to thawAccount with mThawInfo.
		activity.mMode = 4;
		activity.mTvBarTitle
				.setText(MResource.getIdByName(
						activity.getApplication(), "string",
						"superid_title_unfreeze"));
		activity.faceDetection();
	}

}

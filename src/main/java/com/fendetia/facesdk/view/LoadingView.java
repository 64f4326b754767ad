/*
 * Controls the loading panel: showLoading shows plain text with the image hidden, showLoadingNext
 * shows a tip with an image, and hideLoading hides the panel either now or 400 ms later. The class
 * is its own Runnable for the delayed hide, so removeCallbacks(this) can cancel a pending hide.
 */
package com.fendetia.facesdk.view;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendetia.facesdk.common.MResource;

/**
 * The loading panel of the layout: a text, and an image beside a tip.
 */
public class LoadingView implements Runnable {
	public final int mResAlertFailImg;
	public final View mView;
	public final TextView mText;
	private final ImageView mImage;

	public LoadingView(Activity activity) {
		this.mResAlertFailImg = MResource.getIdByName(activity, "drawable", "superid_alert_fail");
		this.mView = activity.findViewById(MResource.getIdByName(activity, "id", "superid_loading"));
		this.mText = activity.findViewById(MResource.getIdByName(activity, "id", "superid_loading_text"));
		this.mImage = activity.findViewById(MResource.getIdByName(activity, "id", "superid_loading_img"));
	}

	public void showLoading(String text) {
		this.mImage.setVisibility(View.GONE);
		this.mText.setText(text);
		this.mView.setVisibility(View.VISIBLE);
	}

	public void showLoadingNext(String tip, int image) {
		this.mImage.setImageResource(image);
		this.mImage.setVisibility(View.VISIBLE);
		this.mText.setText(tip);
		this.mView.setVisibility(View.VISIBLE);
	}

	/** Hides now, or later, so that a tip shown just before stays readable. */
	public void hideLoading(Activity activity, boolean later) {
		// Cancels a hide that is still pending, so only the latest call decides.
		this.mView.removeCallbacks(this);
		if (later)
			this.mView.postDelayed(this, 400L);
		else
			run();
	}

	@Override
	public void run() {
		this.mView.setVisibility(View.GONE);
	}
}

/*
 * Wraps the layout's phone field, SMS code field and sure button, and wires the given listener to
 * the button. The code field's visibility is the only state here: showCode sets it and isCodeShown
 * reads it, which is how Aty_FaceDetect.onClick tells a code submission from a phone submission.
 */
package com.fendetia.facesdk.view;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.fendetia.facesdk.common.MResource;

/**
 * The phone input inside the container: phone field, SMS code field and sure button.
 */
public class PhoneView {
	public final EditText mEdPhone;
	public final EditText mEdCode;
	public final Button mBtnSure;

	public PhoneView(Activity activity, View.OnClickListener sure) {
		this.mEdPhone = activity.findViewById(MResource.getIdByName(activity, "id", "superid_ed_phone"));
		this.mEdCode = activity.findViewById(MResource.getIdByName(activity, "id", "superid_ed_code"));
		this.mBtnSure = activity.findViewById(MResource.getIdByName(activity, "id", "superid_btn_sure"));
		this.mBtnSure.setOnClickListener(sure);
	}

	public void edphoneSetText(String phone) {
		this.mEdPhone.setText(phone);
	}

	public void btnSetText(int resId) {
		this.mBtnSure.setText(resId);
	}

	/** Shows or hides the SMS code field, emptied. */
	public void showCode(boolean show) {
		// Emptied on both show and hide, so an old code is never sent again.
		this.mEdCode.setText("");
		this.mEdCode.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	public boolean isCodeShown() {
		// Only VISIBLE counts; INVISIBLE and GONE both read as hidden.
		return this.mEdCode.getVisibility() == View.VISIBLE;
	}
}

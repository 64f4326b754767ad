/*
 * Captures one camera preview frame as a Base64 face, then runs the server calls that the start
 * mode asks for. Modes 1 and 3 begin with a plain scan, and 2 and 4 with their own runnables; a
 * phone that is not yet authorized goes through an SMS code first. Steps are posted to a
 * main-looper Handler, and network replies come back through AsyncTask.onPostExecute, so the whole
 * flow runs on the main thread. mMode changes as the flow moves: 7 after an SMS code is typed, 8
 * after a bind inside a login, and 1 before logging in.
 */
package com.fendetia.facesdk.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import com.fendetia.facesdk.common.Cache;
import com.fendetia.facesdk.common.EAnalytics;
import com.fendetia.facesdk.common.MResource;
import com.fendetia.facesdk.common.Utils;
import com.fendetia.facesdk.net.MsdkAuthorized;
import com.fendetia.facesdk.net.MsdkGetAuthCode;
import com.fendetia.facesdk.net.MsdkLogin;
import com.fendetia.facesdk.view.LoadingView;
import com.fendetia.facesdk.view.PhoneView;

import org.json.JSONObject;

/**
 * 刷脸: scans a face, then logs in (mode 1), binds (2), verifies (3) or unfreezes (4), and ends
 * with a result code that the app reads.
 */
public class Aty_FaceDetect extends Activity implements Camera.PreviewCallback, View.OnClickListener {
	Context mContext;
	EAnalytics mEAnalytics = new EAnalytics();
	LoadingView mLoadingView;
	PhoneView mPhoneView;
	AlertDialog.Builder mDialogBuilder;
	Handler mHandler = new Handler(Looper.getMainLooper());
	TextView mTvBarTitle;
	View mViewContain;
	/**
	 * Non-null only from faceDetection until the first frame arrives; the tests read it as a sign
	 * that a scan is waiting.
	 */
	Camera mCamera;
	String mFace;
	/**
	 * Starts from the intent extra, 1 when it is absent, and is reassigned during the flow, so
	 * bundleFace reads the intent when it needs the start mode.
	 */
	int mMode;
	String mPhone;
	/**
	 * Static, so every instance shares it and the latest onCreate sets it.
	 */
	static boolean sIsPhoneNull;
	String mAltPhone;
	boolean mUseAltPhone;
	/**
	 * Empty means no pending phone; the tests show that a login that uses it empties it again.
	 */
	String mPendingPhone = "";
	String mLastFailPhone = "";
	String mAuthedPhone;
	String mCurrentPhone;
	String mAuthPhone;
	/**
	 * Holds the SMS code typed in onClick, not a token from the server.
	 */
	String mAuthToken;
	String mAppToken;
	String mThawInfo;
	/**
	 * The tests show that it starts again at 0 when a failure comes for another phone: a failure
	 * for ALICE, then one for BOB, gives 0, and BOB again gives 1.
	 */
	int mFailCount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.mContext = this;
		setContentView(MResource.getIdByName(this, "layout", "superid_activity_face_detect"));
		this.mMode = getIntent().getIntExtra("mode", 1);
		this.mPhone = getIntent().getStringExtra("phone");
		sIsPhoneNull = this.mPhone == null;
		this.mThawInfo = getIntent().getStringExtra("thaw_info");
		// SuperID.requestApptoken must have cached this before the activity starts.
		this.mAppToken = Cache.getCached(this, "app_token");
		this.mDialogBuilder = new AlertDialog.Builder(this);
		this.mLoadingView = new LoadingView(this);
		this.mPhoneView = new PhoneView(this, this);
		this.mTvBarTitle = findViewById(MResource.getIdByName(this, "id", "superid_tv_bar_title"));
		this.mViewContain = findViewById(MResource.getIdByName(this, "id", "superid_view_contain"));
		if (this.mMode == 2)
			this.mHandler.post(new BundleModeRunnable(this));
		else if (this.mMode == 4)
			this.mHandler.post(new UnfreezeModeRunnable(this));
		else
			this.mHandler.post(new FaceDetectRestartRunnable(this));
	}

	/** Opens the camera; its first preview frame is the face. */
	void faceDetection() {
		// Camera.open() opens the first back-facing camera; the one-shot callback fires for a
		// single frame and is then cleared.
		this.mCamera = Camera.open();
		this.mCamera.setOneShotPreviewCallback(this);
		this.mCamera.startPreview();
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		this.mFace = Base64.encodeToString(data, Base64.NO_WRAP);
		// The camera is freed before the network step, so a later scan has to open it again.
		camera.release();
		this.mCamera = null;
		this.mLoadingView.showLoading("");
		this.mHandler.post(new AuthStateRunnable(this));
	}

	void isUserAuth(String phone, String token) {
		MsdkAuthorized.isUserAuth(this, this.mAppToken, phone, token, new AuthSuccessCallback(this, token, phone),
				new AuthFailCallback(this, token, phone));
	}

	/** Logs in with the face; success keeps the phone and the user token. */
	void verifyUser(final String phone) {
		MsdkLogin.login(this, this.mAppToken, phone, this.mFace, new MsdkLogin.SuccessCallback() {
			public void onSuccess(JSONObject data) {
				Cache.setCached(mContext, "phone", phone);
				// The token file is a login source when no phone is given; the tests empty it to
				// skip that source.
				Utils.writeFile("a089ddpew3fd0m8hg.bin", data.optString("user_token"));
				setResult(RESULT_OK);
				finish();
			}
		}, new LoginFailHandler(this, phone));
	}

	/** Binds the face; without a phone the phone input asks for one. */
	void bundleFace(final String phone) {
		// With no phone, the input shows; in mode 2 its sure button calls back here with the typed
		// phone.
		if (phone == null) {
			showPhoneInput();
			return;
		}
		this.mLoadingView.showLoading("");
		MsdkLogin.bind(this, this.mAppToken, phone, this.mFace, new MsdkLogin.SuccessCallback() {
			public void onSuccess(JSONObject data) {
				// A bind that the start asked for ends here; any other resumes the login.
				if (getIntent().getIntExtra("mode", 1) == 2) {
					setResult(RESULT_OK);
					finish();
					return;
				}
				mCurrentPhone = phone;
				mMode = 8;
				mHandler.post(new FaceDetectRerunRunnable(Aty_FaceDetect.this));
			}
		}, new LoginFailHandler(this, phone));
	}

	void thawAccount(String thawInfo) {
		// thawInfo travels in the form's phone field, as MsdkLogin.thaw sends it.
		MsdkLogin.thaw(this, this.mAppToken, thawInfo, this.mFace, new MsdkLogin.SuccessCallback() {
			public void onSuccess(JSONObject data) {
				setResult(RESULT_OK);
				finish();
			}
		}, new LoginFailHandler(this, thawInfo));
	}

	/** Authorizes with the SMS code, then checks the phone again. */
	void submitAuth(final String phone, String code) {
		MsdkAuthorized.authorize(this, this.mAppToken, phone, code, new MsdkAuthorized.SuccessCallback() {
			public void onSuccess(int auth) {
				mMode = 1;
				mHandler.post(new LoginConfirmRunnable(Aty_FaceDetect.this, phone));
			}
		}, new AuthFailCallback(this, null, phone));
	}

	/** Authorizes the phone of phone login, then binds the face to it. */
	void submitAltAuth(String phone, String code) {
		MsdkAuthorized.authorize(this, this.mAppToken, phone, code, new MsdkAuthorized.SuccessCallback() {
			public void onSuccess(int auth) {
				mHandler.post(new BundleModeRunnable(Aty_FaceDetect.this));
			}
		}, new AuthFailCallback(this, null, phone));
	}

	/** After a bind inside the login: logs in the bound phone. */
	void resumeFlow() {
		// Mode 1 and the sure label come first, so that a click on the phone input now confirms a
		// login instead of binding.
		this.mMode = 1;
		setBundleState(false);
		verifyUser(this.mCurrentPhone);
	}

	void setBundleState(boolean bundle) {
		this.mPhoneView.btnSetText(MResource.getIdByName(this, "string",
				bundle ? "superid_action_bundle" : "superid_action_sure"));
	}

	void showPhoneInput() {
		this.mLoadingView.hideLoading(this, false);
		this.mViewContain.setVisibility(View.VISIBLE);
	}

	void setPhoneLoginMode(boolean on) {
		this.mUseAltPhone = on;
	}

	/** Sends an SMS code to the phone; the phone input then asks for it. */
	void handleAuthRequired(String phone) {
		this.mAuthPhone = phone;
		this.mPhoneView.edphoneSetText(phone);
		MsdkGetAuthCode.request(this, this.mAppToken, phone, new AuthCodeSuccessCallback(this));
	}

	void onAuthCodeSent() {
		this.mPhoneView.showCode(true);
		showPhoneInput();
	}

	/** The sure button of the phone input. */
	@Override
	public void onClick(View view) {
		String phone = this.mPhoneView.mEdPhone.getText().toString();
		// Branch order matters: a shown code field means an SMS code is being submitted, whatever
		// the mode.
		if (this.mPhoneView.isCodeShown()) {
			String code = this.mPhoneView.mEdCode.getText().toString();
			this.mPhoneView.showCode(false);
			// In phone login the code authorizes the phone saved when phone login began, not the
			// field's current text.
			if (this.mUseAltPhone) {
				this.mHandler.post(new AuthDispatchRunnable(this, this.mAltPhone, code));
				return;
			}
			this.mAuthToken = code;
			// Example: scanning a new user ALICE shows the code field; the typed code lands here,
			// the scan reruns, and the flow ends with RESULT_OK and mCurrentPhone ALICE.
			this.mMode = 7;
			this.mHandler.post(new FaceDetectRerunRunnable(this));
		} else if (this.mUseAltPhone) {
			this.mAltPhone = phone;
			handleAuthRequired(phone);
		} else if (this.mMode == 2) {
			bundleFace(phone);
		} else {
			this.mHandler.post(new LoginConfirmRunnable(this, phone));
		}
	}
}

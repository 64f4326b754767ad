package com.fendetia.facesdk.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.fendetia.facesdk.SuperID;
import com.fendetia.facesdk.common.MResource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.net.URI;
import java.time.Duration;

import server.SignInServer;

/**
 * The host app's part, for a person to try the SDK: starts the sign-in server's stand-in, gets
 * the app token, starts Aty_FaceDetect with -Dmode, -Dphone and -Dthaw_info, shows -Dface to the
 * camera and, where the phone input asks, types -Dinput or the SMS code. Tests reuse its parts.
 */
@RunWith(RobolectricTestRunner.class)
public class FaceDetectExample {
	static Context app;
	static SignInServer server;

	/** Starts the stand-in on the port of superid_server, then gets the app token as the app does. */
	static void start() throws Exception {
		app = RuntimeEnvironment.getApplication();
		// The background requests run in turn, so that idling the main looper sees their replies.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		server = new SignInServer(URI.create(app.getString(MResource.getIdByName(app, "string", "superid_server"))).getPort());
		SuperID.requestApptoken(app, appToken -> { }, () -> { });
		idle();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
	}

	static Aty_FaceDetect launch(int mode, String phone, String thawInfo) {
		Intent intent = new Intent(app, Aty_FaceDetect.class).putExtra("mode", mode).putExtra("phone", phone)
				.putExtra("thaw_info", thawInfo);
		return Robolectric.buildActivity(Aty_FaceDetect.class, intent).setup().get();
	}

	static void frame(Aty_FaceDetect activity, String face) {
		shadowOf(activity.mCamera).invokePreviewCallback(face.getBytes());
		idle();
	}

	/**
	 * Shows the face each time the camera opens and answers the phone input, until the activity
	 * ends or waits on a dialog.
	 */
	static void play(Aty_FaceDetect activity, String face, String input) {
		for (int step = 0; step < 16 && !activity.isFinishing(); step++) {
			idle();
			if (activity.mCamera != null) {
				frame(activity, face);
			} else if (activity.mViewContain.getVisibility() == View.VISIBLE && !dialogShows()) {
				if (activity.mPhoneView.isCodeShown())
					activity.mPhoneView.mEdCode.setText(server.code(activity.mPhoneView.mEdPhone.getText().toString()));
				else if (input != null)
					activity.mPhoneView.edphoneSetText(input);
				activity.mPhoneView.mBtnSure.performClick();
			} else {
				return;
			}
		}
	}

	static boolean dialogShows() {
		return ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing();
	}

	static String dialogMessage() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		return dialog == null || !dialog.isShowing() ? null : shadowOf(dialog).getMessage().toString();
	}

	@Test
	public void run() throws Exception {
		start();
		String phone = System.getProperty("phone");
		// -Dmode=1,3 -Dface=alice,bob starts the activity twice against the same server: a login
		// with alice's face, then a verify with bob's.
		String[] modes = System.getProperty("mode", "1").split(","), faces = System.getProperty("face", "alice").split(",");
		for (int i = 0; i < modes.length; i++) {
			Aty_FaceDetect activity = launch(Integer.parseInt(modes[i]), phone, System.getProperty("thaw_info"));
			play(activity, faces[Math.min(i, faces.length - 1)], System.getProperty("input", phone));
			System.out.println("mode " + modes[i] + ", title: " + activity.mTvBarTitle.getText());
			System.out.println("dialog: " + dialogMessage());
			System.out.println("phone input shows: " + (activity.mViewContain.getVisibility() == View.VISIBLE));
			System.out.println("events: " + activity.mEAnalytics.mEvents);
			System.out.println("result code: " + (activity.isFinishing() ? shadowOf(activity).getResultCode() : "none yet"));
		}
		server.stop();
	}
}

/*
 * Robolectric tests that drive Aty_FaceDetect end to end against the local sign-in server that
 * FaceDetectExample starts; setUp starts it and caches an app token, and tearDown stops it. Each
 * test launches the activity with a mode and a phone, and feeds face names as preview frames
 * through frame or play. It then checks result codes, dialog texts, analytics events and the phone
 * fields. register gives a phone a bound face, and server.failNext sets the error code that the
 * next call to a path gets.
 */
package com.fendetia.facesdk.activity;

import static com.fendetia.facesdk.activity.FaceDetectExample.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;

import com.fendetia.facesdk.SuperID;
import com.fendetia.facesdk.common.Cache;
import com.fendetia.facesdk.common.MResource;
import com.fendetia.facesdk.common.Utils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class FaceDetectTest {
	/**
	 * Two distinct users; register binds the faces alice and bob to them, while mallory is
	 * nobody's face.
	 */
	static final String ALICE = "13800000001", BOB = "13800000002";

	@Before
	public void setUp() throws Exception {
		start();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	static Integer result(Activity activity) {
		// null while the activity still runs, so that no result yet differs from every result
		// code.
		return activity.isFinishing() ? shadowOf(activity).getResultCode() : null;
	}

	static void click(int button) {
		// Acts on the newest dialog, so call it right after the play that showed that dialog.
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
	}

	/** A new user: authorized by SMS code, face bound inside the login, logged in. */
	static Aty_FaceDetect register(String phone, String face) {
		Aty_FaceDetect activity = launch(1, phone, null);
		// With input null, the flow needs only the SMS code, which play reads from the server.
		play(activity, face, null);
		assertEquals(Integer.valueOf(Activity.RESULT_OK), result(activity));
		return activity;
	}

	@Test
	public void appTokenIsCachedBeforeSuccess() {
		String[] got = new String[1];
		SuperID.requestApptoken(app, appToken -> got[0] = Cache.getCached(app, "app_token"), () -> { });
		idle();
		// The value is read inside onSuccess, so a non-empty value shows that the cache was
		// written before the callback ran.
		assertFalse(got[0].isEmpty());
	}

	@Test
	public void newUserIsAuthorizedBySmsCodeThenBoundAndLoggedIn() {
		Aty_FaceDetect activity = launch(1, ALICE, null);
		frame(activity, "alice");
		// One frame is enough to find the new phone unauthorized and ask for its SMS code.
		assertTrue(activity.mPhoneView.isCodeShown());
		assertEquals(ALICE, activity.mAuthPhone);
		play(activity, "alice", null);
		assertEquals(Integer.valueOf(Activity.RESULT_OK), result(activity));
		assertEquals(ALICE, activity.mCurrentPhone);
	}

	@Test
	public void knownFaceLogsInAndKeepsPhoneAndUserToken() {
		register(ALICE, "alice");
		// Emptied so that the assertion below sees the token this login writes.
		Utils.writeFile("a089ddpew3fd0m8hg.bin", "");
		Aty_FaceDetect activity = launch(1, ALICE, null);
		frame(activity, "alice");
		assertEquals(Integer.valueOf(Activity.RESULT_OK), result(activity));
		assertEquals(ALICE, Cache.getCached(app, "phone"));
		assertFalse(Utils.readFile("a089ddpew3fd0m8hg.bin").isEmpty());
	}

	@Test
	public void bindModeAsksForThePhoneWhenNoneIsGiven() {
		Aty_FaceDetect activity = launch(2, null, null);
		frame(activity, "bob");
		assertEquals(View.VISIBLE, activity.mViewContain.getVisibility());
		// play types BOB into the input, and the sure click in mode 2 binds the face to that
		// phone.
		play(activity, "bob", BOB);
		assertEquals(Integer.valueOf(Activity.RESULT_OK), result(activity));
	}

	@Test
	public void verifyModeChecksTheCachedPhone() {
		register(ALICE, "alice");
		Aty_FaceDetect activity = launch(3, null, null);
		play(activity, "alice", null);
		// register left ALICE as the cached phone, and mode 3 checks that phone.
		assertEquals(Integer.valueOf(Activity.RESULT_OK), result(activity));
		activity = launch(3, null, null);
		frame(activity, "mallory");
		assertEquals(app.getString(MResource.getIdByName(app, "string", "superid_tips_verifyfail")),
				activity.mLoadingView.mText.getText().toString());
		// A wrong face shows the verify-fail tip and ends with 125.
		assertEquals(Integer.valueOf(125), result(activity));
		Cache.setCached(app, "phone", "");
		activity = launch(3, null, null);
		frame(activity, "alice");
		// Without a cached phone, mode 3 ends with 124 instead.
		assertEquals(Integer.valueOf(124), result(activity));
	}

	@Test
	public void unfreezeModeThawsWithTheAccountsFace() {
		register(ALICE, "alice");
		Aty_FaceDetect activity = launch(4, null, ALICE);
		play(activity, "alice", null);
		assertEquals(Integer.valueOf(Activity.RESULT_OK), result(activity));
	}

	@Test
	public void missingFaceDialogBindsThenResumesTheLogin() {
		register(ALICE, "alice");
		server.failNext("login", 1020);
		Aty_FaceDetect activity = launch(1, ALICE, null);
		play(activity, "alice", null);
		// After the 1020 failure the pending phone holds ALICE and a dialog waits; its positive
		// button binds the face, and the login resumes.
		assertEquals(ALICE, activity.mPendingPhone);
		click(DialogInterface.BUTTON_POSITIVE);
		play(activity, "alice", null);
		assertEquals(Integer.valueOf(Activity.RESULT_OK), result(activity));
		assertEquals(ALICE, activity.mCurrentPhone);
	}

	@Test
	public void thirdFailureStartsPhoneLoginThatBindsTheNewFace() {
		register(ALICE, "alice");
		Aty_FaceDetect activity = launch(1, ALICE, null);
		// alice2 is not ALICE's bound face: the third failure switches to phone login for ALICE,
		// and the rest of play binds alice2 to her.
		play(activity, "alice2", null);
		assertTrue(activity.mUseAltPhone);
		assertEquals(ALICE, activity.mAltPhone);
		assertEquals(Integer.valueOf(Activity.RESULT_OK), result(activity));
		// Each failed login adds an empty resource id followed by its code.
		assertEquals("[resource_id:, 407, resource_id:, 407, resource_id:, 401, 106]", activity.mEAnalytics.mEvents.toString());
	}

	@Test
	public void unknownAppTokenIsRenewedBeforeTheRetry() {
		register(ALICE, "alice");
		// by the token that the login wrote (AuthFailCallback), then the login itself (LoginFailHandler)
		Aty_FaceDetect activity = launch(1, null, null);
		activity.mAppToken = "stale";
		play(activity, "alice", null);
		// The stale token makes the check fail with only event 406; the positive button then leads
		// to a logged-in end.
		assertEquals("[406]", activity.mEAnalytics.mEvents.toString());
		click(DialogInterface.BUTTON_POSITIVE);
		play(activity, "alice", null);
		assertEquals(Integer.valueOf(Activity.RESULT_OK), result(activity));
		// Now the login itself fails with 1006, and the positive button again ends with RESULT_OK.
		server.failNext("login", 1006);
		activity = launch(1, ALICE, null);
		play(activity, "alice", null);
		click(DialogInterface.BUTTON_POSITIVE);
		play(activity, "alice", null);
		assertEquals(Integer.valueOf(Activity.RESULT_OK), result(activity));
	}

	/** Each failure code of the check and of the login: its dialog, the button pressed, the end. */
	@Test
	public void failuresEndWithTheirDialogsAndResultCodes() {
		register(ALICE, "alice");
		// Columns: path, error code, expected dialog message name or null, button to press,
		// expected result; for example, login 1016 shows no dialog and ends with 117.
		Object[][] cases = { { "authorized", 1016, null, 0, 117 }, { "login", 1016, null, 0, 117 },
				{ "authorized", 1018, "superid_tips_auditing", DialogInterface.BUTTON_NEGATIVE, 121 },
				{ "login", 1018, "superid_tips_auditing", DialogInterface.BUTTON_NEGATIVE, 121 },
				{ "authorized", 1001, "superid_tips_neterror", DialogInterface.BUTTON_NEGATIVE, 106 },
				{ "login", 1001, "superid_tips_neterror", DialogInterface.BUTTON_NEGATIVE, 106 },
				{ "authorized", 1006, "superid_tips_neterror", DialogInterface.BUTTON_NEGATIVE, 106 },
				{ "login", 1006, "superid_tips_neterror", DialogInterface.BUTTON_NEGATIVE, 106 },
				{ "authorized", 1001, "superid_tips_neterror", DialogInterface.BUTTON_POSITIVE, Activity.RESULT_OK },
				{ "login", 1001, "superid_tips_neterror", DialogInterface.BUTTON_POSITIVE, Activity.RESULT_OK },
				{ "login", 1009, "superid_tips_noauth", DialogInterface.BUTTON_NEGATIVE, Activity.RESULT_OK },
				{ "login", 1012, "superid_tips_missingface", DialogInterface.BUTTON_POSITIVE, Activity.RESULT_OK },
				{ "login", 1017, null, 0, Activity.RESULT_OK } };
		for (Object[] c : cases) {
			server.failNext((String) c[0], (Integer) c[1]);
			Aty_FaceDetect activity = launch(1, ALICE, null);
			play(activity, "alice", null);
			String message = c[2] == null ? null
					: app.getString(MResource.getIdByName(app, "string", (String) c[2]));
			assertEquals(c[0] + " " + c[1], message, dialogMessage());
			if (message != null) {
				click((Integer) c[3]);
				play(activity, "alice", null);
			}
			assertEquals(c[0] + " " + c[1], c[4], result(activity));
		}
		// With the server stopped, every request fails and replies error_code -1, and the activity
		// logs only 410.
		server.stop();
		Aty_FaceDetect activity = launch(1, ALICE, null);
		play(activity, "alice", null);
		assertEquals("[410]", activity.mEAnalytics.mEvents.toString());
	}

	@Test
	public void failCountStartsOverForAnotherPhone() throws Exception {
		Aty_FaceDetect activity = launch(1, ALICE, null);
		JSONObject missingFace = new JSONObject("{\"error_code\":1012,\"data\":{}}");
		new LoginFailHandler(activity, ALICE).onFail(missingFace);
		new LoginFailHandler(activity, BOB).onFail(missingFace);
		// A failure for ALICE and then one for BOB start the count again at 0; BOB again makes it
		// 1.
		assertEquals(0, activity.mFailCount);
		new LoginFailHandler(activity, BOB).onFail(missingFace);
		assertEquals(1, activity.mFailCount);
	}

	/** Without a phone: the given phone, the token file, the pending phone once, the cached phone, the input. */
	@Test
	public void loginSourcesComeInTheirOrder() {
		register(BOB, "bob");
		register(ALICE, "alice");
		Aty_FaceDetect activity = launch(1, BOB, null);
		frame(activity, "bob");
		assertEquals(BOB, activity.mAuthedPhone);
		activity = launch(1, null, null);
		activity.mPendingPhone = ALICE;
		// The login above wrote BOB's token to the file, so the file wins over the pending ALICE.
		frame(activity, "bob");
		assertEquals(BOB, activity.mAuthedPhone);
		Utils.writeFile("a089ddpew3fd0m8hg.bin", "");
		activity = launch(1, null, null);
		activity.mPendingPhone = ALICE;
		frame(activity, "alice");
		assertEquals(ALICE, activity.mAuthedPhone);
		// With the file emptied, the pending phone is used once and cleared.
		assertEquals("", activity.mPendingPhone);
		Utils.writeFile("a089ddpew3fd0m8hg.bin", "");
		Cache.setCached(app, "phone", BOB);
		activity = launch(1, null, null);
		frame(activity, "mallory");
		// The cached phone BOB is chosen even though mallory's face is not his.
		assertEquals(BOB, activity.mAuthedPhone);
		Cache.setCached(app, "phone", "");
		activity = launch(1, null, null);
		frame(activity, "bob");
		// With no source left, the phone input asks for a phone.
		assertEquals(View.VISIBLE, activity.mViewContain.getVisibility());
	}

	/** Without a phone, a face that isn't the user's offers another user if it is someone's, else rescans. */
	@Test
	public void wrongFaceWithoutAPhoneChangesUserOrRescans() throws Exception {
		register(BOB, "bob");
		register(ALICE, "alice");
		Aty_FaceDetect activity = launch(1, null, null);
		frame(activity, "bob");
		assertEquals(View.VISIBLE, activity.mViewContain.getVisibility());
		// The token file holds ALICE's token from the last register; bob's face belongs to someone
		// else, so the input shows prefilled with ALICE.
		assertEquals(ALICE, activity.mPhoneView.mEdPhone.getText().toString());
		activity = launch(1, null, null);
		frame(activity, "mallory");
		assertEquals(ALICE, activity.mPendingPhone);
		// mallory is nobody's face: ALICE becomes the pending phone, and the camera is open again
		// for a rescan.
		assertNotNull(activity.mCamera);
		activity.mPendingPhone = "";
		new LoginFailHandler(activity, BOB).onFail(new JSONObject("{\"error_code\":1005}"));
		idle();
		// Error 1005 for BOB makes BOB the pending phone once the posted step runs.
		assertEquals(BOB, activity.mPendingPhone);
	}
}

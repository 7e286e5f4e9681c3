/*
 * Drives the sign-in screen, and the step screen it opens for sign-up and password reset, against
 * a fresh test shop for each test. It checks the toasts, the shop's stored users and SMS, and the
 * session kept in the userInfo preferences. Step screens are built from the intent the sign-in
 * screen asked for, and their results are handed back with receiveResult. Replies reach the main
 * looper, so each network step is followed by Idle.until on a visible effect, while local checks
 * are asserted right after the click.
 */
package com.solrevio.yududo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.solratra.commons.RegEx;
import com.solrevio.yududo.Idle;
import com.solrevio.yududo.R;
import com.solrevio.yududo.model.StaticData;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import shop.Shop;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
	private Shop shop;
	/**
	 * Read after each flow for uid, name and sid, which are the session values the app stores.
	 */
	private SharedPreferences userInfo;

	@Before
	public void startShop() throws Exception {
		shop = Shop.start(0);
		userInfo = RuntimeEnvironment.getApplication().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
	}

	@After
	public void stopShop() {
		shop.stop();
	}

	@Test
	public void signUpByPhoneWithTheShopsFieldsSignsTheNewUserInClosesTheSignInAndTheUserCanSignInAgain() throws Exception {
		A0_SigninActivity_wjx signin = signin();
		Activity steps = atLastStep(signin, R.id.register, "13912345678", "newpass1");
		ViewGroup fields = (ViewGroup) steps.findViewById(R.id.signup_fields);
		// The shop's extra sign-up fields arrive only after the phone step, so the test waits for
		// both inputs before reading their hints.
		Idle.until(() -> fields.getChildCount() == 2);
		assertEquals("真实姓名", ((EditText) fields.getChildAt(0)).getHint().toString());
		assertEquals("QQ", ((EditText) fields.getChildAt(1)).getHint().toString());
		steps.findViewById(R.id.next_step).performClick();
		// Submitting with the extra fields empty is refused locally: the toast shows at once, and
		// the shop still has only its one user.
		assertEquals("必填项不能为空", ShadowToast.getTextOfLatestToast());
		JSONArray users = shop.data.getJSONObject("account").getJSONArray("users");
		assertEquals(1, users.length());

		((EditText) fields.getChildAt(0)).setText("张三");
		((EditText) fields.getChildAt(1)).setText("10001");
		success(steps);
		// The new user is the shop's second entry. Its field values keep the order of the inputs,
		// and the second field's id is 2.
		JSONArray values = users.getJSONObject(1).getJSONArray("field");
		assertEquals(2, values.getJSONObject(1).getInt("id"));
		assertEquals("张三", values.getJSONObject(0).getString("value"));
		assertEquals("10001", values.getJSONObject(1).getString("value"));
		// The sign-up also signs the user in, storing uid 2 and the phone number as the name.
		assertEquals("2", userInfo.getString("uid", ""));
		assertEquals("13912345678", userInfo.getString("name", ""));
		finishSteps(signin, steps);

		// Clearing the preferences signs the user out, so the second sign-in proves that the shop
		// kept the new password.
		userInfo.edit().clear().commit();
		A0_SigninActivity_wjx again = signin();
		type(again, R.id.name, "13912345678");
		type(again, R.id.password, "newpass1");
		again.findViewById(R.id.login).performClick();
		Idle.until(again::isFinishing);
		assertEquals("2", userInfo.getString("uid", ""));
	}

	@Test
	public void passwordResetSetsTheNewPasswordAndTheAutoSignInKeepsTheSession() {
		A0_SigninActivity_wjx signin = signin();
		// The reset for the registered phone ends on the success step. Besides setting the
		// password, it leaves that user signed in with a non-empty session id.
		Activity steps = success(atLastStep(signin, R.id.find_password, "13800138000", "newpass2"));
		assertEquals("您的新密码已设置成功！", ((TextView) steps.findViewById(R.id.info)).getText().toString());
		assertEquals("1", userInfo.getString("uid", ""));
		assertEquals("zhangsan", userInfo.getString("name", ""));
		assertFalse(userInfo.getString("sid", "").isEmpty());
		finishSteps(signin, steps);
	}

	@Test
	public void signInKeepsTheSessionAndRefusesAnEmptyFieldOrAWrongPassword() {
		A0_SigninActivity_wjx signin = signin();
		// An empty name and then an empty password are each refused with a toast that shows at
		// once, before any request is made.
		signin.findViewById(R.id.login).performClick();
		assertEquals("请输入用户名或手机号", ShadowToast.getTextOfLatestToast());
		type(signin, R.id.name, "zhangsan");
		signin.findViewById(R.id.login).performClick();
		assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
		type(signin, R.id.password, "wrong1");
		signin.findViewById(R.id.login).performClick();
		// A wrong password is refused by the shop: the screen stays open and no uid is stored.
		Idle.until(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(signin.isFinishing());
		assertEquals("", userInfo.getString("uid", ""));

		type(signin, R.id.password, "secret1");
		signin.findViewById(R.id.login).performClick();
		Idle.until(signin::isFinishing);
		assertEquals("欢迎回来！", ShadowToast.getTextOfLatestToast());
		assertEquals("1", userInfo.getString("uid", ""));

		// A new PersonalActivity reads the stored session and shows the signed-in user's name.
		Activity personal = Robolectric.buildActivity(PersonalActivity.class).setup().get();
		assertEquals("zhangsan", ((TextView) personal.findViewById(R.id.name)).getText().toString());
	}

	@Test
	public void theFlowsRefuseMalformedOrWrongPhonesWrongCodesAndShortPasswords() {
		A0_SigninActivity_wjx signin = signin();
		Activity reset = steps(signin, R.id.find_password);
		// The ten-digit number starting with 2 fails the local phone check at once. The
		// eleven-digit unregistered number passes it and is then refused by the shop.
		type(reset, R.id.phone, "2380013800");
		reset.findViewById(R.id.next_step).performClick();
		assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
		type(reset, R.id.phone, "13912345678");
		reset.findViewById(R.id.next_step).performClick();
		Idle.until(() -> "手机未注册".equals(ShadowToast.getTextOfLatestToast()));

		Activity signup = steps(signin, R.id.register);
		// A registered phone is refused for sign-up without an SMS. phoneStep relies on this,
		// because it waits for exactly one SMS and checks that it went to the new phone.
		type(signup, R.id.phone, "13800138000");
		signup.findViewById(R.id.next_step).performClick();
		Idle.until(() -> "手机已注册".equals(ShadowToast.getTextOfLatestToast()));
		String code = phoneStep(signup, "13912345678");
		// Picks a code that is certain to differ from the real one.
		type(signup, R.id.security, code.equals("000000") ? "111111" : "000000");
		type(signup, R.id.password, "newpass1");
		signup.findViewById(R.id.next_step).performClick();
		// The wrong code and the five-character password are each refused at once, and nobody is
		// signed in.
		assertEquals("您输入的验证码有误", ShadowToast.getTextOfLatestToast());
		type(signup, R.id.security, code);
		type(signup, R.id.password, "short");
		signup.findViewById(R.id.next_step).performClick();
		assertEquals("请输入6-20个字符的密码", ShadowToast.getTextOfLatestToast());
		assertEquals("", userInfo.getString("uid", ""));
		// a resent code restarts the one countdown
		shadowOf(Looper.getMainLooper()).idle();
		// Over four seconds a single countdown drops by about four, so staying within six of the
		// earlier reading allows for timing slack while still failing a countdown that falls
		// faster.
		int before = seconds(signup);
		signup.findViewById(R.id.security_btn).performClick();
		runFor(4000);
		assertTrue(before + " then " + seconds(signup), seconds(signup) >= before - 6);

		// Eleven digits pass, while twelve digits or a letter fail.
		assertTrue(new RegEx("13800138000").phoneRegEx());
		assertFalse(new RegEx("138001380001").phoneRegEx());
		assertFalse(new RegEx("1380013800a").phoneRegEx());
	}

	@Test
	public void leavingTheStepsBeforeThePhoneCheckRepliesIsQuiet() {
		// For both flows the step screen is destroyed while the phone check is still pending, and
		// then the looper keeps running. The test passes if the late reply raises nothing.
		for (int link : new int[] { R.id.register, R.id.find_password }) {
			A0_SigninActivity_wjx signin = signin();
			signin.findViewById(link).performClick();
			ActivityController<A1_SignupActivity_wjx> steps = Robolectric.buildActivity(A1_SignupActivity_wjx.class,
					shadowOf(signin).getNextStartedActivity()).setup();
			type(steps.get(), R.id.phone, "13800138000");
			steps.get().findViewById(R.id.next_step).performClick();
			steps.pause().stop().destroy();
			runFor(1000);
		}
	}

	/** Runs the main looper for the given time. */
	private static void runFor(int millis) {
		// Built on Idle.until with a time condition, so the looper keeps running. Idle's 15-second
		// limit fails any wait longer than that.
		long end = System.currentTimeMillis() + millis;
		Idle.until(() -> System.currentTimeMillis() > end);
	}

	private static int seconds(Activity steps) {
		// Reads the countdown from the button text, so 58秒 gives 58. Text without a number throws
		// NumberFormatException.
		return Integer.parseInt(((TextView) steps.findViewById(R.id.security_btn)).getText().toString().replace("秒", ""));
	}

	private A0_SigninActivity_wjx signin() {
		return Robolectric.buildActivity(A0_SigninActivity_wjx.class).setup().get();
	}

	/** Taps a link of the sign-in screen and starts the step screen it asks for. */
	private static Activity steps(A0_SigninActivity_wjx signin, int link) {
		signin.findViewById(link).performClick();
		// Both links open A1_SignupActivity_wjx, and only the intent from the sign-in screen tells
		// the two flows apart.
		Intent intent = shadowOf(signin).getNextStartedActivity();
		return Robolectric.buildActivity(A1_SignupActivity_wjx.class, intent).setup().get();
	}

	/** Enters the phone on the first step; returns the code of the SMS the shop got, which StaticData holds. */
	private String phoneStep(Activity steps, String phone) {
		type(steps, R.id.phone, phone);
		steps.findViewById(R.id.next_step).performClick();
		// Waits for exactly one SMS, which means it works only for the first SMS of a test, and
		// also for the next step's security field.
		Idle.until(() -> shop.sms.size() == 1 && steps.findViewById(R.id.security) != null);
		JSONObject sms = shop.sms.get(0);
		assertEquals(phone, sms.optString("phone"));
		// The message must contain a six-digit code in exactly this wording.
		Matcher code = Pattern.compile("您的验证码是：(\\d{6})。").matcher(sms.optString("content"));
		assertTrue(sms.optString("content"), code.find());
		assertEquals(StaticData.getSecurityCode(), code.group(1));
		return code.group(1);
	}

	/** Goes through the phone step and types the code of the SMS and the password on the next. */
	private Activity atLastStep(A0_SigninActivity_wjx signin, int link, String phone, String password) {
		Activity steps = steps(signin, link);
		type(steps, R.id.security, phoneStep(steps, phone));
		type(steps, R.id.password, password);
		return steps;
	}

	/** Taps the next step and waits for the success step. */
	private static Activity success(Activity steps) {
		steps.findViewById(R.id.next_step).performClick();
		Idle.until(() -> steps.findViewById(R.id.go_home) != null);
		return steps;
	}

	/** Taps the success step's button and hands its result to the sign-in screen, which closes. */
	private static void finishSteps(A0_SigninActivity_wjx signin, Activity steps) {
		steps.findViewById(R.id.go_home).performClick();
		ShadowActivity result = shadowOf(steps);
		assertTrue(steps.isFinishing());
		// Checks for RESULT_OK before forwarding the result, so a step that finished without
		// success fails here.
		assertEquals(Activity.RESULT_OK, result.getResultCode());
		shadowOf(signin).receiveResult(steps.getIntent(), result.getResultCode(), result.getResultIntent());
		assertTrue(signin.isFinishing());
	}

	private static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}
}

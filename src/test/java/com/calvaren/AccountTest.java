/*
 * Robolectric tests for the account flows, run against the test server that StandIn.start brings
 * up. The first test drives the account tab on HomeActivity: the menu before sign-in, the register
 * and sign-in buttons, a sign-in result, each menu row and both sign-out controls. Other tests
 * check each register form rule in order, sign in a newly registered member and show the server's
 * text for a wrong password. The identification module's own register and login screens get the
 * same checks. Screens that talk to the server must return from a tap within one second.
 */
package com.calvaren;

import static com.calvaren.StandIn.open;
import static com.calvaren.StandIn.text;
import static com.calvaren.StandIn.toast;
import static com.calvaren.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.calvaren.gujia.activity.HomeHelpActivity;
import com.calvaren.gujia.activity.LoginActivity;
import com.calvaren.gujia.activity.MyAccoutActivity;
import com.calvaren.gujia.activity.RegisterActivity;
import com.calvaren.yushanyue.HomeActivity;
import com.calvaren.yushanyue.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
	@Before
	public void setUp() throws Exception {
		StandIn.start();
	}

	/**
	 * Sets the field's text directly. The screens read it only when submit is tapped.
	 */
	private static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	/** A tap that waits on the server must leave the screen free while it waits. */
	private static Runnable promptly(View button) {
		// Times the click on the wall clock. Anything at or over 1_000_000_000 ns, one second,
		// fails the test, so work that blocks on the server during the tap is caught.
		return () -> {
			long start = System.nanoTime();
			button.performClick();
			assertTrue(System.nanoTime() - start < 1_000_000_000L);
		};
	}

	@Test
	public void accountTabSignsInAndOutAndItsMenuNeedsAMember() throws Exception {
		// The controller is kept so the test can pause and resume the activity around the sign-in
		// result.
		ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
		HomeActivity home = controller.get();
		((ViewGroup) home.findViewById(R.id.bar)).getChildAt(6).performClick();
		// Fragment commits run asynchronously, so the menu list appears only after the looper has
		// run.
		waitFor(() -> home.findViewById(R.id.menu_lv_login) != null);
		ListView menu = (ListView) home.findViewById(R.id.menu_lv_login);
		// Before sign-in, the first menu row answers with a sign-in prompt instead of points.
		assertEquals("请您先登录~", toast(() -> menu.performItemClick(null, 0, 0)));

		home.findViewById(R.id.register).performClick();
		// Register uses a plain start, while sign-in uses startActivityForResult, so each is read
		// from a different queue.
		assertEquals(RegisterActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		home.findViewById(R.id.signin).performClick();
		Intent login = shadowOf(home).getNextStartedActivityForResult().intent;
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		StandIn.signIn("zhangsan");
		// Pausing, delivering RESULT_OK and resuming reproduces a return from the login screen, so
		// the tab refreshes the name on resume.
		controller.pause();
		shadowOf(home).receiveResult(login, Activity.RESULT_OK, new Intent());
		controller.resume();
		assertEquals("zhangsan", text(home, R.id.username));
		assertEquals(View.INVISIBLE, home.findViewById(R.id.login_no).getVisibility());
		// the points come from the server after the tab resumes
		waitFor(() -> {
			menu.performItemClick(null, 0, 0);
			return "您当前的积分为： 0".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		});
		// Menu row 1 opens MyAccoutActivity, and row 2 shows the hotline toast.
		menu.performItemClick(null, 1, 1);
		assertEquals(MyAccoutActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		assertEquals("欢迎咨询我们的客服热线：400-000-0000", toast(() -> menu.performItemClick(null, 2, 2)));

		// logout restores the signed-out label and makes login_no visible again.
		home.findViewById(R.id.logout).performClick();
		assertEquals("未登录", text(home, R.id.username));
		assertEquals(View.VISIBLE, home.findViewById(R.id.login_no).getVisibility());
		StandIn.signIn("zhangsan");
		// Signing in again and tapping iv_logout leaves the username empty, not the signed-out
		// label that logout shows.
		home.findViewById(R.id.iv_logout).performClick();
		assertEquals("", text(home, R.id.username));
		controller.pause().stop().destroy();
	}

	@Test
	public void registerChecksTheFormThenARegisteredMemberSignsIn() throws Exception {
		RegisterActivity register = open(RegisterActivity.class, null, null);
		View submit = register.findViewById(R.id.submit);
		// The checks run in a fixed order: username length, phone, email, then matching passwords.
		// Each failure shows a toast and stops. "abc" has 3 characters, which is below the 6
		// needed.
		type(register, R.id.username, "abc");
		assertEquals("用户名长度在6 - 12位~", toast(submit::performClick));
		type(register, R.id.username, "member 2026");
		type(register, R.id.et_cellphone, "12345678901");
		assertEquals("请输入正确手机号码", toast(submit::performClick));
		type(register, R.id.et_cellphone, "13812345678");
		type(register, R.id.et_email, "member2026@mail");
		assertEquals("邮箱格式不正确，请输入正确的邮箱号码", toast(submit::performClick));
		type(register, R.id.et_email, "member2026@mail.example");
		type(register, R.id.et_password, "secret1");
		type(register, R.id.et_password_confrim, "secret2");
		assertEquals("两次输入的密码不一致~", toast(submit::performClick));
		type(register, R.id.et_password_confrim, "secret1");
		// A valid form gets the success toast without blocking the click, and the register screen
		// finishes.
		assertEquals("注册成功，请登录~", toast(promptly(submit)));
		assertTrue(register.isFinishing());

		LoginActivity login = open(LoginActivity.class, null, null);
		type(login, R.id.username, "member 2026");
		type(login, R.id.password, "secret1");
		// Login success arrives after the click returns, so the test waits for the screen to
		// finish. Then it checks RESULT_OK and the username stored in USERINFO.
		promptly(login.findViewById(R.id.submit)).run();
		waitFor(login::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
		assertEquals("member 2026", login.getSharedPreferences("USERINFO", 0).getString("username", null));
	}

	@Test
	public void aWrongPasswordShowsTheServersText() throws Exception {
		LoginActivity login = open(LoginActivity.class, null, null);
		type(login, R.id.username, "zhangsan");
		type(login, R.id.password, "wrong");
		// The wrong-password toast carries the server's text, and isLogin stays false in USERINFO.
		assertEquals("用户名或密码错误", toast(promptly(login.findViewById(R.id.submit))));
		assertEquals(false, login.getSharedPreferences("USERINFO", 0).getBoolean("isLogin", false));
		// The "find" button only shows a toast, while iv_help opens HomeHelpActivity.
		assertEquals("系统尚未完善，请登录网页版(╯﹏╰）", toast(login.findViewById(R.id.find)::performClick));
		login.findViewById(R.id.iv_help).performClick();
		assertEquals(HomeHelpActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void identificationRegisterAndSignIn() throws Exception {
		// The identification module has its own RegisterActivity and LoginActivity, under a
		// package apart from the valuation ones. Here login also sets isLogin to true.
		com.calvaren.jianding.activity.RegisterActivity register = open(com.calvaren.jianding.activity.RegisterActivity.class, null, null);
		type(register, R.id.username, "jianding 01");
		type(register, R.id.et_cellphone, "15812345678");
		type(register, R.id.et_email, "jd@mail.example");
		type(register, R.id.et_password, "pw1234");
		type(register, R.id.et_password_confrim, "pw1234");
		assertEquals("注册成功，请登录~", toast(promptly(register.findViewById(R.id.submit))));

		com.calvaren.jianding.activity.LoginActivity login = open(com.calvaren.jianding.activity.LoginActivity.class, null, null);
		type(login, R.id.username, "jianding 01");
		type(login, R.id.password, "pw1234");
		promptly(login.findViewById(R.id.submit)).run();
		waitFor(login::isFinishing);
		assertEquals(true, login.getSharedPreferences("USERINFO", 0).getBoolean("isLogin", false));
		assertEquals("jianding 01", login.getSharedPreferences("USERINFO", 0).getString("username", null));
	}
}

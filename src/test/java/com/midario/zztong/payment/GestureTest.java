package com.midario.zztong.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.midario.stubs.host.Host;
import com.midario.zztong.hp.database.GuestrueDao;
import com.midario.zztong.hp.message.AccountManager;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/** Set the gesture password, log in with it, the lock on return from Home, turn it off. */
public class GestureTest extends AccountSteps {

	static final String ACCOUNT4 = "13900139004";
	static final String GESTURE = "01258";

	/** Later tests start from the password login. */
	@After
	public void forgetTheGesture() {
		GuestrueDao.getInstance(RuntimeEnvironment.getApplication()).deleteByUser(ACCOUNT4);
	}

	/** Starts the screen the activity asked for with a result. */
	static Activity child(Activity parent, IntentForResult[] asked) {
		asked[0] = shadowOf(parent).getNextStartedActivityForResult();
		shadowOf(parent).getNextStartedActivity();
		return Host.start(asked[0].intent);
	}

	/** Hands the finished child's result back to its parent. */
	static void result(Activity parent, IntentForResult asked, Activity child) {
		assertTrue(child.isFinishing());
		shadowOf(parent).receiveResult(asked.intent, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
	}

	/** Signs in, opens the gesture settings and taps the switch, which asks for a new gesture. */
	static ManagerGuestruePwdActivity turnOn() {
		SafeSetingActivity safety = menu(ACCOUNT4, "pass004", "安全设置", SafeSetingActivity.class);
		click(safety, R.id.ll_update_guestrue);
		ManagerGuestruePwdActivity manager = follow(safety, ManagerGuestruePwdActivity.class);
		click(manager, R.id.switch_managerguest_button);
		return manager;
	}

	static ManagerGuestruePwdActivity setGesture() {
		ManagerGuestruePwdActivity manager = turnOn();
		IntentForResult[] asked = new IntentForResult[1];
		Activity set = child(manager, asked);
		assertTrue(set instanceof SetGestureLockActivity);
		draw(set, "0125");
		assertEquals("绘制的个数不能低于5个", text(set, R.id.gv_textview));
		draw(set, GESTURE);
		assertEquals("再次绘制", text(set, R.id.gv_textview));
		draw(set, GESTURE);
		assertEquals("设置成功！", toast());
		result(manager, asked[0], set);
		assertEquals("手势密码已开启", text(manager, R.id.txt_startguestruepwd));
		return manager;
	}

	@Test
	public void setResetAndLogInWithTheGesture() {
		ManagerGuestruePwdActivity manager = setGesture();
		// Reset: the old gesture first, then the new one twice.
		click(manager, R.id.relea_reset);
		IntentForResult[] asked = new IntentForResult[1];
		Activity verify = child(manager, asked);
		draw(verify, GESTURE);
		result(manager, asked[0], verify);
		Activity set = child(manager, asked);
		draw(set, "2468");
		draw(set, "24687");
		draw(set, "24687");
		result(manager, asked[0], set);
		assertEquals("重置成功！", toast());

		LoginActivity login = start();
		assertTrue(login.findViewById(R.id.linear_loginbygesture).isShown());
		draw(login, GESTURE);
		assertEquals("密码错误1次，还可输入4次", text(login, R.id.txt_guestrue_tip));
		draw(login, "24687");
		opens(login, NewMainActivity1.class);
	}

	@Test
	public void aReleasedGestureIsClearedOnTheScreensThreadNotUnderIt() throws InterruptedException {
		Activity set = child(turnOn(), new IntentForResult[1]);
		touch(set, GESTURE);
		// The screen's thread is busy past the clearing time: what it draws must not change under it.
		Thread.sleep(1500);
		List<?> drawn = ReflectionHelpers.getField(set.findViewById(R.id.gestureLockView), "selectedNodes");
		assertEquals(5, drawn.size());
		settle();
		assertEquals(0, drawn.size());
	}

	@Test
	public void aForgottenGestureEndsTheSession() {
		ManagerGuestruePwdActivity manager = setGesture();
		click(manager, R.id.relea_forget);
		confirm();
		LoginActivity login = follow(manager, LoginActivity.class);
		assertEquals(null, AccountManager.getAccount());
		assertTrue(login.findViewById(R.id.linear_loginbycount).isShown());
	}

	@Test
	public void theLockOnReturnFromHomeThenTurningItOff() {
		ManagerGuestruePwdActivity manager = setGesture();
		ActivityController<SafeSetingActivity> safety = Robolectric.buildActivity(SafeSetingActivity.class).setup();
		pressHome();
		safety.pause().stop().restart().start().resume();
		Activity lock = Host.next(safety.get());
		assertTrue(Host.screen(safety.get()), lock instanceof VerifyGuestrueLocalActivity);
		draw(lock, "036");
		assertEquals("密码错误1次，还可输入4次", text(lock, R.id.txt_guestrue_tip));
		draw(lock, GESTURE);
		assertTrue(lock.isFinishing());

		// Turning the gesture off asks for it first, then deletes it: the next login asks for the password.
		click(manager, R.id.switch_managerguest_button);
		IntentForResult[] asked = new IntentForResult[1];
		Activity verify = child(manager, asked);
		draw(verify, GESTURE);
		result(manager, asked[0], verify);
		assertEquals("开启手势密码", text(manager, R.id.txt_startguestruepwd));
		assertTrue(start().findViewById(R.id.linear_loginbycount).isShown());
	}

	/** The system closes its dialogs with the reason "homekey" when the user presses Home. */
	static void pressHome() {
		RuntimeEnvironment.getApplication().sendBroadcast(
				new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
		settle();
	}
}

package com.midario.zztong.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.midario.stubs.host.Host;
import com.midario.zztong.hp.ui.GestureLockView;

import java.io.ByteArrayOutputStream;
import java.io.FilterOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Steps the account jobs share: signing in, reading the SMS the server stand-in sends, drawing a gesture. */
abstract class AccountSteps extends AppTest {

	private static final StringBuffer SMS = new StringBuffer();

	static {
		// The server stand-in "sends" each SMS by printing a line; this is the phone's inbox.
		final PrintStream console = System.out;
		System.setOut(new PrintStream(new FilterOutputStream(console) {
			private final ByteArrayOutputStream line = new ByteArrayOutputStream();

			@Override
			public void write(int b) {
				console.write(b);
				if (b != '\n') {
					line.write(b);
					return;
				}
				String text = new String(line.toByteArray(), StandardCharsets.UTF_8);
				if (text.startsWith("[SMS]")) {
					SMS.append(text).append('\n');
				}
				line.reset();
			}
		}, true));
	}

	/** Logs in from the launcher; returns the login screen once it opens the home screen. */
	static LoginActivity signIn(String account, String password) {
		LoginActivity login = start();
		type(login, R.id.textview_account, account);
		type(login, R.id.textview_pwd, password);
		click(login, R.id.button_login);
		opens(login, NewMainActivity1.class);
		return login;
	}

	/** The message of the alert showing now (not a progress dialog), waiting for one. */
	static String alert() {
		waitFor("an alert", () -> Host.dialog() instanceof AlertDialog && !(Host.dialog() instanceof ProgressDialog));
		return String.valueOf(shadowOf((AlertDialog) Host.dialog()).getMessage());
	}

	/** Taps the alert's positive button. */
	static void confirm() {
		((AlertDialog) Host.dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Waits until the screen asks for another one of the given class (not started). */
	static Intent opens(Activity from, Class<?> cls) {
		final Intent[] next = new Intent[1];
		waitFor(cls.getSimpleName(), () -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
		assertEquals(cls.getName(), next[0].getComponent().getClassName());
		return next[0];
	}

	/** Opens a screen directly, as a signed-in user's menu would. */
	static <T extends Activity> T open(Class<T> cls) {
		return cls.cast(Host.start(intent(cls)));
	}

	/** Logs in and taps the home screen's menu item with the title; returns the screen it opens. */
	static <T extends Activity> T menu(String account, String password, String title, Class<T> cls) {
		NewMainActivity1 home = login(account, password);
		GridView grid = (GridView) home.findViewById(R.id.gridViewOperation);
		for (int i = 0; i < grid.getChildCount(); i++) {
			if (shows(grid.getChildAt(i), title)) {
				grid.performItemClick(grid.getChildAt(i), i, i);
				return follow(home, cls);
			}
		}
		throw new AssertionError("no menu item " + title + ": " + Host.screen(home));
	}

	private static boolean shows(View view, String text) {
		if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
			return true;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				if (shows(((ViewGroup) view).getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}

	/** The last verification code sent to the number for the action. */
	static String smsCode(String number, String action) {
		Pattern p = Pattern.compile("\\[SMS\\] to " + number + " \\(" + action + "\\): verification code (\\d+)");
		final String[] code = new String[1];
		waitFor("an SMS to " + number, () -> {
			Matcher m = p.matcher(SMS);
			while (m.find()) {
				code[0] = m.group(1);
			}
			return code[0] != null;
		});
		return code[0];
	}

	/** Draws the nodes (digits 0-8, row by row) on the gesture view, then waits for it to clear. */
	static void draw(Activity activity, String nodes) {
		touch(activity, nodes);
		settle();
	}

	/** Draws the nodes on the gesture view and lifts the finger. */
	static void touch(Activity activity, String nodes) {
		GestureLockView view = (GestureLockView) activity.findViewById(R.id.gestureLockView);
		assertTrue("the gesture view is laid out", view.getWidth() > 0);
		int w = view.getWidth() / 7, h = view.getHeight() / 6;
		long t = SystemClock.uptimeMillis();
		float x = 0, y = 0;
		for (int i = 0; i < nodes.length(); i++) {
			int n = nodes.charAt(i) - '0';
			x = w * (2 * (n % 3) + 1.5f);
			y = h * (2 * (n / 3) + 1);
			view.dispatchTouchEvent(MotionEvent.obtain(t, t, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
	}
}

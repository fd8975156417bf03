package com.midario.zztong.payment;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.midario.stubs.host.Host;
import com.midario.zztong.hp.ui.LoginTextItemView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Runs the app as its users do: the server stand-in on this machine, the screens through the
 * host stand-in (stubs/host), a person's taps and typing on the views.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	/** The account the server stand-in ships (stubs/server/data.properties). */
	static final String ACCOUNT = "13800138000";
	static final String PASSWORD = "demo123";

	@BeforeClass
	public static void server() throws Exception {
		Host.startServer();
	}

	@Before
	public void phone() {
		// A phone has been on for a while (throttled clicks) with location on (the GPS gate).
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.ACCESS_FINE_LOCATION");
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
	}

	/** From the launcher to the login screen, as a user who has seen the guide. */
	static LoginActivity start() {
		RuntimeEnvironment.getApplication().getSharedPreferences("jcount", 0).edit().putInt("ISFIRST", 1).commit();
		Activity welcome = Host.launch();
		return (LoginActivity) follow(welcome, LoginActivity.class);
	}

	/** Logs in with the account and password; returns the home screen. */
	static NewMainActivity1 login(String account, String password) {
		LoginActivity login = start();
		type(login, R.id.textview_account, account);
		type(login, R.id.textview_pwd, password);
		click(login, R.id.button_login);
		return (NewMainActivity1) follow(login, NewMainActivity1.class);
	}

	static NewMainActivity1 login() {
		return login(ACCOUNT, PASSWORD);
	}

	/** The screen the given one opens next, which must be of the given class. */
	static <T extends Activity> T follow(Activity from, Class<T> cls) {
		Activity next = Host.follow(from);
		assertNotNull(from.getClass().getSimpleName() + " opened no screen; it shows " + Host.screen(from), next);
		assertTrue("expected " + cls.getSimpleName() + ", got " + Host.screen(next), cls.isInstance(next));
		return cls.cast(next);
	}

	static void waitFor(String what, BooleanSupplier condition) {
		assertTrue("timed out waiting for " + what, Host.waitFor(condition));
	}

	/** Lets the network and the main looper run until nothing changes for a while. */
	static void settle() {
		long end = System.currentTimeMillis() + 1500;
		Host.waitFor(() -> System.currentTimeMillis() > end);
	}

	static void type(Activity activity, int id, String text) {
		View view = activity.findViewById(id);
		if (view instanceof LoginTextItemView) {
			((LoginTextItemView) view).setText(text);
		} else {
			((TextView) view).setText(text);
		}
	}

	static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** The message of the dialog showing now, waiting for one. */
	static String dialogMessage() {
		waitFor("a dialog", () -> Host.dialog() != null);
		Dialog d = Host.dialog();
		if (d instanceof AlertDialog) {
			return String.valueOf(shadowOf((AlertDialog) d).getMessage());
		}
		TextView message = (TextView) d.findViewById(android.R.id.message);
		return message != null ? message.getText().toString() : Host.screen(ShadowDialog.getLatestDialog().getOwnerActivity());
	}

	/** Whether an alert with this message shows, whatever dialog came after it (a progress dialog). */
	static boolean showsAlert(String message) {
		return Host.waitFor(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing() && d instanceof AlertDialog
				&& message.equals(String.valueOf(shadowOf((AlertDialog) d).getMessage()))));
	}

	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	static Intent intent(Class<?> cls) {
		return new Intent(RuntimeEnvironment.getApplication(), cls);
	}
}

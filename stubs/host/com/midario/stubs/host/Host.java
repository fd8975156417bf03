package com.midario.stubs.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.midario.stubs.server.StubServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Stand-in for the Android host under Robolectric: it starts the back-end stand-in, launches
 * the manifest's launcher activity, lets time and the network run, starts the activities and
 * services the screens ask for and takes finished screens down, as the system would.
 */
public final class Host {

	private static int port = -1;
	/** The application the screens and services below belong to (a new one each test). */
	private static Application app;
	private static final List<ActivityController<? extends Activity>> screens = new ArrayList<>();
	/** Finished screens, paused, that are stopped and destroyed once no other screen is being opened. */
	private static final List<ActivityController<? extends Activity>> ending = new ArrayList<>();
	private static final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
	private static int startId;

	private Host() {
	}

	/** Starts the server stand-in once per run; server.port (settings or system property, 0 = free) is where the app finds it. */
	public static synchronized int startServer() throws Exception {
		if (port < 0) {
			port = StubServer.start(Integer.getInteger("server.port", 0));
			System.setProperty("server.port", String.valueOf(port));
		}
		return port;
	}

	/** The activity the manifest marks MAIN/LAUNCHER, created, started and resumed. */
	public static Activity launch() {
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0).get(0);
		return start(main.setClassName(info.activityInfo.packageName, info.activityInfo.name));
	}

	/** Creates, starts and resumes the activity an intent names. */
	public static Activity start(Intent intent) {
		try {
			Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
			screens.add(controller);
			return controller.get();
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Between two steps, as the system does: a finished screen is paused at once, and stopped and
	 * destroyed a step later, after the screen it opened (if any) has been started; the services
	 * asked for are stopped, created and started.
	 */
	private static void runSystem() {
		if (app != RuntimeEnvironment.getApplication()) {
			app = RuntimeEnvironment.getApplication();
			screens.removeIf(controller -> controller.get().getApplication() != app);
			ending.clear();
			services.clear();
		}
		if (shadowOf(app).peekNextStartedActivity() == null) {
			ending.forEach(controller -> controller.stop().destroy());
			ending.clear();
		}
		for (ActivityController<? extends Activity> controller : new ArrayList<>(screens)) {
			if (controller.get().isFinishing()) {
				screens.remove(controller);
				ending.add(controller.pause());
			}
		}
		Intent intent;
		while ((intent = shadowOf(app).getNextStoppedService()) != null) {
			ServiceController<? extends Service> running = services.remove(intent.getComponent().getClassName());
			if (running != null) {
				running.destroy();
			}
		}
		while ((intent = shadowOf(app).getNextStartedService()) != null) {
			String name = intent.getComponent().getClassName();
			try {
				if (!services.containsKey(name)) {
					services.put(name, Robolectric.buildService(Class.forName(name).asSubclass(Service.class), intent).create());
				}
			} catch (ClassNotFoundException e) {
				throw new IllegalStateException(e);
			}
			services.get(name).withIntent(intent).startCommand(0, ++startId);
		}
	}

	/** The next activity the given one asked for, started; null if it asked for none. */
	public static Activity next(Activity from) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null) {
			intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		}
		return intent == null || intent.getComponent() == null ? null : start(intent);
	}

	/** Runs the main looper, 100 ms of clock at a time, until the condition holds or 20 s of real time pass. */
	public static boolean waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 20000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			runSystem();
			if (condition.getAsBoolean()) {
				return true;
			}
			if (System.currentTimeMillis() > end) {
				return false;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				return false;
			}
		}
	}

	/** Waits until the activity starts another one and returns that one, started. */
	public static Activity follow(Activity from) {
		final Activity[] found = new Activity[1];
		waitFor(() -> (found[0] = next(from)) != null);
		return found[0];
	}

	/** The dialog showing now, or null. */
	public static Dialog dialog() {
		Dialog d = ShadowDialog.getLatestDialog();
		return d != null && d.isShowing() ? d : null;
	}

	/** What a screen shows: its class and the visible texts, one line, with its dialog showing now. */
	public static String screen(Activity activity) {
		StringBuilder sb = new StringBuilder(activity.getClass().getSimpleName()).append(':');
		texts(activity.getWindow().getDecorView(), sb);
		Dialog d = dialog();
		Context owner = d == null ? null : d.getContext();
		while (owner instanceof ContextWrapper && owner != activity) {
			owner = ((ContextWrapper) owner).getBaseContext();
		}
		if (owner == activity && d.getWindow() != null) {
			sb.append(" [dialog:");
			texts(d.getWindow().getDecorView(), sb);
			sb.append(']');
		}
		return sb.toString();
	}

	private static void texts(View view, StringBuilder sb) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			sb.append(' ').append(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				texts(group.getChildAt(i), sb);
			}
		}
	}
}

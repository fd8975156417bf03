package com.midario.stubs.host;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.midario.stubs.server.StubServer;
import com.midario.zztong.payment.GuildActivity;
import com.midario.zztong.payment.LoginActivity;
import com.midario.zztong.payment.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start (README): the server stand-in at the settings' port, and the app in Robolectric, its
 * host, from the manifest's launcher to the login screen, printing what each screen shows. On the
 * guide it does what a first-time user does: pages to the end and taps its button.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void run() throws Exception {
		StubServer.main(new String[0]);
		Activity screen = Host.launch();
		while (screen != null) {
			Host.waitFor(() -> true);
			System.out.println("== " + Host.screen(screen));
			if (screen instanceof LoginActivity) {
				return;
			}
			if (screen instanceof GuildActivity) {
				finishGuide(screen);
			}
			screen = Host.follow(screen);
		}
		System.out.println("== no next screen");
	}

	private static void finishGuide(Activity guide) {
		AdapterView<?> gallery = (AdapterView<?>) guide.findViewById(R.id.gallery);
		gallery.setSelection(gallery.getCount() - 1);
		View[] button = new View[1];
		Host.waitFor(() -> (button[0] = visible(guide.getWindow().getDecorView(), R.id.tvText)) != null);
		System.out.println("   (taps " + ((android.widget.TextView) button[0]).getText() + ")");
		button[0].performClick();
	}

	private static View visible(View view, int id) {
		if (view.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (view.getId() == id) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = visible(((ViewGroup) view).getChildAt(i), id);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}

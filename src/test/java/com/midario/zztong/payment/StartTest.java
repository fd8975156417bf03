package com.midario.zztong.payment;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.midario.stubs.host.Host;

import org.junit.Test;

/** Job 1: the launcher shows the splash, the guide on a first run, the version check, then login. */
public class StartTest extends AppTest {

	@Test
	public void firstRunGoesThroughTheGuideToLogin() {
		Activity welcome = Host.launch();
		assertTrue(welcome instanceof Welcome);
		GuildActivity guide = follow(welcome, GuildActivity.class);
		guide.prefs.edit().putInt("ISFIRST", 1).commit();
		new GuideFinishClickListener(guide.guideAdapter).onClick(null);
		Activity again = follow(guide, Welcome.class);
		follow(again, LoginActivity.class);
	}
}

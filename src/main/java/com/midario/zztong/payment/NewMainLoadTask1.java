/*
 * Same tag loading as for the other main screen, run for NewMainActivity1: tags from ContactLoader
 * are added to ZZTApplication.instance.tags.
 */
package com.midario.zztong.payment;

import java.util.List;

import com.midario.zztong.hp.message.ContactLoader;

class NewMainLoadTask1 implements Runnable {

	final NewMainActivity1 activity;
	
	NewMainLoadTask1(NewMainActivity1 activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		List<String> tmpTags = ContactLoader.loadTags(activity);

		ZZTApplication.instance.tags.addAll(tmpTags);
	}
}

/*
 * Runnable that loads tags through ContactLoader for this activity and adds all of them to the
 * shared tags collection on ZZTApplication.instance.
 */
package com.midario.zztong.payment;

import java.util.List;

import com.midario.zztong.hp.message.ContactLoader;

class NewMainLoadTask implements Runnable {

	final NewMainActivity activity;
	
	NewMainLoadTask(NewMainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		List<String> tmpTags = ContactLoader.loadTags(activity);

		ZZTApplication.instance.tags.addAll(tmpTags);
	}
}

/*
 * Maps a clicked grid position to the home fragment's key list and passes the key to
 * onItemSelected, ignoring clicks while no context is set.
 */
package com.midario.framework.fragment;

import android.view.View;
import android.widget.AdapterView;

class HomeItemClickListener implements AdapterView.OnItemClickListener {
	final HomeFragment fragment;

	HomeItemClickListener(HomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (!fragment.isContextMissing()) {
			String key = fragment.itemKeys.get(position);

			fragment.onItemSelected(key);
		}
	}
}

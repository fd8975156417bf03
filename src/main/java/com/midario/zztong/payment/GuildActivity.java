/*
 * Shows a guide screen in which GuideAdapter fills a WallpaperGallery and the page indicator is
 * sized to the adapter's count. GuildPageSelectedListener handles page selection. onCreate sets a
 * transparent title bar colour before super.onCreate, then sets the layout and opens the jcount
 * preferences before building the gallery.
 */
package com.midario.zztong.payment;

import android.content.SharedPreferences;
import android.os.Bundle;

import com.midario.zztong.hp.ui.WallpaperGallery;
import com.midario.zztong.hp.ui.newCirclePageIndicator;

public class GuildActivity extends ZZTong {

	private WallpaperGallery gallery;
	SharedPreferences prefs = null;

	newCirclePageIndicator pageIndicator = null;

	GuideAdapter guideAdapter = null;

	private void initGallery() {
		gallery = (WallpaperGallery) findViewById(R.id.gallery);
		guideAdapter = new GuideAdapter(this, this);

		gallery.setAdapter(guideAdapter);
		pageIndicator = (newCirclePageIndicator) findViewById(R.id.guid_pop_gallery_mark);
		int totalPage = guideAdapter.getCount();
		pageIndicator.setTotalPage(totalPage);
		gallery.setOnItemSelectedListener(new GuildPageSelectedListener(this));

	}

	@Override
	protected boolean hasTitleBar() {
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setTitleBarColor(0x00000000);

		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_guide);

		prefs = getSharedPreferences("jcount", MODE_PRIVATE);

		// Must follow setContentView, since initGallery looks up its views in that layout.
		initGallery();

	}

}

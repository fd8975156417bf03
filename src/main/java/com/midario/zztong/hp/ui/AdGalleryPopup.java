/*
 * Builds a banner gallery panel by inflating a layout and wiring its page indicator and gallery to
 * the given banners. The constructor sets the indicator's visibility and the gallery's scrolling
 * flag from the banner count. It passes a GalleryPageListener so that page changes move the
 * indicator. Callers then take the root view and place it.
 */
package com.midario.zztong.hp.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.midario.zztong.payment.R;
import com.midario.zztong.hp.model.BannerItem;

public class AdGalleryPopup {
	private RelativeLayout rootView;
	private LayoutInflater inflater;
	private AdGallery gallery;
	private int popupWidth = 0;
	private int popupHeight = 0;
	/**
	 * Package-visible so that GalleryPageListener can move it to the selected page.
	 */
	newCirclePageIndicator pageIndicator;

	public AdGalleryPopup(Context context, BannerItem[] banner, long showTime, boolean allowTouch, int width, int height) {
		popupWidth = width;
		popupHeight = height;
		inflater = LayoutInflater.from(context);
		rootView = (RelativeLayout) inflater.inflate(R.layout.adgallery_hellper, null);
		pageIndicator = (newCirclePageIndicator) rootView.findViewById(R.id.home_pop_gallery_mark);
		gallery = (AdGallery) rootView.findViewById(R.id.gallerypop);

		// A null banner array skips this block, so the indicator keeps its layout defaults.
		if (banner != null) {
			pageIndicator.setTotalPage(banner.length);
			if (banner.length <= 1) {
				pageIndicator.setVisibility(View.GONE);
			}
			// With zero or one banner the indicator is hidden and setIsCanScorlling gets true;
			// with two or more it gets false.
			if (banner.length > 1) {
				gallery.setIsCanScorlling(false);
			} else {
				gallery.setIsCanScorlling(true);
			}
		}
		gallery.allowTouch = allowTouch;
		gallery.init(banner, showTime, new GalleryPageListener(this,banner), gallery.allowTouch, height);
	}

	public RelativeLayout getRootView() {
		return rootView;
	}
	
	public AdGallery getGallery() {
		return gallery;
	}
}

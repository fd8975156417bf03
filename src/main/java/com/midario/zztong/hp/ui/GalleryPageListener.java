/*
 * Moves the popup's page indicator to each selected gallery position, but only when there is more
 * than one banner, which matches the popup hiding the indicator otherwise.
 */
package com.midario.zztong.hp.ui;

import com.midario.zztong.hp.model.BannerItem;

class GalleryPageListener implements PageSelectedListener {
    
    final AdGalleryPopup owner;
    final BannerItem[] pages;
    
    GalleryPageListener(AdGalleryPopup popup, BannerItem[] banner) {
	owner = popup;
	pages = banner;
    }

	@Override
	public void onPageSelected(int position) {
		if (owner.pageIndicator != null && pages.length > 1) {
			owner.pageIndicator.setCurrentPage(position);
		}
	}
}

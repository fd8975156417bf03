/*
 * Caches the row's ImageView so that GalleryAdapter skips findViewById on reused views.
 */
package com.midario.zztong.hp.ui;

import android.widget.ImageView;

class GalleryViewHolder {
    
    final AdGallery owner;
    
    GalleryViewHolder(AdGallery gallery) {
	owner = gallery;
    }

    ImageView imageView;
}

/*
 * Supplies image views to the banner gallery from the owner's banners array, repeating them so the
 * gallery appears endless. Each row is inflated once, then reused through GalleryViewHolder, and
 * sized to a quarter of the owner's displayHeight. Its image is loaded by BitmapDecoder and
 * delivered through a WeakImageCallback.
 */
package com.midario.zztong.hp.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.midario.framework.util.BitmapDecoder;
import com.midario.zztong.payment.R;

class GalleryAdapter extends BaseAdapter {
    
    final AdGallery owner;
    
    GalleryAdapter(AdGallery gallery) {
	owner = gallery;
    }

	@Override
	public int getCount() {
		// Returns the largest multiple of the banner count not exceeding Integer.MAX_VALUE, so
		// position % length cycles evenly; for example, 3 banners give 3 * 715827882 = 2147483646.
		return owner.banners.length * (Integer.MAX_VALUE / owner.banners.length);
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GalleryViewHolder holder = null;
		// Only a new view is inflated and sized; a reused one brings its holder back from the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(owner.context).inflate(R.layout.adgallery_image, null);
			convertView.setLayoutParams(new Gallery.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, owner.displayHeight / 4));
			holder = new GalleryViewHolder(owner);
			holder.imageView = (ImageView) convertView.findViewById(R.id.gallery_image);
			holder.imageView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, owner.displayHeight / 4));
			convertView.setTag(holder);
		} else {
			holder = (GalleryViewHolder) convertView.getTag();
		}
		// position % length maps the virtual position back to a real banner; for example, position
		// 7 with 3 banners loads banner 1.
		BitmapDecoder.getInstance(owner.context).loadImage(owner.banners[position % owner.banners.length].getImageUrl(),
				owner.banners[position % owner.banners.length].getImageUrl(), new WeakImageCallback(holder.imageView));
		return convertView;
	}

}

/*
 * Binds the banners through an adapter that repeats them and keeps a Timer that fires a scroll
 * task at a fixed period. init sets all of this up, and both listeners receive banner indices
 * rather than adapter positions. The timer is cancelled on an empty init, on a repeat init and on
 * detach.
 */
package com.midario.zztong.hp.ui;

import java.util.Timer;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

import com.midario.zztong.hp.model.BannerItem;

/**
 * An endless banner gallery: GalleryAdapter repeats the banners, a Timer posts
 * GalleryAutoScrollTask every showTime ms, and selections and taps are reported as
 * position % banners.length.
 */
public class AdGallery extends WallpaperGallery implements AdapterView.OnItemSelectedListener,
		AdapterView.OnItemClickListener {

	BannerItem[] banners;
	Context context;
	int displayHeight;
	boolean autoScroll;
	public boolean allowTouch = true;
	Handler scrollHandler;
	private PageSelectedListener pageListener;
	private OnPageSelectedListener adClickListener;
	private Timer timer;

	public AdGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public void init(BannerItem[] banners, long showTime, PageSelectedListener listener, boolean allowTouch, int height) {
		this.banners = banners;
		this.pageListener = listener;
		this.allowTouch = allowTouch;
		this.displayHeight = height;
		// With no banners, the method returns before any adapter or listener is set, and any
		// running timer is stopped.
		if (banners == null || banners.length == 0) {
			this.autoScroll = false;
			if (timer != null) {
				timer.cancel();
				timer = null;
			}
			return;
		}
		// A single banner turns autoScroll off, though the timer below is still scheduled.
		this.autoScroll = banners.length > 1;
		this.scrollHandler = new GalleryScrollHandler(this);
		setAdapter(new GalleryAdapter(this));
		setOnItemSelectedListener(this);
		setOnItemClickListener(this);
		// Start in the middle on a first banner, so both directions can scroll.
		int middle = getCount() / 2;
		// Rounds down to a position showing banner 0: with middle 1000 and 3 banners, 1000 - 1000
		// % 3 = 999.
		setSelection(middle - middle % banners.length);
		// Cancelling first means a repeat init never leaves two timers running.
		if (timer != null) {
			timer.cancel();
		}
		timer = new Timer();
		// The first run waits showTime ms, and so does each run after it.
		timer.schedule(new GalleryAutoScrollTask(this), showTime, showTime);
	}

	public void setIsCanScorlling(boolean canScroll) {
		this.autoScroll = canScroll;
	}

	public void setAdOnItemClickListener(OnPageSelectedListener listener) {
		this.adClickListener = listener;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		if (pageListener != null) {
			// Position 7 with 3 banners reports banner 1.
			pageListener.onPageSelected(position % banners.length);
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (adClickListener != null) {
			adClickListener.onPageSelected(position % banners.length);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}
}

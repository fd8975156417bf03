/*
 * Full-screen white overlay that hand-places four tagged image children for a welcome guide and
 * slides one card image across it. init reads the display size first and then builds the children.
 * onMeasure gives every ImageView child the whole parent size. onLayout picks each child's frame
 * from its Integer tag and one of three screen tiers, stores the card's translation parameters in
 * animParamsByTag, and then calls startAnimations, which reads them back and starts a two-second
 * TranslateAnimation on the card. Because startAnimations runs at the end of every layout pass,
 * each relayout starts a fresh slide.
 */
package com.midario.zztong.hp.ui;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.midario.zztong.payment.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 引导动画蒙版
 * 
 */
public class GuidAnimationView extends ViewGroup {

	private int screenWidth = 0;// 屏幕宽度
	private int screenHeight = 0;// 屏幕高度
	/**
	 * Children in insertion order: top text, card, position image, then topLimitView;
	 * startAnimations scans this list rather than the view hierarchy.
	 */
	private List<ImageView> childViews = null;
	/**
	 * Replaced by a new TranslateAnimation on each startHorizontalAnimation call.
	 */
	TranslateAnimation slideAnimation = null;
	/**
	 * Keyed by the drawable id used as a child tag; onLayout writes the guidcard entry and
	 * startAnimations reads it back in the same pass.
	 */
	public HashMap<Integer, AnimationParams> animParamsByTag = null;
	public ImageView guidCardView;
	public GuidAnimationView2 topLimitView;
	private Context context;
	/**
	 * Created with the no-argument Handler constructor, so it binds to the looper of the thread
	 * that constructs this view.
	 */
	Handler handler = new GuidViewStartHandler(this);

	public GuidAnimationView(Context context) {
		super(context);
		init(context);
	}

	public GuidAnimationView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public GuidAnimationView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/**
	 * Each child is tagged with its drawable id, and onLayout and startAnimations dispatch on that
	 * tag. Every child added here therefore needs an Integer tag, or the casts there fail.
	 * GuidAnimationView2 goes into the ImageView list, so it must be an ImageView.
	 */
	private void initViews() {
		childViews = new ArrayList<ImageView>();

		ImageView topTextView = new ImageView(context);
		topTextView.setTag(R.drawable.wellcomtoptxt);
		topTextView.setBackgroundResource(R.drawable.wellcomtoptxt);
		this.addView(topTextView);
		childViews.add(topTextView);

		guidCardView = new ImageView(context);
		guidCardView.setTag(R.drawable.guidcard);
		guidCardView.setBackgroundResource(R.drawable.guidcard);
		this.addView(guidCardView);
		childViews.add(guidCardView);

		ImageView guidpos = new ImageView(context);
		guidpos.setTag(R.drawable.guidpos);
		guidpos.setBackgroundResource(R.drawable.guidpos);
		this.addView(guidpos);
		childViews.add(guidpos);

		topLimitView = new GuidAnimationView2(context);

		// 适配1440x2560分辨率
		if (screenWidth == 1440 || screenHeight == 2560) {
			// Either dimension matching is enough: a 1440-wide or a 2560-tall screen counts as the
			// high-resolution tier, the same test onLayout uses.
			topLimitView.setMaxTop(800);
		}

		// Tagged before addView so onLayout can dispatch on it from the first layout pass.
		topLimitView.setTag(R.drawable.guidrmb);
		this.addView(topLimitView);
		childViews.add(topLimitView);
	}

	/**
	 * Order matters: the screen size must be stored before initViews, which tests it to cap
	 * topLimitView, and the tag map must exist before the first onLayout writes into it.
	 */
	private void init(Context contxt) {
		this.setBackgroundColor(0xffffffff);
		context = contxt;
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		// Uses the full default display size, not this view's size; every coordinate in onLayout
		// is computed from these two values.
		int width = wm.getDefaultDisplay().getWidth();
		int height = wm.getDefaultDisplay().getHeight();
		screenWidth = width;
		screenHeight = height;
		Log.i("result", "screen_width:" + screenWidth + ",screen_height:" + screenHeight);

		animParamsByTag = new HashMap<Integer, AnimationParams>();
		initViews();
	}

	/**
	 * Builds a non-repeating two-second slide from params as fromX, toX, fromY, toY and, through
	 * fillAfter, leaves the card at the end position; it starts on guidCardView when itemView is
	 * non-null.
	 */
	private void startHorizontalAnimation(ImageView itemView, AnimationParams params) {
		Log.i("result", "startHorizontalAnimation:" + params.toString());
		slideAnimation = new TranslateAnimation(params.fromX, params.toX, params.fromY, params.toY);
		if (itemView != null) {
			slideAnimation.setRepeatCount(0);
			slideAnimation.setRepeatMode(Animation.REVERSE);
			slideAnimation.setFillAfter(true);
			slideAnimation.setDuration(2000);
			guidCardView.startAnimation(slideAnimation);
			slideAnimation.setAnimationListener(new GuideAnimationListener(this));
		}
	}

	/**
	 * Finds the card child by its tag and animates it with the parameters onLayout stored under
	 * the same drawable id; at most one child matches, since only the card carries that tag.
	 */
	private void startAnimations() {
		Log.i("result", "start");
		if (childViews != null) {
			for (int i = 0; i < childViews.size(); i++) {
				if ((Integer) childViews.get(i).getTag() == R.drawable.guidcard) {
					startHorizontalAnimation(childViews.get(i), animParamsByTag.get(R.drawable.guidcard));
				}
			}
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		AnimationParams animParams = null;
		Log.i("result", "views count:" + this.getChildCount());
		for (int i = 0; i < getChildCount(); i++) {
			// 调用每个子视图的layout方法，传入相对父布局的坐标
			View childView = getChildAt(i);

			if ((Integer) childView.getTag() == R.drawable.wellcomtoptxt) {
				childView.layout(screenWidth / 2 - 100, screenHeight / 7, screenWidth / 2 + 100, screenHeight / 7 + 176);
			} else if ((Integer) childView.getTag() == R.drawable.guidcard) {
				if (screenWidth == 1440 || screenHeight == 2560) { // 1440x2560 高分辨率
					childView.layout(screenWidth / 2 - 226, screenHeight / 3 + 20, screenWidth / 2 + 226, screenHeight / 3 + 284);
					animParams = new AnimationParams(this, 504, -108, 0, 0);
				} else if (screenWidth >= 1080 && screenHeight >= 1920) {
					childView.layout(screenWidth / 2 - 226, screenHeight / 3 + 20, screenWidth / 2 + 113, screenHeight / 3 + 227);
					animParams = new AnimationParams(this, 504, -80, 0, 0);
				} else {
					childView.layout(screenWidth / 2 - 226, screenHeight / 3 + 20, screenWidth / 2, screenHeight / 3 + 142);
					animParams = new AnimationParams(this, 504, -5, 0, 0);
				}

				Log.i("result", animParams.toString());

				if (animParamsByTag != null) {
					animParamsByTag.put(R.drawable.guidcard, animParams);
				}
			} else if ((Integer) childView.getTag() == R.drawable.guidpos) {
				if (screenWidth == 1440 || screenHeight == 2560) { // 1440x2560 高分辨率
					childView.layout(screenWidth / 8 + 40, screenHeight / 3, screenWidth / 5 + 504, screenHeight / 3 + 795);
				} else if (screenWidth >= 1080 && screenHeight >= 1920) {
					childView.layout(screenWidth / 8, screenHeight / 3, screenWidth / 5 + 420, screenHeight / 2 + 384);
				} else {
					childView.layout(screenWidth / 8, screenHeight / 3, screenWidth / 5 + 252, screenHeight / 2 + 256);
				}

			} else if ((Integer) childView.getTag() == R.drawable.guidrmb) {
				// Vertical positions here come from screenWidth, not screenHeight: on a 1080-wide
				// middle-tier screen the frame runs from y=1178 to y=1808. The view is hidden in
				// both larger tiers and shown only in the smallest.
				if (screenWidth == 1440 || screenHeight == 2560) { // 1440x2560 高分辨率
					childView.layout(screenWidth / 4, screenWidth / 2 + 680, screenWidth / 4 + 356, screenWidth / 2 + 756 + 680);
					childView.setVisibility(View.INVISIBLE);
				} else if (screenWidth >= 1080 && screenHeight >= 1920) {

					childView.layout(screenWidth / 4, screenWidth / 2 + 638, screenWidth / 4 + 500, screenWidth / 2 + 588 + 680);
					childView.setVisibility(View.INVISIBLE);
				} else {
					childView.layout(screenWidth / 4, screenWidth / 2 + 340, screenWidth / 4 + 356, screenWidth / 2 + 255 + 600);
					childView.setVisibility(View.VISIBLE);
				}
			}
		}

		// Runs after every child is placed, so the guidcard entry in animParamsByTag holds the
		// current tier's values.
		startAnimations();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 这个是获得MeasureSpec.EXECTLY时候就是fill_parent或者精确值，当时at_most就是wrap_content了，而unspecified就是没指定什么的了
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int widthSpecModel = MeasureSpec.getMode(widthMeasureSpec);
		int widthAtMostValue = MeasureSpec.getSize(widthMeasureSpec);
		int heightSpecModel = MeasureSpec.getMode(heightMeasureSpec);
		int heightAtMostValue = MeasureSpec.getSize(heightMeasureSpec);

		// Only EXACTLY and AT_MOST get through; in both modes the spec sizes become this view's
		// own size, so wrap_content fills the available space.
		if (widthSpecModel == MeasureSpec.UNSPECIFIED || heightSpecModel == MeasureSpec.UNSPECIFIED)
			throw new IllegalArgumentException("不合法的MeasureSpec mode");
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View view = getChildAt(i); // 一个个取出子视图
			if (view instanceof ImageView) {
				// Every ImageView child, topLimitView included, is measured at the full parent
				// size; the real frames come from onLayout, which does not read these
				// measurements.
				int modelSpecWidth = MeasureSpec.makeMeasureSpec(widthAtMostValue, MeasureSpec.EXACTLY);
				int modelSpecHeight = MeasureSpec.makeMeasureSpec(heightAtMostValue, MeasureSpec.EXACTLY);

				view.measure(modelSpecWidth, modelSpecHeight);
			}
		}

		setMeasuredDimension(widthAtMostValue, heightAtMostValue);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		Log.i("result", "onWindowFocusChanged");
		if (!hasFocus) {
			Log.i("result", "lost the foucs");
		}
	}

}

/*
 * Shows two text labels, back and help images, and two hand images that slide back and forth in a
 * repeating animation. Positions come from the screen size read once in init, not from the
 * measured bounds. onLayout places each child by its tag, appends one path per hand to handPaths
 * and starts the animations. Back and help clicks go out through OnButtonClickListener, and
 * animation start and end through OnHandAnimationListener. setBackVisable hops through a thread
 * and VisibilityHandler to toggle the back image.
 */
package com.midario.zztong.hp.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.midario.zztong.payment.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 动画效果相关的view
 */
@SuppressLint("NewApi")
public class HandAnimationLayout extends ViewGroup {

	private int screenWidth = 0;
	private int screenHeight = 0;
	private Context context = null;

	private TextView takeInfoText;
	private TextView hintText;
	ImageView backView;
	ImageView helpView;
	private List<ImageView> handViews = null;
	/**
	 * Vertical shift for the hands; init replaces this default with a quarter of the screen
	 * height.
	 */
	private int handOffset = 300;
	OnButtonClickListener buttonClickListener;
	OnHandAnimationListener animationListener = null;
	private TranslateAnimation handAnimation = null;
	/**
	 * onLayout appends one entry per hand on every layout pass, and startHandAnimations reads
	 * entries by index, so the first two entries pair with the left and right hands.
	 */
	public List<TranslatePoints> handPaths = null;
	/**
	 * Given to setRepeatCount, so each hand plays its path 1001 times, reversing direction on
	 * every repeat.
	 */
	private int repeatCount = 1000;
    /**
     * Set by VisibilityHandler to the last value passed to setBackVisable.
     */
    boolean backVisible = false;
    
    /**
     * Created on the constructing thread, so VisibilityRunnable's messages are handled there,
     * normally the UI thread.
     */
    Handler visibilityHandler = new VisibilityHandler(this);
    
	public HandAnimationLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		this.context = context;
		WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		screenWidth = manager.getDefaultDisplay().getWidth();
		screenHeight = manager.getDefaultDisplay().getHeight();
		// For example, a 1920-pixel-tall screen gives handOffset 480, which makes the hands' end y
		// of screenHeight/4 - handOffset equal to zero.
		handOffset = screenHeight / 4;
		handPaths = new ArrayList<TranslatePoints>();
		createViews();
	}

	/**
	 * Creates a new animation on each call and keeps only the latest in handAnimation; a null view
	 * leaves it unstarted.
	 */
	private void startHandAnimation(ImageView imageView, TranslatePoints point, int duration) {
		// The arguments are pixel deltas relative to the view's laid-out position, in the order
		// from-x, to-x, from-y, to-y.
		handAnimation = new TranslateAnimation(point.fromX, point.toX, point.fromY, point.toY);
		if (imageView != null) {
			handAnimation.setRepeatCount(repeatCount);
			handAnimation.setRepeatMode(Animation.REVERSE);
			handAnimation.setDuration(duration);
			imageView.startAnimation(handAnimation);
			handAnimation.setAnimationListener(new HandAnimationListener(this));
		}
	}

	/**
	 * Adds the children in a fixed order, and onLayout finds each one by tag: string tags "0" and
	 * "1" for the labels, drawable ids for the images. handViews holds the left hand, then the
	 * right, so their indices match handPaths.
	 */
	public void createViews() {
		handViews = new ArrayList<ImageView>();
		takeInfoText = new TextView(context);
		takeInfoText.setTextColor(Color.BLACK);
		takeInfoText.setText(R.string.takeinfo);
		takeInfoText.setAlpha(1.0f);
		takeInfoText.setWidth(100);
		takeInfoText.setTag("0");
		takeInfoText.setGravity(Gravity.CENTER_HORIZONTAL);
		takeInfoText.setLayoutParams(new ViewGroup.LayoutParams(100, ViewGroup.LayoutParams.WRAP_CONTENT));
		addView(takeInfoText);

		hintText = new TextView(context);
		hintText.setTextColor(Color.BLACK);
		hintText.setAlpha(1.0f);
		hintText.setWidth(100);
		hintText.setTag("1");
		hintText.setGravity(Gravity.CENTER_HORIZONTAL);
		hintText.setLayoutParams(new ViewGroup.LayoutParams(100, ViewGroup.LayoutParams.WRAP_CONTENT));
		addView(hintText);

		backView = new ImageView(context);
		backView.setTag(R.drawable.back_s);
		backView.setBackgroundResource(R.drawable.back_s);
		addView(backView);
		backView.setOnClickListener(new BackClickListener(this));
		

		helpView = new ImageView(context);
		helpView.setTag(R.drawable.help_request_grayback);
		helpView.setBackgroundResource(R.drawable.help_request_grayback);
		addView(helpView);
		helpView.setOnClickListener(new HelpClickListener(this));

		ImageView lefthand = new ImageView(context);
		lefthand.setTag(R.drawable.lefthand);
		lefthand.setBackgroundResource(R.drawable.lefthand);
		addView(lefthand);
		handViews.add(lefthand);

		ImageView righthand = new ImageView(context);
		righthand.setTag(R.drawable.righthand);
		righthand.setBackgroundResource(R.drawable.righthand);
		addView(righthand);
		handViews.add(righthand);

	}

	/**
	 * Makes each image visible and starts it with the path at the same index, so points must hold
	 * at least as many entries as imageViews.
	 */
	public void startHandAnimations(List<ImageView> imageViews, List<TranslatePoints> points, int duration) {
		if (imageViews != null) {
			for (int i = 0; i < imageViews.size(); i++) {
				imageViews.get(i).setVisibility(View.VISIBLE);
				startHandAnimation(imageViews.get(i), points.get(i), duration);
			}
		}
	}

	public OnHandAnimationListener getAnimationLinsener() {
		return animationListener;
	}

	public ImageView getBackView() {
		return backView;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		Log.i("result", "onLayout");
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			int chidWidth = child.getWidth();
			// The labels span the middle two-thirds of the screen width; for example, a 1080-pixel
			// width gives 180 to 900.
			if (child instanceof TextView) {
				if (child.getTag().toString().equals("0")) {
					child.layout(screenWidth / 2 - (screenWidth / 3), screenHeight / 9, screenWidth / 2
							+ (screenWidth / 3), b);
				} else if (child.getTag().toString().equals("1")) {
					child.layout(screenWidth / 2 - (screenWidth / 3), screenHeight / 8, screenWidth / 2
							+ (screenWidth / 3), b);
				}
			} else if (child instanceof ImageView) {
				// The cast relies on every image child carrying the Integer drawable id that
				// createViews set as its tag.
				if (((Integer) child.getTag()).intValue() == R.drawable.back_s) {
					// The back image sits top-left, from x 50 to the labels' left edge, down to
					// screenHeight/9.5; help mirrors it on the right up to 50 from the edge.
					child.layout(50, 80, (screenWidth / 2 - (screenWidth / 3)), (int) (screenHeight / 9.5));
				} else if (((Integer) child.getTag()).intValue() == R.drawable.help_request_grayback) {
					child.layout(screenWidth / 2 + (screenWidth / 3), 80, (screenWidth - 50), (int) (screenHeight / 9.5));
				} else if (((Integer) child.getTag()).intValue() == R.drawable.lefthand) {
					// Left-hand path: x from -(width + 350) to l, y from screenHeight - 300 to
					// screenHeight/4 - handOffset.
					TranslatePoints point = new TranslatePoints(this, -child.getWidth() - 350, l, screenHeight - 300,
							(screenHeight / 4 - handOffset));
					if (handPaths != null) {
						handPaths.add(point);
					}
					child.layout(l + 50, screenHeight / 2 - handOffset + 100, r / 2 + 100, b * 10 / 13);
				} else if (((Integer) child.getTag()).intValue() == R.drawable.righthand) {
					// The right hand starts one screen width to the right; chidWidth is read
					// before this pass lays the child out, so on the first pass it is 0.
					TranslatePoints point = new TranslatePoints(this, screenWidth, chidWidth / 2, screenHeight - 300,
							(screenHeight / 4 - handOffset));
					if (handPaths != null) {
						handPaths.add(point);
					}
					child.layout(r / 2 - 200, screenHeight / 2 - handOffset + 100, r, b * 10 / 11 - 100);
				}
			}
		}

		// Runs on every layout pass and restarts both hand animations with a 2500 ms leg.
		startHandAnimations(handViews, handPaths, 2500);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		final int wdithSize = MeasureSpec.getSize(widthMeasureSpec);

		final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		final int heightSize = MeasureSpec.getSize(heightMeasureSpec);

		// UNSPECIFIED is refused because sizes come straight from the spec. Only ImageView
		// children are measured, each at the full spec size, and the TextViews are left
		// unmeasured.
		if (widthMode == MeasureSpec.UNSPECIFIED || heightMode == MeasureSpec.UNSPECIFIED) {
			throw new IllegalArgumentException("不合法的MeasureSpec mode");
		}
		final int childCount = getChildCount();
		for (int i = 0; i < childCount; i++) {
			View childView = getChildAt(i);
			if (childView instanceof ImageView) {
				childView.measure(MeasureSpec.makeMeasureSpec(wdithSize, MeasureSpec.EXACTLY),
						MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.EXACTLY));
			}
		}

		setMeasuredDimension(wdithSize, heightSize);
	}

	public void setAnimationLinsener(OnHandAnimationListener listener) {
		this.animationListener = listener;
	}

	/**
	 * The change takes effect later, when visibilityHandler handles the message on its own thread,
	 * not before this method returns.
	 */
	public void setBackVisable(final boolean flag) {
		
		Log.i("result", "setBackVisable----");
		
		new Thread(new VisibilityRunnable(this,flag)).start();
	}
	public void setOnButtonClickLinser(OnButtonClickListener listener) {
		this.buttonClickListener = listener;
	}
	
}

/*
 * Animates a card-swipe or card-insert prompt on a transparent surface kept above other views.
 * surfaceCreated starts a DrawThread, which calls loadBitmaps once and then calls drawStep in a
 * loop; each step locks the canvas and hands it to drawFrame, and surfaceDestroyed ends the loop
 * through stop. The mode comes from the AppConfig value onOpenAndEnableSuccess at construction and
 * can later be switched by setVisibility, which also rewinds the animation. scrollOffset, paused
 * and isSwiperOn are shared between the drawing thread and callers on other threads. A release
 * inside the exit icon's box calls the back listener.
 */
package com.midario.zztong.hp.payment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.midario.framework.AppConfig;
import com.midario.zztong.payment.ActionCallback;
import com.midario.zztong.payment.R;
import com.midario.zztong.hp.log.Logger;

// 刷卡视图
public class SwiperCardView extends SurfaceView implements SurfaceHolder.Callback {
	/**
	 * All five are decoded by loadBitmaps on the drawing thread; drawFrame draws nothing while any
	 * of them is missing or recycled.
	 */
	private Bitmap cardBitmap, swiperBitmap, positionBitmap, phoneBitmap, errorBitmap;
	/**
	 * Hit box of the exit icon, matching where drawFrame draws errorBitmap; all zero until
	 * loadBitmaps runs, so no touch can match before then.
	 */
	private float backLeft, backTop, backRight, backBottom;
	private int topY = 0;// 刷卡效果View位置，根据手机分辨率动态设定
	private int moveSpeed = 0;// 刷卡图片正式动画移动增量，根据手机分辨率动态设定
	private int bitmapY = 0;// 刷卡图片，或者刷卡器位置，根据手机分辨率动态设定
	private int screenWidth;// 获取屏幕宽度
	private int screenHeight;// 获取屏幕高度
	private boolean isSwiperOn = false;// true,刷卡状态，false,插卡状态
	private boolean paused = false;// 刷卡图像控制，true，暂停刷卡图像，false，正常刷卡动画
	/**
	 * Animation progress in pixels: horizontal card travel in swipe mode, vertical travel of the
	 * position image in insert mode.
	 */
	float scrollOffset = 0;
	SurfaceHolder holder;
	private Context context;
	private ActionCallback backListener;// 退出回调
	/**
	 * Static, so shared by all instances; reset by the constructor and incremented once per
	 * drawStep.
	 */
	public static int frameCount = 0;// 总的frame数
	/**
	 * Last value passed to setVisibility, -1 if none; drawFrame checks it for 2.
	 */
	private int visibility = -1;
	private DrawThread drawThread = null;
	/**
	 * After this many frames drawStep locks only the animation band and drawFrame stops drawing
	 * the phone and exit images.
	 */
	private int frameLimit = 200;

	// 构造函数，设置窗口的类型
	public SwiperCardView(Context aContext, AttributeSet attrs) {
		super(aContext, attrs);
		this.context = aContext;
		screenWidth = getResources().getDisplayMetrics().widthPixels;
		screenHeight = getResources().getDisplayMetrics().heightPixels;

		holder = getHolder();
		holder.setFormat(PixelFormat.TRANSPARENT);
		holder.addCallback(this);

		setFocusable(true);
		setZOrderOnTop(true);
		frameCount = 0;
		// Swipe mode only when the stored value is exactly the string "1"; null or any other value
		// selects insert mode.
		String isOpenAndEnableSuccess = (String)AppConfig.getInstance().getValue("onOpenAndEnableSuccess");
		if(isOpenAndEnableSuccess != null && isOpenAndEnableSuccess.equals("1")){
			isSwiperOn = true;
		}else{
			isSwiperOn = false;
		}
	}

	// 绘制刷卡图片
	private void drawFrame(Canvas canvas) {
		// Any exception, including an interrupt during the sleeps below, is printed and swallowed,
		// so the drawing loop keeps going until its flag is cleared.
		try{
				synchronized (holder) {
					if (holder == null || canvas == null || this.cardBitmap == null
							|| this.cardBitmap.isRecycled() || this.swiperBitmap == null || this.swiperBitmap.isRecycled()
							|| this.positionBitmap == null || this.positionBitmap.isRecycled()|| this.phoneBitmap == null
							|| this.phoneBitmap.isRecycled()|| this.errorBitmap == null
							|| this.errorBitmap.isRecycled()) {
						return;
					}
					// Clears the locked area each frame, since nothing else erases the previous
					// frame.
					canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
					Paint paint = new Paint();
					paint.setAntiAlias(true);
					paint.setDither(true);
					Matrix m = new Matrix();

					// Rewind: the offset shrinks by a fifth per frame, at least 1 pixel; for
					// example 100 becomes 80, 64, 51.2 and so on, and once it reaches 0 the
					// animation starts over.
					if (paused) {
						float step=scrollOffset / 5;
						if(step<=1){
							scrollOffset -= 1.0;
						}else{
							scrollOffset -= step;
						}
						if (scrollOffset <= 0) {
							scrollOffset = 0;
							paused = false;
						}
					}
					// Resting top of the position image: the bottom of the card area minus two
					// thirds of that image's height; insert mode stops the image once it passes
					// this point.
					int point=(this.topY + this.swiperBitmap.getHeight() + moveSpeed
							+ this.cardBitmap.getHeight() - (int)(this.positionBitmap.getHeight() * 0.67));
					// 开始绘制
					if (isSwiperOn) {
						// Advances 2.5 dp per frame, e.g. 7.5 pixels at density 3, only while not
						// rewinding.
						if (!paused) {
							// 居中横向移动
							scrollOffset += 2.5* this.getResources().getDisplayMetrics().density;
						}

						// The card slides in from the left edge on the row just below the swiper
						// plus half the moveSpeed gap.
						m.postTranslate(scrollOffset, this.topY
								+ this.swiperBitmap.getHeight() + moveSpeed/2);

						if (this.cardBitmap == null || this.cardBitmap.isRecycled() || this.positionBitmap == null
								|| this.positionBitmap.isRecycled()) {
							return;
						}

						canvas.drawBitmap(this.cardBitmap, m, paint);

						float correct = this.topY + this.swiperBitmap.getHeight() + moveSpeed + this.cardBitmap.getHeight()
								- (int)(this.positionBitmap.getHeight() * 0.67);
						// 垂直居中
						canvas.drawBitmap(this.positionBitmap,
								(screenWidth - this.positionBitmap.getWidth()) / 2,
								correct, paint);


						// Past 80% of the screen width, e.g. 864 pixels on a 1080-wide screen, the
						// card holds for 200 ms and then rewinds.
						if (scrollOffset > screenWidth * 0.8) {
							Thread.sleep(200);
							paused = true;
						}
					} else {
						// Insert mode moves the position image down 0.8 dp per frame from just
						// below the swiper and the moveSpeed gap.
						if (!paused) {
							// 从上到下纵向移动
							scrollOffset += 0.8 * this.getResources().getDisplayMetrics().density;
						}

						float tempscroll=this.topY
								+ this.swiperBitmap.getHeight()+moveSpeed + scrollOffset;
						m.postTranslate(
								(screenWidth-this.positionBitmap.getWidth()) / 2,
								tempscroll);

						// 垂直居中
						canvas.drawBitmap(this.positionBitmap, m, paint);
						// Once the image passes point: with visibility 2 the step is undone each
						// frame so the image stays at the limit; otherwise it holds for 200 ms and
						// rewinds.
						if ( point < tempscroll ) {
							if(visibility == 2){
								scrollOffset -= 0.8 * this.getResources().getDisplayMetrics().density;
							}else{
								Thread.sleep(200);
								paused = true;
							}
						}
					}

					// 绘制刷卡器
					canvas.drawBitmap(this.swiperBitmap,
							(screenWidth - this.swiperBitmap.getWidth()) / 2, bitmapY,
							paint);

					// Phone and exit images are drawn only during the first frameLimit frames;
					// after that drawStep locks a band that excludes them.
					if(frameCount < frameLimit){
						if (this.phoneBitmap == null || this.phoneBitmap.isRecycled()) {
							return;
						}
						canvas.drawBitmap(
								this.phoneBitmap,
								(this.screenWidth - this.phoneBitmap.getWidth()) / 2,
								this.topY + this.swiperBitmap.getHeight() + moveSpeed
								+ this.cardBitmap.getHeight(), paint);
						// Placed 20 dp from the top and right edges, the same box loadBitmaps
						// stores for onTouchEvent.
						canvas.drawBitmap(
								this.errorBitmap,
								this.screenWidth - this.errorBitmap.getWidth()
								- 20* this.getResources().getDisplayMetrics().density,
								20 * this.getResources().getDisplayMetrics().density, paint);
					}
					paint.setTextSize(this.getContext().getResources()
							.getDimension(R.dimen.twenty_sp));
					paint.setColor(this.getContext().getResources()
							.getColor(R.color.keyboardnumber));
					String str = this.getContext().getText(R.string.please_ic_swiper_1)
							.toString();
					Rect txtRect = new Rect();
					paint.getTextBounds(str, 0, str.length(), txtRect);
					// First text baseline sits below the card area by the position image's height
					// plus a second moveSpeed gap.
					float y=this.topY + this.swiperBitmap.getHeight() + moveSpeed
							+ this.cardBitmap.getHeight() + this.positionBitmap.getHeight()+moveSpeed;

					canvas.drawText(str, (screenWidth - txtRect.width()) / 2, y, paint);
					// Next baseline moves down by the first line's height plus its descent below
					// the baseline.
					y=txtRect.bottom + txtRect.height()+y;
					str = this.getContext().getText(R.string.please_ic_swiper_2)
							.toString();
					paint.getTextBounds(str, 0, str.length(), txtRect);
					canvas.drawText(str, (screenWidth - txtRect.width()) / 2, y, paint);
				}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 加载图片资源
	final void loadBitmaps() {
		cardBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.sk);

		// Swipe and insert modes use different swiper images; setVisibility reloads this one when
		// the mode changes.
		if (this.isSwiperOn) {
			swiperBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.skz);
		} else {
			swiperBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.crvpos);
		}

		positionBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.vpos);
		phoneBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.iphone);
		errorBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.erro);
		this.backLeft = this.screenWidth - errorBitmap.getWidth() - 20 * getResources().getDisplayMetrics().density;
		// 退出图标绘制在距顶部20dp处，点击区域与之对齐
		this.backTop = 20 * getResources().getDisplayMetrics().density;
		this.backBottom = this.backTop + errorBitmap.getHeight();
		this.backRight = this.screenWidth - 20 * getResources().getDisplayMetrics().density;

		// Swiper's top: below the exit icon plus a 46 dp gap.
		this.bitmapY = (int)(errorBitmap.getHeight() + 46 * this.getResources().getDisplayMetrics().density);

		this.moveSpeed = getResources().getDimensionPixelSize(R.dimen.move_speed);
		// 加载完资源居中显示
		this.topY = (this.screenHeight - this.swiperBitmap.getHeight()
				- this.phoneBitmap.getHeight() - this.cardBitmap.getHeight() - this.moveSpeed )/2;

		// The layout is pinned to the smaller of the centered top and the gap under the exit icon.
		// E.g. height 1920, swiper 300, phone 400, card 200, moveSpeed 20 give topY 500; with a
		// 60-pixel icon at density 3 bitmapY is 198, so topY becomes 198.
		if (this.bitmapY > this.topY) {
			this.bitmapY = this.topY;
		} else {
			this.topY = this.bitmapY;
		}
	}

	// 循环绘制刷卡图片
	final void drawStep() {
		Canvas canvas = null;
		// Counted before the check, so the 200th call is the first to use the narrower lock.
		frameCount++;
		try {
			if(frameCount < frameLimit){
				canvas = holder.lockCanvas(null);
			}else{
				// Band from topY down through the swiper, the moveSpeed gap and the card, plus 3
				// pixels; nothing outside it is redrawn.
				canvas = holder.lockCanvas(new Rect(0,
					topY,
					this.screenWidth,
					topY
					+ this.swiperBitmap.getHeight()+ 3
					+ moveSpeed + this.cardBitmap.getHeight()));
			}
			// lockCanvas can return null, e.g. while the surface is not ready; the 100 ms sleep
			// keeps the loop from spinning.
			if (canvas != null) {
				synchronized (holder) {
					drawFrame(canvas);
				}
			}else{
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			// Only a canvas that was locked is posted, even when drawing threw.
			if (canvas != null){
				try {
					holder.unlockCanvasAndPost(canvas);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	// 终止画图线程
	public void stop() {
		// The flag is needed because an interrupt that lands in a sleep is caught and cleared
		// before the loop checks isInterrupted.
		drawThread.running = false;
		drawThread.interrupt();
	}

	// 设置屏幕触碰监听
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only a release strictly inside the exit box triggers the listener.
		if (event.getAction() == MotionEvent.ACTION_UP
				&& this.backLeft < event.getX()
				&& event.getX() < this.backRight
				&& this.backTop < event.getY()
				&& event.getY() < this.backBottom) {
			Logger.debug("Test", "返回按钮-----");
			if (this.backListener != null) {
				this.backListener.perform();
			}
		}
		// Returns true for every event so the view keeps receiving the gesture through to its
		// release.
		return true;
	}

	// 设置退出事件，在屏幕的右上角有一个退出的图标
	public void setBackListener(ActionCallback backListener) {
		this.backListener = backListener;
	}

	/**
	 * Unlike setVisibility, this does not reset scrollOffset or reload the swiper image.
	 */
	public void setIsSwiperOn(boolean isSwiperOn) {
		this.isSwiperOn = isSwiperOn;
	}

	@Override
	public void setVisibility(int visiability) {
		// Records the value, then 8 selects insert mode and 1 swipe mode; any other value returns
		// without changing the mode.
		Logger.info("TAG", "SwiperCardView" + visiability);
		this.visibility = visiability;
		boolean isSwiper = true;
		switch (visiability) {
		case 8:
			isSwiper = false;
			break;
		case 1:
			isSwiper = true;
			break;
		default:
			return;
		}

		// A real mode change restarts the animation at offset 0 and swaps the swiper image, which
		// drawFrame uses from then on.
		if (isSwiper != this.isSwiperOn) {
			this.isSwiperOn = isSwiper;
			this.scrollOffset = 0;
			if (this.isSwiperOn) {
				this.swiperBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.skz);
			} else {
				this.swiperBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.crvpos);
			}
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		Logger.debug("Test", "surfaceChanged--------------");
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// A new thread each time the surface is created, since a finished Thread cannot be started
		// again.
		drawThread = new DrawThread(this);
		drawThread.start();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Ends the drawing loop when the surface goes away.
		stop();
	}
}

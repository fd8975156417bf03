/*
 * An ImageView that reacts to presses and can draw a small red circle near its top-right corner.
 * On touch down it stores how far the press lies from the content centre in rotateYAngle and
 * rotateXAngle and sends message 1 to one of two handlers. On up or cancel it sends message 6 to
 * the same handler. The press offsets, outOfBounds, scale and degree sit in package-visible
 * fields, while scaleMatrix and rotateMatrix install matrices that pivot on the content centre or
 * an edge; both rely on contentWidth and contentHeight, which are filled in on the first draw.
 */
package com.midario.zztong.hp.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.midario.zztong.payment.R;

public class CardView extends ImageView {

	private boolean touchEnabled = true;

	/**
	 * Read and written only through getDegree and setDegree; nothing in this class uses it
	 * directly.
	 */
	private int degree = 10;
	/**
	 * Size of the image area inside the padding, set by updateBounds; both stay 0 until the first
	 * draw, so centre and edge pivots before then collapse to the origin.
	 */
	private int contentWidth, contentHeight;

	private boolean needsBoundsUpdate = true;

	float scale = 0.95f;
	boolean rotateEnabled = true;
	/**
	 * True when the last move left the content rectangle or the gesture was cancelled; reset to
	 * false on each down.
	 */
	boolean outOfBounds = false;
	private boolean pressedCenter = false;
	boolean horizontalSwipe = false;
	/**
	 * Offsets of the press from the content centre, set on down: a positive Y angle means the
	 * press was left of centre, a positive X angle means above it; rotateMatrix uses their signs
	 * to pick rotation direction and pivot.
	 */
	float rotateYAngle = 0;
	float rotateXAngle = 0;
	boolean flagUnused = true;
	// 设置点击事件
	CardClickListener onClickIntent = null;
	/**
	 * Set from the openRedCircle layout attribute or setVisableRedCircle; the one-argument
	 * constructor leaves it false.
	 */
	private boolean openRedCircle = false;
	private Paint redCirclePaint = null;

	Handler outerHandler = new CardAnimationHandler(this);
	Handler centerHandler = new CardFlipHandler(this);

	private Camera camera = new Camera();

	public CardView(Context context) {
		super(context);
		redCirclePaint = new Paint();
		redCirclePaint.setColor(Color.RED);
		redCirclePaint.setStrokeWidth(5);
		redCirclePaint.setStyle(Paint.Style.FILL_AND_STROKE);
	}

	public CardView(Context context, AttributeSet attr) {
		super(context, attr);

		// Reads only the boolean openRedCircle attribute, defaulting to false, so the TypedArray
		// can be recycled right after.
		int themeattrs[] = R.styleable.CardView;
		TypedArray a = context.obtainStyledAttributes(attr, themeattrs);

		openRedCircle = a.getBoolean(R.styleable.CardView_openRedCircle, false);
		Log.i("result", "isopen:" + openRedCircle);
		a.recycle();

		redCirclePaint = new Paint();
		redCirclePaint.setColor(Color.RED);
		redCirclePaint.setStrokeWidth(5);
		redCirclePaint.setStyle(Paint.Style.FILL_AND_STROKE);
	}

	/**
	 * Scales about the content centre and installs the result; postScale composes with whatever m
	 * already holds. With content 300x200 the pivot is (150, 100).
	 */
	final synchronized void scaleMatrix(Matrix m, float scale) {
		m.postScale(scale, scale, (int) (contentWidth * 0.5f),
				(int) (contentHeight * 0.5f));
		// 设置该图像矩阵 (Matrix)
		this.setImageMatrix(m);
	}

	/**
	 * getMatrix overwrites m with the camera tilt, then the pre/post translate pair moves the
	 * pivot to the origin and back, so the card hinges on the edge opposite the press: left press
	 * on the right edge's middle, above on the bottom edge, right on the left edge, below on the
	 * top edge. Checks run in that order, so a press left and above hinges on the right edge.
	 * Example: content 300x200 pressed at (50, 100) gives rotateYAngle 100 and pivot (300, 100).
	 */
	final synchronized void rotateMatrix(Matrix m, float yaxis, float xaxis) {

		int tCenterX = (int) (contentWidth * .5f);
		int tCenterY = (int) (contentHeight * .5f);
		// save and restore leave the camera unrotated between calls, so tilts never accumulate.
		camera.save();
		camera.rotateX(rotateXAngle > 0 ? xaxis : -xaxis);
		camera.rotateY(rotateYAngle < 0 ? yaxis : -yaxis);
		camera.getMatrix(m);
		camera.restore();
		if (rotateYAngle > 0 && yaxis != 0) {
			m.preTranslate(-contentWidth, -tCenterY);
			m.postTranslate(contentWidth, tCenterY);
		} else if (rotateXAngle > 0 && xaxis != 0) {
			m.preTranslate(-tCenterX, -contentHeight);
			m.postTranslate(tCenterX, contentHeight);
		} else if (rotateYAngle < 0 && yaxis != 0) {
			m.preTranslate(0, -tCenterY);
			m.postTranslate(0, tCenterY);
		} else if (rotateXAngle < 0 && xaxis != 0) {
			m.preTranslate(-tCenterX, 0);
			m.postTranslate(tCenterX, 0);
		}
		this.setImageMatrix(m);
	}

	/**
	 * A 320 px wide view with 10 px padding on each side gives contentWidth 300.
	 */
	public void updateBounds() {
		int contentWidth2 = getWidth();
		int contentHeight2 = getHeight();
		int pleft = getPaddingLeft();
		int pright = getPaddingRight();
		int ptop = getPaddingTop();
		int pbottom = getPaddingBottom();

		contentWidth = contentWidth2 - pleft - pright;
		contentHeight = contentHeight2 - ptop - pbottom;

		getDrawable();
	}

	public int getDegree() {
		return this.degree;
	}

	public float getScale() {
		return this.scale;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// Width and height are known only after layout, so bounds are computed on the first draw
		// and kept afterwards.
		if (needsBoundsUpdate) {
			needsBoundsUpdate = false;
			updateBounds();
		}
		if (openRedCircle) {
			// Radius 20, centred 100 px left of the content's right edge and 50 px from the top.
			canvas.drawCircle(contentWidth - 100, 50, 20, redCirclePaint);
		}
		canvas.setDrawFilter(new PaintFlagsDrawFilter(0,
				Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		super.onTouchEvent(event);

		if (touchEnabled) {
			float eventX, eventY;
			switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				eventX = event.getX();
				eventY = event.getY();
				// 获取X,Y的角度
				rotateYAngle = contentWidth / 2 - eventX;
				rotateXAngle = contentHeight / 2 - eventY;
				// 判断和选择横向还是纵向移动
				horizontalSwipe = (Math.abs(rotateYAngle) > Math
						.abs(rotateXAngle));
				// 判断点在了哪里？上下左右还是中间?
				pressedCenter = (eventX > (contentWidth / 3)
						&& eventX < ((contentWidth * 2) / 3) && eventY > (contentHeight / 3) && eventY < ((contentHeight * 2) / 3));
				pressedCenter = true;
				outOfBounds = false;
				if (pressedCenter) {
					centerHandler.sendEmptyMessage(1);
				} else {
					outerHandler.sendEmptyMessage(1);
				}
				break;
			case MotionEvent.ACTION_CANCEL:
				// A cancelled gesture scales back without counting as a click.
				outOfBounds = true;
			// Reached directly and by fall-through from cancel; message 6 goes to the same handler
			// that got message 1, since pressedCenter is unchanged between down and up.
			case MotionEvent.ACTION_UP:
				if (pressedCenter) {
					centerHandler.sendEmptyMessage(6);
				} else {
					outerHandler.sendEmptyMessage(6);
				}
				break;
			case MotionEvent.ACTION_MOVE:
				eventX = event.getX();
				eventY = event.getY();
				// Compares raw view coordinates with the padding-free content size, so left and
				// top padding count as inside.
				boolean maybeOOB = (eventX > contentWidth || eventY > contentHeight
						|| eventX < 0 || eventY < 0);
				if (maybeOOB) {
					outOfBounds = true;
				} else {
					outOfBounds = false;
				}
				break;
			}
		}
		// Returning true for every event keeps this view receiving the rest of the gesture, even
		// when touch handling is off.
		return true;
	}

	public void setDegree(int degree) {
		this.degree = degree;
	}

	public void setOnClickIntent(CardClickListener onClickIntent) {
		this.onClickIntent = onClickIntent;
	}

	public void setScale(float scale) {
		this.scale = scale;
	}

	public void setVisableRedCircle(boolean isopen) {
		openRedCircle = isopen;
		// postInvalidate, unlike invalidate, may be called off the UI thread.
		postInvalidate();
	}

}

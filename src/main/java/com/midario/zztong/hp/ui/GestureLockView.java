/*
 * A 3x3 pattern-lock view. Touches mark the circles they pass over, and on release the chosen
 * circle numbers are joined into a string. That string is checked against the stored key and a
 * minimum length, then reported to the listener. Nodes are created in onLayout once the size is
 * known, onTouchEvent fills selectedNodes and sets touching and resultChecked, and onDraw reads
 * those flags to pick colours; after release, input is ignored until touching becomes true again,
 * and a GestureResetTask is posted to run one second later.
 */
package com.midario.zztong.hp.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.midario.zztong.hp.log.Logger;
import com.midario.zztong.hp.model.EmptySerializable;

import java.util.ArrayList;
import java.util.List;

public class GestureLockView extends View {

	/**
	 * Last finger position, used as the open end of the line while touching.
	 */
	int touchX, touchY;

	private EmptySerializable gestureInfo;
	private ResultListener gestureFinishListener;
	private String key = "";

	/**
	 * Numbers of selected circles in the order first reached; each appears at most once, and this
	 * order forms the key string.
	 */
	List<Integer> selectedNodes = new ArrayList<Integer>();

	Path linePath = new Path();

	LockCircle[] lockNodes;

	/**
	 * True while input is accepted and false from release on; with resultChecked it decides
	 * between the correct and error colours.
	 */
	boolean touching = true;
	private boolean resultChecked;

	private final int normalColor = Color.parseColor("#FFFFFF");
	private final int errorColor = Color.parseColor("#FF2525");
	private final int correctColor = Color.parseColor("#FFFFFF");

	/**
	 * Minimum circles a pattern needs; shorter patterns fail even when they match the key.
	 */
	private int limitNum = 5;

	/**
	 * Distance between neighbouring centres, filled in onLayout; not read within this class.
	 */
	private float horizontalSpacing = 0;

	private float verticalSpacing = 0;

	private Paint ringPaint;

	private Paint dotPaint;

	private Paint linePaint;

	private Paint innerPaint;

	public GestureLockView(Context context) {
		this(context, null);
	}

	public GestureLockView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public GestureLockView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPaints();
	}

	/**
	 * Rebuilt each frame from the selected centres in order; while touching the line extends to
	 * the finger, otherwise it ends on the last centre. With nothing selected nothing is drawn.
	 */
	private void drawLinePath(Canvas canvas, int color) {
		linePath.reset();

		if (selectedNodes.size() > 0) {
			int size = selectedNodes.size();
			for (int i = 0; i < size; i++) {
				int circleIndex = selectedNodes.get(i);

				float centerX = lockNodes[circleIndex].getCenterX();
				float centerY = lockNodes[circleIndex].getCenterY();

				if (i == 0) {
					linePath.moveTo(centerX, centerY);
				} else {
					linePath.lineTo(centerX, centerY);
				}
			}
			if (touching) {
				linePath.lineTo(touchX, touchY);
			} else {
				linePath.lineTo(
						lockNodes[selectedNodes.get(selectedNodes.size() - 1)]
								.getCenterX(),
						lockNodes[selectedNodes.get(selectedNodes.size() - 1)]
								.getCenterY());
			}

			linePaint.setColor(color);
			canvas.drawPath(linePath, linePaint);
		}
	}

	private void drawNodeRing(LockCircle node, Canvas canvas, int color) {
		ringPaint.setColor(color);
		canvas.drawCircle(node.getCenterX(), node.getCenterY(),
				node.getRadius(), ringPaint);
	}

	/**
	 * The filled dot is a third of the ring radius, e.g. 20 px inside a 60 px ring.
	 */
	private void drawNodeDot(LockCircle node, Canvas canvas, int color) {
		dotPaint.setColor(color);

		canvas.drawCircle(node.getCenterX(), node.getCenterY(),
				node.getRadius() / 3, dotPaint);
	}

	public void initPaints() {
		// 外环画笔
		ringPaint = new Paint();
		ringPaint.setAntiAlias(true);
		ringPaint.setStrokeWidth(5);
		ringPaint.setStyle(Paint.Style.STROKE);

		// 中心点画笔
		dotPaint = new Paint();
		dotPaint.setAntiAlias(true);
		dotPaint.setStyle(Paint.Style.FILL);

		// 连接点线的画笔
		linePaint = new Paint();
		linePaint.setAntiAlias(true);
		linePaint.setStyle(Paint.Style.STROKE);
		linePaint.setStrokeWidth(10);

		// 内环填充部分
		innerPaint = new Paint();
		innerPaint.setAntiAlias(true);
		innerPaint.setStyle(Paint.Style.FILL);

	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		for (int i = 0, n = lockNodes.length; i < n; i++) {
			// Selected circles use the correct colour while drawing or after an accepted release,
			// and the error colour after a rejected one; unselected rings always use the normal
			// colour.
			if (touching || resultChecked) {
				if (lockNodes[i].isSelected()) {
					// 内部的点的点击情况
					drawNodeDot(lockNodes[i], canvas, correctColor);
					// 圆环的点的点击情况
					drawNodeRing(lockNodes[i], canvas, correctColor);
				} else {
					drawNodeRing(lockNodes[i], canvas, normalColor);
				}
			} else {
				if (lockNodes[i].isSelected()) {
					// 内部的点的点击情况
					drawNodeDot(lockNodes[i], canvas, errorColor);
					// 圆环的点的点击情况
					drawNodeRing(lockNodes[i], canvas, errorColor);
				} else {
					drawNodeRing(lockNodes[i], canvas, normalColor);
				}
			}

		}
		if (touching || resultChecked) {
			drawLinePath(canvas, correctColor);
		} else {
			drawLinePath(canvas, errorColor);
		}

	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);

		// 宽和高是由父控件设定好的值，但有时候还是需要做非空检查
		int w = this.getWidth() / 7;
		int h = this.getHeight() / 6;

		// Nodes are built once and only when both units are positive, so later layouts keep the
		// first geometry.
		if (lockNodes == null && w > 0 && h > 0) {
			lockNodes = new LockCircle[3 * 3];
			// 按3x3排列，编号 0 1 2 3 4 5 6 7 8
			for (int i = 0; i < 3; i++) {
				for (int j = 0; j < 3; j++) {
					LockCircle current = new LockCircle(this);
					current.setNumber(3 * i + j);

					current.setCenterX(w * (2 * j + 1.5f) + 0.5f);
					current.setCenterY(h * (2 * i + 1) + 0.5f);

					current.setRadius(w * 0.6f);

					lockNodes[3 * i + j] = current;
				}
			}
		}

		// Node 1 minus node 0 gives 2w, and node 3 minus node 1 gives 2h.
		if (lockNodes != null && lockNodes.length == 9) {
			horizontalSpacing = lockNodes[1].centerX - lockNodes[0].centerX;
			verticalSpacing = lockNodes[3].centerY - lockNodes[1].centerY;
		}

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Height is forced to 85% of the width size, rounded, keeping the width mode; width 700
		// gives height 595.
		int mode = MeasureSpec.getMode(widthMeasureSpec);
		int size = MeasureSpec.getSize(widthMeasureSpec);
		// 计算规则
		int resetsize = (int) (size * 0.85 + 0.5);
		super.onMeasure(widthMeasureSpec,
				MeasureSpec.makeMeasureSpec(resetsize, mode));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Once touching is false, every event is consumed without effect.
		if (touching) {
			// 获取屏幕上点击的坐标
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_MOVE:
				touchX = (int) event.getX();
				touchY = (int) event.getY();
				Log.i("result", "eventX:" + touchX + ",eventY:" + touchY);

				// Each node under the finger is marked, but one passed over again is not re-added,
				// so a path 0, 1, 0 stays 0, 1.
				for (int i = 0; i < lockNodes.length; i++) {
					if (lockNodes[i].containsPoint(touchX, touchY)) {
						lockNodes[i].setSelected(true);
						if (!selectedNodes
								.contains(lockNodes[i].getNumber())) {
							selectedNodes.add(lockNodes[i].getNumber());
						}
					}
				}
				break;
			case MotionEvent.ACTION_UP:
				touching = false;
				// Numbers are joined without separators: selection 0, 4, 8, 5 gives key 0485.
				StringBuffer keyBuffer = new StringBuffer();
				for (int i = 0; i < selectedNodes.size(); i++) {
					keyBuffer.append(selectedNodes.get(i));
				}
				String temp_key = keyBuffer.toString();
				Logger.log("result", "temp_key:" + temp_key);
				// An empty or null key accepts any pattern; otherwise the pattern must equal it
				// exactly.
				if (!TextUtils.isEmpty(key)) {
					// 验证手势密码
					resultChecked = key.equals(temp_key);
				} else {
					resultChecked = true;
				}

				// The length rule runs after the comparison, so with the default 5 a matching
				// four-node pattern is still rejected.
				if (selectedNodes.size() < limitNum) {
					resultChecked = false;
				}
				// A release with no circle selected does not notify the listener.
				if (gestureFinishListener != null
						&& selectedNodes.size() > 0) {
					gestureFinishListener.onResult(resultChecked,
							temp_key);
				}
				// The reset runs 1000 ms after release on the UI thread, so drawing never sees it half done.
				postDelayed(new GestureResetTask(this), 1000);
				break;
			}

			// Redraws after each handled event so the line follows the finger and result colours
			// appear on release.
			invalidate();
		}
		return true;
	}

	public void setGuestrueInfo(EmptySerializable gestureInfo) {
		this.gestureInfo = gestureInfo;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public void setLimitNum(int limitNum) {
		this.limitNum = limitNum;
	}

	public void setOnGestureFinishListener(ResultListener listener) {
		gestureFinishListener = listener;
	}

}

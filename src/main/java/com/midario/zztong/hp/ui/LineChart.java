/*
 * Draws a line chart of values at evenly spaced x positions, with four grid lines, y labels over a
 * padded value range, a translucent fill under the curve and a boxed readout of the last value.
 * setData must run before the first draw: it sorts a copy of the values, derives the y labels and
 * each point's y coordinate, and widens the x step when there are few points. onDraw then
 * recomputes the grid, axis, points and segments into fields, in an order that later draw steps
 * rely on.
 */
package com.midario.zztong.hp.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 折线图
 * 
 */
public class LineChart extends View {

	/**
	 * All spacing derives from the display width; on a 1080-pixel screen stepWidth, gridSpacing
	 * and padding are 135 and paddingTop is 67.
	 */
	private int screenWidth = getResources().getDisplayMetrics().widthPixels;
	private int stepWidth = screenWidth / 8;
	private int gridSpacing = screenWidth / 8;
	private int padding = screenWidth / 8;
	private int paddingTop = screenWidth / 16;
	private int gridColor = Color.BLACK;
	private int labelColor = Color.BLACK;
	private int valueTextColor = Color.WHITE;
	private int lineColor = Color.RED;
	private int valueBoxColor = Color.RED;
	private int areaColor = Color.RED;
	private String[] labels;// X轴标签集合
	private String[] yLabels;// Y轴标签集合
	public float[] values;
	private float[] sortedValues;
	private float[] gridLines;
	private float[] xAxisPoints;
	private float[] linePoints;
	private float[] fillPoints;
	private float[] yPoints;

	public LineChart(Context context) {
		this(context, null);
	}

	public LineChart(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public LineChart(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * The path starts at the bottom of the first axis line, runs through every point and drops to
	 * the bottom under the last point; the paint's default fill style closes the shape. Alpha is
	 * set after setColor because setColor also replaces the alpha.
	 */
	public void drawArea(Canvas canvas, Paint paint, int color) {
		paint.setColor(color);
		paint.setAlpha(50);
		Path path = new Path();
		path.moveTo(xAxisPoints[2], xAxisPoints[3]);
		for (int i = 0; i < linePoints.length; i += 2) {
			path.lineTo(linePoints[i], linePoints[i + 1]);
		}

		path.lineTo(linePoints[linePoints.length - 2], xAxisPoints[xAxisPoints.length - 1]);
		canvas.drawPath(path, paint);

	}

	public void drawGridLines(Canvas canvas, Paint paint, float[] gridLines, int color) {
		paint.setColor(color);
		canvas.drawLines(gridLines, paint);
	}

	/**
	 * X labels are centered under each axis line, padding/4 below its bottom; y labels start at
	 * the left end of each grid line, shifted left by a quarter of their width. The loop bounds
	 * come from the fields.
	 */
	public void drawLabels(Canvas canvas, Paint paint, String[] labels, String[] yLabels, int color) {
		paint.setColor(color);
		paint.setTextSize(padding / 4);
		for (int i = 0; i < this.labels.length; i++) { // 绘制x轴上的标签
			canvas.drawText(labels[i], xAxisPoints[i * 4 + 2] - paint.measureText(labels[i]) / 2.0f, xAxisPoints[i * 4 + 3] + padding / 4, paint);
		}
		for (int i = 0; i < this.yLabels.length; i++) { // 绘制y轴上的标签
			canvas.drawText(yLabels[i], gridLines[i * 4] - paint.measureText(yLabels[i]) / 4.0f, gridLines[i * 4 + 1], paint);
		}

	}

	/**
	 * Sorts arr[left..right] ascending in place: it takes arr[left] as pivot and shifts each later
	 * element no larger than the pivot into slot j, so the pivot ends at j. Example: [3,1,2]
	 * becomes [1,3,2] and then [1,2,3] with j=2. Only sides with at least two elements recurse.
	 */
	public void quickSort(float[] arr, int left, int right) {
		if (right > left) {
			float data = arr[left];
			int j = left;
			for (int i = 1; i <= right - left; i++) {
				if (arr[i + left] <= data) {
					float t = arr[left + i];
					for (int k = left + i; k > j; k--) {
						arr[k] = arr[k - 1];
					}
					arr[j] = t;
					j++;
				}
			}
			if (left + 1 < j)
				quickSort(arr, left, j - 1);
			if (j < right - 1)
				quickSort(arr, j + 1, right);
		}
	}

	/**
	 * values needs at least one element and labels at least as many, since computeYLabels reads
	 * values[0] and computeLinePoints indexes the axis per point. values keeps the caller's array
	 * and only sortedValues is a copy; this.values and yPoints are set before computeYLabels fills
	 * yPoints.
	 */
	public void setData(String[] labels, float[] values) {
		stepWidth = screenWidth / 8;
		this.values = new float[values.length];
		this.values = values;
		sortedValues = new float[values.length];
		System.arraycopy(values, 0, sortedValues, 0, values.length);
		this.labels = labels;
		yPoints = new float[this.sortedValues.length];
		quickSort(this.sortedValues, 0, this.sortedValues.length - 1);
		this.yLabels = this.computeYLabels(this.sortedValues);
		// stepWidth was reset from screenWidth above, so repeated calls do not compound; on a
		// 1080-pixel screen the step is 675 for 2 points, 270 for 3, 202 for 4, 180 for 5, 162 for
		// 6 and 135 otherwise.
		if (2 == values.length) {
			stepWidth += stepWidth * 4;
		} else if (3 == values.length) {
			stepWidth += stepWidth * 1;
		} else if (4 == values.length) {
			stepWidth += stepWidth / 2;
		} else if (5 == values.length) {
			stepWidth += stepWidth / 3;
		} else if (6 == values.length) {
			stepWidth += stepWidth / 5;
		}
	}

	/**
	 * One horizontal line per y label, stored as x0,y0,x1,y1 with i/4 as the row; on a 1080-pixel
	 * screen the lines run from x=33 to x=1012 at y=67, 202, 337 and 472.
	 */
	public float[] computeGridLines() {
		float[] gridLines = new float[yLabels.length * 4];
		this.gridLines = gridLines;
		for (int i = 0; i < gridLines.length; i += 4) {
			gridLines[i] = padding / 4;
		}
		for (int i = 1; i < gridLines.length; i += 4) {
			gridLines[i] = paddingTop + (i / 4) * gridSpacing;
		}
		for (int i = 2; i < gridLines.length; i += 4) {
			gridLines[i] = padding + screenWidth * 13 / 16;
		}
		for (int i = 3; i < gridLines.length; i += 4) {
			gridLines[i] = paddingTop + (i / 4) * gridSpacing;
		}
		return gridLines;
	}

	/**
	 * Takes min and max from the sorted array and returns labels from top to bottom (value_2,
	 * value_3, value_4, value_1), matching grid rows 0 to 3.
	 */
	public String[] computeYLabels(float[] values) {

		String[] yLabels = null;
		float MIN_PRICE = values[0];
		float MAX_PRICE = values[values.length - 1];
		float diff = MAX_PRICE - MIN_PRICE;

		float value_1;
		float value_2;
		float value_3;
		float value_4;
		if (diff >= 0.04) {
			value_1 = MAX_PRICE - diff * 3;
			value_2 = MAX_PRICE + diff / 3;
			value_3 = value_2 - (value_2 - value_1) / 3;
			value_4 = value_3 - (value_2 - value_1) / 3;

			// 给值设置坐标，并显示
			for (int i = 0; i < this.values.length; i++) {
				// value_1 maps to the bottom line and value_2 to the top. Example: min 1.00 and
				// max 1.06 give a range of 0.88 to 1.08, and 1.06 lands at y=107.5 on a 1080
				// screen.
				yPoints[i] = paddingTop + (gridSpacing * 3) - (((this.values[i] - value_1) * 3) / (value_2 - value_1)) * gridSpacing;
			}
		} else {
			// Below a 0.04 spread, the band is max minus and plus a third of the minimum.
			value_1 = MAX_PRICE - MIN_PRICE / 3;
			value_2 = MAX_PRICE + MIN_PRICE / 3;
			value_3 = value_2 - (value_2 - value_1) / 3;
			value_4 = value_3 - (value_2 - value_1) / 3;

			// 给值设置坐标，并显示
			for (int i = 0; i < this.values.length; i++) {
				yPoints[i] = paddingTop + (gridSpacing * 3) - ((((this.values[i] - value_1) * 3) / (value_2 - value_1)) * gridSpacing);
			}
		}

		// Each label is formatted to four decimals and loses its last character, so 1.0133 shows
		// as 1.013.
		yLabels = new String[] { String.format("%.4f", value_2).substring(0, String.format("%.4f", value_2).length() - 1),
				String.format("%.4f", value_3).substring(0, String.format("%.4f", value_3).length() - 1),
				String.format("%.4f", value_4).substring(0, String.format("%.4f", value_4).length() - 1),
				String.format("%.4f", value_1).substring(0, String.format("%.4f", value_1).length() - 1), };

		return yLabels;
	}

	/**
	 * The box is screenWidth/8 wide, centered on the last point, two-thirds of a grid step tall
	 * and resting on that point; the text is the last value cut to four decimals, with its
	 * baseline 9 px below the box center.
	 */
	public void drawValueBox(Canvas canvas, Paint paint, int color) {
		paint.setColor(color);
		paint.setStyle(Paint.Style.FILL);
		paint.setAntiAlias(true);
		RectF valueBox = new RectF(linePoints[linePoints.length - 2] - screenWidth / 16, linePoints[linePoints.length - 1] - gridSpacing * 2 / 3, linePoints[linePoints.length - 2]
				+ screenWidth / 16, linePoints[linePoints.length - 1]);
		canvas.drawRoundRect(valueBox, padding / 4, padding / 4, paint);
		paint.setColor(valueTextColor);

		canvas.drawText(
				String.format("%.5f", values[values.length - 1]).substring(0, String.format("%.5f", values[values.length - 1]).length() - 1),
				valueBox.centerX()
						- paint.measureText(String.format("%.5f", values[values.length - 1]).substring(0, String.format("%.5f", values[values.length - 1]).length() - 1)) / 2.0f,
				valueBox.centerY() + 9.0f, paint);
	}

	public void drawLines(Canvas canvas, Paint paint, float[] linePoints, int color) {
		paint.setColor(color);
		// The stroke is 9 px on a 1080-pixel screen; drawLines reads each four floats as one
		// segment.
		paint.setStrokeWidth(screenWidth / 120);
		canvas.drawLines(linePoints, paint);

	}

	/**
	 * One vertical line per label, from paddingTop down three grid steps; on a 1080 screen with
	 * four labels the lines sit at x=118, 320, 522 and 724.
	 */
	public float[] computeXAxis() {
		float[] xAxisPoints = new float[labels.length * 4];
		this.xAxisPoints = xAxisPoints;
		for (int i = 0; i < xAxisPoints.length; i += 4) {
			xAxisPoints[i] = padding * 7 / 8 + (i / 4) * stepWidth;
		}
		for (int i = 1; i < xAxisPoints.length; i += 4) {
			xAxisPoints[i] = paddingTop;
		}
		for (int i = 2; i < xAxisPoints.length; i += 4) {
			xAxisPoints[i] = padding * 7 / 8 + (i / 4) * stepWidth;
		}
		for (int i = 3; i < xAxisPoints.length; i += 4) {
			xAxisPoints[i] = paddingTop + gridSpacing * 3;
		}
		return xAxisPoints;
	}

	public void drawPoints(Canvas canvas, Paint paint, float[] linePoints, int color) {
		paint.setColor(color);
		paint.setAntiAlias(true);// 去除锯齿
		for (int i = 0; i < linePoints.length; i += 2) {
			// Each dot's radius is screenWidth/90, which is 12 px on a 1080 screen.
			canvas.drawCircle(linePoints[i], linePoints[i + 1], screenWidth / 90, paint);
		}
	}

	/**
	 * Pairs each yPoints entry with the x of its axis line at xAxisPoints[4k], giving flat x,y
	 * pairs.
	 */
	public float[] computeLinePoints() {
		float[] linePoints = new float[yPoints.length * 2];

		this.linePoints = linePoints;
		for (int i = 0; i < linePoints.length; i += 2) {
			linePoints[i] = xAxisPoints[i * 2];
		}
		for (int i = 1; i < linePoints.length; i += 2) {
			linePoints[i] = yPoints[i / 2];
		}
		return linePoints;
	}

	/**
	 * Turns n points into n-1 segments, each xk,yk,xk+1,yk+1; a single point gives an empty array.
	 */
	public float[] computeFillPoints() {
		float[] fillPoints = new float[(linePoints.length / 2 - 1) * 2 * 2];
		this.fillPoints = fillPoints;

		for (int i = 0; i < fillPoints.length; i += 4) {
			fillPoints[i] = linePoints[i / 2];
		}
		for (int i = 1; i < fillPoints.length; i += 4) {
			fillPoints[i] = linePoints[i / 2 + 1];
		}
		for (int i = 2; i < fillPoints.length; i += 4) {
			fillPoints[i] = linePoints[i / 2 + 1];
		}
		for (int i = 3; i < fillPoints.length; i += 4) {
			fillPoints[i] = linePoints[i / 2 + 2];
		}
		return fillPoints;
	}

	@SuppressLint("DrawAllocation")
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Keep this order: gridLines and xAxisPoints feed drawLabels, xAxisPoints also feeds the
		// points and area, and linePoints feeds the segments, area and value box.
		Paint paint = new Paint();
		canvas.scale(1f, 1f);
		canvas.drawColor(Color.WHITE);
		drawGridLines(canvas, paint, computeGridLines(), gridColor);
		drawGridLines(canvas, paint, computeXAxis(), gridColor);
		drawLabels(canvas, paint, labels, this.yLabels, labelColor);
		drawPoints(canvas, paint, computeLinePoints(), lineColor);
		drawLines(canvas, paint, computeFillPoints(), valueBoxColor);
		drawArea(canvas, paint, areaColor);
		drawValueBox(canvas, paint, valueBoxColor);
	}
}

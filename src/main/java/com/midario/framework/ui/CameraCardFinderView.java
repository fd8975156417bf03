/*
 * Draws a semi-transparent dark mask around a centered, full-width card viewfinder and a red
 * prompt line near the top, computing everything from the canvas size on each draw. The frame
 * height follows the width divided by the width-to-height ratio.
 */
package com.midario.framework.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class CameraCardFinderView extends View {
	private static final int DEFAULT_TIPS_TEXT_SIZE = 60;
	private static final int DEFAULT_TIPS_TEXT_COLOR = 0xFF00ff00;
	private static final String DEFAULT_TIPS_TEXT = "请将方框对准证件拍摄";
	
	//默认宽高比1.33
	private float aspectRatio = 1.33f;
	private Paint paint;
	public CameraCardFinderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint = new Paint();
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		int width = canvas.getWidth();
		int height = canvas.getHeight();
		int tipsTextWidth = width - 20;
		
		// For example, a 1080-wide canvas gives 1080 / 1.33 = 812 after truncation, and on a
		// 1920-tall canvas the frame's top edge sits at (1920 - 812) / 2 = 554.
		int frameHeight = (int) (width / aspectRatio);
		
		paint.setColor(0x60000000);
		
		//取景框四周的半透明遮罩
		canvas.drawRect(0, 0, width, (height - frameHeight)/2, paint);
		canvas.drawRect(0, (height - frameHeight)/2, 10,  (height - frameHeight)/2 + frameHeight, paint);
		canvas.drawRect(0, (height - frameHeight)/2 + frameHeight, width,  height, paint);
		canvas.drawRect(width - 10, (height - frameHeight)/2, width,  height, paint);
		

		paint.setTextSize(DEFAULT_TIPS_TEXT_SIZE);
		paint.setAntiAlias(true);
	    paint.setDither(true);
		paint.setColor(DEFAULT_TIPS_TEXT_COLOR);
		paint.setStrokeWidth(3); // 设置画笔宽度

		//绘制提示信息
		paint.setColor(Color.RED);
		// Centers the prompt within the width minus 20 pixels, at a fixed baseline of 150.
		int textIndex = (tipsTextWidth - (int)paint.measureText(DEFAULT_TIPS_TEXT))/2;
		int tipfeatureY = 150;
		canvas.drawText(DEFAULT_TIPS_TEXT, textIndex, tipfeatureY, paint);
		
	}
}

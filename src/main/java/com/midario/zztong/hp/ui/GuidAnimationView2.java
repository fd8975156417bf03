/*
 * Draws six copies of one bitmap at x 0 whose vertical offsets grow frame by frame. startAnimating
 * hands a GuidAnimationRunner to a thread pool; the runner bumps frame and messages
 * GuidViewHandler, which recomputes each GuidColumn.top on the handler's thread and invalidates,
 * so onDraw paints the new offsets. currentTop, frame and maxTop are shared between the worker
 * thread and the handler.
 */
package com.midario.zztong.hp.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.util.Log;
import android.widget.ImageView;

import com.midario.zztong.payment.R;

import java.util.HashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class GuidAnimationView2 extends ImageView {

	private Paint paint = null;
	private Bitmap bitmap = null;
	int currentTop = 0;
	/**
	 * 680 by default; with baseOffset 1, column 0 first reaches it at frame 23, where its top is
	 * (1 + 230) * 3 = 693.
	 */
	int maxTop = 340 * 2;
	int frame = 1;
	int baseOffset = 1;
	
	HashMap<Integer,GuidColumn> columns = new HashMap<Integer, GuidColumn>();

	public GuidAnimationView2(Context context) {
		super(context);
		initView(context);
	}
	
	private void initColumns(){
		
		// All columns start 130 units above the view's top until the first handler message moves
		// them.
		columns.put(0,new GuidColumn(this,-130));
		columns.put(1,new GuidColumn(this,-130));
		columns.put(2,new GuidColumn(this,-130));
		columns.put(3,new GuidColumn(this,-130));
		columns.put(4,new GuidColumn(this,-130));
		columns.put(5,new GuidColumn(this,-130));
		currentTop = 1;
	}

	private Executor executor = Executors.newCachedThreadPool();
	boolean animating = false;
	
	public void startAnimating() {
		executor.execute(new GuidAnimationRunner(this));
	}
	
	Handler handler = new GuidViewHandler(this);

	public void initView(Context context) {
		paint = new Paint();
		bitmap = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.guidrmb);
		initColumns();
	}
	
	@Override
	public void clearAnimation() {
		Log.i("result", "clearAnimation");
		columns.put(0,new GuidColumn(this,-130));
		columns.put(1,new GuidColumn(this,-130));
		columns.put(2,new GuidColumn(this,-130));
		columns.put(3,new GuidColumn(this,-130));
		columns.put(4,new GuidColumn(this,-130));
		columns.put(5,new GuidColumn(this,-130));
		currentTop = 1;
		frame = 1;
		// Each call starts another runner on the pool, so a runner that is still looping keeps
		// going alongside the new one.
		startAnimating();
	}

	public int getMaxTop() {
		return maxTop;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Looks columns up by keys 0 to size minus one, matching the keys put by initColumns and
		// clearAnimation.
		for (int i = 0; i < columns.size(); i++) {
			GuidColumn col =  columns.get(i);
			canvas.drawBitmap(bitmap, 0, col.top, paint);
		}
	}

	public void setMaxTop(int maxTop) {
		this.maxTop = maxTop;
	}

}

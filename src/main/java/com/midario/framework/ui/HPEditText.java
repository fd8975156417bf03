/*
 * Provides an EditText with a clear button drawn over its right edge while it holds text. The
 * button is never added as a child, so this view measures, lays out and draws it itself and routes
 * touches to it by coordinates. A gesture that starts in the button zone and is released there
 * empties the text.
 */
package com.midario.framework.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.midario.zztong.payment.R;

public class HPEditText extends EditText {
    private Button btn;
    /**
     * Gap kept above and below the button; onMeasure gives the button the view height minus twice
     * this value.
     */
    private int mButtonHeightPadding = 10;
    private int mButtonWidthPadding = 10;
    private boolean mTouchOnButton;

    public HPEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        btn = new Button(getContext());
        btn.setBackgroundResource(R.drawable.delete_touch);
        btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setText("");
            }
        });
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (getText().toString().length() > 0) {
            canvas.save();
            // Draws the button as a square of its smaller measured side, centered vertically and
            // inset from the right. For example, a height of 100 gives a button height of 80,
            // drawn at y = (100 - 80) / 2 = 10 when the button is at least 80 wide.
            int size =
                    btn.getMeasuredWidth() > btn.getMeasuredHeight() ? btn.getMeasuredHeight() : btn
                            .getMeasuredWidth();
            canvas.translate(getMeasuredWidth() - (mButtonWidthPadding + size),
                    (getMeasuredHeight() - size) / 2);
            btn.draw(canvas);
            canvas.restore();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        boolean ret = false;
        // A gesture that starts in this zone while the button is shown goes to the button, and
        // the text is cleared when it is released in the zone; other gestures reach the EditText.
        boolean inZone = event.getY() > mButtonHeightPadding
                && event.getY() < getHeight() - mButtonHeightPadding
                && event.getX() > getWidth() - mButtonWidthPadding - btn.getMeasuredWidth()
                && event.getX() < getWidth();
        // The target is chosen at ACTION_DOWN and kept for the whole gesture, so dragging into or
        // out of the zone does not switch targets.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mTouchOnButton = inZone && getText().length() > 0;
        }
        if (mTouchOnButton) {
            if (event.getActionMasked() == MotionEvent.ACTION_UP && inZone) {
                setText("");
            }
            ret = btn.dispatchTouchEvent(event);
        } else {
            ret = super.dispatchTouchEvent(event);
        }
        return ret;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int size =
                btn.getMeasuredWidth() > btn.getMeasuredHeight() ? btn.getMeasuredHeight() : btn
                        .getMeasuredWidth();
        // Places the button at the origin; dispatchDraw translates the canvas to position it.
        btn.layout(0, 0, size, size);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Must follow super.onMeasure, because it reads this view's measured height.
        btn.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec
                .makeMeasureSpec(getMeasuredHeight() - mButtonHeightPadding * 2,
                        MeasureSpec.EXACTLY));
    }

}

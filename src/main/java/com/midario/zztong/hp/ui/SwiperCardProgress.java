/*
 * Shows progress through ten card swipes: setCardNumber sets the child progress bar to ten units
 * per card, then updateNumberLabel moves the child label over the bar and rewrites its text. Both
 * children are looked up by id on every call.
 */
package com.midario.zztong.hp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midario.zztong.payment.R;

public class SwiperCardProgress extends RelativeLayout {
	ProgressBar progressBar = null;
	AlphaAnimation fadeAnimation = null;

	public SwiperCardProgress(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	// Moves the "n/10" label along the bar in steps of a tenth of the width
	private void updateNumberLabel(int iCardNumber) {
		TextView tfNumber = (TextView) findViewById(R.id.tfNumber);
		LayoutParams params;

		int iMargin = getWidth() / 10;
		params = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_VERTICAL);

		if (iCardNumber == 0)
			params.leftMargin = 0;
		else {
			// The label is right-aligned, so card 3 on a 300-pixel width gives a margin of 30 × 7
			// = 210, placing the label at the 30 percent mark; card 10 gives 0.
			params.rightMargin = iMargin * (10 - iCardNumber);
			params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		}
		tfNumber.setLayoutParams(params);
		tfNumber.setText(String.format("%d/10", iCardNumber));
		// Only the first update fades the label in, because fadeAnimation stays set after that.
		if (fadeAnimation == null) {
			fadeAnimation = new AlphaAnimation(0.1f, 1.0f);
			fadeAnimation.setDuration(200);
			tfNumber.setVisibility(View.VISIBLE);
			tfNumber.startAnimation(fadeAnimation);
		}
	}

	// public
	public void setCardNumber(int iCardNumber) {
		Log.e("cardNumber=iCardNumber", "=========" + iCardNumber);
		progressBar = (ProgressBar) findViewById(R.id.progress);
		progressBar.setProgress(iCardNumber * 10);
		updateNumberLabel(iCardNumber);
	}
}

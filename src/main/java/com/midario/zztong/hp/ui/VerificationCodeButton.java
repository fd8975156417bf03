/*
 * A button that disables itself and posts a CountdownRunnable to its handler on startCountdown,
 * and re-enables on reset once a countdown has been started.
 */
package com.midario.zztong.hp.ui;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.Button;

import com.midario.zztong.payment.R;

public class VerificationCodeButton extends Button {

	public VerificationCodeButton(Context context) {
		super(context);
	}

	public VerificationCodeButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public Handler handler = null;
	public Runnable task = null;
	int maxSeconds = 60;
	int elapsed = 0;
	String originalText = "";

	private void setButtonEnabled(boolean enabled){
		this.setEnabled(enabled);
	}

	public VerificationCodeButton(final Context context, AttributeSet attrs) {
		super(context, attrs);
		originalText = this.getText().toString();
		// Only this constructor creates the handler and captures the text, so buttons built with
		// the other constructors ignore startCountdown and reset leaves their text alone.
		this.handler = new Handler();
		this.setTextColor(this.getResources().getColor(R.color.verify_btn));
	}

	public void reset(){
		if(originalText!=null && originalText.trim().length()>0){
			// Removes the suffix "(" + (60 - elapsed) + ")", for example (45) when elapsed is 15.
			setText(originalText.replace("("+(60-elapsed)+")",""));
		}
		elapsed = 0;
		if(task!=null){
			handler.removeCallbacks(task);
			setButtonEnabled(true);
		}
	}

	public void startCountdown(int secondsMax){
		if(handler!=null){
			// Zero or a negative value keeps the previous limit, which is 60 unless it was set
			// before.
			if(secondsMax>0){
				maxSeconds = secondsMax;
			}
			elapsed=0;
			setButtonEnabled(false);
			// One runnable is reused; any pending post is removed first so a restart does not run
			// two countdowns.
			if(task!=null){
				handler.removeCallbacks(task);
			}
			if(task==null){
				task = new CountdownRunnable(this);
			}
			handler.post(task);
		}
	}

}

/*
 * Inflates a point-of-sale keypad layout and forwards each click to one POS listener. The digit,
 * hpKbDot and hpKbDouble0 keys are plain Buttons, while cancel, delete and OK are ImageButtons. A
 * single onClick dispatches by view id: the three image keys map to onClickCancel, onClickDelete
 * and onClickOK, and every other key passes its label text to onClickNumButton. Dot and
 * double-zero therefore reach the listener as text, the same way digits do. setClickButtonLinster
 * must be called before the first click.
 */
package com.midario.framework.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import com.midario.zztong.payment.R;

public class HPPOSKeyboard extends HPKeyBoard implements View.OnClickListener {

	/**
	 * Keys whose label text is forwarded; they are cast to Button, unlike the image keys looked up
	 * below.
	 */
	private static final int[] idButtonNumbers = new int[] {
		R.id.hpKbNum0,
		R.id.hpKbNum1,
		R.id.hpKbNum2,
		R.id.hpKbNum3,
		R.id.hpKbNum4,
		R.id.hpKbNum5,
		R.id.hpKbNum6,
		R.id.hpKbNum7,
		R.id.hpKbNum8,
		R.id.hpKbNum9,
		R.id.hpKbDot,
		R.id.hpKbDouble0,
	};
	
	private HPPOSKeyboard$POSKeyboardOnClickButtonLinster clickButtonLinster;
	
	public HPPOSKeyboard(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LayoutInflater.from(context).inflate(R.layout.hp_vpos_keyboard, this);

		for (int res : idButtonNumbers) {
			Button button = (Button) findViewById(res);			
			button.setOnClickListener(this);
		}
		
		ImageButton btnCancle = (ImageButton) findViewById(R.id.hpKbCancle);
		btnCancle.setOnClickListener(this);
		
		ImageButton btnDelete = (ImageButton) findViewById(R.id.hpKbDelete);
		btnDelete.setOnClickListener(this);
		
		// Unlike in HPNumberKeyboard, OK here is an ImageButton, so it has no text to relabel.
		ImageButton btnOk = (ImageButton) findViewById(R.id.hpKbOk);
		btnOk.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId(); 
		if (id == R.id.hpKbCancle) {
			clickButtonLinster.onClickCancel();
		} else if (id == R.id.hpKbDelete) {
			clickButtonLinster.onClickDelete();
		} else if (id == R.id.hpKbOk) {
			clickButtonLinster.onClickOK();
		} else {
			Button button = (Button)v;
			String number = button.getText().toString();
			clickButtonLinster.onClickNumButton(number);
		}
	}
	
	public void setClickButtonLinster(HPPOSKeyboard$POSKeyboardOnClickButtonLinster linster) {
		this.clickButtonLinster = linster;
	}
}

/*
 * Inflates a numeric keypad layout into this HPKeyBoard and sends every key click through one
 * onClick, which forwards it to the single registered HPKeyBoard.OnClickButtonLinster as a delete,
 * OK or number event. Number keys pass their own label text, so what the button shows is what the
 * listener receives. setClickButtonLinster must be called before the first click, and
 * setOKButtonText can relabel the OK key at any time after construction.
 */
package com.midario.framework.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import com.midario.zztong.payment.R;

public class HPNumberKeyboard extends HPKeyBoard implements View.OnClickListener {

	/**
	 * The ten digit keys plus OK; every id here is cast to Button, so the layout must declare each
	 * of them as a Button.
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
		R.id.hpKbOk
	};
	
	private HPKeyBoard.OnClickButtonLinster clickButtonLinster;
	private Button btnOK;
	
	public HPNumberKeyboard(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LayoutInflater.from(context).inflate(R.layout.hp_number_keyboard, this);

		for (int res : idButtonNumbers) {
			Button button = (Button) findViewById(res);			
			button.setOnClickListener(this);
		}
		
		// the last entry is the OK button
		btnOK = (Button) findViewById(idButtonNumbers[idButtonNumbers.length - 1]);
		ImageButton btnDelete = (ImageButton) findViewById(R.id.hpKbDelete);
		btnDelete.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId(); 
		if (id == R.id.hpKbDelete) {
			clickButtonLinster.onClickDelete();
		} else if (id == R.id.hpKbOk) {
			clickButtonLinster.onClickOK();
		} else {
			// Any id other than delete or OK is one of the digit keys, so the listener gets that
			// key's label text.
			Button button = (Button)v;
			String number = button.getText().toString();
			clickButtonLinster.onClickNumButton(number);
		}
	}
	
	public void setClickButtonLinster(HPKeyBoard.OnClickButtonLinster linster) {
		this.clickButtonLinster = linster;
	}

	public void setOKButtonText(String string) {
		btnOK.setText(string);
	}
}

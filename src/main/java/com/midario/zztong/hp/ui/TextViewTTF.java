/*
 * A TextView whose constructors all apply a typeface loaded from the app's assets.
 */
package com.midario.zztong.hp.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class TextViewTTF extends TextView {

	public TextViewTTF(Context context) {
		super(context);
		setFontStly(context);
	}

	public TextViewTTF(Context context, AttributeSet attrs, int style) {
		super(context, attrs, style);
		setFontStly(context);
	}

	public TextViewTTF(Context context, AttributeSet attrs) {
		super(context, attrs);
		setFontStly(context);
	}

	private void setFontStly(Context context) {
		try{
			// Each instance loads the font file again; if loading fails, the error is printed and
			// the default typeface stays.
			Typeface tf =Typeface.createFromAsset(context.getAssets(), "fonts/tranfsc.ttf");
			setTypeface(tf);
		}catch(Exception e){
			System.out.println(e.toString());
		}
	}
}

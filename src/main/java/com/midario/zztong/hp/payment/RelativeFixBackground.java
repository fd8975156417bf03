/*
 * Relative layout whose constructor, after the XML attributes are applied, switches a bitmap
 * background to repeat in both directions. Backgrounds of any other drawable type are left as they
 * are.
 */
package com.midario.zztong.hp.payment;

import android.content.Context;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * Tiles a bitmap background in both directions.
 */
public class RelativeFixBackground extends RelativeLayout {

	public RelativeFixBackground(Context context, AttributeSet attrs) {
		super(context, attrs);
		tileBackground(this);
	}

	public void tileBackground(View background) {
		Drawable drawable = background.getBackground();
		if (drawable instanceof BitmapDrawable) {
			BitmapDrawable bitmap = (BitmapDrawable) drawable;
			// mutate gives this view its own drawable state, so changing the tile mode does not
			// alter other views sharing the same bitmap resource.
			bitmap.mutate();
			bitmap.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
		}
	}
}

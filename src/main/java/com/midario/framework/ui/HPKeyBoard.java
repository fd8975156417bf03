/*
 * Abstract table-layout base for on-screen keyboards that holds no keys itself and declares the
 * callback interface for digit, delete and OK presses.
 */
package com.midario.framework.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TableLayout;

public abstract class HPKeyBoard extends TableLayout {
    public interface OnClickButtonLinster {
        void onClickNumButton(String num);

        void onClickDelete();

        void onClickOK();
    }

	public HPKeyBoard(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

}

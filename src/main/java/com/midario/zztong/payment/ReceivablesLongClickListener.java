/*
 * Long-pressing clears the entered amount through resetAmount; returning true consumes the press,
 * so no ordinary click follows.
 */
package com.midario.zztong.payment;

import android.view.View;

class ReceivablesLongClickListener implements View.OnLongClickListener
{
	final ReceivablesActivity activity;

	ReceivablesLongClickListener(ReceivablesActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public boolean onLongClick(View v)
	{
		activity.resetAmount();
		return true;
	}

}

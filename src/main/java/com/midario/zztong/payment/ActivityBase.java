/*
 * Abstract ZZTong base: subclasses act as click listeners, get a helper bound to themselves and
 * must handle result codes.
 */
package com.midario.zztong.payment;

import android.view.View;

public abstract class ActivityBase extends ZZTong implements View.OnClickListener {

	protected ActivityHelper helper = new ActivityHelper(this);

	abstract protected void handleResultCode(int resultCode);

}

/*
 * Base type for each share target, whose init must be called before share.
 */
package com.midario.share;

import android.app.Activity;
import android.content.Context;

public abstract class ShareHandler {

	public abstract void init(Context context, Activity activity);

	public abstract void share(ShareContent content);
	
}

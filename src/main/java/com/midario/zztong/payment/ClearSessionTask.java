/*
 * Background task that stops the current card swiper operation off the main thread, then resets
 * the owner's session. The reset runs on the main thread both when the task completes and when it
 * is cancelled, so callers get it in either case.
 */
package com.midario.zztong.payment;

import com.midario.framework.swiper.SwiperFactory;
import com.midario.framework.util.AsyncNetTask;

class ClearSessionTask extends AsyncNetTask<Void, Void, Void> {

	final ZZTong owner;
	
	ClearSessionTask(ZZTong owner){
		super();
		this.owner=owner;
	}
	
	protected Void clearSession(Void... params )
	{
		// Runs in doInBackground, so a slow stop does not block the UI thread.
		SwiperFactory.getSwiper().stopOperation();
		return null;
	}
	
	protected void onClearDone(Void result)
	{
		owner.resetSession();
	}
	
	protected void onClearCancelled(Void result)
	{
		super.onCancelled();
		owner.resetSession();
	}
	
	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
	}
	
	@Override
	protected Void doInBackground(Void... params) {
		return clearSession(params);

	}
	
	@Override
	protected void onCancelled(Void result)
	{
		onClearCancelled(result);
	}
	
	@Override
	protected void onPostExecute(Void result)
	{
		onClearDone(result);
	}
	
}

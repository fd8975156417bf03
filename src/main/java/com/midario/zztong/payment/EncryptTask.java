/*
 * Background task that hands the transaction type to the swiper off the UI thread and shows a
 * loading dialog meanwhile. On success it runs the callback on ZZTong's UI thread; on failure it
 * shows an encryption-failed message.
 */
package com.midario.zztong.payment;

import com.midario.framework.swiper.SwiperFactory;
import com.midario.framework.swiper.TransType;
import com.midario.framework.util.AsyncNetTask;

class EncryptTask extends AsyncNetTask<Void, Void,Boolean> {
	
	final ZZTong tong;
	final Runnable callback;
	final TransType request;
	
	EncryptTask(ZZTong tong, TransType request, Runnable callback) {
		this.tong = tong;
		this.request = request;
		this.callback = callback;
	}

	@Override
	protected Boolean doInBackground(Void... arg0) {
		return SwiperFactory.getSwiper().setTransType(request);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		// The loading dialog is dismissed before either branch, so it never stays up once the task
		// ends.
		tong.dismissProgressDialog();
		if ( result) {
			tong.runOnUiThread(callback);
		} else {
			tong.showProgressByRes(
					tong,
					R.string.tip,
					R.string.warning_ency_failed);
		}
	}

	@Override
	protected void onPreExecute() {
		tong.showProgress(
				tong, 
				tong.getString(R.string.loading));
	}
}

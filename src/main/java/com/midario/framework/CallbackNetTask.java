/*
 * Same request flow as the activity task, but it reports to a NetResponseListener: connect, then
 * handleResponseCode, then onNetResponse, all inside doInBackground.
 */
package com.midario.framework;

import com.midario.framework.util.AsyncNetTask;

import java.util.Hashtable;

final class CallbackNetTask  extends AsyncNetTask {
	final String request;
	final Hashtable params;
	final NetResponseListener listener;

	CallbackNetTask(String requestCode, Hashtable params, NetResponseListener listener) {
		super();
		request = requestCode;
		this.params = params;
		this.listener = listener;
	}

	@SuppressWarnings("unchecked")
	protected Void requestInBackground(Void... none) {
		Hashtable response = NetConnector.connect(request, params);
		NetConnector.handleResponseCode(response, NetConnector.contentType == NetConnector.CT_BINARY);
		// The exception flag is always false here; failures show up in the response map as a
		// respCode other than 200 or 206, plus respErrMsg after an exception. listener must not be
		// null.
		listener.onNetResponse(request, response, false,
				NetConnector.contentType == NetConnector.CT_BINARY);
		return null;
	}

	protected void onResultReceived(Void result) {
	}

	@Override
	protected Object doInBackground(Object[] args) {
		return requestInBackground((Void[]) args);
	}

	@Override
	protected void onPostExecute(Object result) {
		onResultReceived((Void) result);
	}

	@Override
	protected void onPreExecute() {
	}
}

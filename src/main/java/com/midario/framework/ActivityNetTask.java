/*
 * Runs one request for an activity: doInBackground hands off to requestInBackground, which calls
 * NetConnector.connect, lets handleResponseCode inspect the body, then passes the response to
 * activity.postResponse. The activity gets its answer from inside doInBackground, while
 * onPostExecute and onPreExecute do nothing.
 */
package com.midario.framework;

import com.midario.framework.util.AsyncNetTask;

import java.util.Hashtable;

final class ActivityNetTask extends AsyncNetTask {
    final String activityRequest;
    final Hashtable params;
    final BaseActivity activity;
    final boolean notifyUser;

    ActivityNetTask(String requestCode, Hashtable params, BaseActivity activity, boolean notifyUser) {
        super();
        activityRequest = requestCode;
        this.params = params;
        this.activity = activity;
        this.notifyUser = notifyUser;
    }


    @SuppressWarnings("unchecked")
    protected Void requestInBackground(Void... none) {
        Hashtable response = NetConnector.connect(activityRequest, params);
        // The binary flag comes from NetConnector.contentType, which connect just set while
        // parsing the reply headers, so it must be read after connect and not before.
        NetConnector.handleResponseCode(response, NetConnector.contentType == NetConnector.CT_BINARY);

        activity.postResponse(activityRequest, response, notifyUser, NetConnector.contentType == NetConnector.CT_BINARY);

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

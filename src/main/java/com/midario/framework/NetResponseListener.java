/*
 * Callback for a finished request with its response map, error flag and binary flag.
 */
package com.midario.framework;

import java.util.Hashtable;

public interface NetResponseListener {
    void onNetResponse(String requestCode, Hashtable<String, Object> response,
					   boolean exceptionOccured, boolean isBinary);
}

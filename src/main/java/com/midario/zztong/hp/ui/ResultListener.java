/*
 * Callback interface reporting a success flag with a message string.
 */
package com.midario.zztong.hp.ui;

public interface ResultListener {
    void onResult(boolean success, String message);
}

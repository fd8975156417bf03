/*
 * Reader-mode callback registered by enableForeground; it logs each tag and passes it to
 * NfcManager.onTagDiscovered on the thread the callback runs on.
 */
package com.midario.framework.emv;

import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.util.Log;

class TagDiscoveredCallback implements NfcAdapter.ReaderCallback {
    final NfcManager manager;

    TagDiscoveredCallback(NfcManager manager) {
        this.manager = manager;
    }

    public void onTagDiscovered(Tag tag) {
    	Log.i("result", "onTagDiscovered--"+tag.toString());
        this.manager.onTagDiscovered(tag);
    }
}

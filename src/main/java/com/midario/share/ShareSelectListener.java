/*
 * Callback through which SharePopup reports the share target the user tapped.
 */
package com.midario.share;

public interface ShareSelectListener {
    void onModelSelected(ShareModel model);
}

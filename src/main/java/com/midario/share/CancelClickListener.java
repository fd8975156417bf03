/*
 * Closes the share popup when its cancel button is tapped, by calling dismiss on the popup it was
 * given.
 */
package com.midario.share;

import android.view.View;

class CancelClickListener implements View.OnClickListener {

    final SharePopup popup;

    CancelClickListener(SharePopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        popup.dismiss();
    }
}

/*
 * Keeps the signature screen in step with whether the signature pad is empty. An empty pad shows
 * the hint text and disables saving. A non-empty pad hides the hint and enables saving. The sign
 * area is redrawn either way.
 */
package com.midario.zztong.payment;

import android.view.View;

import com.midario.framework.ui.HPSignatureView;

class SignatureEmptyListener implements HPSignatureView.OnEmptyListener {

    final SignatureActivity activity;

    SignatureEmptyListener(final SignatureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEmpty(boolean status) {
        if (status) {
            activity.hintsText.setVisibility(View.VISIBLE);
            activity.saveButton.setEnabled(false);
        } else {
            activity.hintsText.setVisibility(View.GONE);
            activity.saveButton.setEnabled(true);
        }
        activity.signArea.invalidate();
    }

}

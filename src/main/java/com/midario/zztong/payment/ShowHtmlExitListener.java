/*
 * Dialog button listener that finishes the ShowHtml activity, whichever button was pressed.
 */
package com.midario.zztong.payment;

import android.content.DialogInterface;

class ShowHtmlExitListener implements DialogInterface.OnClickListener {

    final ShowHtml html;

    ShowHtmlExitListener(final ShowHtml html) {
        this.html = html;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        html.finish();
    }

}

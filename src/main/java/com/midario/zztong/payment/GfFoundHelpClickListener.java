/*
 * Opens the user help page, taking both its title and its URL from string resources.
 */
package com.midario.zztong.payment;

import android.view.View;

class GfFoundHelpClickListener implements View.OnClickListener {
    final GfFoundIndex index;

    GfFoundHelpClickListener(GfFoundIndex index) {
        super();

        this.index = index;
    }

    @Override
    public void onClick(View v) {
        this.index.openHtmlPage(index.getString(R.string.guangfa_user_help),
                index.getString(R.string.guangfa_webview_help_url));
    }
}

/*
 * Keeps the guide's page indicator in step with the selected page.
 */
package com.midario.zztong.payment;

import android.view.View;
import android.widget.AdapterView;

class GuildPageSelectedListener implements AdapterView.OnItemSelectedListener {
    final GuildActivity activity;

    GuildPageSelectedListener(GuildActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Skipped when there is no indicator or at most one page; the modulo maps positions past
        // the end back into range, so position 4 with 3 pages marks page 1.
        if (activity.pageIndicator != null && activity.guideAdapter.getCount() > 1) {
            activity.pageIndicator.setCurrentPage(position
                    % activity.guideAdapter.getCount());
        }

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}

/*
 * Reacts to taps on the financing grid by opening the GF fund screen when the tapped item's key is
 * "gfhcq". Taps on other items do nothing.
 */
package com.midario.zztong.payment;

import android.view.View;
import android.widget.AdapterView;

import com.midario.zztong.hp.model.MenuConfig;

class FinancingItemClickListener implements AdapterView.OnItemClickListener {

    final FinancingAreaActivity activity;

    FinancingItemClickListener(FinancingAreaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position >= 0) {
            String key = activity.items.get(position).key;
            if ("gfhcq".equals(key)) {
                activity.openGfFund();
            }
        }
    }

}

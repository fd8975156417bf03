/*
 * Converts the spinner selection into the activity's two-character status code, which is used when
 * querying bills.
 */
package com.midario.zztong.payment;

import android.view.View;
import android.widget.AdapterView;

import com.midario.zztong.hp.log.Logger;

class FastTransferSpinnerListener implements AdapterView.OnItemSelectedListener {

    final FastTransferActivity activity;

    FastTransferSpinnerListener(FastTransferActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        Logger.log("queryBills========", "position:" + position);
        // Positions 0 to 3 map to "00" to "03"; for example, position 2 sets "02". Any other
        // position leaves the status unchanged.
        if (position == 0) {
            activity.status = "00";
        } else if (position == 1) {
            activity.status = "01";
        } else if (position == 2) {
            activity.status = "02";
        } else if (position == 3) {
            activity.status = "03";
        }

    }

    /**
     * With no selection, the previous status is kept.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

}

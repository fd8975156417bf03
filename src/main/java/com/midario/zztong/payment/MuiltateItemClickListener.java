/*
 * Item click handler for the rate list that records the clicked rate, its code and its
 * public-charge flag on the screen.
 */
package com.midario.zztong.payment;

import android.view.View;
import android.widget.AdapterView;

import com.midario.zztong.hp.log.Logger;
import com.midario.zztong.hp.model.Rate;

class MuiltateItemClickListener implements AdapterView.OnItemClickListener {
	final Muiltate muiltate;
	
	MuiltateItemClickListener(Muiltate muiltate) {
		this.muiltate = muiltate;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		muiltate.currentRate = muiltate.rateList.get(position);
		muiltate.selectedRate = muiltate.currentRate.getRateCode();
		muiltate.isPublicCharge = muiltate.currentRate.getPublicCharge();
		Logger.debug("Muiltate", "rateCode:" +  muiltate.selectedRate);
		// selectedIndex decides which row RateAdapter marks as chosen, so the adapter is notified
		// to redraw the marks.
		muiltate.selectedIndex = position;
		muiltate.rateAdapter.notifyDataSetChanged();
		
	}

}

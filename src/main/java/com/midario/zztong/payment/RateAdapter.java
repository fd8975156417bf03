/*
 * List adapter for the rate screen that reads its rows directly from the screen's rateList, so
 * changes to that list show once notifyDataSetChanged is called. Each row shows the rate's name
 * and a select icon, and the icon uses the selected drawable only for the row at selectedIndex.
 */
package com.midario.zztong.payment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.midario.zztong.hp.model.Rate;

class RateAdapter extends BaseAdapter {
	final Muiltate muiltate;
	
	private LayoutInflater inflater;
    
    private int layoutId;
    
    public RateAdapter(Muiltate muiltate, Context context, int textViewResourceId) {
    	this.muiltate = muiltate;
		inflater = LayoutInflater.from(context);
		layoutId = textViewResourceId;
	}
    
	@Override
	public int getCount() {
		return muiltate.rateList.size();
	}

	@Override
	public Object getItem(int position) {
		return muiltate.rateList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, since rows carry no key of their own.
		return position;
	}

	/**
	 * setBackground needs API 16, and this annotation silences the lint check for it.
	 */
	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Rate rate = new Rate();
		rate = muiltate.rateList.get(position);
		
		RateViewHolder holder;
		
		// A row is inflated only when no recycled view is offered, and its child views are cached
		// in a RateViewHolder tag so reused rows skip findViewById.
		if (convertView == null) {
			holder = new RateViewHolder(this);
			convertView = inflater.inflate(layoutId, null);
			holder.titleView = (TextView) convertView.findViewById(R.id.rate_tv);
			holder.selectIcon = (ImageView) convertView.findViewById(R.id.select_rate);

			convertView.setTag(holder);
		} else {
			holder = (RateViewHolder) convertView.getTag();
		}

		holder.titleView.setText(muiltate.rateList.get(position).getRateName());
		
		// Both branches set the icon, so a recycled row never keeps an old mark; with
		// selectedIndex 2, only row 2 gets success_select.
		if (muiltate.selectedIndex == position) {
			holder.selectIcon.setBackground(muiltate.getResources().getDrawable(R.drawable.success_select));
		} else {
			holder.selectIcon.setBackground(muiltate.getResources().getDrawable(R.drawable.success_hover));
		}
		
		return convertView;
	}

}

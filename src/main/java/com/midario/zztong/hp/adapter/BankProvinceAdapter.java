/*
 * Shows AreaInfo entries by area name in bank_item rows for a drop-down style view. setItems
 * replaces the whole items list and notifies observers, after which getView and getDropDownView
 * read it by position. No placeholder is added here, so getCount is the full list size. Both view
 * methods reuse a recycled view when one is given and hide the logo and check mark on every call.
 */
package com.midario.zztong.hp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.midario.zztong.payment.R;
import com.midario.zztong.hp.log.Logger;
import com.midario.zztong.hp.model.AreaInfo;

import java.util.ArrayList;
import java.util.List;

public class BankProvinceAdapter extends BaseAdapter {

	List<AreaInfo> items = new ArrayList<AreaInfo>(100);
	LayoutInflater inflater=  null;
    Context context ;

	public BankProvinceAdapter(Context c) {
		inflater  =	(LayoutInflater)c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		context=c;

	}
	
	
	public synchronized void clear(){
		items.clear();
		
	}
	
	/**
	 * The entries are copied into items, so later changes to the caller's list are not seen until
	 * this is called again.
	 */
	public synchronized void setItems(List<AreaInfo> list){
		this.items.clear();
		this.items.addAll(list);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView==null){
			convertView = inflater.inflate(R.layout.bank_item, null);
		}
		Logger.debug("BankProvinceAdapter","getView:"+position);
		
		convertView.findViewById(R.id.ivBankLogo).setVisibility(View.GONE);
		TextView bankName = (TextView) convertView	.findViewById(R.id.tvBankName);
		bankName.setText(items.get(position).getAreaName());
		convertView.findViewById(R.id.ivChecked).setVisibility(View.GONE);
		
		
		return convertView;
	}
	
	 
	
	/**
	 * 下拉框list item
	 */
	@Override
	public View getDropDownView(int provincePosition, View convertView, ViewGroup parent) {
		if(convertView==null){
			convertView = inflater.inflate(R.layout.bank_item, null);
		}
		
		convertView.findViewById(R.id.ivBankLogo).setVisibility(View.GONE);
		TextView bankName = (TextView) convertView	.findViewById(R.id.tvBankName);
		bankName.setText(items.get(provincePosition).getAreaName());
		// Only drop-down rows take the keyboardnumber color list.
		bankName.setTextColor(context.getResources().getColorStateList(R.color.keyboardnumber));
		convertView.findViewById(R.id.ivChecked).setVisibility(View.GONE);
		
		
		return convertView;
	}

}

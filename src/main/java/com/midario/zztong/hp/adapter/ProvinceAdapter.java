/*
 * Presents ProvinceInfo entries by name in bank_item rows for a drop-down view. setProvinces adds
 * a "please select" province with id -1 to the end of the caller's list before copying it in.
 * getCount reports one fewer than the stored size, so that trailing entry is held but not counted.
 * getView and getDropDownView read provinces by position and hide the logo and check mark on every
 * call.
 */
package com.midario.zztong.hp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.midario.zztong.payment.R;
import com.midario.zztong.hp.model.ProvinceInfo;

import java.util.ArrayList;
import java.util.List;

public class ProvinceAdapter extends BaseAdapter {

	List<ProvinceInfo> provinces = new ArrayList<ProvinceInfo>(100);
	LayoutInflater inflater = null;
    Context context ;

	public ProvinceAdapter(Context c) {
		inflater  =	(LayoutInflater)c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		context=c;
	}

	/**
	 * The caller's list is changed in place and must be mutable, and passing the same list again
	 * adds another placeholder. Example: 31 provinces gives 32 stored and getCount 31.
	 */
	public synchronized void setProvinces(List<ProvinceInfo> list){
		
		provinces.clear();
		ProvinceInfo province = new ProvinceInfo();
		province.setProvinceName(context.getString(R.string.please_select_Province));
		province.setProvinceId(-1);
		list.add(province);
		provinces.addAll(list);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// With nothing stored yet, the size is 0 and the count stays 0 rather than -1.
		return (provinces.size()>0) ? (provinces.size()-1) : 0;
	}

	@Override
	public Object getItem(int position) {
		return provinces.get(position);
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
		
		convertView.findViewById(R.id.ivBankLogo).setVisibility(View.GONE);
		TextView bankName = (TextView) convertView	.findViewById(R.id.tvBankName);
		bankName.setText(provinces.get(position).getProvinceName());
		convertView.findViewById(R.id.ivChecked).setVisibility(View.GONE);
	    
		return convertView;
	}
	
	
	@Override
	public View getDropDownView(int provincePosition, View convertView, ViewGroup parent) {
		if(convertView==null){
			convertView = inflater.inflate(R.layout.bank_item, null);
		}
		
		convertView.findViewById(R.id.ivBankLogo).setVisibility(View.GONE);
		TextView bankName = (TextView) convertView	.findViewById(R.id.tvBankName);
		bankName.setText(provinces.get(provincePosition).getProvinceName());
		// Only drop-down rows take the keyboardnumber color list.
		bankName.setTextColor(context.getResources().getColorStateList(R.color.keyboardnumber));
		convertView.findViewById(R.id.ivChecked).setVisibility(View.GONE);
		
		return convertView;
	}

}

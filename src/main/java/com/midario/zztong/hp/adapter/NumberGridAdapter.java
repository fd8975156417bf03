/*
 * Draws nine image cells, one for each digit 0 to 8, and marks each cell whose digit appears in
 * the string given to setDigits. Every getView call builds a new ImageView.
 */
package com.midario.zztong.hp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.midario.zztong.payment.R;

public class NumberGridAdapter extends BaseAdapter {
	
	private char[] digits;
	
	/**
	 * A null string is ignored, keeping the previous digits and skipping the refresh.
	 */
	public void setDigits(String s){
		if(s!=null){
			digits=s.toCharArray();
			notifyDataSetChanged();
		}
	}
	
	public Context context;
	
	public NumberGridAdapter(Context mContext){
		super();
		this.context=mContext;
	}

	@Override
	public int getCount() {
		return 9;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {	
		ImageView im=new ImageView(context);
		im.setImageResource(R.drawable.eqe);
		if(digits!=null){
			for(int i=0;i<digits.length;i++){
				// Example: "37" marks positions 3 and 7 with eqd, and any character outside '0' to
				// '8' matches no cell.
				if(digits[i]-'0'==position){
					im.setImageResource(R.drawable.eqd);
				}
			}
		}
		return im;
	}

}

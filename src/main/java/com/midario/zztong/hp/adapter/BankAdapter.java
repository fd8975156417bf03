/*
 * Supplies bank rows from an internal list to a view that shows a closed selection and drop-down
 * rows, such as a Spinner. setBanks adds a "please select" bank with code "-1" to the end of the
 * caller's list before copying it in. getCount reports one less than the stored size, so that
 * trailing entry is held but not counted. getView and getDropDownView both read items by position
 * and hide the logo and check mark of the reused bank_item layout.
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
import com.midario.zztong.hp.model.BankInfo;

import java.util.ArrayList;
import java.util.List;

public class BankAdapter extends BaseAdapter {

	List<BankInfo> items = new ArrayList<BankInfo>(100);
	LayoutInflater inflater = null;
	Context context;

	public BankAdapter(Context c) {
		inflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		context = c;

	}

	/**
	 * Any index below items.size() is valid, including the uncounted placeholder at the end.
	 */
	public BankInfo getBank(int position) {
		return items.get(position);
	}

	public synchronized void clear() {
		items.clear();

	}

	/**
	 * The caller's list is changed in place and must be mutable, so passing the same list twice
	 * adds a second placeholder to it. Example: three banks in gives items size 4 and getCount 3.
	 */
	public synchronized void setBanks(List<BankInfo> list) {
		this.items.clear();
		
		// 在列表末尾加入"请选择开户行"项,getCount不计入该项
		BankInfo bank = new BankInfo();
		bank.setBankName(context.getString(R.string.please_select_Bank));
		bank.setBankCode("-1");
		bank.setAreaFlag("0");
		bank.setProvinceFlag("0");
		bank.setSubBankFlag("0");
		
		list.add(bank);
		this.items.addAll(list);
		
		Logger.info("jdoe",""+items.size());
		for(int i=0;i<list.size();i++){
			Logger.info("-----jdoe-------",list.get(i).getBankName());
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Subtracting one hides the trailing placeholder. When nothing is stored, after clear or
		// before any setBanks, the count is 0 rather than -1.
		return (items.size()>0) ? (items.size()-1) : 0;
	}

	@Override
	public Object getItem(int position) {
		return getBank(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.bank_item, null);
			}
			convertView.findViewById(R.id.ivBankLogo).setVisibility(View.GONE);
			TextView bankName = (TextView) convertView.findViewById(R.id.tvBankName);
			bankName.setText(items.get(position).getBankName());
			convertView.findViewById(R.id.ivChecked).setVisibility(View.GONE);
			

		return convertView;
	}

	/**
	 * 下拉框list item
	 */
	@Override
	public View getDropDownView(int provincePosition, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.bank_item, null);
		}
		convertView.findViewById(R.id.ivBankLogo).setVisibility(View.GONE);
		TextView bankName = (TextView) convertView.findViewById(R.id.tvBankName);
		bankName.setText(items.get(provincePosition).getBankName());
		// Only drop-down rows get the keyboardnumber color list; the closed view keeps the
		// layout's own text color.
		bankName.setTextColor(context.getResources().getColorStateList(R.color.keyboardnumber));
		convertView.findViewById(R.id.ivChecked).setVisibility(View.GONE);

		return convertView;
	}

}

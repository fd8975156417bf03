/*
 * Binds a list of OrderItem values to rows of the withdrawrecords layout for an AdapterView.
 * getView inflates a row the first time, keeps its child views in a WithdrawViewHolder set as the
 * view's tag, and reuses that holder for recycled rows. Each item's label is read as a time stamp,
 * its code as the status text, its quantity as a numeric status, and its amount and fee as
 * hundredths.
 */
package com.midario.zztong.hp.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midario.framework.util.AmountFormatter;
import com.midario.framework.util.DateFormatUtil;
import com.midario.zztong.payment.R;
import com.midario.zztong.hp.model.OrderItem;

import java.util.List;

public class WithdrawRecordAdapter extends BaseAdapter{

	private List<OrderItem> items;
	private LayoutInflater inflater;
	
	public WithdrawRecordAdapter(Context context,List<OrderItem> record){
		this.items = record;
		this.inflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		
		return this.items.size();
	}

	@Override
	public Object getItem(int position) {
		
		return this.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		
		// Ids are plain positions.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		WithdrawViewHolder viewHolder;
		
		// Only a null view triggers inflation; a recycled view is expected to carry the holder set
		// below.
		if(convertView == null){
			viewHolder = new WithdrawViewHolder(this);
			convertView = inflater.inflate(R.layout.withdrawrecords, null);
			viewHolder.withdrawTime = (TextView) convertView.findViewById(R.id.withdrawtimetv);
			viewHolder.withdrawStatus = (TextView) convertView.findViewById(R.id.withdrawstatus);
			viewHolder.applyWithdrawAmountLayout = (LinearLayout) convertView.findViewById(R.id.applyWithdrawAmountll);
			viewHolder.applyWithdrawAmount = (TextView) convertView.findViewById(R.id.applyWithdrawAmount);
			viewHolder.actualWithdrawAmountLayout = (LinearLayout) convertView.findViewById(R.id.actualWithdrawAmountll);
			viewHolder.actualWithdrawAmount = (TextView) convertView.findViewById(R.id.actualWithdrawAmount);
			convertView.setTag(viewHolder);
			
		}else{
			viewHolder = (WithdrawViewHolder) convertView.getTag();
		}
		OrderItem orderItem = items.get(position);
		// The label must be yyyyMMddHHmmss; the output keeps the date unseparated, as yyyyMMdd
		// HH:mm:ss.
		viewHolder.withdrawTime.setText(DateFormatUtil.format(DateFormatUtil.parse(orderItem.getLabel(), "yyyyMMddHHmmss"),"yyyyMMdd HH:mm:ss"));
		viewHolder.withdrawStatus.setText(orderItem.getCode());
		// Quantity 1 or 4 turns the status red and anything else black, and 3 alone reveals the
		// actual-amount row. Both branches always assign, so a recycled row never keeps the
		// previous item's colour or visibility.
		int status = orderItem.getQuantity();
		if(1 == status || 4 == status){
			viewHolder.withdrawStatus.setTextColor(Color.RED);
		}else{
			viewHolder.withdrawStatus.setTextColor(Color.BLACK);
		}
		if(3 == status){
			viewHolder.actualWithdrawAmountLayout.setVisibility(View.VISIBLE);
		}else{
			viewHolder.actualWithdrawAmountLayout.setVisibility(View.GONE);
		}
		viewHolder.applyWithdrawAmount.setText(AmountFormatter.format(orderItem.getAmount() / 100d));
		// The actual amount comes from fee: 5000 reaches AmountFormatter as 50.0. The text is set
		// even while its row is hidden.
		viewHolder.actualWithdrawAmount.setText(AmountFormatter.format(orderItem.getFee() / 100d));
		return convertView;
	}

}

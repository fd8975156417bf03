/*
 * Feeds an AdapterView with one row per TransactionRecord, colouring and labelling each row by its
 * status and transaction type. getView inflates the bill_item layout for a new row, caches its
 * child views in a holder stored as the view's tag, and on later calls reads that holder back
 * instead of searching again. Every bound field is rewritten on each call because a recycled row
 * still shows the previous record. Amounts arrive in hundredths and are divided by 100 before
 * formatting, and times are re-patterned from a compact stamp to a separated one.
 */
package com.midario.zztong.hp.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.midario.framework.util.AmountFormatter;
import com.midario.framework.util.DateFormatUtil;
import com.midario.zztong.payment.R;
import com.midario.zztong.payment.ZZTong;
import com.midario.zztong.hp.model.TransType;
import com.midario.zztong.hp.model.TransactionRecord;

import java.util.List;

public class BillAdapter extends BaseAdapter {

	/**
	 * Held by reference, not copied, so getCount and getView always read the list's current
	 * contents.
	 */
	private List<TransactionRecord> items;
	private LayoutInflater inflater;
	/**
	 * Used only to resolve the colour resources for the status text.
	 */
	private Activity activity;
	

	public BillAdapter(ZZTong activity, List<TransactionRecord> items) {
		super();
		this.items = items;
		this.activity = activity;
		// The inflater is built once here and reused for every row.
		this.inflater = LayoutInflater.from(activity);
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
		// Ids are plain positions, so an id does not follow a record if the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A holder is made on every call; it is filled and attached only when a new row is
		// inflated, and is otherwise replaced by the one read from the tag.
		BillViewHolder viewHolder = new BillViewHolder(this);
		TransactionRecord billItem = items.get(position);
		// A recycled view without a tag is treated like no view and a fresh row is inflated, so
		// the else branch only ever casts a non-null tag.
		if(convertView == null || convertView.getTag() == null){
			// Inflating without a parent drops the layout_* attributes of the XML root.
			LinearLayout itemView = (LinearLayout) inflater.inflate(R.layout.bill_item, null);
			
			viewHolder.transTime = (TextView)itemView.findViewById(R.id.transTime);
			viewHolder.transStatus = (TextView)itemView.findViewById(R.id.transStatus);
			viewHolder.transSn = (TextView)itemView.findViewById(R.id.transSn);
			viewHolder.cardNoIn = (TextView)itemView.findViewById(R.id.cardNoIn);
			viewHolder.cardNoOut = (TextView)itemView.findViewById(R.id.cardNoOut);
			viewHolder.amount = (TextView)itemView.findViewById(R.id.amount);
			viewHolder.fee = (TextView)itemView.findViewById(R.id.fee);
			viewHolder.total = (TextView)itemView.findViewById(R.id.total);
			viewHolder.trTransSn = itemView.findViewById(R.id.trTransSn);
			viewHolder.failureCausesLine =(TableRow) itemView.findViewById(R.id.failureCausesLine);
			viewHolder.failureCauses =(TextView)itemView.findViewById(R.id.failureCauses);
			
			// Storing the holder lets the next call for a recycled row skip these lookups.
			itemView.setTag(viewHolder);
			convertView = itemView;
		}
		else{
			//重用已存在的View对象
			viewHolder = (BillViewHolder) convertView.getTag();
		}
		
		// Status 1 paints green and hides the failure row, 0 paints red and shows it, and 2 uses
		// the neutral background and shows it. Any other value leaves the background and row
		// visibility as the view already had them.
		if(1 == billItem.getStatus()){
			convertView.setBackgroundResource(R.drawable.edit_green_bg);//交易成功  
			viewHolder.failureCausesLine.setVisibility(View.GONE);
		}else if(billItem.getStatus() == 0){
			convertView.setBackgroundResource(R.drawable.edit_red_bg);//交易失败
			viewHolder.failureCausesLine.setVisibility(View.VISIBLE);
		} else if(2 == billItem.getStatus()){
			convertView.setBackgroundResource(R.drawable.edit_text_bg);//交易处理中
			viewHolder.failureCausesLine.setVisibility(View.VISIBLE);
		}
		
		// The serial row is shown only for a non-empty serial; null and "" both hide it.
		if (billItem.getTransSn() != null && billItem.getTransSn().length() > 0) {
			viewHolder.transSn.setText(billItem.getTransSn());
			viewHolder.trTransSn.setVisibility(View.VISIBLE);
		} else {
			viewHolder.trTransSn.setVisibility(View.GONE);
		}
		// transTime must be a yyyyMMddHHmmss stamp; it is shown as yyyy-MM-dd HH:mm:ss.
		viewHolder.transTime.setText(DateFormatUtil.format(
				DateFormatUtil.parse(billItem.getTransTime(), "yyyyMMddHHmmss"), "yyyy-MM-dd HH:mm:ss"));
		// The same three codes choose the status label and its colour; any other value keeps the
		// previous text.
		if (billItem.getStatus() == 0) {
			viewHolder.transStatus.setText(R.string.deal_fail);
			viewHolder.transStatus.setTextColor(activity.getResources().getColor(R.color.red_color));
		} else if (2 == billItem.getStatus()) {
			viewHolder.transStatus.setText(R.string.trans_processing);
			viewHolder.transStatus.setTextColor(activity.getResources().getColor(R.color.light_blue));
		} else if (1 == billItem.getStatus()) {
			viewHolder.transStatus.setText(R.string.deal_success);
			viewHolder.transStatus.setTextColor(activity.getResources().getColor(R.color.amount_color));
		}
		viewHolder.cardNoIn.setText(billItem.getCardNoIn());
		viewHolder.cardNoOut.setText(billItem.getCardNoOut());
		// Stored values are hundredths: an amount of 12345 reaches AmountFormatter as 123.45.
		viewHolder.amount.setText(AmountFormatter.format(billItem.getAmount() / 100d));
		viewHolder.fee.setText(AmountFormatter.format(billItem.getFee() / 100d));
		viewHolder.total.setText(AmountFormatter.format(billItem.getTotal() / 100d));
		viewHolder.failureCauses.setText(billItem.getFailureCauses());
		// For TRANS the incoming-card, amount, fee and failure rows are hidden, overriding the
		// status block above, so a failed TRANS shows no failure cause. Every other type,
		// including null, shows the three containers again so that recycled rows are restored.
		if(billItem.getTransType() == TransType.TRANS){
			
			viewHolder.total.setText(AmountFormatter.format(billItem.getTotal() / 100d));
			convertView.findViewById(R.id.cardNoInContainer).setVisibility(View.GONE);
			convertView.findViewById(R.id.amountContainer).setVisibility(View.GONE);
			convertView.findViewById(R.id.feeContainer).setVisibility(View.GONE);
			convertView.findViewById(R.id.failureCausesLine).setVisibility(View.GONE);
		} else {
			convertView.findViewById(R.id.cardNoInContainer).setVisibility(View.VISIBLE);
			convertView.findViewById(R.id.amountContainer).setVisibility(View.VISIBLE);
			convertView.findViewById(R.id.feeContainer).setVisibility(View.VISIBLE);
		}
		return convertView;
	}

}

/*
 * Shows withdrawal records for a chosen date range, five per page, with totals in a query header
 * and a paging footer. onCreate sets the layout and calls initViews, which builds the date dialog,
 * the header and the footer and sets both dates to today. Tapping a date row opens the shared
 * DatePicker dialog. The query and paging buttons change pageNo and, once validateDates passes,
 * call queryRecords, which posts zztNewQueryRWDRecords.do. handleResponse fills the totals,
 * rebuilds the list and updates the footer from the reply.
 */
package com.midario.zztong.payment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.midario.zztong.hp.adapter.WithdrawRecordAdapter;
import com.midario.zztong.hp.model.MenuItem;
import com.midario.zztong.hp.model.OrderItem;
import com.midario.zztong.hp.log.Logger;
import com.midario.zztong.hp.message.AccountManager;
import com.midario.zztong.hp.ui.DialogHelper;
import com.midario.framework.AppConfig;
import com.midario.framework.CryptoHelper;
import com.midario.framework.ResponseParser;
import com.midario.framework.util.AmountFormatter;
import com.midario.framework.util.DateFormatUtil;
import lua.table.data.model.DataMap;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

/**
 * Only the dialog listener is declared here; view clicks reach the onClick(View) override, which
 * first calls the inherited handler.
 */
public class QueryWithdrawRecordsActivity extends ZZTong implements DialogInterface.OnClickListener{
	private List<OrderItem> records;
	WithdrawRecordAdapter recordsAdapter;
	private ListView listView;
    private TextView startDateText;
    private TextView endDateText;
    private TextView pageInfoText;
    private Button prevButton;
    private Button nextButton;
    private Button indexButton;
    private Button endButton;
    private DatePicker datePicker;
    private AlertDialog dateDialog;
    private Date startDate;
    private Date endDate;
    /**
     * The page size, sent as a string with every query.
     */
    private final String PAGE_SIZE = "5";
    /**
     * Picks the field that the dialog's OK button writes: true for startDate, false for endDate.
     */
    private boolean selectingStartDate =false;
    private int pageNo = 1;
    /**
     * The page count from the last reply, -1 until a reply arrives; btnEnd jumps to its integer
     * part.
     */
    private Double totalPages = -1d;
    private LinearLayout footer;
	private TextView quotaText;
	private TextView applyText;
	private TextView itemsText;
	private QueryWithdrawRecordsActivity self;
	private View headerInfo;

	/**
	 * Sends one page request, with the dates as yyyyMMddHHmmss and the account encrypted through
	 * CryptoHelper. The table is sized for the six parameters it holds, and the reply comes back
	 * to handleResponse.
	 */
	public void queryRecords(Date dateFrom, Date dateTo, int pageNo, String pageSize) {
		String uid = AccountManager.getAccount();
		String channel = AppConfig.channel;
    	Hashtable<String, String> params = new Hashtable<String, String>(6);
    	params.put("startTime", DateFormatUtil.format(dateFrom, "yyyyMMddHHmmss"));
    	params.put("endTime", DateFormatUtil.format(dateTo, "yyyyMMddHHmmss"));
    	params.put("account", CryptoHelper.getInstance().encrypt(uid, 1, null));
    	params.put("pageNo", pageNo+"");
    	params.put("pageSize", pageSize);
    	params.put("channel", channel);
    	postRequest(this, "zztNewQueryRWDRecords.do", params);
	}
    
    /**
     * Sent one message after each page that has records.
     */
    private Handler handler5 = new QueryWithdrawRecordsHandler(this);
    
	/**
	 * Moves the picker to the date's yyyy-MM-dd parts, lowering the month by one for DatePicker's
	 * 0-based months, so a text month of 07 becomes 6.
	 */
	private void updateDatePicker(Date date){
        String[] ds = DateFormatUtil.format(date, "yyyy-MM-dd").split("-");
        int year = Integer.parseInt(ds[0]);
        int month = Integer.parseInt(ds[1]) - 1;
        int day =   Integer.parseInt(ds[2]);
        Logger.debug("FDL", "year = " + year);
        Logger.debug("FDL", "getMonth = " + month);
        Logger.debug("FDL", "getDate = " + day);
        
        datePicker.updateDate(year, month, day);
    }
    
	/**
	 * Returns true only when both dates exist and the start is not after the end. Otherwise it
	 * shows a tip dialog for the first failed check and returns false, so callers skip the
	 * request.
	 */
	private boolean validateDates() {
		if (startDate == null) {
			DialogHelper.showDialog(this, R.string.tip, R.string.select_start_date_tip);
		} else if (endDate == null) {
			DialogHelper.showDialog(this, R.string.tip, R.string.select_end_date_tip);
		} else if (startDate.after(endDate)) {
			DialogHelper.showDialog(this, R.string.tip, R.string.select_date_tip);
		} else {
			return true;
		}
		return false;
	}
    
	@Override
	public boolean handleResponse(String operate, Hashtable<String, Object> result, boolean flag) {
		
		// flag is not passed on; the base class always receives true here.
		if (super.handleResponse(operate, result, true)) {
			return true;
		}
		
		if ("zztNewQueryRWDRecords.do".equals(operate)) {
			byte[] respData = (byte[]) result.get("respData");
			DataMap pojo = ResponseParser.parse(respData, this.reportFailure);

			// Missing counts and totals default to 0, so all three header texts are filled on
			// every reply.
			Double items = (Double) pojo.get("items");
			if(items == null){
				items = 0d;
			}
			String itemsInfo = getString(R.string.withdraw_records, getResources().getColor(R.color.light_blue), items.intValue());
			itemsText.setText(Html.fromHtml(itemsInfo));

			totalPages = (Double) pojo.get("totalPages");
			
			Double applyAmounts = (Double) pojo.get("applyAmounts");
			if(applyAmounts == null){
				applyAmounts = 0d;
			}
			// Amounts are divided by 100 before formatting, so an applyAmounts of 5000 is passed
			// as 50.0.
			applyText.setText(Html.fromHtml(getString(R.string.withdraw_apply_total, getResources().getColor(R.color.light_blue),applyAmounts/100)));

			Double amounts = (Double) pojo.get("amounts");
			if(amounts == null){
				amounts = 0d;
			}
			quotaText.setText(Html.fromHtml(getString(R.string.withdraw_quota_total, getResources().getColor(R.color.light_blue),amounts/100)));
			
			DataMap transactionLogs = (DataMap) pojo.get("list");
			@SuppressWarnings("unchecked")
			Vector<DataMap>  list = ResponseParser.toVector(transactionLogs);
			// Each arriving list replaces the old list and adapter before the records are added.
			if (transactionLogs != null) {
				records = new ArrayList<OrderItem>();
				recordsAdapter = new WithdrawRecordAdapter(this, records);
				listView.setAdapter(recordsAdapter);
				for (DataMap dataMap : list) {
					records.add(AmountFormatter.toOrderItem(dataMap));
				}
			}
			
			// An empty page shows a tip dialog and swaps in an empty adapter. The footer is hidden
			// only when pageNo is below 2.
			if (list == null || list.size() == 0) {
				DialogHelper.showDialog(this, R.string.tip, R.string.no_wd_data);

				// 清空Listview的数据
				recordsAdapter = new WithdrawRecordAdapter(this, new ArrayList<OrderItem>());
				listView.setAdapter(recordsAdapter);
				
            	if (pageNo < 2) {
            		footer.setVisibility(View.GONE);
            	}
            	return false;
			}
			
			// The label shows the page pageNo of totalPages, with totalPages cut to an int.
			pageInfoText.setText("第"+pageNo+"页  共"+totalPages.intValue()+"页");
            handler5.sendMessage(handler5.obtainMessage());
            footer.setVisibility(View.VISIBLE);
			// Previous is disabled on page 1. Next is disabled when pageNo equals the unboxed
			// totalPages, so with 3 pages Next turns off on page 3.
			if (pageNo == 1) {
				prevButton.setEnabled(false);
			} else {
				prevButton.setEnabled(true);
			}
			if (pageNo == totalPages) {
				nextButton.setEnabled(false);
			} else {
				nextButton.setEnabled(true);
			}
		}

		// Every reply that gets past the empty-list check returns true, including operations this
		// screen does not handle.
		return true;
	}

	/**
	 * Must run after setContentView, because it looks up queryBillsListView in the layout. It also
	 * wires the header and footer buttons to this activity.
	 */
	public void initViews() {
		self = this;
		datePicker = new DatePicker(this);
		dateDialog = new AlertDialog.Builder(this).setTitle(R.string.select_date)
				.setView(datePicker)
				.setPositiveButton(R.string.ok, this)
				.setNegativeButton(R.string.cancel, this)
				.create();

        listView = (ListView)this.findViewById(R.id.queryBillsListView);
        LayoutInflater inflater = LayoutInflater.from(this);
        
        LinearLayout queryHeader = (LinearLayout) inflater.inflate(R.layout.wd_query_header, null);
        queryHeader.findViewById(R.id.queryButton).setOnClickListener(this);
        queryHeader.findViewById(R.id.startDateRow).setOnClickListener(this);
        queryHeader.findViewById(R.id.endDateRow).setOnClickListener(this);
        
		// Formatting now as yyyyMMdd and parsing it back gives today's midnight.
		Date date = DateFormatUtil.parse(DateFormatUtil.format(new Date(), "yyyyMMdd"), "yyyyMMdd");
        startDateText = (TextView)queryHeader.findViewById(R.id.startDateShowTextView);
        endDateText = (TextView)queryHeader.findViewById(R.id.endDateShowTextView);
        startDateText.setText(DateFormatUtil.format(date, "yyyy-MM-dd"));
        startDate = date;
        endDateText.setText(DateFormatUtil.format(date, "yyyy-MM-dd"));
        // Extends the end by 86,399,999 ms to the last millisecond of the day, so the default
        // range covers all of today.
        endDate = new Date(date.getTime() + 24 * 3600 * 1000 -1);
        
        footer = (LinearLayout) inflater.inflate(R.layout.more_item, null);
        pageInfoText = (TextView) footer.findViewById(R.id.tvPageInfo);
		indexButton = (Button)footer.findViewById(R.id.btnIndex);
		endButton = (Button)footer.findViewById(R.id.btnEnd);
		prevButton = (Button)footer.findViewById(R.id.btnLast);
		nextButton = (Button)footer.findViewById(R.id.btnNext);
		indexButton.setOnClickListener(this);
		endButton.setOnClickListener(this);
		prevButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
        
        // The header and footer are added before any adapter is set, which older ListView versions
        // require.
        listView.addHeaderView(queryHeader);
        listView.addFooterView(footer);
       
        // recordsAdapter is still null here, so the list shows only the header and footer until a
        // reply arrives.
        listView.setAdapter(recordsAdapter);
        quotaText = (TextView)queryHeader.findViewById(R.id.tvWdAmounts);
        quotaText.setText("");
        applyText = (TextView)queryHeader.findViewById(R.id.tvRwdAmounts);
        applyText.setText("");
        headerInfo = queryHeader.findViewById(R.id.wd_header_info);
        itemsText = (TextView)queryHeader.findViewById(R.id.tvItems);
        itemsText.setText("");
	}
	
	@Override
    public MenuItem getTitleBarMenu() {
    	return new MenuItem(getString(R.string.withdraw_records_title), true);
    }

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		// Only OK acts; Cancel leaves both dates unchanged.
		case DialogInterface.BUTTON_POSITIVE:
			datePicker.clearFocus();
			Calendar calendar = Calendar.getInstance();
	        // clear() drops the time of day, so the picked date starts at midnight.
	        calendar.clear();
	        calendar.set(Calendar.YEAR, datePicker.getYear());
	        calendar.set(Calendar.MONTH, datePicker.getMonth());
	        calendar.set(Calendar.DAY_OF_MONTH, datePicker.getDayOfMonth());
			if (selectingStartDate) {
				startDateText.setText(DateFormatUtil.format(calendar.getTime(), "yyyy-MM-dd"));
				startDate = calendar.getTime();
			} else {
				endDateText.setText(DateFormatUtil.format(calendar.getTime(), "yyyy-MM-dd"));
				// Moves the end to the last millisecond of the picked day.
				endDate = new Date(calendar.getTimeInMillis() + 24 * 3600 * 1000 -1);
			}
			break;
		}
	}

	@Override
	public void onClick(View v) {
		
		super.onClick(v);
		int id=v.getId();
		if (id == R.id.startDateRow) {
			selectingStartDate = true;
			updateDatePicker(startDate);
			dateDialog.show();
		} else if (id == R.id.endDateRow) {
			selectingStartDate = false;
			updateDatePicker(endDate);
			dateDialog.show();
		} else if (id == R.id.queryButton || id == R.id.btnIndex) {
			// The query and first-page buttons start again at page 1, and validateDates gates the
			// request.
			pageNo = 1;
			if (validateDates()) {
				queryRecords(startDate, endDate, pageNo, PAGE_SIZE);
			}
		} else if (id == R.id.btnNext) {
			pageNo += 1;
			if (validateDates()) {
				queryRecords(startDate, endDate, pageNo, PAGE_SIZE);
			}
		} else if (id == R.id.btnLast) {
			pageNo -= 1;
			if (validateDates()) {
				queryRecords(startDate, endDate, pageNo, PAGE_SIZE);
			}
		} else if (id == R.id.btnEnd) {
			// Jumps to the last page that the latest reply reported.
			pageNo = totalPages.intValue();
			if (validateDates()) {
				queryRecords(startDate, endDate, pageNo, PAGE_SIZE);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		// The layout is set before super.onCreate and initViews, because initViews finds its views
		// in it.
		setContentView(R.layout.wd_query);
		
		super.onCreate(savedInstanceState);
		initViews();
	}
}

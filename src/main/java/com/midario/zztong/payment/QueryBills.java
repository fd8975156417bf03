/*
 * Shows an account's transaction bills for a chosen date range and status, five per page, in a
 * list with a query header and a paging footer. onCreate builds the date dialog, the header and
 * the footer, and sets both dates to today. Tapping a date row opens the shared DatePicker dialog,
 * and its OK button writes back whichever date selectingStartDate points to. The query and paging
 * buttons change pageNo and reach loadPage through queryIfValid, which posts
 * zztQueryAccountBills.do. handleResponse rebuilds the totals, list and footer from the reply, and
 * onResume reloads the page once a query has been made.
 */
package com.midario.zztong.payment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;

import com.midario.zztong.hp.adapter.BillAdapter;
import com.midario.zztong.hp.model.MenuItem;
import com.midario.zztong.hp.model.TransactionRecord;
import com.midario.zztong.hp.log.Logger;
import com.midario.zztong.hp.message.AccountManager;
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
 * Serves as both the dialog listener and the view listener; the two onClick overloads are told
 * apart by their parameter types.
 */
public class QueryBills extends ZZTong implements DialogInterface.OnClickListener, View.OnClickListener{
	QueryBills self;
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
     * Picks the field that the dialog's OK button writes: true for startDate, false for endDate.
     */
    private boolean selectingStartDate =false;
    
    /**
     * A 1-based page number sent to the server; the paging buttons change it before each request.
     */
    private int pageNo = 1;
    /**
     * The page count from the last reply, -1 until a reply arrives; btnEnd jumps to its integer
     * part.
     */
    private Double totalPages = -1d;
    
    List<TransactionRecord> bills;
    ListView billsListView;
    BillAdapter billsAdapter;
    
    /**
     * The query and first-page buttons set this, and from then on every onResume reloads pageNo.
     */
    private boolean needsRefresh =false;
    private TextView amountsText;
    private TextView itemsText;
    /**
     * Sent as it stands in the status parameter of each query.
     */
    String status;
    private static final String[] statusLabels={"全部","交易成功","交易失败","交易处理中"};
    private ArrayAdapter<String> statusAdapter;
    private Spinner statusSpinner;
    private LinearLayout pageFooter;

    /**
     * Builds the request for one page: both dates as yyyyMMddHHmmss, a fixed page size of 5, the
     * account encrypted through CryptoHelper, and the current status. The reply comes back to
     * handleResponse under the same operation name.
     */
    private void loadPage(int pn) {
    	Hashtable<String, String> pairs = new Hashtable<String, String>();
    	pairs.put("startTime", DateFormatUtil.format(startDate, "yyyyMMddHHmmss"));
    	pairs.put("endTime", DateFormatUtil.format(endDate, "yyyyMMddHHmmss"));
    	pairs.put("pageSize", "5");
    	pairs.put("pageNo", pn+"");
    	pairs.put("account", CryptoHelper.getInstance().encrypt(AccountManager.getAccount(), 1, null));
        pairs.put("channel",AppConfig.channel);
        pairs.put("appCode","1");
        pairs.put("status",status);
        postRequest(this, "zztQueryAccountBills.do", pairs);
	}
    
    /**
     * Splits the date's yyyy-MM-dd text into numbers and moves the picker to that date. The month
     * is lowered by one because DatePicker months start at 0, so a text month of 07 becomes index
     * 6.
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
     * The checks run in order and stop at the first failure, each with its own tip. The current
     * pageNo is requested only when both dates exist and the start is not after the end.
     */
    private void queryIfValid() {
		if (startDate == null) {
			showTip(getString(R.string.select_start_date_tip));
		} else if (endDate == null) {
			showTip(getString(R.string.select_end_date_tip));
		} else if (startDate.after(endDate)) {
			showTip(getString(R.string.select_date_tip));
		} else {
			loadPage(pageNo);
		}
	}
    
	@Override
	public boolean handleResponse(String operate, Hashtable<String, Object> result, boolean flag) {
		
		// A reply that the base class handles ends processing here.
		if (super.handleResponse(operate, result, flag)) {
			return true;
		}
		
		if ("zztQueryAccountBills.do".equals(operate)) {
			byte[] respData = (byte[]) result.get("respData");
			DataMap pojo = ResponseParser.parse(respData, this.reportFailure);

			// Totals arrive as Doubles. amounts is divided by 100 before formatting, so 12345 is
			// passed on as 123.45, and a missing or non-positive value blanks the text.
			Double quota = (Double) pojo.get("amounts");
			if (quota == null || quota.intValue()<=0) {
				amountsText.setText("");
			} else {
				amountsText.setText(Html.fromHtml(getString(R.string.infoamounts,getResources().getColor(R.color.light_blue),AmountFormatter.format(quota/100))));
			}

			Double items = (Double) pojo.get("items");
			if (items == null || items.intValue()<=0) {
				itemsText.setText("");
			} else {
				itemsText.setText(Html.fromHtml(getString(R.string.infoitems,getResources().getColor(R.color.light_blue),items.intValue())));
			}

			// Kept for the footer label, the last-page check and btnEnd.
			totalPages = (Double) pojo.get("totalPages");
			
			DataMap transactionLogs = (DataMap) pojo.get("list");
			@SuppressWarnings("unchecked")
			Vector<DataMap>  list = ResponseParser.toVector(transactionLogs);
			
			// Each arriving list replaces the old list and adapter, and listPosition sets the
			// scroll position before the records are added.
			if (transactionLogs != null) {
				bills = new ArrayList<TransactionRecord>();
				billsAdapter = new BillAdapter(this, bills);
				billsListView.setAdapter(billsAdapter);
				billsListView.setSelection(listPosition);
				for (DataMap dataMap : list) {
					bills.add(AmountFormatter.toTransactionRecord(dataMap, null));
				}
			}
			
			// An empty page shows a tip and swaps in an empty adapter. The footer is hidden only
			// when pageNo is below 2, so on later pages it stays visible for paging back.
			if (list == null || list.size() == 0) {
				showTip(getString(R.string.no_data));
				// 清空ListView
                billsAdapter = new BillAdapter(this, new ArrayList<TransactionRecord>());
                billsListView.setAdapter(billsAdapter);
                
            	if (pageNo < 2) {
            		pageFooter.setVisibility(View.GONE);
            	}
				return false;
			}
			
			// The label shows the page pageNo of totalPages, with totalPages cut to an int.
			pageInfoText.setText("第"+pageNo+"页  共"+totalPages.intValue()+"页");
            handler4.sendMessage(handler4.obtainMessage());
            pageFooter.setVisibility(View.VISIBLE);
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

		// Replies the base class did not handle return false on every path.
		return false;
	}

    protected boolean isBackEnabled() {
        return true;
    }
	
	@Override
    public MenuItem getTitleBarMenu() {
    	return new MenuItem(getString(R.string.cash_flow), true);
    }

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		// Only OK acts; Cancel matches no case and leaves both dates unchanged.
		case DialogInterface.BUTTON_POSITIVE:
			this.datePicker.clearFocus();
			Calendar calendar = Calendar.getInstance();
	        // clear() drops the current time of day, so the picked date starts at midnight.
	        calendar.clear();
	        calendar.set(Calendar.YEAR, datePicker.getYear());
	        calendar.set(Calendar.MONTH, datePicker.getMonth());
	        calendar.set(Calendar.DAY_OF_MONTH, datePicker.getDayOfMonth());
			if (selectingStartDate) {
				startDateText.setText(DateFormatUtil.format(calendar.getTime(), "yyyy-MM-dd"));
				startDate = calendar.getTime();
			} else {
				endDateText.setText(DateFormatUtil.format(calendar.getTime(), "yyyy-MM-dd"));
				// Moves the end to the last millisecond of the picked day: 24*3600*1000-1 =
				// 86,399,999 ms after midnight, which still fits in an int.
				endDate = new Date(calendar.getTimeInMillis() + 24 * 3600 * 1000 -1);
			}
			break;
		}
	}

	@Override
	public void onClick(View v) {
		
		// The inherited click handling runs before this screen's own.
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
			// A new query always starts again at page 1.
			pageNo = 1;
			
			needsRefresh = true;
			// 判断日期范围
			if(DateFormatUtil.isValidRange(this, startDate, endDate)){
				if(DateFormatUtil.isWithinLimit(startDate, endDate)){
					queryIfValid();
				}else{
					showTip(getString(R.string.selectoutoftime));
				}
			}else{
				showTip(getString(R.string.select_date_tip));
			}
		} else if (id == R.id.btnNext) {
			pageNo += 1;
			queryIfValid();
		} else if (id == R.id.btnLast) {
			pageNo -= 1;
			queryIfValid();
		} else if (id == R.id.btnEnd) {
			// Jumps to the last page that the latest reply reported.
			pageNo = totalPages.intValue();
			queryIfValid();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The content view is in place before the base class's onCreate runs.
		setContentView(R.layout.querybills_zzt);
		super.onCreate(savedInstanceState);

		self = this;
		// One DatePicker and one dialog serve both date rows; selectingStartDate decides which
		// field OK updates.
		datePicker = new DatePicker(this);
		dateDialog = new AlertDialog.Builder(this).setTitle(R.string.select_date)
				.setView(datePicker)
				.setPositiveButton(R.string.ok, this)
				.setNegativeButton(R.string.cancel, this)
				.create();
		
		billsListView = (ListView)this.findViewById(R.id.queryBillsListView);
        billsListView.setOnItemClickListener(new BillItemClickListener(this));
        
        LayoutInflater inflater = LayoutInflater.from(this);
        
        pageFooter = (LinearLayout) inflater.inflate(R.layout.more_item, null);
        pageInfoText = (TextView) pageFooter.findViewById(R.id.tvPageInfo);
		indexButton = (Button)pageFooter.findViewById(R.id.btnIndex);
		endButton = (Button)pageFooter.findViewById(R.id.btnEnd);
		prevButton = (Button)pageFooter.findViewById(R.id.btnLast);
		nextButton = (Button)pageFooter.findViewById(R.id.btnNext);
		indexButton.setOnClickListener(this);
		endButton.setOnClickListener(this);
		prevButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		billsListView.addFooterView(pageFooter);
		
        LinearLayout queryHeader = (LinearLayout) inflater.inflate(R.layout.querybillspath_zzt, null);
        
        Button queryButton = (Button)queryHeader.findViewById(R.id.queryButton);
        queryButton.setOnClickListener(this);
        
        TableRow startDateRow = (TableRow)queryHeader.findViewById(R.id.startDateRow);
        startDateRow.setOnClickListener(this);
        
        TableRow endDateRow = (TableRow)queryHeader.findViewById(R.id.endDateRow);
        endDateRow.setOnClickListener(this);
        
        statusSpinner = (Spinner)queryHeader.findViewById(R.id.transStatus_spinner);
		statusAdapter = new ArrayAdapter<String>(this,R.layout.myspinnerdropdown,statusLabels);
		statusSpinner.setAdapter(statusAdapter);
		statusSpinner.setOnItemSelectedListener(new BillFilterSelectedListener(this));
        
		// Formatting now as yyyyMMdd and parsing it back drops the time of day, which gives
		// today's midnight.
		Date date = DateFormatUtil.parse(DateFormatUtil.format(new Date(), "yyyyMMdd"), "yyyyMMdd");
        startDateText = (TextView)queryHeader.findViewById(R.id.startDateShowTextView);
        endDateText = (TextView)queryHeader.findViewById(R.id.endDateShowTextView);
        startDateText.setText(DateFormatUtil.format(date, "yyyy-MM-dd"));
        startDate = date;
        endDateText.setText(DateFormatUtil.format(date, "yyyy-MM-dd"));
        // The same end-of-day extension as in the dialog, so the default range covers all of
        // today.
        endDate = new Date(date.getTime() + 24 * 3600 * 1000 -1);
        
        // The header and footer are added before any adapter is set, which older ListView versions
        // require.
        billsListView.addHeaderView(queryHeader);
        
        billsListView.setAdapter(null);
        
        amountsText = (TextView)queryHeader.findViewById(R.id.tvAmounts);
        amountsText.setText("");
        
        itemsText = (TextView)queryHeader.findViewById(R.id.tvItems);
        itemsText.setText("");
        
	}
	

	@Override
	protected void onResume() {
		super.onResume();
		
		// Nothing loads on resume until a query button has been pressed.
		if (needsRefresh) {
			loadPage(pageNo);
		}
	}
	
	/**
	 * Sent one message after each page that has records.
	 */
	private Handler handler4 = new QueryBillsHandler(this);
    int listPosition = 0;
	
	
}

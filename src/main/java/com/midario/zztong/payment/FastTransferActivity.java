/*
 * Shows two tabs on one screen: a saved-card list that is queried on each start and whose entries
 * can be deleted, and a paged bill history filtered by date range and status. Card work runs
 * through a small state machine in state: startQueryCard or startDeleteCard leaves STATUS_IDLE, a
 * reply on EnvUrls.activeUrl is parsed into CUP mobile fields and moves to STATUS_MAC_CHECK
 * through doMacCheck, and handleUpResponse acts on the result code and calls resetState to return
 * to idle. Bill history goes through validateAndQuery and queryBills to zztQueryAccountBills.do,
 * and handleResponse renders the reply into the totals, the list and the footer pager.
 */
package com.midario.zztong.payment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import lua.table.data.model.DataMap;

import com.midario.framework.AppConfig;
import com.midario.framework.CryptoHelper;
import com.midario.framework.ResponseParser;
import com.midario.framework.cupmobile.CupMobileMessage;
import com.midario.framework.util.AmountFormatter;
import com.midario.framework.util.DateFormatUtil;
import com.midario.zztong.hp.adapter.BillAdapter;
import com.midario.zztong.hp.adapter.CardListAdapter;
import com.midario.zztong.hp.adapter.OnDeleteListener;
import com.midario.zztong.hp.config.EnvUrls;
import com.midario.zztong.hp.log.Logger;
import com.midario.zztong.hp.message.AccountManager;
import com.midario.zztong.hp.model.MenuItem;
import com.midario.zztong.hp.model.TransactionRecord;
import com.midario.zztong.hp.ui.SwiperCardProgress;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

public class FastTransferActivity extends ZZTong implements
		DialogInterface.OnClickListener {
	/**
	 * Spinner labels, in position order: all, transaction succeeded, transaction failed,
	 * transaction in progress.
	 */
	private static final String[] statusNames = new String[] { "全部", "交易成功",
			"交易失败", "交易处理中" };
	private static final String TAG = "FastTransferActivity";

	/**
	 * Request target for the pending card operation: set by startQueryCard and startDeleteCard,
	 * cleared by resetState.
	 */
	private String pendingAction2;
	/**
	 * Parsed CUP mobile fields kept by doMacCheck for the check in progress; null after
	 * resetState.
	 */
	private Hashtable<String, String> pendingParams2;
	/**
	 * Card list position awaiting deletion, read by handleUpResponse on success; -1 after
	 * resetState.
	 */
	int pendingCardIndex;
	private FastTransferActivity self;
	private TextView amountsView;
	private TextView itemsView;
	private TextView pageInfoView;
	private Spinner statusSpinner;
	private ArrayAdapter<String> statusAdapter;
	private Date startDate;
	private Date endDate;
	private TextView startDateView;
	private TextView endDateView;
	private boolean editingStartDate = false;
	private DatePicker datePicker;
	private AlertDialog dateDialog;
	private LinearLayout footerLayout;
	private TextView tabsHintView;
	private TextView tabsIconView;
	private ListView cardPackageList;
	private LinearLayout cardPackageLayout;
	private LinearLayout flowLayout;
	private LinearLayout tabsLayout;
	private Button firstPageButton;
	private Button lastPageButton;
	private Button nextPageButton;
	private Button endPageButton;
	/**
	 * 1-based page to request; the pager buttons change it before validateAndQuery sends it.
	 */
	private int pageNo = 1;
	/**
	 * Page count from the last bill reply; -1 until the first reply arrives.
	 */
	private Double totalPages = -1d;
	String status;
	SwiperCardProgress swiperProgress;
	private ImageView editIcon;

	BillAdapter billsAdapter;
	CardListAdapter cardListAdapter;
	ListView billsListView;
	private List<TransactionRecord> bills;

	/**
	 * Card operation states. They are compile-time int constants, which is what lets them be
	 * assigned to the byte field state without a cast.
	 */
	private final int STATUS_IDLE = -1;
	private final int STATUS_QUERY_CARD = 0;
	private final int STATUS_DELETE_CARD = 1;
	private final int STATUS_MAC_CHECK = 2;
	/**
	 * Only STATUS_IDLE accepts a new query or delete, doMacCheck accepts only the two request
	 * states, and resetState returns here.
	 */
	byte state = STATUS_IDLE;

	/**
	 * Handed to cardListAdapter in onCreate as its delete listener.
	 */
	private OnDeleteListener deleteCardCallback = new FastTransferCallbackAdapter(
			this);

	/**
	 * Begins deleting the card at index in cardListAdapter. It is ignored with a warning unless
	 * the state is idle, so a delete cannot overlap a running query or another delete.
	 */
	void startDeleteCard(int index) {
		if (STATUS_IDLE != state) {
			Logger.w(TAG, "cancel deleteCard. status error!");
			return;
		}
		this.showProgress(FastTransferActivity.this,
				getResources().getString(R.string.pleasewait));
		state = STATUS_DELETE_CARD;

		String cardNo = cardListAdapter.getCardNumber(index);
		// Right-pads with spaces and cuts to exactly 20 characters: a 16-character number gets 4
		// trailing spaces, and a 22-character value loses its last 2.
		cardNo = (cardNo + "                    ").substring(0, 20);
		pendingAction2 = EnvUrls.fallbackUrl + cardNo;
		pendingCardIndex = index;
	}

	/**
	 * Posts one page request for the current date range and status with a fixed page size of 5.
	 * Dates go out as yyyyMMddHHmmss, so the end-of-day time set on endDate is kept, and the
	 * account is encrypted through CryptoHelper before sending.
	 */
	private void queryBills(int pageNo) {
		Hashtable<String, String> headers = new Hashtable<String, String>();
		headers.put("startTime", DateFormatUtil.format(startDate, "yyyyMMddHHmmss"));
		headers.put("endTime", DateFormatUtil.format(endDate, "yyyyMMddHHmmss"));
		headers.put("pageSize", "5");
		headers.put("pageNo", pageNo + "");
		headers.put("account",
				CryptoHelper.getInstance().encrypt(AccountManager.getAccount(),
						1, null));
		headers.put("channel", AppConfig.channel);
		headers.put("appCode", "3");
		headers.put("status", status);
		postRequest(this, "zztQueryAccountBills.do", headers);
	}

	/**
	 * Receives an empty message after each non-empty bill page is shown.
	 */
	private Handler handler3 = new FastTransferHandler(this);

	/**
	 * Accepts the parsed reply only while a query or delete is outstanding, switches to
	 * STATUS_MAC_CHECK and keeps the fields in pendingParams2; rawText2 is the packed form of
	 * those same fields.
	 */
	private void doMacCheck(String rawText2,
			Hashtable<String, String> respfields) {
		if (STATUS_DELETE_CARD != state && STATUS_QUERY_CARD != state) {
			Logger.w(TAG, "cancel doMacCheck. status error!");
			return;
		}
		this.showProgress(FastTransferActivity.this,
				getResources().getString(R.string.pleasewait));
		state = STATUS_MAC_CHECK;
		pendingParams2 = respfields;
	}

	/**
	 * Acts on a parsed card reply. Null makes it raise only an alert, worded by whether a delete
	 * was running. Otherwise response code "00" is success: a delete schedules CardDeleteTask on
	 * the UI thread for pendingCardIndex, and any other state turns serviceInfo into a card number
	 * list for BillLoadTask.
	 */
	private void handleUpResponse(Hashtable<String, String> respfields) {
		if (null != respfields)
		{
			String responseCode = getResponseValue(
					"cupMobile.transaction.responseCode", respfields);
			if ("00".equals(responseCode)) {
				if (STATUS_DELETE_CARD == state) {
					// Copied into a local first, because the task may run after resetState below
					// has set pendingCardIndex to -1.
					int index = pendingCardIndex;
					runOnUiThread(new CardDeleteTask(this, index));
				} else {
					String serviceInfo = getResponseValue(
							"cupMobile.transaction.serviceInfo", respfields);
					List<String> cardNumberList = AmountFormatter
							.parseList(serviceInfo);
					runOnUiThread(new BillLoadTask(this, cardNumberList));
				}
			} else {
				// cancel deleting directly
				Logger.d(TAG, "UP Response error!");

				// A failed delete keeps the screen open and gives code "XU" its own message; a
				// failed query shows a warning and closes the screen.
				if (STATUS_DELETE_CARD == state) {
					if ("XU".equals(responseCode)) {
						AppConfig.showToast(
								this,
								getResources().getString(
										R.string.notify_delete_card_overrun));
					} else {
						AppConfig.showToast(
								this,
								getResources().getString(
										R.string.notify_delete_card_error));
					}
				} else {
					AppConfig.showToast(this, getResources().getString(
							R.string.warning_ency_failed));
					finishActivity();
				}
			}

			// Success and failure both return to STATUS_IDLE and drop the pending data, so a later
			// start can query again.
			resetState();
		} else {
			String notifyString = STATUS_DELETE_CARD == state ? getString(R.string.notify_delete_card_exeception)
					: getString(R.string.notify_exeception);
			this.showAlertDialog(this, getString(R.string.tip), notifyString,
					false, new ConfirmDialogListener(this));
		}
	}

	private String getResponseValue(String key,
			Hashtable<String, String> respfields) {
		// Reply keys are looked up in lower case; Locale.US keeps the conversion the same under
		// every device locale, whereas under a Turkish locale "I" would not become "i".
		return respfields.get(key.toLowerCase(Locale.US));
	}

	/**
	 * Starts the card list query. It is ignored unless the state is idle, so an onStart during a
	 * running query does not start another.
	 */
	private void startQueryCard() {
		if (STATUS_IDLE != state) {
			Logger.w(TAG, "cancel queryCard. status error!");
			return;
		}
		this.showProgress(FastTransferActivity.this,
				getResources().getString(R.string.pleasewait));

		state = STATUS_QUERY_CARD;
		pendingAction2 = EnvUrls.backupUrl;
	}

	/**
	 * Returns to STATUS_IDLE and clears each pending value; called after every non-null parsed
	 * card reply is handled.
	 */
	final void resetState() {
		clearAccount();
		pendingParams2 = null;
		pendingAction2 = null;
		pendingCardIndex = -1;
		state = STATUS_IDLE;
	}

	@Override
	public boolean handleResponse(String action,
			Hashtable<String, Object> response, boolean needDecrypt) {
		// Replies to this URL are always consumed here and return true. If the base class does not
		// handle them, the bytes are parsed and repacked; only a non-empty repack reaches
		// doMacCheck, and anything else, or a reply while no query or delete is outstanding, goes
		// to handleUpResponse(null).
		if (action.equals(EnvUrls.activeUrl)) {
			boolean handle2 = super.handleResponseWithListener(action,
					response, true, new CancelDialogListener(this));
			if (!handle2) {
				if (STATUS_QUERY_CARD != state && STATUS_DELETE_CARD != state) {
					handleUpResponse(null);

					Logger.d(TAG, "current activity status invalid!");
				} else {
					byte[] uprespData = (byte[]) response.get("respData");
					Hashtable<String, String> respfields = CupMobileMessage
							.getInstance().parse(uprespData);
					boolean handled = false;
					if (null != respfields) {
						String rawText2 = CupMobileMessage.getInstance()
								.packFields(respfields);

						if (!TextUtils.isEmpty(rawText2)) {
							doMacCheck(rawText2, respfields);
							handled = true;
						}
					}

					if (!handled) {
						handleUpResponse(null);
					}
				}
			}
			return true;
		} else if (!super.handleResponse(action, response, needDecrypt)) {
			if ("zztQueryAccountBills.do".equals(action)) {
				byte[] respData = (byte[]) response.get("respData");
				DataMap result = ResponseParser.parse(respData, reportFailure);
				// Any responseCode in a bill reply marks an error: its errMessage is shown as a
				// toast and nothing else on screen is updated.
				Double responseCode = (Double) result.get("responseCode");
				if (null != responseCode) {
					String errMessage = (String) result.get("errMessage");
					Logger.d("netResponse", "errMsg:" + errMessage);
					AppConfig.showToast(this, errMessage);
					return true;
				}
				// amounts is divided by 100 before formatting, so 12345 is shown as
				// formatAmount(123.45); a value under 1, such as 0.5, fails the intValue test and
				// leaves the text blank.
				Double amounts = (Double) result.get("amounts");
				if (null != amounts && amounts.intValue() > 0) {
					amountsView.setText(Html.fromHtml(getString(
							R.string.infoamounts, getResources().getColor(
									R.color.light_blue), AmountFormatter
									.formatAmount(amounts.doubleValue() / 100))));
				} else {
					amountsView.setText("");
				}

				Double items = (Double) result.get("items");
				if (null != items && items.intValue() > 0) {
					itemsView.setText(Html
							.fromHtml(getString(R.string.infoitems, getResources()
									.getColor(R.color.light_blue), items
									.intValue())));
				} else {
					itemsView.setText("");
				}

				totalPages = (Double) result.get("totalPages");
				DataMap list = (DataMap) result.get("list");
				Vector<DataMap> dataList = ResponseParser.toVector(list);
				// A fresh list and adapter replace the previous page instead of appending to it.
				if (null != list) {
					bills = new ArrayList<TransactionRecord>();
					billsAdapter = new BillAdapter(this, bills);
					billsListView.setAdapter(billsAdapter);
					for (DataMap dataMap : dataList) {
						TransactionRecord record = AmountFormatter
								.toTransactionRecord(dataMap, null);

						bills.add(record);
					}
				}
				// With no rows, a tip and an empty adapter are shown. The footer is hidden only on
				// page 1; on a later page it stays visible with its pager buttons.
				if (dataList == null || dataList.size() == 0) {
					showProgressByRes(this, R.string.tip, R.string.no_data);
					billsAdapter = new BillAdapter(this,
							new ArrayList<TransactionRecord>());
					billsListView.setAdapter(billsAdapter);
					if (pageNo < 2) {
						footerLayout.setVisibility(View.GONE);
					}
					return false;
				} else {
					pageInfoView.setText("第" + pageNo + "页  共"
							+ totalPages.intValue() + "页");
					handler3.sendMessage(handler3.obtainMessage());
					footerLayout.setVisibility(View.VISIBLE);

					// lastPageButton is btnLast, which steps back one page, so it is disabled on
					// page 1; next is disabled when pageNo equals totalPages after unboxing, e.g.
					// 3 == 3.0.
					if (pageNo == 1) {
						lastPageButton.setEnabled(false);
					} else {
						lastPageButton.setEnabled(true);
					}
					if (pageNo == totalPages) {
						nextPageButton.setEnabled(false);
					} else {
						nextPageButton.setEnabled(true);
					}
				}
			}
			return false;
		} else {
			return true;
		}
	}

	@Override
	public void finishActivity() {
		clearAccount();
		fetchAddress();
		super.finishActivity();
	}

	@Override
	public MenuItem getTitleBarMenu() {
		return new MenuItem(getString(R.string.super_transfer), true);
	}

	/**
	 * Checks run in order: start date set, end date set, start not after end. The first failure
	 * shows its tip and no request is sent; otherwise the page sent is whatever pageNo the caller
	 * set.
	 */
	private void validateAndQuery() {
		if (startDate == null) {
			showProgressByRes(this, R.string.tip, R.string.select_start_date_tip);
			return;
		}
		if (endDate == null) {
			showProgressByRes(this, R.string.tip, R.string.select_end_date_tip);
			return;
		}
		if (startDate.after(endDate)) {
			showProgressByRes(this, R.string.tip, R.string.select_date_tip);
			return;
		}
		queryBills(pageNo);
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case DialogInterface.BUTTON_POSITIVE:
			// Clearing focus commits a value still being typed into the picker before it is read.
			datePicker.clearFocus();

			Calendar c = Calendar.getInstance();
			// clear() zeroes every field, so the chosen day starts at 00:00:00.000 local time.
			c.clear();

			c.set(Calendar.YEAR, datePicker.getYear());
			c.set(Calendar.MONTH, datePicker.getMonth());
			c.set(Calendar.DAY_OF_MONTH, datePicker.getDayOfMonth());

			// editingStartDate, set by the row that opened the dialog, picks which date is
			// written. startDate keeps midnight, while endDate becomes midnight plus 86400000 - 1
			// ms, i.e. 23:59:59.999 of the same day, so one picked day covers the whole day.
			if (editingStartDate) {
				startDateView.setText(DateFormatUtil.format(c.getTime(),
						"yyyy-MM-dd"));
				startDate = c.getTime();
			} else {
				endDateView.setText(DateFormatUtil.format(c.getTime(), "yyyy-MM-dd"));
				// end of the selected day
				endDate = new Date(c.getTimeInMillis() + 86400000 - 1);
			}
			break;
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		int id = v.getId();
		if (id == R.id.tabs_iv) {
			tabsLayout.setBackgroundResource(R.drawable.tab_two);
			flowLayout.setVisibility(View.GONE);
			cardPackageLayout.setVisibility(View.VISIBLE);
			editIcon.setVisibility(View.VISIBLE);
		} else if (id == R.id.tabs_hint) {
			tabsLayout.setBackgroundResource(R.drawable.tab_one);
			cardPackageLayout.setVisibility(View.INVISIBLE);
			flowLayout.setVisibility(View.VISIBLE);
			editIcon.setVisibility(View.GONE);
		} else if (id == R.id.startDateRow) {
			// One dialog serves both rows; this flag tells the positive button which date to set.
			editingStartDate = true;
			dateDialog.show();

		} else if (id == R.id.endDateRow) {
			editingStartDate = false;
			dateDialog.show();

		} else if (id == R.id.queryButton || id == R.id.btnIndex) {
			// Each pager button sets pageNo first, then validateAndQuery sends that page.
			pageNo = 1;
			validateAndQuery();
		} else if (id == R.id.btnNext) {
			pageNo++;
			validateAndQuery();
		} else if (id == R.id.btnLast) {
			pageNo--;
			validateAndQuery();
		} else if (id == R.id.btnEnd) {
			// btnEnd jumps to the page count reported by the last reply.
			pageNo = totalPages.intValue();
			validateAndQuery();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate, and titleBar is used only after the base call.
		setContentView(R.layout.fast_transfer_cardpackage);
		super.onCreate(savedInstanceState);

		getIntent().getExtras();
		// When the extra is missing it defaults to 0x0f, which keeps the transfer wording; 16
		// switches the tab hint and title to the repayment wording.
		swipeStatus = getIntent().getByteExtra("action", (byte)0x0f);
		Logger.d("FastTransferActivity--flow", "mAction----"+swipeStatus);

		self = this;
		// A single picker and dialog, reused by both date rows, with this activity handling both
		// dialog buttons.
		datePicker = new DatePicker(this);
		dateDialog = new AlertDialog.Builder(this).setTitle(R.string.select_date)
				.setView(datePicker)
				.setPositiveButton(R.string.ok, this)
				.setNegativeButton(R.string.cancel, this).create();
		tabsLayout = (LinearLayout) findViewById(R.id.tabs_llo);
		cardPackageLayout = (LinearLayout) findViewById(R.id.fast_transfer_cardpackage);
		flowLayout = (LinearLayout) findViewById(R.id.fast_transfer_flow);
		tabsIconView = (TextView) findViewById(R.id.tabs_iv);
		tabsHintView = (TextView) findViewById(R.id.tabs_hint);
		
		if (swipeStatus == 16) {
			tabsHintView.setText((R.string.repayment_flow));
			titleBar.setTitleText(R.string.repayment_Creditcard);
		}
		
		cardPackageList = (ListView) findViewById(R.id.Card_package_list);
		billsListView = (ListView) findViewById(R.id.fast_queryBillsListView);
		swiperProgress = (SwiperCardProgress) findViewById(R.id.siExplain);
		cardListAdapter = new CardListAdapter(this, R.layout.delete_layout);
		cardListAdapter.setDeleteListener(deleteCardCallback);

		LayoutInflater li = LayoutInflater.from(this);
		// The pager footer and the query header are inflated without a parent and added to the
		// bill list before any adapter is set.
		footerLayout = (LinearLayout) li.inflate(R.layout.more_item, null);
		pageInfoView = (TextView) footerLayout.findViewById(R.id.tvPageInfo);
		firstPageButton = (Button) footerLayout.findViewById(R.id.btnIndex);
		endPageButton = (Button) footerLayout.findViewById(R.id.btnEnd);
		lastPageButton = (Button) footerLayout.findViewById(R.id.btnLast);
		nextPageButton = (Button) footerLayout.findViewById(R.id.btnNext);
		firstPageButton.setOnClickListener(this);
		endPageButton.setOnClickListener(this);
		lastPageButton.setOnClickListener(this);
		nextPageButton.setOnClickListener(this);
		billsListView.addFooterView(footerLayout);

		LinearLayout headerView2 = (LinearLayout) li.inflate(R.layout.querybillspath_zzt,
				null);
		headerView2.findViewById(R.id.queryButton).setOnClickListener(this);
		headerView2.findViewById(R.id.startDateRow).setOnClickListener(this);
		headerView2.findViewById(R.id.endDateRow).setOnClickListener(this);

		statusSpinner = (Spinner) headerView2
				.findViewById(R.id.transStatus_spinner);
		statusAdapter = new ArrayAdapter<String>(this,
				R.layout.myspinnerdropdown, statusNames);
		statusSpinner.setAdapter(statusAdapter);

		statusSpinner
				.setOnItemSelectedListener(new FastTransferSpinnerListener(this));

		// Formatting and then parsing at yyyyMMdd drops the time of day, giving today's midnight
		// as the default start.
		startDate = DateFormatUtil.parse(DateFormatUtil.format(new Date(),
				"yyyyMMdd"), "yyyyMMdd");
		startDateView = (TextView) headerView2
				.findViewById(R.id.startDateShowTextView);
		endDateView = (TextView) headerView2
				.findViewById(R.id.endDateShowTextView);
		startDateView.setText(DateFormatUtil.format(this.startDate, "yyyy-MM-dd"));
		endDate = startDate;
		endDateView.setText(DateFormatUtil.format(this.endDate, "yyyy-MM-dd"));
		// The end date text is set first; only then is endDate moved to 23:59:59.999 of the same
		// day, matching what the date dialog produces.
		endDate = new Date(endDate.getTime() + 86400000 - 1);
		billsListView.addHeaderView(headerView2);
		// The list shows no rows until the first bill reply sets an adapter.
		billsListView.setAdapter(null);

		amountsView = (TextView) headerView2.findViewById(R.id.tvAmounts);
		amountsView.setText("");
		itemsView = (TextView) headerView2.findViewById(R.id.tvItems);
		itemsView.setText("");

		// Edit icon in the title bar, hidden until the card tab is selected in onClick.
		editIcon = new ImageView(this);
		editIcon.setBackgroundResource(R.drawable.edit_zzt);

		editIcon.setVisibility(View.GONE);
		editIcon.setPadding(0, 0, 20, 0);
		titleBar.addView(editIcon);

		editIcon.setOnClickListener(new FastTransferToggleListener(this));

		tabsIconView.setOnClickListener(this);
		tabsHintView.setOnClickListener(this);
		tabsLayout.setOnClickListener(this);
	}

	@Override
	protected void onStart() {
		// A card query starts on each start while idle; the card adapter is attached afterward.
		startQueryCard();
		cardPackageList.setAdapter(cardListAdapter);
		super.onStart();
	}
}

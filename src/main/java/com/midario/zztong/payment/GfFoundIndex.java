/*
 * Shows a fund index screen: it takes a serialized response from the launching intent, turns it
 * into banner items, account figures and chart series, and then shows either an account and income
 * panel or an advertising gallery, with a line chart in both cases. onCreate calls readIndexData
 * before bindViews, so the shared fields bannerList, chartList, accountInfo and hasUserInfo are
 * filled before setTranslucentStatus builds the views from them. Purchase and redemption clicks
 * post requests whose replies arrive in handleResponseWithListener, which starts the matching
 * activity with the response bytes. A return with request code 105 and result 104 re-requests the
 * index data, and its reply goes through the same parse-and-display path.
 */
package com.midario.zztong.payment;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import lua.table.data.model.DataMap;

import com.midario.framework.AppConfig;
import com.midario.framework.ResponseParser;
import com.midario.framework.util.AmountFormatter;
import com.midario.zztong.hp.config.ZZTConfig;
import com.midario.zztong.hp.log.Logger;
import com.midario.zztong.hp.model.AccountInfo;
import com.midario.zztong.hp.model.BannerItem;
import com.midario.zztong.hp.model.ChartData;
import com.midario.zztong.hp.model.MenuItem;
import com.midario.zztong.hp.ui.AdGallery;
import com.midario.zztong.hp.ui.AdGalleryPopup;
import com.midario.zztong.hp.ui.DialogHelper;
import com.midario.zztong.hp.ui.LineChart;
import com.midario.zztong.hp.ui.OnPageSelectedListener;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Registered as the banner gallery's item click listener, so a tapped banner reaches
 * onPageSelected; each clickable view in the layout is routed to onClick.
 */
public class GfFoundIndex extends ZZTong implements OnPageSelectedListener {

	/**
	 * Screen size in pixels, written in bindViews and read when sizing the banner gallery and the
	 * chart; being static, the values are shared by every instance.
	 */
	public static int screenWidth2;
	public static int screenHeight2;
	private BannerItem[] bannerList = null;
	private ChartData[] chartList = null;
	private AccountInfo accountInfo = null;
	/**
	 * Set to true only when a response has no "banner" map but does have "userActInfo";
	 * setTranslucentStatus uses it to pick the income panel or the advert panel.
	 */
	private boolean hasUserInfo = false;
	private RelativeLayout adLayout;
	private LinearLayout incomeLayout;
	private AdGallery adGallery;
	private AdGalleryPopup adController;
	private LinearLayout boughtLayout;
	private ImageView recordsImage;
	private LinearLayout notBoughtLayout;
	private TextView yesterdayIncomeText;
	private TextView allMoneyText;
	private RelativeLayout chartDescLayout;
	private Button recentIncomeButton;
	private Button millionIncomeButton;
	private LineChart lineChart;
	private Button buyNowButton;
	private TextView millionIncomeText;
	private TextView weekIncomeText;
	private TextView monthIncomeText;
	private TextView allIncomeText;
	private TextView incomeHelpText;
	private RelativeLayout boughtButtonLayout;
	private Button purchaseButton;
	private Button ransomButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is installed before super.onCreate runs, and bindViews later looks up every
		// view from it.
		setContentView(R.layout.gffound_index);
		super.onCreate(savedInstanceState);
		// Must come before bindViews, whose last step, setTranslucentStatus, reads the fields that
		// this call fills.
		readIndexData();
		bindViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		Logger.debug("result", "onResume");

	}

	private void readIndexData() {
		Intent intent = getIntent();
		if (intent != null) {
			// The response arrives as raw bytes under the "indexData" extra; reportFailure is
			// handed to the parser along with them.
			DataMap map = ResponseParser.parse(intent.getByteArrayExtra("indexData"), reportFailure);
			DataMap dataMap1 = (DataMap) map.get("banner");
			DataMap chartingMap = (DataMap) map.get("charts");
			// Banner data and account data exclude each other: when "banner" is present, any
			// "userActInfo" is ignored. Charts are parsed either way.
			if (dataMap1 != null) {
				bannerList = parseBanners(dataMap1);
				hasUserInfo = false;
			} else {
				DataMap accountMap = (DataMap) map.get("userActInfo");
				if (accountMap != null) {
					accountInfo = parseAccountInfo(accountMap);
					hasUserInfo = true;
				}
			}

			if (chartingMap != null) {
				chartList = parseCharts(chartingMap);
			}
		}
	}

	/**
	 * Builds one BannerItem per entry from its "contentUrl" and "coverUrl", so three entries give
	 * an array of length 3. It also assigns the bannerList field directly. On any exception it
	 * shows a non-cancelable error dialog and returns null, and the caller stores that null.
	 */
	private BannerItem[] parseBanners(DataMap dataMap) {
		try {
			Vector<DataMap> banners = ResponseParser.toMapVector(dataMap);
			bannerList = new BannerItem[banners.size()];

			for (int cnt = 0; cnt < banners.size(); cnt++) {
				DataMap bannerData = banners.get(cnt);
				BannerItem bannr = new BannerItem((String) bannerData.get("contentUrl"), (String) bannerData.get("coverUrl"));
				bannerList[cnt] = bannr;
			}

			return bannerList;
		} catch (Exception ex) {
			Logger.error("hpdev", "getBannerList fail");
			showAlertDialog(this, getResources().getString(R.string.deal_fail), "数据解析错误,请稍后重新尝试", false,
					new GfFoundConfirmListener(this));
		}
		return null;
	}

	/**
	 * Each chart entry supplies x-axis labels from "xdescs", values from "values", an id and a
	 * description; the leading numeric arguments are zero and one argument is null. Only
	 * NumberFormatException is caught here. parseStringArray and parseFloatArray catch their own
	 * exceptions and return null, so a bad number inside "values" gives a chart with null values
	 * rather than reaching this handler.
	 */
	private ChartData[] parseCharts(DataMap dataMap) {
		try {
			Vector<DataMap> charts = ResponseParser.toMapVector(dataMap);
			chartList = new ChartData[charts.size()];
			for (int cnt = 0; cnt < charts.size(); cnt++) {
				DataMap paramMap = charts.get(cnt);
				ChartData chart = new ChartData(0, 0, 0, 0, parseStringArray((DataMap) paramMap.get("xdescs")), null, parseFloatArray((DataMap) paramMap
						.get("values")), (String) paramMap.get("chartId"), (String) paramMap.get("chartDesc"));
				chartList[cnt] = chart;

			}

			return chartList;
		} catch (NumberFormatException ex) {
			Logger.debug("result", "getChartList fail");
			GfFoundDismissListener fdl = new GfFoundDismissListener(this);
			// 数据解析错误，请稍后重新尝试
			showAlertDialog(this, getResources().getString(R.string.deal_fail), "数据解析错误,请稍后重新尝试", false, fdl);
		}
		return null;
	}

	/**
	 * Each of the nine amount fields is normalized by AmountFormatter.normalizeAmount and parsed
	 * as an int in hundredths, which the display later divides by 100. The key
	 * "tenTousandsIncomeing" is kept as a raw String. If any amount fails to parse, the method
	 * returns null and the income texts are left unfilled.
	 */
	public static AccountInfo parseAccountInfo(DataMap dataMap) {
		AccountInfo accountInfo = null;
		try {

			int yesterDayReturn = Integer.parseInt(AmountFormatter.normalizeAmount(dataMap.get("yesterDayReturn").toString()));
			int newnet = Integer.parseInt(AmountFormatter.normalizeAmount(dataMap.get("newnet").toString()));
			int avaliableRetrun = Integer.parseInt(AmountFormatter.normalizeAmount(dataMap.get("avaliableRetrun").toString()));
			int todayPaymentRequestAmount = Integer.parseInt(AmountFormatter.normalizeAmount(dataMap.get("todayPaymentRequestAmount").toString()));
			int todayPaymentSuccAmount = Integer.parseInt(AmountFormatter.normalizeAmount(dataMap.get("todayPaymentSuccAmount").toString()));
			int avaliableCash = Integer.parseInt(AmountFormatter.normalizeAmount(dataMap.get("avaliableCash").toString()));
			int totalRetrunAmount = Integer.parseInt(AmountFormatter.normalizeAmount(dataMap.get("totalRetrunAmount").toString()));
			int lastWeekRetrunAmount = Integer.parseInt(AmountFormatter.normalizeAmount(dataMap.get("lastWeekRetrunAmount").toString()));
			int lastMonthRetrunAmount = Integer.parseInt(AmountFormatter.normalizeAmount(dataMap.get("lastMonthRetrunAmount").toString()));
			String tenThousandsIncomeing = (String) dataMap.get("tenTousandsIncomeing");
			accountInfo = new AccountInfo(yesterDayReturn, newnet, avaliableRetrun, todayPaymentRequestAmount,
					todayPaymentSuccAmount, avaliableCash, totalRetrunAmount, lastWeekRetrunAmount,
					lastMonthRetrunAmount, tenThousandsIncomeing);
		} catch (NumberFormatException E) {
			Logger.debug("result", "getUserAccount fail");
		}

		return accountInfo;

	}

	private void bindViews() {
		screenWidth2 = getResources().getDisplayMetrics().widthPixels;
		screenHeight2 = getResources().getDisplayMetrics().heightPixels;
		adLayout = (RelativeLayout) findViewById(R.id.rl_advertisement);
		incomeLayout = (LinearLayout) findViewById(R.id.ll_income);
		// 获取交易记录
		recordsImage = (ImageView) findViewById(R.id.image_records);
		// Adds 25 px of right padding to the records icon.
		recordsImage.setPadding(0, 0, 25, 0);
		// 昨日收益
		yesterdayIncomeText = (TextView) findViewById(R.id.guangfa_yesterday_income_money);
		// 全部资金
		allMoneyText = (TextView) findViewById(R.id.guangfa_all_money);
		// 折线图和按钮的布局
		recentIncomeButton = (Button) findViewById(R.id.btn_recently_income);
		millionIncomeButton = (Button) findViewById(R.id.btn_million_copies_of_income);
		chartDescLayout = (RelativeLayout) findViewById(R.id.rl_chartDesc);
		lineChart = (LineChart) findViewById(R.id.linechart);

		notBoughtLayout = (LinearLayout) findViewById(R.id.ll_user_not_buy);
		buyNowButton = (Button) findViewById(R.id.btn_buy_now);
		// 已经购买并有登录用户时
		boughtLayout = (LinearLayout) findViewById(R.id.ll_user_had_buy);
		millionIncomeText = (TextView) findViewById(R.id.recently_million_copies_of_income_money);
		weekIncomeText = (TextView) findViewById(R.id.recently_week_income_money);
		monthIncomeText = (TextView) findViewById(R.id.recently_month_income_money);
		allIncomeText = (TextView) findViewById(R.id.recently_all_income_money);
		incomeHelpText = (TextView) findViewById(R.id.income_and_ransom_results);
		// 已购买并有登录用户时的按钮
		boughtButtonLayout = (RelativeLayout) findViewById(R.id.rl_user_had_buy_btn);
		purchaseButton = (Button) findViewById(R.id.btn_purchase);
		ransomButton = (Button) findViewById(R.id.btn_ransom);

		// Applies the panel visibility and data for the mode chosen by readIndexData.
		setTranslucentStatus(hasUserInfo);
	}

	/**
	 * Casts each element of the value vector to String; any failure discards the whole array and
	 * returns null.
	 */
	public String[] parseStringArray(DataMap dataMap) {
		String[] columname = null;
		try {
			Vector<?> v = ResponseParser.toValueVector(dataMap);
			columname = new String[v.size()];

			for (int i = 0; i < columname.length; i++) {
				columname[i] = ((String) v.get(i)).toString();
			}
			return columname;

		} catch (Exception ex) {
			Logger.debug("result", "getArrayFromTable fail");
		}
		return null;
	}

	/**
	 * Parses each element's text with Float.parseFloat, so "3.25" becomes 3.25f. One bad element
	 * makes the whole method return null.
	 */
	private float[] parseFloatArray(DataMap dataMap) {
		float[] floatArray = null;
		try {
			Vector<?> v = ResponseParser.toValueVector(dataMap);
			floatArray = new float[v.size()];

			for (int i = 0; i < floatArray.length; i++) {
				String temp = v.get(i).toString();
				floatArray[i] = Float.parseFloat(temp);
			}
			return floatArray;

		} catch (Exception ex) {
			Logger.debug("result", "getFloatArrayFromTable fail");
		}
		return null;
	}

	/**
	 * 
	 * @Description: 有账户信息时显示收益数据，否则显示广告
	 * @param isLogin
	 */
	private void setTranslucentStatus(boolean isLogin) {
		// When chartList is present it holds at least one chart; a second chart is optional and only
		// labels the second button when present.
		if (chartList != null) {
			// Chart footers become the tab button labels, and the second button is relabelled only
			// when a second chart exists.
			recentIncomeButton.setText(chartList[0].getFooter());
			if (chartList.length > 1) {
				millionIncomeButton.setText(chartList[1].getFooter());
			}
		}
		// Logged-in mode hides the advert and not-bought sections and shows the income panel and
		// its buttons. The help text is hidden but still gets a click listener below.
		if (isLogin) {
			adLayout.setVisibility(View.GONE);
			incomeLayout.setVisibility(View.VISIBLE);
			notBoughtLayout.setVisibility(View.GONE);
			boughtLayout.setVisibility(View.VISIBLE);
			boughtButtonLayout.setVisibility(View.VISIBLE);
			incomeHelpText.setVisibility(View.GONE);
			// 账户展示部分数据填充
			if (accountInfo != null) {
				// Amounts are ints in hundredths: 12345 becomes "12345", then 12345.0, then 123.45
				// before formatting.
				yesterdayIncomeText.setText(AmountFormatter.formatAmount(Double.parseDouble(accountInfo.getYesterdayIncome() + "") / 100));
				allMoneyText.setText(AmountFormatter.formatAmount(Double.parseDouble(accountInfo.getAllMoney() + "") / 100));
				// The per-ten-thousand income is shown as received, with no scaling.
				millionIncomeText.setText(accountInfo.getMillionIncome());
				weekIncomeText.setText(AmountFormatter.formatAmount(Double.parseDouble(accountInfo.getWeekIncome() + "") / 100));
				monthIncomeText.setText(AmountFormatter.formatAmount(Double.parseDouble(accountInfo.getMonthIncome() + "") / 100));
				allIncomeText.setText(AmountFormatter.formatAmount(Double.parseDouble(accountInfo.getAllIncome() + "") / 100));
			}

		} else {
			incomeLayout.setVisibility(View.GONE);
			if (bannerList != null) {
				// A new gallery popup is created from the banners. The fourth argument is true
				// only when there are two or more banners.
				adController = new AdGalleryPopup(this, bannerList, 2000L, bannerList.length > 1, screenWidth2,
						screenHeight2);
				adLayout.addView(adController.getRootView());
				adGallery = adController.getGallery();
				adGallery.setAdOnItemClickListener(this);
			}
			notBoughtLayout.setVisibility(View.VISIBLE);
			boughtLayout.setVisibility(View.GONE);
			boughtButtonLayout.setVisibility(View.GONE);
		}

		// 线形图布局
		lineChart.setLayoutParams(new LinearLayout.LayoutParams(screenWidth2, (screenHeight2 / 3) - (screenHeight2 / 60)));
		// The chart is sized just above to the screen width by a third of the height minus a
		// sixtieth, so a 1920 px screen gives 640 − 32 = 608 px. It opens on the first series when
		// charts exist.
		if (chartList != null) {
			lineChart.setData(chartList[0].getNames(), chartList[0].getValues());
		}
		// Underlines the help text so it reads as a link.
		incomeHelpText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

		recordsImage.setOnClickListener(this);
		recentIncomeButton.setOnClickListener(this);
		millionIncomeButton.setOnClickListener(this);
		buyNowButton.setOnClickListener(this);
		incomeHelpText.setOnClickListener(this);
		purchaseButton.setOnClickListener(this);
		ransomButton.setOnClickListener(this);
	}

	/**
	 * 
	 * @Description: 跳转页面
	 * @param titleString
	 * @param url
	 */
	void openHtmlPage(String titleString, String url) {
		// Opens ShowHtml with a title and a URL as extras; banner taps and the help text both use
		// it.
		Intent intent = new Intent(GfFoundIndex.this, ShowHtml.class);
		// 标题
		intent.putExtra("ShowHtml_Title_Key", titleString);
		intent.putExtra("ShowHtml_Html_Path_Key", url);

		startActivity(intent);
	}

	@Override
	public MenuItem getTitleBarMenu() {
		// Builds the help icon for the title bar, with a 15 px right margin and a click handler
		// that receives this activity.
		ImageView imageVw = new ImageView(this);

		imageVw.setBackgroundResource(R.drawable.guangfa_help);
		imageVw.setOnClickListener(new GfFoundHelpClickListener(this));

		LinearLayout.LayoutParams ladPrms = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		ladPrms.setMargins(0, 0, 15, 0);

		return new MenuItem(getString(R.string.guangfa_index_title), true, imageVw, ladPrms);
	}

	@Override
	public void startMainActivity() {
		super.startMainActivity();
		return;
	}

	@Override
	protected boolean hasTitleBar() {
		return true;
	}

	@Override
	public void onClick(View v) {

		// Dispatches by view id. Both chart tabs need chartList, and the second tab also needs a
		// second chart. Each tab swaps the tab background, loads the series and invalidates the
		// chart so it redraws. "Buy now" and "purchase" post the same request.
		int id = v.getId();
		if (id == R.id.image_records) {
			Logger.debug("result", "跳转到交易记录页面");
			Intent intent = new Intent(this, GfFoundTransactionRecords.class);
			startActivity(intent);
		} else if (id == R.id.btn_recently_income && chartList != null) {
			chartDescLayout.setBackgroundResource(R.drawable.guangfa_taba1);
			Logger.debug("result", "chartArray[0].getValues():" + chartList[0].getValues());
			lineChart.setData(chartList[0].getNames(), chartList[0].getValues());
			lineChart.invalidate();
		} else if (id == R.id.btn_million_copies_of_income) {
			if (chartList != null && chartList.length > 1) {
				chartDescLayout.setBackgroundResource(R.drawable.tguangfa_taba2);
				lineChart.setData(chartList[1].getNames(), chartList[1].getValues());
				lineChart.invalidate();
			}
		} else if (id == R.id.btn_buy_now) {
			requestPurchaseInfo();
		} else if (id == R.id.income_and_ransom_results) {
			openHtmlPage(getString(R.string.guangfa_user_help), getString(R.string.guangfa_fund_help_url));
		} else if (id == R.id.btn_purchase) {
			requestPurchaseInfo();
		} else if (id == R.id.btn_ransom) {
			requestRedeemInfo();

		}

	}

	@Override
	public void onPageSelected(int pos) {
		// pos indexes bannerList, which is non-null whenever the gallery exists, since the gallery
		// is built only from a non-null list.
		openHtmlPage(getString(R.string.guangfa_index_title), bannerList[pos].getContentUrl());

	}

	@Override
	public boolean handleResponseWithListener(String api, Hashtable<String, Object> dataTable, boolean closable, DialogInterface.OnClickListener l) {
		// The superclass reports an error as true. The progress dialog is dismissed before any
		// branching, so every reply closes it.
		boolean error = super.handleResponseWithListener(api, dataTable, closable, l);
		Logger.debug("result", "super netresponse result" + error);
		dismissProgressDialog();
		if (error) {
			// Only the error path returns true; every other path, including unrecognized APIs,
			// returns false.
			setResult(RESULT_CANCELED);
			return true;
		} else if (api.equals("zztGFPaymentInfo.do")) {
			// The response bytes go to the purchase screen under "data". Request code 105 is the
			// value that onActivityResult checks.
			byte[] data = (byte[]) dataTable.get("respData");
			if (data != null) {
				// 认购基金
				Intent buyFundIntent = new Intent(this, PurchaseFundActivity.class);
				buyFundIntent.putExtra("data", data);
				this.startActivityForResult(buyFundIntent, 105);
			}

		} else if (api.equals("zztRedemptionInfo.do")) {
			byte[] data = (byte[]) dataTable.get("respData");
			if (data != null) {
				// 赎回基金
				Intent buyFundIntent = new Intent(this, RedeemFundActivity.class);
				buyFundIntent.putExtra("data", data);
				this.startActivityForResult(buyFundIntent, 105);
			}

		} else if (api.equals("zztGFFundIndex.do")) {
			// 获取资金首页数据

			byte[] respData = (byte[]) dataTable.get("respData");
			// Same parsing as readIndexData, then setTranslucentStatus runs again with the
			// refreshed fields.
			DataMap dataMap = ResponseParser.parse(respData, reportFailure);
			DataMap dataMap1 = (DataMap) dataMap.get("banner");
			DataMap chartingMap = (DataMap) dataMap.get("charts");
			// 返回码
			Object responseCode = dataMap.get("responseCode");
			// 返回错误信息
			String errMessage = (String) dataMap.get("errMessage");

			if (dataMap1 != null) {
				bannerList = parseBanners(dataMap1);
				hasUserInfo = false;
			} else {
				DataMap accountMap = (DataMap) dataMap.get("userActInfo");
				if (accountMap != null) {
					accountInfo = parseAccountInfo(accountMap);
					hasUserInfo = true;
				}
			}
			if (chartingMap != null) {
				chartList = parseCharts(chartingMap);
			}
			setTranslucentStatus(hasUserInfo);
			// The error dialog appears only when the reply carries both a message and a response
			// code and has no charts.
			if (errMessage != null && responseCode != null && chartingMap == null) {
				DialogHelper.showDialog(this, getString(R.string.tip), errMessage == null ? getString(R.string.guangfa_system_error) : errMessage, true);
			}
		}
		return false;
	}

	/**
	 * 认购基金
	 */
	private void requestPurchaseInfo() {
		// Sends the channel, the client channel and a fixed product code. The reply is handled by
		// the "zztGFPaymentInfo.do" branch of handleResponseWithListener.
		Hashtable<String, String> paramsTable = new Hashtable<String, String>();
		paramsTable.put("channel", AppConfig.channel);

		paramsTable.put("clientChannel", ZZTConfig.seedText);

		paramsTable.put("productCode", "HLC");
		postRequest(this, "zztGFPaymentInfo.do", paramsTable);
	}

	/**
	 * 
	 * @Description: 请求赎回
	 */

	private void requestRedeemInfo() {
		// Sends the same three parameters as the purchase request, but to the redemption endpoint,
		// whose reply opens RedeemFundActivity.
		Hashtable<String, String> paramsTable = new Hashtable<String, String>();

		paramsTable.put("channel", AppConfig.channel);

		paramsTable.put("clientChannel", ZZTConfig.seedText);

		paramsTable.put("productCode", "HLC");

		postRequest(this, "zztRedemptionInfo.do", paramsTable);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 认购基金结束
		if (requestCode == 105 && resultCode == 104) {
			// Runs only for request 105 with result code 104. The refreshed index data returns
			// through the "zztGFFundIndex.do" branch, and the request is posted with the flag set
			// to true.
			Hashtable<String, String> paramsTable = new Hashtable<String, String>();
			paramsTable.put("channel", AppConfig.channel);
			paramsTable.put("clientChannel", ZZTConfig.seedText);
			paramsTable.put("productCode", "HLC");
			postRequestWithFlag(this, "zztGFFundIndex.do", paramsTable, true);
		}

	}
}

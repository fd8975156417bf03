/*
 * Shows fund transaction records of the type picked in a spinner. Position 0 loads return history;
 * positions 1 and 2 load paged purchase or redemption history. The spinner position is stored in
 * the static recordType, which drives the request parameters, response parsing and status text.
 * Responses arrive in handleResponseWithListener, which parses the bytes, routes by request URL,
 * fills the shared records list through parseRecords and re-attaches the adapter. Pulling the
 * footer asks for the next page while totalCount exceeds the loaded count, and tapping a purchase
 * or redemption row fetches its detail and opens a result screen chosen by purchase type.
 */
package com.midario.zztong.payment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;

import lua.table.data.model.DataMap;

import com.midario.framework.AppConfig;
import com.midario.framework.ResponseParser;
import com.midario.framework.ui.PullToRefreshView;
import com.midario.zztong.hp.config.ZZTConfig;
import com.midario.zztong.hp.log.Logger;
import com.midario.zztong.hp.model.TitleBarMenu;
import com.midario.zztong.hp.model.PurchaseStatus;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

/**
 * 基金交易记录
 */
public class GfFoundTransactionRecords extends ZZTong implements AdapterView.OnItemClickListener,AdapterView.OnItemSelectedListener,PullToRefreshView.OnFooterRefreshListener {
    
    private Spinner typeSpinner;
    private ListView listView;
    private TransactionRecordsAdapter adapter;
    /**
     * Being static, this value is shared by every instance and outlives this screen within the
     * process; onItemSelected sets it to the spinner position.
     */
    public static int recordType = 0;// 界面中的记录类型，1是申购，2是赎回。
    /**
     * One-based page to request: onItemSelected resets it to 1 and onFooterRefresh increments it
     * before asking for the next page.
     */
    private int pageNo = 1;
    private final int pageSize2 = 10;
    /**
     * Total reported by the server in totalCnt for purchase history; onFooterRefresh compares it
     * with records.size() to decide whether another page exists.
     */
    public static double totalCount;
    
    PullToRefreshView refreshView;
    /**
     * 拼接后符合规定的申购赎回的数据
     */
    List<DataMap> records = new ArrayList();
    
    
        /**
         * Hides the footer, re-attaches the adapter and swaps records for a new empty list, then
         * shows errMessage or the generic system error text; responseCode is not used.
         */
        private void showError(String responseCode, String errMessage) {
            refreshView.mFooterView.setVisibility(View.GONE);
            listView.setAdapter(adapter);
            records = new ArrayList();

            this.showAlertDialog(this, this.getResources().getString(R.string.tip_title),errMessage!=null?errMessage:getString(R.string.guangfa_system_error),false, new GfFoundRecordsDismissListener(this));
    }
    
    /**
     * 根据状态码返回状态描述
     */
    public String mapErrorMessage(String code) {
        String status = null;
        if ("WW".equals(code)) {
            status = "申请成功";
        } else if ("W1".equals(code)) {
            status = "申请失败";
        } else if ("01".equals(code)) {
            status = "处理中";
        } else if ("02".equals(code)) {
            if (recordType == 1) {
                status = "申购失败";
            } else if (recordType == 2) {
                status = "赎回失败";
            }
            } else if ("00".equals(code)) {
            if (recordType == 1) {
                status = "申购成功";
            } else if (recordType == 2) {
                status = "赎回成功";
            }
            } else {
            status = "未知状态";
        }
        return status;
    }
    
    /**
     * 拼接申购赎回记录 
     */
    public List<DataMap> parseRecords(DataMap map) {
        List<DataMap> result;
        try {
            Vector<DataMap> items = null;
            if (recordType == 0) {
                if (records != null) {
                    records.clear();
                }
                DataMap settlementRecordsMap = (DataMap) map.get("recordList");
                items = ResponseParser.toVector(settlementRecordsMap);
            } else if (recordType == 1 || recordType == 2) {
                DataMap payeeInfoMap = (DataMap) map.get("purchaseHistoryRecords");
                items = ResponseParser.toVector(payeeInfoMap);
            }

            // An empty result shows the error dialog but still falls through to the loop. If items
            // is null, the loop adds nothing and the method returns the records left by showError.
            if (items == null || items.size() == 0) {
                Logger.debug("fyang", "items is null");
                showError((String) map.get("responseCode"), (String) map.get("errMessage"));
            }

            for (int i = 0; items != null && i < items.size(); i++) {
                records.add(items.get(i));
            }
            result = records;

        } catch (Exception e) {
            e.printStackTrace();
            Logger.debug("fyang", "getRecords fail");
            showError(null, getString(R.string.guangfa_records_error));
            result = null;
        }
        return result;
    }
    
    @SuppressWarnings("unchecked")
    @Override
	public boolean handleResponseWithListener(
			String requestUrl,
			Hashtable<String, Object> retValues,
			boolean showDialog,
			DialogInterface.OnClickListener doWhenCancled) {

		boolean result = super.handleResponseWithListener(requestUrl, retValues, showDialog, doWhenCancled);
		
		Logger.debug("fyang", "super netresponse result"+result);
	   
		// Dismissed before the branch so the progress dialog closes on both outcomes.
		dismissProgressDialog();

		if (result) {
		    refreshView.mFooterView.setVisibility(View.GONE);
		    listView.setAdapter(adapter);
			setResult(RESULT_CANCELED);
            
		} else {
	        try {
	            
	            byte[] bytes = (byte[]) retValues.get("respData");
                DataMap map = ResponseParser.parse(bytes, reportFailure);
                Logger.debug("fyang", "打印后台返回数据开始");
                ResponseParser.print(map);
                Logger.debug("fyang", "打印后台返回数据结束");
                
                if (requestUrl.equals("zztGFReturnHistory.do")) {
                    refreshView.mFooterView.setVisibility(View.GONE);
                    // Return history replaces the whole list, because parseRecords clears records
                    // when recordType is 0.
                    records = parseRecords(map);
                    listView.setAdapter(adapter);
                    listView.setSelection(130);
                } else if (requestUrl.equals("zztGFPurchaseHistory.do")) {// 申购、赎回的记录
                    records = parseRecords(map);
                    // With pageSize2 at 10, a single full page of 10 keeps the footer hidden; it
                    // appears only once 11 or more records have accumulated, for example after a
                    // second page.
                    if(records!=null&&records.size()>10){
                        refreshView.mFooterView.setVisibility(View.VISIBLE);
                    }else{
                        refreshView.mFooterView.setVisibility(View.GONE);
                    }
                    // If totalCnt is missing, unboxing the null throws and the catch below shows
                    // the records error.
                    totalCount = (Double) map.get("totalCnt");
                    // For pages after the first, GfFoundRecordsFooterRunnable is posted to run on
                    // the refresh view one second later.
                    if (pageNo > 1) {
                        refreshView.postDelayed(new GfFoundRecordsFooterRunnable(this), 1000);
                    }

                    listView.setAdapter(adapter);
                    listView.setSelection(130);
                } else if (requestUrl.equals("zztPurchaseRecordDetail.do")) {
                    Logger.debug("fyang", "详情的回调");
                    DataMap responseMap = (DataMap) map.get("productDetail");
                    if (responseMap != null) {
                        PurchaseStatus purchaseStatus = PurchaseStatus.parse(responseMap);
                        if (purchaseStatus != null) {
                            // Only the type REDEMPTION opens RedemptionResult; any other purchase
                            // type opens ApplyPurchaseResult. Both screens receive the parsed
                            // status as the purchaseStatus extra.
                            if ("REDEMPTION".equals(purchaseStatus.getPurchaseType())) {
                                Intent intent = new Intent(this, RedemptionResult.class);
                                intent.putExtra("purchaseStatus", purchaseStatus);
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(this, ApplyPurchaseResult.class);
                                intent.putExtra("purchaseStatus", purchaseStatus);
                                startActivity(intent);
                            }
                        } else {
                            showError(null, "获取详情出错，请稍后重新尝试");
                        }
                    } else {
                        showError((String) map.get("responseCode"), (String) map.get("errMessage"));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                showError(null, getString(R.string.guangfa_records_error));
            }
            
		}
		
		return result;
			
	}

    /**
     * The local ArrayAdapter also named adapter shadows the field, so the next two adapter calls
     * configure the spinner, while the field keeps the TransactionRecordsAdapter used by the list.
     */
    public void initViews() {
        typeSpinner = (Spinner) findViewById(R.id.guangfa_record_type_spinner);
        refreshView = (PullToRefreshView) findViewById(R.id.main_pull_refresh_view);
        listView = (ListView) findViewById(R.id.guangfa_record_listview);
        adapter = new TransactionRecordsAdapter(this);
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
                R.array.guangfa_record_type, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        typeSpinner.setAdapter(adapter);
        
        typeSpinner.setOnItemSelectedListener(this);
        listView.setOnItemClickListener(this);
        refreshView.setOnFooterRefreshListener(this);
        // The footer starts hidden; only a purchase history response with more than 10 records
        // shows it.
        refreshView.mFooterView.setVisibility(View.GONE);
    }
    
  
    /**
     * @see com.midario.zztong.payment.ZZTong#useTitleBar()
     */
    @Override
    protected boolean hasTitleBar() {
        return true;
    }

    /**
     * {@inheritDoc}
     * 
     * @see com.midario.zztong.payment.ZZTong#getTitleBarMenu()
     */
    @Override
    public TitleBarMenu getTitleBarMenu() {
        return new TitleBarMenu(getString(R.string.guangfa_transaction_records), true);
    }
    /**
     * 根据记录类型生成请求参数
     */
    public Hashtable<String, String> buildRequestParams() {
        Hashtable<String, String> paramsMap = new Hashtable<String, String>();
        paramsMap.put("channel", AppConfig.channel);
        paramsMap.put("clientChannel", ZZTConfig.seedText);
        paramsMap.put("productCode", "HLC");
        if (recordType == 1) {// 1是表示申购
            paramsMap.put("pageNo", "" + pageNo);
            paramsMap.put("pageSize", "" + pageSize2);
            paramsMap.put("purchaseType", "PURCHASE");
        } else if (recordType == 2) {// 2是表示赎回
            paramsMap.put("pageNo", "" + pageNo);
            paramsMap.put("pageSize", "" + pageSize2);
            paramsMap.put("purchaseType", "REDEMPTION");
        }
        return paramsMap;
    }

    
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.gffound_transaction_record);
        super.onCreate(savedInstanceState);
        initViews();
        // The first load always uses the return history URL, with parameters built from recordType
        // as it currently stands.
        postRequestWithFlag(this, "zztGFReturnHistory.do", buildRequestParams(), true);// 请求交易记录
    }
    

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        if (totalCount > records.size() && recordType != 0) {// 判断退到底部时，是否可以继续刷新
            refreshView.mFooterView.setVisibility(View.VISIBLE);
            pageNo = pageNo + 1;
            postRequestWithFlag(this, "zztGFPurchaseHistory.do", buildRequestParams(), false);
        } else {
            refreshView.postDelayed(new GfFoundRecordsRefreshTask(this), 1000);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View view, int arg2, long arg3) {
        Logger.debug("fyang", "listview" + arg2);
        if (recordType != 0) {
            Hashtable<String, String> paramsMap = new Hashtable<String, String>();
            paramsMap.put("channel", AppConfig.channel);
            paramsMap.put("clientChannel", ZZTConfig.seedText);
            paramsMap.put("productCode", "HLC");
            paramsMap.put("recordId", (String) records.get(arg2)
                    .get("recordId"));

            Logger.debug("fyang", "申购或者赎回详情查询走起" + (String) records.get(arg2).get("recordId"));
            postRequestWithFlag(this, "zztPurchaseRecordDetail.do", paramsMap, true);
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        Logger.debug("fyang", "spinner" + arg2);
        // recordType is set before buildRequestParams so the request and the later parseRecords
        // both see the new type. Positions 1 and 2 share a URL and differ only in purchaseType.
        recordType = arg2;
        pageNo = 1;
        if (records != null) {
            records.clear();
        }

        if (arg2 == 0) {
            postRequestWithFlag(this, "zztGFReturnHistory.do", buildRequestParams(), true);
        } else if (arg2 == 1) {
            postRequestWithFlag(this, "zztGFPurchaseHistory.do", buildRequestParams(), true);// 申购的交易记录
        } else if (arg2 == 2) {
            postRequestWithFlag(this, "zztGFPurchaseHistory.do", buildRequestParams(), true);// 赎回的交易记录
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {
	}

    @Override
    protected void onResume() {
        super.onResume();
    }
 
}

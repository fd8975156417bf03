/*
 * Shows the financing menu as a grid with a single entry and opens the fund index screen through a
 * server round trip. openGfFund sends zztGFFundIndex.do only when the account upload status is
 * SUCCESS, and handleResponse then either starts GfFoundIndex with the raw reply bytes or shows an
 * error dialog. onCreate fills items before initGrid builds the adapter from this activity.
 */
package com.midario.zztong.payment;

import android.content.Intent;
import android.os.Bundle;
import android.widget.GridView;

import lua.table.data.model.DataMap;

import com.midario.framework.AppConfig;
import com.midario.framework.ResponseParser;
import com.midario.zztong.hp.config.ZZTConfig;
import com.midario.zztong.hp.message.AccountManager;
import com.midario.zztong.hp.message.UploadStatus;
import com.midario.zztong.hp.log.Logger;
import com.midario.zztong.hp.model.MenuConfig;
import com.midario.zztong.hp.model.MenuItem;
import com.midario.zztong.hp.ui.DialogHelper;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class FinancingAreaActivity extends ZZTong {

	/**
	 * Default width, replaced in onCreate by the screen width in pixels.
	 */
	protected int gridWidth = 80;

	List<MenuConfig> items;
	private GridView gridView;

	private void initItems() {
		items = new ArrayList<MenuConfig>();
		MenuConfig mc1 = new MenuConfig("gfhcq", "广发“慧存钱”",
				new int[] { R.drawable.icon_gflc },
				GfFoundIndex.class);
		items.add(mc1);
	}

	private void initGrid() {
		gridView = (GridView) findViewById(R.id.finaGV);

		FinancingAreaAdapter adapter = new FinancingAreaAdapter(this, this);
		gridView.setAdapter(adapter);

		gridView.setOnItemClickListener(new FinancingItemClickListener(this));
	}

	@Override
	public boolean handleResponse(String action,
			Hashtable<String, Object> response, boolean needDecrypt) {
		if (super.handleResponse(action, response, needDecrypt)) {
			return true;
		} else {
			if ("zztGFFundIndex.do".equals(action)) {
				byte[] respData = (byte[]) response.get("respData");
				DataMap result = ResponseParser.parse(respData,
						this.reportFailure);
				String errMessage = (String) result.get("errMessage");
				Object responseCode = result
						.get("responseCode");
				DataMap indexFund = (DataMap) result.get("charts");
				// Any errMessage, any responseCode or a missing charts map counts as failure; when
				// errMessage is absent a generic system error text is shown instead.
				if (errMessage != null || responseCode != null || indexFund==null) {
					String errMsgStr = errMessage == null ? getString(R.string.guangfa_system_error)
							: errMessage;
					DialogHelper.showDialog(FinancingAreaActivity.this,
							getString(R.string.tip), errMsgStr, true);
				} else {
					Intent intent = new Intent(this, GfFoundIndex.class);
					// The reply bytes go to the next screen unparsed.
					intent.putExtra("indexData", respData);
					startActivity(intent);
				}
			} else {
				return false;
			}
		}
		return false;
	}

	protected void openGfFund() {
		// Without a SUCCESS upload status no request is sent, and a dialog asks for the upload
		// instead.
		if (AccountManager.getStatus().equals(UploadStatus.SUCCESS)) {
			Logger.d("jdoe", "跳转广发");
			Hashtable<String, String> headers = new Hashtable<String, String>();
			headers.put("channel", AppConfig.channel);
			headers.put("clientChannel", ZZTConfig.seedText);
			headers.put("productCode", "HLC");

			postRequestWithFlag(this, "zztGFFundIndex.do", headers, true);
		} else {
			DialogHelper.showDialog(FinancingAreaActivity.this,
					getString(R.string.tip),
					getString(R.string.toast_need_upload), true);
		}
	}

	@Override
	public MenuItem getTitleBarMenu() {
		return new MenuItem("微理财", true);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.financ_index);
		super.onCreate(savedInstanceState);
		gridWidth = getResources().getDisplayMetrics().widthPixels;
		initItems();
		initGrid();
	}

}

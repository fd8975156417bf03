/*
 * Shows the rate choices passed in through the intent, preselects the default one, and on
 * confirmation forwards the amount and chosen rate to VPOS before finishing. The selection state
 * in selectedRate and isPublicCharge is filled in onCreate and read by dismissDialog. confirmRate
 * either goes straight to dismissDialog or, when the isOpen extra is 1, first calls
 * openCardCamera. A result for request code 2048 also ends in dismissDialog.
 */
package com.midario.zztong.payment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.midario.zztong.hp.log.Logger;
import com.midario.zztong.hp.model.MenuItem;
import com.midario.zztong.hp.model.Rate;
import com.midario.zztong.hp.model.RateList;

import java.util.ArrayList;
import java.util.Hashtable;

public class Muiltate extends ZZTong implements View.OnClickListener {

	private Button confirmButton;

	private ListView rateListView;
	private RateList rates = null;
	ArrayList<Rate> rateList = new ArrayList<Rate>();
	Rate currentRate = null;

	int isPublicCharge;//是否企业收费的标识

	private Muiltate activity;
	double selectedRate;
	
	RateAdapter rateAdapter;
	int selectedIndex = -1;

	private Double amount;
    private int isOpen = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

		setContentView(R.layout.hp_mulitrate);
		super.onCreate(savedInstanceState);
		activity = this;
		confirmButton = (Button) findViewById(R.id.btn_confirmRate);

		confirmButton.setOnClickListener(this);

		rates = (RateList) this.getIntent().getSerializableExtra("rates");
		amount = this.getIntent().getDoubleExtra("amount", 0);
		Logger.debug("Muiltate", "amount:" + amount);
		rateList = rates.getRates();
		currentRate = new Rate();
        isOpen=getIntent().getIntExtra("isOpen", 0);
		
		rateListView = (ListView) this.findViewById(R.id.lvMulitRate);

		rateAdapter = new RateAdapter(this, this,
				R.layout.mulitrate_item);
		rateListView.setAdapter(rateAdapter);
		rateListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		rateListView.setOnItemClickListener(new MuiltateItemClickListener(this));
		// Every rate flagged as default is applied in turn, so if more than one is flagged the
		// last one wins; with none flagged, selectedIndex stays -1 and selectedRate stays 0.
		for (int i = 0; i < rateList.size(); i++) {
			if (rateList.get(i).isDefault()) {
				rateListView.setSelection(i);
				selectedIndex = i;
				selectedRate = rateList.get(i).getRateCode();
				isPublicCharge = rateList.get(i).getPublicCharge();
				rateAdapter.notifyDataSetChanged();
			}
		}

	}

	private void confirmRate() {
		if(isOpen==1){
			openCardCamera(true);
		}else{
			dismissDialog(null, null);
		}
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_confirmRate:
			confirmRate();
			break;
		default:
			break;
		}
	}

	@Override
	public void dismissDialog(DialogInterface dialog, String fileUrl) {
		super.dismissDialog(dialog, fileUrl);
		Hashtable<String, Object> datas = new Hashtable<String, Object>();
		datas.put("action", (byte) 8);//调转指定刷卡行为
		// Math.round returns a long, so the amount is stored as a Long in minor units: 12.34
		// becomes 1234.
		datas.put("Transfer_Amount_Key", Math.round(amount * 100));//进入POS机的金额
		datas.put("selectedRate", selectedRate);//默认显示的费率
		datas.put("isPublicCharge", isPublicCharge);//收取费率的方式
		datas.put("isRateNull", rates.isEmpty());//是否有可供调节的费率列表
        datas.put("isOpen",isOpen);
		// fileUrl is only added when non-empty, so the confirm path without the camera passes no
		// fileUrl key at all.
		if(!TextUtils.isEmpty(fileUrl)){
			datas.put("fileUrl", fileUrl);
		}
		
		openActivity(this, VPOS.class, datas);
		finishActivity();
	}

	@Override
	protected boolean isTitleBarVisible() {
		return false;
	}

	@Override
	public MenuItem getTitleBarMenu() {
		return new MenuItem(getString(R.string.choose_paymentMethods), true);
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Whatever the result code, dismissDialog runs, so VPOS opens even when saving failed;
		// fileUrl is only set on RESULT_OK with a FileUrl extra, otherwise it stays null.
		if(requestCode == 2048){
			String fileUrl = null;
			if(resultCode == RESULT_OK){
				if(data != null && data.getStringExtra("FileUrl") != null){
					fileUrl = data.getStringExtra("FileUrl");
					Logger.debug("result", "FileUrl" +data.getStringExtra("FileUrl"));
				}
				Logger.debug("result", "onActivityResult--保存成功 ");
			}else{
				Logger.debug("result", "onActivityResult--保存失败");
			}
			dismissDialog(null, fileUrl);
		}
	}
}

/*
 * Shows a fund's redemption dates and the user's current and redeemable balances, checks a typed
 * amount, confirms it in a dialog and posts an encrypted redemption request. The first data comes
 * from a serialized response in the launching intent's "data" extra, which readIntentData parses
 * before initViews draws it. A redemption response carrying a status opens RedemptionResult with
 * request code 104. When that screen returns result 103, the activity asks for fresh redemption
 * info and redraws. paymentDesc and users are shared by both parse paths, refreshViews and
 * validateAmount, and server amounts are in hundredths, so they are divided by 100 for display.
 */
package com.midario.zztong.payment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.midario.framework.AppConfig;
import com.midario.framework.CryptoHelper;
import com.midario.framework.ResponseParser;
import com.midario.framework.util.AmountFormatter;
import com.midario.zztong.hp.config.ZZTConfig;
import com.midario.zztong.hp.log.Logger;
import com.midario.zztong.hp.model.AccountInfo;
import com.midario.zztong.hp.model.MenuItem;
import com.midario.zztong.hp.model.PurchaseStatus;
import com.midario.zztong.hp.ui.DialogHelper;
import com.midario.zztong.hp.ui.MoneyEdit;

import java.util.Hashtable;

import lua.table.data.model.DataMap;

/**
 * 赎回基金
 */
public class RedeemFundActivity extends ZZTong{

	private TextView redeemDateView;
	private TextView estimateRedeemDateView;
	private TextView currentRedeemAmountView;
	private TextView availableRedeemAmountView;
	private MoneyEdit inputRedeemAmountEdit;
	private Button redeemButton;
	
	/**
	 * Used here only to turn the "paymentWorkFlowDesc" map into a string array.
	 */
	private GfFoundIndex fundIndex=new GfFoundIndex();
	/**
	 * Entry 0 is shown as the redemption date and entry 1 as the estimated date, so refreshViews
	 * needs at least two entries.
	 */
	private String[] paymentDesc;
	/**
	 * Stays null until a response with "userActInfo" is parsed, but refreshViews and
	 * validateAmount both dereference it.
	 */
	private AccountInfo users=null;

	/**
	 * Set by validateAmount so that onClick can put the same text into the confirmation message.
	 */
	String redeemAmountText;
	
	void requestRedeem(double sum) {
		Hashtable<String, String> params = new Hashtable<String, String>();
		// Converts yuan to hundredths with rounding, because the double product can fall just
		// short: 0.29 * 100 is 28.999999999999996, which Math.round turns into "29".
		String amount=""+Math.round(sum*100);
		CryptoHelper cryptoHelper =CryptoHelper.getInstance();
		// Only the amount is encrypted; channel and product code are posted as plain values.
		String text = cryptoHelper.encrypt(amount, 1, null);
		
		params.put("amount", text);
		params.put("channel", AppConfig.channel);
		params.put("clientChannel", ZZTConfig.seedText);
		params.put("productCode","HLC");
		// The reply comes back through handleResponseWithListener under the same action name.
		postRequest(this,"zztRedemption.do",params);
	}

	@Override
	protected boolean hasTitleBar() {
		return true;
	}

	@Override
	public MenuItem getTitleBarMenu() {
		// Runs whenever the title bar menu is built, so the caller receives 104 unless the result
		// is changed later, for example to 0 when the base class handles a response.
		setResult(104);
		return new MenuItem(getString(R.string.redeemFund),true);
	}

	

	@Override
	protected void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 103 is the result RedemptionResult sets in its own getTitleBarMenu, so only a return
		// from that screen triggers the refresh.
		if(requestCode==104 && resultCode==103){//从赎回结果页返回后刷新赎回信息
			Hashtable<String, String> params = new Hashtable<String, String>();
			params.put("channel", AppConfig.channel);
			params.put("clientChannel", ZZTConfig.seedText);
			params.put("productCode","HLC");
			postRequest(this,"zztRedemptionInfo.do",params);
		}
	}

	@Override
	public boolean handleResponseWithListener(String action, Hashtable<String, Object> data, boolean succussful, DialogInterface.OnClickListener onClick) {
		// When the base class reports the response as handled, this screen closes with result 0.
		// Otherwise the action name picks the branch, and every path returns true.
		if (super.handleResponseWithListener(action, data, succussful,onClick)) {
			setResult(0);
			finishActivity();
		} else if ("zztRedemption.do".equals(action)) {
			byte[] retData=(byte[])(data.get("respData"));
			if(retData!=null){			
				
				DataMap decode = ResponseParser.parse(retData, reportFailure);
				// A missing "purchaseStatus" map counts as failure, and the server's errMessage is
				// shown instead.
				DataMap retMap = (DataMap)decode.get("purchaseStatus");
				if(retMap!=null && retMap instanceof DataMap){
					Logger.info("redemptionStatus", "redemptionStatus："+retMap);
					PurchaseStatus status=PurchaseStatus.parse(retMap);
					
					if(status != null){
						Intent intent=new Intent(RedeemFundActivity.this,RedemptionResult.class);
						intent.putExtra("purchaseStatus", status);
						// Request code 104 is the value onActivityResult matches to refresh the
						// balances.
						startActivityForResult(intent, 104);
					}
				} else {
					String code=(String)decode.get("responseCode");
					String msg=(String)decode.get("errMessage");
					System.out.println("fail"+code+":"+msg);
					showAlertDialog(this, getString(R.string.tip), msg, true, null);
				}
			}
		} else if ("zztRedemptionInfo.do".equals(action)) {
			byte[] retData=(byte[])(data.get("respData"));
			if(retData!=null){				
				DataMap decode = ResponseParser.parse(retData, reportFailure);
				// This repeats readIntentData's parsing, but it redraws only when account info is
				// present, even though paymentDesc is always replaced.
				DataMap work = (DataMap)decode.get("paymentWorkFlowDesc");
				paymentDesc = fundIndex.parseStringArray(work);
				DataMap userInfo = (DataMap)decode.get("userActInfo");
				Logger.info("PurchaseFundActivity", "userActInfo："+userInfo);
				if(userInfo!=null){
					users=GfFoundIndex.parseAccountInfo(userInfo);
					refreshViews();
				}
			}
		}
		return true;
	}
	
	/**
	 * Leaves both fields null when there is no intent or no "data" extra, yet initViews calls
	 * refreshViews right after this, so the launcher must supply that extra.
	 */
	private void readIntentData() {
		
		Intent intent = getIntent();
		if(intent!=null){
			byte[] data = intent.getByteArrayExtra("data");
			if(data!=null){
				DataMap decode = ResponseParser.parse(data, reportFailure);
				DataMap work = (DataMap)decode.get("paymentWorkFlowDesc");
				paymentDesc = fundIndex.parseStringArray(work);
				DataMap userInfo = (DataMap)decode.get("userActInfo");
				users=GfFoundIndex.parseAccountInfo(userInfo);
			}
		}
	}
	
	private void refreshViews() {
		redeemDateView.setText(paymentDesc[0].replace("|", "\n"));
		estimateRedeemDateView.setText(paymentDesc[1].replace("|", "\n"));
		Logger.info("RedeemFundActivity------------", "users.getNewnet()："+users.getNewnet());
		Logger.info("RedeemFundActivity----------------", "getAvaliableRetrun："+users.getAvailable());
		
		// The balance goes through a string to a double and is divided by 100, so 123456 becomes
		// 1234.56 before formatting.
		currentRedeemAmountView.setText(AmountFormatter.format(Double.parseDouble(""+users.getNewnet())/100));
		availableRedeemAmountView.setText(AmountFormatter.format(Double.parseDouble(""+users.getAvailable())/100));
		// Clears any earlier input, so after a refresh the user must type the amount again.
		inputRedeemAmountEdit.setText("");
	}
	

	public void initViews() {
		redeemDateView = (TextView) findViewById(R.id.redeemDate);
		estimateRedeemDateView = (TextView) findViewById(R.id.estimateRedeemDate); 
		currentRedeemAmountView = (TextView) findViewById(R.id.currentRedeemAmount);
		availableRedeemAmountView = (TextView) findViewById(R.id.availableRedeemAmount);
		inputRedeemAmountEdit = (MoneyEdit) findViewById(R.id.inputRedeemAmount);
		redeemButton = (Button) findViewById(R.id.redeem_bt);
	
		redeemButton.setOnClickListener(this);

		// Needs readIntentData to have run, because it reads paymentDesc and users.
		refreshViews();
	}
	
	/**
	 * Returns true only for a positive amount that fits the available balance. Empty text, a lone
	 * "." and values of zero or less each show the same prompt.
	 */
	private boolean validateAmount(){
		redeemAmountText = inputRedeemAmountEdit.getText().toString();
		if (TextUtils.isEmpty(redeemAmountText)) {
			DialogHelper.showDialog(this, getString(R.string.tip), getString(R.string.please_inputRedeemAmount), true);
		} else if(".".equals(redeemAmountText)){
			DialogHelper.showDialog(this, getString(R.string.tip), getString(R.string.please_inputRedeemAmount), true);
		} else{
			double amount=Double.parseDouble(redeemAmountText);
			if(0 >= amount){
				DialogHelper.showDialog(this, getString(R.string.tip), getString(R.string.please_inputRedeemAmount), true);
			} else if( users.getAvailable() < amount*100){
				DialogHelper.showDialog(this, getString(R.string.tip), getString(R.string.please_inputAmount_redeem_larger), true);
			}else{
				return true;
			}
		}
		return false;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The back key also reports 104 before the default handling runs.
			setResult(104);
		}
		return super.onKeyDown(keyCode, event);
	}
	
	

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.redeem_fund);
		super.onCreate(savedInstanceState);
		// The order matters, because initViews draws the data parsed here.
		readIntentData();
		initViews();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if(v!=null){
			switch (v.getId()) {
			case  R.id.redeem_bt:
					if(validateAmount()){
						// The confirmation shows the validated amount, and the confirm and cancel
						// listeners both receive this activity.
						String redeemTips = "您本次赎回金额为："+AmountFormatter.format(Double.parseDouble(redeemAmountText))+"元";
						showAlertDialogFull(this, getString(R.string.tip),redeemTips, true,
								"确认", new RedeemFundConfirmListener(this), "取消", new RedeemDismissListener(this), null, null);
					}
					break;
			default:
				break;
			}
		}
	};

}

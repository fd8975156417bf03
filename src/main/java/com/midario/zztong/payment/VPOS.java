/*
 * Runs a card-reader payment screen in which the intent's action code picks the flow, and reader
 * callbacks carry it from card read through PIN entry to a backend request whose reply
 * handleResponse turns into a result screen or a follow-up request. onResult moves to the amount
 * and PIN stage (proceedWithAmount), or, for 15 and 16, to a fee query whose reply opens a
 * confirmation dialog. onBankInfo at step 2 asks for business switches, and nextStep then passes
 * through card photo and four-element check before proceedWithPendingParams calls
 * dispatchTransaction. For 15 and 16, an nfcPayment.do reply of type Purchase leads to
 * queryHXFourElements.do, which either opens RealNameAuthentication or posts superTransfer. The
 * steps share state through fields: static transferAmount and totalAmount, card data saved by
 * dispatchTransaction, and the fourElementCheck and needCamera switches.
 */
package com.midario.zztong.payment;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.midario.framework.AppConfig;
import com.midario.framework.CryptoHelper;
import com.midario.framework.ResponseParser;
import com.midario.framework.cupmobile.CupMobileMessage;
import com.midario.framework.swiper.SwiperFactory;
import com.midario.framework.emv.CommonUtil;
import com.midario.framework.emv.NfcConfig;
import com.midario.framework.util.AmountFormatter;
import com.midario.zztong.hp.config.EnvUrls;
import com.midario.zztong.hp.config.ZZTConfig;
import com.midario.zztong.hp.log.Logger;
import com.midario.zztong.hp.message.AccountManager;
import com.midario.zztong.hp.message.DesCipher;
import com.midario.zztong.hp.model.Account;
import com.midario.zztong.hp.model.MenuItem;
import com.midario.zztong.hp.model.TransType;
import com.midario.zztong.hp.model.TransactionRecord;
import com.midario.zztong.hp.ui.ConfirmDialog;
import com.midario.zztong.hp.ui.HandAnimationLayout;

import lua.table.data.model.DataMap;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

public class VPOS extends NFCActivity {

	/**
	 * Amount in cents, read from the "Transfer_Amount_Key" extra in onCreate and shown divided by
	 * 100; being static, it is shared by every instance of this activity.
	 */
	private static long transferAmount;
	
	static float feeRate;
	/**
	 * Amount in cents actually charged. onCreate sets it to transferAmount for actions other than
	 * 15 to 19 and to 0 for those; the fee reply sets it to fee plus transferAmount for 15 and 16;
	 * proceedWithAmount recomputes it from the page's transAmount for 17 to 19.
	 */
	static double totalAmount;
	private String feeText;
	
	/**
	 * Set in onCreate: false for actions 10, 17, 18 and 19, true for every other action.
	 */
	static boolean requiresCardRead = false;
	static long lastTime = 0l;
	/**
	 * Set true in onCreate only when the action is 10, false on the other branches.
	 */
	static boolean isDirectTransfer = false;

	LinearLayout llContent = null;
	/** The intent's "action": 8 collect, 10 balance, 15/16 super transfer and repayment, 17-19 mall. */
	byte status;
	boolean forResult;
	float amountYuan;
	boolean showAmount = true;
	static boolean showBackButton;
	boolean passwordSubmitted;
	long lastPwdSubmitTime;
	HandAnimationLayout handAnimationLayout;
	
	/**
	 * Set true on every onCreate branch that gets past the missing-extras check.
	 */
	private boolean started;
	/**
	 * Cleared by scheduleTimeout just before the delayed status-3 message is queued.
	 */
	boolean waitingTimeout;
	
	/**
	 * Sent as channelOrderCurrency by superTransfer and passed on to RealNameAuthentication as
	 * both currency extras.
	 */
	private final String currencyCode = "156";
	
	/**
	 * Read from the "isOpen" extra, defaulting to 0, and sent unchanged as "isOpen" by
	 * sendAccountTransfer.
	 */
	private int isOpen=0;//1/0 是否显示照片
	
	/**
	 * Starts from the "fileUrl" extra and is replaced by the camera result's "FileUrl"; the TRANS
	 * reply passes it to uploadCameraPic.
	 */
	private String fileUrl=null;//卡片图片的路径
	
	/**
	 * Overwritten by the switchType 0 entry of the getBusinessControlSwitch.do reply and set to 0
	 * after a successful four-element check, so nextStep skips this gate on its next pass.
	 */
	private int fourElementCheck = 1;//是否进行实名认证检查, 1 表示进行实名验证
	/**
	 * Overwritten by the switchType 1 entry of the switch reply and set to 0 in onActivityResult
	 * once the photo screen returns, whatever its result.
	 */
	int needCamera = 1;//是否开启拍照功能
	/**
	 * Card number from onResult for actions 15 and 16, replaced in dispatchTransaction by the
	 * account it receives; it is also the fallback when pendingParams has no PlainAccountKey, and
	 * it is sent by queryHXFourElements.do and superTransfer.
	 */
	private String outCardNo;
	//for fourElement
	private String queryStatus;
	private String idNumber;
	private String mobileNumber;
	private String userName;
	/**
	 * Whatever onBankInfo last received, cast to a table; proceedWithPendingParams reads the card
	 * fields from it.
	 */
	Hashtable<String, String> pendingParams;
	/**
	 * Card data that dispatchTransaction saves for actions 15 to 19, kept as it was passed in;
	 * superTransfer and the RealNameAuthentication intent read these values back later.
	 */
	private String accountNumber1;
	private String pan;
	private String encryAmt;
	private String track2;
	private String dynamicKeyData;
	private String icNumber;
	private String dcData;
	private String expireDate;
	/**
	 * Receiving account taken from the "Transfer_To_Accounts_Key" extra, set only for actions 15
	 * and 16; other actions leave it null, which the SUPER_TRANS and Purchase reply paths check
	 * for.
	 */
	private Account transferAccount;
	/**
	 * Set from the fee reply after transform with mode 0, which differs from the mode 1 used on
	 * outgoing fields; the 17 to 19 branch of dispatchTransaction overwrites it with the AppConfig
	 * value.
	 */
	private String terminalId;
	private String orderId;
	private String merchantId;
	/**
	 * Together with publicCharge, read from the extras only when isRateNull is false;
	 * sendAccountTransfer sends both under the same condition.
	 */
	private int rateCode;
	private int publicCharge;
	private boolean rateNull;
	
	
	/**
	 * Receives bundles keyed "status" from refreshStatus, refreshPwdScreen (2) and scheduleTimeout
	 * (3, after 30 seconds); what each code does is decided in VPOSHandler.
	 */
	private Handler statusHandler = new VPOSHandler(this);
	
	private Handler payResultHandler = new PayResultHandler(this);
	
	
	
	/**
	 * Asks the backend for the fee of a 15 or 16 transfer; the subatmQueryFee20.do reply in
	 * handleResponse stores totalAmount and terminalId and then opens showConfirmDialog.
	 */
	private void queryTransferFee() {
		// The shared CryptoHelper is reset before the transforms below, so this request starts
		// from a fresh helper state.
		CryptoHelper.getInstance().reset();
		String amount=""+transferAmount;
		String channel="PPK.C";
		String account=transferAccount.getCardName();
		String fromCard=transferAccount.getCardNo();
		String outCard=outCardNo;
		Logger.debug("FDL","mTransferInAccount ="+transferAccount.toString());

		Logger.debug("FDL","账户类型:K|amount:"+amount+"|转入卡:"+fromCard+"|转出卡:"+outCard+"|渠道号:"+channel+"|收款姓名:"+account);
		//对可空变量进行非空验证
		if(!TextUtils.isEmpty(amount)){
			// Fields are transformed with mode 1 only when non-empty, and the puts below skip
			// empty values, because a Hashtable throws NullPointerException on a null value.
			amount=CryptoHelper.getInstance().transform(amount, 1, null);
		}
		if(!TextUtils.isEmpty(fromCard)){
			fromCard=CryptoHelper.getInstance().transform(fromCard, 1, null);
		}
		if(!TextUtils.isEmpty(outCard)){
			outCard=CryptoHelper.getInstance().transform(outCard, 1, null);
		}
		if(!TextUtils.isEmpty(account)){
			account=CryptoHelper.getInstance().transform(account, 1, null);
		}

		Hashtable<String,String> argv = new Hashtable<String,String>();
		//增加可空判断
		if (!TextUtils.isEmpty("K")){
			// The isEmpty test on a literal is always false, so accountType "K" is always sent.
			argv.put("accountType", "K");
		}
		if (!TextUtils.isEmpty(amount)){
			argv.put("amount", amount);
		}
		if (!TextUtils.isEmpty(fromCard)){
			argv.put("inCardNo",fromCard);
		}
		if (!TextUtils.isEmpty(outCard)){
			argv.put("outCardNo",outCard);
		}
		if (!TextUtils.isEmpty(channel)){
			argv.put("channel", channel);
		}
		if (!TextUtils.isEmpty(account)){
			argv.put("account",account);
		}

		// inCardNo carries the receiving account's card and outCardNo the card just read by the
		// reader.
		postRequest(this,"subatmQueryFee20.do", argv);
	}
	
    /**
     * 跨行转账提示对话框
     */
    private void showConfirmDialog() {
    	// Fills a non-cancelable dialog from the stored amounts; for action 16 the amount and fee
    	// labels switch to the repayment strings.
    	View layout = LayoutInflater.from(VPOS.this).inflate(R.layout.super_transfer_confirm, null);
        AlertDialog confirmDialog = new AlertDialog.Builder(this).create();
        confirmDialog.setView(layout, 0, 0, 0, 0);
		confirmDialog.setCancelable(false);
        //生成dialog对话框后，设置属性，防止出现黑框
        layout.getViewTreeObserver().addOnGlobalLayoutListener(new DialogLayoutListener(this, layout, confirmDialog));
        TextView labelAmount = (TextView)layout.findViewById(R.id.label_amount);
        TextView labelFee = (TextView)layout.findViewById(R.id.label_fee);
        if(status== 16){
        	labelAmount.setText(R.string.repayment_amount);
        	labelFee.setText(R.string.repayment_fee);
	    }
        TextView cardNoIn = (TextView) layout.findViewById(R.id.cardNoInTextView);
        cardNoIn.setText(AmountFormatter.maskCardNo(transferAccount.getCardPlainNo()));
        TextView nameIn = (TextView) layout.findViewById(R.id.tvCardInName);
        nameIn.setText(transferAccount.getCardName());
        TextView amount = (TextView) layout.findViewById(R.id.amountTextView);
        amount.setText(AmountFormatter.formatAmount(transferAmount / 100d));
        TextView total = (TextView) layout.findViewById(R.id.totalTextView);
        total.setText(AmountFormatter.formatAmount(totalAmount / 100d));
        TextView fee = (TextView) layout.findViewById(R.id.feeTextView);
        // The fee shown is the difference of the two amounts: transferAmount 10000 and totalAmount
        // 10200 give 100.0, 102.0 and 2.0 to formatAmount.
        fee.setText(AmountFormatter.formatAmount((totalAmount - transferAmount) / 100d));
        
        Button cancel = (Button) layout.findViewById(R.id.cancelButton);
        cancel.setOnClickListener(new DialogDismissClickListener(this,confirmDialog));
        Button ok = (Button) layout.findViewById(R.id.okButton);
        ok.setOnClickListener(new DialogDismissCloseListener(this,confirmDialog));
        confirmDialog.setOwnerActivity(this);
        confirmDialog.show();
    }
	
    /**
     * Chooses the amount string for the PIN stage, stores it in NfcConfig.amount and saveAccount,
     * then asks for the PIN screen with keyboard and starts the 30-second timeout.
     */
    final void proceedWithAmount(){
  		String amount=""+transferAmount;
  		if(17==status || 18==status || 19 == status){
  			// Converts the page's transAmount from yuan to cents, rounding: "12.34" gives 1234, so
  			// the string becomes "1234".
  			totalAmount=Math.round(Double.parseDouble(ShowHtml.params.get("transAmount"))*100);
  			amount=Integer.toString((int) totalAmount);
  		}else if(status==15 || status==16){
  			// For 15 and 16 the fee-inclusive total is used, e.g. 10200.0 becomes "10200"; the int
  			// cast drops any fraction.
  			amount=Integer.toString((int) totalAmount);
  		}
  		
  		Log.i("result","showPwd---mount:"+amount);
  		NfcConfig.amount = amount;
  		
  		saveAccount(amount);
  		
  		refreshPwdScreen(true);
		
  		scheduleTimeout();
    }
    
    /**
     * Reads the card fields from pendingParams and passes them to dispatchTransaction in its
     * order; the plain expiry date goes into the enctryDate slot.
     */
    private void proceedWithPendingParams(){
    	
    	Hashtable<String, String> params = pendingParams;
        if(params!=null){
        	String cardCredit1 = params.get("account");
        	String cardCredit2 = params.get("PlainAccountKey");
        	// When the reader gave no plain account, the card number saved by onResult is used
        	// instead.
        	if(TextUtils.isEmpty(cardCredit2) && !TextUtils.isEmpty(outCardNo)){
        		cardCredit2 = outCardNo;
        	}
	  		String cardPwd = params.get("pin");
	  		String encAmount = params.get("amount");
	  		Logger.debug("result", "encAmount ="+encAmount);
	  		String track2 = params.get("track2");
	  		String track3 = params.get("track3");
	  		String dcdata = params.get("dcdata");
	  		String icnumber = params.get("icnumber");
	  		String mac = params.get("mac");
	  		String dynamicKeyData = params.get("dynamicKeyData");
		  	String address=(String) AppConfig.getInstance().getValue("address");
		  	String orderTime=params.get("orderTime");
		  	String plainExpireDate = params.get("plainExpireDate");
		  	
	  		// The transaction goes ahead only once a location address is stored; otherwise
	  		// requestLocation is called and nothing is sent.
	  		if(!TextUtils.isEmpty(address)){
				dispatchTransaction(cardCredit1, cardCredit2, cardPwd,track2, track3, encAmount,  dynamicKeyData,dcdata,  icnumber, mac,  plainExpireDate, orderTime);
		  	}else{
		  		requestLocation();
		  	}
        }else{
        	// No card data from onBankInfo shows the reader error dialog.
        	showDeviceError();
        }
    }
    
    /**
     * Checks the pre-transfer gates in a fixed order: photo while needCamera is 1, then
     * four-element check while fourElementCheck is 1, then the transfer. Each gate is cleared in
     * its own reply handler, which calls nextStep again, so each pass moves one gate forward.
     */
    final void nextStep(){
    	if(needCamera == 1){
    		//进行实名初始，开启拍照
    		openCardCamera(true);
    	}else if(fourElementCheck == 1){
    		//开始进行四要素加密初始化
    		refreshStatus(7);
    	}else{
    		//进行转账
    		proceedWithPendingParams();
    	}
    }
    
    
    
	/**
	 * Posts a direct transfer (actions 8 and 13) to zztNfcAccountTransfer20.do; handleResponse
	 * turns the reply into a TRANS record and a success or failure screen.
	 */
	private void sendAccountTransfer(String  cardCredit1, String cardCredit2, String cardPwd, String track2, String track3,
			String encAmount, String dynamicKeyData, String dcdata, String icnumber, String mac, String enctryDate) {
       Logger.debug("zztTransfer", "zztTransfer");

	   // The card, second account, PIN and amount are required; the first empty one shows the
	   // reader error and nothing is posted.
	   if(hasEmptyInput(cardCredit1,cardCredit2,cardPwd,encAmount)){
		   Logger.debug("checkStrIsNull", cardCredit1+":"+cardCredit2+":"+cardPwd+":"+track2+":"+track3+":"+encAmount+":"+dynamicKeyData+":"+dcdata+":"+icnumber+":"+mac);
		   return;
	   }
	  	Hashtable<String,String> params = new Hashtable<String,String>();
	  	params.put("cardNo",CryptoHelper.getInstance().transform(cardCredit1, 1, null));
	  	params.put("pin",CryptoHelper.getInstance().transform(cardPwd, 1, null));
		if(!TextUtils.isEmpty(track2)){
			params.put("track2",CryptoHelper.getInstance().transform(track2, 1, null));
		}
		
		if(!TextUtils.isEmpty(dynamicKeyData)){
			params.put("dynamicKeyData", CryptoHelper.getInstance().transform(dynamicKeyData, 1, null));
		}
		
		Log.i("result",encAmount);
		params.put("amount",CryptoHelper.getInstance().transform(encAmount, 1, null));
		
		// onSessionReady runs just before getUserAccount supplies the factor, the same order
		// balanceEnquiry uses.
		onSessionReady();
		String factor = getUserAccount();
	  	String account = CryptoHelper.getInstance().transform(AccountManager.getAccount(), 1, null);
		params.put("factor", factor);
		params.put("channel", AppConfig.channel);
		params.put("clientChannel", ZZTConfig.seedText);
		//增加客户端版本
		params.put("clientVersion", "v"+AppConfig.version);
		
		// Rate fields are sent only when the extras did not mark the rate as null.
		if(!rateNull){
			params.put("rateCode", CryptoHelper.getInstance().transform(rateCode+"", 1, null));
			params.put("isPublicCharge", publicCharge+"");
		}
		
		putLocation(params, true);
		params.put("account", account );
		params.put("isOpen", "" + isOpen);  // 是否显示照片
		
		// ICNumber and expireDate are added only inside this branch, so without DCData they are
		// not sent even when present.
		if (!TextUtils.isEmpty(dcdata)) {
			params.put("DCData", CryptoHelper.getInstance().transform(dcdata, 1, null));
			if (!TextUtils.isEmpty(icnumber)) {
				params.put("ICNumber", CryptoHelper.getInstance().transform(icnumber, 1, null));
			}
			if(!TextUtils.isEmpty(enctryDate)){
				params.put("expireDate",CryptoHelper.getInstance().transform(enctryDate, 1, null));
			}
		}
		
	  	Log.i("result","发往后台数据:" + params.toString());
		postRequest(this,"zztNfcAccountTransfer20.do", params);
	}
	
	/**
	 * Routes the card data by action: 8 and 13 to sendAccountTransfer, 10 to balanceEnquiry, 17 to
	 * 19 to a purchase advice, and 15 and 16 to a Purchase request. Any other status, including 9
	 * and 14, which onResult still sends to proceedWithAmount, posts nothing here.
	 */
	private void dispatchTransaction(String cardPk,String cardCredit,String cardPwd,
			String track2,String track3,String encAmount,String dynamicKeyData,
			String dcdata,String icnumber,String mac,String enctryDate,String orderTime){
		
		//直接转账
		if(status == 8 || status == 13){
			// The address is checked again here, so a transfer never posts without location data.
			String address=(String) AppConfig.getInstance().getValue("address");

			if(!TextUtils.isEmpty(address)){
				// The APDU session is stopped before the request is built.
				stopApdu();
				
				sendAccountTransfer(cardPk, cardCredit,  cardPwd,
						track2,track3,encAmount,dynamicKeyData,
					dcdata,icnumber,mac, enctryDate);
			}else{
				requestLocation();
			}
		//余额查询
		}else if(status == 10 ){
			// Balance enquiry follows the same address rule as the direct transfer.
			String address=(String) AppConfig.getInstance().getValue("address");
			if(!TextUtils.isEmpty(address)){
				stopApdu();
				balanceEnquiry(cardPk, cardCredit,  cardPwd, track2,
						track3,encAmount,dynamicKeyData,dcdata, icnumber,mac, enctryDate, orderTime);
			}else{
				requestLocation();
			}
			//NFC消费
		}else if(status == 17 || status == 18 || status == 19){
			// Card fields are saved to the instance before the request is built, matching the 15
			// and 16 branch.
			String key=getUserAccount();
			key=key.substring(0, 14);
			merchantId=(String) AppConfig.getInstance().getValue("merchantId");
			String merchantName=ShowHtml.params.get("merchantName");
			String merCountry=ShowHtml.params.get("merchantCountry");
			terminalId=(String) AppConfig.getInstance().getValue("terminalId");
			orderId=(String) AppConfig.getInstance().getValue("orderId");
			this.encryAmt=(String) AppConfig.getInstance().getValue("transAmount");
			this.pan=cardPwd;
			this.accountNumber1=cardPk;
			this.track2=track2;
			this.dynamicKeyData=dynamicKeyData;
			this.icNumber=icnumber;
			this.dcData=dcdata;
			
			// Reset before this request's transforms, as in queryTransferFee.
			CryptoHelper.getInstance().reset();
			Hashtable<String,String> params = new Hashtable<String,String>();  

			// accountNumber1 and accountNumber2 both carry cardCredit; merchant, terminal, order
			// and time values come from the ShowHtml page parameters.
			params.put("accountNumber2",CryptoHelper.getInstance().transform(cardCredit, 1, null));
			params.put("accountNumber1",CryptoHelper.getInstance().transform(cardCredit, 1, null));
			params.put("submitTime",CryptoHelper.getInstance().transform(ShowHtml.params.get("pSubTime"), 1, null));
			params.put("DCData",CryptoHelper.getInstance().transform(dcdata, 1, null));
			params.put("merId",CryptoHelper.getInstance().transform(ShowHtml.params.get("merchantId"), 1, null));
			params.put("track2Data",CryptoHelper.getInstance().transform(track2, 1, null));
			// ICNumber, orderTime, address, encrFlag and channel go out untransformed, while the
			// other fields use mode 1.
			params.put("ICNumber", icnumber);
			params.put("orderTime", orderTime);
			params.put("terminalId",CryptoHelper.getInstance().transform(ShowHtml.params.get("terminalId"), 1, null));
			params.put("transactionType","PurchaseAdvice.APReq");
			params.put("merName",CryptoHelper.getInstance().transform(ShowHtml.params.get("merchantName"), 1, null));
			params.put("address",(String) AppConfig.getInstance().getValue("address"));
			params.put("pin",CryptoHelper.getInstance().transform(cardPwd, 1, null));
		    // totalAmount in cents is padded with '0' to 12 characters before it is transformed.
		    params.put("orderAmount", CryptoHelper.getInstance().transform(CommonUtil.padNumber((int) totalAmount, 12, true, '0'), 1, null));
		    params.put("expireDate", CryptoHelper.getInstance().transform(enctryDate, 1, null));
		    params.put("encrFlag", "1");
		    params.put("channel", "PPK.C"); //没有加密
		    params.put("orderId",CryptoHelper.getInstance().transform(ShowHtml.params.get("orderId"), 1, null));

		    sendNfcPayment(params);	
			
		}else if(status == 15 || status == 16){
			// Saves the card data so the later queryHXFourElements.do reply can forward it to
			// superTransfer or RealNameAuthentication.
			this.accountNumber1=cardPk;
			this.outCardNo=cardCredit;
			this.pan=cardPwd;
			this.track2=track2;
			this.encryAmt=encAmount;
			this.dynamicKeyData=dynamicKeyData;
			this.icNumber=icnumber;
			this.dcData=dcdata;
			expireDate=enctryDate;
			String inCardNo=transferAccount.getCardNo();
			String fee=feeText;
			String accountName=transferAccount.getCardName();
			// The order amount is transferAmount without the fee; the fee travels separately as
			// feeText.
			String orderAmount=""+transferAmount;
			String address=(String) AppConfig.getInstance().getValue("address");
			Logger.debug("SuperTransfer", "orderAmount="+orderAmount);
			// Integer.parseInt throws NumberFormatException for a cent amount above
			// Integer.MAX_VALUE.
			String paddedAmount=CommonUtil.padNumber(Integer.parseInt(orderAmount), 12, true, '0');
			CryptoHelper.getInstance().reset();
			Hashtable<String,String> params = new Hashtable<String,String>();
			params.put("serviceInfo", "PAZZ01");
			params.put("channel", "PPK.C");
			params.put("transactionType", "Purchase");
			params.put("encrFlag", "1");
			params.put("orderTime", orderTime);
			params.put("ICNumber", icnumber);
			params.put("address", address);
			if(!TextUtils.isEmpty(cardPwd)){
				params.put("pin",CryptoHelper.getInstance().transform(cardPwd, 1, null));
			}
			if(!TextUtils.isEmpty(inCardNo)){
				params.put("accountNumber2",CryptoHelper.getInstance().transform(inCardNo, 1, null));
			}
			if(!TextUtils.isEmpty(fee)){
				params.put("fee",CryptoHelper.getInstance().transform(fee, 1, null));
			}
			if(!TextUtils.isEmpty(accountName)){
				params.put("accountName",CryptoHelper.getInstance().transform(accountName, 1, null));
			}
			if(!TextUtils.isEmpty(cardCredit)){
				params.put("accountNumber1",CryptoHelper.getInstance().transform(cardCredit, 1, null));
			}
			if(!TextUtils.isEmpty(track2)){
				params.put("track2Data",CryptoHelper.getInstance().transform(track2, 1, null));
			}
			if(!TextUtils.isEmpty(enctryDate)){
				params.put("expireDate",CryptoHelper.getInstance().transform(enctryDate, 1, null));
			}
			if(!TextUtils.isEmpty(dcdata)){
				params.put("DCData",CryptoHelper.getInstance().transform(dcdata, 1, null));
			}
			if(!TextUtils.isEmpty(paddedAmount)){
				params.put("orderAmount",CryptoHelper.getInstance().transform(paddedAmount, 1, null));
			}
			Logger.debug("TransactionKey", "p="+params.toString());
			sendNfcPayment(params);
		}
	}
	
	/**
	 * Stops at the first null or empty value, shows the reader error once and returns true;
	 * callers return at once when it does.
	 */
	private boolean hasEmptyInput(String... inputs){
		for(String s : inputs){
			if(TextUtils.isEmpty(s)){
				showDeviceError();
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Final transfer for actions 15 and 16, run when queryHXFourElements.do reports status 1. It
	 * combines the card fields saved by dispatchTransaction with the receiving account and posts
	 * to subatmTransfer.do; the reply becomes a SUPER_TRANS record on TradingResults.
	 */
	private void superTransfer(String mac) {
		Logger.debug("zztTransfer", "superTransfer");
		Hashtable<String, String> params = new Hashtable<String, String>();
		params.put("terminalId", terminalId);

		params.put("transTime", getAccountPrefix());

		// new BigDecimal of a whole double prints without a fraction, so 10200.0 is sent as
		// "10200".
		BigDecimal b1 = new BigDecimal(totalAmount);
		String channelOrderAmt = b1.toString();
		params.put("channelOrderAmt", CryptoHelper.getInstance().transform(channelOrderAmt, 1, null));
		// encryAmt, accountNumber1, pan, track2, DCData, dynamicKeyData and expireDate go out
		// exactly as saved, while cardNum, acccountNum, fee and accountName are transformed here.
		params.put("encryAmt", this.encryAmt);
		params.put("channelOrderCurrency", currencyCode);

		params.put("cardNum", CryptoHelper.getInstance().transform(this.outCardNo, 1, null));

		params.put("accountNumber1", this.accountNumber1);
		params.put("pan", this.pan);

		if (!TextUtils.isEmpty(this.track2)) {
			params.put("track2Data", this.track2);
		}
		if (!TextUtils.isEmpty(this.dcData)) {
			params.put("DCData", this.dcData);

			if(!TextUtils.isEmpty(this.icNumber)){
				params.put("ICNumber", this.icNumber);
			}

		}

		params.put("acccountNum", CryptoHelper.getInstance().transform(transferAccount.getCardNo(), 1, null));
		// intValue truncates: 10200.0 minus 10000 gives fee "200", and 10250.5 minus 10000 would
		// give "250".
		Double fee = totalAmount - transferAmount;
		params.put("fee", CryptoHelper.getInstance().transform(String.valueOf(fee.intValue()), 1, null));   //加密
		if (!TextUtils.isEmpty(this.dynamicKeyData)) {
			params.put("dynamicKeyData",this.dynamicKeyData);
		}
		params.put("accountName", CryptoHelper.getInstance().transform(transferAccount.getCardName(), 1, null));

		params.put("channel", AppConfig.channel);
		putLocation(params, true);
		params.put("account", CryptoHelper.getInstance().transform(AccountManager.getAccount(), 1, null));
		params.put("mac", mac);
		params.put("clientChannel", ZZTConfig.seedText);

		if(!TextUtils.isEmpty(this.expireDate)){
			params.put("expireDate", this.expireDate);
		}
		postRequest(this, "subatmTransfer.do", params);
		
	}

	/**
	 * Posts a balance enquiry (action 10) with values as received, apart from csn; the chosen
	 * endpoint's reply becomes a BalanceEnquiry screen in handleResponse.
	 */
	private void balanceEnquiry(String cardPk,String cardCredit,String cardPwd,
			String track2,String track3,String encAmount,String dynamicKeyData,
			String dcdata,String icnumber,String mac,String enctryDate, String orderTime){
		 Hashtable<String,String> params = new Hashtable<String,String>();
		 if(hasEmptyInput(cardPk, cardPwd)){
			 Logger.debug("checkStrIsNull", "Vpos:doNext account:"+cardPk+":pin"+cardPwd);
			 return;
		 }
		 
		 // Only the card and PIN are required; the other fields are added when present.
		 params.put("cardNo",cardPk);
		 params.put("pin", cardPwd);
		 if(!TextUtils.isEmpty(track2)){
			 params.put("track2", track2);
		 }
		
		 if(!TextUtils.isEmpty(dynamicKeyData)){
			 params.put("dynamicKeyData", dynamicKeyData);
		 }
		 
		 onSessionReady();
		 // csn is a fixed value passed through transform with mode 1.
		 params.put("csn", CryptoHelper.getInstance().transform("074C8C3210E5E9310100", 1, null));
		 params.put("factor", getUserAccount());
		 
		 
		 params.put("channel", AppConfig.channel);
		 params.put("clientChannel", ZZTConfig.seedText);
		 putLocation(params, true);
		 
		//判断有无NFC
		boolean isNfc = SwiperFactory.getSwiper().isActive();
		// An inactive swiper selects the plain endpoint without chip data; an active one selects
		// the 20 endpoint, adding chip fields when present.
		if(!isNfc){
			postRequest(this, "zztBalanceEnquiry.do", params);
		}else{
			// ICNumber and mac are added only when DCData is present; enctryDate is only logged.
			if (!TextUtils.isEmpty(dcdata)) {
				params.put("DCData", dcdata);
				if(!TextUtils.isEmpty(icnumber)){
					params.put("ICNumber", icnumber);
				}
				
				Logger.info("result", "expireDate后台Action_BalanceEnquiry交互"+enctryDate);

				if(!TextUtils.isEmpty(mac)){
					params.put("mac", mac);
				}
			}
			
			postRequest(this, "zztBalanceEnquiry20.do", params);
		}
		 
		
	}


	/**
	 * NFC消费发送到后台
	 * @param p
	 */
	private void sendNfcPayment(Hashtable<String, String> p) {
		// Used by both purchase branches of dispatchTransaction; the reply is handled under
		// "nfcPayment.do" and branches on its transactionType.
		postRequest(this, "nfcPayment.do", p);
	}

	/**
	 * Asks for the photo and four-element switches after the PIN is entered; the
	 * getBusinessControlSwitch.do reply sets them and calls nextStep. The false flag is passed to
	 * postRequestWithFlag, where checkFourElements passes true.
	 */
	private void checkBusinessSwitch(String account, String expireDate) {
		Hashtable<String, String> params = new Hashtable<String, String>();
		//账号
		String cardNo = AccountManager.getAccount();
		params.put("account", CryptoHelper.getInstance().transform(cardNo, 1, null));
		//渠道
		params.put("channel", AppConfig.channel);
		params.put("clientChannel", ZZTConfig.seedText);


		params.put("cardNo", CryptoHelper.getInstance().transform(account, 1, null));
		if(!TextUtils.isEmpty(expireDate))
			params.put("expireDate",CryptoHelper.getInstance().transform(expireDate, 1, null));
		// The amount sent is transferAmount, which for 15 and 16 still excludes the fee.
		params.put("amount", CryptoHelper.getInstance().transform(""+ transferAmount, 1, null));
		postRequestWithFlag(this, "getBusinessControlSwitch.do", params, false);
	}
	
	
	/**
	 * Queues a status-3 message for 30000 ms later; what happens then depends on VPOSHandler and
	 * on waitingTimeout, cleared here first.
	 */
	private void scheduleTimeout() {
		waitingTimeout = false;
		Bundle bundle = new Bundle();
		bundle.putInt("status", 3);
		Message msg = new Message();
		msg.setData(bundle);
		statusHandler.sendMessageDelayed(msg, 30000l);
	}
	
	
	/**
	 * Builds the notify URL opened after a successful purchase advice: six keys in fixed order,
	 * each value encrypted with DesCipher and followed by "&", so the query ends with "&".
	 */
	public String buildRedirectUrl(String respCode){
        String url = null;
        try {
            StringBuffer buffer = new StringBuffer();
            String[] keys = new String[] {"RespCode", "RespDesc", "TransIndexCode", "TransAmount", "TransDate", "TransTime"};
            HashMap<String, String> valueByKey = new HashMap<String, String>();
            valueByKey.put("RespCode", respCode);                                                    //响应码
            valueByKey.put("RespDesc", "");
            valueByKey.put("TransIndexCode", ShowHtml.params.get("orderId"));                        //商户订单号
            valueByKey.put("TransAmount", AmountFormatter.formatAmount(ShowHtml.params.get("transAmount")));  //订单金额
            // pSubTime must hold at least 14 characters in yyyyMMddHHmmss form; characters 0 to 8
            // are the date and 8 to 14 the time.
            valueByKey.put("TransDate", ShowHtml.params.get("pSubTime").substring(0, 8));        //交易日期
            valueByKey.put("TransTime", ShowHtml.params.get("pSubTime").substring(8, 14));       //交易时间

            for (String key : keys) {
                buffer.append(key + "=" + DesCipher.encrypt(valueByKey.get(key) + "",
                        "YOUR_DES_KEY") + "&");
            }
            url = "http://" + EnvUrls.activeUrl + "/pgw/vposPaymentNotify.do?"
                    + buffer.toString();
        } catch (Exception e) {
            // A short pSubTime, a missing page parameter or a cipher failure lands here, and the
            // method returns null.
            e.printStackTrace();
        }
        return url;
    }


	/**
	 * Sends the status code to statusHandler at once, unlike the delayed timeout message.
	 */
	protected void refreshStatus(int status) {
		Logger.debug("refreshStatus", "" + status);
		Bundle bundle = new Bundle();
		bundle.putInt("status", status);
		Message msg = new Message();
		msg.setData(bundle);
		statusHandler.sendMessage(msg);
	}
	
	/**
	 * Keeps every data object as pendingParams, whatever the step or error. Step 2 without error
	 * starts the switch query with the plain account and expiry date, step 2 with error 3 shows
	 * the encryption-failure dialog, and the superclass is called last in every case.
	 */
	@Override
	public void onBankInfo(int step, int error, Object data) {
		pendingParams = (Hashtable<String, String>) data;
		if(error == 0 && 2 == step)
		{
			String plainAccount = pendingParams.get("PlainAccountKey");
			String plainExpireDate = pendingParams.get("plainExpireDate");
			Logger.info("result", "plainAccount:" + plainAccount);
			Logger.info("result", "密码输入完成,四要素请求!");
			//检查四要素开关
			checkBusinessSwitch(plainAccount, plainExpireDate);
		}else if(3 == error && 2 == step){
			showAlertDialog(VPOS.this,getString(R.string.tip),getString(R.string.warning_ency_failed),false,new VposCloseListener(this));
		}
		super.onBankInfo(step, error, data);
	}

	/**
	 * Reacts to the reader result after the superclass. Error 0 with swiperStatus 1 starts the
	 * amount stage, or the fee query for 15 and 16; error 1 cancels and closes; errors 2 to 5 show
	 * two-button dialogs whose listeners decide what happens next.
	 */
	@Override
	public void onResult(int swiperStatus, int errorCode, String cardNo, boolean cancelled) {
		super.onResult(swiperStatus, errorCode, cardNo, cancelled);
		Logger.debug("onSwiperStatus", swiperStatus+" : "+errorCode);
		
		//刷卡完成,执行后续操作
		if(errorCode == 0){
			// Errors are handled only when swiperStatus is 1; other statuses fall through without
			// action.
			switch (status) {
			case 8:
			case 9:
			case 13:
			case 14:{
				if(1 == swiperStatus){
					proceedWithAmount();
				}
			}
			break;
			case 10:{
				if(1 == swiperStatus){
					proceedWithAmount();
				}
			}
			break;
			case 15:
			// The read card number is kept as the outgoing card before the fee is queried, because
			// queryTransferFee sends it.
			case 16:{
				if(1 == swiperStatus){
					outCardNo = cardNo;
					queryTransferFee();
				}
			}
			break;
			case 17:
			case 18:
			case 19:{
				if(1 == swiperStatus){
					proceedWithAmount();
				}
			}
			break;
			default:
				break;
			}
		}else if(1 == errorCode){
			// Error 1 closes through finishActivity, which also clears the account and stops the
			// APDU session.
			Toast.makeText(this,R.string.user_cancel,Toast.LENGTH_SHORT).show();
			finishActivity();
		}else if(2 == errorCode || 3 == errorCode){
			// Errors 2 and 3 share dialogs that differ by swiperStatus: 1 means no card response,
			// 2 a poor NFC reading; other actions get no dialog.
			switch (status) {
			case 8:
			case 9:
			case 10:
			case 13:
			case 14:
			case 15:
			case 16:
			case 17:
			case 18:
			case 19:{
				if(1 == swiperStatus){
					showAlertDialogTwoButtons(VPOS.this,getString(R.string.tip),getString(R.string.card_no_response),false,new PasswordResetListener(this),new DismissAndRefreshListener(this));
				}else if(2 == swiperStatus){
					showAlertDialogTwoButtons(VPOS.this,getString(R.string.tip),getString(R.string.nfc_induction_bad),false,new CloseAccountListener(this),new VposRetryListener(this));
				}
			}
			break;

			default:
				break;
			}
		}else if(4 == errorCode){
			// Error 4 shows the same message with different listener pairs for swiperStatus 1 and
			// 2; any other swiperStatus shows nothing.
			if(1 == swiperStatus){
				showAlertDialogTwoButtons(VPOS.this,getString(R.string.tip),getString(R.string.nfc_bankinconformity),false,new VposPinListener(this),new VposNoticeListener(this));
			}else if(2 == swiperStatus){
				showAlertDialogTwoButtons(VPOS.this,getString(R.string.tip),getString(R.string.nfc_bankinconformity),false,new VposReturnListener(this),new VposConfirmListener(this));
			}
			
		}else if(5 == errorCode){
			// Error 5 shows its dialog regardless of swiperStatus or action.
			showAlertDialogTwoButtons(VPOS.this,getString(R.string.tip),getString(R.string.nfc_pwdisnull),false,new VposExitListener(this),new VposDismissListener(this));
		}
	}
	
	/**
	 * 执行四要素检查
	 * @param cardNo
	 * @param name
	 * @param certNo
	 * @param phone
	 */
	public void checkFourElements(String cardNo, String name, String certNo,
			String phone) {
		// Posts name, phone, card and certificate number, each transformed with mode 1, to the
		// four-element check; the reply either clears fourElementCheck and calls nextStep or ends
		// on a failure screen.
		Logger.debug("YL", "Do_CheckSwipeCardFourElements Post");
		 Hashtable<String, String> client = new Hashtable<String, String>();
		 client.put("name", CryptoHelper.getInstance().transform(name, 1, null));
		 client.put("phone", CryptoHelper.getInstance().transform(phone, 1, null));
		 client.put("cardNo", CryptoHelper.getInstance().transform(cardNo, 1, null));
		 client.put("certNo", CryptoHelper.getInstance().transform(certNo, 1, null));
		 client.put("clientChannel", ZZTConfig.seedText);
		 client.put("channel", AppConfig.channel);
		postRequestWithFlag(this,"checkSwipeCardFourElements.do", client, true);
	}

	/**
	 * Handles every backend reply of this screen and returns true on every path.
	 */
	@Override
	public boolean handleResponse(String action, Hashtable<String, Object> response, boolean showError) {
		// The body runs only when the superclass reports that the reply was not handled; the reply
		// bytes are then parsed into a DataMap.
		if(!super.handleResponseWithListener(action, response, showError, new VposCancelListener(this))){
			byte[] message = (byte[]) response.get("respData");
			DataMap dm = ResponseParser.parse(message, reportFailure);
			//响应后台转账查询手续费页面的接口
			if(action.equals("subatmQueryFee20.do")){
				CryptoHelper.getInstance().reset();
				String errMessage = (String) dm.get("errMessage");
				if(!TextUtils.isEmpty(errMessage)){
					showAlertDialog(VPOS.this, null, errMessage, false, new DismissAndBackListener(this));
				}else{
					// The fee arrives as a number in cents: "200" makes feeText "200.0" and, with
					// transferAmount 10000, totalAmount 10200.0.
					String fee = String.valueOf(dm.get("fee"));
					double feeD=Double.parseDouble(fee);
					this.feeText=""+feeD;
					this.totalAmount=feeD+transferAmount;
					this.terminalId=(String) dm.get("terminalId");
					if (!TextUtils.isEmpty(terminalId)){
						// The terminal id is transformed with mode 0 before superTransfer sends it
						// as given.
						terminalId=CryptoHelper.getInstance().transform(terminalId, 0, null);
					}else{
						Logger.debug("VPOS", "terminalId null");
					}

					showConfirmDialog();
				}
				
			}else if(action.equals("queryHXFourElements.do")){
				// Status is parsed via String.valueOf, so a numeric 1.0 becomes "1.0" and then 1.
				// Status 0 opens RealNameAuthentication with all saved card data and closes this
				// screen, 1 posts superTransfer, and any other value does nothing.
				queryStatus = String.valueOf(dm.get("status"));
				Double status = Double.parseDouble(queryStatus);
				idNumber = String.valueOf(dm.get("idNum"));
				mobileNumber = String.valueOf(dm.get("mobileNum"));
				userName = String.valueOf(dm.get("userName"));

				if (status.intValue() == 0) {
					Logger.debug("result", "---------转出卡实名认证 是否已保存过四要素--------");
					//跳转到输入实名认证信息页面
	    			Intent intent = new Intent(VPOS.this,RealNameAuthentication.class);
					intent.putExtra("terminalId", terminalId);
					intent.putExtra("tatal", new BigDecimal(totalAmount).toString());
					intent.putExtra("encryAmt", encryAmt);
					intent.putExtra("channelOrderCurrency", currencyCode);
					intent.putExtra("encryCurrency", currencyCode);
					intent.putExtra("accountNumber2", CryptoHelper.getInstance().transform(transferAccount.getCardNo(), 1, null));
					intent.putExtra("encData", "");

					intent.putExtra("accountNumber1", accountNumber1);
					intent.putExtra("pan", pan);
					intent.putExtra("track2Data", track2);
					intent.putExtra("dynamicKeyData", dynamicKeyData);

					intent.putExtra("cardNum", outCardNo);
					intent.putExtra("amount", new BigDecimal(transferAmount).toString());
					intent.putExtra("mTransferInAccount", transferAccount.getCardNo());
					intent.putExtra("dcdata", dcData);
					intent.putExtra("icnum", icNumber);

					intent.putExtra("card_in_name", transferAccount.getCardName());
					intent.putExtra("expireDate", expireDate);
	    			intent.putExtra("action", this.status);
	    			startActivity(intent);
					finish();
				}else if(1 == status.intValue()){//执行转账操作
	                 String address=(String) AppConfig.getInstance().getValue("address");
					 if(!TextUtils.isEmpty(address)){
						 superTransfer("");
					 }else{
						 requestLocation();
					 }
				}
				
			}else if(action.equals("zztNfcAccountTransfer20.do") || ("subatmTransfer.do").equals(action)){
				// The action decides the record type: the direct transfer yields TRANS and
				// subatmTransfer.do yields SUPER_TRANS.
				TransType transType;
				if(action.equals("zztNfcAccountTransfer20.do")){
					transType = TransType.TRANS;
				}else{
					transType = TransType.SUPER_TRANS;
				}
				
				TransactionRecord bill = AmountFormatter.toTransactionRecord(dm,transType);
				//直接转账
				boolean error = false;
				Intent i = new Intent();
				if(TransType.TRANS == transType){
					// For TRANS the card photo is uploaded with the record's details, and status 1
					// selects the success screen.
					uploadCameraPic(this.fileUrl, bill.getMemo(), bill.getTransTime(), bill.getTransSn(), bill.getMerchantName(), null);
					if(1 == bill.getStatus()){
						i.setClass(this, TransferSuccessed.class);
					}else{
						i.setClass(this, TransferFailure.class);
					}
				}else{
					i.setClass(this, TradingResults.class);
					if(transferAccount != null){
						i.putExtra("card_in_name", transferAccount.getCardName());
					}else{
						error = true;
					}
				}
				
				if(error){
					showDeviceError();
				}else{
					i.putExtra("action", status);
					i.putExtra("bill", bill);
					startActivity(i);
					onClick(null);
				}
			}else if(action.equals("nfcPayment.do")){//发送消费后台交互
				// Only responseCode "0" counts as success; a null or other code shows errMessage,
				// and only when showError is set.
				String code = (String)dm.get("responseCode");
				if(code != null && "0".equals(code)){						
					
					String transactionType = null;
					try {
						transactionType = (String)dm.get("transactionType");
					} catch (Exception e) {
						e.printStackTrace();
					}
					// A success without transactionType closes the screen.
					if(transactionType == null){
						Logger.debug("result", "transactionType-- is null");
						finish();
						return true;
					}
					
					
					// A purchase advice opens ShowHtml at the notify URL built with code "00".
					if("PurchaseAdvice.APReq".equals(transactionType)){
						Logger.debug("result", "FDL---交易成功");
						Intent i = new Intent();
						i.setClass(this, ShowHtml.class);
						i.putExtra("ShowHtml_Title_Key", getString(R.string.phone_charge));
						String redirectUrl = buildRedirectUrl("00");
						i.putExtra("ShowHtml_Html_Path_Key", redirectUrl);
						startActivity(i);
						finish();
					}else if("Purchase".equals(transactionType)){
						// A 15 or 16 Purchase goes on to the stored four-element query for the
						// outgoing card, but only when a receiving account exists.
						if(transferAccount != null){
							Hashtable<String,String> params = new Hashtable<String,String>();
							params.put("cardNum", CryptoHelper.getInstance().transform(outCardNo, 1, null));
							params.put("channel", AppConfig.channel);
							postRequest(this, "queryHXFourElements.do", params);
							// This early return skips the CryptoHelper reset at the end of this
							// branch.
							return true;
						}
					}else if("BalanceEnquiry.APReq".equals(transactionType)){
						Intent intent = new Intent(VPOS.this, BalanceEnquiry.class);
						
						Object balance = dm.get("accountBalance");	
						Double balanceNum = 0.00;
						// Balance and card number are transformed with mode 0 when present;
						// otherwise the balance stays 0.00 and the card number stays empty.
						if(balance != null ){
							String balanceStr = (String)balance;
							balanceNum = Double
									.parseDouble(CryptoHelper.getInstance().transform(balanceStr, 0, null));
						}
						Object cardNumber = dm.get("accountNumber1");	
						String cardNumberStr = ""; 
						if(cardNumber != null ){
							String cardStr = (String)cardNumber;
							cardNumberStr = CryptoHelper.getInstance().transform(cardStr, 0, null);
						}
						
						intent.putExtra("balance", balanceNum);
						intent.putExtra("cardNo", cardNumberStr);
						startActivity(intent);
						finish();
						
					}
				}else{
					String errMessage = (String) dm.get("errMessage");
					if(!TextUtils.isEmpty(errMessage)){
						if(showError){
							showAlertDialog(VPOS.this, null, errMessage, false,new AccountTabListener(this));
						}
					}
				}
				// Reached by every nfcPayment.do path except the Purchase follow-up and the
				// missing-transactionType case.
				CryptoHelper.getInstance().reset();
			}else if("getBusinessControlSwitch.do".equals(action))
			{
				Logger.info("result", "四要素，拍照开关");
				// The list is parsed into switch entries; numbers come back as Double, hence the
				// casts.
				DataMap switchData = (DataMap)dm.get("list");
				Vector<DataMap> switches = ResponseParser.parseList(switchData);
				if(null != switchData){
				
					for(DataMap par : switches){
						// switchType 0 sets fourElementCheck and 1 sets needCamera from isOpen;
						// other types are ignored, and nextStep runs after the loop either way.
						int switchCheck  = ((Double)par.get("switchType")).intValue();
						
						switch(switchCheck)
						{
							case 0: fourElementCheck = ((Double)par.get("isOpen")).intValue();break;
							case 1: needCamera = ((Double)par.get("isOpen")).intValue();break;
						}
					}
				}
				Logger.info("result", "Do_GetBusinessControlSwitch IsOpenFourElements"
						+fourElementCheck+"IsOpenNeedCamera"+needCamera);
				nextStep();
			}else if("checkSwipeCardFourElements.do".equals(action)){
				// Status "1" passes the check, "0" ends on TransferFailure, and any other value
				// does nothing.
				String _status = (String)dm.get("status");
				Logger.info("result", "------------Do_CheckSwipeCardFourElements---------------status:"+_status);
				//银行四要素验证成功
				if(_status.equals("1"))
				{
					// Clearing the flag before nextStep makes the next pass go to the transfer.
					fourElementCheck = 0;
					nextStep();
				}else if(_status.equals("0")){
					Intent intent = new Intent();
					intent.setClass(this,TransferFailure.class);
					TransactionRecord bill = new TransactionRecord();
					bill.setTransType(TransType.TRANS);
					bill.setStatus(Integer.valueOf(_status));
					bill.setCardNoOut(AmountFormatter.maskCardNo((String)dm.get("cardNo")));
					bill.setTransTime((String)dm.get("transTime"));
					bill.setTransSn((String)dm.get("transSN"));
					bill.setResultMessage((String)dm.get("message"));
					// The failure record shows totalAmount, which is transferAmount for the direct
					// transfer.
					bill.setAmount(totalAmount);
					intent.putExtra("bill", bill);
					startActivity(intent);
					finishActivity();
				}
			}else if(action.equals("zztBalanceEnquiry.do") || action.equals("zztBalanceEnquiry20.do") || action.equals(EnvUrls.URL_NFC_BALANCE)){
				Intent intent = new Intent(this, BalanceEnquiry.class);
				Double balance = 0.00;
				String cardNum = "";
				String bankName = "";
				String bankId = "";
				if(action.equals(EnvUrls.URL_NFC_BALANCE)){
					Hashtable balanceResp = CupMobileMessage.getInstance().parse(
							(byte[]) response.get("respData"));
					// Reply keys are looked up in lower case using Locale.US, and only
					// responseCode "00" counts as success.
					if (balanceResp != null && "00".equals((String) balanceResp.get("cupMobile.transaction.responseCode".toLowerCase(Locale.US)))) {
						balance = Double.parseDouble((String) balanceResp.get("cupMobile.transaction.accountBalance".toLowerCase(Locale.US)));
						cardNum = outCardNo;
					} else {
						// On failure a toast is shown, yet BalanceEnquiry still opens with balance
						// 0.00 and empty card and bank fields.
						AppConfig.showToast(this, "查询手续费失败! reponseCode: "
								+ (balanceResp != null ? (String) balanceResp.get("cupMobile.transaction.responseCode".toLowerCase(Locale.US)) : null));
					}
				} else {
					String balanceTemp = (String)dm.get("balance");
					balance = Double.parseDouble(balanceTemp);
					
					cardNum = (String)dm.get("cardNo");
					bankName = (String)dm.get("bankName");
					bankId = (String)dm.get("bankType");
				}
				intent.putExtra("balance", balance);
				intent.putExtra("cardNo", cardNum);
				intent.putExtra("bankName", bankName);
				intent.putExtra("bankType", bankId);
				startActivity(intent);
			}
		}
		// True tells the caller the reply was handled here, on every path.
		return true;
	}
	

	
	/**
	 * isFinishing guards against a second run, so clearAccount and stopApdu run only once while
	 * the activity closes.
	 */
	@Override
	public void finishActivity() {
		if(!isFinishing()){
			clearAccount();
			stopApdu();
			super.finishActivity();
		}else{
			Logger.info("VPOS", "ignore stopApdu");
		}
	}

	/**
	 * Sends status 2 with the keyboard flag to statusHandler; proceedWithAmount calls it with
	 * true.
	 */
	protected void refreshPwdScreen(boolean hasKeyBoard) {
		Logger.debug("refreshPwdScreen", "" + hasKeyBoard);
		Bundle bundle = new Bundle();
		bundle.putInt("status", 2);
		bundle.putBoolean("hasKeyBoard", hasKeyBoard);
		Message msg = new Message();
		msg.setData(bundle);
		statusHandler.sendMessage(msg);
	}

	/**
	 * With showDialog true a confirmation dialog comes first and CameraCardCallback handles its
	 * answer; with false the photo screen opens under request code 2048, which onActivityResult
	 * matches.
	 */
	@Override
	public void openCardCamera(boolean showDialog) {
		if(showDialog){
			ConfirmDialog dialog = new ConfirmDialog(this, R.layout.dialog, R.style.dialog);
			dialog.setListener(new CameraCardCallback(this));
			dialog.show();
		}else{
			startActivityForResult(new Intent(this, CameraCardPhotoActivity.class), 2048);
		}
	}

	protected boolean isManualInput() {
		return false;
	}

	@Override
	protected boolean hasTitleBar() {
		return true;
	}

	@Override
	public MenuItem getTitleBarMenu() {
		return new MenuItem(getResources().getString(R.string.four_element_title), true);
	}

	/**
	 * Used when a required input is empty, when no card data arrived, and when a SUPER_TRANS reply
	 * lacks the receiving account.
	 */
	public void showDeviceError(){
		showAlertDialog(VPOS.this, "温馨提示", "刷卡器异常，请重试", false,new VposBackListener(this));
	}

	/**
	 * Only request 2048 is handled here: the file path is replaced only on RESULT_OK with a
	 * non-null "FileUrl", but needCamera is cleared either way so nextStep moves past the photo
	 * gate.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		//拍照完毕返回后关闭拍照开关，继续后续流程
		if (requestCode == 2048) {
			// 如果 resultCode 是 -1，证明保存成功
			if (resultCode == RESULT_OK) {
				if(data != null && data.getStringExtra("FileUrl")!= null)
					fileUrl = data.getStringExtra("FileUrl");
				Logger.info("YL", "onActivityResult--保存成功 ");
			} else {
				Logger.info("YL", "onActivityResult--保存失败");
			}
			needCamera = 0;
			nextStep();
		}
	}
	
	
    /**
     * Reads the action and amounts from the extras, resets the account state and sets the statics
     * for the chosen action before the reader flow begins.
     */
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate, so it is in place while the parent's onCreate
		// runs.
		setContentView(R.layout.vpos);
		super.onCreate(savedInstanceState);
		
		
		clearAccount();


			llContent = (LinearLayout)findViewById(R.id.llContent);
			Intent intent = getIntent();
			Bundle extras = intent.getExtras();
			// Without extras there is no action or amount, so the screen closes at once.
			if(extras == null){
 				finishActivity();
 				return;
			}
			
			status = extras.getByte("action");
			// The card-read flag depends only on the action, so it is set again each time the
			// screen is created.
			if(status != 10 && status != 17 && status != 18 && status != 19){
				requiresCardRead = true;
			}else{
				requiresCardRead = false;
			}
			Logger.info("VPOS", "action:" + status);
			transferAmount = extras.getLong("Transfer_Amount_Key");
			
			Log.i("result", "金额：" + transferAmount);
			rateNull=extras.getBoolean("isRateNull");
			if(!rateNull){
				rateCode=(int) extras.getDouble("selectedRate");
				publicCharge=extras.getInt("isPublicCharge");
			}
			isOpen = extras.getInt("isOpen" , 0);
			fileUrl = extras.getString("fileUrl");
			Logger.debug("result", "VPos--Oncreate---isOpen="+isOpen+"--fileUrl="+fileUrl);
			// Reset here because the field is static and would otherwise keep the previous
			// screen's total.
			totalAmount = 0;
			// For 15 and 16 totalAmount stays 0 until the fee reply sets it; for 17 to 19 until
			// proceedWithAmount reads the page amount.
			if(15 == status || 16 == status){
				transferAccount = (Account) intent.getSerializableExtra("Transfer_To_Accounts_Key");
				refreshStatus(1);
				started = true;
				resetSession();
				isDirectTransfer = false;
			}else if(17 == status || 18 == status || 19 == status)
			{
				refreshStatus(1);
				started = true;
				resetSession();
				isDirectTransfer = false;
			}
			else {
				forResult = extras.getBoolean("forresult");
				// With no fee, the direct transfer and balance flows charge exactly
				// transferAmount.
				totalAmount = transferAmount;
				if(10 == status){
					isDirectTransfer = true;
					refreshStatus(1);
					started = true;
					resetSession();
				}else{
					resetSession();
					refreshStatus(1);
					started = true;
					isDirectTransfer = false;
				}
			}
	}
    
    

	@Override
	protected void onDestroy() {
		
		super.onDestroy();
	}
	
	
	

}

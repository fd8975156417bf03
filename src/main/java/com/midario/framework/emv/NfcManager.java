/*
 * Lazily created singleton that ties Android NFC discovery to an EmvProcessor transaction and
 * reports outcomes to one EmvListener. initNfc must run first, because it stores the activity and
 * the adapter, pending intent and filters that enableForeground and disableForeground use. A
 * discovered IsoDep tag becomes the current IsoDepChannel and starts the trade chosen by
 * NfcConfig.transType. swipeTrade runs the transaction under this object's lock and stores the
 * result in NfcConfig.currentCard. Action 0 sends the card number through onMessage, while a PIN
 * step started by startOnlineTrade checks that the same card is present and sends the transaction
 * parameters through onResult.
 */
package com.midario.framework.emv;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentFilter;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.nfc.tech.NfcA;
import android.nfc.tech.NfcB;
import android.nfc.tech.NfcF;
import android.nfc.tech.NfcV;
import android.os.Build;
import android.os.Handler;
import android.os.StrictMode;
import android.util.Log;

import com.midario.framework.BaseActivity;
import com.midario.zztong.hp.log.Logger;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class NfcManager implements TradeListener{
    private static NfcManager instance;

	/**
	 * Replaced on every discovered tag and set to null after a failed trade, so startOnlineTrade
	 * works with whichever tag was read last.
	 */
	private IsoDepChannel isoChannel;

	private EmvProcessor emv;
	/**
	 * Package-private so the dialog listeners can finish the activity or open settings.
	 */
	BaseActivity activity;

	private IntentFilter[] intentFilters;
	private PendingIntent pendingIntent;
	private String[][] techLists;
	/**
	 * The no-argument Handler binds to the looper of the thread that first calls getInstance, and
	 * NfcTipTask later runs there.
	 */
	private Handler handler = new Handler();
	private EmvListener listener;

	private NfcAdapter nfcAdapter;
	/**
	 * 线程池
	 */
	public static ExecutorService executor = Executors.newFixedThreadPool(2 * Runtime.getRuntime().availableProcessors());

	private NfcManager() {
		initEmv();
	}

	public static NfcManager getInstance(){
		if(instance == null){
			instance = new NfcManager();
		}
		return instance;
	}

	/**
	 * Action 8 is the PIN step and passes the stored extra data and amount; action 0 and every
	 * other value read the card with amount "0" and a null PIN.
	 */
	private void onTradeAction(byte action) {
		switch (action) {
		case 8:
			Logger.log("result", "onLineTrade: Action_InputPwd");
            Logger.log("result", "NFCSDKINIT----Constants.mAMount:"+NfcConfig.amount);
			swipeTrade(NfcConfig.extraData,"", NfcConfig.amount, false, action, "");
			break;
		case 0:
			Logger.log("result", "onLineTrade: Action_SwiperCard");
			swipeTrade("", "","0", true, action,null);
			break;
		default:
			 swipeTrade("","","0",true,action,null);
			break;
		}
	}

	/**
	 * 读卡(动作0)或返回输入密码后的交易数据
	 */
	private void swipeTrade(String noPin, String commandTags,final String amount,
			final boolean isReadCardInfo, final byte action,final String pinValue) {

		try {
			synchronized (this) {
				// Restarted so the command numbering in the logs begins at 1 for each transaction.
				IsoDepChannel.commandCount = 1;

				Logger.log("result", "swiperTrade: 读取数据开始----读取卡信息");
				// 读卡信息
				emv.startTransaction(getIsoChannel(), action, pinValue, new BigDecimal(amount));// 要交易的金额

				Logger.log("result", "swiperTrade: 读取数据完成----读取卡信息完成");
				TransactionData LastCard = NfcConfig.currentCard;
				NfcConfig.currentCard = emv.transactionResult;
				// 比较前面卡和后面卡号是否一致 
				if(listener != null && action == 0){  //第一步 读卡
					NfcConfig.needsReset = false;
					listener.onMessage(emv.transactionResult.getPan());
				}else{//第二步输入密码
					// Compares the card number just read with the one stored before this
					// transaction; a different card stops with Inconformity and leaves currentCard
					// pointing at the new card.
					if(LastCard.getPan().equals(NfcConfig.currentCard.getPan()) == false && LastCard != null){//卡号与第一步不一致，返回错误提示
						if (listener != null) {
		                	listener.onStatus(ErrorKind.Inconformity);
		                }
						return;
					}else { //第一步成功读取卡信息，返回密码匹配结果
						 // readingPin is set only by startOnlineTrade and is cleared before
						 // onResult, so each PIN request reports at most one result.
						 if (listener != null && NfcConfig.readingPin == true) {
		                		NfcConfig.readingPin = false; 
		                		Logger.log("result", "点击确认密码 按钮Ok  返回数据");
		                		listener.onResult(emv.getTransactionParams(noPin));   
		                		return;
		                }else{
		                	Logger.log("result", "不是点击确认密码！！isReadPwd = false");
		                }
					}
					// Called inside the synchronized block because notify needs this object's
					// monitor.
					notify();
				}
			}
		} catch (Throwable e) {
			// Any Throwable, including one from a listener callback, resets both flags, closes and
			// drops the channel so the next tag builds a new one, and reports Error.
			NfcConfig.needsReset = true;
			NfcConfig.readingPin = false;
			Logger.log("result", "swiperTrade: NFC读卡错误");
	        Logger.log("result", "读卡异常！！！");
	        Logger.error("Throwable", e.toString());
	        
			try {
				if(isoChannel != null){
					isoChannel.close();
					isoChannel = null;
				}
				
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			
			if (listener != null) {
				listener.onStatus(ErrorKind.Error);
			}
		}
	}

	private void initEmv() {
		emv = new EmvProcessor("2PAY.SYS.DDF01");
		emv.setListener(this);
	}

    private void showNfcDisabledDialog() {
        activity.showAlertDialogFull(activity, "提示", "设备未打开NFC功能,请在\"设置\"中开启", false,"设置", new OpenSettingsOnClick(this), "取消",new CancelOnClick(this), null, null);
    }

	/**
	 * Parses the SDK string; returns true on API 19 and below, where enable and disable skip
	 * reader mode.
	 */
	private boolean isLegacyAndroid() {
		int sdk = Integer.valueOf(Build.VERSION.SDK); 
		return sdk <= Build.VERSION_CODES.KITKAT;
	}

	/**
	 * Null tags and tags without IsoDep support are only logged; an IsoDep tag starts the trade
	 * for the current transType after a 500 ms pause.
	 */
	public void onTagDiscovered(Tag tag){
		if(tag == null) {
			Logger.log("result", "initNFC: tag  is Null!!");

		}else {
			IsoDep iso = IsoDep.get(tag);
			if(iso != null){
				NfcConfig.needsReset = false;
				EmvProcessor.releaseCard();
				
				setIsoChannel(new IsoDepChannel(iso));
				
				try {
					Thread.sleep(500);
				} catch (InterruptedException e) {
					e.printStackTrace();
				} 

				startTrade();
			}else {
				Logger.log("result", "initNFC: iso is Null");
			}
		}
	}

	public void initNfc(BaseActivity baseActivity){
		NfcConfig.transType = 0;
		this.activity = baseActivity;
		
		// Lets the calling thread do disk and network work without StrictMode penalties on SDK
		// levels above 9.
		if (android.os.Build.VERSION.SDK_INT > 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}

		// 进行NFC数据交换时会触发PendingIntent事件
		// 也就是说当接触到非接触式IC卡时，会触发PendingIntent事件
		// 我们可以在这里对我们需要的非接触式IC卡进行交换数据的操作
		pendingIntent = PendingIntent.getActivity(
				activity, 0, new Intent(activity, activity.getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), 0);

		// Foreground dispatch catches NDEF tags of any MIME type, or tags that offer any one of
		// the four listed technologies.
		IntentFilter ndef = new IntentFilter(NfcAdapter.ACTION_NDEF_DISCOVERED);
		try {
			ndef.addDataType("*/*");
		} catch (IntentFilter.MalformedMimeTypeException e) {
			e.printStackTrace();
		}
		intentFilters = new IntentFilter[] { ndef, };

		// techLists在之后会用到
		techLists = new String[][] {
				new String[] {NfcF.class.getName()},
				new String[] {NfcA.class.getName()},
				new String[] {NfcB.class.getName()},
				new String[] {NfcV.class.getName()}};
		// 获取系统默认的NFC adapter
		nfcAdapter = NfcAdapter.getDefaultAdapter(activity);
		// A null adapter means the device has no NFC, so the tip dialog is posted after 800 ms; an
		// adapter that is present but switched off gets the settings dialog instead.
		if (nfcAdapter == null) {
			handler.postDelayed(new NfcTipTask(this), 800);
		} else if (!nfcAdapter.isEnabled()) {
			showNfcDisabledDialog();
		}
	}

	public void setIsoChannel(IsoDepChannel isoChannel){
		this.isoChannel = isoChannel;
	}
	
	public void setListener(EmvListener listener) {
		this.listener = listener;
	}

	/**
	 * 在线交易调用
	 * @param amount 交易金额
	 */
	public boolean startOnlineTrade(byte type , String pwd,String amount){
		Log.i("result", "SDKINIT---onlineTrade:" + amount);

		// Marks a PIN step so swipeTrade reports onResult. The trade reuses the channel from the
		// last discovered tag, and the method returns true whatever the outcome.
		NfcConfig.readingPin = true;
		NfcConfig.transType = type;
		Log.i("TAG",NfcConfig.transType+"");
		NfcConfig.extraData = pwd;
		NfcConfig.amount = amount;

		startTrade();

		return true;
	}
	/**
	 * 按当前交易类型执行交易
	 */
	public void startTrade(){
		onTradeAction(NfcConfig.transType);
	}

	public IsoDepChannel getIsoChannel() {
		return isoChannel;
	}

	/**
	 * 开启nfc前台监听
	 */
	public void enableForeground() {
		// Does nothing until initNfc has found an adapter; above API 19 it also turns on reader
		// mode, which hands tags to TagDiscoveredCallback.
		if (nfcAdapter != null) {
			// 为了确保捕捉到NFC事件，在这里对NFC进行前台模式
			nfcAdapter.enableForegroundDispatch(activity, pendingIntent,
					intentFilters, techLists);
			if (!isLegacyAndroid()) {
				nfcAdapter.enableReaderMode(activity, new TagDiscoveredCallback(this), 129, null);
			}
			
		}

	}


	/**
	 * 关闭NFC前台监听
	 */
	public void disableForeground() {
		// Undoes enableForeground, and does nothing before initNfc has set the adapter and
		// activity.
		if (nfcAdapter != null && activity != null) {
			nfcAdapter.disableForegroundDispatch(activity);
			if (!isLegacyAndroid()) {
				nfcAdapter.disableReaderMode(activity);
			}
		}
	}
	
}

/*
 * Adapts the event-driven NfcManager to the blocking SwiperDevice calls. swipeCard parks the
 * caller on the lock under command 3. The NfcManager callbacks fill swipeResult, inputResult and
 * resultFields, then wake it: onMessage with a card number, onStatus on failure. cancelSwipe can
 * also wake it from another thread. inputPassword starts the online trade with the stored password
 * and amount, and getResultFields hands the fields collected by onResult to the caller once.
 */
package com.midario.framework.swiper;

import android.util.Log;

import com.midario.framework.emv.EmvListener;
import com.midario.framework.emv.ErrorKind;
import com.midario.framework.emv.NfcConfig;
import com.midario.framework.emv.NfcManager;
import com.midario.zztong.hp.log.Logger;

import java.util.Hashtable;

public class NfcSwiperDevice implements EmvListener, SwiperDevice {
	public static String cardNumber = "";

	protected CommandLock lock;
	private SwipeResult swipeResult;
	private String amount;

	private String plainPassword;
	private InputResult inputResult;
	private Hashtable<String, String> resultFields;

	public NfcSwiperDevice() {
		this.lock = new CommandLock();
		// Registers this object so NfcManager events reach onMessage, onResult and onStatus.
		NfcManager.getInstance().setListener(this);
	}

	@Override
	public InputResult inputPassword(String factor, int timeout) {
		NfcConfig.transType = 8;
		NfcConfig.needsReset = false;
		Logger.info("result", "inputPwd-----------pin:***");
		
		// Preset to OK; the value returned is whatever inputResult holds once startOnlineTrade
		// returns, unless onResult or onStatus has overwritten it by then.
		inputResult = InputResult.OK;
		Logger.info("result", "inputPwd-----------执行线程");
		NfcManager.getInstance().startOnlineTrade((byte) 8, plainPassword, amount);
		Logger.info("result", "inputPwd-----------启动锁");
		Logger.info("result", "inputPwd-----------返回");
		return inputResult;
	}
  
	@Override
	public void onStatus(ErrorKind status) {
		Logger.info("result", "getReturnErrorMessage  加密数据异常！！！");
		// Needs swipeResult to exist already, which swipeCard or cancelSwipe creates. Error maps
		// to TIMEOUT, and any other status maps to Inconformity.
		this.resultFields = null;
		if (status == ErrorKind.Error) {
			this.swipeResult.status = SwipeStatus.SWIPE_TIMEOUT;
			this.inputResult = InputResult.TIMEOUT;
			// -1 wakes whichever command is waiting, so a failure ends a pending swipe as well.
			this.lock.notifyCommand(-1);
		} else {
			this.swipeResult.status = SwipeStatus.SWIPE_TIMEOUT;
			this.inputResult = InputResult.Inconformity;
			this.lock.notifyCommand(-1);
		}
	}

	@Override
	public void setPlainPassword(String plainPassword) {
		this.plainPassword = plainPassword;
		Logger.info("result", "setPlainPwd------pwd***");
	}
	
	@Override
	public void onResult(Hashtable<String, String> result) {
		if (result != null) {
			resultFields = result;
			Logger.info("result", "getInput_Return_Info-----------数据返回");
			Logger.info("result", "getInput_Return_Info--- obj: " + this.resultFields.toString());
			this.inputResult = InputResult.OK;
		} else {
			Logger.info("result", "getInput_Return_Info--Obj is Null");
			this.resultFields = null;
			this.inputResult = InputResult.ERROR;
		}

		// Only a waiter on command 4 is released; a swipe waiting on 3 keeps waiting.
		this.lock.notifyCommand(4);
	}

	@Override
	public boolean cancelSwipe() {
		// Replaced before waking, so a blocked swipeCard re-reads the field and returns this
		// CANCEL result.
		this.swipeResult = new SwipeResult(SwipeStatus.SWIPE_CANCEL);
		Log.i("result", "stopOperation---");	
		if (3 == this.lock.getCurrentCommand()) {
			this.lock.notifyCommand(3);
		} else {
			this.lock.notifyCommand(-1);
		}
		return true;
  }
  
	

  @Override
	public boolean setTransType(TransType type) {
    return true;
  }

	@Override
	public SwipeResult swipeCard(String factor, int timeout) {
		NfcSwiperDevice.cardNumber = factor;
		this.swipeResult = new SwipeResult(SwipeStatus.SWIPE_OK);
		Logger.warn("result", "swipeCard-----------");

		/* 等待操作结果 */
		try {
			// Waits up to timeout seconds for onMessage, cancelSwipe or onStatus to signal.
			this.lock.awaitCommand(timeout, 3);
		} catch (Exception e) {
			Logger.info("result", "", e);
			// Marks whichever result the field now holds, so a timeout also overrides an earlier
			// cancel.
			this.swipeResult.status = SwipeStatus.SWIPE_TIMEOUT;
			return this.swipeResult;
		}

		Logger.warn("result", "swipeCard-----返回------");
		return this.swipeResult;
	}

  @Override
	public void setAmount(String amount) {
		// Kept for the password trade and added as "amount" to the fields that getResultFields
		// returns.
		this.amount = amount;
		NfcConfig.transType = 8;
		NfcConfig.needsReset = false;
		Logger.info("result", "FDL--------doSetAmount-------amount:" + amount);
	}

	@Override
	public boolean isDeviceBusy() {
		return false;
	}
	

	@Override
	public Hashtable<String, String> getResultFields() {
		// Works on a copy with the amount added. The stored fields are cleared after this one
		// read; with none (a failed step) the caller gets null.
		if (this.resultFields == null) {
			return null;
		}
		Hashtable<String, String> result = (Hashtable<String, String>) this.resultFields.clone();
		result.put("amount", this.amount);
		Logger.info("result", "result=" + result.toString());
		this.resultFields = null;
		return result;
	}

	@Override
	public void onMessage(String s) {
		// Delivers the card number and releases the swipe waiting on command 3.
		this.swipeResult.status = SwipeStatus.SWIPE_OK;

		swipeResult.cardNumber = s;
		this.lock.notifyCommand(3);
	}


	@Override
	public SwiperType getSwiperType() {
		return SwiperType.NFCSwiper;
	}
}

/*
 * Activity base that hooks the NFC reader into the lifecycle. It initialises NFC on creation and
 * again when a result for request code 150921 arrives, turns foreground dispatch on in onResume
 * and off in onPause, and hands each accepted NFC intent to an NfcStartTask on NfcManager's
 * executor.
 */
package com.midario.zztong.payment;

import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;
import android.text.TextUtils;

import com.midario.framework.emv.EmvProcessor;
import com.midario.framework.emv.NfcConfig;
import com.midario.framework.emv.NfcManager;
import com.midario.framework.swiper.SwiperFactory;
import com.midario.zztong.hp.log.Logger;

public class NFCActivity extends ZZTong {



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		NfcManager.getInstance().initNfc(this);
	}

	/**
	 * Last tag taken from a discovered intent; it is not cleared, so an intent with another action
	 * keeps the earlier tag.
	 */
	Tag tag = null;

	/**
	 * Ends the card session: a pending swipe is cancelled and the card channel closed.
	 */
	protected void stopApdu() {
		SwiperFactory.getSwiper().stopOperation();
		EmvProcessor.releaseCard();
	}

	/**
	 * Reads the card again: the swiper is released, then a new swipe starts (resetSession).
	 */
	void retryRead() {
		new ClearSessionTask(this).execute(new Void[0]);
	}

	@Override
	protected void onResume() {
		super.onResume();
		NfcManager.getInstance().enableForeground();
	}

	@Override
	protected void onPause() {
		super.onPause();
		NfcManager.getInstance().disableForeground();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		Logger.debug("result", "nfcactivity-----onNewIntent");
		// Intents are ignored unless NfcConfig.needsReset is set, and also when the action is
		// empty; a null intent skips the tag lookup but still starts the task.
		if (!NfcConfig.needsReset){
			Logger.debug("result", "initNFC: Constants.isReadCard  is False!!");
			return;
		}
		if(intent != null){
			String action = intent.getAction();
			Logger.debug("result", "initNFC: action ="+ action);
			if(TextUtils.isEmpty(action)){
				Logger.debug("result", "initNFC: action  is Null!!");
				return;
			}
			if (NfcAdapter.ACTION_TECH_DISCOVERED.equals(action) || NfcAdapter.ACTION_TAG_DISCOVERED.equals(action)){
				tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
			}
		}
		NfcStartTask nfcStartTask = new NfcStartTask(this);
		NfcManager.executor.execute(nfcStartTask);
	}
	

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode == 150921){
			Logger.debug("result", "NFCActivitiy-----onActivityResult--:" );
			NfcManager.getInstance().initNfc(this);
		}
	}
}

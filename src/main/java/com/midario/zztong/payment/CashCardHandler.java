/*
 * Receives the debounced lookups posted by the card-edit screen's text watchers. Message 1001
 * carries card-number text and starts a sub-bank query, and message 1002 carries area text and
 * starts an area query, both for the selected bank's code.
 */
package com.midario.zztong.payment;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import java.lang.ref.WeakReference;

class CashCardHandler extends Handler{
	 /**
	  * Held weakly so a delayed message does not keep a closed screen alive; once the screen is
	  * collected the message is dropped.
	  */
	 private WeakReference<ModifyCashCard> cardRef;
	 
	 CashCardHandler(ModifyCashCard card){
		 cardRef = new WeakReference<ModifyCashCard>(card);
	 }
	 
	 @Override
	 public void handleMessage(Message msg) {
		 switch (msg.what) {
		 case 1001:
			String cardNum = (String) msg.obj;
			if (null != cardNum) {
				cardNum = cardNum.trim();
			}

	        ModifyCashCard screen = cardRef.get();
	        if ( null != screen){
				// Text that is null or only whitespace trims to nothing and starts no query.
				if (!TextUtils.isEmpty(cardNum)) {
					screen.querySubBanks( screen.selectedBank.getBankCode(), cardNum);
				}
	        }

			break;
		 case 1002:
			String province = (String) msg.obj;
			if (null != province) {
				province = province.trim();
			}
	        ModifyCashCard areaScreen = cardRef.get();
	        
	        if ( null != areaScreen){ 
			      if (!TextUtils.isEmpty(province)) {
			          // The province id is sent only when a province is selected; otherwise the
			          // query gets null.
			          if ( areaScreen.selectedProvince != null ){
			        	  areaScreen.queryBankAreas(  areaScreen.selectedBank.getBankCode(), province, String.valueOf( areaScreen.selectedProvince.getProvinceId()));
			          } else {
			        	  areaScreen.queryBankAreas( areaScreen.selectedBank.getBankCode(), province, null);
			          }
			      }
	        }
			break;
		 }
	 }
}

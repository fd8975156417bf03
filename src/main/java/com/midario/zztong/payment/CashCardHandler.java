package com.midario.zztong.payment;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import java.lang.ref.WeakReference;

/**
 * Holds the activity weakly, so pending delayed messages do not keep a finished screen alive.
 */
class CashCardHandler extends Handler{
	 private WeakReference<ModifyCashCard> cardRef;
	 
	 CashCardHandler(ModifyCashCard card){
		 cardRef = new WeakReference<ModifyCashCard>(card);
	 }
	 
	 @Override
	 public void handleMessage(Message msg) {
		 switch (msg.what) {
		 case 1001:
			String cardNum = (String) msg.obj;
			// Text is trimmed first. Blank input, or an activity already collected, skips the
			// search.
			if (null != cardNum) {
				cardNum = cardNum.trim();
			}

	        ModifyCashCard weekfer = cardRef.get();
	        if ( null != weekfer){
				if (!TextUtils.isEmpty(cardNum)) {
					weekfer.querySubBanks( weekfer.selectedBank.getBankCode(), cardNum);
				}
	        }

			break;
		 case 1002:
			String province = (String) msg.obj;
			if (null != province) {
				province = province.trim();
			}
	        ModifyCashCard weekfer1 = cardRef.get();
	        
	        if ( null != weekfer1){ 
			      if (!TextUtils.isEmpty(province)) {
			          // Without a selected province, the search passes null as the province id.
			          if ( weekfer1.selectedProvince != null ){
			        	  weekfer1.queryBankAreas(  weekfer1.selectedBank.getBankCode(), province, String.valueOf( weekfer1.selectedProvince.getProvinceId()));
			          } else {
			        	  weekfer1.queryBankAreas( weekfer1.selectedBank.getBankCode(), province, null);
			          }
			      }
	        }
			break;
		 }
	 }
}

/*
 * Handles the payment result message for VPOS by reading the "result" string from the message data
 * and taking the text between the responseCode tags. Code "00" opens ShowHtml with a redirect URL
 * built from the code and finishes VPOS. Any other code shows a failure alert with the code and
 * its looked-up message. A null or "error" result shows a system-error alert.
 */
package com.midario.zztong.payment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

class PayResultHandler extends Handler {

	final VPOS vpos;
	
	PayResultHandler(VPOS vpos) {
		this.vpos = vpos;
	}
	@Override
	public void handleMessage(Message msg) {
		vpos.dismissProgressDialog();
		Bundle b=msg.getData();
		 String result = b.getString("result");

		 if (result != null && !result.equals("error")) {

	        // If the opening tag is missing, indexOf gives -1 and starti becomes 13 (-1 plus the
	        // 14-character tag). That is why the check below depends on endi being greater than
	        // starti.
	        int starti = result.indexOf("<" + "responseCode" + ">") 
	        		+ ("<" + "responseCode" + ">").length();
	        int endi = result.indexOf("</" + "responseCode" + ">");
	        
	        // When the tags are absent or out of order, no screen or alert is shown; only the
	        // progress dialog has been dismissed.
	        if (starti >= 0 && endi > starti) {
	            String responseCode = result.substring(starti, endi);

	            if ( responseCode != null
	            		&& responseCode.equals("00") ) {    //交易成功

	            	Intent intent = new Intent();
		            intent.setClass(vpos, ShowHtml.class);
		            intent.putExtra("ShowHtml_Title_Key", vpos.getString(R.string.phone_charge));
		            intent.putExtra("ShowHtml_Html_Path_Key", vpos.buildRedirectUrl(responseCode));
		            vpos.startActivity(intent);
		            
		            vpos.finish();
		            
	            } else {   //交易失败
	            	// Closing this alert reopens the account tab through the retry listener, and
	            	// VPOS stays open.
	            	vpos.showAlertDialog(vpos,
	            			vpos.getResources().getString(R.string.deal_fail), 
	            			("[" + responseCode + "]:" +  
	            			com.midario.zztong.hp.message.ResponseMessages.lookupMessage(responseCode)), 
	            			false, 
	            			new PayResultRetryListener(this));
	            }
	        }
		 } else {
			 vpos.showAlertDialog(vpos,
					 vpos.getResources().getString(R.string.deal_fail), 
					 vpos.getResources().getString(R.string.system_error),
             			false, 
             			new PayResultExitListener(this));
		 }
	}
}

/*
 * Handles the result of a password check in VerifyGuestrueLocalActivity. A correct entry shows a
 * confirmation, sets a cancelled result and finishes. A wrong entry increments errorCount and
 * shows how many tries remain. Once maxAttempts is reached, the close action finishes with an OK
 * result and any other action logs out to the login screen.
 */
package com.midario.zztong.payment;

import android.graphics.Color;
import android.view.View;
import android.widget.Toast;

import com.midario.zztong.hp.ui.ResultListener;

class PasswordVerifyCallback implements ResultListener {
	final VerifyGuestrueLocalActivity activity;
	
	PasswordVerifyCallback(VerifyGuestrueLocalActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onResult(boolean result, String value) {
		if(result){
			activity.tipText.setTextColor(Color.parseColor("#FFFFFF"));
			activity.tipText.setVisibility(View.VISIBLE);
			activity.tipText.setText("密码正确");
			activity.tipText.startAnimation(activity.shakeAnimation);
			activity.setResultCancelled();
			activity.finish();
			
		}else {
			activity.errorCount+=1;
			// Example: with maxAttempts 5, the fifth error makes the count 5, so this branch runs;
			// the tip below then reads five errors and 0 left.
			if(activity.errorCount >= activity.maxAttempts){
				if(activity.action!=null && activity.action.equals("com.midario.zztong.managergueture.close")){
					activity.setResultOk();
					activity.finish();
				}else{
							Toast.makeText(activity.getApplicationContext(), "错误次数超过"+activity.maxAttempts+"次，请重新登入！", Toast.LENGTH_SHORT).show();
						    activity.logoutToLogin();
				    	}
			}
			// This tip is set after the limit branch as well, on an activity that may already be
			// finishing.
			activity.tipText.setTextColor(Color.parseColor("#FF2525"));
			activity.tipText.setVisibility(View.VISIBLE);
			activity.tipText.setText("密码错误"+activity.errorCount+"次，还可输入"+(activity.maxAttempts-activity.errorCount)+"次");
			activity.tipText.startAnimation(activity.shakeAnimation);
			
		}
		
		
	}

}

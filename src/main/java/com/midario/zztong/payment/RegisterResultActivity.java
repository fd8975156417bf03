/*
 * Finishes registration: it shows the account and phone passed as extras, resets stored account
 * data, reinitializes the framework, saves the new account and immediately opens gesture-lock
 * setup on top. Submitting now opens the base-info screen flagged "from_reg_result", but only
 * after a version check passes. Submitting later switches to the transfer tab. Both paths close
 * this screen, and the empty goBack keeps the base back handling from doing anything.
 */
package com.midario.zztong.payment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.midario.zztong.hp.init.FrameworkInit;
import com.midario.zztong.hp.message.AccountManager;
import com.midario.zztong.hp.message.UploadStatus;
import com.midario.zztong.hp.model.MenuItem;

public class RegisterResultActivity extends ZZTong implements View.OnClickListener{

	private TextView accountView;
	private String account;
	private TextView phoneView;
	private String phone;
	private Button submitButton;
	private Button submitLaterButton;
	
	@Override
	public MenuItem getTitleBarMenu() {
		return new MenuItem(getString(R.string.register_result_title));
	}

	/**
	 * Left empty so the base class's back action does nothing here.
	 */
	@Override
	protected void goBack() {
		
	}

	@Override
	public void onClick(View v) {
		int id  = v.getId();
		
		if(id == R.id.registerSubmitButton){
			// Nothing happens when the version check fails, and the screen stays open.
			if (checkVersionIfNeeded(this, true)) {
				Intent intent = createBaseInfoIntent();
		        intent.putExtra("from_reg_result", true);
		        startActivity(intent);
		        finish();
		    }
		}else if(id == R.id.registerSubmitLaterButton){
			onTransferTab(null);
			finish();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.p_register_result);
		super.onCreate(savedInstanceState);
		
		account = getIntent().getStringExtra("account");
		phone = getIntent().getStringExtra("phone");
		
		accountView = (TextView)findViewById(R.id.register_result_account);
		accountView.setText(account);
		
		phoneView = (TextView)findViewById(R.id.register_result_phone);
		phoneView.setText(phone);
		
		submitButton = (Button)findViewById(R.id.registerSubmitButton);
		submitButton.setOnClickListener(this);
		
		submitLaterButton = (Button)findViewById(R.id.registerSubmitLaterButton);
		submitLaterButton.setOnClickListener(this);
		
		saveRegisteredAccount();
		openGestureLockSetup();
	}
	
	private void openGestureLockSetup(){
		Intent intent = new Intent(this, SetGestureLockActivity.class);
		// The action marks that the gesture setup was launched from the registration result.
		intent.setAction("from_reg_result");
		startActivity(intent);
	}

	/**
	 * The order is clear, then reinitialize, then save, so the saved record is the only account
	 * data left after setup.
	 */
	private void saveRegisteredAccount() {
		AccountManager.clear();
		FrameworkInit.initFramework();
		AccountManager.saveAccount(account, phone, UploadStatus.NOUPLOAD,"");
	}
}

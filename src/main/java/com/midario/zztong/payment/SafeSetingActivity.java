/*
 * Lists three security options, changing the bound phone, the login password and the gesture
 * password, each as a clickable row. Each row opens its own screen through one shared click
 * handler. The title bar is built with a close listener that receives this activity.
 */
package com.midario.zztong.payment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.midario.zztong.hp.model.MenuItem;

/**
 * 安全设置 
 */
public class SafeSetingActivity extends ZZTong implements View.OnClickListener {
	private LinearLayout updatePhoneLayout;//修改绑定手机号
	private LinearLayout updatePasswordLayout;//修改登录密码
	private LinearLayout updateGuestruePwdLayout;//修改手势密码
	
	@Override
	public MenuItem getTitleBarMenu() {
		return new MenuItem(getString(R.string.txt_titile_safeset),true,new SafeSettingCloseListener(this));
	}

	@Override
	public void onClick(View v) {
		// The base handler runs before the target screen is chosen from the clicked row's id.
		super.onClick(v);
		
		Intent intent=new Intent();
		if(v.getId()==R.id.ll_update_phone){
			intent.setClass(this, ModifyPhone.class);
		}else if(v.getId()==R.id.ll_update_password){
			intent.setClass(this, ModifyLoginPassword.class);
		}else if(v.getId()==R.id.ll_update_guestrue){
			intent.setClass(this, ManagerGuestruePwdActivity.class);
		}
		startActivity(intent);
	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_safeset);
		super.onCreate(savedInstanceState);
		updatePhoneLayout = (LinearLayout) findViewById(R.id.ll_update_phone);
		updatePasswordLayout = (LinearLayout) findViewById(R.id.ll_update_password);
		updateGuestruePwdLayout = (LinearLayout) findViewById(R.id.ll_update_guestrue);
		
		updatePhoneLayout.setOnClickListener(this);
		updatePasswordLayout.setOnClickListener(this);
		updateGuestruePwdLayout.setOnClickListener(this);
	}

}

package com.midario.zztong.payment;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;
import android.widget.EditText;

import com.midario.framework.AppConfig;
import com.midario.zztong.hp.config.ZZTConfig;
import com.midario.zztong.hp.log.Logger;

class WelcomeConfigListener implements DialogInterface.OnClickListener {
	
	final Welcome welcome;
	final EditText hostEdit;
	final EditText hostSuffixEdit;
	final EditText portEdit;
	final EditText nameEdit;
	final EditText keyEdit;
	final EditText versionEdit;
	final EditText tagEdit;
	
	WelcomeConfigListener(Welcome welcome, 
			EditText hostEdit, 
			EditText hostSuffixEdit, 
			EditText portEdit, 
			EditText nameEdit,
			EditText keyEdit,
			EditText versionEdit,
			EditText tagEdit) {
		this.welcome = welcome;
		this.hostEdit = hostEdit;
		this.hostSuffixEdit = hostSuffixEdit;
		this.portEdit = portEdit;
		this.nameEdit = nameEdit;
		this.keyEdit = keyEdit;
		this.versionEdit = versionEdit;
		this.tagEdit = tagEdit;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		String host = hostEdit.getText().toString();
		
		// Example: host left empty with hint H and suffix S typed gives host HS.
		if(welcome.customHostEnabled){
			String hostSuffix;
			
			if( TextUtils.isEmpty(host) ){
				host = hostEdit.getHint().toString();
			}
		
			hostSuffix = hostSuffixEdit.getText().toString();
			
			if( TextUtils.isEmpty(hostSuffix) ){
				hostSuffix = hostSuffixEdit.getHint().toString();
			}
			
			host += hostSuffix;	
			
		}
		
		// With custom hosts disabled, an empty host field reaches here and takes the server config
		// host. If that is empty too, the host hint is used below.
		if( TextUtils.isEmpty(host) ){
			host = ZZTConfig.serverConfig.host;
		}
		
		Logger.debug("FDL", host);
		if( TextUtils.isEmpty(host) ){
			host = hostEdit.getHint().toString();
		}

		String port = portEdit.getText().toString();
		if( TextUtils.isEmpty(port) ){
			port = portEdit.getHint().toString();
		}
		
		String name = nameEdit.getText().toString();
		if( TextUtils.isEmpty(name) ){
			name = nameEdit.getHint().toString();
		}
		
		String key = keyEdit.getText().toString();
		if( TextUtils.isEmpty(key) ){
			key = keyEdit.getHint().toString();
		}
		
		String version = versionEdit.getText().toString();
		if( TextUtils.isEmpty(version) ){
			version = versionEdit.getHint().toString();
		}
		
		String tag = tagEdit.getText().toString();
		if( TextUtils.isEmpty(tag) ){
			tag = tagEdit.getHint().toString();
		}
		
		// The version is set before AppConfig is initialised and before it is logged.
		AppConfig.version=version;
		
		
	
		Logger.info("welcome","ClientEngine.VERSION"+AppConfig.version);
		ZZTConfig.seedText = tag;
		
		AppConfig.getInstance().init( welcome
				.getApplicationContext(), 
				ZZTConfig.appKey, 
				"http://" + host.trim() + ":" + port.trim() +"/hpaySft/",
				key
				);
		Log.i("result", "http://" + host.trim() + ":" + port.trim() +"/hpaySft/");
		ZZTConfig.endpointSuffix = name;
		
		// Startup continues only after all settings have been applied.
		welcome.continueStartup(welcome);
	}
}

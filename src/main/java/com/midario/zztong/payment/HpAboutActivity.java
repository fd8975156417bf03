/*
 * Shows the about screen with the installed version and checks for a newer one. onResume calls
 * checkVersion, and the response handler reads the latest version, description, update URL and
 * forced flag from AppConfig. It then compares the latest version with the installed
 * AppConfig.version and either reports the app as current or shows a red dot and makes the update
 * row clickable. Tapping that row opens an optional update dialog when forcedUpdate is "0" and a
 * forced one otherwise.
 */
package com.midario.zztong.payment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midario.framework.AppConfig;
import com.midario.zztong.hp.log.Logger;
import com.midario.zztong.hp.model.TitleBarMenu;

import java.util.Hashtable;

/**
 * 
 * 类功能说明:关于界面
 * 
 */

public class HpAboutActivity extends ZZTong {

	private TextView clientNameView;// 手机终端版本客户端 的名字
	private TextView versionView;// 当前版本号
	private LinearLayout updateLayout;// 版本更新
	private LinearLayout instructionLayout;// 版本功能说明
	private TextView updateTipView;// 检测版本更新
	private ImageView arrowTip;// 检测更新 提示图标
	private String version;// 最新版本
	private String description;// 版本更新说明
	private String updateUrl;// 版本更新地址
	private String forcedUpdate; // forcedUpdate

	protected void showUpdateDialog(ZZTong activity, String title, String msg,
			String url) {
		// The confirm button gets a RetryDialogClickListener holding the update URL, and the
		// decline button only dismisses the dialog.
		showAlertDialogFull(activity, title, msg, false, getResources()
				.getString(R.string.immediately_update),
				new RetryDialogClickListener(this, activity, url), getResources().getString(
                        R.string.not_update),
				new DismissDialogClickListener(this), null, null);
	}

	@SuppressWarnings("unchecked")
	@Override
	public boolean handleResponseWithListener(String requestUrl,
			Hashtable<String, Object> retValues, boolean showDialog,
			DialogInterface.OnClickListener doWhenCancled) {

		// The superclass result is ignored, and ExitDialogClickListener replaces the caller's
		// doWhenCancled; this method always returns false.
		super.handleResponseWithListener(requestUrl,
				retValues, showDialog, new ExitDialogClickListener(this));

		version = (String) AppConfig.getInstance().getValue("version");
		description = (String) AppConfig.getInstance().getValue("description");
		updateUrl = (String) AppConfig.getInstance().getValue("updateurl");
		forcedUpdate = (String)AppConfig.getInstance().getValue("forcedUpdate");
	    // Each & in the server description becomes a line break, and a null description becomes
	    // empty so the dialog message is never null.
	    description = description == null ? "" : description.replace("&","\n" );
		
		Logger.info("HpAboutActivity", "version:" + version + "url:" + updateUrl
			    + "description:" + description);

		// Dot-separated parts are compared numerically. For example, "1.10" compared with
		// "1.9" is positive, because 10 is greater than 9.
		int result2 = compareVersions(version, AppConfig.version);
		
		Logger.info("HpAboutActivity----------------------", "result:" + result2);
		//result2>0时认为有新版本,弹出系统推荐更新提示
		if (result2 < 0 || result2 == 0) {
			updateTipView.setText(getResources().getString(
					R.string.current_version_new));
			updateLayout.setOnClickListener(null);
		} else {
			updateTipView.setText(getResources().getString(
					R.string.find_version_new));
			arrowTip.setVisibility(View.VISIBLE);
			arrowTip.setBackgroundResource(R.drawable.smallreddot);
			// The activity itself listens, so a tap reaches onClick with id ll_version_update.
			updateLayout.setOnClickListener(this);
		}
		
		return false;
	}

	@Override
	public TitleBarMenu getTitleBarMenu() {
		return new TitleBarMenu(getString(R.string.Version_center), true);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.ll_version_update) {

			String msg = description;

			String title = getString(R.string.updatetitle,
					version);

			// Any other value, including null when the server sends no forcedUpdate, leads to the
			// forced dialog.
			if ("0".equals(forcedUpdate)) {

				showUpdateDialog(this, title, msg, updateUrl);

			} else {

				showForceUpdateDialog(this, title, msg, updateUrl);
			}

		} else if (id == R.id.ll_Version_instruction) {

			startActivity(new Intent(this, VersionInstruction.class));

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.hp_about);
		super.onCreate(savedInstanceState);

		clientNameView = (TextView) findViewById(R.id.app_client_name);
		clientNameView.setText(getResources().getString(R.string.app_name)
				+ getResources().getString(R.string.vpos_client));
		versionView = (TextView) findViewById(R.id.current_version_number);
		updateTipView = (TextView) findViewById(R.id.tv_version_update_tip);
		updateLayout = (LinearLayout) findViewById(R.id.ll_version_update);
		instructionLayout = (LinearLayout) findViewById(R.id.ll_Version_instruction);
		arrowTip = (ImageView) findViewById(R.id.arrow_tip);

		instructionLayout.setOnClickListener(this);

		versionView.setText(this.getResources().getString(
				R.string.current_version_number)
				+ AppConfig.version);

	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		checkVersion(this);
	}
}

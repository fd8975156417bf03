/*
 * Long-press log export on the settings screen. It runs only while the server config's debugLog is
 * on: it copies the app's plain log to a temporary file and opens a mail intent with that copy
 * attached. Any failure in copying or starting mail is logged, and the press carries on.
 */
package com.midario.zztong.payment;

import android.content.Intent;
import android.view.View;

import com.midario.zztong.hp.config.ZZTConfig;
import com.midario.zztong.hp.log.FileUtils;
import com.midario.zztong.hp.log.LogFiles;
import com.midario.zztong.hp.log.Logger;
import com.midario.zztong.hp.log.MailHelper;
import com.midario.zztong.hp.log.StorageManager;

import java.io.File;

class SettingLogLongClickListener implements View.OnLongClickListener
{
	final SettingActivity activity;

	SettingLogLongClickListener(SettingActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public boolean onLongClick(View v)
	{
		if (ZZTConfig.serverConfig.debugLog)
		{
			// The log path sits in the app's private data directory and is then resolved through
			// LogFiles before copying.
			String logFilePath = FileUtils.joinPath(activity.getApplicationInfo().dataDir, "plainlog.txt");

			String logFile = LogFiles.forPath(logFilePath).getAbsolutePath();
			String tempLogFile = StorageManager.getInstance().resolvePath("templog.txt");

			Logger.info("result", "logFilePath:" + logFilePath);
			Logger.info("result", "logFile:" + logFile);
			Logger.info("result", "tempLogFile:" + tempLogFile);
			try
			{
				FileUtils.copyFile(new File(logFile), new File(tempLogFile));
				Intent intent = MailHelper.createIntent("crashlog@mail.example", "BlueOffice crash log", tempLogFile);

				activity.startActivity(intent);
			} catch (Exception e)
			{
				Logger.error("SettingFragment", "Failed to send log.", e);
			}
		}
		// Returning false in every case leaves the press unconsumed, so the view's ordinary click
		// still fires on release.
		return false;
	}

}

package com.midario.zztong.payment;

import java.io.File;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

/**
 * Shows ApkDownloadThread's progress: what 1 sets the bar and percentage from arg1, what 2
 * installs the file at obj, what 3 (failure) hides the progress overlay.
 */
class DownloadHandler extends Handler {

	final DownloadApkActivity activity;

	DownloadHandler(DownloadApkActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			activity.progressBar.setProgress(msg.arg1);
			activity.percentText.setText(msg.arg1 + "%");
			break;
		case 2:
			activity.installApk(new File((String) msg.obj));
			break;
		case 3:
			activity.contentLayout.setVisibility(View.GONE);
			Toast.makeText(activity, "下载失败，请重试", Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
	}
}

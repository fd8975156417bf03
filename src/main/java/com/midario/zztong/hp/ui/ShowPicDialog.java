/*
 * Shows a two-button dialog as soon as it is constructed and reports the choice to a
 * ShowPicCallback through ShowPicOkListener and ShowPicCancelListener.
 */
package com.midario.zztong.hp.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.midario.zztong.payment.R;

public class ShowPicDialog extends Dialog {

	private Button okButton;
	private Context context;
	ShowPicCallback callback;

	public ShowPicDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
		this.initViews();
	}

	private void initViews() {
		
		// The back key and outside touches cannot close it, so only the two buttons end the
		// dialog.
		this.setCancelable(false);
		this.setCanceledOnTouchOutside(false);
		LayoutInflater inflater = this.getLayoutInflater();
		View contentView = inflater.inflate(R.layout.show_pic_dialog, null);
		View cancelView = contentView.findViewById(R.id.btCancel);
		cancelView.setOnClickListener(new ShowPicCancelListener(this));
		okButton = (Button) contentView.findViewById(R.id.btOk);
		this.bindOkListener();
		this.setContentView(contentView);
		// Already visible when the constructor returns; a button pressed before setCallback
		// dismisses without reporting.
		this.show2();
	}

	private void bindOkListener() {
		okButton.setOnClickListener(new ShowPicOkListener(this));
	}

	public void show2() {
		this.show();
		// The context must be an Activity; the width becomes the display width minus 100 pixels.
		Activity activity = (Activity) this.context;
		Display dis = activity.getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams attrs = this.getWindow().getAttributes();
		attrs.width = dis.getWidth() - 100;
		this.getWindow().setAttributes(attrs);
	}

	public void setCallback(ShowPicCallback iShowPicCallback) {

		this.callback = iShowPicCallback;
	}
}

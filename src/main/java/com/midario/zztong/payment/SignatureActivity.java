/*
 * Signature capture screen that shows the account's name and the amount, lets the user sign on an
 * HPSignatureView and returns the drawing to the caller as image bytes. Saving with an empty pad
 * shows a tip dialog. Otherwise finishWithSignature builds the result through buildResult, which
 * renders the pad, encodes it and picks the result code; onActivityResult uses the same path.
 */
package com.midario.zztong.payment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.midario.framework.ui.HPSignatureView;
import com.midario.framework.util.AmountFormatter;
import com.midario.zztong.hp.log.Logger;
import com.midario.zztong.hp.message.AccountManager;

public class SignatureActivity extends ZZTong implements View.OnClickListener {
	private HPSignatureView signatureView = null;
	View signArea = null;
	View saveButton = null;
	TextView hintsText = null;
	private TextView nameText = null;// 姓名
	private TextView moneyText = null;// 金额

	/**
	 * Returns RESULT_OK only when data is non-null, the pad is not empty and encoding produced
	 * bytes; whenever data exists, the empty flag is written into it.
	 */
	private int buildResult(Intent data) { 
		int resultCode = RESULT_CANCELED;
		
		if (data != null) {
			// The drawing cache is used when the view has one. Otherwise the view is drawn into a
			// new ARGB_8888 bitmap of its current size, which is encoded and then recycled here
			// because only that bitmap belongs to this method.
			Bitmap bitmap = signatureView.getDrawingCache();

			byte[] temp;
			if (bitmap == null) {
				bitmap = Bitmap.createBitmap(signatureView.getWidth(),
						signatureView.getHeight(), Bitmap.Config.ARGB_8888);
				Canvas c = new Canvas(bitmap);
				signatureView.draw(c);
				temp = AmountFormatter.bitmapToBytes(bitmap, 200);
				bitmap.recycle();
			} else {
				temp = AmountFormatter.bitmapToBytes(bitmap, 200);
			}

			boolean empty = signatureView.isEmpty();
			data.putExtra("empty", empty);
			
			if (temp != null && temp.length != 0 && !empty) {
				resultCode = RESULT_OK; 
				
				Logger.debug("Sign", "b.size:" + temp.length); 
				data.putExtra("signature", temp);
			} else {
				Logger.info("Sign", "getSignature failed! contentEmpty? "
						+ empty);
			}
		}

		return resultCode;
	}

	private void finishWithSignature() {
		Intent intent = new Intent();
		setResult(buildResult(intent), intent);
		finish();
	}

	@Override protected boolean hasTitleBar() {
		return false;
	}

	@Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any returned result also closes this screen with a freshly built signature; when data is
		// null the result is RESULT_CANCELED with no data to fill.
		setResult(buildResult(data), data);
		finish();
		
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override public void onClick(View v) {
		int viewId = v.getId();
		if (viewId == R.id.btn_clear) {// 重置
			signatureView.clearText();
		} else if (viewId == R.id.btn_save) {// 保存签名结果并结束
			if (signatureView.isEmpty()) {
				// 没有签名
				showAlertDialog(this, null, getString(R.string.no_signature_tips),
						true, new SignatureDismissListener(this));
			} else {
				finishWithSignature();
			}
		}
	}

	@Override protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.signature_activity);
		super.onCreate(savedInstanceState);

		signArea = findViewById(R.id.sig_all);
		saveButton = findViewById(R.id.btn_save);

		findViewById(R.id.btn_save).setOnClickListener(this);
		findViewById(R.id.btn_clear).setOnClickListener(this);
		hintsText = (TextView) findViewById(R.id.tv_hints);

		nameText = (TextView) findViewById(R.id.tfName);// 姓名
		moneyText = (TextView) findViewById(R.id.tfMoney);// 金额

		nameText.setText(AccountManager.getGuestView());// 姓名

		// The amount is divided by 100 before formatting, so 12345 is shown as 123.45, and a
		// missing extra shows 0.
		double money = getIntent().getDoubleExtra("amount", 0);

		moneyText.setText(AmountFormatter.formatAmount((money / 100)));// 金额

		signatureView = (HPSignatureView) findViewById(R.id.hpSigView);
		signatureView.setTextColor(Color.BLACK);
		signatureView.setTextSize(5);
		signatureView.setOnEmptyListener(new SignatureEmptyListener(this));
	}

	@Override public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back returns false and skips the base handler.
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}
}

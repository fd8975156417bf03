/*
 * Reads a card for the caller. onCreate clears the stored account, posts status 1 and resets the
 * session. onResult then either returns the card id as the account extra with RESULT_OK, closes on
 * a cancel, or offers a retry dialog. Status updates go through statusHandler rather than changing
 * views directly.
 */
package com.midario.zztong.payment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.midario.zztong.hp.log.Logger;
import com.midario.zztong.hp.ui.HandAnimationLayout;

public class SwipeCard extends NFCActivity {
	HandAnimationLayout cardPanel;
	LinearLayout contentLayout = null;
	private Handler statusHandler = new SwipeCardHandler(this);

	/**
	 * The event is carried under the key status in a Message and handled later by
	 * SwipeCardHandler, not within this call.
	 */
	protected void updateStatus(int event) {
		Logger.debug("refreshStatus", "" + event);
		Bundle data = new Bundle();
		data.putInt("status", event);
		Message msg = new Message();
		msg.setData(data);
		statusHandler.sendMessage(msg);
	}

	@Override
	public void onResult(int resultCode, int status, String cardId, boolean isF55InputModel) {
		super.onResult(resultCode, status, cardId, isF55InputModel);
		Logger.debug("onSwiperStatus", resultCode + " : " + status);

		if (status == 0) {
			setResult(RESULT_OK, new Intent().putExtra("account", cardId));
			finishActivity();
		} else if (1 == status) {
			Toast.makeText(SwipeCard.this, R.string.user_cancel, Toast.LENGTH_SHORT).show();
			finishActivity();
		} else if ((2 == status || 3 == status) && resultCode == 1) {
			showAlertDialogTwoButtons(this, getString(R.string.tip), getString(R.string.card_no_response), false,
					new SwipeCardRetryListener(this), new SwipeCardCancelListener(this));
		}
	}

	@Override
	public void finishActivity() {
		// This guard makes clearAccount and stopApdu run once. Repeat calls while finishing only
		// log.
		if (!isFinishing()) {
			clearAccount();
			stopApdu();
			super.finishActivity();
		} else {
			Logger.info("VPOS", "ignore stopApdu");
		}
	}

	protected boolean isNfcRequired() {
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.vpos);
		super.onCreate(savedInstanceState);
		titleBar.setVisibility(View.GONE);
		clearAccount();
		contentLayout = (LinearLayout) findViewById(R.id.llContent);
		updateStatus(1);
		resetSession();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}

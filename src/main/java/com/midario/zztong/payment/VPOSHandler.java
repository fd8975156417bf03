/*
 * Switches the VPOS content area between screens according to the "status" int in each message.
 * Status 1 shows the hand animation layout, 2 the password pad, 3 a timeout alert unless a
 * password was already submitted, and 7 the four-elements form. Screens are swapped by clearing
 * llContent and adding the new view. VPOS is held only weakly, so messages arriving after it has
 * been collected are dropped, and any other status is ignored.
 */
package com.midario.zztong.payment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.midario.framework.BaseActivity;
import com.midario.framework.util.AmountFormatter;
import com.midario.zztong.hp.payment.FourElementsScreen;
import com.midario.zztong.hp.payment.PWDScreen2;
import com.midario.zztong.hp.log.Logger;
import com.midario.zztong.hp.ui.HandAnimationLayout;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;

class VPOSHandler extends Handler {

	

	/**
	 * The reference is weak so that a queued message does not keep a finished VPOS alive.
	 */
	private final WeakReference<VPOS> vposRef;

	public VPOSHandler(VPOS vpos) {
		vposRef = new WeakReference<VPOS>(vpos);
	}

	/**
	 * Static and given VPOS explicitly. Besides building the screen, it writes vpos.amountYuan.
	 */
	static void showPwdScreen(VPOS vpos) {
		LayoutInflater inflater = LayoutInflater.from(vpos);
		ViewGroup view = (ViewGroup) inflater.inflate(R.layout.pwdscreen,
				null);
		PWDScreen2 screen = (PWDScreen2) view
				.findViewById(R.id.pwdView);
		// amount is in hundredths, e.g. 12345 gives 123.45 and 50 gives 0.50.
		vpos.amountYuan = (float)(VPOS.totalAmount / 100.0);
		DecimalFormat df = new DecimalFormat("0.00");
		String money = df.format(vpos.amountYuan);
		// When showAmount is false the amount line is removed from the layout, not just hidden.
		screen.setAmount(vpos.showAmount ? View.VISIBLE : View.GONE,
				money );
		screen.setPwdClickListener(new PwdInputCallback(vpos));
		screen.setCloseListener(new PwdCloseCallback(vpos));

		// Clearing first keeps a single screen in llContent.
		vpos.llContent.removeAllViews();
		vpos.llContent.addView(view, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public BaseActivity getActivity() {
		return vposRef.get();
	}

	@Override
	public void handleMessage(Message msg) {
		// The cast relies on the constructor only ever storing a VPOS.
		VPOS activity = (VPOS)this.getActivity();

		if ( activity != null ) {
			Bundle b = msg.getData();
			// getInt gives 0 when "status" is missing, and 0 falls to the default case.
			int event = b.getInt("status");
			
			switch (event) {
			
			case 1:
				activity.handAnimationLayout = new HandAnimationLayout(activity, null);
				activity.handAnimationLayout.setOnButtonClickLinser(new ButtonClickCallback(this, activity));
	
				if ( VPOS.showBackButton ) {
					Log.i("result", "需要显示返回按钮");
					activity.handAnimationLayout.setBackVisable(true);
				}
				
				HandAnimationLayout h = activity.handAnimationLayout;
				int childCount = activity.llContent.getChildCount();
				// The debug log runs after the removal, so it reports a count of 0.
				if (childCount != 0) {
					activity.llContent.removeAllViews();
					Logger.debug("VPOS",
							"activity.llContent.getChildCount()= "
									+ activity.llContent.getChildCount());
				}
				activity.llContent.addView(h);
				
				break;
			
			case 2: // 输密码
				showPwdScreen(activity);
				break;
			case 3:
				// A password already sent to the swiper suppresses the timeout alert.
				if ( !activity.passwordSubmitted ) {
					activity.showAlertDialog(
							activity, 
							activity.getString(R.string.tip), 
							activity.getString(R.string.nfc_input_pwd_time_out),
							false, 
							new TimeoutDialogListener(this, activity)
							);
				}
				
				break;
			
			case 7:
				activity.titleBar.setVisibility(View.VISIBLE);
	
				LayoutInflater inflater2 = LayoutInflater.from(activity);
				ViewGroup view2 = (ViewGroup) inflater2.inflate(
						R.layout.layout_four_element,
						null);
				activity.llContent.removeAllViews();
				activity.llContent.addView(view2, new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT));
	
				FourElementsScreen screen2 = (FourElementsScreen) view2
						.findViewById(R.id.four_element_screen);
	
				// Uses the same hundredths-to-units conversion as the password screen, so 12345
				// shows as 123.45.
				activity.amountYuan = (float)(VPOS.totalAmount / 100.0);
				DecimalFormat df2 = new DecimalFormat("0.00");
				String money2 = df2.format(activity.amountYuan);
				screen2.amountView.setText( money2);
				// pendingParams must already hold PlainAccountKey. The raw number is kept on the
				// screen for the later check, while the view shows a formatted copy.
				String bankNo = activity.pendingParams.get("PlainAccountKey");
				screen2.bankNoView.setText(AmountFormatter.formatCardNumber(bankNo));
				
				screen2.bankNo = bankNo;
				
				// The click listener reads the screen's fields only when tapped, after the user
				// has filled them in.
				screen2.setOnClickListener(new FourElementsClickListener(this, activity, screen2));
	
				break;
			default:
				break;
			}
		}
	}

	
}

/*
 * Shows the outcome of a purchase application from a PurchaseStatus that arrives in the launching
 * intent under the key "purchaseStatus". onCreate sets the layout, reads that extra and then calls
 * showPurchaseStatus. showPurchaseStatus looks up the views, shows the amount and picks a layout
 * by status code. "WW" and "00" fill a three-step milestone timeline, "W1" and "02" show a red
 * status with a failure reason, and "01" puts the purchase time in the reason row. Building the
 * title-bar menu and pressing back both set result code 102 for the caller.
 */
package com.midario.zztong.payment;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midario.framework.util.AmountFormatter;
import com.midario.framework.util.DateFormatUtil;
import com.midario.zztong.hp.model.MenuItem;
import com.midario.zztong.hp.model.PurchaseEvent;
import com.midario.zztong.hp.model.PurchaseStatus;
import com.midario.zztong.hp.log.Logger;

@SuppressLint("NewApi")
public class ApplyPurchaseResult extends ZZTong {

	public TextView amountView;
	public TextView statusView;
	public TextView timeView;
	public TextView failureReasonView;
	private ImageView timelineImage;
	private ImageView connectImageA;
	private ImageView connectImageB;
	private ImageView processImageA;
	private ImageView processImageB;
	private ImageView processImageC;
	private ImageView failReasonLine;
	private LinearLayout timelineLayout;
	private LinearLayout failReasonLayout;
	/**
	 * Assigned only in onCreate from the intent extra; showPurchaseStatus dereferences it without
	 * a check, so it must be non-null by then.
	 */
	private PurchaseStatus purchaseStatus = null;
	/**
	 * Together with event_a and event_c, holds the first three milestones; only the "WW" and "00"
	 * branches fill these fields.
	 */
	private PurchaseEvent event_b = null;
	private PurchaseEvent event_a = null;
	private PurchaseEvent event_c = null;
	private TextView timeA;
	private TextView timeB;
	private TextView timeC;
	private TextView statusA;
	private TextView statusB;
	private TextView statusC;

	/**
	 * Must run after setContentView and after purchaseStatus is set. For a status code other than
	 * the five handled, only the amount is filled and every other view keeps its layout default.
	 */
	public void showPurchaseStatus() {
		amountView = (TextView) findViewById(R.id.applyPurchaseAmount);
		Logger.debug("purchaseList.getAmount()", "：purchaseList.getAmount()："
				+ purchaseStatus.getAmount());
		// The amount is turned into a string, parsed as a double and divided by 100 before
		// formatting, so a raw 12345 becomes 123.45 and then gets "元" appended; a value whose
		// string is not numeric throws NumberFormatException.
		amountView.setText(AmountFormatter
				.formatAmount((Double.parseDouble(purchaseStatus.getAmount() + "")) / 100) + "元");
		statusView = (TextView) findViewById(R.id.purchaseStuts);
		timelineImage = (ImageView) findViewById(R.id.purchaseTimeline);
		timelineLayout = (LinearLayout) findViewById(R.id.purchaseTimell);
		timeView = (TextView) findViewById(R.id.purchaseTime);
		failReasonLine = (ImageView) findViewById(R.id.fail_reason_line);
		failReasonLayout = (LinearLayout) findViewById(R.id.fail_reason);
		failureReasonView = (TextView) findViewById(R.id.failureReason);
		timeA = (TextView) findViewById(R.id.aptime_a);
		timeB = (TextView) findViewById(R.id.aptime_b);
		timeC = (TextView) findViewById(R.id.aptime_c);
		statusA = (TextView) findViewById(R.id.apstatus_a);
		statusB = (TextView) findViewById(R.id.apstatus_b);
		statusC = (TextView) findViewById(R.id.apstatus_c);
		processImageA = (ImageView) findViewById(R.id.precess_a);
		processImageB = (ImageView) findViewById(R.id.precess_b);
		processImageC = (ImageView) findViewById(R.id.precess_c);
		connectImageA = (ImageView) findViewById(R.id.connect_a);
		connectImageB = (ImageView) findViewById(R.id.connect_b);

		// "WW" hides the single-time row and the failure-reason block and shows the milestone
		// steps instead; it needs at least three milestones, or get(2) throws
		// IndexOutOfBoundsException.
		if ("WW".equals(purchaseStatus.getStatus())) {
			timelineImage.setVisibility(View.GONE);
			timelineLayout.setVisibility(View.GONE);
			failReasonLine.setVisibility(View.GONE);
			failReasonLayout.setVisibility(View.GONE);
			statusView.setText(purchaseStatus.getStatusDesc());

			event_a = purchaseStatus.getMilestones().get(0);
			event_b = purchaseStatus.getMilestones().get(1);
			event_c = purchaseStatus.getMilestones().get(2);
			Logger.info("tester------------------>>>>>>>>>>>>>>>>>>>>",
					"event_a.getEventTime():" + event_a.getEventTime());
			// Step A shows a full timestamp, parsed from the 14-character yyyyMMddHHmmss form and
			// shown as yyyy-MM-dd HH:mm:ss.
			timeA.setText(DateFormatUtil.formatDate(DateFormatUtil.parseDate(
					event_a.getEventTime(), "yyyyMMddHHmmss"), "yyyy-MM-dd HH:mm:ss"));
			statusA.setText(event_a.getEventDesc());

			// Steps B and C keep only the first 8 characters, the yyyyMMdd date part, and show a
			// date without a time; a time string shorter than 8 characters makes substring throw.
			timeB.setText(DateFormatUtil.formatDate(DateFormatUtil.parseDate(
					event_b.getEventTime().substring(0, 8), "yyyyMMdd"), "yyyy-MM-dd"));
			statusB.setText(event_b.getEventDesc());
			timeC.setText(DateFormatUtil.formatDate(DateFormatUtil.parseDate(
					event_c.getEventTime().substring(0, 8), "yyyyMMdd"), "yyyy-MM-dd"));
			statusC.setText(event_c.getEventDesc());
			// Finish flags are "1" for done and "0" for pending, as noted in the "00" branch. The
			// three checks are independent ifs that cover 1/0/0, 1/1/0 and 1/1/1. Any other
			// combination, such as step A still pending, leaves the layout's default drawables.
			// Across these cases connectc sits between two finished steps, connectb between a
			// finished and a pending step, and connecta between two pending steps.
			if ("1".equals(event_a.getFinish()) && "0".equals(event_b.getFinish())
					&& "0".equals(event_c.getFinish())) {
				processImageA.setImageDrawable(getResources().getDrawable(
						R.drawable.processahover));
				connectImageA.setImageDrawable(getResources().getDrawable(
						R.drawable.connectb));
				processImageB.setImageDrawable(getResources().getDrawable(
						R.drawable.processa));
				connectImageB.setImageDrawable(getResources().getDrawable(
						R.drawable.connecta));
				processImageC.setImageDrawable(getResources().getDrawable(
						R.drawable.processa));
			}

			if ("1".equals(event_a.getFinish()) && "1".equals(event_b.getFinish())
					&& "0".equals(event_c.getFinish())) {
				processImageA.setImageDrawable(getResources().getDrawable(
						R.drawable.processahover));
				connectImageA.setImageDrawable(getResources().getDrawable(
						R.drawable.connectc));
				processImageB.setImageDrawable(getResources().getDrawable(
						R.drawable.processahover));
				connectImageB.setImageDrawable(getResources().getDrawable(
						R.drawable.connectb));
				processImageC.setImageDrawable(getResources().getDrawable(
						R.drawable.processa));
			}
			if ("1".equals(event_a.getFinish()) && "1".equals(event_b.getFinish())
					&& "1".equals(event_c.getFinish())) {
				processImageA.setImageDrawable(getResources().getDrawable(
						R.drawable.processahover));
				connectImageA.setImageDrawable(getResources().getDrawable(
						R.drawable.connectc));
				processImageB.setImageDrawable(getResources().getDrawable(
						R.drawable.processahover));
				connectImageB.setImageDrawable(getResources().getDrawable(
						R.drawable.connectc));
				processImageC.setImageDrawable(getResources().getDrawable(
						R.drawable.processahover));
			}

		}else if("W1".equals(purchaseStatus.getStatus())){
			((LinearLayout)findViewById(R.id.purchase_success_status)).setVisibility(View.GONE);
			// "W1" hides the success-status block, shows the request time in the time row and
			// relabels that row's caption with the apply-time string.
			timeView.setText(DateFormatUtil.formatDate(DateFormatUtil.parseDate(
					purchaseStatus.getRequestTime(), "yyyyMMddHHmmss"),
					"yyyy-MM-dd HH:mm:ss"));
			((TextView)findViewById(R.id.purchaseTime_tv)).setText(getResources().getString(R.string.applyTime_tip));
			statusView.setText(purchaseStatus.getStatusDesc());
			// Red text marks the status as a failure; "02" does the same.
			statusView.setTextColor(Color.RED);
			// TextUtils.isEmpty is true for both null and "", so a missing message falls back to
			// the status description.
			if (!TextUtils.isEmpty(purchaseStatus.getMessage())) {
				failureReasonView.setText(purchaseStatus.getMessage());
			} else {
				failureReasonView.setText(purchaseStatus.getStatusDesc());
			}
		} else if ("01".equals(purchaseStatus.getStatus())) {
			((LinearLayout)findViewById(R.id.purchase_success_status)).setVisibility(View.GONE);
			((TextView)findViewById(R.id.purchaseTime_tv)).setText(getResources().getString(R.string.applyTime_tip));
			// "01" shows the request time under the apply-time caption and reuses the
			// failure-reason row for the purchase time.
			timeView.setText(DateFormatUtil.formatDate(DateFormatUtil.parseDate(
					purchaseStatus.getRequestTime(), "yyyyMMddHHmmss"),
					"yyyy-MM-dd HH:mm:ss"));
			statusView.setText(purchaseStatus.getStatusDesc());
			((TextView)findViewById(R.id.failure_tv)).setText(getResources().getString(R.string.purchaseTime));
			// The caption of this row was just changed to the purchase-time label, so the reason
			// text view now carries a formatted purchase time rather than a reason.
			failureReasonView.setText(DateFormatUtil.formatDate(DateFormatUtil.parseDate(
					purchaseStatus.getPurchaseTime(), "yyyyMMddHHmmss"),
					"yyyy-MM-dd HH:mm:ss"));
		} else if ("02".equals(purchaseStatus.getStatus())) {
			((LinearLayout)findViewById(R.id.purchase_success_status)).setVisibility(View.GONE);
			// "02" shows two times. The request time goes in the separate applyTime row, which is
			// made visible here, and the purchase time goes in the main time row.
			statusView.setText(purchaseStatus.getStatusDesc());
			statusView.setTextColor(Color.RED);
			((ImageView)findViewById(R.id.applyTimeline)).setVisibility(View.VISIBLE);
			((LinearLayout)findViewById(R.id.applyTimell)).setVisibility(View.VISIBLE);
			((TextView)findViewById(R.id.applyTime)).setText(DateFormatUtil.formatDate(
					DateFormatUtil.parseDate(purchaseStatus.getRequestTime(),
							"yyyyMMddHHmmss"), "yyyy-MM-dd HH:mm:ss"));
			// If there is no purchase time, the main time row and its timeline image are hidden,
			// so only the request time remains.
			if (!TextUtils.isEmpty(purchaseStatus.getPurchaseTime())) {
				timeView.setText(DateFormatUtil.formatDate(DateFormatUtil.parseDate(
						purchaseStatus.getPurchaseTime(), "yyyyMMddHHmmss"),
						"yyyy-MM-dd HH:mm:ss"));
			} else {
				timelineImage.setVisibility(View.GONE);
				timelineLayout.setVisibility(View.GONE);
			}
			// Uses the same message-then-description fallback as "W1".
			if (!TextUtils.isEmpty(purchaseStatus.getMessage())) {
				failureReasonView.setText(purchaseStatus.getMessage());
			} else {
				failureReasonView.setText(purchaseStatus.getStatusDesc());
			}
		} else if ("00".equals(purchaseStatus.getStatus())) {
			// "00" reads three milestones like "WW" and likewise needs at least three. Here step B
			// shows its full timestamp, and only step C is cut to a date.
			event_a = purchaseStatus.getMilestones().get(0);
			event_b = purchaseStatus.getMilestones().get(1);
			event_c = purchaseStatus.getMilestones().get(2);
			timelineImage.setVisibility(View.GONE);
			timelineLayout.setVisibility(View.GONE);
			failReasonLine.setVisibility(View.GONE);
			failReasonLayout.setVisibility(View.GONE);
			statusView.setText(purchaseStatus.getStatusDesc());
			timeA.setText(DateFormatUtil.formatDate(DateFormatUtil.parseDate(
					event_a.getEventTime(), "yyyyMMddHHmmss"), "yyyy-MM-dd HH:mm:ss"));
			statusA.setText(event_a.getEventDesc());

			timeB.setText(DateFormatUtil.formatDate(DateFormatUtil.parseDate(
					event_b.getEventTime(), "yyyyMMddHHmmss"), "yyyy-MM-dd HH:mm:ss"));
			statusB.setText(event_b.getEventDesc());

			// Only C is shortened to yyyyMMdd, so its time string needs at least 8 characters.
			timeC.setText(DateFormatUtil.formatDate(DateFormatUtil.parseDate(
					event_c.getEventTime().substring(0, 8), "yyyyMMdd"), "yyyy-MM-dd"));
			statusC.setText(event_c.getEventDesc());
			// 1:处理完成；0：未处理
			if ("1".equals(event_a.getFinish()) && "1".equals(event_b.getFinish())
					&& "1".equals(event_c.getFinish())) {
				// Only the all-done case and the A-and-B-done case are handled here; 1/0/0 and
				// other mixes keep the layout defaults.
				processImageA.setImageDrawable(getResources().getDrawable(
						R.drawable.processahover));
				connectImageA.setImageDrawable(getResources().getDrawable(
						R.drawable.connectc));
				processImageB.setImageDrawable(getResources().getDrawable(
						R.drawable.processahover));
				connectImageB.setImageDrawable(getResources().getDrawable(
						R.drawable.connectc));
				processImageC.setImageDrawable(getResources().getDrawable(
						R.drawable.processahover));
			}
			if ("1".equals(event_a.getFinish()) && "1".equals(event_b.getFinish())
					&& "0".equals(event_c.getFinish())) {
				processImageA.setImageDrawable(getResources().getDrawable(
						R.drawable.processahover));
				connectImageA.setImageDrawable(getResources().getDrawable(
						R.drawable.connectc));
				processImageB.setImageDrawable(getResources().getDrawable(
						R.drawable.processahover));
				connectImageB.setImageDrawable(getResources().getDrawable(
						R.drawable.connectb));
				processImageC.setImageDrawable(getResources().getDrawable(
						R.drawable.processa));
			}
		}
	}

	protected boolean hasBackButton() {
		return true;
	}

	/**
	 * Setting result 102 here means the caller receives 102 once the title bar has been built,
	 * even if the screen is left by some path other than the back key.
	 */
	@Override
	public MenuItem getTitleBarMenu() {
		setResult(102);
		return new MenuItem(getString(R.string.purchaseResult), true);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The content view is set before super.onCreate, so it already exists when the superclass
		// onCreate runs.
		setContentView(R.layout.purchase_applyresult);
		super.onCreate(savedInstanceState);
		// If the intent is null, purchaseStatus stays null. The extra must be a PurchaseStatus, or
		// the cast throws ClassCastException.
		if (getIntent() != null) {
			purchaseStatus = (PurchaseStatus) getIntent().getSerializableExtra(
					"purchaseStatus");
		}
		showPurchaseStatus();
	}
	/**
	 * 重写onkeyDown方法，添加返回标记
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back sets result 102 and then still defers to the superclass, so the normal back
		// handling keeps working.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			setResult(102);
        }
		return super.onKeyDown(keyCode, event);
}


}

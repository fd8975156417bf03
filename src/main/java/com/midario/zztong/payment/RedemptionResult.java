/*
 * Shows the outcome of one redemption from the PurchaseStatus that RedeemFundActivity puts in the
 * "purchaseStatus" extra. initViews chooses a layout by status code. "00" shows a two-step
 * milestone progress and hides the timeline and failure panels. "02" hides the success panel and
 * shows the request time, failure message and status. "01" hides both the success panel and the
 * failure reason. Building the title bar sets result 103, which RedeemFundActivity reads as a
 * signal to reload its balances.
 */
package com.midario.zztong.payment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midario.framework.util.AmountFormatter;
import com.midario.framework.util.DateFormatUtil;
import com.midario.zztong.hp.log.Logger;
import com.midario.zztong.hp.model.MenuItem;
import com.midario.zztong.hp.model.PurchaseEvent;
import com.midario.zztong.hp.model.PurchaseStatus;

/**
 * 赎回结果
 */
public class RedemptionResult extends ZZTong{
	

	public TextView statusView;
	public TextView amountView;
	public TextView failureReasonView;
	public TextView redemptionTimeView;
	private TextView applyStatusViewA;
	private TextView applyStatusViewB;
	private TextView applyTimeViewA;
	private TextView applyTimeViewB;
	private ImageView connectImage;
	private ImageView processImageA;
	private ImageView processImageB;
	private ImageView timelineImage;
	private LinearLayout timelineLayout;
	private LinearLayout failReasonLayout;
	private ImageView failReasonLine;
	
	/**
	 * Both milestones are filled only in the "00" branch, which expects the status to hold at
	 * least two of them.
	 */
	private PurchaseEvent eventA = null;
	private PurchaseEvent eventB = null;
	
	/**
	 * Read from the intent in onCreate and dereferenced throughout initViews, so the extra must be
	 * present.
	 */
	private PurchaseStatus purchaseStatus = null;
	
	//初始化界面
	public void initViews() {
		amountView = (TextView) findViewById(R.id.redemptionAmount);
		
		statusView = (TextView) findViewById(R.id.redemptionStuts);
		timelineImage = (ImageView) findViewById(R.id.redemptionTimeline);
		timelineLayout= (LinearLayout) findViewById(R.id.redemptionTimell);
		redemptionTimeView = (TextView) findViewById(R.id.redemptionTime);
		failReasonLine = (ImageView) findViewById(R.id.fail_reason_line);
		failReasonLayout = (LinearLayout) findViewById(R.id.fail_reason);
		failureReasonView = (TextView) findViewById(R.id.failureReason);
		applyTimeViewA = (TextView) findViewById(R.id.aptime_a);
		applyTimeViewB = (TextView) findViewById(R.id.aptime_b);
		applyStatusViewA = (TextView) findViewById(R.id.apstatus_a);
		applyStatusViewB = (TextView) findViewById(R.id.apstatus_b);
		processImageA = (ImageView) findViewById(R.id.precess_a);
		processImageB = (ImageView) findViewById(R.id.precess_b);
		connectImage = (ImageView) findViewById(R.id.connectb);
		
		//交易状态 ：“00”-成功 “01”-申请“02”-失败
		amountView.setText(AmountFormatter.format(Double.parseDouble(""+purchaseStatus.getAmount())/100)+"元");
		// A status outside "00", "01" and "02" leaves every section at its layout default, with
		// only the amount filled in.
		if("00".equals(purchaseStatus.getStatus()) ){
			
			timelineImage.setVisibility(View.GONE);
			timelineLayout.setVisibility(View.GONE);
			failReasonLine.setVisibility(View.GONE);
			failReasonLayout.setVisibility(View.GONE);

			statusView.setText(purchaseStatus.getStatusDesc());
			eventA = purchaseStatus.getMilestones().get(0);
			eventB = purchaseStatus.getMilestones().get(1);
			Logger.debug("devuser------------------>>>>>>>>>>>>>>>>>", "event_a.getEventTime():"+eventA.getEventTime());
			// The first milestone time is parsed as yyyyMMddHHmmss and shown with seconds, while
			// the second below is parsed as yyyyMMdd and shown as a date only.
			applyTimeViewA.setText(DateFormatUtil.formatDate
					(DateFormatUtil.parseDate(eventA.getEventTime(),"yyyyMMddHHmmss"),"yyyy-MM-dd HH:mm:ss"));
			applyStatusViewA.setText(eventA.getEventDesc());
			
			applyTimeViewB.setText(DateFormatUtil.formatDate
					(DateFormatUtil.parseDate(eventB.getEventTime(),"yyyyMMdd"),"yyyy-MM-dd"));
			applyStatusViewB.setText(eventB.getEventDesc());
			//如果赎回申请已完成,且处理中未完成
			if("1".equals(eventA.getFinish()) && "0".equals(eventB.getFinish())){
				processImageA.setImageDrawable(RedemptionResult.this.getResources().
						getDrawable(R.drawable.processahover));
				connectImage.setImageDrawable(RedemptionResult.this.getResources().
						getDrawable(R.drawable.connectb));
				processImageB.setImageDrawable(RedemptionResult.this.getResources().
						getDrawable(R.drawable.processa));
			}
			// With both steps finished, the connector switches to connectc and the second step
			// also gets the highlighted image.
			if("1".equals(eventA.getFinish()) && "1".equals(eventB.getFinish())){
				processImageA.setImageDrawable(RedemptionResult.this.getResources().
						getDrawable(R.drawable.processahover));
				connectImage.setImageDrawable(RedemptionResult.this.getResources().
						getDrawable(R.drawable.connectc));
				processImageB.setImageDrawable(RedemptionResult.this.getResources().
						getDrawable(R.drawable.processahover));
			}
		} else if("02".equals(purchaseStatus.getStatus())){
			// The failure branch keeps the failure reason visible and fills it from the status
			// message.
			LinearLayout successStatusLayout =
				(LinearLayout)findViewById(R.id.redemption_success_status);
			successStatusLayout.setVisibility(View.GONE);
			
			redemptionTimeView.setText(DateFormatUtil.formatDate(DateFormatUtil.
					parseDate(purchaseStatus.getPurchaseTime(),"yyyyMMddHHmmss"),"yyyy-MM-dd HH:mm:ss"));
			failureReasonView.setText(purchaseStatus.getMessage());
			statusView.setText(purchaseStatus.getStatusDesc());
			statusView.setTextColor(-0x10000); 
		} else if("01".equals(purchaseStatus.getStatus())){
			LinearLayout successStatusLayout =
				(LinearLayout)findViewById(R.id.redemption_success_status);
			successStatusLayout.setVisibility(View.GONE);
			//设置失败原因不可见
			failReasonLayout.setVisibility(View.GONE);
			
			redemptionTimeView.setText(DateFormatUtil.formatDate
				(DateFormatUtil.parseDate(purchaseStatus.getPurchaseTime(),"yyyyMMddHHmmss"),"yyyy-MM-dd HH:mm:ss"));
			statusView.setText(purchaseStatus.getStatusDesc());
		}
	}
	

	@Override
	protected boolean hasTitleBar() {
		return true;
	}

	@Override
	public MenuItem getTitleBarMenu() {
		// 103 tells RedeemFundActivity's onActivityResult to request fresh redemption info.
		setResult(103);
		return new MenuItem(getString(R.string.redeemResult),true);
	}
	
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.redemption_result);
		
		super.onCreate(savedInstanceState);
		
		Intent intent=getIntent();
		// Without the extra, purchaseStatus stays null and initViews, called next, would
		// dereference it.
		if(intent!=null && getIntent()!=null){
			purchaseStatus=(PurchaseStatus) getIntent().getSerializableExtra("purchaseStatus");
		}
		initViews();
	};

}

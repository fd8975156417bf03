/*
 * Shows one notice passed in the launching intent under the key "noticInfo". The screen shows the
 * title after a prefix string, a formatted time, and the body text normalized by mapErrorMessage
 * in a NoticeTextView added to the content layout. Opening an unread notice marks it read in the
 * local database; the helper created here is closed in onDestroy. If the intent carries no notice,
 * the views are left unfilled.
 */
package com.midario.zztong.payment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midario.framework.util.AmountFormatter;
import com.midario.zztong.hp.database.NoticeDataHelper;
import com.midario.zztong.hp.log.Logger;
import com.midario.zztong.hp.model.MenuItem;
import com.midario.zztong.hp.model.NoticeInfo;
import com.midario.zztong.hp.ui.NoticeTextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 通知消息详情页面
 */
public class NoticeDetailsActivity extends ZZTong {
	
	private TextView titleView,timeView;
	private LinearLayout contentLayout;
	private NoticeDataHelper noticeManager;
	
    /**
     * Maps full-width 【】！， to their ASCII forms, turns each & into a newline, strips 『 and 』, then
     * trims. For example "【提示】请注意！&谢谢" becomes "[提示]请注意!\n谢谢". A trailing & yields a trailing
     * newline that trim removes. A null message throws NullPointerException.
     */
    public static String mapErrorMessage(String message) {
        String str = message.replaceAll("【", "[").replaceAll("】", "]");
        str = str.replaceAll("！", "!");
        str = str.replaceAll("，", ",");
        str = str.replaceAll("&","\n");
        String remove = "『』";
        Pattern p = Pattern.compile("[" + remove + "]");
        Matcher m = p.matcher(str);
        return m.replaceAll("").trim();
    }
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	Logger.info("FDL", "---NoticeDetailsActivity-------------onCreate-----");
		setContentView(R.layout.layout_notice_details);
		super.onCreate(savedInstanceState);
		noticeManager = new NoticeDataHelper(this);
		showNotice();
	}
    
    private void showNotice(){
    	titleView = (TextView) findViewById(R.id.notice_detail_title);
    	timeView = (TextView) findViewById(R.id.notice_detail_time);
    	contentLayout = (LinearLayout) findViewById(R.id.notice_detail_text);
    	
    	Intent intent = getIntent();
    	NoticeInfo noticeInfo = (NoticeInfo) intent.getSerializableExtra("noticInfo");
    	Logger.info("FDL", "DetailNotice----------notice-----"+noticeInfo);
    	
    	if(noticeInfo !=null){
    		titleView.setText(getString(R.string.new_notice_detail_title_text)+noticeInfo.getTitle());
    		timeView.setText(AmountFormatter.formatTime(noticeInfo.getTime()));
    		Log.e("TAG", "TAG size"+getResources().getDimension(R.dimen.normal_text_size));

		      // The text size comes from the dimen resource and the color is a fixed gray; the two
		      // 20dp values are converted to pixels before being passed.
		      NoticeTextView content = new NoticeTextView(this,
		    		  getResources().getDimension(R.dimen.normal_text_size),Color.rgb( 71, 71, 71),
		              AmountFormatter.dpToPx(20.0F), AmountFormatter.dpToPx(20.0F), 0.0F, 0.0F);

		      String message = noticeInfo.getText();
		      // A null or empty body becomes "", so mapErrorMessage never receives null.
		      if (TextUtils.isEmpty(message)) {
		        message = "";
		      }
		      message = mapErrorMessage(message);
		      content.setText(message);
		  	  contentLayout.addView(content, new LinearLayout.LayoutParams(
		        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		      // Only unread notices are written back, so reopening a read notice makes no database
		      // change.
		      if(!noticeInfo.isRead()){
		    	  noticeManager.markAsRead(noticeInfo.getNoticeId());
		      }
		}
    }
    
    @Override
	public MenuItem getTitleBarMenu() {
		return new MenuItem(this.getString(R.string.new_notice_detail_title), true);
	}
    
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	noticeManager.close();
    }

}

/*
 * Shows the user's notice list, kept in a local database and refreshed from the server. On
 * creation the database helper is bound to the current account, getUserNotices.do is posted with
 * the last stored update time, and the list view is built. A good reply is parsed into NoticeInfo
 * objects and synced into the database with the server's lastUpdateTime, then the list is reloaded
 * from the database. onResume also reloads it from the database, and onDestroy closes the helper.
 */
package com.midario.zztong.payment;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ListView;
import android.widget.TextView;

import com.midario.framework.AppConfig;
import com.midario.framework.ResponseParser;
import com.midario.framework.util.AmountFormatter;
import com.midario.zztong.hp.config.ZZTConfig;
import com.midario.zztong.hp.database.NoticeDataHelper;
import com.midario.zztong.hp.log.Logger;
import com.midario.zztong.hp.message.AccountManager;
import com.midario.zztong.hp.model.MenuItem;
import com.midario.zztong.hp.model.NoticeInfo;

import java.util.Hashtable;
import java.util.List;

import lua.table.data.model.DataMap;

/**
 * 通知消息列表
 */
public class NoticeActivity extends ZZTong {
    private ListView noticeList;
    /**
     * Created in initViews; onResume and handleResponse both set its contents from the database
     * helper.
     */
    NoticeListAdapter adapter;
    NoticeDataHelper noticeManager;
    
    private void initViews() {
        noticeList = (ListView) findViewById(R.id.notice_listview);
        
        adapter = new NoticeListAdapter(this, this);
        noticeList.setAdapter(adapter);
        // Item clicks go through AmountFormatter.throttleItemClick with 1000; long clicks are
        // attached unwrapped.
        noticeList.setOnItemClickListener(AmountFormatter.throttleItemClick(1000, new NoticeItemClickListener(this)));
        noticeList.setOnItemLongClickListener(new NoticeItemLongClickListener(this));
    }
    
    /**
     * 调用接口请求消息
     */
    final void requestNotices() {
    	//请求接口
    	String time = noticeManager.getUserUpdateTime();
    	// A null or empty stored time becomes "", so updateTime is always a string; Hashtable.put
    	// throws NullPointerException on a null value.
    	if(TextUtils.isEmpty(time)){
    		time = "";
    	}
    	Logger.info("fdl", "time="+time);
    	Hashtable<String, String> params = new Hashtable<String, String>();
    	params.put("channel", AppConfig.channel);
    	params.put("clientChannel", ZZTConfig.seedText);
		params.put("updateTime", time);
		postRequest(this, "getUserNotices.do", params);
    }
    
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.layout_notice);
		super.onCreate(savedInstanceState);
		noticeManager = NoticeDataHelper.getInstance(this);
		// The helper is bound to the current account before requestNotices reads the update time
		// from it.
		noticeManager.setUserId(AccountManager.getAccount());
		requestNotices();//请求接口，获取消息
		initViews();
	}
    
    @Override
	protected void onResume() {
    	super.onResume();
    	// Reloads from the database on every resume, so changes such as a notice marked read on
    	// the detail screen appear in the list.
    	adapter.setNotices(noticeManager.getNotices());
	}
    
    @Override
    @SuppressWarnings("unchecked")
    /**
     * 处理接口返回值
     * @param url 客户端请求的URL
     * @param result 服务器返回的数据集合
     * @param success 是否成功
     * @return 是否处理成功
     */
    public boolean handleResponse (String url, Hashtable<String, Object> result, boolean success) {
        // The base handler reports a failed or error reply first; only a good reply is parsed.
        boolean failed = super.handleResponse(url, result, success);
    	// Only getUserNotices.do is handled here; for every URL the base handler's result is
    	// returned unchanged.
    	if (url.equals("getUserNotices.do") && !failed) {
    		try {
    			// Only NumberFormatException is caught here; other parse errors propagate.
    			dismissProgressDialog();
    			byte[] binaryData = (byte[]) result.get("respData");
            	DataMap resultMap = ResponseParser.parse(binaryData, reportFailure);
				//得到Item的JSONStr数组 
            	String itemJSONStrs = (String) resultMap.get("items");
            	String LastUpdateTime = (String) resultMap.get("lastUpdateTime");
				//将Item的JSONStr数组转化为相应的实体类型保存到List中成实体泛型的List
            	List<NoticeInfo> notices = NoticeInfo.parseNotices(resultMap, itemJSONStrs);
            	Logger.debug("result", "消息："+notices.toString());
        		//更新本地数据库
            	noticeManager.syncNotices(notices, LastUpdateTime);
        		//刷新列表
        		adapter.setNotices(noticeManager.getNotices());
        		Logger.info("fdl", "成功返回");
			} catch (NumberFormatException e) {
				e.printStackTrace();
			} finally{
				Logger.info("fdl", "执行最后刷新权限操作");
			}
        	
        }
        return failed;
    }
    
    @Override
    public MenuItem getTitleBarMenu () {
    	TextView btnGroup = new TextView(this);
    	btnGroup.setText("刷新");
    	btnGroup.setTextSize(14);
    	btnGroup.setTextColor((getResources().getColor(R.color.backgournd_white_color)));
    	btnGroup.setPadding(0, 0, 30, 0);
    	// The refresh label's clicks go through throttleClick with 1000 and are handled by
    	// NoticeBackClickListener, which receives this activity.
    	btnGroup.setOnClickListener(AmountFormatter.throttleClick(1000, new NoticeBackClickListener(this)));
        return new MenuItem(this.getString(R.string.new_notice_title), true, btnGroup);
    }
    
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	// Closes the helper obtained through getInstance in onCreate.
    	noticeManager.close();
    }

}

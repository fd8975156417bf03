/*
 * Drives the home screen: a grid of cards that open the other screens, a sliding drawer holding
 * the banner gallery, and a red dot on the messages card for unread notices. onCreate selects the
 * NFC swiper, starts NewMainLoadTask on a new thread, binds the cards and starts CoreService. Each
 * onResume redraws the qualification icon and, for a logged-in account, posts the merchant
 * collect, banner and notice requests. Their replies come back through handleResponse, which
 * rebuilds the banners, stores login data and syncs notices into NoticeDataHelper. Without a login
 * the drawer is hidden and any card leads to LoginActivity.
 */
package com.midario.zztong.payment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.midario.framework.AppConfig;
import com.midario.framework.CoreService;
import com.midario.framework.CryptoHelper;
import com.midario.framework.NetConnector;
import com.midario.framework.ResponseParser;
import com.midario.framework.swiper.SwiperFactory;
import com.midario.framework.swiper.SwiperType;
import com.midario.zztong.hp.config.ZZTConfig;
import com.midario.zztong.hp.database.NoticeDataHelper;
import com.midario.zztong.hp.message.AccountManager;
import com.midario.zztong.hp.message.UploadStatus;
import com.midario.zztong.hp.model.MenuConfig;
import com.midario.zztong.hp.model.NewsInfo;
import com.midario.zztong.hp.model.NoticeInfo;
import com.midario.zztong.hp.ui.AdGallery;
import com.midario.zztong.hp.ui.AdGalleryPopup;
import com.midario.zztong.hp.ui.CardClickListener;
import com.midario.zztong.hp.ui.CardView;
import com.midario.zztong.hp.ui.DrawerCloseListener;
import com.midario.zztong.hp.ui.DrawerOpenListener;
import com.midario.zztong.hp.ui.MultiDirectionSlidingDrawer;
import com.midario.zztong.hp.ui.OnPageSelectedListener;
import com.midario.zztong.hp.log.Logger;

import lua.table.data.model.DataMap;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public class NewMainActivity extends ZZTong implements DrawerOpenListener, DrawerCloseListener, OnPageSelectedListener, CardClickListener{
	
	CardView cardUserMessage;
	
	private CardView cardTransfer;
	private CardView cardTransferList;
	private CardView cardQuery;
	private CardView cardUserInfo;
	private CardView cardSetting;
	private RelativeLayout bannerContainer;
	private MultiDirectionSlidingDrawer drawer;
	private View bgView;

	
	//Banner广告
	private NewsInfo[] banners = null;
	private AdGalleryPopup bannerPager = null;
	private AdGallery adGallery = null;
	
	//消息
	private NoticeDataHelper noticeManager;
	public List<NoticeInfo> notices = null;
	private ArrayList<String> nameList = null;
	protected GridView gridView = null;
    protected Map<String, MenuConfig> channelMap = null;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_new_main);
		super.onCreate(savedInstanceState);
		
		SwiperFactory.selectDevice(this, SwiperType.NFCSwiper);
		
		// The load task runs on its own thread, so onCreate goes on binding the views without
		// waiting for it.
		Thread thread = new Thread(new NewMainLoadTask(this));
        thread.start();
		
		isMainScreen = true;
		bindCardViews();
		((ZZTApplication) getApplication()).setCurrentActivity(this);
		
		notices = new ArrayList<NoticeInfo>();
		// noticeManager is created here and closed in onDestroy; requestUserNotices and the notice
		// reply use it in between.
		noticeManager = new NoticeDataHelper(this);

		this.startService(new Intent(this, CoreService.class));
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(noticeManager != null){
			noticeManager.close();
		}
	}
	
	/**
	 * Each card routes its click to this activity's onClick, which tells them apart by view id.
	 */
	private void bindCardViews(){
		cardTransfer = findViewById(R.id.card_tranfer);
		cardTransfer.setOnClickIntent(this);//点击设置意图，onClick里面可拿到

		cardTransferList = findViewById(R.id.card_tranferlist);
		cardTransferList.setOnClickIntent(this);
		
		cardQuery = findViewById(R.id.card_query);
		cardQuery.setOnClickIntent(this);
		
		cardUserInfo = findViewById(R.id.card_userinfo);
		cardUserInfo.setOnClickIntent(this);
		
		cardSetting = findViewById(R.id.card_setting);
		cardSetting.setOnClickIntent(this);
		
		cardUserMessage = findViewById(R.id.card_usermessage);
		cardUserMessage.setOnClickIntent(this);
		cardUserMessage.setVisableRedCircle(false);
		
		
		drawer = (MultiDirectionSlidingDrawer)findViewById(R.id.drawer);
		drawer.setOnDrawerCloseListener(this);//抽屉柜关闭监听
		drawer.setOnDrawerOpenListener(this);//抽屉柜打开监听
		bannerContainer = findViewById(R.id.banner_news_container);
		
		bgView = findViewById(R.id.view_bg);
		// bgView starts hidden and is then toggled by the drawer callbacks: hidden while the
		// drawer is open, shown once it closes, with NewMainTouchBlocker handling its touches.
		bgView.setVisibility(View.GONE);
		bgView.setOnTouchListener(new NewMainTouchBlocker(this)); 
	}

	@Override
	protected boolean isTitleBarVisible() {
		return true;
	}

	/**
	 * Sends the device and client identifiers to zztMerchantCollect.do; handleResponse does
	 * nothing with the reply beyond closing the progress dialog.
	 */
	private void requestMerchantCollect(){
		Hashtable<String, String> clientParam = new Hashtable<String, String>();
		clientParam.put("platform", "Android");
		clientParam.put("tudid", AppConfig.getInstance().getTudid());
		clientParam.put("channel", ZZTConfig.appKey);
		clientParam.put("clientChannel", ZZTConfig.seedText);
		clientParam.put("clientVersion", AppConfig.version);
		
		postRequest(this, "zztMerchantCollect.do", clientParam);
	}
	
	private void requestBanners(){
		Hashtable<String, String> parameters = new Hashtable<String, String>();
		parameters.put("clientChannel", ZZTConfig.seedText);
		parameters.put("channel", AppConfig.channel);
		parameters.put("showTab", "01");
		// The banner request goes through postRequestWithFlag with false, while the merchant and
		// notice requests use postRequest.
		postRequestWithFlag(this, "getBannersByChannel.do", parameters, false);
	}
	
	private void requestUserNotices(){
		// The stored update time is looked up per account, so the helper is pointed at the current
		// account first; when no time is stored an empty updateTime is sent.
		noticeManager.setUserId(AccountManager.getAccount());
		String time = noticeManager.getUserUpdateTime();
		if(TextUtils.isEmpty(time)){
			time = "";
		}
		Logger.info("fdl","time="+time);
		Hashtable<String, String> parameters = new Hashtable<String, String>();
		parameters.put("channel", AppConfig.channel);
		parameters.put("clientChannel", ZZTConfig.seedText);
		parameters.put("updateTime", time);
		postRequest(this, "getUserNotices.do", parameters);
	}

	private boolean isNotLoggedIn(){
		return TextUtils.isEmpty(AccountManager.getAccount());
	}
	
	/**
	 * 个人资料 是否审核通过
	 */
	private boolean isQualificationSuccess(){
		return AccountManager.getStatus() == UploadStatus.SUCCESS;
	}
	
	/**
	 * Three states map to three images: approved shows the bills image, FAIL the error image, and
	 * every other status, including not uploaded, the submit image.
	 */
	private void refreshQualificationIcon(){
		
		if(isQualificationSuccess()){
			cardTransferList.setImageResource(R.drawable.btn_main_water_bg);
		}else if(AccountManager.getStatus() == UploadStatus.FAIL){
			cardTransferList.setImageResource(R.drawable.btn_main_qua_submit_error_bg);
		}else{
			cardTransferList.setImageResource(R.drawable.btn_main_qua_submit_bg);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		refreshQualificationIcon();
		// The requests are sent on every resume, so banners and the notice dot refresh each time
		// the screen comes back; logged-out users get no banners because the drawer is hidden.
		if (isNotLoggedIn() == false){
			requestMerchantCollect();
			requestBanners();
			requestUserNotices();
		}else{
			drawer.setVisibility(View.GONE);
		}
	}
	
	private void openQueryPage() {
		Hashtable<String, Object> datas = new Hashtable<String, Object>();
		// Only the action key is passed, with no amount or rate.
		datas.put("action", (byte) 10);
		openActivity(this, VPOS.class, datas);
	}
	
	@Override
	public boolean handleResponse(String action, Hashtable<String, Object> datas, boolean showErrorMsg) {
		dismissProgressDialog();
		Log.i("result", "action:"+action);
		//添加自定义行为处理
		if( action.equals("zztMerchantCollect.do") == false){
			if (super.handleResponse(action, datas, showErrorMsg))
				return true;
		}

		if(action.equals("zztAccountLogin.do")){
			// The toast appears when no session is active, but the reply is still parsed and
			// checkVerified still runs.
			if (!NetConnector.isSessionActive()) {
				Toast.makeText(this, getResources().getString(R.string.login_fail), Toast.LENGTH_SHORT).show();
			}
			DataMap map = ResponseParser.parse((byte[]) datas.get("respData"), this.reportFailure);
			if(map != null){
				String account = (String) map.get("account");
				String phone = (String) map.get("phone");
				String status = (String) map.get("status");
				String shopName = (String) map.get("shopName");
				// Account, phone and shop name arrive encrypted and are decrypted before
				// AccountManager stores them; failDescription is stored as sent and status after
				// parseStatus.
				String account_after =CryptoHelper.getInstance().decrypt(account, 0, null);
				String phone_after =CryptoHelper.getInstance().decrypt(phone, 0, null);
				String shopName_after =CryptoHelper.getInstance().decrypt(shopName, 0, null);
				String failDescription = (String) map.get("failDescription");
				AccountManager.saveAccount(account_after, phone_after, AccountManager.parseStatus(status), failDescription);
				AccountManager.setGuestView(shopName_after);
			}
			
			checkVerified(this, true);
		}
		if(action.equals("getBannersByChannel.do")){
			Log.i("result", "Do_GetBannersByChannel---");
			DataMap map = ResponseParser.parse((byte[]) datas.get("respData"), this.reportFailure);
			Log.i("result", map != null ? "！=null" : "==null");
			if(map == null){//map为空时，为渠道设置默认的广告页
				NewsInfo newsInfo = new NewsInfo();
				// Because this fallback always gives one banner, the length check below can only
				// fail when parseBanners returns null or an empty array.
				banners = new NewsInfo[1];
				newsInfo.setBannerImageUrl("http://www.mpos.example/web/MPOSBanners/BannerResources/newversionintroduction.png");//banner图地址
				newsInfo.setBannerName("示例公司");
				newsInfo.setBannerLinkUrl("http://www.mpos.example/web/MPOSBanners/LinkURLResources/newversionintroductiondetail.png");//链接地址
				newsInfo.setBannerLinkType("1");
				banners[0] = newsInfo;
			}else{
				banners = NewsInfo.parseBanners(map, (String)map.get("items"));
			}
			if(banners != null && banners.length > 0){
				if(bannerPager != null){
					bannerContainer.removeView(bannerPager.getRootView());
				}
				// The interval is 5000 ms and the boolean argument is true only for two or more
				// banners, so it is false for the single fallback banner.
				bannerPager = new AdGalleryPopup(this, banners, 5000L, banners.length > 1, screenWidth, screenHeight);
				// Each successful banner response replaces the previous banner view in the container.
				bannerContainer.addView(bannerPager.getRootView());
				adGallery = bannerPager.getGallery();
				adGallery.setAdOnItemClickListener(this);
				drawer.setVisibility(View.VISIBLE);
			}else {
				Log.i("result", "ads==null");
				drawer.setVisibility(View.GONE);
			}
		}
		
		if(action.equals("getUserNotices.do")){
			try{
				byte[] response = (byte[])datas.get("respData");
				// Unlike the other branches, a missing or unparsable notice reply returns false
				// instead of true.
				if (response == null) return false;
				DataMap map = ResponseParser.parse(response, this.reportFailure);
				if (map == null) return false;
				String items = (String)map.get("items");
				String lastUpdateTime = (String)map.get("lastUpdateTime");
				
				List<NoticeInfo> result = NoticeInfo.parseNotices(map, items);

				// The parsed notices and the server's lastUpdateTime go to the helper, whose
				// unread state then decides between showNoticeDot and hideNoticeDot.
				noticeManager.syncNotices(result, lastUpdateTime);
				Logger.info("fdl","成功返回");
				
				if(noticeManager.hasUnread()){
					showNoticeDot();
				}else{
					hideNoticeDot();
				}
			}catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		// Any action not matched above, including zztMerchantCollect.do, still returns true.
		return true;
	}
	
	@Override
	public void onPageSelected(int position) {
		if(banners != null){
			// position indexes straight into banners, the same array given to the AdGalleryPopup.
			NewsInfo news = banners[position];
			try{
				// Both the enabled and the disabled link types open ShowHtml with the banner's
				// link URL, and a null name becomes an empty title.
				if(NewsInfo.STATUS_ENABLED.equals(news.getBannerLinkType()) || NewsInfo.STATUS_DISABLED.equals(news.getBannerLinkType())){
					final Intent intent = new Intent(this, ShowHtml.class);
					intent.putExtra("ShowHtml_Title_Key", news.getBannerName()==null?"":news.getBannerName());
					intent.putExtra("ShowHtml_Html_Path_Key", news.getBannerLinkUrl());
					startActivity(intent);
				}else if(NewsInfo.STATUS_PENDING.equals(news.getBannerLinkType())){
				}
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	//大搜界面红色圈显示
	public void showNoticeDot(){
		// Posted with runOnUiThread so the view change runs on the main thread whichever thread
		// calls it.
		runOnUiThread(new NewMainShowRedCircleTask(this));
	}
	
//大搜界面红色圈隐藏
	public void hideNoticeDot(){
		runOnUiThread(new NewMainHideRedCircleTask(this));
	}
	
	@Override
	public void onDrawerOpened() {
		bgView.setVisibility(View.GONE);
		
	}

	@Override
	public void onDrawerClosed() {
		bgView.setVisibility(View.VISIBLE);
	}
	
	@Override
	public void onClick(View v) {
		// Without a login every card, including query, leads to LoginActivity; with one, the view
		// id picks the target screen.
		Intent intent = new Intent();
		if (isNotLoggedIn() == false){
			if(v.getId() == R.id.card_tranfer){
				Logger.debug("YL", "card_tranfer");
				intent.setClass(this, ReceivablesActivity.class);
			}else if(v.getId() == R.id.card_tranferlist){
				
				// Bills need an approved qualification; NOUPLOAD goes to the intent from
				// createBaseInfoIntent, and any other status, such as FAIL, goes to
				// QualificationInformation.
				if(isQualificationSuccess()){
					intent.setClass(this, QueryBills.class);
				}else if(AccountManager.getStatus() == UploadStatus.NOUPLOAD){
					intent = createBaseInfoIntent();
				}else{
					intent.setClass(this, QualificationInformation.class);
				}
				
				
			}else if(v.getId() == R.id.card_userinfo){
				intent.setClass(this, BaseInfo.class);
			}else if(v.getId() == R.id.card_setting){
				intent.setClass(this, SettingActivity.class);
			}else if(v.getId() == R.id.card_usermessage){
				intent.setClass(this, NoticeActivity.class);
			}else if(v.getId() == R.id.card_query){
				// The query card opens VPOS itself and returns before the shared startActivity.
				openQueryPage();
				return;
			}
			startActivity(intent);
		}else{
			startActivity(new Intent(this, LoginActivity.class));
			return;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		// While the drawer is open, any key closes it and the event is consumed; otherwise the
		// base class handles the key.
		if(drawer != null && drawer.isOpened()){
			drawer.close();
			result = true;
		}else{
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

}

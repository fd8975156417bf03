/*
 * Runs the home screen of the payment app: it builds the function grid from a fixed key list,
 * starts the ring animations, opens other screens on taps, and shows a share panel. On each resume
 * with a stored account it sends three requests: merchant collect, banners and notices. Their
 * replies arrive in handleResponse, which decodes login data into AccountManager, rebuilds the
 * banner gallery inside the drawer, and syncs notices into NoticeDataHelper to show or hide the
 * unread indicator. Sharing goes from loadShareConfig to showSharePanel to onModelSelected, and
 * results come back through onActivityResult, onNewIntent, onResp or onResponse.
 */
package com.midario.zztong.payment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.midario.share.QqShare;
import com.midario.framework.CoreService;
import com.midario.framework.AppConfig;
import com.midario.framework.util.ShareConfigParser;
import com.midario.zztong.hp.adapter.HomeGridAdapter;
import com.midario.zztong.hp.config.ZZTConfig;
import com.midario.zztong.hp.ui.AdGallery;
import com.midario.zztong.hp.ui.MultiDirectionSlidingDrawer;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.midario.share.DeviceInfo;
import com.midario.share.ShareContent;
import com.midario.share.ShareHandler;
import com.midario.share.ShareManager;
import com.midario.share.ShareModel;
import com.midario.share.ShareSelectListener;
import com.midario.share.SharePopup;
import com.midario.share.WeiboShare;
import com.midario.zztong.hp.database.NoticeDataHelper;
import com.midario.zztong.hp.model.MenuConfig;
import com.midario.zztong.hp.model.NewsInfo;
import com.midario.zztong.hp.model.NoticeInfo;
import com.midario.zztong.hp.ui.AdGalleryPopup;
import com.midario.zztong.hp.ui.DrawerCloseListener;
import com.midario.zztong.hp.ui.DrawerOpenListener;
import com.midario.zztong.hp.ui.OnPageSelectedListener;
import com.midario.zztong.hp.message.AccountManager;
import com.midario.zztong.hp.message.UploadStatus;
import com.midario.zztong.hp.log.Logger;
import com.midario.framework.ResponseParser;
import com.midario.framework.CryptoHelper;
import com.midario.framework.NetConnector;
import com.midario.framework.swiper.SwiperFactory;
import com.midario.framework.swiper.SwiperType;
import com.midario.framework.emv.NfcManager;
import com.analytics.agent.AnalyticsTracker;
import lua.table.data.model.DataMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

/**
 * Acts as its own listener for grid clicks, share choices, drawer open and close, banner page
 * selection and the Weibo and WeChat share callbacks, so each of those events lands in one of the
 * methods below.
 */
public class NewMainActivity1 extends ZZTong implements AdapterView.OnItemClickListener, ShareSelectListener, DrawerOpenListener,
		DrawerCloseListener, OnPageSelectedListener, IWeiboHandler.Response, IWXAPIEventHandler {
	// 滑动窗口
	private MultiDirectionSlidingDrawer drawer;
	// 背景图
	private View bgView;
	/**
	 * Created in onCreate; requestNotices points it at the current account before reading the
	 * stored time, and handleResponse writes fetched notices into it.
	 */
	private NoticeDataHelper noticeManager;
	/**
	 * Replaced by a new popup each time showSharePanel runs.
	 */
	private SharePopup sharePopup;

	// 动画
	private Animation circleAnim; // 外环
	/**
	 * Each animation is loaded only once; startHomeAnimations skips any field that is already
	 * non-null, so calling it again does not restart them.
	 */
	private Animation bannerCircleAnim; // 内环动画
	private Animation handMoveAnim; // 手的移动

	// 功能集
	protected HomeGridAdapter functionAdapter;

	// 外圈旋转图片
	private ImageView circleImg1;
	/**
	 * All three ring images share the single circleAnim instance and, through onClick, open the
	 * same screen.
	 */
	private ImageView circleImg2;
	private ImageView circleImg3;

	// 内圈旋转手
	private ImageView handleImg;
	private ImageView moveHandleImg;
	// nfc图标
	private ImageView nfcLogoImg;

	// 功能标题
	private ArrayList<String> functionKeys = null;

	/**
	 * Grid positions match functionKeys one to one; onItemClick looks up the key by position.
	 */
	protected GridView functionGrid = null;
	/**
	 * Built by MenuConfig.buildMenuMap in onCreate and handed to the grid adapter before the
	 * adapter is created.
	 */
	protected Map<String, MenuConfig> functionMap = null;

	// banner实例
	private NewsInfo[] banners = null;
	// 首页信息
	private RelativeLayout bannerContainer;
	// 循环滚动layout
	private AdGalleryPopup adManager = null;
	// 用于显示信息列表
	private AdGallery adGallery = null;

	// 消息列表
	public List<NoticeInfo> notices = null;
	// 分享的Items
	private List<DeviceInfo> shareItems = null;

	// 保存资源id与图片名称的集合
	private Map<Integer, String> shareResourceNames = new HashMap<Integer, String>();

	/**
	 * With status SUCCESS, the first grid slot's key is swapped for MENU_KEYS[10] and the list is
	 * given to the adapter again. With any other status, only the first child's icon changes: the
	 * error drawable on FAIL, the normal one otherwise.
	 */
	private void updateHomeItemIcon() {
		if (isLoggedIn()) {
			Logger.log("result", "refreshWaterView");
			functionKeys.set(0, MenuConfig.MENU_KEYS[10]);
			functionAdapter.setNames(functionKeys);
		} else {
			if (functionGrid != null) {
				try {
					// getChildAt(0) is null when the grid has no laid-out children yet; the
					// exception this causes is swallowed below, so the icon is left as it was.
					ImageView child = (ImageView) functionGrid.getChildAt(0).findViewById(R.id.home_item_img);
					if (AccountManager.getStatus() == UploadStatus.FAIL) {
						child.setImageResource(R.drawable.new_home_zizhi_error);
					} else {
						child.setImageResource(R.drawable.new_home_zizhi);
					}
				} catch (Exception e) {
					// ignore
				}

			}
		}
	}

	/**
	 * Uses the flag variant of the post with false; the reply is handled under
	 * getBannersByChannel.do in handleResponse.
	 */
	private void requestBanners() {
		Hashtable<String, String> p = new Hashtable<String, String>();
		p.put("clientChannel", ZZTConfig.seedText);// 客户渠道
		p.put("channel", AppConfig.channel);
		p.put("showTab", "01");
		postRequestWithFlag(this, "getBannersByChannel.do", p, false);
	}

	/**
	 * Requests only notices newer than the update time stored for the current user; the reply is
	 * handled under getUserNotices.do.
	 */
	private void requestNotices() {
		// Setting the user id first makes the time read on the next line belong to the current
		// account.
		noticeManager.setUserId(AccountManager.getAccount());
		// 取出上次获取时间
		String t = noticeManager.getUserUpdateTime();
		// A null or empty time is sent as an empty string, because Hashtable.put throws on a null
		// value.
		if (TextUtils.isEmpty(t)) {
			t = "";
		}
		Logger.log("result", "time=" + t);
		Hashtable<String, String> p = new Hashtable<String, String>();
		p.put("channel", AppConfig.channel);
		p.put("clientChannel", ZZTConfig.seedText);
		p.put("updateTime", t);
		postRequest(this, "getUserNotices.do", p);
	}

	/**
	 * 判断资质审核状态是否为成功
	 */
	private boolean isLoggedIn() {
		// True only for SUCCESS; NOUPLOAD, FAIL and any other status give false. isNotLoggedIn, by
		// contrast, looks only at whether an account string exists.
		return AccountManager.getStatus() == UploadStatus.SUCCESS;
	}

	/**
	 * handleResponse sends this action's reply past the base class handling, unlike the other
	 * actions.
	 */
	private void requestMerchantCollect() {
		Hashtable<String, String> p = new Hashtable<String, String>();
		p.put("platform", "Android");// 客户端平台
		p.put("tudid", AppConfig.getInstance().getTudid());
		p.put("channel", ZZTConfig.appKey);// 渠道
		p.put("clientChannel", ZZTConfig.seedText);// 客户渠道
		p.put("clientVersion", AppConfig.version);
		postRequest(this, "zztMerchantCollect.do", p);
	}

	/**
	 * 判断是否未登录
	 */
	private boolean isNotLoggedIn() {
		// True when the stored account is null or empty; an account with any review status counts
		// as logged in here.
		return TextUtils.isEmpty(AccountManager.getAccount());
	}

	/**
	 * 加载分享配置
	 */
	private void loadShareConfig() {
		// 获取图片的id集合
		int ssdk_qq = R.drawable.ssdk_qq;
		// Each drawable id is mapped to its full resource name in the form package:drawable/entry,
		// so the part after the slash can be compared with icon names in the config.
		int ssdk_qzone = R.drawable.ssdk_qzone;
		int ssdk_sinaweibo = R.drawable.ssdk_sinaweibo;
		int ssdk_wechat = R.drawable.ssdk_wechat;
		int ssdk_wechatmoments = R.drawable.ssdk_wechatmoments;
		// 利用getResources().getResourceName获取其完整的资源名
		// 取"/"之后的部分作为xml配置文件的图片名称
		shareResourceNames.put(ssdk_qq, getResources().getResourceName(ssdk_qq));
		shareResourceNames.put(ssdk_qzone, getResources()
				.getResourceName(ssdk_qzone));
		shareResourceNames.put(ssdk_sinaweibo,
				getResources().getResourceName(ssdk_sinaweibo));
		shareResourceNames.put(ssdk_wechat, getResources().getResourceName(ssdk_wechat));
		shareResourceNames.put(ssdk_wechatmoments, getResources()
				.getResourceName(ssdk_wechatmoments));
		// If the asset cannot be opened or parsed, the exception is swallowed and shareItems keeps
		// its earlier value, which is null on the first call.
		try {
			List<DeviceInfo> nDeviceInfos = new ArrayList<DeviceInfo>();
			shareItems = ShareConfigParser.parse(getAssets().open("shareConfig.xml"));
			// For each configured entry, every drawable whose short name matches its icon name
			// produces a copy that carries the drawable id. Entries with no match are dropped, and
			// the result keeps the config file's order.
			for (DeviceInfo deviceInfo : shareItems) {
				// 遍历获取键值对集合
				Set<Entry<Integer, String>> entrySet = shareResourceNames.entrySet();
				// 遍历键值对集合(先遍历配置文件)
				for (Entry<Integer, String> entry : entrySet) {
					// 获得完整资源名称中最后的字段
					String shortName = entry.getValue().substring(
							entry.getValue().indexOf("/") + 1);
					// For example, a full name ending in drawable/ssdk_wechat gives shortName
					// ssdk_wechat, which matches an icon name of SSDK_WECHAT because case is
					// ignored.
					if (shortName.equalsIgnoreCase(deviceInfo.getIconName())) {
						// 核心代码，ID值和name值对应
						DeviceInfo deInfo = new DeviceInfo();
						deInfo.setChName(deviceInfo.getChName());
						deInfo.setEnName(deviceInfo.getEnName());
						deInfo.setIcon(entry.getKey());
						deInfo.setIconName(deviceInfo.getIconName());
						nDeviceInfos.add(deInfo);
					}
				}
			}
			// 清空原有集合，装载
			shareItems.clear();
			shareItems.addAll(nDeviceInfos);
		} catch (Exception e) {
			// ignore
		}
	}

	/**
	 * 弹出分享面板
	 */
	private void showSharePanel() {
		// Each popup gets the current shareItems list; the user's choice comes back through
		// onModelSelected.
		sharePopup = new SharePopup(this, shareItems);
		sharePopup.setListener(this);
		sharePopup.show();
		// Anchored to the root_parent view at the bottom centre with no offset.
		sharePopup.showAtLocation((View) findViewById(R.id.root_parent), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	/**
	 * 刷卡动画
	 */
	private void startHomeAnimations() {
		// Must run after initViews, because it attaches animations to the image fields that
		// initViews looks up.
		if (circleAnim == null) {
			circleAnim = AnimationUtils.loadAnimation(this, R.anim.home_circle);
			// A linear interpolator keeps the speed constant through each cycle.
			LinearInterpolator interpolator = new LinearInterpolator();
			circleAnim.setInterpolator(interpolator);
			// One shared animation instance drives all three rings, so they move in step.
			circleImg1.setAnimation(circleAnim);
			circleImg2.setAnimation(circleAnim);
			circleImg3.setAnimation(circleAnim);
			circleAnim.start();
		}
		if (bannerCircleAnim == null) {
			bannerCircleAnim = AnimationUtils.loadAnimation(this, R.anim.home_banner_circle);
			handleImg.setAnimation(bannerCircleAnim);
			bannerCircleAnim.start();
		}
		if (handMoveAnim == null) {
			handMoveAnim = AnimationUtils.loadAnimation(this, R.anim.home_hand_move_anima);
			moveHandleImg.setAnimation(handMoveAnim);
			handMoveAnim.start();
		}
	}

	/**
	 * 加载控件
	 */
	private void initViews() {
		// 手柄动画
		handleImg = (ImageView) findViewById(R.id.handle1);
		// 最外面动画
		circleImg1 = (ImageView) findViewById(R.id.img_circle1);
		// Ring and NFC logo clicks go to onClick, which opens the receivables screen or the login
		// screen.
		circleImg1.setOnClickListener(this);
		// 中间动画
		circleImg2 = (ImageView) findViewById(R.id.img_circle2);
		circleImg2.setOnClickListener(this);
		circleImg3 = (ImageView) findViewById(R.id.img_circle3);
		circleImg3.setOnClickListener(this);
		// 手移动动画
		moveHandleImg = (ImageView) findViewById(R.id.img_move_handle);
		// nfc功能键
		nfcLogoImg = (ImageView) findViewById(R.id.nfclogo);
		nfcLogoImg.setOnClickListener(this);
		// 功能集
		functionGrid = (GridView) findViewById(R.id.gridViewOperation);
		functionGrid.setOnItemClickListener(this);
		// The adapter is built from functionMap, so onCreate must fill that map before calling
		// this.
		functionAdapter = new HomeGridAdapter(this, functionMap);
		functionGrid.setAdapter(functionAdapter);
		functionAdapter.setNames(functionKeys);
		// 滑动view
		drawer = (MultiDirectionSlidingDrawer) findViewById(R.id.drawer);
		// The drawer callbacks toggle bgView: it is hidden while the drawer is open and shown when
		// it closes.
		drawer.setOnDrawerCloseListener(this);
		drawer.setOnDrawerOpenListener(this);
		// 轮播滚动View
		bannerContainer = (RelativeLayout) findViewById(R.id.banner_news_container);
		// 背景view
		bgView = findViewById(R.id.view_bg);
		// The background starts hidden until the drawer first closes.
		bgView.setVisibility(View.GONE);
		bgView.setOnTouchListener(new NewMainTouchBlocker1(this));
	}

	@Override
	public void onModelSelected(ShareModel model) {
		// Stays null when the target app is missing or the model is unhandled, so nothing is
		// shared in those cases.
		ShareHandler handler = null;
		switch (model) {
		// The two QQ models create a handler without any install check.
		case MODLE_TENCENT:
			handler = ShareManager.create(this, this, model);
			break;
		case MODLE_TENCENT_ZQONE:
			handler = ShareManager.create(this, this, model);
			break;
		case MODLE_SINAWEIBO:
		case MODLE_WECHAT_FRIEND:
		case MODLE_WECHAT:
			// 判断当前app是否安装
			if (ZZTApplication.instance.tags != null
					&& ZZTApplication.instance.tags.contains(model == ShareModel.MODLE_SINAWEIBO ? "com.sina.weibo" : "com.tencent.mm")) {
				handler = ShareManager.create(this, this, model);
			} else {
				// Both WeChat models get the WeChat tip; the only other model reaching here,
				// Weibo, gets the Weibo tip.
				int resourceId = 0;
				if (model == ShareModel.MODLE_WECHAT
						|| model == ShareModel.MODLE_WECHAT_FRIEND) {
					resourceId = R.string.nuinstall_weichat_tip;
				} else {
					resourceId = R.string.nuinstall_weibo_tip;
				}
				Toast.makeText(this, resourceId, Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
		if (handler != null) {
			// The default content is tagged with the chosen model before the handler shares it.
			ShareContent content = ShareManager.createDefaultContent();
			content.setModel(model);
			handler.share(content);
		}
	}

	/**
	 * Keys 16, 17 and 18 work without an account: the share panel, the card-read trial and
	 * settings. Every other key needs a non-empty account; without one, the login screen opens
	 * with flag 1.
	 */
	protected void openMenuItem(String key) {
		MenuConfig it = functionMap.get(key);
		Intent intent = new Intent();
		if (key.equalsIgnoreCase(MenuConfig.MENU_KEYS[16])) {
			// After the share panel opens, nothing else is started because none of the later
			// branches run.
			showSharePanel();
		} else if (key.equalsIgnoreCase(MenuConfig.MENU_KEYS[17])) {
			intent.setClass(this, TryReadCardActivity.class);
			intent.putExtra("TAG", "SettingActivity");
			startActivity(intent);
			return;
		} else if (key.equalsIgnoreCase(MenuConfig.MENU_KEYS[18])) {
			intent.setClass(this, SettingActivity.class);
			startActivity(intent);
			return;
		} else if (!isNotLoggedIn()) {
			if (key.equalsIgnoreCase(MenuConfig.MENU_KEYS[0])) { // 收款
				intent.setClass(this, ReceivablesActivity.class);
			} else if (key.equalsIgnoreCase(MenuConfig.MENU_KEYS[6])) {
				intent.setClass(this, BaseInfo.class);
			} else if (key.equalsIgnoreCase(MenuConfig.MENU_KEYS[10])) {
				// Key 10 opens bills only for SUCCESS. For other statuses it goes to the base info
				// intent when nothing was uploaded, and to qualification information otherwise.
				if (isLoggedIn()) {
					intent.setClass(this, QueryBills.class);
				} else {
					if (AccountManager.getStatus() == UploadStatus.NOUPLOAD) {
						intent = createBaseInfoIntent();
					} else {
						intent.setClass(this, QualificationInformation.class);
					}
				}
			} else if (key.equalsIgnoreCase(MenuConfig.MENU_KEYS[7])) {
				if (AccountManager.getStatus() == UploadStatus.NOUPLOAD) {
					intent = createBaseInfoIntent();
				} else {
					intent.setClass(this, QualificationInformation.class);
				}
			} else if (key.equalsIgnoreCase(MenuConfig.MENU_KEYS[15])) {
				// Shows the tip from txt_function_construction and returns, so no screen is
				// started.
				showTip(getString(R.string.txt_function_construction));
				return;
			} else if (key.equalsIgnoreCase(MenuConfig.MENU_KEYS[3])) {
				// 消息中心
				intent.setClass(this, NoticeActivity.class);
			} else if (key.equalsIgnoreCase(MenuConfig.MENU_KEYS[19])) {
				// 安全设置
				intent.setClass(this, SafeSetingActivity.class);
			}
			this.startActivity(intent);
		} else {
			intent = new Intent(this, LoginActivity.class);
			intent.putExtra("flag", 1);
			this.startActivity(intent);
		}
	}

	@Override
	public boolean handleResponse(String action, Hashtable<String, Object> response,
			boolean asyncRequest) {
		// Stays true unless the notice branch returns false early for missing or unparsable data.
		boolean result = true;
		dismissProgressDialog();
		Logger.log("result", "action:" + action);
		// 收款商家配置的应答不经过base公共处理
		if (action.equals("zztMerchantCollect.do") || !super.handleResponse(action, response, asyncRequest)) {// base公共处理
			if (action.equals("zztAccountLogin.do")) {
				// 登录失败时给出相应提示
				if (!NetConnector.isSessionActive()) {
					Toast.makeText(this, getResources().getString(R.string.login_fail), Toast.LENGTH_SHORT).show();
				}
				byte[] data = (byte[]) response.get("respData");
				// 解析登录信息
				DataMap dm = ResponseParser.parse(data, reportFailure);
				if (dm != null) {
					String savedAccount = (String) dm.get("account");
					String savedPhone = (String) dm.get("phone");
					String savedStatus = (String) dm.get("status");
					String guestView = (String) dm.get("shopName");
					// 对信息进行解密
					savedAccount = CryptoHelper.getInstance().decrypt(savedAccount, 0, null);
					savedPhone = CryptoHelper.getInstance().decrypt(savedPhone, 0, null);
					guestView = CryptoHelper.getInstance().decrypt(guestView, 0, null);
					String failDescription = (String) dm.get("failDescription");
					AccountManager.saveAccount(savedAccount, savedPhone, AccountManager.parseStatus(savedStatus), failDescription);
					AccountManager.setGuestView(guestView);
				}
				// Runs whether or not the login data parsed.
				checkVerified(this, true);
			}
			// 获取轮播地址
			if (action.equals("getBannersByChannel.do")) {
				Logger.log("result", "Do_GetBannersByChannel---");
				byte[] data = (byte[]) response.get("respData");
				DataMap dm = ResponseParser.parse(data, reportFailure);
				Logger.log("result", (dm != null ? "！=null" : "==null"));
				// A missing or unparsable reply falls back to one built-in banner with link type
				// 1, so the drawer still becomes visible.
				if (dm == null) {
					// 在暂无广告数据是，加载默认的广告
					NewsInfo info = new NewsInfo();
					info.setBannerImageUrl("http://www.payapp.example/web/MPOSBanners/BannerResources/newversionintroduction.png");
					info.setBannerName("示例金融");
					info.setBannerLinkUrl("http://www.payapp.example/web/MPOSBanners/LinkURLResources/newversionintroductiondetail.png");
					info.setBannerLinkType("1");
					banners = new NewsInfo[1];
					banners[0] = info;
				} else {
					String items = (String) dm.get("items");
					banners = NewsInfo.parseBanners(dm, items);
				}
				// When parseBanners gives null or an empty array, the drawer is hidden instead.
				if (banners != null && banners.length > 0) {
					if (adManager != null) {
						// The old gallery view is removed first, so repeated resumes do not stack
						// galleries in the container.
						bannerContainer.removeView(adManager.getRootView());
					}
					// Uses a 5000 ms value, and the boolean argument is true only when there is
					// more than one banner.
					adManager = new AdGalleryPopup(this, banners, 5000L, banners.length > 1, screenWidth, screenHeight);
					bannerContainer.addView(adManager.getRootView());
					adGallery = adManager.getGallery();
					adGallery.setAdOnItemClickListener(this);
					drawer.setVisibility(View.VISIBLE);
				} else {
					Logger.log("result", "ads==null");
					drawer.setVisibility(View.GONE);
				}
			}
			// 获取消息中心的数据信息
			if (action.equals("getUserNotices.do")) {
				try {
					byte[] data = (byte[]) response.get("respData");
					// Returning false here skips the sync, so stored notices and the indicator
					// stay as they were.
					if (data == null) {
						return false;
					}
					DataMap dm = ResponseParser.parse(data, reportFailure);
					if (dm == null) {
						return false;
					}
					String items = (String) dm.get("items");
					String updateTime = (String) dm.get("lastUpdateTime");
					List<NoticeInfo> noticeList = NoticeInfo.parseNotices(dm, items);
					// 保存消息及更新时间
					noticeManager.syncNotices(noticeList, updateTime);
					if (noticeManager.hasUnread()) {
						showNotices();
					} else {
						hideNotices();
					}
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}
		}
		return result;
	}
	@Override
	public void onPageSelected(int index) {
		// A null banners array means no banner reply has been handled yet, so nothing happens.
		if (banners != null) {
			NewsInfo tmp = banners[index];
			try {
				// Link types STATUS_ENABLED and STATUS_DISABLED both open ShowHtml, with the
				// banner name as the title (empty when null) and the link URL as the path.
				// STATUS_PENDING and unknown types do nothing.
				if (NewsInfo.STATUS_ENABLED.equals(tmp.getBannerLinkType())
						|| NewsInfo.STATUS_DISABLED.equals(tmp.getBannerLinkType())) {
					// 直接点击广告跳转页面
					// 在Activity中跳到Html页面
					Intent intent = new Intent(this, ShowHtml.class);
					intent.putExtra("ShowHtml_Title_Key",
							tmp.getBannerName() == null ? "" : tmp.getBannerName());
					intent.putExtra("ShowHtml_Html_Path_Key", tmp.getBannerLinkUrl());
					startActivity(intent);

				} else if (NewsInfo.STATUS_PENDING.equals(tmp.getBannerLinkType())) {
					// 暂不处理页面的点击
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * 按下Home键
	 */
	@Override
	public void onHomePressed() {
		super.onHomePressed();
		Logger.log("result", "onHomePressed");
	}

	/**
	 * 长按下Home键
	 */
	@Override
	public void onRecentAppsPressed() {
		super.onRecentAppsPressed();
		Logger.log("result", "onHomeLongPressed");
	}

	/**
	 * 显示呼吸灯
	 */
	public void showNotices() {
		// runOnUiThread lets handleResponse call this from whichever thread delivers the reply.
		runOnUiThread(new NewMainRoundShowTask(this));
	}

	protected boolean isShowBackButton() {
		return false;
	}

	/**
	 * 隐藏呼吸灯消息通知
	 */
	public void hideNotices() {
		runOnUiThread(new NewMainRoundHideTask(this));
	}

	/**
	 * 打开侧滑页面
	 */
	@Override
	public void onDrawerOpened() {
		bgView.setVisibility(View.GONE);
	}

	/**
	 * 关闭侧滑页面
	 */
	@Override
	public void onDrawerClosed() {
		bgView.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// QQ分享的回调结果交给QQ分享处理
		if (ShareManager.handler != null) {
			if (ShareManager.handler instanceof QqShare) {
				QqShare share = (QqShare) ShareManager.handler;
				if (share != null && share.getTencentApi() != null) {
					share.getTencentApi().onActivityResult(requestCode, resultCode, data);
				}
			}
		}
		// Request code 1 is handled here and not passed to the superclass. On RESULT_OK with data,
		// the card number from the account extra is shown in a long toast.
		if (1 == requestCode) {
			if (RESULT_OK == resultCode && data != null) {
				String reString = "读卡成功，卡号：" + data.getStringExtra("account");
				Toast.makeText(this, reString, Toast.LENGTH_LONG).show();
			}
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onClick(View view) {
		// The base class handles the click first.
		super.onClick(view);
		Intent intent = new Intent();
		// These four views open receivables when an account exists, and otherwise open the login
		// screen with flag 1.
		if (view.getId() == R.id.nfclogo || view.getId() == R.id.img_circle1
				|| view.getId() == R.id.img_circle2 || view.getId() == R.id.img_circle3) {
			if (!isNotLoggedIn()) {
				intent.setClass(this, ReceivablesActivity.class);
			} else {
				intent = new Intent(this, LoginActivity.class);
				intent.putExtra("flag", 1);
			}
		}
		startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle paramBundle) {
		setTitleBarColor(0);
		setContentView(R.layout.activity_new_main1);
		super.onCreate(paramBundle);
		((ZZTApplication) getApplication()).setCurrentActivity(this);
		// Chooses the NFC swiper type as the card device for this screen.
		SwiperFactory.selectDevice(this, SwiperType.NFCSwiper);
		this.isMainScreen = true;
		// 初始化功能菜单集合
		functionMap = MenuConfig.buildMenuMap();
		// This list sets the grid order; index 0 is the slot that updateHomeItemIcon replaces once
		// status is SUCCESS.
		functionKeys = new ArrayList<String>();
		functionKeys.add(MenuConfig.MENU_KEYS[7]);
		functionKeys.add(MenuConfig.MENU_KEYS[6]);
		functionKeys.add(MenuConfig.MENU_KEYS[19]);
		functionKeys.add(MenuConfig.MENU_KEYS[15]);
		functionKeys.add(MenuConfig.MENU_KEYS[3]);
		functionKeys.add(MenuConfig.MENU_KEYS[16]);
		functionKeys.add(MenuConfig.MENU_KEYS[17]);
		functionKeys.add(MenuConfig.MENU_KEYS[18]);
		// 初始化控件
		initViews();
		startHomeAnimations();
		// The load task runs on NfcManager's executor, off the UI thread, and receives this
		// activity.
		NfcManager.executor.execute(new NewMainLoadTask1(this));
		// 初始化分享配置
		loadShareConfig();
		((ZZTApplication) getApplication()).setCurrentActivity(this);
		notices = new ArrayList<NoticeInfo>();
		// Must exist before onResume runs requestNotices, which uses it right away.
		noticeManager = new NoticeDataHelper(this);
		// Starts CoreService each time the activity is created.
		startService(new Intent(this, CoreService.class));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
		// Positions beyond the key list are ignored.
		if (index < functionKeys.size()) {
			String key = functionKeys.get(index);
			openMenuItem(key);
		}
	}

	/**
	 * 接收sina回调选择结果
	 */
	@Override
	protected void onNewIntent(Intent paramIntent) {
		super.onNewIntent(paramIntent);
		// Weibo replies are delivered by a new intent; they are forwarded only when the current
		// handler is a WeiboShare, and the result comes back through onResponse.
		if (ShareManager.handler != null) {
			if (ShareManager.handler instanceof WeiboShare) {
				((WeiboShare) ShareManager.handler).getWeiboApi().handleWeiboResponse(
						paramIntent, this);
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		AnalyticsTracker.onPause(this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		// OK, user cancel and auth denied each show a toast; any other code is silent.
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_OK:
			// 分享成功
			Toast.makeText(this, "分享成功！", Toast.LENGTH_SHORT).show();
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			// 分享取消
			Toast.makeText(this, "分享取消！", Toast.LENGTH_SHORT).show();
			break;
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			Toast.makeText(this, "分享被拒绝！", Toast.LENGTH_SHORT).show();
			break;

		default:
			break;
		}

	}

	@Override
	public void onResponse(BaseResponse baseResp) {
		// Codes 0, 1 and 2 are logged and shown as success, cancel and failure; any other code is
		// ignored.
		switch (baseResp.errCode) {
		case 0:
			Logger.log("result", "WBConstants.ErrorCode.ERR_OK");
			Toast.makeText(this, "新浪微博分享成功！",Toast.LENGTH_SHORT).show();
			break;
		case 1:
			Logger.log("result", "WBConstants.ErrorCode.ERR_CANCE");
			Toast.makeText(this, "分享取消！",Toast.LENGTH_SHORT).show();
			break;
		case 2:
			Logger.log("result", "WBConstants.ErrorCode.ERR_FAIL");
			Toast.makeText(this, "分享失败！",Toast.LENGTH_SHORT).show();
			break;
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// 判断用户是否登陆
		// 登陆状态下更新首页图标状态
		if (!isNotLoggedIn()) {
			updateHomeItemIcon();
			// 请求收款商家配置
			requestMerchantCollect();
			requestBanners();
			requestNotices();
		} else {// 未登录
			drawer.setVisibility(View.GONE);
		}
		AnalyticsTracker.onResume(this);
	}
}

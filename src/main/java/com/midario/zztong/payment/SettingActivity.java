/*
 * Settings screen that wires help, about, share, gesture-password and logout entries to listeners,
 * and shows the outcome of shares made through WeChat, Sina Weibo and QQ. A share starts in
 * showSharePanel, comes back from the popup into onModelSelected, which builds a handler with
 * ShareManager. Replies then return through onResp for WeChat, onNewIntent and onResponse for
 * Weibo, or onActivityResult for QQ. The static ShareManager.handler is the shared state those
 * callbacks inspect to pick the right SDK. Logout posts an encrypted phone number to
 * zztAccountExit.do, and handleResponse goes to login when the reply code is 0.
 */
package com.midario.zztong.payment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.midario.framework.AppConfig;
import com.midario.framework.CryptoHelper;
import com.midario.framework.ResponseParser;
import com.midario.framework.util.AmountFormatter;
import com.midario.framework.util.ShareConfigParser;
import com.midario.share.DeviceInfo;
import com.midario.share.QqShare;
import com.midario.share.ShareContent;
import com.midario.share.ShareHandler;
import com.midario.share.ShareManager;
import com.midario.share.ShareModel;
import com.midario.share.SharePopup;
import com.midario.share.ShareSelectListener;
import com.midario.share.WeiboShare;
import com.midario.zztong.hp.message.AccountManager;
import com.midario.zztong.hp.model.MenuItem;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

// 设置
public class SettingActivity extends ZZTong implements ShareSelectListener, IWeiboHandler.Response, IWXAPIEventHandler {
	// 微信分享相关
	@Override public void onReq(BaseReq req) {
	};

	/**
	 * Only OK, user cancel and auth denied show a toast; any other WeChat code is ignored.
	 */
	@Override public void onResp(BaseResp baseResp) {
		switch (baseResp.errCode) {
		case BaseResp.ErrCode.ERR_OK:
			Toast.makeText(this, "分享成功！", Toast.LENGTH_SHORT).show();
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			Toast.makeText(this, "分享取消！", Toast.LENGTH_SHORT).show();
			break;
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			Toast.makeText(this, "分享被拒绝！", Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
	}

	// 微博微博分享相关

	/**
	 * @see {@link Activity#onNewIntent}
	 */
	@Override protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// 从当前应用唤起微博并进行分享后，返回到当前应用时，需要在此处调用该函数
		// 来接收微博客户端返回的数据；执行成功，返回 true，并调用
		// {@link IWeiboHandler.Response#onResponse(BaseResponse)}；失败返回 false，不调用上述回调
		// 必须在有回调函数时才需要注册
		if (ShareManager.handler != null
				&& ShareManager.handler instanceof WeiboShare) {
			((WeiboShare) ShareManager.handler).getWeiboApi()
					.handleWeiboResponse(intent, this);
		}
	}

	/**
	 * Weibo codes are matched as the raw values 0, 1 and 2; any other code shows nothing.
	 */
	@Override public void onResponse(BaseResponse baseResp) {
		switch (baseResp.errCode) {
		case 0: // ERR_OK
			Log.i("result", "WBConstants.ErrorCode.ERR_OK");
			Toast.makeText(this, "新浪微博分享成功！", Toast.LENGTH_SHORT).show();
			break;
		case 1: // ERR_CANCEL
			Log.i("result", "WBConstants.ErrorCode.ERR_CANCE");
			Toast.makeText(this, "分享取消！", Toast.LENGTH_SHORT).show();
			break;
		case 2: // ERR_FAIL
			Log.i("result", "WBConstants.ErrorCode.ERR_FAIL");
			Toast.makeText(this, "分享失败！", Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
	}

	/**
	 * Share targets, loaded from shareConfig.xml on the first showSharePanel call and reused after
	 * that; null means not loaded yet.
	 */
	private List<DeviceInfo> menuItems = null;
	private Map<Integer, String> messageMap = new HashMap<Integer, String>();

	private void initViews() {
		// 帮助
		findViewById(R.id.setting_help).setOnClickListener(
				AmountFormatter.debounce(1000, new SettingHelpListener(this)));
		// 关于智掌通
		findViewById(R.id.setting_version_upgrade).setOnClickListener(
				AmountFormatter.debounce(1000, new SettingAboutListener(this)));
		// button 退出帐号
		Button tv = (Button) findViewById(R.id.bt_setting_exit);
		// With no stored account the exit button is hidden but still takes its space, and it still
		// gets its listener below.
		if (isLoggedOut()) {
			tv.setVisibility(View.INVISIBLE);
		}
		tv.setOnClickListener(
				AmountFormatter.debounce(1000, new SettingOptionClickListener(this)));

		// 分享
		findViewById(R.id.setting_appshare).setOnClickListener(
				AmountFormatter.debounce(1000, new SettingShareListener(this)));
		// 调试日志功能
		findViewById(R.id.setting_version_upgrade).setOnLongClickListener(new SettingLogLongClickListener(this));
		// 设置图形密码
		findViewById(R.id.setting_singtruepwd_txt).setOnClickListener(
				new SettingGuestPwdListener(this));
	}

	/**
	 * 弹出分享面板
	 */
	final void showSharePanel(View parent) {
		// The config is parsed once. If opening or parsing throws, the list is left empty so the
		// popup still opens, and later calls do not retry.
		if (menuItems == null) {
			try {
				menuItems = ShareConfigParser.parse(getAssets().open("shareConfig.xml"));
			} catch (Exception e) {
				menuItems = new ArrayList<DeviceInfo>();
			}
			for (DeviceInfo info : menuItems) {
				// Each icon name is resolved to a drawable id in this package; getIdentifier gives
				// 0 when no drawable has that name.
				info.setIcon(getResources().getIdentifier(info.getIconName(), "drawable", getPackageName()));
			}
		}
		// A new popup is built on every call, with this activity as the listener that receives
		// onModelSelected.
		SharePopup popup = new SharePopup(this, menuItems);
		popup.setListener(this);
		popup.show();
		popup.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	private boolean isLoggedOut() {
		// Logged out means the stored account is null or empty.
		return TextUtils.isEmpty(AccountManager.getAccount());
	}

	/**
	 * 退出该用户账号
	 */
	final void logout() {
		String phone = AccountManager.getPhone();
		// Without a stored phone nothing is posted, so no zztAccountExit.do reply will reach
		// handleResponse.
		if (phone != null) {
			Hashtable<String, String> params = new Hashtable<String, String>();
			CryptoHelper crypto = CryptoHelper.getInstance();
			// The phone is sent encrypted through CryptoHelper, and the app channel is sent as is.
			params.put("phone", crypto.encrypt(phone, 1, null));
			params.put("channel", AppConfig.channel);
			postRequest(this, "zztAccountExit.do", params);
		}
	}

	@Override public void onModelSelected(ShareModel model) {
		ShareHandler handler = null;
		switch (model) {
		case MODLE_SINAWEIBO:
		case MODLE_WECHAT:
		case MODLE_WECHAT_FRIEND:
			// These targets are offered only when the app's tags contain the client package:
			// com.sina.weibo for Weibo and com.tencent.mm for both WeChat models. Otherwise a
			// not-installed toast for the matching app is shown and handler stays null.
			if (ZZTApplication.instance.tags != null
					&& ZZTApplication.instance.tags.contains(model == ShareModel.MODLE_SINAWEIBO
							? "com.sina.weibo" : "com.tencent.mm")) {
				handler = ShareManager.create(this, this, model);
				
			} else {
				Toast.makeText(
						this,
						(model == ShareModel.MODLE_WECHAT || model == ShareModel.MODLE_WECHAT_FRIEND) ? R.string.nuinstall_weichat_tip
								: R.string.nuinstall_weibo_tip,
						Toast.LENGTH_SHORT).show();
			}

			break;
		// QQ and Qzone skip the installed check and always get a handler.
		case MODLE_TENCENT:
		case MODLE_TENCENT_ZQONE:
			handler = ShareManager.create(this, this, model);
			break;
		default:
			break;
		}

		// Only a created handler shares; the default content is tagged with the chosen model
		// before it is handed over.
		if (handler != null) {
			ShareContent content = ShareManager.createDefaultContent();
			content.setModel(model);
			handler.share(content);
		}
	}

	@Override public boolean handleResponse(String page,
			Hashtable<String, Object> response, boolean success) {
		// The base class is tried first. This branch runs only when it did not handle the page,
		// and it returns false in every case.
		if (!super.handleResponse(page, response, success)) {
			// 退出账号请求返回
			if (page.equals("zztAccountExit.do")) {

				byte[] response1 = (byte[]) response
						.get("respData");
				lua.table.data.model.DataMap responseParser = ResponseParser.parse(response1, reportFailure);
				// 响应错误码
				Object responseCodeObject = responseParser
						.get("responseCode");
				// The code can arrive as a String or a Double, so "0" and 0.0 both give 0; a
				// missing code stays -1 and matches no case.
				int responseCode = -1;
				if (responseCodeObject != null) {
					if (responseCodeObject instanceof String) {
						responseCode = Integer
								.parseInt((String) responseCodeObject);
					} else {
						responseCode = ((Double) responseCodeObject).intValue();
					}
				}
				switch (responseCode) {
				case 0: // 正确处理返回
					// Only code 0 counts as a completed logout and opens the login screen with
					// argument 1; other codes are ignored here.
					gotoLogin(1);
					break;

				default:
					break;
				}
			}
			return false;
		}

		// Reached only when the base class handled the page: the result becomes cancelled and the
		// progress dialog is closed.
		setResult(RESULT_CANCELED);
		dismissProgressDialog();

		return true;
	}

	@Override public MenuItem getTitleBarMenu() {
		return new MenuItem(getString(R.string.new_setting_title), true);
	}

	@Override protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {

		/**
		 * 使用QQ分享必须添加如下代码
		 */
		if (ShareManager.handler != null
				&& ShareManager.handler instanceof QqShare) {
			QqShare share = (QqShare) ShareManager.handler;
			if (share != null && share.getTencentApi() != null) {
				share.getTencentApi().onActivityResult(requestCode, resultCode, data);
			}
		}

		// 读卡结果
		if (requestCode == 1) {
			// -1 is RESULT_OK. Request code 1 is a card read whose account is shown in a long
			// toast, and it is not passed to the base class; every other request code is.
			if (-1 == resultCode && data != null) {
				String account = data.getStringExtra("account");
				Toast.makeText(this, "读卡成功，卡号：" + account, Toast.LENGTH_LONG)
						.show();
			}

		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.layout_setting);
		super.onCreate(savedInstanceState);

		initViews();

	}
}

/*
 * Shows the merchant's basic-information screen: avatar, account, masked phone, shop name, app
 * version, today's takings and a four-entry operation grid. onCreate binds the views and loads the
 * avatar from AppConfig.avatarPath. Every onResume reads the upload status from AccountManager
 * and, unless nothing has been uploaded, posts zztGetLimit.do. handleResponseWithListener fills
 * the balance and the eight limit fields from that reply, and openLimitManagement reads those
 * fields to open the limit screen or, while any is blank, asks for them again. Grid taps go
 * through onItemClick to mapErrorMessage, which picks the next screen from the menu key and the
 * upload status.
 */
package com.midario.zztong.payment;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midario.framework.AppConfig;
import com.midario.framework.CryptoHelper;
import com.midario.framework.ResponseParser;
import com.midario.framework.util.AmountFormatter;
import com.midario.zztong.hp.adapter.HomeListAdapter;
import com.midario.zztong.hp.log.Logger;
import com.midario.zztong.hp.message.AccountManager;
import com.midario.zztong.hp.message.ImageFiles;
import com.midario.zztong.hp.message.UploadStatus;
import com.midario.zztong.hp.model.MenuConfig;
import com.midario.zztong.hp.model.MenuItem;
import com.midario.zztong.hp.ui.CustomImageView;

import lua.table.data.model.DataMap;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Map;

/**
 * 基础信息页面
 */
public class BaseInfo extends ZZTong implements AdapterView.OnItemClickListener {

	private CustomImageView headerImage; // 头像
	private LinearLayout headerIconLayout; // 头像
	private TextView accountText; // 账号
	private TextView shopNameText; // 店铺名称
	private TextView versionText; // 版本
	private TextView accountLabelText; // 登陆账号
	private TextView phoneText; // 注册手机号
	private TextView moneyText; // 当前余额
	/**
	 * setTranslucentStatus always shows exactly one of this layout and moneyLayout, and only the
	 * NOUPLOAD status shows this one.
	 */
	private LinearLayout noUploadLayout; // 伸出的未上传收缩信息
	private RelativeLayout moneyLayout; // 当前余额
	/**
	 * The eight limit fields hold raw values from zztGetLimit.do, in cents with "-1" meaning no
	 * limit. They stay null until the first reply arrives, and openLimitManagement needs every one
	 * of them non-blank.
	 */
	String dayMagLimit = null;//每日刷卡限额
	String monthMagLimit = null;//每月刷卡限额
	String debitCardLimit = null;//储蓄卡每月刷卡总限额
	String creditCardLimit = null;//信用卡每月刷卡总限额
	String dayLimit = null;//每日总限额
	String monthLimit = null;//每月总限额
	String icDebitCardLimit = null;//ic储蓄卡每月刷卡总限额
	String icCreditCardLimit = null;//ic信用卡每月刷卡总限额

	
	private GridView operationGrid;
	/**
	 * Menu keys in grid order. onItemClick indexes this list by cell position, so reordering the
	 * add calls in onCreate changes which action each cell runs.
	 */
	private ArrayList<String> operationKeys = null;
	/**
	 * Built from MenuConfig.buildMenuMap and handed whole to the adapter, which also receives
	 * operationKeys through setNames.
	 */
	protected Map<String, MenuConfig> operationItems = null;

	/**
	 * 
	 * 更新未上传提示
	 */
	private void updateUploadStatus(UploadStatus status, boolean isRequest) {
		// CHECKING, SUCCESS and FAIL all hide the tip and, when isRequest is true, refresh the
		// balance and limits. NOUPLOAD only shows the tip, and any other status changes nothing.
		if (status.equals(UploadStatus.CHECKING)) { 
			this.setTranslucentStatus(false); // 商户信息审核中
			if (isRequest) {
				requestLimits();
			}
		} else if (status.equals(UploadStatus.SUCCESS)) { // 审核成功
			this.setTranslucentStatus(false); // 隐藏半透明提示框
			if (isRequest) {
				requestLimits();
			}
		}else if (status.equals(UploadStatus.FAIL)) {
			this.setTranslucentStatus(false);
			if (isRequest) {
				requestLimits();
			}
		} else if (status.equals(UploadStatus.NOUPLOAD)) { // 商户信息未上传
			this.setTranslucentStatus(true); // 显示提示,
		}
	}

	/**
	 * 设置半透明提示框是否显示
	 * 
	 * @param isShow
	 *            半透明提示框是否显示
	 */
	private void setTranslucentStatus(boolean isShow) {
		if (isShow) {
			noUploadLayout.setVisibility(View.VISIBLE); // 显示半透明提示框
			moneyLayout.setVisibility(View.GONE);
		} else {
			noUploadLayout.setVisibility(View.GONE); // 隐藏半透明提示框
			moneyLayout.setVisibility(View.VISIBLE);
		}
	}

	final boolean isUploadSuccess() {
		return AccountManager.getStatus() == UploadStatus.SUCCESS;
	}

	/**
	 * 加载头像
	 */
	private void loadHeaderPhoto() {
		File f = new File(AppConfig.avatarPath);
		// 计算文件长度
		Log.i("result", "大小：" + f.length());
		Logger.log("result", "文件大小：" + f.length() / 1024 + "KB");
		// Only files under 800 KB are decoded. The size is length/1024 truncated, so a file of
		// 819,199 bytes (799 KB) loads and one of 819,200 bytes (800 KB) does not. A missing file
		// has length 0 and is then skipped by exists(), and any read failure leaves the current
		// image.
		long size = f.length() / 1024;
		try {
			if (size < 800) {
				if (f.exists()) {
					FileInputStream fis = new FileInputStream(f);
					ByteArrayOutputStream bos = new ByteArrayOutputStream();

					byte[] b = new byte[1024];
					int n;
					while ((n = fis.read(b)) != -1) {
						bos.write(b, 0, n);
					}

					fis.close();
					bos.close();
					byte[] buffer = bos.toByteArray();
					// 调用ImageFiles中的decodeBitmap将文件流转为Bitmap
					Bitmap iconBitmap = ImageFiles.decodeBitmap(buffer);
					headerImage.setImageBitmap(iconBitmap);
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * 请求账户信息和限额
	 */
	private void requestLimits() {
		// Nothing is sent when getPhone() is null, so the limit fields keep their previous
		// values.
		if (null != AccountManager.getPhone()) {
			// Phone and account are each encrypted with CryptoHelper mode 1 before sending. The
			// reply comes back to handleResponseWithListener under the same action name.
			Hashtable<String, String> params = new Hashtable<String, String>();
			params.put("phone",
					CryptoHelper.getInstance().encrypt(AccountManager.getPhone(), 1, null));
			params.put("account", CryptoHelper.getInstance().encrypt(AccountManager.getAccount(), 1,
					null));
			params.put("channel", AppConfig.channel);
			params.put("appCode", "1");
			postRequest(this, "zztGetLimit.do", params);
		}
	}

	/**
	 * 读取Bitmap
	 * 
	 * @return 头像图片，读取失败时为 null
	 */
	private Bitmap readHeaderBitmap() {
		// Unlike loadHeaderPhoto there is no size cap here. It returns null when the file is
		// missing or reading fails, and onClick uses that null to skip opening the viewer.
		Bitmap res = null;
		File f = new File(AppConfig.avatarPath);
		try {
			if (f.exists()) {
				FileInputStream fis = new FileInputStream(f);
				ByteArrayOutputStream bos = new ByteArrayOutputStream();

				byte[] b = new byte[1024];
				int n;
				while ((n = fis.read(b)) != -1) {
					bos.write(b, 0, n);
				}

				fis.close();
				bos.close();
				byte[] buffer = bos.toByteArray();
				res = ImageFiles.decodeBitmap(buffer);
			}
		} catch (Exception e) {
		}

		return res;
	}

	/**
	 * Key 19 opens security settings. Key 7 opens the base-info upload when nothing has been
	 * uploaded and the qualification page otherwise. Keys 9 and 8 need a status outside NOUPLOAD,
	 * CHECKING and FAIL, and in those three statuses only a tip is shown.
	 */
	protected void mapErrorMessage(String actionId) {
		Intent it = new Intent();
		if (actionId.equalsIgnoreCase(MenuConfig.MENU_KEYS[19])) {
			it.setClass(this, SafeSetingActivity.class);
		} else if (actionId.equalsIgnoreCase(MenuConfig.MENU_KEYS[7])) {
			if (AccountManager.getStatus() == UploadStatus.NOUPLOAD) {
				it = this.createBaseInfoIntent();
			} else {
				it.setClass(this, QualificationInformation.class);
			}
		} else if (actionId.equalsIgnoreCase(MenuConfig.MENU_KEYS[9])) { // 提现限额
			if (AccountManager.getStatus() == UploadStatus.NOUPLOAD
					|| AccountManager.getStatus() == UploadStatus.CHECKING
					|| AccountManager.getStatus() == UploadStatus.FAIL) {
				showTip(getString(R.string.toast_need_upload));
				return;
			} else {
				// Returns directly because openLimitManagement either starts its own activity or
				// re-requests the limits, so the shared startActivity below is not reached.
				openLimitManagement();
				return;
			}
		} else if (actionId.equalsIgnoreCase(MenuConfig.MENU_KEYS[8])) {
			if (AccountManager.getStatus() == UploadStatus.NOUPLOAD
					|| AccountManager.getStatus() == UploadStatus.CHECKING
					|| AccountManager.getStatus() == UploadStatus.FAIL) {
				showTip(getString(R.string.toast_need_upload));
				return;
			} else {
				it = new Intent(this, CashCardManager.class); // 收款卡管理
			}
		}

		this.startActivity(it);
	}

	@Override
	public boolean handleResponseWithListener(String action, Hashtable<String, Object> metaInfo, boolean result,
			DialogInterface.OnClickListener clickListener) {
		// The base class gets the first chance at every response, and a true return from it ends
		// handling here. This method itself returns true for every action.
		if (super.handleResponseWithListener(action, metaInfo, result, clickListener)) {
			return true;
		}

		if (action.equals("zztGetLimit.do")) { // 获取今日余额
			byte[] content = (byte[]) metaInfo.get("respData");
			DataMap map = ResponseParser.parse(content, reportFailure);
			String dayTraffic = (String) map.get("dayTraffic");
            Log.i("result", String.valueOf(dayTraffic));
			if (null != dayTraffic) {   
				// dayTraffic is in cents, so "12345" becomes 123.45 and is shown as "123.45".
				double money = Long.parseLong(dayTraffic) / 100.0; 
				moneyText.setText(String.format("%1$.2f", money) + "");
			}
			
			// dayLimit and dayMagLimit go through String.valueOf, so a non-String value from the
			// parser is kept as text. The other six are cast, so they must arrive as strings or
			// null.
			dayLimit = map.get("dayLimit") == null ? null : String.valueOf(map.get("dayLimit"));
			monthLimit = (String) map.get("monthLimit");
			debitCardLimit = (String) map.get("debitCardLimit");
			creditCardLimit =(String) map.get("creditCardLimit");
			dayMagLimit = map.get("dayMagLimit") == null ? null : String.valueOf(map.get("dayMagLimit"));
			monthMagLimit = (String) map.get("monthMagLimit");
			icDebitCardLimit = (String) map.get("icDebitCardLimit");
			icCreditCardLimit = (String) map.get("icCreditCardLimit");
			// When wdPermission is present it is stored as AccountManager's check state. When it
			// is absent, the stored state is left as it was.
			Object wdPermission = map.get("wdPermission");
			if(wdPermission != null){
				AccountManager.setCheckState((String) wdPermission);
			}
			this.dismissProgressDialog();
		}

		return true;
	}


	protected void openLimitManagement() {
		// A tap that comes before the limits reply only triggers a fetch, so the user must tap
		// again once the fields are filled.
		if (dayMagLimit != null && dayMagLimit.trim().length() > 0
				&& monthMagLimit != null && monthMagLimit.trim().length() > 0
				&& debitCardLimit != null && debitCardLimit.trim().length() > 0
				&& creditCardLimit != null
				&& creditCardLimit.trim().length() > 0 && dayLimit != null
				&& dayLimit.trim().length() > 0 && monthLimit != null
				&& monthLimit.trim().length() > 0 && icDebitCardLimit != null && icDebitCardLimit.trim().length() > 0 && icCreditCardLimit != null && icCreditCardLimit.trim().length() >0
				) {
			Intent intent = new Intent(this, TransferCashLimitManagement.class);
			// Each value is either "-1", shown as the Unlimited string, or cents divided by 100
			// and formatted, e.g. "500000" becomes 5000.0. The keys differ from the field names:
			// dayMagLimit and monthMagLimit go out as "dayLimit" and "monthLimit", while dayLimit
			// and monthLimit go out as "dayTotalLimit" and "monthTotalLimit".
			intent.putExtra(
					"dayLimit",
					dayMagLimit.equals("-1") ? getString(R.string.Unlimited)
							: AmountFormatter.formatAmount(
									Double.parseDouble(dayMagLimit) / 100.0));
			intent.putExtra(
					"monthLimit",
					monthMagLimit.equals("-1") ? getString(R.string.Unlimited)
							: AmountFormatter.formatAmount(
									Double.parseDouble(monthMagLimit) / 100.0));
			intent.putExtra(
					"debitCardLimit",
					debitCardLimit.equals("-1") ? getString(R.string.Unlimited)
							: AmountFormatter.formatAmount(
									Double.parseDouble(debitCardLimit) / 100.0));
			intent.putExtra(
					"creditCardLimit",
					creditCardLimit.equals("-1") ? getString(R.string.Unlimited)
							: AmountFormatter.formatAmount(
									Double.parseDouble(creditCardLimit) / 100.0));
			intent.putExtra(
					"dayTotalLimit",
					dayLimit.equals("-1") ? getString(R.string.Unlimited)
							: AmountFormatter.formatAmount(
									Double.parseDouble(dayLimit) / 100.0));
			intent.putExtra(
					"monthTotalLimit",
					monthLimit.equals("-1") ? getString(R.string.Unlimited)
							: AmountFormatter.formatAmount(
									Double.parseDouble(monthLimit) / 100.0));
			intent.putExtra(
					"icDebitCardLimit",
					icDebitCardLimit.equals("-1") ? getString(R.string.Unlimited)
							: AmountFormatter.formatAmount(
									Double.parseDouble(icDebitCardLimit) / 100.0));
			intent.putExtra(
					"icCreditCardLimit",
					icCreditCardLimit.equals("-1") ? getString(R.string.Unlimited)
							: AmountFormatter.formatAmount(
									Double.parseDouble(icCreditCardLimit) / 100.0));
			startActivity(intent);
		
		} else {
			requestLimits();
		}

	}

	@Override
	public MenuItem getTitleBarMenu() {
		return new MenuItem(this.getString(R.string.Infomanagement_basic), true);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Request code 10 matches the avatar editor started in onClick, and only result code 0 is
		// handled. The new avatar arrives as bytes under "data" and is shown without re-reading
		// the file.
		if (requestCode == 10 && resultCode == 0) {
			if (null != intent) {
				Bundle extras = intent.getExtras();
				if (null != extras) {
					byte[] buffer = extras.getByteArray("data");
					// 调用ImageFiles中的decodeBitmap将文件流转为Bitmap
					Bitmap iconBitmap = ImageFiles.decodeBitmap(buffer);
					headerImage.setImageBitmap(iconBitmap);
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		Intent it = new Intent();
		if (v.getId() == R.id.linear_managerheadericon) { // 个性化头像
			it.setClass(this, ManagerUserHeaderActivity.class);
			this.startActivityForResult(it, 10);
		} else if (v.getId() == R.id.header_icon) { // 查看大图
			// The avatar file is read and re-encoded to bytes under "data", which
			// BigPictrueActivity decodes. When no bitmap can be read, nothing opens.
			Intent intent = new Intent(this, BigPictrueActivity.class);
			Bundle b = new Bundle();
			Bitmap bitmap = readHeaderBitmap();
			if (bitmap != null) {
				b.putByteArray("data", ImageFiles.bitmapToBytes(bitmap));
				intent.putExtras(b);
				startActivity(intent);
			}

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.setContentView(R.layout.p_baseinfo);
		super.onCreate(savedInstanceState);
		this.operationItems = MenuConfig.buildMenuMap();
		this.operationKeys = new ArrayList<String>();
		this.operationKeys.add(MenuConfig.MENU_KEYS[19]); // 安全设置
		this.operationKeys.add(MenuConfig.MENU_KEYS[7]); // 资质信息
		this.operationKeys.add(MenuConfig.MENU_KEYS[9]); // 提现限额
		this.operationKeys.add(MenuConfig.MENU_KEYS[8]); // 收款卡管理
		
		operationGrid = (GridView) this.findViewById(R.id.gridViewOperation);
		HomeListAdapter menuAdapter = new HomeListAdapter(this, operationItems);
		operationGrid.setAdapter(menuAdapter);
		menuAdapter.setNames(this.operationKeys);
		operationGrid.setOnItemClickListener(this);

		headerIconLayout = (LinearLayout) this
				.findViewById(R.id.linear_managerheadericon);
		headerIconLayout.setOnClickListener(this);
		headerImage = (CustomImageView) this.findViewById(R.id.header_icon);
		headerImage.setOnClickListener(this);
		// The avatar loads only here. Later changes arrive through onActivityResult.
		this.loadHeaderPhoto();
		accountText = (TextView) this.findViewById(R.id.textview_account);
		shopNameText = (TextView) this.findViewById(R.id.textview_shopName);
		moneyText = (TextView) this.findViewById(R.id.textview_money);
		noUploadLayout = (LinearLayout) this.findViewById(R.id.ll_Nouploade);//未上传
		moneyLayout = (RelativeLayout) this.findViewById(R.id.ll_money);
		
		Button uploadBtn = (Button) this.findViewById(R.id.btn_upload);
		uploadBtn.setOnClickListener(new BaseInfoClickListener(this));
		versionText = (TextView) this.findViewById(R.id.tv_version);
		versionText.setText(getString(R.string.tv_version) + AppConfig.version);
		accountLabelText = (TextView) this.findViewById(R.id.tv_account);
		phoneText = (TextView) this.findViewById(R.id.tv_phone);
		// Only an 11-character phone number is shown, masked by AmountFormatter.maskPhone. Any
		// other value leaves the view's layout text.
		if (null != AccountManager.getPhone()
				&& AccountManager.getPhone().length() == 11) {
			phoneText.setText(AmountFormatter.maskPhone(AccountManager.getPhone()));
		}
		if (null != AccountManager.getAccount()) {
			accountText.setText(AccountManager.getAccount());
			accountLabelText.setText(AccountManager.getAccount());
		}
		if (null != AccountManager.getGuestView() && // 商户信息未上传时不显示商户名称
				UploadStatus.NOUPLOAD!=AccountManager.getStatus()) { 
			shopNameText.setText(AccountManager.getGuestView());
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Positions past the four keys are ignored.
		if (position < this.operationKeys.size()) {
			String actionId = this.operationKeys.get(position);
			this.mapErrorMessage(actionId);
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to the screen, so the balance and limits are fetched again each
		// time the status is CHECKING, SUCCESS or FAIL.
		this.updateUploadStatus(AccountManager.getStatus(), true);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}
		
}

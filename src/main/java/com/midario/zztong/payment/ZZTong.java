/*
 * Base screen for the payment app's activities. It sets up the tinted status bar, title bar,
 * swiper listener, home-key watcher and analytics in onCreate and releases them in onDestroy. It
 * also wraps server calls. sendRequest checks the network, optionally shows a progress dialog and
 * posts asynchronously, and replies come back through handleResponseWithListener, which screens
 * out server errors before handleResponse dispatches on the URL to parse bank, province and area
 * lists into callbacks that subclasses override. Version checks, GPS prompts and the gesture-lock
 * flag (set on home or recent-apps, checked in onResume) tie the lifecycle to AccountManager and
 * AppConfig state shared across screens.
 */
package com.midario.zztong.payment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.analytics.agent.AnalyticsTracker;
import com.midario.framework.AppConfig;
import com.midario.framework.BaseActivity;
import com.midario.framework.CryptoHelper;
import com.midario.framework.NetConnector;
import com.midario.framework.ResponseParser;
import com.midario.framework.swiper.SwiperCallback;
import com.midario.framework.swiper.SwiperFactory;
import com.midario.framework.swiper.TransType;
import com.midario.framework.emv.NfcConfig;
import com.midario.framework.util.AmountFormatter;
import com.midario.framework.util.FileUtils;
import com.midario.framework.util.HomeKeyListener;
import com.midario.framework.util.HomeKeyWatcher;
import com.midario.framework.util.NetworkMonitor;
import com.midario.framework.util.StatusBarTint;
import com.midario.widget.dialog.AlertDialogBuilder;
import com.midario.zztong.hp.config.ZZTConfig;
import com.midario.zztong.hp.database.GuestrueDao;
import com.midario.zztong.hp.init.FrameworkInit;
import com.midario.zztong.hp.log.Logger;
import com.midario.zztong.hp.message.AccountManager;
import com.midario.zztong.hp.message.ImageCompressor;
import com.midario.zztong.hp.message.UploadStatus;
import com.midario.zztong.hp.model.AreaInfo;
import com.midario.zztong.hp.model.BankInfo;
import com.midario.zztong.hp.model.MenuItem;
import com.midario.zztong.hp.model.ProvinceInfo;
import com.midario.zztong.hp.ui.AbTitleBar;
import com.midario.zztong.hp.ui.ConfirmDialog;

import lua.table.data.model.DataMap;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;

/**
 * Subclasses receive parsed list data by overriding onBankListLoaded, onProvinceListLoaded and
 * onBankAreaListLoaded, which are empty here, and shape the title bar through hasTitleBar,
 * isTitleBarVisible, isTranslucent and getTitleBarMenu.
 */
public class ZZTong extends BaseActivity implements View.OnClickListener, SwiperCallback, HomeKeyListener {
	private final String tag = ZZTong.class.getSimpleName();
	/**
	 * Captured when the instance is built and never changed, so getListenerId hands the swiper the
	 * same id for the whole life of this screen.
	 */
	private final long startTime = SystemClock.elapsedRealtime();
	public AbTitleBar titleBar;

	protected byte swipeStatus = -1;

	/**
	 * Static and overwritten by every onCreate, so they hold the display size seen by the most
	 * recently created screen.
	 */
	public static int screenWidth;
	public static int screenHeight = -1;
	public static String pageSize = "30";
	public static String defaultPage = "1";
	public static String defaultPageSize = "0";
	private HomeKeyWatcher locationHelper = null;

	/**
	 * Read only in onCreate to tint the status bar, so setTitleBarColor must run before that point
	 * to have any visible effect.
	 */
	private int titleBarColor = R.color.top_tab_bg_color;
	public static boolean isReady = false;
	private Alignment titleAlign = Alignment.LEFT;
	/**
	 * Assigned in onCreate from the private "data" file; handleResponse reads the "VERSION" entry
	 * from it.
	 */
	SharedPreferences preferences;
	private ProgressDialog progressDialog2 = null;

	private int offset = 0;
	private int page = 1;
	public boolean isLoaded = false;

	/**
	 * Elapsed-realtime stamp of the last tap that actually started an EncryptTask; rejected taps
	 * leave it untouched.
	 */
	private long lastClickTime = 0L;
	private volatile boolean needVersionCheck = true;
	private String cachedText = "";

	/**
	 * Throttles a transaction start. Example: a tap at 5000 ms starts the task and stores 5000; a
	 * tap at 5800 is dropped (800 < 1000); a tap at 6100 passes the throttle.
	 */
	private void executeThrottled(TransType transType, Runnable runnable) {
		long time = SystemClock.elapsedRealtime();

		long threshold = 1000L;

		// ignore repeated taps within one second
		if (time - this.lastClickTime < threshold) {
			return;
		}

		// With qualifications not uploaded, no task ever starts. The prompt appears only once
		// checkVerified passes, meaning the version was verified and GPS is on; otherwise
		// checkVerified has already started a version check or a GPS prompt.
		if (AccountManager.getStatus() == UploadStatus.NOUPLOAD) {
			if (checkVerified(this, true)) {
				String titleText = getString(R.string.tip);
				String message = getString(R.string.QualificationsPromptVOP_2);
				boolean hideCancel = true;

				showAlertDialogTwoButtons(this, titleText, message, hideCancel, new ZZTongDialogListener(this), null);
			}

			return;
		}

		// Stamped only after both gates pass, so a tap blocked by the qualification check does not
		// start the one-second window.
		this.lastClickTime = SystemClock.elapsedRealtime();
		new EncryptTask(this, transType, runnable).execute(new Void[0]);
	}

	/**
	 * Builds and posts the card-photo upload form. It returns early with only a log line when
	 * there is no image path or compression yields null, so nothing is sent without image bytes.
	 */
	final void uploadCardPhoto(String imagePath, String account, String transTime, String transSN, String merchantCode, String imageCardNo, boolean isRepair) {

		Logger.info("result", "mPlainAccount=" + account //
				+ "transTime=" + transTime //
				+ "transSN=" + transSN//
				+ "merchantcode=" + merchantCode + "fileUrl=" + imagePath);

		if (TextUtils.isEmpty(imagePath)) {
			Logger.info("result", "没有拍照------");
			return;
		}

		// The upload carries these compressed bytes, not the original file, and both the encoded
		// text and the checksum below are computed from them.
		byte[] compressedImage = ImageCompressor.compressImage(imagePath, 480, 800, 30);

		if (compressedImage == null) {
			Logger.info("result", "没有拍照------");
			return;
		}

		String str = AmountFormatter.encodeBytes(compressedImage);
		// The CRC32 goes into cardImageCheck next to the encoded image so both describe the same
		// byte array.
		String imageCRC = AmountFormatter.crcChecksum(new CRC32(), compressedImage);

		Hashtable<String, String> map = new Hashtable<String, String>();
		map.put("cardImage", str);
		map.put("cardImageCheck", imageCRC);

		if (!TextUtils.isEmpty(imageCardNo)) {
			map.put("imageCardNo", imageCardNo);
		}

		if (isRepair) {
			Logger.info("result", "upLoadCameraPics----isRepair =1");
			map.put("isRepair", "1");
		}

		// Hashtable rejects null keys and values, so account, transTime and both encrypt results
		// must be non-null here or put throws.
		map.put("cardNo", account);
		map.put("channel", AppConfig.channel);

		map.put("clientChannel", ZZTConfig.seedText);
		map.put("transTime", transTime);

		// transSN and merchantcode are encrypted before they are put, while cardNo and transTime
		// are sent as given.
		transSN = CryptoHelper.getInstance().encrypt(transSN, 1, null);

		map.put("transSN", transSN);

		merchantCode = CryptoHelper.getInstance().encrypt(merchantCode, 1, null);
		map.put("merchantcode", merchantCode);

		Logger.info("result", "Do_ZztPurchaseCardCollectInfo------" + map.toString());
		Logger.info("result", "-----upLoadCameraPics--Do_ZztPurchaseCardCollectInfo--start--");

		NetConnector.connectOptionalAsync(null, "zztPurchaseCardCollectInfo.do", map);

		Logger.info("result", "-----upLoadCameraPics--Do_ZztPurchaseCardCollectInfo--end--");
		Logger.info("result", "-----upLoadCameraPics----end--");
	}

	/**
	 * Adds or removes only the translucent-status flag and leaves every other window flag as it
	 * was.
	 */
	private void setTranslucentStatus(boolean on) {
		int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;

		Window win = getWindow();

		WindowManager.LayoutParams winParams = win.getAttributes();

		if (on) {
			winParams.flags |= bits;
		} else {
			// XOR with all ones gives the bitwise complement of the flag, so the AND clears just
			// that bit.
			winParams.flags &= (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS ^ 0xFFFFFFFF);
		}
		win.setAttributes(winParams);
	}

	@Override
	public void onBankInfo(int status, int flag, Object info) {
	}
	
	/**
	 * Swiper outcome: the progress dialog is dismissed for every code, but only code 1 closes the
	 * screen; codes 2 and 3 are only logged and any other code is ignored.
	 */
	@Override
	public void onResult(int flag, int resultCode, String resultMsg, boolean isAct) {

		Logger.info("result", "onSwiperStatus " + resultCode);

		dismissProgressDialog();

		switch (resultCode) {
			case 2:
				Logger.debug("ZZTong", " 刷卡超时-------------");
				break;
			case 3:
				Logger.debug("ZZTong", " 刷卡错误-------------");
				break;
			case 1:
				Logger.debug("ZZTong", "  取消刷卡-------------");
				finishActivity();
				break;
		}
	}

	protected void startDownload(Activity context, String url) {
		Intent downloadapp = new Intent(context, DownloadApkActivity.class);
		downloadapp.putExtra("updateurl", url);
		context.startActivity(downloadapp);
	}

	// -----------------------------------------public method------------------------------------------
	public void dismissDialog(DialogInterface d, String tag) {

		if (d != null) {
			d.dismiss();
		}

	}

	public void executeWithCallback(TransType transType, final boolean isUpload, Runnable callback) {
		executeThrottled(transType, callback);
	}

	/**
	 * Starts the target through buildIntent, so CLEAR_TOP and the typed extras apply, with
	 * "forresult" forced to false.
	 */
	public void openActivity(ZZTong context, Class<?> cls, Hashtable<String, Object> values) {

		Intent intent = buildIntent(context, cls, values);
		intent.putExtra("forresult", false);
		context.startActivity(intent);
	}

	/**
	 * Optional-update dialog with three buttons: update now (given the download URL), not now, and
	 * no longer remind (given this version). It replaces any alert dialog already showing.
	 */
	public void showUpdateDialog(final ZZTong context, String title, String message, final String updateurl, final String version) {
		dismissAlertDialog();

		showAlertDialogFull(context,//
				title, message, false, getResources().getString(R.string.immediately_update),
				new ConfirmRetryListener(this, context, updateurl),
				getResources().getString(R.string.not_update),
						new WelcomeDismissListener(this), getResources().getString(R.string.no_longer_remind), new VersionSaveListener(this, version));
	}

	public void uploadCameraPic(String mFileName, String mPlainAccount, String transTime, String transSN, String merchantCode, String imageCardNo) {

		uploadCameraPicAsync(mFileName, mPlainAccount, transTime, transSN, merchantCode, imageCardNo, false);
	}

	/**
	 * Runs CameraPicsUploadTask on a new plain thread, so the caller returns before any
	 * compression or network work is done.
	 */
	public void uploadCameraPicAsync(final String imagePath, final String account, final String transTime, final String transSN, final String merchantCode, final String imageCardNo, boolean isRepair) {
		Logger.info("result", "-----upLoadCameraPic---------");

		new Thread(new CameraPicsUploadTask(this, imagePath, account, transTime, transSN, merchantCode, imageCardNo, isRepair)).start();

		Logger.info("result", "-----upLoadCameraPic-----end----");
	}

	/**
	 * Adds "location" as "lat,lng" (for example "31.2,121.5") and "address" to data, but only when
	 * permitted is true and all three stored values exist.
	 */
	public void putLocation(Hashtable<String, String> data, boolean permitted) {
		Double latitude = (Double) AppConfig.getInstance().getValue("latitude", 0.0D);
		Double longitude = (Double) AppConfig.getInstance().getValue("longtitude", 0.0D);
		String address = (String) AppConfig.getInstance().getValue("address");

		// AppConfig defaults both coordinates to 0.0, so a coordinate of exactly 0.0 counts the
		// same as no fix and nothing is added.
		if ((0.0D == latitude) || (0.0D == longitude) || (TextUtils.isEmpty(address))) {
			Logger.info(this.tag, "no address!");
			return;
		}

		if (permitted) {
			data.put("location", "" + latitude + "," + longitude);
			data.put("address", address);
		}
	}

	public void onBankListLoaded(List<BankInfo> list, String key) {
	}

	public boolean postRequest(BaseActivity context, String url, Hashtable<String, String> data) {
		return postRequestWithFlag(context, url, data, true);
	}

	/**
	 * Always passes true as the first sendRequest argument, so these requests are refused with a
	 * dialog when the device is offline.
	 */
	public boolean postRequestWithFlag(BaseActivity context, String url, Hashtable<String, String> data, boolean isShow) {
		return sendRequest(true, context, url, data, isShow);
	}

	/**
	 * Shows the progress dialog and does not attach an address.
	 */
	public boolean checkVersion(ZZTong context) {
		boolean isShow = true;
		boolean withAddress = false;

		return checkNewVersion(context, isShow, withAddress);
	}

	/** Compares dot-separated versions part by part, numerically where both parts are numbers. */
	static int compareVersions(String a, String b) {
		String[] pa = a.split("\\.");
		String[] pb = b.split("\\.");
		// Missing trailing parts count as "0", so "1.2" and "1.2.0" compare equal (returns 0).
		int n = Math.max(pa.length, pb.length);
		for (int i = 0; i < n; i++) {
			String sa = i < pa.length ? pa[i].trim() : "0";
			String sb = i < pb.length ? pb[i].trim() : "0";
			int c;
			try {
				// Numeric parts compare as longs, so "10" beats "9". If either part is not a
				// number the pair falls back to string order, for example "1.a" vs "1.b" gives a
				// negative result.
				c = Long.valueOf(sa).compareTo(Long.valueOf(sb));
			} catch (NumberFormatException e) {
				c = sa.compareTo(sb);
			}
			if (c != 0) {
				return c;
			}
		}
		return 0;
	}

	/**
	 * Clears needVersionCheck before delegating, so the flag is false even when checkVerified
	 * returns false and starts a check.
	 */
	public boolean checkVersionIfNeeded(ZZTong context, boolean runOnce) {
		needVersionCheck = false;
		return checkVerified(context, runOnce);
	}

	public boolean checkNewVersion(ZZTong context, boolean isShow, boolean withAddress) {
		Hashtable<String, String> data = new Hashtable<String, String>();
		data.put("version", AppConfig.version);
		data.put("platform", "ANDROID");
		data.put("channel", ZZTConfig.seedText);

		// sendRequest's first parameter is its network-check flag and its last is the
		// progress-dialog flag. Here isShow fills the first slot and withAddress the last, so
		// checkVersion's true/false means: check network, no progress dialog.
		return sendRequest(isShow, context, "zztNewVerifyVersion.do",
				data, withAddress);
	}

	/**
	 * Returns false without sending when no phone number can be found or when the device is
	 * offline; the number is encrypted before being sent.
	 */
	public boolean sendPhoneCode(String smsType, String phone) {
		boolean success = false;
		Hashtable<String, String> data = new Hashtable<String, String>();

		// An empty argument falls back to the logged-in account's phone number.
		if (TextUtils.isEmpty(phone)) {
			phone = AccountManager.getPhone();
		}
		if (!TextUtils.isEmpty(phone)) {
			data.put("account", CryptoHelper.getInstance().encrypt(phone,1, null));
			data.put("action", smsType);
			data.put("channel", AppConfig.channel);
			success = sendRequest(true, this, "zztSendPhoneCode.do", data, false);
		} else {
			Logger.info("result", "phone is null! action:" + smsType);
			success = false;
		}
		return success;
	}

	/**
	 * Returns true once a request is posted. When any argument is empty it sends nothing and
	 * reports an empty list under the same URL key a server reply would use, so listeners see one
	 * consistent callback either way.
	 */
	public boolean queryBankAreas(String bankId, String text, String provinceId) {
		boolean success = false;
		if ((TextUtils.isEmpty(bankId)) || (TextUtils.isEmpty(text)) || (TextUtils.isEmpty(provinceId))) {
			ArrayList<AreaInfo> areaList = new ArrayList<AreaInfo>();

			onBankAreaListLoaded(areaList, "zztBankAreaList.do");
			success = false;
		} else {
			Hashtable<String, String> data = new Hashtable<String, String>();
			data.put("channel", AppConfig.channel);
			data.put("bankCode", String.valueOf(bankId));

			if (!TextUtils.isEmpty(provinceId)) {
				data.put("provinceId", provinceId);
			}

			data.put("searchText", text);
			data.put("pageSize", pageSize);
			sendRequest(true, this, "zztBankAreaList.do",
					data, false);
			success = true;
		}
		return success;
	}

	/**
	 * Dispatches a reply by URL. For the list URLs it returns true only when parsing threw, and
	 * false after the listener ran. Unknown URLs and the phone-code reply return false.
	 */
	public boolean handleResponse(String url, Hashtable<String, Object> values) {
		if (url.equals("zztNewVerifyVersion.do")) {
			if (values == null) {
				return false;
			}

			try {
				byte[] data = (byte[]) values.get("respData");
				DataMap model = ResponseParser.parse(data, reportFailure);
				Logger.info("result", "luaTable:" + model);

				if (model == null) {
					return false;
				}

				Object code = model.get("responseCode");
				int responseCode = -1;

				// responseCode may arrive as a String or as a Double number; any other type throws
				// ClassCastException, which the catch below turns into a true return.
				if (null != code) {
					if ((code instanceof String))
						responseCode = Integer.parseInt((String) code);
					else {
						responseCode = ((Double) code).intValue();
					}

				}

				// Only the exact strings "0" and "1" change ZZTConfig.ready; any other value
				// leaves it as it was.
				Object dgTrade = model.get("dgTrade");
				if (dgTrade != null) {
					if ("0".equals(dgTrade)) {
						ZZTConfig.ready = false;
					}
					if ("1".equals(dgTrade)) {
						ZZTConfig.ready = true;
					}
				}

				// Only code 0 stores the verified flag that checkVerified requires, plus version,
				// description, url and forcedUpdate for later screens; any other code reaches the
				// final false return.
				if (responseCode == 0) {
					AppConfig.getInstance().putValue("VerifyVersionOK", Boolean.valueOf(true));

					String newVersion = (String) model.get("version");
					String updateurl = (String) model.get("url");
					String description = (String) model.get("description");
					String forcedUpdate = (String) model.get("forcedUpdate");

					AppConfig.getInstance().putValue("version", newVersion);
					AppConfig.getInstance().putValue("description", description);
					AppConfig.getInstance().putValue("updateurl", updateurl);
					AppConfig.getInstance().putValue("forcedUpdate", forcedUpdate);

					Logger.info("result", "version:" + newVersion + "url:" + updateurl + "description:" + description + "forcedUpdate:" + forcedUpdate);

					// With neither a URL nor a description there is nothing to show, and the call
					// counts as handled with no dialog.
					if ((TextUtils.isEmpty(updateurl)) && (TextUtils.isEmpty(description))) {
						return true;
					}

					// The server marks line breaks with "&", for example "Fix&Speedup" is shown on
					// two lines.
					String newLineForDescription = description == null ? "" : description.replace("&", "\n");

					String title = getString(R.string.updatetitle, new Object[]{newVersion});

					// Dot-separated parts are compared numerically, so "1.10" is newer than "1.9".
					int result = compareVersions(newVersion, AppConfig.version);

					// Optional path: forcedUpdate is "0" and the server version is newer. If it
					// equals the version saved under "VERSION" in preferences, no dialog is shown.
					if (("0".equals(forcedUpdate)) && (result > 0)) {
						String mVersion = this.preferences.getString("VERSION", "");
						Logger.info("ZZTong", "mVersion:" + mVersion);
						if ((!TextUtils.isEmpty(mVersion)) && (newVersion.equals(mVersion))) {
							return true;
						}

						showUpdateDialog(this, title, newLineForDescription, updateurl, newVersion);
						return false;
					}

					// Reached whenever the optional branch above did not return; this dialog has
					// only the update button.
					showForceUpdateDialog(this, title, newLineForDescription, updateurl);
					return false;
				}
			} catch (Exception e) {
				Logger.error(this.tag, "", e);
				return true;
			}

			return false;
		}

		if ("zztSendPhoneCode.do".equals(url)) {
			Logger.info(this.tag, "handle sendPhoneCode result: success");
			return false;
		}

		if ("zztBankList.do".equals(url)) {
			try {
				byte[] data = (byte[]) values.get("respData");
				// The reply's "list" entry is turned into beans; rows the parser maps to null are
				// skipped, and a missing list gives an empty result that is still delivered.
				DataMap listTable = (DataMap) ResponseParser.parse(data, reportFailure).get("list");
				List<BankInfo> beans = new ArrayList<BankInfo>();

				if (listTable != null) {
					List<DataMap> dataset = ResponseParser.toList(listTable);

					for (DataMap m : dataset) {
						BankInfo info = BankInfo.fromBank(m);

						if (info != null) {
							beans.add(info);
						}
					}
				}

				// Bank lists and sub-bank lists share onBankListLoaded; the url argument tells the
				// listener which request produced the list.
				this.onBankListLoaded(beans, url);
			} catch (Exception e) {
				Logger.error(this.tag, "", e);
				return true;
			}

			return false;
		}

		if ("zztBankProvinceList.do".equals(url)) {
			try {

				byte[] data = (byte[]) values.get("respData");
				DataMap listTable = (DataMap) ResponseParser.parse(data, reportFailure).get("list");
				List<ProvinceInfo> beans = new ArrayList<ProvinceInfo>();

				if (listTable != null) {
					List<DataMap> dataset = ResponseParser.toList(listTable);

					for (DataMap v : dataset) {
						ProvinceInfo info = ProvinceInfo.parseProvince(v);

						if (info != null) {
							beans.add(info);
						}
					}
				}

				onProvinceListLoaded(beans, url);
			} catch (Exception e) {
				Logger.error(this.tag, "", e);
				return true;
			}

			return false;
		}

		if ("zztBankAreaList.do".equals(url)) {
			try {
				byte[] data = (byte[]) values.get("respData");

				// When ZZTConfig.debugMode is on, the received bytes are replaced by a fixed
				// four-area sample and reportFailure is cleared before parsing.
				if (ZZTConfig.debugMode) {
					data = "data={items=\"4\",list={{areaId=\"11\",areaName=\"天津\"},{areaId=\"12\",areaName=\"北京\"},{areaId=\"13\",areaName=\"上海\"},{areaId=\"14\",areaName=\"山东\"}}}"

							.getBytes("UTF-8");

					reportFailure = false;
				}

				DataMap listTable = (DataMap) ResponseParser.parse(data, reportFailure).get("list");
				List<AreaInfo> beans = new ArrayList<AreaInfo>();

				if (listTable != null) {
					List<DataMap> dataset = ResponseParser.toList(listTable);

					for (DataMap v : dataset) {
						AreaInfo info = AreaInfo.parseArea(v);

						if (info != null) {
							beans.add(info);
						}
					}
				}

				onBankAreaListLoaded(beans, url);
			} catch (Exception e) {
				Logger.error(this.tag, "", e);
				return true;
			}

			return false;
		}

		// Same parsing shape as the bank list, but each row goes through fromSubBank.
		if ("zztSubBankList.do".equals(url)) {
			try {
				byte[] data = (byte[]) values.get("respData");
				DataMap listTable = (DataMap) ResponseParser.parse(data, reportFailure).get("list");
				List<BankInfo> beans = new ArrayList<BankInfo>();

				if (listTable != null) {
					List<DataMap> dataset = ResponseParser.toList(listTable);

					for (DataMap m : dataset) {
						BankInfo info = BankInfo.fromSubBank(m);

						if (info != null) {
							beans.add(info);
						}
					}
				}
				Logger.info("result", "开户行数据：" + beans.toString());
				this.onBankListLoaded(beans, url);
			} catch (Exception e) {
				Logger.error(this.tag, "", e);
				return true;
			}

			return false;
		}

		return false;
	}

	@Override
	public boolean handleResponseWithListener(String url, Hashtable<String, Object> values, boolean isLoading, DialogInterface.OnClickListener listener) {
		// Order of checks: a code-99 server error stops everything first. The version reply then
		// gets its own errMessage handling, other URLs go to the base handler, and only what is
		// left reaches dismissProgressDialog and handleResponse.
		if (hasServerError(values)) {
			return true;
		}

		if (url.equals("zztNewVerifyVersion.do")) {
			byte[] data = (byte[]) values.get("respData");
			DataMap model = ResponseParser.parse(data, reportFailure);
			if (model == null) {
				return true;
			}
			String em = (String) model.get("errMessage");
			Logger.info("result", "em-----" + em);
			// When errMessage matches either client-message resource, the exit dialog is shown and
			// control still falls through to handleResponse, skipping the base handler.
			if ((getResources().getString(R.string.client_notMessage_tip).equals(em)) || (getResources().getString(R.string.client_notMessage_tip2).equals(em))) {

				String titleText = null;

				DialogInterface.OnClickListener clickListener = new ExitClickListener(this);

				showAlertDialog(this, titleText, em, false, clickListener);
			} else if (super.handleResponseWithListener(url, values, isLoading, listener)) {
				return true;
			}

		} else if (super.handleResponseWithListener(url, values, isLoading, listener)) {
			return true;
		}

		// The progress dialog is closed only for replies that get this far; replies consumed
		// earlier leave it to whoever handled them.
		dismissProgressDialog();
		return handleResponse(url, values);
	}

	/**
	 * Reports a server error only when the reply parses, has a non-empty errMessage, and has
	 * responseCode 99, given either as the Double 99.0 or the string "99". In that case it shows
	 * the message with a reset listener.
	 */
	public boolean hasServerError(Hashtable<String, Object> values) {
		boolean hasError = false;

		byte[] data = (byte[]) values.get("respData");
		if (data != null) {
			DataMap model = ResponseParser.parse(data, reportFailure);
			if (model != null) {
				String msg = (String) model.get("errMessage");
				if (!TextUtils.isEmpty(msg)) {
					Object responseCode = model.get("responseCode");

					DialogInterface.OnClickListener clickListener = new ResetClickListener(this);

					// Numbers decoded from the reply are Doubles, so both the numeric and the
					// string forms of 99 have to be checked.
					if ((responseCode instanceof Double)) {
						double type = ((Double) responseCode).doubleValue();

						if (99.0 == type) {
							showAlertDialog(this, null, msg, false, clickListener);
							hasError = true;
						}
					} else if ("99".equals(responseCode)) {
						showAlertDialog(this, null, msg, false, clickListener);
						hasError = true;
					}
				}
			}
		}
		return hasError;
	}

	/**
	 * Returns false only when needLocation is set and checkWebAvailable finds no connection; it
	 * has then shown the no-network dialog. Otherwise it posts asynchronously and returns true,
	 * before any reply arrives.
	 */
	public boolean sendRequest(boolean needLocation, BaseActivity context, String url, Hashtable<String, String> data, boolean isShow) {
		if ((needLocation) && (checkWebAvailable(context))) {
			return false;
		}

		if (isShow) {
			String message = getString(R.string.pleasewait);

			showProgress((Context) this, message);
		}

		NetConnector.connectAsync(context, url, data, needLocation);
		return true;
	}

	/**
	 * Identifies this screen to the swiper, as in resetSession's startSwipe call.
	 */
	@Override
	public long getListenerId() {
		return this.startTime;
	}

	/**
	 * Builds an intent with CLEAR_TOP, so an existing copy of the target in the task is brought
	 * forward and the activities above it are finished.
	 */
	public Intent buildIntent(ZZTong context, Class<?> cls, Hashtable<String, Object> values) {
		Intent intent = new Intent(context, cls);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

		if ((values == null) || (values.isEmpty())) {
			return intent;
		}

		for (Map.Entry<String, Object> e : values.entrySet()) {
			String key = e.getKey();
			Object v = e.getValue();

			// The specific types must be tested before Serializable because Boolean, String,
			// Double, Integer and Byte are all Serializable. Values that match none of the tests
			// are dropped without notice.
			if ((v instanceof Boolean)) {
				intent.putExtra(key, ((Boolean) v).booleanValue());
			} else if ((v instanceof String)) {
				intent.putExtra(key, (String) v);
			} else if ((v instanceof Double)) {
				intent.putExtra(key, (Double) v);
			} else if ((v instanceof Integer)) {
				intent.putExtra(key, (Integer) v);
			} else if ((v instanceof Byte)) {
				intent.putExtra(key, (Byte) v);
			} else if ((v instanceof Serializable)) {
				intent.putExtra(key, (Serializable) v);
			}
		}
		return intent;
	}

	/**
	 * Forced-update dialog: only the update button is passed, with null for the other two buttons
	 * and their listeners.
	 */
	public void showForceUpdateDialog(final ZZTong context, String title, String message, final String updateurl) {
		dismissAlertDialog();

		showAlertDialogFull(context, title, message, false, getResources().getString(R.string.immediately_update), new CancelRetryListener(this, context, updateurl), null, null, null, null);
	}

	public void onProvinceListLoaded(List<ProvinceInfo> list, String key) {
	}

	/**
	 * Returns true only if the version was verified earlier and GPS is on. An unverified version
	 * starts checkVersion and returns false; disabled GPS leads to the GPS prompt and
	 * requestLocation.
	 */
	public boolean checkVerified(ZZTong context, boolean runOnce) {
		boolean allow = true;

		// "VerifyVersionOK" is stored only by handleResponse after a version reply with
		// responseCode 0; it defaults to false.
		boolean checked = ((Boolean) AppConfig.getInstance().getValue("VerifyVersionOK", Boolean.valueOf(false))).booleanValue();
		if (!checked) {
			context.checkVersion(context);
			allow = false;
		} else if (!checkGpsEnabled(true)) {
			String address = (String) AppConfig.getInstance().getValue("address");
			Logger.info("result", "Do_GetSwiperStatus, get address:" + address);
			requestLocation();
			allow = false;
		}

		return allow;
	}

	/**
	 * Same contract as queryBankAreas without the province: empty input reports an empty list
	 * under "zztSubBankList.do" and returns false.
	 */
	public boolean querySubBanks(String bankId, String text) {
		boolean success = false;
		if ((TextUtils.isEmpty(bankId)) || (TextUtils.isEmpty(text))) {
			ArrayList<BankInfo> list = new ArrayList<BankInfo>();

			this.onBankListLoaded(list, "zztSubBankList.do");
			success = false;
		} else {
			Hashtable<String, String> data = new Hashtable<String, String>();
			data.put("channel", AppConfig.channel);
			data.put("bankCode", String.valueOf(bankId));
			data.put("searchText", text);
			data.put("pageSize", pageSize);

			sendRequest(true, this, "zztSubBankList.do",
					data, false);
			success = true;
		}
		return success;
	}

	/**
	 * Pressing home, like recent apps, arms the gesture lock so onResume asks for verification on
	 * return.
	 */
	@Override
	public void onHomePressed() {
		Logger.info("result", "super--onHomePressed");
		setLockFlag();
	}

	public void setTitleBarColor(int titleBarColor) {
		this.titleBarColor = titleBarColor;
	}

	public void saveAccount(String account) {
		SwiperFactory.getSwiper().setAmount(account);
	}

	public void onBankAreaListLoaded(List<AreaInfo> list, String key) {
	}

	/**
	 * isRepair shows a confirm dialog handled by CardPhotoHandler. Otherwise it opens the card
	 * camera for a result with request code 2048, which onActivityResult here only passes to the
	 * superclass.
	 */
	public void openCardCamera(boolean isRepair) {
		if (isRepair) {
			ConfirmDialog dialog = new ConfirmDialog(this, R.layout.dialog, R.style.dialog);

			dialog.setListener(new CardPhotoHandler(this));

			dialog.show();
		} else {
			Intent intent = new Intent(this, CameraCardPhotoActivity.class);
			startActivityForResult(intent, 2048);
		}
	}

	@Override
	public void onRecentAppsPressed() {
		Logger.info("result", "super--onHomeLongPressed");

		setLockFlag();
	}

	/**
	 * Logs out and restarts at login in this order: disarm the lock, clear the account,
	 * re-initialise the framework, release the application, start LoginActivity with the flag,
	 * then finish this screen.
	 */
	public void gotoLogin(int flag) {

		clearLockFlag();
		AccountManager.clear();
		FrameworkInit.initFramework();
		ZZTApplication.getInstance().release();

		Intent intent = new Intent(this, LoginActivity.class);
		intent.putExtra("flag", flag);
		startActivity(intent);
		finish();
	}

	/** Whether the status bar is translucent and tinted with the title bar colour. */
	protected boolean isTranslucent() {
		return true;
	}

	/** Back from the title bar or a dialog: leaves the screen. */
	protected void goBack() {
		finishActivity();
	}

	public void gotoMain(String flag) {
		Intent intent = new Intent(this, NewMainActivity1.class);
		startActivity(intent);
	}

	/**
	 * Returns true when GPS is on and asks the application for a location update. When GPS is off
	 * it returns false after showing a settings prompt.
	 */
	public boolean checkGpsEnabled(boolean isUsed) {
		boolean allow = true;
		if (!AmountFormatter.isGpsEnabled(this)) {
			allow = false;

			String message = getString(R.string.message_alert_gps);
			String titleText = getString(R.string.tip);
			DialogInterface.OnClickListener yesListener = new LocationSettingsClickListener(this);
			// isUsed false gets a two-button prompt with a dismiss option; isUsed true gets a
			// single-button prompt that only offers location settings.
			if (true != isUsed) {
				DialogInterface.OnClickListener noListener = new DismissClickListener(this);

				showAlertDialogTwoButtons(this, titleText, message, true, yesListener, noListener);
			} else {
				showAlertDialog(this, titleText, message, false, yesListener);
			}
		} else {
			((ZZTApplication) getApplication()).requestLocation();
		}

		return allow;
	}

	protected boolean isTitleBarVisible() {
		return true;
	}

	public boolean queryProvinces(String bankId) {
		boolean success = false;
		showProgress((Context) this, getString(R.string.loading));

		if (TextUtils.isEmpty(bankId)) {
			ArrayList<ProvinceInfo> provinceList = new ArrayList<ProvinceInfo>();

			onProvinceListLoaded(provinceList, "zztBankProvinceList.do");
		} else {
			Hashtable<String, String> data = new Hashtable<String, String>();
			data.put("channel", AppConfig.channel);
			data.put("bankCode", bankId);
			// defaultPageSize is "0" here, unlike the "30" sent by the bank-area and sub-bank
			// searches.
			data.put("pageSize", defaultPageSize);

			sendRequest(true, this, "zztBankProvinceList.do", data, false);
			success = true;
		}
		return success;
	}

	/**
	 * Posts through postRequest, so the request is refused when offline and sendRequest shows its
	 * own wait dialog on top of the loading one shown here.
	 */
	public boolean queryBankList(boolean all) {
		showProgress((Context) this, getString(R.string.loading));
		Hashtable<String, String> data = new Hashtable<String, String>();
		data.put("channel", AppConfig.channel);

		postRequest(this, "zztBankList.do", data);
		return true;
	}

	public void showTip(String tip) {
		new AlertDialogBuilder(this, true, false).setIconType(0).setTitle(getString(R.string.tip)).setMessage(tip).setCancelable(true).setSingleButton(true).setOnConfirmListener(new DialogCloseListener(this)).show();
	}

	/**
	 * Returns true when there is no connection, after showing a dialog whose listener leads to
	 * wireless settings for context.
	 */
	public boolean checkWebAvailable(BaseActivity context) {
		boolean noNet = false;
		if (!isNetworkConnected()) {
			String titleText = getString(R.string.tip);
			String message = getString(R.string.no_web);
			DialogInterface.OnClickListener listener = new WirelessSettingsListener(this, context);

			showAlertDialog(this, titleText, message, false, listener);
			noNet = true;
		}

		return noNet;
	}

	protected boolean hasTitleBar() {
		return true;
	}

	public MenuItem getTitleBarMenu() {
		return null;
	}

	/**
	 * The address lookup runs in FetchAddressTask; this call returns immediately.
	 */
	public void fetchAddress() {
		new FetchAddressTask(this).execute(new Void[0]);
	}

	/**
	 * Tab handlers: they open the main screen unless this screen already is one, so a tap on the
	 * main screen does nothing.
	 */
	public void onAccountTab(View view) {
		if (!(this instanceof NewMainActivity1)) {
			Intent intent = new Intent(this, NewMainActivity1.class);
			startActivity(intent);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * A null view is treated as a back action and closes the screen.
	 */
	@Override
	public void onClick(View v) {
		if (v == null) {
			finishActivity();
			return;
		}

		v.getId();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		Logger.info(this.tag, "onConfigurationChanged");
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * Setup order matters: the status bar is tinted with titleBarColor before anything else. The
	 * swiper listener and home-key watcher are registered here and released in onDestroy.
	 */
	@TargetApi(Build.VERSION_CODES.KITKAT)
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Status-bar translucency and tint apply only on API 19 and later and only when
		// isTranslucent returns true.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && isTranslucent()) {
			setTranslucentStatus(true);

			StatusBarTint tintManager = new StatusBarTint(this);
			tintManager.setTintEnabled(true);
			tintManager.setTintResource(this.titleBarColor);
		}

		// Registering with the shared swiper is what routes onResult and onBankInfo to this
		// screen.
		SwiperFactory.getSwiper().registerListener(this);

		Logger.info("result", getClass().getSimpleName());
		Logger.info("result", savedInstanceState == null ? "" : savedInstanceState.toString());

		Logger.info("result", "flag:" + (getIntent() == null ? "" : getIntent().toString()));
		screenWidth = getResources().getDisplayMetrics().widthPixels;
		screenHeight = getResources().getDisplayMetrics().heightPixels;

		this.locationHelper = new HomeKeyWatcher(getApplicationContext());

		this.locationHelper.setListener(this);
		this.locationHelper.register();
		this.titleBar = ((AbTitleBar) findViewById(R.id.top_actionbar));
		// Screens that report a title bar must include the R.id.top_actionbar view, or creation
		// fails with a RuntimeException.
		if (hasTitleBar()) {
			if (this.titleBar == null) {
				throw new RuntimeException("please use top_bar.xml");
			}

			this.titleBar.setHost(this);

			this.titleBar.setMenu(getTitleBarMenu());

			adjustActionBarHeight();
			if (!isTitleBarVisible()) {
				this.titleBar.setVisibility(View.GONE);
			}

		}

		if (ZZTConfig.switchOn) {
			NetworkMonitor.getInstance((Context) this).register(this);
		}

		// preferences must be set before any version reply reaches handleResponse, which reads
		// "VERSION" from it.
		this.preferences = getSharedPreferences("data", Context.MODE_PRIVATE);

		ZZTApplication.getApp();
		// Publishes this activity's Application object as ZZTApplication.instance, which onResume
		// and onStop use.
		ZZTApplication.instance = (ZZTApplication) getApplication();

		FileUtils.copyAssetToStorage(this, "ic_launcher.jpg");
		Logger.info("result", "开启：" + getClass().getSimpleName());

		GuestrueDao.getInstance(this);

		AnalyticsTracker.onPageStart(getClass().getSimpleName());
	}

	/**
	 * Mirrors onCreate: leaves the swiper, stops the home-key watcher and, under the same switchOn
	 * flag, stops network monitoring.
	 */
	@Override
	protected void onDestroy() {
		Logger.info("result", "onDestroy");
		super.onDestroy();
		SwiperFactory.getSwiper().unregisterListener(this);

		if (this.locationHelper != null) {
			this.locationHelper.unregister();
		}
		if (ZZTConfig.switchOn) {
			NetworkMonitor.getInstance((Context) this).unregister(this);
		}
		AnalyticsTracker.onPageEnd(getClass().getSimpleName());
	}

	public void onFunctionTab(View view) {
		if (!(this instanceof NewMainActivity1)) {
			Intent intent = new Intent(this, NewMainActivity1.class);
			startActivity(intent);
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		Logger.info("onNewIntent", getClass().getSimpleName());
		super.onNewIntent(intent);
	}

	@Override
	protected void onPause() {
		Logger.info(this.tag, getClass().getSimpleName() + " onPause");
		super.onPause();
		AnalyticsTracker.onPause(this);
	}

	/**
	 * Before super.onResume, an armed lock sends the user to gesture verification. Afterwards, if
	 * ZZTConfig.testMode was set, meaning the app came back after no screen was visible, a version
	 * check runs.
	 */
	@Override
	protected void onResume() {
		Logger.info(this.tag, getClass().getSimpleName() + " onResume");

		ZZTApplication.getApp();
		ZZTApplication.instance.setActivityVisible(this, true);
		String flag = AccountManager.loadGuestView();
		// Welcome, login and gesture-setup screens are exempt so that they can never redirect to
		// verification themselves.
		if ((!(this instanceof Welcome)) && (!(this instanceof LoginActivity)) && (!(this instanceof SetGestureLockActivity))) {
			String key = GuestrueDao.getInstance(this).findKeyByUser(AccountManager.getAccount());
			// Verification needs both a stored gesture key for the current account and the
			// guest-view flag "1" set by setLockFlag.
			if ((!TextUtils.isEmpty(key)) && (!TextUtils.isEmpty(flag)) && (flag.equals("1"))) {
				Logger.info("result", "guestrueKey: present");

				Intent intent = new Intent(this, VerifyGuestrueLocalActivity.class);
				intent.putExtra("Press_Home_Key_Name", true);
				startActivity(intent);

				// Disarming right after starting verification keeps the redirect from repeating on
				// the next resume.
				clearLockFlag();
			}
		}
		super.onResume();

		if (ZZTConfig.testMode && !(this instanceof Welcome)) {
			checkVersion(this);
			Logger.debug("devuser", "ZZTConfig.isActive:" + ZZTConfig.testMode);
		}

		// Cleared on every resume, so the foreground version check happens at most once per return
		// from background.
		ZZTConfig.testMode = false;

		AnalyticsTracker.onResume(this);
	}

	@Override
	protected void onStart() {
		Logger.info(this.tag, getClass().getSimpleName() + " onStart");
		super.onStart();
	}

	/**
	 * This screen is marked invisible before the application is asked about the others, so when it
	 * is the last visible screen the flag is set and the next onResume runs a version check.
	 */
	@Override
	protected void onStop() {
		Logger.info(this.tag, getClass().getSimpleName() + " onStop");
		ZZTApplication.getApp();
		ZZTApplication.instance.setActivityVisible(this, false);

		ZZTApplication.getApp();
		boolean isVisible = ZZTApplication.instance.hasVisibleActivity();
		Logger.debug("All Activity Status", "onStop()----devuser" + isVisible);

		if (!isVisible) {
			ZZTConfig.testMode = true;
		}

		super.onStop();
	}

	public void onTransferTab(View view) {
		if (!(this instanceof NewMainActivity1)) {
			Intent intent = new Intent(this, NewMainActivity1.class);
			startActivity(intent);
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		Logger.info(this.tag, getLocalClassName() + ":onWindowFocusChanged:" + hasFocus);
		super.onWindowFocusChanged(hasFocus);
	}

	public void onSessionReady() {
	}

	/**
	 * When the theme resolves the attribute, its dimension is converted to pixels with the display
	 * metrics and becomes the title bar height; otherwise the layout height stays. titleBar must
	 * be non-null, which onCreate ensures before calling.
	 */
	public void adjustActionBarHeight() {
		TypedValue typedValue = new TypedValue();
		if (getTheme().resolveAttribute(16843499, typedValue, true)) {
			int height = TypedValue.complexToDimensionPixelSize(typedValue.data, getResources().getDisplayMetrics());

			ViewGroup.LayoutParams params = this.titleBar.getLayoutParams();

			params.height = height;
			this.titleBar.setLayoutParams(params);
		}
	}

	/**
	 * setPackage limits the implicit action to components inside this app's own package.
	 */
	public Intent createBaseInfoIntent() {
		Intent intent = new Intent("com.android.hpzztong.hpcomposebaseinfo");
		intent.setPackage(getPackageName());
		return intent;
	}

	public String getUserAccount() {
		return SwiperFactory.getSwiper().getFactor();
	}

	public void clearAccount() {
		SwiperFactory.getSwiper().clearFactor();
	}

	/**
	 * Returns the first 14 characters of the swiper value or null; a non-null value must be at
	 * least 14 characters long or substring throws.
	 */
	public String getAccountPrefix() {
		String account = getUserAccount();

		return account == null ? null : account.substring(0, 14);
	}

	/**
	 * Resets the NFC transaction state, then restarts swiping under this screen's listener id.
	 */
	public void resetSession() {
		NfcConfig.transType = 0;
		NfcConfig.needsReset = true;
		SwiperFactory.getSwiper().startSwipe(getListenerId());
	}

	/**
	 * The explanation prompt is shown only when GPS is on; when it is off, checkGpsEnabled has
	 * already shown its own GPS prompt and nothing more happens here.
	 */
	public void requestLocation() {
		if (checkGpsEnabled(true)) {
			String message = getString(R.string.Gets_address);
			String titleText = getString(R.string.tip);
			DialogInterface.OnClickListener yesListener = new LocationSettingsDialogListener(this);
			DialogInterface.OnClickListener noListener = new DialogDismissListener2(this);

			showAlertDialogTwoButtons(this, titleText, message, true, yesListener, noListener);
		}
	}

	/**
	 * Arms the gesture lock only while an account is logged in; with no account the stored flag is
	 * left unchanged.
	 */
	public void setLockFlag() {
		String account = AccountManager.getAccount();

		if (!TextUtils.isEmpty(account)) {
			AccountManager.storeGuestView("1");
		}
	}

	/**
	 * Disarms unconditionally; gotoLogin and the onResume redirect both rely on this.
	 */
	public void clearLockFlag() {
		AccountManager.storeGuestView("0");
	}
}

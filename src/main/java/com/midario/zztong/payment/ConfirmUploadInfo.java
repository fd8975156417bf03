/*
 * Presents the merchant's registration details and photo paths, passed in the launching Intent,
 * for confirmation, then sends them to the server. onCreate fills the fields through readIntent,
 * shows the province, city and sub-bank rows only when both an id and a name arrived, and finishes
 * when a required value is missing. uploadPhoto posts one compressed image and
 * setTranslucentStatus posts the text fields; both wait synchronously for the network response and
 * reduce it to true or false. doUpload replaces any earlier UploadTask with a new one, onStop
 * cancels it, and onUploadSuccess marks the account as under review and opens UploadSuccess.
 */
package com.midario.zztong.payment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.midario.framework.AppConfig;
import com.midario.framework.NetConnector;
import com.midario.framework.ResponseParser;
import com.midario.framework.util.AmountFormatter;
import com.midario.framework.util.AsyncNetTask;
import com.midario.framework.util.BitmapDecoder;
import com.midario.framework.CryptoHelper;
import com.midario.zztong.hp.model.MenuItem;
import com.midario.zztong.hp.log.Logger;
import com.midario.zztong.hp.image.CardImageType;
import com.midario.zztong.hp.message.AccountManager;
import com.midario.zztong.hp.message.UploadStatus;
import lua.table.data.model.DataMap;

import java.util.Hashtable;
import java.util.zip.CRC32;

public class ConfirmUploadInfo extends ZZTong {

	static final String TAG = ConfirmUploadInfo.class.getSimpleName();
	private String userName;
	private String certNo;
	private String shopName;
	private String cardNum;
	private String bankName = null;
	private String subBankName = null;
	private String bankCode = null;
	private String subBankCode = null;
	private String provinceId = null;
	private String provinceName = null;
	private String areaId = null;
	private String areaName = null;
	String frontPath;
	String backPath;
	String inHandPath;
	String shopPicPath;
	String busLicPath;
	volatile boolean frontUploaded = false;
	volatile boolean backUploaded = false;
	volatile boolean inHandUploaded = false;
	volatile boolean shopPicUploaded = false;
	volatile boolean busLicUploaded = false;

	/**
	 * Holds the current upload task; cancelUploadTask cancels it and sets it to null, so this
	 * field refers to at most one task.
	 */
	private AsyncNetTask<Void, CardImageType, Integer> uploadTask;
	private boolean uploadDone = false;

	private TextView provinceText;
	private TextView cityText;
	private TextView subBankText;

	private View provinceLayout;
	private View cityLayout;
	private View subBankLayout;

	private ImageView provinceLine;
	private ImageView cityLine;
	private ImageView subBankLine;

	@Override
	public MenuItem getTitleBarMenu() {
		return new MenuItem(getString(R.string.comfirm_compose_base_info_title),
				true);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.confirm_upload);
		super.onCreate(savedInstanceState);

		// The display stays on while this screen is shown, including while an upload is running.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// readIntent must run before the visibility checks below, because they test the fields it
		// fills.
		readIntent();
		provinceText = (TextView)findViewById(R.id.tb_opening_province);
		cityText = (TextView)findViewById(R.id.tb_opening_city);
		subBankText = (TextView)findViewById(R.id.tb_sub_bank_name);
		provinceLayout = findViewById(R.id.opening_province);
		cityLayout = findViewById(R.id.opening_city);
		subBankLayout = findViewById(R.id.open_sub_bank);
		provinceLine = (ImageView)findViewById(R.id.opening_province_line);
		cityLine = (ImageView)findViewById(R.id.opening_city_line);
		subBankLine = (ImageView)findViewById(R.id.opening_sub_bank_line);


		// Each optional row and its divider stay in their layout state unless both the id and the
		// display name were passed; a provinceId without a provinceName leaves the province row
		// unchanged.
		if (!TextUtils.isEmpty(provinceId) && !TextUtils.isEmpty(provinceName)) {
			provinceLayout.setVisibility(View.VISIBLE);
			provinceText.setText(provinceName);
			provinceLine.setVisibility(View.VISIBLE);
		}

		if (!TextUtils.isEmpty(areaId) && !TextUtils.isEmpty(areaName)) {
			cityLayout.setVisibility(View.VISIBLE);
			cityText.setText(areaName);
			cityLine.setVisibility(View.VISIBLE);
		}

		if (!TextUtils.isEmpty(subBankCode) && !TextUtils.isEmpty(subBankName)) {
			subBankLayout.setVisibility(View.VISIBLE);
			subBankText.setText(subBankName);
			subBankLine.setVisibility(View.VISIBLE);
		}

		if (!isDataComplete()) {
			Logger.error(TAG, "miss upload data!");
			finish();
		}
		showUploadInfo();

		findViewById(R.id.nextButton).setOnClickListener(
				new ConfirmSubmitClickListener(this));
	}

	@Override
	protected void onStart() {

		// The GPS check runs on every start, not only on create, so coming back to this screen
		// runs it again.
		checkGpsEnabled(true);
		super.onStart();

	}

	/**
	 * Returns false when the bitmap can't be loaded, when the transport reports a negative code or
	 * a message, when the body is missing or can't be parsed, or when the parsed map has an
	 * errMessage; only a response that passes every check returns true. The network call blocks
	 * until the response arrives.
	 */
	boolean uploadPhoto(String uri, CardImageType cardImageType, CRC32 picCheckSum) {
		Logger.debug(TAG, "upload uri:" + uri);

		boolean uploadResult = true;

		Hashtable<String, String> ht = new Hashtable<String, String>();
		String accountStr = AccountManager.getAccount();
		String channelStr = AppConfig.channel;
		// picType is the enum ordinal, so reordering the CardImageType constants changes the value
		// sent for each image.
		int type = cardImageType.ordinal();
		byte[] data;

		Logger.debug("time", "uploadPhoto: before loadbitmap"
				+ SystemClock.elapsedRealtime() + " "
				+ cardImageType.toString());
		Bitmap bmp = BitmapDecoder.getInstance(ConfirmUploadInfo.this).loadBitmap(uri, uri);
		Logger.debug("time", "uploadPhoto: after loadbitmap"
				+ SystemClock.elapsedRealtime() + " "
				+ cardImageType.toString());

		if (bmp != null) {
			data = AmountFormatter.compressBitmap(bmp, 200);
			Logger.debug("", cardImageType + " size: " + data.length / 1024);

			// The caller's picCheckSum and the compressed bytes go to computeCheckSum, and its
			// result is sent as picCheck with the image.
			ht.put("picCheck", AmountFormatter.computeCheckSum(picCheckSum, data));

			ht.put("account", CryptoHelper.getInstance().encrypt(accountStr,
					1, null));

			ht.put("channel", channelStr);
			ht.put("picType", String.valueOf(type));

			Logger.debug("time", "uploadPhoto: after prepare data"
					+ SystemClock.elapsedRealtime() + " "
					+ cardImageType.toString());

			Hashtable<String, Object> response = NetConnector
					.uploadPicture(("zztUploadPicInfo.do"), ht, data);

			Logger.debug("time", "uploadPhoto: after response data"
					+ SystemClock.elapsedRealtime() + " "
					+ cardImageType.toString());

			Integer respCode = (Integer) response.get("respCode");
			String respErrMsg = (String) response.get("respErrMsg");

			Log.i("result","图片上传="+respCode+","+respErrMsg);
			// A transport failure, meaning a negative respCode or any respErrMsg, fails the upload
			// without reading the body.
			if(respCode < 0 || !TextUtils.isEmpty(respErrMsg)){
				uploadResult = false;
			}else{
				byte[] responseData = (byte[]) response.get("respData");
				if (responseData == null) {
					uploadResult = false;
				} else {
					DataMap dm_upload = ResponseParser.parse(responseData, false);
					if (dm_upload == null) {
						uploadResult = false;
					} else {
						String errorMsg = (String) dm_upload.getValue("errMessage");
						// hasServerError gets the raw response table, not the parsed map.
						if (!TextUtils.isEmpty(errorMsg)) {
							uploadResult = false;
							hasServerError(response);
						} else {
							uploadResult = true;
						}
					}
				}
			}
		} else {
			uploadResult = false;
		}
		return uploadResult;
	}

	/**
	 * Sends the registration text fields: phone, name, certNo, shopName and cardNum are encrypted,
	 * while bankCode and channel go in plain form and type is fixed at "1". Returns true on a
	 * clean response or when errMessage holds the under-review text. Any other errMessage is shown
	 * in an alert and returns false. The call blocks on the network.
	 */
	final boolean setTranslucentStatus(final boolean uploadBusLic) {

		Logger.debug("time", "uploadInfo: before prepare data"
				+ SystemClock.elapsedRealtime());

		Hashtable<String, String> ht = new Hashtable<String, String>();

		String phoneStr = AccountManager.getPhone();
		String nameStr = userName;
		String certNoStr = certNo;
		String shopNameStr = shopName;
		String cardNumStr = cardNum;
		String bankCodeStr = bankCode;
		String subBankCodeStr = subBankCode;
		String channelStr = AppConfig.channel;

		ht.put("phone", CryptoHelper.getInstance().encrypt(phoneStr,
				1, null));
		ht.put("name", CryptoHelper.getInstance().encrypt(nameStr,
				1, null));
		ht.put("certNo", CryptoHelper.getInstance().encrypt(certNoStr,
				1, null));
		ht.put("shopName", CryptoHelper.getInstance().encrypt(shopNameStr,
				1, null));
		ht.put("cardNum", CryptoHelper.getInstance().encrypt(cardNumStr,
				1, null));
		ht.put("bankCode", bankCodeStr);
		ht.put("channel", channelStr);
		ht.put("type", "1");
		// provinceId, areaId and subBankCode are added only when they are non-empty, so the server
		// receives no blank keys for them.
		if (provinceId != null && !TextUtils.isEmpty(provinceId)) {
			ht.put("provinceId", String.valueOf(provinceId));
		}

		if (areaId != null && !TextUtils.isEmpty(areaId)) {
			ht.put("areaId", String.valueOf(areaId));
		}

		if (subBankCodeStr != null && !TextUtils.isEmpty(subBankCodeStr)) {
			ht.put("subBankCode", subBankCodeStr);
		}
		// imageType is empty when uploadBusLic is true, and holds the BUS_LIC ordinal otherwise.
		ht.put("imageType", uploadBusLic ? "" : String.valueOf(CardImageType.BUS_LIC.ordinal()));
		putLocation(ht, true);
		ht.put("newBankFlag", defaultPage);

		Hashtable<String, Object> response = NetConnector.sendRequest(
				("zztNfcUCInfo.do"), ht);
		Integer respCode = (Integer) response.get("respCode");
		String respErrMsg = (String) response.get("respErrMsg");
		boolean uploadResult;

		// These are the same transport and body checks as in uploadPhoto.
		if (respCode < 0 || !TextUtils.isEmpty(respErrMsg)) {
			uploadResult = false;
		} else {
			byte[] responseData = (byte[]) response.get("respData");
			if (responseData == null) {
				uploadResult = false;
			} else {
				DataMap dm_upload = ResponseParser.parse(responseData, false);
				if (dm_upload == null) {
					uploadResult = false;
				} else {
					String errorMsg = (String) dm_upload.getValue("errMessage");
					if (!TextUtils.isEmpty(errorMsg)) {
						// the server reports data already under review as an error message
						if(errorMsg.contains("资料已审核中")){
							uploadResult = true;

						}else{
							showAlertDialog(this, null, errorMsg, false, null);
							uploadResult = false;

						}
					} else {
						uploadResult = true;
					}
				}
			}
		}
		return uploadResult;
	}

	/**
	 * Image paths are read under keys equal to each CardImageType's toString(), so the sender has
	 * to use the same keys. Any missing extra leaves its field null.
	 */
	private void readIntent() {

		Intent intent = getIntent();
		userName = intent.getStringExtra("name");
		certNo = intent.getStringExtra("certNo");
		shopName = intent.getStringExtra("shopName");
		cardNum = intent.getStringExtra("cardNum");
		bankCode = intent.getStringExtra("bankCode");
		bankName = intent.getStringExtra("bankName");
		subBankCode = intent.getStringExtra("subBankCode");
		subBankName = intent.getStringExtra("subBankName");
		frontPath = intent.getStringExtra(CardImageType.FRONT.toString());
		backPath = intent.getStringExtra(CardImageType.BACK.toString());
		inHandPath = intent.getStringExtra(CardImageType.INHAND.toString());
		shopPicPath = intent.getStringExtra(CardImageType.SHOPPIC.toString());
		busLicPath = intent.getStringExtra(CardImageType.BUS_LIC.toString());

		provinceId = intent.getStringExtra("provinceId");
		provinceName = intent.getStringExtra("provinceName");
		areaId = intent.getStringExtra("areaId");
		areaName = intent.getStringExtra("areaName");
	}

	/**
	 * Fills the fixed read-only labels; the optional province, city and sub-bank rows are filled
	 * in onCreate.
	 */
	private void showUploadInfo() {

		((TextView) findViewById(R.id.tb_user_name)).setText(userName);
		((TextView) findViewById(R.id.tb_certno)).setText(certNo);
		((TextView) findViewById(R.id.tb_shop_name)).setText(shopName);
		((TextView) findViewById(R.id.tb_card_no)).setText(cardNum);
		((TextView) findViewById(R.id.tb_main_bank_name)).setText(bankName);
	}

	/**
	 * Province, city, the sub-bank fields and busLicPath are optional. The other text fields and
	 * the four remaining photo paths must be present, and TextUtils.isEmpty rejects both null and
	 * "".
	 */
	private boolean isDataComplete() {
		return (!TextUtils.isEmpty(userName)) && (!TextUtils.isEmpty(certNo))
				&& (!TextUtils.isEmpty(shopName))
				&& (!TextUtils.isEmpty(cardNum))
				&& (!TextUtils.isEmpty(bankName))
				&& (!TextUtils.isEmpty(bankCode))
				&& (!TextUtils.isEmpty(frontPath))
				&& (!TextUtils.isEmpty(backPath))
				&& (!TextUtils.isEmpty(inHandPath))
				&& (!TextUtils.isEmpty(shopPicPath));
	}

	/**
	 * The previous task is cancelled and dropped first. A new task is created and started only
	 * when checkWebAvailable(this) returns false; otherwise nothing starts.
	 */
	final void doUpload() {

		Logger.debug("time", "doUpload:" + SystemClock.elapsedRealtime());

		cancelUploadTask();
		if (!checkWebAvailable(this)) {
			uploadTask = new UploadTask(this);
			uploadTask.execute();
		}
	}

	/**
	 * The guest view name and the CHECKING status are stored before UploadSuccess is started, so
	 * the next screen already sees the updated account state.
	 */
	final void onUploadSuccess() {
		AccountManager.setGuestView(shopName);
		AccountManager.setStatus(UploadStatus.CHECKING);

		Intent nextActivity = new Intent(this, UploadSuccess.class);
		isReady = true;
		startActivity(nextActivity);
		finish();
	}

	private void cancelUploadTask() {
		if (uploadTask != null) {
			Logger.debug("ssss", "cancel task");
			uploadTask.cancel(true);
			uploadTask = null;
		}
	}

	/**
	 * Stopping the screen cancels the upload, so leaving it during an upload aborts the task, and
	 * a later doUpload starts a new one.
	 */
	@Override
	protected void onStop() {
		Logger.debug("ssss", "onStop");
		cancelUploadTask();
		super.onStop();
	}
}

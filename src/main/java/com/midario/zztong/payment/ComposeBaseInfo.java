/*
 * Collects identity, shop and settlement bank details, validates them, uploads them with
 * zztNfcUCInfo.do and, once the upload succeeds, opens PrepareImage with the entered values. The
 * bank and province come from spinners that onBankListLoaded and onProvinceListLoaded fill. The
 * area and branch come from edit views whose lists arrive through onBankAreaListLoaded and the
 * sub-bank key of onBankListLoaded, and whose pick callbacks set selectedArea and selectedSubBank.
 * The activity's own Intent serves as shared state: autofill extras are applied once and then
 * blanked, and the same Intent is later retargeted to PrepareImage. validateInput must pass before
 * submitCardInfo, which relies on selectedBank.
 */
package com.midario.zztong.payment;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.midario.framework.AppConfig;
import com.midario.framework.CryptoHelper;
import com.midario.framework.util.AmountFormatter;
import com.midario.zztong.hp.adapter.BankAdapter;
import com.midario.zztong.hp.adapter.ProvinceAdapter;
import com.midario.zztong.hp.log.Logger;
import com.midario.zztong.hp.message.AccountManager;
import com.midario.zztong.hp.model.AreaInfo;
import com.midario.zztong.hp.model.BankInfo;
import com.midario.zztong.hp.model.MenuItem;
import com.midario.zztong.hp.model.ProvinceInfo;
import com.midario.zztong.hp.ui.BankAreaSelectListener;
import com.midario.zztong.hp.ui.HPBankAreaEditView;
import com.midario.zztong.hp.ui.HPSubBankEditView;
import com.midario.zztong.hp.ui.SubBankSelectListener;

import java.text.ParseException;
import java.util.Hashtable;
import java.util.List;
import java.util.regex.Pattern;

public class ComposeBaseInfo extends ZZTong implements BankAreaSelectListener,
		SubBankSelectListener {
	private final String TAG = ComposeBaseInfo.class.getSimpleName();
	/**
	 * Extra keys written by fillBankInfo into this activity's Intent, which handleResponse later
	 * forwards to PrepareImage.
	 */
	private final String backupBankNameKey = "bank_name_backup";
	private final String backupAreaKey = "bank_area_backup";

	private EditText nameEdit;
	private EditText certNoEdit;
	private EditText shopNameEdit;
	private Spinner bankSpinner;
	private Spinner provinceSpinner;

	/**
	 * Package-visible rows and lines, together with the selection fields below, are left open to
	 * the helper listener classes that receive this activity.
	 */
	View provincesRow;
	View cityRow;
	View subBankRow;

	View provincesLine;
	View cityLine;
	View subBankLine;

	private HPBankAreaEditView areaEdit;
	private HPSubBankEditView subBankEdit;
	private EditText cardNoEdit;

	BankInfo selectedBank = null;
	private BankInfo selectedSubBank = null;
	ProvinceInfo selectedProvince = null;
	AreaInfo selectedArea = null;

	private BankAdapter bankAdapter;
	private ProvinceAdapter provinceAdapter;

	/**
	 * One watcher instance each, so the clear and select methods can detach and reattach exactly
	 * the watcher that onCreate added.
	 */
	private TextWatcher subBankWatcher = new BankNameWatcher(this);
	private TextWatcher areaWatcher = new BankProvinceWatcher(this);
	private AdapterView.OnItemSelectedListener bankSelectedListener = new BankSelectedListener(
			this);
	private AdapterView.OnItemSelectedListener provinceSelectedListener = new ProvinceSelectedListener(
			this);

	ComposeHandler swipeCardHelper;

	private boolean mapErrorMessage(String errMessage) {
		boolean isOldErrorCode = false;
		Pattern pattern = Pattern.compile("[a-zA-Z]");
		if (pattern.matcher(errMessage).matches())
			isOldErrorCode = true;
		return isOldErrorCode;
	}

	/**
	 * matches() requires the whole string to match the single-character class, so this is true
	 * only for a one-character string such as "7"; "12" gives false.
	 */
	final boolean isDigitsOnly(String str) {
		Pattern pattern = Pattern.compile("[0-9]");
		return pattern.matcher(str).matches();
	}

	final boolean isChineseOnly(String str) {
		// Same whole-string rule: true only for one character in the range U+4E00 to U+9FA5.
		Pattern pattern = Pattern.compile("[\u4E00-\u9FA5]");
		return pattern.matcher(str).matches();
	}

	/**
	 * The watcher is detached while the text is cleared, so this programmatic change does not
	 * reach it, then attached again.
	 */
	final void clearSubBank() {
		subBankEdit.removeTextChangedListener(subBankWatcher);
		subBankEdit.setText("");
		selectedSubBank = null;
		subBankEdit.addTextChangedListener(subBankWatcher);
	}

	final void clearBankArea() {
		areaEdit.removeTextChangedListener(areaWatcher);
		areaEdit.setText("");
		selectedArea = null;
		areaEdit.addTextChangedListener(areaWatcher);
	}

	/**
	 * Returns false and sends nothing when AccountManager.getPhone() is empty. Expects
	 * selectedBank to be set, which validateInput ensures.
	 */
	final boolean submitCardInfo() {
		Hashtable<String, String> params = new Hashtable<String, String>();
		
		boolean result = false;
		
		String phone = AccountManager.getPhone();
		if (TextUtils.isEmpty(phone)) {
			Logger.info(TAG, "phone null");
		} else {
			String name = nameEdit.getText().toString();
			String certNo = certNoEdit.getText().toString().trim();
			String shopName = shopNameEdit.getText().toString();
			// Spaces are stripped, so "6222 0000 1111" is sent as "622200001111". The name and
			// shop name are not trimmed; the ID number is.
			String cardNum = cardNoEdit.getText().toString().replace(" ", "");

			String bankCode = selectedBank.getBankCode();
			String subBankCode = null;
			if (selectedSubBank != null) {
				subBankCode = selectedSubBank.getBankCode();
			}

			String provinceId = null;
			if (selectedProvince != null) {
				provinceId = String.valueOf(selectedProvince.getProvinceId());
			}

			String areaId = null;
			if (selectedArea != null) {
				areaId = String.valueOf(selectedArea.getAreaId());
			}

			String channel = AppConfig.channel;

			// Free-text fields go through crypt mode 1, while bank, branch, province and area
			// codes are sent as they are.
			phone = CryptoHelper.getInstance().crypt(phone, 1, null);
			name = CryptoHelper.getInstance().crypt(name, 1, null);
			certNo = CryptoHelper.getInstance().crypt(certNo, 1, null);
			shopName = CryptoHelper.getInstance().crypt(shopName, 1, null);
			cardNum = CryptoHelper.getInstance().crypt(cardNum, 1, null);

			params.put("phone", phone);
			params.put("name", name);
			params.put("certNo", certNo);
			params.put("shopName", shopName);
			params.put("cardNum", cardNum);
			params.put("bankCode", bankCode);
			// Branch, province and area ids are added only when present; the id strings come from
			// ints, so a province id of -1 would be sent as "-1".
			if (!TextUtils.isEmpty(subBankCode)) {
				params.put("subBankCode", subBankCode);
			}
			if (!TextUtils.isEmpty(provinceId)) {
				params.put("provinceId", provinceId);
			}
			if (!TextUtils.isEmpty(areaId)) {
				params.put("areaId", areaId);
			}
			params.put("channel", channel);
			params.put("type", "0");
			putLocation(params, true);
			params.put("newBankFlag", defaultPage);

			Log.i("result", "资质上传参数：" + params.toString());
			postRequest(this, "zztNfcUCInfo.do", params);
			result = true;
		}
		return result;
	}

	/**
	 * Fills the identity fields from extras only on the re-upload path in onCreate.
	 */
	private void fillBaseInfo() {
		Intent intent = getIntent();

		String name = intent.getStringExtra("name");
		String certNo = intent.getStringExtra("certNo");
		String shopName = intent.getStringExtra("shopName");

		nameEdit.setText(name);
		certNoEdit.setText(certNo);
		shopNameEdit.setText(shopName);
	}

	/**
	 * Called from onBankListLoaded only when the extra bankCode matches a bank in the loaded list.
	 */
	private void fillBankInfo() {
		Intent intent = getIntent();

		String cardNo = intent.getStringExtra("cardNum");
		cardNoEdit.setText(cardNo);

		String branchCode = intent
				.getStringExtra("subBankCode");
		String branchName = intent
				.getStringExtra("subBankName");
		String provinceId  = intent
				.getStringExtra("provinceId");
		String bankProvinceName = intent
				.getStringExtra("provinceName");
		String areaId = intent.getStringExtra("areaId");
		String bankAreaName = intent.getStringExtra("areaName");

		if (!TextUtils.isEmpty(branchCode) && !TextUtils.isEmpty(branchName)) {
			selectedSubBank = new BankInfo();
			selectedSubBank.setBankCode(branchCode);
			selectedSubBank.setBankName(branchName);
			subBankEdit.setText(branchName);
		}
		// The province is not shown here; the spinner is positioned later by onProvinceListLoaded
		// from the provinceId extra. A non-numeric id makes Integer.parseInt throw
		// NumberFormatException.
		if (!TextUtils.isEmpty(provinceId) && !TextUtils.isEmpty(bankProvinceName)) {
			Logger.info("autoFill", "provinceId:" + provinceId);
			selectedProvince = new ProvinceInfo();
			selectedProvince.setProvinceId(Integer.parseInt(provinceId));
			selectedProvince.setProvinceName(bankProvinceName);
			intent.putExtra("bank_province_name_backup", bankProvinceName);
		}
		Logger.info("autoFill", "areaId:" + areaId);
		if (!TextUtils.isEmpty(areaId) && !TextUtils.isEmpty(bankAreaName)) {
			selectedArea = new AreaInfo();
			selectedArea.setAreaId(Integer.parseInt(areaId));
			selectedArea.setAreaName(bankAreaName);
			areaEdit.setText(bankAreaName);
		}
		// The backup keys are written even when the source extras are null.
		intent.putExtra(backupAreaKey, bankAreaName);
		intent.putExtra(backupBankNameKey, intent.getStringExtra("bankName"));
	}

	/**
	 * Runs when the extra bankCode matches no loaded bank. It replaces the selections with fresh
	 * objects rather than null, so the null checks in submitCardInfo and handleResponse still
	 * pass.
	 */
	private void cleanBankInfo() {
		cardNoEdit.setText("");
		selectedSubBank = new BankInfo();
		subBankEdit.setText("");
		selectedProvince = new ProvinceInfo();
		selectedArea = new AreaInfo();
		areaEdit.setText("");
	}

	/**
	 * Checks run in order, and the first failure shows its toast and returns false. Province, area
	 * and branch are required only when the selected bank's matching flag is "1".
	 */
	final boolean validateInput() {
		boolean result = false;
		if (!AmountFormatter.isValidName(nameEdit.getText().toString().trim())) {
			Toast.makeText(this, R.string.input_right_user_name_tip,
					Toast.LENGTH_SHORT).show();
		} else {
			String certNo = certNoEdit.getText().toString().trim();
			String errMessage = null;

			// If checkIdCard throws ParseException, errMessage stays null and the ID check passes.
			try {
				errMessage = AmountFormatter.checkIdCard(
						certNo, false);
			} catch (ParseException e) {
				e.printStackTrace();
			}

			if (errMessage != null) {
				Toast.makeText(this, R.string.input_right_id_no_tip,
						Toast.LENGTH_SHORT).show();
			} else if (TextUtils.isEmpty(shopNameEdit.getText().toString())) {
				Toast.makeText(this, R.string.input_shop_name_tip_please,
						Toast.LENGTH_SHORT).show();
			} else if (!AmountFormatter.isValidShopName(shopNameEdit.getText().toString())) {
				Toast.makeText(this, R.string.input_right_shop_name_tip,
						Toast.LENGTH_SHORT).show();
			} else if (selectedBank == null
					|| "-1".equals(selectedBank.getBankCode())) {
				Toast.makeText(this, R.string.select_bank_tip,
						Toast.LENGTH_SHORT).show();
			} else if ("1".equals(selectedBank.getProvinceFlag()) && (selectedProvince == null || -1 == selectedProvince
					.getProvinceId())) {
				Toast.makeText(this, R.string.select_bankProvince_tip,
						Toast.LENGTH_SHORT).show();
			} else if ("1".equals(selectedBank.getAreaFlag()) && selectedArea == null && TextUtils.isEmpty(areaEdit.getText().toString())) {
				Toast.makeText(this, R.string.select_bankArea_tip,
						Toast.LENGTH_SHORT).show();
			} else if ("1".equals(selectedBank.getSubBankFlag()) && selectedSubBank == null && TextUtils.isEmpty(subBankEdit.getText().toString())) {
				Toast.makeText(this, R.string.select_sub_bank_tip,
						Toast.LENGTH_SHORT).show();
			} else if (!AmountFormatter.isValidCardNum(cardNoEdit
					.getText().toString().replace(" ", ""))) {
				Toast.makeText(this, R.string.input_right_card_no_tip,
						Toast.LENGTH_SHORT).show();
			} else {
				result = true;
			}
		}
		return result;
	}

	/**
	 * The watcher is detached while text is set, so picking an entry does not reach subBankWatcher
	 * as typing would; null clears the selection.
	 */
	@Override
	public void onSubBankSelected(BankInfo m) {
		subBankEdit.removeTextChangedListener(subBankWatcher);
		if (m != null) {
			selectedSubBank = m;
			subBankEdit.setText(m.getBankName());
		} else {
			selectedSubBank = null;
			subBankEdit.setText("");
		}
		subBankEdit.addTextChangedListener(subBankWatcher);
	}

	/**
	 * Same detach-set-reattach order as onSubBankSelected, for the area field.
	 */
	@Override
	public void onBankAreaSelected(AreaInfo m) {
		areaEdit.removeTextChangedListener(areaWatcher);
		if (m != null) {
			selectedArea = m;
			areaEdit.setText(m.getAreaName());
		} else {
			selectedArea = null;
			areaEdit.setText("");
		}
		areaEdit.addTextChangedListener(areaWatcher);
	}

	/**
	 * The bank-list key fills the bank spinner and applies the extra bankCode once; the sub-bank
	 * key only feeds the branch edit view.
	 */
	@Override
	public void onBankListLoaded(List<BankInfo> banks, String key) {
		if ("zztBankList.do".equals(key)) {
			Logger.debug("devtag", "onBanksLoad-------banks" + banks.size());
			checkGpsEnabled(true);

			Intent intent = getIntent();
			int index = 0;
			// autoFill
			String bankCode = intent.getStringExtra("bankCode");
			bankAdapter.setBanks(banks);
			bankSpinner.setAdapter(bankAdapter);
			if (!TextUtils.isEmpty(bankCode)) {
				Logger.debug("sss", "onBanksLoad-------" + bankCode);
				// Linear search by code: for codes [A, B, C] and bankCode "B", the loop stops at
				// index 1 and fillBankInfo runs; for "Z" it ends at 3, equal to the size, so
				// cleanBankInfo runs and index falls back to 0.
				for (index = 0; index < banks.size(); index++) {
					if (banks.get(index).getBankCode().equals(bankCode)) {
						break;
					}
				}
				if (index == banks.size()) {
					cleanBankInfo();
					Logger.debug("devtag", "onBanksLoad------cleanBankInfo");
					index = 0;
				} else {
					Logger.debug("devtag", "onBanksLoad-------autoFillTwo");
					fillBankInfo();
				}
				// With an empty list and a non-empty bankCode, banks.get(0) throws
				// IndexOutOfBoundsException.
				selectedBank = banks.get(index);
				bankSpinner.setSelection(index);
				// Blanking the extra stops a later reload of the list from autofilling again.
				getIntent().putExtra("bankCode", "");
			} else {
				bankSpinner.setSelection(bankAdapter.getCount());
			}
		} else if ("zztSubBankList.do".equals(key)) {
			subBankEdit.setData(banks);
		}

	}

	/**
	 * On a successful upload the activity reuses its own Intent, with the action cleared and the
	 * target changed to PrepareImage, so the extras already on it, including the backup keys,
	 * travel with the new values.
	 */
	@Override
	public boolean handleResponse(String key,
			Hashtable<String, Object> datas, boolean isError) {
		boolean handled = super.handleResponse(key, datas, isError);

		if (!handled && "zztNfcUCInfo.do".equals(key)) {
			Intent intent = getIntent();
			intent.setAction(null);
			intent.setClass(this, PrepareImage.class);

			String name = nameEdit.getText().toString();
			String certNo = certNoEdit.getText().toString().trim();
			String shopName = shopNameEdit.getText().toString();
			String cardNum = cardNoEdit.getText().toString().replace(" ", "");

			String bankCode = selectedBank.getBankCode();
			String branchCode = null;
			if (selectedSubBank != null) {
				branchCode = selectedSubBank.getBankCode();
				selectedSubBank.getBankName();
			}

			String provinceId = null;
			if (selectedProvince != null) {
				provinceId = String.valueOf(selectedProvince.getProvinceId());
				selectedProvince.getProvinceName();
			}

			String areaId = null;
			if (selectedArea != null) {
				areaId = String.valueOf(selectedArea.getAreaId());
				selectedArea.getAreaName();
			}
			
			// Area and branch names come from the edit texts rather than the picked objects, so
			// typed text accepted by validateInput is what gets forwarded.
			String areaName = areaEdit.getText().toString();
			String subBankName = subBankEdit.getText().toString();

			intent.putExtra("name", name);
			intent.putExtra("certNo", certNo);
			intent.putExtra("shopName", shopName);
			intent.putExtra("cardNum", cardNum);
			intent.putExtra("bankCode", bankCode);
			intent.putExtra("bankName", selectedBank.getBankName());
			// When a flag is not "1" the matching id and name are sent as empty strings rather
			// than left out.
			if (selectedBank.getProvinceFlag().equals("1")) {

				intent.putExtra("provinceName", selectedProvince.getProvinceName());
				intent.putExtra("provinceId", provinceId);
			} else {
				intent.putExtra("provinceName", "");
				intent.putExtra("provinceId", "");
			}
			if (selectedBank.getAreaFlag().equals("1")) {
				intent.putExtra("areaId", areaId);
				intent.putExtra("areaName", areaName);
			} else {
				intent.putExtra("areaId", "");
				intent.putExtra("areaName", "");
			}
			if (selectedBank.getSubBankFlag().equals("1")) {
				intent.putExtra("subBankCode", branchCode);
				intent.putExtra("subBankName", subBankName);
			} else {
				intent.putExtra("subBankCode", "");
				intent.putExtra("subBankName", "");
			}

			startActivity(intent);
		}
		return handled;
	}

	@Override
	protected void goBack() {
		// When opened from the registration result, back goes to the account tab instead of the
		// default back handling.
		if (getIntent().getBooleanExtra("from_reg_result", false)) {
			onAccountTab(null);
		} else {
			super.goBack();
		}
	}

	@Override
	public void onProvinceListLoaded(List<ProvinceInfo> provinces, String key) {
		if ("zztBankProvinceList.do".equals(key)) {
			checkGpsEnabled(true);

			Intent intent = getIntent();
			String provinceId = intent.getStringExtra("provinceId");
			
			int index = 0;
			Logger.info("devtag", "bankProvinceName:" + provinceId);
			provinceAdapter.setProvinces(provinces);
			provinceSpinner.setAdapter(provinceAdapter);

			// The same one-time autofill as for banks: an unmatched provinceId falls back to index
			// 0 without clearing anything, and both province extras are then blanked.
			if (!TextUtils.isEmpty(provinceId)) {
				for (index = 0; index < provinces.size(); index++) {
					if (String.valueOf(provinces.get(index).getProvinceId()).equals(provinceId)) {
						break;
					}
				}
				if (index == provinces.size()) {
					index = 0;
				}
				selectedProvince = provinces.get(index);
				provinceSpinner.setSelection(index);
				getIntent().putExtra("provinceId", "");
				getIntent().putExtra("provinceName", "");
			} else {
				provinceSpinner.setSelection(provinceAdapter.getCount());
			}
		}

	}

	@Override
	public void onBankAreaListLoaded(List<AreaInfo> areas, String key) {
		if ("zztBankAreaList.do".equals(key)) {
			areaEdit.setData(areas);
		}
	}

	@Override
	public MenuItem getTitleBarMenu() {
		return new MenuItem(getString(R.string.compose_base_info_title), true);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 1 fills the card number from the result's "account" extra; other codes go
		// to the superclass.
		if (1 == requestCode) {
			if (RESULT_OK == resultCode && data != null) {
				cardNoEdit.setText(data.getStringExtra("account"));
			}
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		Logger.debug(TAG, newConfig.toString());
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.base_info_edit);

		super.onCreate(savedInstanceState);

		nameEdit = (EditText) findViewById(R.id.name);
		nameEdit.addTextChangedListener(new NameTextWatcher(this));

		certNoEdit = (EditText) findViewById(R.id.certNo);

		shopNameEdit = (EditText) findViewById(R.id.shop_name);
		shopNameEdit.addTextChangedListener(new ShopNameTextWatcher(this));

		bankSpinner = (Spinner) findViewById(R.id.main_bank_spinner);

		provinceSpinner = (Spinner) findViewById(R.id.opening_provinces_spinner);
		areaEdit = (HPBankAreaEditView) findViewById(R.id.opening_city_edit);
		subBankEdit = (HPSubBankEditView) findViewById(R.id.sub_bank);
		cardNoEdit = (EditText) findViewById(R.id.card_no);

		provincesRow = findViewById(R.id.opening_provinces);
		cityRow = findViewById(R.id.opening_city_view);
		subBankRow = findViewById(R.id.opening_sub_bank);

		provincesLine = findViewById(R.id.opening_provinces_line);
		cityLine = findViewById(R.id.opening_city_line);
		subBankLine = findViewById(R.id.opening_sub_bank_line);

		// The re-upload action shows the warning with AccountManager.getToken() as its text and
		// prefills the identity fields; any other start hides the warning and the swipe-card
		// button.
		if (getIntent() != null
				&& "com.android.hpzztong.rehpcomposebaseinfo"
						.equals(getIntent().getAction())) {
			findViewById(R.id.reupload_warning).setVisibility(View.VISIBLE);
			TextView failDesc = (TextView) findViewById(R.id.tv_failDes);

			failDesc.setText(AccountManager.getToken());
			fillBaseInfo();
		} else {
			findViewById(R.id.reupload_warning).setVisibility(View.GONE);
			findViewById(R.id.swipeCard).setVisibility(View.GONE);
		}
		// The next button is wrapped by AmountFormatter.throttleClick with 1000.
		findViewById(R.id.nextButton).setOnClickListener(AmountFormatter.throttleClick(1000, new SubmitClickListener(this)));
		bankAdapter = new BankAdapter(this);
		bankSpinner.setAdapter(bankAdapter);
		bankSpinner.setOnItemSelectedListener(bankSelectedListener);

		provinceAdapter = new ProvinceAdapter(this);
		provinceSpinner.setAdapter(provinceAdapter);
		provinceSpinner.setOnItemSelectedListener(provinceSelectedListener);

		areaEdit.addTextChangedListener(areaWatcher);
		areaEdit.setLisenter(this);

		subBankEdit.addTextChangedListener(subBankWatcher);
		subBankEdit.setLisenter(this);

		swipeCardHelper = new ComposeHandler(this);
		findViewById(R.id.swipeCard).setOnClickListener(new SwipeCardClickListener(this));

	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The bank list is requested only while the adapter is empty; otherwise only the GPS check
		// runs again, and onBankListLoaded runs that check too.
		Logger.info("devtag", "ComposeBaseInfo:" + bankAdapter.getCount());
		if (bankAdapter.getCount() == 0) {
			queryBankList(true);
		} else {
			checkGpsEnabled(true);
		}
	}

	@Override
	protected void onStop() {
		// Calls subBankEdit.dismiss() each time the activity stops.
		super.onStop();
		subBankEdit.dismiss();
	}

}

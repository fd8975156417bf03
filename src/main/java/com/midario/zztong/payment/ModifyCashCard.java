/*
 * Screen for replacing the bank card bound to the account. It shows the payee and card number
 * passed in by the caller. The user picks a bank and, when that bank's flags are "1", a province,
 * city and sub-bank. The change is submitted with an SMS verification code. Bank, province, area
 * and sub-bank lists arrive later through the on...Loaded callbacks, which fill adapters or edit
 * views and preselect entries named by intent extras. The selected* fields hold the current
 * choices shared by these callbacks, the selection handlers, onClick validation and
 * submitModifyCard.
 */
package com.midario.zztong.payment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.midario.framework.AppConfig;
import com.midario.framework.CryptoHelper;
import com.midario.framework.ResponseParser;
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
import com.midario.zztong.hp.ui.VerificationCodeButton;

import java.util.Hashtable;
import java.util.List;

/**
 * 业务说明：修改绑定储账卡
 */
public class ModifyCashCard extends ZZTong implements BankAreaSelectListener,
		SubBankSelectListener {
	CashCardHandler smsReceiver;
	/* name of the class for logging */
	private static final String logTag = ModifyCashCard.class.getSimpleName();

	/**
	 * Bank chosen in the spinner; null until onBankListLoaded or other code sets this public
	 * field, and onClick refuses to submit while it is null or its code is "-1".
	 */
	public BankInfo selectedBank = null;
	/**
	 * Chosen sub-bank; when null, onClick still accepts a sub-bank name typed into subBankEdit for
	 * banks whose sub-bank flag is "1".
	 */
	private BankInfo selectedSubBank = null;
	ProvinceInfo selectedProvince = null;
	AreaInfo selectedArea = null;
	/* UI elements */
	private TextView payeeText;
	private EditText cardNumberEdit;
	private Spinner bankSpinner;
	private Spinner provinceSpinner;
	private HPBankAreaEditView areaEdit;
	private VerificationCodeButton sendCodeButton;
	private TextView phoneText;
	private EditText smsCodeEdit;
	private Button saveButton;
	View provincesLayout;
	View cityLayout;
	View subBankLayout;
	View provinceLine;
	View cityLine;
	View subBankLine;
	private HPSubBankEditView subBankEdit;
	private BankAdapter bankAdapter;
	private ProvinceAdapter provinceAdapter;
	private String pendingValue = null;

	/* watches the sub-bank input text */
	private TextWatcher subBankWatcher = new CashCardNumberWatcher(this);
	/* watches the area (city) input text */
	private TextWatcher areaWatcher = new CashCardProvinceWatcher(this);
	/* listens for province spinner selections */
	private AdapterView.OnItemSelectedListener provinceSelectedListener = new CashCardProvinceSelectedListener(
			this);
	/* listener of the dialog shown after the card was changed */
	DialogInterface.OnClickListener successListener = new ModifyCashCardExitListener(
			this);

	/* clear the input fields of the model */
	private void resetForm() {
		// Selections become fresh empty objects rather than null. This runs when the intent's
		// bankCode is not in the loaded list, so the prefilled card number and any earlier picks
		// are dropped.
		this.cardNumberEdit.setText("");
		this.selectedSubBank = new BankInfo();
		this.subBankEdit.setText("");
		this.selectedProvince = new ProvinceInfo();
		this.selectedArea = new AreaInfo();
		this.areaEdit.setText("");

	}
	/**
	 * 从上一个Activity传递过来的值
	 */
	private void fillFromIntent(){
		// Called only from onBankListLoaded after the intent's bankCode matched a loaded bank, so
		// the views looked up in onCreate already exist.
		Intent intent = getIntent();
		String bankProvinceName = intent.getStringExtra("provinceName");
		String areaName = intent.getStringExtra("areaName");
		String SubBankName = intent.getStringExtra("subBankName");
		String areaId = intent.getStringExtra("areaId");
		String provinceId = intent.getStringExtra("provinceId");
		Logger.debug("devuser","areaId:"+areaId);
		Logger.debug("devuser","areaName:"+areaName);
		String bankSubBankCode = intent.getStringExtra("subBankCode");
		String bankSubBankName = intent.getStringExtra("subBankName");
		// A sub-bank is restored only when both its code and name extras are non-empty; one
		// without the other is ignored, and the area below follows the same rule.
		if (!TextUtils.isEmpty(bankSubBankCode) && !TextUtils.isEmpty(bankSubBankName)) {
			selectedSubBank = new BankInfo();
			selectedSubBank.setBankCode(bankSubBankCode);
			selectedSubBank.setBankName(bankSubBankName);
		}
		
		Logger.debug("devuser","ModifyCashCashCard:"+SubBankName);
		if (!TextUtils.isEmpty(areaId) && !TextUtils.isEmpty(areaName)) {
			selectedArea = new AreaInfo();
			// The areaId extra must be decimal text, otherwise Integer.parseInt throws
			// NumberFormatException.
			selectedArea.setAreaId(Integer.parseInt(areaId));
			selectedArea.setAreaName(areaName);
		}
		
		// Only the province rows are made visible here; selectedProvince itself is set by
		// onProvinceListLoaded, which matches the same provinceId extra.
		if (!TextUtils.isEmpty(provinceId) && !TextUtils.isEmpty(bankProvinceName)) {
			provincesLayout.setVisibility(View.VISIBLE);
			provinceLine.setVisibility(View.VISIBLE);
		}
		
		if (!TextUtils.isEmpty(areaId) && !TextUtils.isEmpty(areaName)) {
			cityLayout.setVisibility(View.VISIBLE);
			cityLine.setVisibility(View.VISIBLE);
			areaEdit.setText(areaName);
		}
		
		if (!TextUtils.isEmpty(bankSubBankCode) && !TextUtils.isEmpty(bankSubBankName)) {
			subBankLayout.setVisibility(View.VISIBLE);
			subBankLine.setVisibility(View.VISIBLE);
			subBankEdit.setText(bankSubBankName);		}
	}
	/**
	 * clear any previously selected bank area
	 */
	final void clearAreaSelection() {
		// The watcher is detached while the text is cleared so this programmatic change is not
		// handled as user input, then attached again.
		this.areaEdit.removeTextChangedListener(areaWatcher);
		this.areaEdit.setText("");
		this.selectedArea = null;
		this.areaEdit.addTextChangedListener(areaWatcher);
	}

	/**
	 * clear any previously selected sub bank
	 */
	final void clearSubBankSelection() {
		// detach the watcher so clearing the text does not trigger it
		this.subBankEdit.removeTextChangedListener(subBankWatcher);
		this.subBankEdit.setText("");
		this.selectedSubBank = null;
		// restore listener
		this.subBankEdit.addTextChangedListener(subBankWatcher);
	}

	/**
	 * requests an SMS verification code for changing the bound card
	 */
	private void requestPhoneCode() {

		// The value from AccountManager.getPhone() is what is checked as the phone number and
		// sent with the code request.
		if (!AmountFormatter.isValidPhone(AccountManager.getPhone()))

		{
			Toast.makeText(this, R.string.input_right_phone_tip,
					Toast.LENGTH_SHORT).show();
		} else {
			// The countdown starts only when sendPhoneCode reports the request as sent; if the
			// server call fails, handleResponse resets the button.
			if (sendPhoneCode("changeBindCard",
					AccountManager.getPhone())) {
				this.sendCodeButton.startCountdown(-1);
			}
		}

	}

	/**
	 * sends the request to change the bound card
	 * 
	 * @return false if no phone number is available, true once the request was posted
	 */
	private boolean submitModifyCard() {
		Hashtable<String, String> postData = new Hashtable<String, String>();
		String accountString = AccountManager.getPhone();
		// With no stored phone nothing is posted and false is returned; onClick does not use the
		// return value.
		if ((accountString == null) || (accountString.length() == 0)) {
			Logger.debug(logTag, "phone null");
			return false;
		}
		String subBankcodeString = null;
		String provinceIdString = null;
		String areaIdString = null;
		String channel = AppConfig.channel;
		String cardNum = this.cardNumberEdit.getText().toString();
		// Spaces typed for readability are removed, so "6222 0000" is sent as "62220000".
		cardNum = cardNum.replace(" ", "");
		if (selectedSubBank != null) {
			subBankcodeString = selectedSubBank.getBankCode();
		}
		if (selectedProvince != null) {
			provinceIdString = String.valueOf(selectedProvince.getProvinceId());
		}
		if (selectedArea != null) {
			areaIdString = String.valueOf(selectedArea.getAreaId());
		}
		String bankCode = selectedBank.getBankCode();
		// Phone, payee name, card number and account go through CryptoHelper; bank code, region
		// ids, channel, SMS code and action are sent as plain text.
		postData.put("phone", CryptoHelper.getInstance().encrypt(
				accountString, 1, null));

		postData.put("name",
				CryptoHelper.getInstance().encrypt(payeeText.getText().toString(), 1, null));
		postData.put(
				"cardNum",
				CryptoHelper.getInstance().encrypt(cardNum,
						1, null));

		postData.put("account",
				CryptoHelper.getInstance().encrypt(AccountManager.getAccount(), 1, null));

		postData.put("bankCode", bankCode);
		// Sub-bank, province and area are added only when the bank's matching flag is "1" and the
		// value is non-empty. This also keeps nulls out of the Hashtable, whose put throws
		// NullPointerException on a null value.
		if (selectedBank.getSubBankFlag().equals("1")) {
			if (!TextUtils.isEmpty(subBankcodeString)) {
				postData.put("subBankCode", subBankcodeString);
			}
		}
		if (selectedBank.getProvinceFlag().equals("1")) {
			if (!TextUtils.isEmpty(provinceIdString)) {
				postData.put("provinceId",provinceIdString);
			}
		}
		if (selectedBank.getAreaFlag().equals("1")) {
			if (!TextUtils.isEmpty(areaIdString)) {
				postData.put("areaId", areaIdString);
			}
		}
		postData.put("channel", channel);
		postData.put("verifyCode", this.smsCodeEdit
				.getText().toString());
		postData.put("action", "changeBindCard");
		postData.put("newBankFlag", defaultPage);

		// handleResponse handles the reply under the action name zztModifyCardNum.do.
		postRequest(this, "zztModifyCardNum.do", postData);
		return true;
	}
	@Override
	public void onSubBankSelected(BankInfo bank) {
		// The watcher is off while the chosen name is written, so the text change is not treated
		// as typing; a null bank clears both the field and the selection.
		this.subBankEdit.removeTextChangedListener(subBankWatcher);

		if (bank != null) {
			this.selectedSubBank = bank;
			this.subBankEdit.setText(bank.getBankName());
		} else {
			// no sub bank selected
			this.selectedSubBank = null;
			this.subBankEdit.setText("");
		}

		this.subBankEdit.addTextChangedListener(subBankWatcher);

	}

	@Override
	public void onBankAreaSelected(AreaInfo area) {
		// Same pattern as onSubBankSelected: the watcher is detached while the area name is
		// written, and a null area clears both the text and selectedArea.
		this.areaEdit.removeTextChangedListener(areaWatcher);

		if (area != null) {
			// an area was selected
			this.selectedArea = area;
			// update the name UI
			this.areaEdit.setText(area.getAreaName());
		} else {
			// no area selected
			this.selectedArea = null;
			this.areaEdit.setText("");
		}

		this.areaEdit.addTextChangedListener(areaWatcher);

	}

	@Override
	public void onBankListLoaded(List<BankInfo> data, String action) {

		if ("zztBankList.do".equals(action)) {
			String bankcode = getIntent().getStringExtra("bankCode");
			Logger.debug("devuser","ModifyCashCard:" + bankcode);
			this.bankAdapter.setBanks(data);
			bankSpinner.setAdapter(bankAdapter);
			// A linear search finds the index of the caller's bankCode. With codes [A, B, C] and
			// bankCode B, i stops at 1 and the intent's region and sub-bank are restored. With
			// bankCode Z, i reaches 3 == size, the form is reset and the first bank is selected.
			if (!TextUtils.isEmpty(bankcode)) {
				int i = 0;
				while (i < data.size()) {
					if (data.get(i).getBankCode().equals(bankcode)) {
						break;
					}
					i++;
				}
				if (i == data.size()) {
					resetForm();
					i = 0;
				} else {
					fillFromIntent();
				}
				this.selectedBank = data.get(i);
				bankSpinner.setSelection(i);
				// consume the extra
				getIntent().putExtra("bankCode","");
			} else {
				// Without a bankCode the spinner is set to position getCount(), one past the last
				// adapter position; what that shows is up to BankAdapter.
				bankSpinner.setSelection(bankAdapter.getCount());
			}
		} else if ("zztSubBankList.do".equals(action)) {
			// Sub-bank results only feed the suggestions of subBankEdit; they do not change
			// selectedSubBank.
			this.subBankEdit.setData(data);
		}

	}

	/**
	 * handles the responses of the SMS code and card change requests
	 */
	@Override
	public boolean handleResponse(String action,
			Hashtable<String, Object> result, boolean hasError) {
		// A true result from super.handleResponse is handled as an error. The activity result
		// becomes RESULT_CANCELED and the progress dialog closes. For the SMS request the code
		// button is also reset so the user can ask again.
		if (super.handleResponse(action, result, hasError)) {
			setResult(RESULT_CANCELED);
			dismissProgressDialog();
			// error condition
			if (action.equals("zztSendPhoneCode.do")) {
				sendCodeButton.reset();
			}
		} else if (action.equals("zztModifyCardNum.do")) {
			lua.table.data.model.DataMap resultMap = ResponseParser.parse((byte[]) result.get("respData"), reportFailure);
			Object codeString = resultMap.get("responseCode");
			String errMessageString = (String) resultMap
					.get("errMessage");

			// success
			if (codeString instanceof Double
					&& Double.compare(((Double) codeString).doubleValue(),
							Double.valueOf(0)) == 0) {
				// Success needs responseCode parsed as a Double equal to 0. A String "0" or a
				// missing code takes the failure branch and shows errMessage; a success shows a
				// non-cancelable dialog handled by successListener.
				showAlertDialog(this, getString(R.string.tip),
						getString(R.string.update_ModifyCashCard_Success),
						false, successListener);
			} else {
				// failure
				showAlertDialog(this, getString(R.string.tip),
						errMessageString, true, null);
			}
		}
		// True is returned for every action, including ones not handled above.
		return true;
	}

	@Override
	public void onProvinceListLoaded(List<ProvinceInfo> data, String action) {

		if ("zztBankProvinceList.do".equals(action)) {
			this.checkGpsEnabled(true);
			//绑定银行卡的开户省市都是用ID来传递的所以在这里要用ID来获取值
			String provinceId = getIntent().getStringExtra("provinceId");
			Logger.debug("devuser","ModifyCashCard----bankProvinceName:" + provinceId);
			this.provinceAdapter.setProvinces(data);
			provinceSpinner.setAdapter(provinceAdapter);
			// The province is matched by comparing its numeric id, as text, with the provinceId
			// extra. If none matches, index 0 is used; unlike the bank list, no form reset
			// happens.
			if (!TextUtils.isEmpty(provinceId)) {
				int i = 0;
				while (i < data.size()) {
					if (String.valueOf(data.get(i).getProvinceId()).equals(provinceId)) {
						break;
					}
					i++;
				}
				if (i == data.size()) {
					i = 0;
				}
				this.selectedProvince = data.get(i);
				provinceSpinner.setSelection(i);
				// consume the extra
				getIntent().putExtra("provinceId","");
			} else {
				provinceSpinner.setSelection(provinceAdapter.getCount());
			}
		}
	}

	@Override
	public void onBankAreaListLoaded(List<AreaInfo> data, String action) {
		if ("zztBankAreaList.do".equals(action)) {
			// Area results only feed the suggestions of areaEdit; selectedArea changes through
			// onBankAreaSelected.
			this.areaEdit.setData(data);
		}
	}

	@Override
	public MenuItem getTitleBarMenu() {
		return new MenuItem(this.getString(R.string.ModifyCard_2), true);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 1:
			// Request code 1 returns a card number in the "account" extra, which replaces the card
			// field; a cancelled result or null data leaves the field unchanged.
			if (RESULT_OK == resultCode && data != null) {
				String accountNumber = data.getStringExtra("account");

				cardNumberEdit.setText(accountNumber);
			}
			break;
		default:
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// The superclass sees every click before the save and send-code buttons are handled here.
		super.onClick(v);
		if (id == R.id.saveChangebt) {
			// Checks run in a fixed order and stop at the first failure: the card number with
			// spaces removed, a non-empty SMS code, a chosen bank, then province, area and
			// sub-bank only for banks whose flag is "1".
			if (!AmountFormatter.isValidCardNumber(cardNumberEdit.getText()
					.toString().replace(" ", ""))) {
				Toast.makeText(ModifyCashCard.this,
						R.string.input_right_card_no_tip, Toast.LENGTH_SHORT)
						.show();
				cardNumberEdit.requestFocus();
			} else {
				if (TextUtils.isEmpty(smsCodeEdit.getText().toString())) {
					Toast.makeText(ModifyCashCard.this,
							R.string.input_right_message_code_tip,
							Toast.LENGTH_SHORT).show();
				} else {
					// A bank code of "-1" counts as no bank. For area and sub-bank, text typed
					// into the field is enough even when nothing was picked from the list.
					if (selectedBank == null
							|| "-1".equals(selectedBank.getBankCode())) {
						Toast.makeText(this, R.string.select_bank_tip,
								Toast.LENGTH_SHORT).show();
					} else if ("1".equals(selectedBank.getProvinceFlag())
							&& (selectedProvince == null || -1 == selectedProvince
									.getProvinceId())) {
						// 判断省份是否为空
						Toast.makeText(this, R.string.select_bankProvince_tip,
								Toast.LENGTH_SHORT).show();
					} else if ("1".equals(selectedBank.getAreaFlag())
							&& selectedArea == null
							&& TextUtils.isEmpty(this.areaEdit.getText()
									.toString())) {
						// 判断区域是否为空
						Toast.makeText(this, R.string.select_bankArea_tip,
								Toast.LENGTH_SHORT).show();
					} else if ("1".equals(selectedBank.getSubBankFlag())
							&& selectedSubBank == null
							&& TextUtils.isEmpty(this.subBankEdit.getText()
									.toString())) {
						// 判断支行是否为空
						Toast.makeText(this, R.string.select_sub_bank_tip,
								Toast.LENGTH_SHORT).show();
					} else {
						// 验证验证码
						String code = smsCodeEdit.getText().toString();
						// The code is checked again after trimming, so "   " passes the earlier
						// emptiness check but is rejected here.
						if (!TextUtils.isEmpty(code != null ? code.trim()
								: code)) {
							submitModifyCard();
						} else {
							Toast.makeText(this,
									R.string.input_right_message_code_tip,
									Toast.LENGTH_SHORT).show();
						}
					}
				}
			}
		} else if(id == R.id.button_send_verifycode){
			requestPhoneCode();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.modify_cashcard);
		super.onCreate(savedInstanceState);
		// The soft keyboard stays hidden when the screen opens.
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		this.payeeText = (TextView) this.findViewById(R.id.Payee);
		this.cardNumberEdit = (EditText) this.findViewById(R.id.cardNO);
		//从前一个Activity传递值过来
		Intent intent = getIntent();
		Logger.debug("devuser","ModifyCashCashCard:" + intent.getStringExtra("name"));
		// Payee and card number come from the "name" and "cardNum" extras at once; bankCode,
		// provinceId and the other extras are read later, when the lists load.
		payeeText.setText(intent.getStringExtra("name"));
		cardNumberEdit.setText(intent.getStringExtra("cardNum"));
		this.bankSpinner = (Spinner) this.findViewById(R.id.spinner1);
		this.provinceSpinner = (Spinner) this
				.findViewById(R.id.opening_provinces_spinner);
		this.areaEdit = (HPBankAreaEditView) this
				.findViewById(R.id.opening_city_edit);
		this.subBankEdit = (HPSubBankEditView) this.findViewById(R.id.sub_bank);
		this.provincesLayout = this.findViewById(R.id.opening_provinces);
		this.cityLayout = this.findViewById(R.id.opening_city_view);
		this.subBankLayout = this.findViewById(R.id.opening_sub_bank);
		this.provinceLine = this.findViewById(R.id.opening_provinces_line);
		this.cityLine = this.findViewById(R.id.opening_city_line);
		this.subBankLine = this.findViewById(R.id.subBank_line);
		
		this.saveButton = (Button) findViewById(R.id.saveChangebt);
		this.saveButton.setOnClickListener(this);

		// Both adapters start empty; onStart requests the bank list while the bank adapter has no
		// entries.
		this.bankAdapter = new BankAdapter(this);
		this.bankSpinner.setAdapter(bankAdapter);
		this.bankSpinner
				.setOnItemSelectedListener(new CashCardBankSelectedListener(
						this));

		this.provinceAdapter = new ProvinceAdapter(this);
		this.provinceSpinner.setAdapter(provinceAdapter);
		this.provinceSpinner.setOnItemSelectedListener(provinceSelectedListener);

		// Watchers are attached here; clearAreaSelection, clearSubBankSelection and the
		// on...Selected callbacks detach them only while they write text.
		this.areaEdit.addTextChangedListener(areaWatcher);
		this.areaEdit.setLisenter(this);

		this.subBankEdit.setLisenter(this);
		this.subBankEdit.addTextChangedListener(subBankWatcher);

		this.smsReceiver = new CashCardHandler(this);
		this.phoneText = (TextView) this.findViewById(R.id.tv_phone);
		// Only a masked form of the stored phone is shown.
		this.phoneText.setText(AmountFormatter.maskPhone(AccountManager.getPhone()));
		this.smsCodeEdit = (EditText) this
				.findViewById(R.id.editText_SMS_verifyCode);

		this.sendCodeButton = (VerificationCodeButton) findViewById(R.id.button_send_verifycode);
		this.sendCodeButton.setOnClickListener(this);

		findViewById(R.id.swipeCard).setOnClickListener(
				new ModifyCashCardClickListener(this));
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The bank list is requested only while the adapter is empty, so coming back to the screen
		// keeps the loaded list and the current selection.
		if (this.bankAdapter.getCount() == 0) {
			this.queryBankList(false);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Closes whatever subBankEdit is showing when the activity is no longer visible.
		this.subBankEdit.dismiss();
	}
}

/*
 * Shows the merchant's settlement bank card and leads to the screen for changing it. Each onResume
 * posts zztGetMerchantInfo.do, and handleResponse parses the reply, runs the text fields through
 * CryptoHelper mode 0 and fills the name, bank, card number, branch and logo views. Bank code,
 * province, area and branch ids and names stay in fields so that onClick can forward them to
 * ModifyCashCard. onCreate hides the modify button unless AccountManager reports
 * UploadStatus.SUCCESS.
 */
package com.midario.zztong.payment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.midario.framework.AppConfig;
import com.midario.framework.CryptoHelper;
import com.midario.framework.ResponseParser;
import com.midario.framework.util.AmountFormatter;
import com.midario.zztong.hp.log.Logger;
import com.midario.zztong.hp.message.AccountManager;
import com.midario.zztong.hp.message.BankLogos;
import com.midario.zztong.hp.message.UploadStatus;
import com.midario.zztong.hp.model.MenuItem;

import lua.table.data.model.DataMap;

import java.util.Hashtable;

public class CashCardManager extends ZZTong {

	private TextView bankNameView;
	private TextView cardholderNameView;
	private TextView cardNumView;
	private Button modifyButton;
	private ImageView bankTypeLogo;

	private TextView bankAddressView;
	/**
	 * Set only from the merchant-info reply; while it is null or blank the modify button shows an
	 * alert instead of opening ModifyCashCard.
	 */
	private String bankCode;
	private String cardNum;

	private String areaId;
	private String areaName;
	private String provinceId;
	private String provinceName;
	private String subBankCode;
	private String subBankName;

	/**
	 * When the superclass reports the response as handled, the screen cancels and closes; an
	 * unhandled reply to any key other than the merchant-info request is reported as handled.
	 */
	@Override
	public boolean handleResponse(String key,
			Hashtable<String, Object> datas, boolean isError) {
		boolean handled = super.handleResponse(key, datas, isError);
		if (handled) {
			setResult(RESULT_CANCELED);
			finishActivity();
		} else {
			if (key.equals("zztGetMerchantInfo.do")) {
				if (!handled) {
					byte[] respData = (byte[]) datas.get("respData");
					DataMap params = ResponseParser.parse(respData, reportFailure);
					String bankName = (String) params.get("bankName");
					subBankName = (String) params.get("subBranchName");
					cardNum = (String) params.get("cardNum");
					String name = (String) params.get("name");
					provinceId = (String) params.get("provinceId");
					provinceName = (String) params.get("provinceName");
					// The province name goes through crypt only when an id came with it; otherwise
					// the raw value is kept, and onClick then forwards neither.
					if (!TextUtils.isEmpty(provinceId)) {
						provinceName = CryptoHelper.getInstance().crypt(provinceName, 0, null);
					}
					areaId = (String) params.get("areaId");
					areaName = (String) params.get("areaName");
					if (!TextUtils.isEmpty(areaId)) {
						areaName = CryptoHelper.getInstance().crypt(areaName, 0, null);
					}
					bankCode = (String) params.get("bankCode");
					subBankCode = (String) params.get("subBankCode");

					name = CryptoHelper.getInstance().crypt(name, 0, null);
					bankName = CryptoHelper.getInstance().crypt(bankName, 0, null);
					Logger.info("CashCardManager", "bankName" + bankName);
					cardNum = CryptoHelper.getInstance().crypt(cardNum, 0, null);

					// The branch name is shown and transformed only when a branch code exists, so
					// a reply without one leaves the address view empty and subBankName
					// untransformed.
					if (!TextUtils.isEmpty(subBankCode)) {
						subBankName = CryptoHelper.getInstance().crypt(subBankName, 0, null);
						bankAddressView.setText(subBankName);
						
					} else {
						bankAddressView.setText("");
					}

					cardholderNameView.setText(name);
					bankNameView.setText(bankName);
					// The view holds the formatted number, and onClick forwards that view text
					// rather than the cardNum field.
					cardNumView.setText(AmountFormatter.formatCardNum(cardNum));
					bankTypeLogo.setImageResource(BankLogos.getBankLogo(bankName));
				} else {
					byte[] respData = (byte[]) datas.get("respData");
					if (respData != null) {
						DataMap params = ResponseParser.parse(respData, reportFailure);
						if (params != null
								&& !TextUtils.isEmpty((String) params.get("errMessage"))) {
							return handled;
						}
					}
					finish();
				}
			} else {
				return true;
			}
		}
		// A merchant-info reply that was not handled returns false here.
		return handled;
	}

	/**
	 * Sends the account through crypt mode 1, the mode this class uses for outgoing values, with
	 * newBankFlag set to the inherited defaultPage.
	 */
	private void loadMerchantInfo() {
		Hashtable<String, String> params = new Hashtable<String, String>();
		params.put("account",
				CryptoHelper.getInstance().crypt(AccountManager.getAccount(), 1, null));
		params.put("channel", AppConfig.channel);
		params.put("newBankFlag", defaultPage);
		postRequest(this, "zztGetMerchantInfo.do", params);
	}

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.modify_cardbt) {
            if (bankCode == null || bankCode.trim().length() == 0) {
                showAlertDialog(
                        this,
                        getString(R.string.tip),
                        getString(R.string.update_Bank_message),
                        true, null);
            } else {
                Intent intent = new Intent(this, ModifyCashCard.class);
                intent.putExtra("name", cardholderNameView.getText().toString());
                intent.putExtra("bankCode", bankCode);
                intent.putExtra("bankName", bankNameView.getText().toString());
                intent.putExtra("cardNum", cardNumView.getText().toString());
                // Each pair (province, area, branch) is forwarded only when both its id and its
                // name are non-empty, so ModifyCashCard receives either both values of a pair or
                // neither.
                if (!TextUtils.isEmpty(provinceId) && !TextUtils.isEmpty(provinceName)) {
                	intent.putExtra("provinceId", provinceId);
                	intent.putExtra("provinceName", provinceName);
                }
                if (!TextUtils.isEmpty(areaId) && !TextUtils.isEmpty(areaName)) {
                	intent.putExtra("areaId", areaId);
                	intent.putExtra("areaName", areaName);
                }
                if (!TextUtils.isEmpty(subBankCode) && !TextUtils.isEmpty(subBankName)) {
                	intent.putExtra("subBankName", subBankName);
                	intent.putExtra("subBankCode", subBankCode);
                }
                startActivity(intent);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate runs.
        setContentView(R.layout.cashcardmanager);
        super.onCreate(savedInstanceState);
        bankNameView = (TextView) findViewById(R.id.bank_name);
        cardholderNameView = (TextView) findViewById(R.id.cardholder_name);
        cardNumView = (TextView) findViewById(R.id.cardNotv);
        bankAddressView = (TextView) findViewById(R.id.bank_address);
        bankTypeLogo = (ImageView) findViewById(R.id.bank_type_logo);
        
        modifyButton = (Button) findViewById(R.id.modify_cardbt);
        modifyButton.setOnClickListener(this);
        // Any upload status other than SUCCESS hides the button, so the card can be viewed but not
        // changed.
        if (AccountManager.getStatus() != UploadStatus.SUCCESS) {
        	modifyButton.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The request is posted on every resume, so the card details reload when the user comes
        // back from ModifyCashCard.
        loadMerchantInfo();
    }

	@Override
	public MenuItem getTitleBarMenu() {
		return new MenuItem(getString(R.string.Receivables_management), true);
	}

}

/*
 * Bank or sub-branch description built from a DataMap. fromBank reads the code, the name and three
 * flag strings. fromSubBank reads the sub-branch code and name into the same bankCode and bankName
 * fields and leaves the flags null, so the object alone does not tell the two kinds apart. Both
 * factories log and return null on any exception.
 */
package com.midario.zztong.hp.model;

import lua.table.data.model.DataMap;
import com.midario.zztong.hp.log.Logger;

import java.io.Serializable;

public class BankInfo implements Serializable  {
	private String bankCode;// 银行代码
	private String bankName;// 银行名称
	private String subBankFlag;// 是否有子支行
	private String provinceFlag;// 是否有省份设置
	private String areaFlag;// 是否有区域设置

	public BankInfo() {
		super();
		// "-1" stays the code until a factory or setter replaces it; fromBank overwrites it even
		// with null when the key is missing.
		this.bankCode = "-1";
		this.bankName = null;
		this.subBankFlag = null;
		this.provinceFlag = null;
		this.areaFlag = null;
	}

	public static BankInfo fromBank(final DataMap dataMap) {
		final BankInfo bankInfo = new BankInfo();

		try {
			bankInfo.setBankCode((String) dataMap.get("bankCode"));
			bankInfo.setBankName((String) dataMap.get("bankName"));
			bankInfo.setSubBankFlag((String) dataMap.get("subBankFlag"));
			bankInfo.setProvinceFlag((String) dataMap.get("provinceFlag"));
			bankInfo.setAreaFlag((String) dataMap.get("areaFlag"));

		} catch (final Exception e) {
			// A non-String value for any key, or a null map, ends here: the error is logged and
			// null is returned, never a partial bank.
			Logger.error("dev_user", "generateSubBank", e);
			return null;
		}

		return bankInfo;
	}

	public static BankInfo fromSubBank(final DataMap dataMap) {
		final BankInfo bankInfo = new BankInfo();

		try {
			// Sub-branch entries reuse the bank fields, so getBankCode returns the sub-branch
			// code.
			bankInfo.setBankCode((String) dataMap.get("subBankCode")); // 放置的是子支行行别
			bankInfo.setBankName((String) dataMap.get("subBankName"));// 放置的是子支行名称

		} catch (final Exception e) {
			Logger.error("dev_user", "generateSubBank", e);
			return null;
		}

		return bankInfo;
	}

	public String getBankCode() {
		return bankCode;
	}

	public void setBankCode(String bankCode) {
		this.bankCode = bankCode;
	}

	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public String getSubBankFlag() {
		return subBankFlag;
	}

	public void setSubBankFlag(String subBankFlag) {
		this.subBankFlag = subBankFlag;
	}

	public String getProvinceFlag() {
		return provinceFlag;
	}

	public void setProvinceFlag(String provinceFlag) {
		this.provinceFlag = provinceFlag;
	}

	public String getAreaFlag() {
		return areaFlag;
	}

	public void setAreaFlag(String areaFlag) {
		this.areaFlag = areaFlag;
	}
}

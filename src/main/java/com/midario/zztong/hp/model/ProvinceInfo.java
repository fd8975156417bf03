/*
 * Province id and name pair, built by parseProvince from a DataMap that holds provinceId as a
 * numeric string.
 */
package com.midario.zztong.hp.model;

import lua.table.data.model.DataMap;
import com.midario.zztong.hp.log.Logger;

import java.io.Serializable;

/**
 * Title: BankProvince<br>
 * Description: 地区信息类
 */
public class ProvinceInfo  implements Serializable {
	private int provinceId;// 省份id
	private String provinceName;// 省份名称

	/**
	 * Id -1 and a null name until filled.
	 */
	public ProvinceInfo() {
		super();
		this.provinceId = -1;
		this.provinceName = null;
	}

	public static ProvinceInfo parseProvince(final DataMap dataMap) {
		final ProvinceInfo provinceInfo = new ProvinceInfo();

		// A missing or non-numeric provinceId, a non-String value or a null map is logged under
		// BankProvince and yields null instead of a partial object.
		try {
			provinceInfo.setProvinceName((String) dataMap.get("provinceName"));
			provinceInfo.setProvinceId(Integer.parseInt((String) dataMap.get("provinceId")));
		} catch (final Exception e) {
			Logger.error("BankProvince", "", e);
			return null;
		}

		return provinceInfo;
	}

	public int getProvinceId() {
		return provinceId;
	}

	public void setProvinceId(final int provinceId) {
		this.provinceId = provinceId;
	}

	public void setProvinceName(String provinceName) {
		this.provinceName = provinceName;
	}

	public String getProvinceName() {
		return provinceName;
	}

}

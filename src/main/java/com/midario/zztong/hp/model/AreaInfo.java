/*
 * Area id and name pair, built by parseArea from a DataMap whose areaId value is a numeric string.
 */
package com.midario.zztong.hp.model;

import lua.table.data.model.DataMap;

import java.io.Serializable;

/**
 * Title: AreaInfo<br>
 * Description: 地区信息类
 */
public class AreaInfo implements Serializable {
	private int areaId;// 地区id
	private String areaName;// 地区名称

	/**
	 * A fresh instance has id -1 and a null name.
	 */
	public AreaInfo() {
		super();
		this.areaId = -1;
		this.areaName = null;
	}

	public static AreaInfo parseArea(final DataMap dataMap) {
		final AreaInfo provinceInfo = new AreaInfo();
		// Any failure returns null rather than a half-filled area. A missing or non-numeric areaId
		// throws from parseInt, a non-String value fails the cast, and a null map fails on get.
		try {
			provinceInfo.setAreaName((String) dataMap.get("areaName"));
			provinceInfo.setAreaId(Integer.parseInt((String) dataMap
					.get("areaId")));

		} catch (final Exception e) {
			return null;
		}
		return provinceInfo;
	}

	public int getAreaId() {
		return this.areaId;
	}

	public void setAreaId(final int areaId) {
		this.areaId = areaId;
	}

	public void setAreaName(String provinceName) {
		this.areaName = provinceName;
	}

	public String getAreaName() {
		return areaName;
	}

}

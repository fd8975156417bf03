/*
 * Holds one share grid entry: an English name, a Chinese name, an icon name and a drawable
 * resource id, exposed through plain getters and setters.
 */
package com.midario.share;

public class DeviceInfo {
	/**
	 * ShareAdapter stores this value as the grid cell's tag, and SharePopup matches it
	 * case-insensitively to choose a ShareModel; the Chinese name is the visible label.
	 */
	private String en_Name;
	private String ch_Name;
	private String icon_name;
	private int icon;

    public String getEnName() {
        return en_Name;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setEnName(String enName) {
        this.en_Name = enName;
    }

    public String getChName() {
        return ch_Name;
    }

    public void setChName(String chName) {
        this.ch_Name = chName;
    }

    public String getIconName() {
        return icon_name;
    }

    public void setIconName(String iconName) {
        this.icon_name = iconName;
    }

    public int getIcon() {
        return icon;
    }

    @Override
    public String toString() {
        return "DeviceInfo [en_Name=" + en_Name + ", ch_Name=" + ch_Name
                + ", icon_name=" + icon_name + ", icon=" + icon + "]";
    }

}

/*
 * Describes one rate option parsed from a response map, and converts a list of maps into rates.
 * Numeric fields arrive as Doubles and are turned into ints. A map that fails to parse yields null
 * and is left out of parseAll's result.
 */
package com.midario.zztong.hp.model;

import lua.table.data.model.DataMap;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Vector;

public class Rate implements Serializable {

    private String rateName = null;
    private int rateCode;
    /**
     * Starts at -1 and keeps that value until setPublicCharge is called.
     */
    private int publicCharge = -1;
    private String defaultFlag = null;

    public Rate() {

    }

    public static Rate parse(DataMap data) {
        Rate rate = new Rate();
        try {
            // The Double is formatted with no decimals, then parsed as an int. For example, 2.0
            // becomes "2" and then 2, and 2.5 becomes "2" because DecimalFormat rounds half to
            // even by default. A missing value makes the format call throw, and the rate becomes
            // null.
            rate.setRateCode(Integer.parseInt(new DecimalFormat("0").format((Double) data.get("rateCode"))));
            rate.setRateName((String) data.get("rateName"));
            rate.setPublicCharge(Integer.parseInt(new DecimalFormat("0").format((Double) data.get("isPublicCharge"))));
            // isDefault is optional; when it is absent the flag stays null and isDefault() returns
            // false.
            if (data.get("isDefault") != null)
                rate.setDefaultFlag((String) data.get("isDefault"));
        } catch (Exception e) {
            // No logging here, so a failed rate disappears silently from parseAll's result.
            rate = null;
        }
        return rate;
    }

    public static ArrayList<Rate> parseAll(Vector<DataMap> list) {
        ArrayList<Rate> rates = new ArrayList<Rate>();
        for (DataMap map : list) {
            Rate rate = Rate.parse(map);
            if (rate != null)
                rates.add(rate);
        }
        return rates;
    }

    public int getRateCode() {
        return rateCode;
    }

    public void setRateCode(int rateCode) {
        this.rateCode = rateCode;
    }

    public void setDefaultFlag(String flag) {
        this.defaultFlag = flag;
    }

    public String getRateName() {
        return rateName;
    }

    public void setPublicCharge(int p) {
        publicCharge = p;
    }

    public void setRateName(String rateName) {
        this.rateName = rateName;
    }

    public int getPublicCharge() {
        return publicCharge;
    }

    public boolean isDefault() {
        // True only for the exact string "1"; values such as "true" or " 1" count as not default.
        return (defaultFlag != null && "1".equals(defaultFlag));
    }

}

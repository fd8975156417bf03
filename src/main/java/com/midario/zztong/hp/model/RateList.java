/*
 * Holds the rates parsed from raw response bytes, together with a flag for whether any were
 * present. parse reads the "items" count first and converts the "list" only when that count is
 * above zero.
 */
package com.midario.zztong.hp.model;

import com.midario.framework.ResponseParser;

import lua.table.data.model.DataMap;

import java.io.Serializable;
import java.util.ArrayList;

public class RateList implements Serializable {

    private ArrayList<Rate> rates = new ArrayList<Rate>();
    /**
     * Stays true unless parse finds a positive item count.
     */
    private boolean empty = true;
    private Double total = 0.0;
    private int selectedIndex = -1;

    public RateList() {
    }

    public static RateList parse(byte[] data, boolean b) {
        RateList rateList = new RateList();
        DataMap map = ResponseParser.parse(data, b);
        Object items = map.get("items");
        // A missing "items" value counts as 0.0; a present one must be a Double, or the cast
        // throws out of parse.
        rateList.total = items == null ? 0.0 : (Double) items;
        // The negated test is true for any count above zero, such as 3.0, and also for NaN. A
        // count of 0.0 or below leaves the list empty and the empty flag true.
        if (!(rateList.total <= 0.0)) {
            rateList.empty = false;
            rateList.rates = Rate.parseAll(ResponseParser.getList((DataMap) map.get("list")));
        }
        return rateList;
    }

    public ArrayList<Rate> getRates() {
        return rates;
    }

    public boolean isEmpty() {
        return this.empty;
    }
}

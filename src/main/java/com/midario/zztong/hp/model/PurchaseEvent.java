/*
 * Holds one purchase milestone, built from a response map by parse. A value of the wrong type
 * makes a cast fail, and then parse logs the exception and returns null.
 */
package com.midario.zztong.hp.model;

import com.midario.zztong.hp.log.Logger;

import lua.table.data.model.DataMap;

import java.io.Serializable;

public class PurchaseEvent implements Serializable {

    private String eventTime;
    private String eventDesc;
    private String finished;

    public static PurchaseEvent parse(DataMap data) {
        PurchaseEvent pe = new PurchaseEvent();
        try {
            pe.setEventTime((String) data.get("eventTime"));
            pe.setEventDesc((String) data.get("eventDesc"));
            // The response key "isFinish" is stored as a string in the finished field,
            // unconverted.
            pe.setFinish((String) data.get("isFinish"));
        } catch (Exception e) {
            Logger.log("PurchaseEvent", "generatePurchaseEvent", e);
            pe = null;
        }
        return pe;
    }

    public String getEventTime() {
        return eventTime;
    }

    public void setEventTime(String eventTime) {
        this.eventTime = eventTime;
    }

    public String getEventDesc() {
        return eventDesc;
    }

    public void setEventDesc(String eventDesc) {
        this.eventDesc = eventDesc;
    }

    public String getFinish() {
        return finished;
    }

    public void setFinish(String finished) {
        this.finished = finished;
    }
}

/*
 * Holds the state of one purchase, built from a response map by parse, including a list of
 * milestone events. parse casts each field to its expected type. Any exception logs and returns
 * null, which discards fields already set.
 */
package com.midario.zztong.hp.model;

import com.midario.framework.ResponseParser;
import com.midario.zztong.hp.log.Logger;

import lua.table.data.model.DataMap;

import java.io.Serializable;
import java.util.ArrayList;

public class PurchaseStatus implements Serializable {

    private String purchaseType;
    private Double amount;
    private String status;
    private String message;
    private String statusDesc;
    private String purchaseTime;
    private String requestTime;

    public static PurchaseStatus parse(DataMap data) {
        PurchaseStatus status = new PurchaseStatus();
        try {
            status.setPurchaseType((String) data.get("purchaseType"));
            // amount must arrive as a Double; a value of another boxed type throws
            // ClassCastException, and the whole parse returns null.
            status.setAmount((Double) data.get("amount"));
            status.setStatus((String) data.get("status"));
            status.setMessage((String) data.get("message"));
            status.setStatusDesc((String) data.get("statusDesc"));
            status.setPurchaseTime((String) data.get("purchaseTime"));
            status.setRequestTime((String) data.get("requestTime"));

            // Each entry in "milestoneDescs" is parsed by PurchaseEvent.parse, and entries for
            // which it returns null are dropped rather than failing the status.
            DataMap list = (DataMap) data.get("milestoneDescs");
            ArrayList<PurchaseEvent> milestones = new ArrayList<PurchaseEvent>();
            if (list != null) {
                for (DataMap map : ResponseParser.getList(list)) {
                    PurchaseEvent pe = PurchaseEvent.parse(map);
                    if (pe != null) {
                        milestones.add(pe);
                    }
                }
                // Called only when the milestone map exists; otherwise the field keeps the empty
                // list from its initializer.
                status.setMilestones(milestones);
            }

        } catch (Exception e) {
            Logger.log("PurchaseStatus", "generatePurchaseStatus", e);
            status = null;
        }
        return status;
    }

    /**
     * Initialized when the object is constructed, before parse runs its setters, so getMilestones
     * returns an empty list rather than null unless setMilestones(null) is called.
     */
    private ArrayList<PurchaseEvent> milestones = new ArrayList<PurchaseEvent>();

    public String getPurchaseType() {
        return purchaseType;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public void setPurchaseType(String purchaseType) {
        this.purchaseType = purchaseType;
    }

    public void setMilestones(ArrayList<PurchaseEvent> milestones) {
        this.milestones = milestones;
    }

    public Double getAmount() {
        return amount;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public void setStatusDesc(String statusDesc) {
        this.statusDesc = statusDesc;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it are seen by this object.
     */
    public ArrayList<PurchaseEvent> getMilestones() {
        return milestones;
    }

    public void setPurchaseTime(String purchaseTime) {
        this.purchaseTime = purchaseTime;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public void setRequestTime(String requestTime) {
        this.requestTime = requestTime;
    }

    public String getPurchaseTime() {
        return purchaseTime;
    }

    public String getRequestTime() {
        return requestTime;
    }
}

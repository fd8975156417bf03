/*
 * Serializable holder for one order line: a quantity, a code, a label and two double values,
 * amount and fee, with getters and setters.
 */
package com.midario.zztong.hp.model;

import java.io.Serializable;

public class OrderItem implements Serializable {

    private int quantity;
    private String code;
    private String label;
    /**
     * Amount and fee are doubles, so sums of many lines can carry binary rounding error.
     */
    private double amount;
    private double fee;

    public String getLabel() {
        return label;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setFee(double fee) {
        this.fee = fee;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public double getAmount() {
        return amount;
    }

    public double getFee() {
        return fee;
    }

    public String getCode() {
        return code;
    }

}

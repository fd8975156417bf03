/*
 * Serializable record of one transaction as BillAdapter displays it: time, serial, card numbers,
 * money values, status and type, plus merchant, terminal, batch and note fields. BillAdapter reads
 * transTime as yyyyMMddHHmmss, divides amount, fee and total by 100, and branches on status 0, 1
 * and 2 and on transType. The type can be set directly or from a string code through
 * setTransTypeCode.
 */
package com.midario.zztong.hp.model;

import java.io.Serializable;

public class TransactionRecord implements Serializable {
	private String transTime;// 交易时间
	/**
	 * A null or empty serial hides the serial row in BillAdapter.
	 */
	private String transSn;// 交易流水号	
	private String cardNoIn;// 转入卡号
	private String cardNoOut;// 转出卡号
	/**
	 * Money fields hold hundredths as doubles; a fee of 250 is divided to 2.5 before formatting.
	 */
	private double amount;// 交易金额
	private double fee;// 手续费
	private double total;// 入账金额
	/**
	 * Defaults to 0, which BillAdapter renders as failed, so a record whose status was never set
	 * appears failed.
	 */
	private int status;// 交易状态
	private String remark;
	private String extra;
	private String merchantId;
	private String merchantName;
	private String orderNo;
	
	private String cardType;
	private String terminalId;

	private int transCategory;
	private String batchNo;
	/**
	 * Null until set. BillAdapter treats null like any non-TRANS type and shows every amount row.
	 */
	private TransType transType;//交易类型

	
	private String resultMessage;//交易结果描述
	
	private String failureCauses;
	private String note;
	private String memo;

	public int getTransCategory() {
		return transCategory;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

	public void setTransType(TransType transType) {
		this.transType = transType;
	}

	public void setTransCategory(int transCategory) {
		this.transCategory = transCategory;
	}

	public String getNote() {
		return note;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public void setFee(double fee) {
		this.fee = fee;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getMemo() {
		return memo;
	}

	public void setMerchantId(String merchantId) {
		this.merchantId = merchantId;
	}

	public void setTotal(double total) {
		this.total = total;
	}

	public String getMerchantId() {
		return merchantId;
	}

	public void setMerchantName(String merchantName) {
		this.merchantName = merchantName;
	}

	public String getMerchantName() {
		return merchantName;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public String getResultMessage() {
		return resultMessage;
	}

	public void setCardType(String cardType) {
		this.cardType = cardType;
	}

	public String getCardType() {
		return cardType;
	}

	public String getTransTime() {
		return transTime;
	}

	public void setTerminalId(String terminalId) {
		this.terminalId = terminalId;
	}

	public String getFailureCauses() {
		return failureCauses;
	}

	public void setBatchNo(String batchNo) {
		this.batchNo = batchNo;
	}

	public String getTransSn() {
		return transSn;
	}

	public void setResultMessage(String resultMessage) {
		this.resultMessage = resultMessage;
	}

	public String getCardNoIn() {
		return cardNoIn;
	}

	public void setTransTime(String transTime) {
		this.transTime = transTime;
	}

	public String getCardNoOut() {
		return cardNoOut;
	}

	public void setFailureCauses(String failureCauses) {
		this.failureCauses = failureCauses;
	}

	public double getAmount() {
		return amount;
	}

	public void setTransSn(String transSn) {
		this.transSn = transSn;
	}

	public double getFee() {
		return fee;
	}

	public void setCardNoIn(String cardNoIn) {
		this.cardNoIn = cardNoIn;
	}

	public double getTotal() {
		return total;
	}

	public void setCardNoOut(String cardNoOut) {
		this.cardNoOut = cardNoOut;
	}

	public int getStatus() {
		return status;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getRemark() {
		return remark;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

	public String getExtra() {
		return extra;
	}

	/**
	 * Maps "1", "2" and "3" to TRANS, SAME_TRANS and SUPER_TRANS. Any other string, including
	 * null, leaves the current type untouched rather than clearing it.
	 */
	public void setTransTypeCode(String type) {
		if("1".equals(type)){
			this.transType = TransType.TRANS;
		}else if("2".equals(type)){
			this.transType = TransType.SAME_TRANS;
		}else if("3".equals(type)){
			this.transType = TransType.SUPER_TRANS;
		} 
	}

	public TransType getTransType() {
		return this.transType;
	}
}

/*
 * Serializable holder of a card's number, name and plain number, plus bank and card identifiers
 * that are read only by toString.
 */
package com.midario.zztong.hp.model;

import java.io.Serializable;

public class Account implements Serializable {

    private String cardNo;
    private String cardName;
    private String cardPlainNo;
    //开户行的标识
    private String bankId;
    //卡号的ID标识
    private String cardId;

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getCardName() {
        return cardName;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public String getCardPlainNo() {
        return cardPlainNo;
    }

    public void setCardPlainNo(String cardPlainNo) {
        this.cardPlainNo = cardPlainNo;
    }


    /**
     * Lists all five fields and prints null for any that were never set. Because it includes
     * cardPlainNo, the text carries the card number exactly as stored.
     */
    @Override
    public String toString() {
        return "Account [bankID=" + bankId + ", cardID=" + cardId
                + ", cardNo=" + cardNo + ", cardName=" + cardName
                + ", cardPlainNo=" + cardPlainNo + "]";
    }


}

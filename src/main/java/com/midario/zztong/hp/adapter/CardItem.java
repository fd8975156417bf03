/*
 * A plain value for one card row: a drawable id chosen from the card number, the number itself,
 * and a checked flag the list adapter sets as it enters or leaves edit mode.
 */
package com.midario.zztong.hp.adapter;

/**
 * 卡片列表中的一项：银行图标、卡号与选中状态
 *
 */
class CardItem {

    private int bankImageRes;
    private String cardNumber;
    private boolean checked;

    public CardItem(int bankImageRes, String cardNumber) {
        this.bankImageRes = bankImageRes;
        this.cardNumber = cardNumber;
    }

    public String getCardNumber() {
        return this.cardNumber;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public int getBankImageRes() {
        return this.bankImageRes;
    }

    public boolean isChecked() {
        return this.checked;
    }
}

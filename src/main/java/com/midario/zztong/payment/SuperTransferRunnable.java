/*
 * Gathers the transfer form from SuperTransferAccounts into a parameter table and opens VPOS with
 * it. The table holds an action byte based on swipe status, the amount in cents, and the receiving
 * Account.
 */
package com.midario.zztong.payment;

import com.midario.framework.util.AmountFormatter;
import com.midario.zztong.hp.log.Logger;
import com.midario.zztong.hp.model.Account;

import java.util.Hashtable;

class SuperTransferRunnable implements Runnable {

    final SuperTransferAccounts accounts;

    SuperTransferRunnable(final SuperTransferAccounts accounts) {
        this.accounts = accounts;
    }

    @Override
    public void run() {
        // parseDouble throws on empty or non-numeric text, so the amount field must already hold a
        // number.
        double amount = Double.parseDouble(accounts.transferAmount.getText()
                .toString());
        Hashtable<String, Object> params = new Hashtable<String, Object>();

        Logger.info("gotoSuperTrans", "action----:" + (int) accounts.swipeStatus);
        if (accounts.swipeStatus == 16) {
            params.put("action", (byte) 16);
        } else {
            params.put("action", (byte) 15);
        }
        // Rounding rather than truncating keeps 12.34 at 1234 cents even when the product lands
        // just below a whole number. The stored value is a long.
        params.put("Transfer_Amount_Key", Math.round(amount * 100));
        Account toAccount = new Account();
        // The plain card number has its spaces stripped, so "1234 5678" becomes "12345678".
        toAccount.setCardPlainNo(accounts.receiverCardNo.getText().toString()
                .replace(" ", ""));
        toAccount.setCardName(accounts.receiverName.getText().toString());
        toAccount.setCardNo(AmountFormatter
                .formatCardNo(accounts.receiverCardNo.getText()
                        .toString()));
        params.put("Transfer_To_Accounts_Key", toAccount);
        accounts.openActivity(accounts, VPOS.class, params);
    }

}

/*
 * Runnable that launches SwipeCard for a result with request code 1, so SuperTransferAccounts
 * receives the outcome in onActivityResult.
 */
package com.midario.zztong.payment;

import android.content.Intent;

class SwipeCardStarter implements Runnable {

    final SuperTransferAccounts accounts;

    SwipeCardStarter(final SuperTransferAccounts accounts) {
        this.accounts = accounts;
    }

    @Override
    public void run() {
        Intent intent = new Intent(accounts, SwipeCard.class);
        accounts.startActivityForResult(intent, 1);
    }

}

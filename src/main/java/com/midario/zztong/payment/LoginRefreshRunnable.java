/*
 * Runnable that calls goForgotPassword on the login activity when run.
 */
package com.midario.zztong.payment;

class LoginRefreshRunnable implements Runnable {
    final LoginActivity activity;

    LoginRefreshRunnable(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.goForgotPassword();
    }
}

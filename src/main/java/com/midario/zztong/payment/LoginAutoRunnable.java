/*
 * Runnable that calls loginWithMode(0) on the login activity when run.
 */
package com.midario.zztong.payment;

class LoginAutoRunnable implements Runnable {
    final LoginActivity activity;

    LoginAutoRunnable(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.loginWithMode(0);
    }
}

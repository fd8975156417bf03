/*
 * Runnable that calls goRegister on the login activity when run.
 */
package com.midario.zztong.payment;

class LoginMenuRunnable implements Runnable {
    final LoginActivity activity;

    LoginMenuRunnable(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.goRegister();
    }
}

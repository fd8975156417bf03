/*
 * Reacts to a password check result on the login screen. Success shows a white tip with the shake
 * animation, logs in with mode 1 and finishes the activity. Failure raises the activity's
 * errorCount, clears the saved account and switches login mode once maxErrorCount is reached, and
 * then shows a red tip with the tries used and left.
 */
package com.midario.zztong.payment;

import android.graphics.Color;
import android.view.View;
import android.widget.Toast;

import com.midario.zztong.hp.message.AccountManager;
import com.midario.zztong.hp.ui.ResultListener;

class LoginResultCallback implements ResultListener {
    final LoginActivity activity;

    LoginResultCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean result, String msg) {
        if (result) {
            this.activity.guestTipText.setTextColor(Color.parseColor("#FFFFFF"));
            this.activity.guestTipText.setVisibility(View.VISIBLE);
            this.activity.guestTipText.setText("密码正确");
            this.activity.guestTipText.startAnimation(this.activity.shakeAnimation);
            this.activity.loginWithMode(1);
            this.activity.finish();
        } else {
            this.activity.errorCount++;
            // The test uses >=, so with maxErrorCount 3 the third failure triggers it; errorCount
            // is not reset here, so each later failure triggers it again.
            if (this.activity.errorCount >= this.activity.maxErrorCount) {
                Toast.makeText(this.activity.getApplicationContext(),
                        "错误次数已达" + this.activity.maxErrorCount + "次，请选择账号登入！",
                        Toast.LENGTH_SHORT).show();

                AccountManager.clear();
                AccountManager.clearStoredCredentials();

                this.activity.gestureLoginText.setVisibility(View.INVISIBLE);
                this.activity.accountItem.setText(""); // 帐号
                this.activity.passwordItem.setText(""); // 密码
                this.activity.toggleLoginMode();
            }
            this.activity.guestTipText.setTextColor(Color.parseColor("#FF2525"));
            this.activity.guestTipText.setVisibility(View.VISIBLE);
            // Tries left are maxErrorCount minus errorCount: with 5 allowed and 2 used the tip
            // reports 2 used and 3 left, and at the limit it reports 0 left.
            this.activity.guestTipText.setText("密码错误"
                    + this.activity.errorCount
                    + "次，还可输入"
                    + (this.activity.maxErrorCount - this.activity.errorCount)
                    + "次");
            this.activity.guestTipText.startAnimation(this.activity.shakeAnimation);
        }
    }
}

/*
 * Dialog button handler that reads the response bytes saved under respData in params, parses them
 * and, when the response code is U018 or U008, empties the password field and removes the stored
 * password.
 */
package com.midario.zztong.payment;

import android.content.DialogInterface;

import lua.table.data.model.DataMap;
import com.midario.framework.ResponseParser;
import com.midario.zztong.hp.message.AccountManager;

import java.util.Hashtable;

class LoginRetryDialogClickListener implements DialogInterface.OnClickListener {
    final Hashtable params;
    final LoginActivity activity;

    LoginRetryDialogClickListener(LoginActivity activity, Hashtable params) {
        this.activity = activity;
        this.params = params;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        // With no respData, or when the parser returns null, the click changes nothing.
        byte[] recevieData = (byte[]) this.params.get("respData");
        if (recevieData != null) {
            DataMap root = ResponseParser.parse(recevieData, this.activity.reportFailure);
            if (root != null) {
                String responseCode = (String) root.get("responseCode");
                // A response with no responseCode, or any other code, leaves the password
                // untouched.
                if (responseCode != null
                        && (responseCode.equals("U018") || responseCode.equals("U008"))) {
                    // 清除密码
                    this.activity.passwordItem.setText("");
                    AccountManager.clearStoredPassword();
                }
            }

        }
    }
}

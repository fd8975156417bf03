/*
 * Dialog button listener that checks the stored server response. A response code of "S364"
 * disables the signature container and shows the next button. A missing response, or any other
 * code, posts TransferResponseRunnable to the UI thread to upload the signature.
 */
package com.midario.zztong.payment;

import android.content.DialogInterface;
import android.view.View;

import com.midario.framework.ResponseParser;

import java.util.Hashtable;

class TransferResponseListener implements DialogInterface.OnClickListener {

    final TransferSuccessed transferSuccess;

    final Hashtable responseData;

    TransferResponseListener(final TransferSuccessed transferSuccess,
                             final Hashtable responseData) {
        this.transferSuccess = transferSuccess;
        this.responseData = responseData;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 解析返回结果
        byte[] resp = (byte[]) responseData.get("respData");
        // tsFlag starts true, so a null respData leads to the upload path.
        boolean tsFlag = true;

        if (resp != null) {
            lua.table.data.model.DataMap responseOb = ResponseParser.parse(resp, transferSuccess.reportFailure);
            // Comparing from the literal side means a missing responseCode gives false instead of
            // throwing.
            if ("S364".equals(responseOb.get("responseCode"))) {
                tsFlag = false;
            }
        }
        if (!tsFlag) {
            transferSuccess.findViewById(R.id.signature_container).setClickable(false);
            transferSuccess.findViewById(R.id.nextButton).setVisibility(
                    View.VISIBLE);
        } else {
            transferSuccess.runOnUiThread(new TransferResponseRunnable(this));
        }
    }

}

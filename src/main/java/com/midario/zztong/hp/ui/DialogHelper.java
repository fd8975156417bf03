/*
 * Shows one alert dialog at a time. Every overload funnels into the eight-argument form, filling
 * absent listeners and neutral text with null and cancelable with true. The created dialog is kept
 * in a static field, so a new request is dropped while that dialog is still showing.
 */
package com.midario.zztong.hp.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.midario.zztong.hp.log.Logger;

public class DialogHelper {
	private static ProgressDialog progressDialog = null;
	private static AlertDialog alertDialog = null;

	public static void showDialog(Context context, int id, int message) {
		// Both ints are string resource ids resolved through the context.
		showDialog(context, context.getString(id), context.getString(message),
				true, null);
	}

	public static void showDialog(Context context, String id, String message) {
		showDialog(context, id, message, true, null);
	}

	public static void showDialog(Context context, String id, String message,
			boolean cancel) {
		showDialog(context, id, message, cancel, null);
	}

	public static void showDialog(Context context, String id, String message,
			boolean cancel, DialogInterface.OnClickListener onClickListener) {
		showDialog(context, id, message, cancel, onClickListener, null);
	}
	
	public static void showDialog(Context context, String id, String message,
			boolean cancel, DialogInterface.OnClickListener onClickListener,
			DialogInterface.OnClickListener cancelListener) {
		showDialog(context, id, message, cancel, onClickListener, cancelListener,null,null);
	}

	public static void showDialog(Context context, String id, String message,
			boolean cancel, DialogInterface.OnClickListener onClickListener,
			DialogInterface.OnClickListener cancelListener,
			String textButtonOfNatural,
			 DialogInterface.OnClickListener neturaClickListener) {
        
        try {
            // Only a dialog that is still showing blocks the request; a dismissed one is simply
            // replaced.
            if (null != alertDialog && alertDialog.isShowing()) {
                Logger.log("", "ignore show request");
                return;
            }
            else {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle(id);
                builder.setMessage(message);
                builder.setPositiveButton(android.R.string.ok, onClickListener);
                // The neutral button receives whatever text and listener arrive, including the
                // nulls passed by the shorter overloads.
                builder.setNeutralButton(textButtonOfNatural, neturaClickListener);
                // A Cancel button is added only when a cancel listener is given.
                if (null != cancelListener) {
                    builder.setNegativeButton(android.R.string.cancel, cancelListener);
                }
                builder.setCancelable(cancel);
                alertDialog = builder.create();
                alertDialog.show();
            }
        }
        catch (Exception e) {
            // Any exception while building or showing is printed and swallowed, so callers never
            // receive one.
            e.printStackTrace();
        }
	}

}

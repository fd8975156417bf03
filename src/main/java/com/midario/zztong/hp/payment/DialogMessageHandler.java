/*
 * Turns a message queued by PWDScreen2.showDialog into an AlertDialog. It reads the title and msg
 * strings from the message's data Bundle and shows them with a single OK button wired to the
 * screen's current dialogListener. The dialog appears on the thread whose Looper the handler was
 * built on.
 */
package com.midario.zztong.hp.payment;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

class DialogMessageHandler extends Handler {
    final PWDScreen2 screen;

    DialogMessageHandler(PWDScreen2 test) {
        this.screen = test;
    }

    @Override
    public void handleMessage(Message paramMessage) {
        Bundle args = paramMessage.getData();
        String title = args.getString("title");
        String msg = args.getString("msg");
        new AlertDialog.Builder(screen.context).setTitle(title).setMessage(msg).setPositiveButton(screen.getResources().getString(android.R.string.ok), screen.dialogListener).create().show();
    }
}

/*
 * Dispatches messages on the supplied looper by their what value, logging each one first. 1 hands
 * the string payload to the listener's a(String) and 2 calls its a(). 3 and 5 pass the payload to
 * a_2.c or a_2.d along with the object from a.e, and other codes do nothing.
 */
package com.tencent.b;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.b.a.j;

class f extends Handler {

    final a_2 a;
    private e b;

    public f(a_2 activity, e listener, Looper command) {
        super(command);
        this.a = activity;
        this.b = listener;
    }

    @Override
    public void handleMessage(Message msg) {

        j.b("openSDK_LOG.TDialog", "--handleMessage--msg.WHAT = " + msg.what);

        switch (msg.what) {
            case 1:
                this.b.a((String) msg.obj);
                break;

            case 2:
                this.b.a();
                break;

            case 3:
                // Skipped when a.e or the object it returns from get() is null.
                if (a.e != null && a.e.get() != null)
                {
                    a_2.c(a.e.get(),(String)msg.obj);
                }

                break;

            case 5:
                if (a.e != null && a.e.get() != null)
                    a_2.d(a.e.get(), (String) msg.obj);

                break;

            default:
                break;
        }
    }

}

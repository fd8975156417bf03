/*
 * Sends each log record to Android's Log, with the record's time, formatted by DateFormatUtil,
 * placed before the message.
 */
package com.midario.zztong.hp.log;

import android.util.Log;

import java.util.Date;

public class AndroidLogPrinter implements LogSink {
    @Override
    public void print(int level, Date time, String tag, String msg) {
        String message = DateFormatUtil.formatTimestamp(time) + " " + msg;
        // Levels 10, 20, 30 and 40 map to debug, info, warn and error; any other number is logged
        // as debug.
        switch (level) {
            case 10:
                Log.d(tag, message);
                return;
            case 20:
                Log.i(tag, message);
                return;
            case 30:
                Log.w(tag, message);
                return;
            case 40:
                Log.e(tag, message);
                return;
            default:
                Log.d(tag, message);
                return;
        }
    }
}

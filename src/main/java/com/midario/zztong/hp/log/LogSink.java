/*
 * Receives one log record per call, made of a numeric level, a time, a tag and a message;
 * AndroidLogPrinter implements it.
 */
package com.midario.zztong.hp.log;

import java.util.Date;

public interface LogSink {
    void print(int level, Date time, String tag, String msg);
}

/*
 * Sends every log call through one private print, which appends any stack trace and stamps the
 * message with a single Date. It hands the message to the sink and, once setLogFile has given a
 * path, appends the same line to that file. The public methods differ only in level and in whether
 * they take a Throwable; log, print and d are further names for debug level 10, w for warn and e
 * for error.
 */
package com.midario.zztong.hp.log;

import android.util.Log;

import java.io.FileWriter;
import java.io.IOException;
import java.util.Date;

/**
 * The app's log: levels 10 debug, 20 info, 30 warn, 40 error, printed through a LogSink and,
 * once a log file is set, appended to the plain log that the settings screen mails.
 */
public class Logger {
	private static LogSink sink = new AndroidLogPrinter();
	private static String logFile;

	public static void setLogFile(String path) {
		logFile = path;
	}

	private static void print(int level, String tag, String msg, Throwable t) {
		if (t != null) {
			msg = msg + "\n" + Log.getStackTraceString(t);
		}
		// One timestamp serves both the sink and the file line, so the two agree.
		Date time = new Date();
		sink.print(level, time, tag, msg);
		if (logFile != null) {
			// Writes are serialised on FileUtils.lock, and the file is reopened in append mode on
			// each call.
			synchronized (FileUtils.lock) {
				try {
					FileWriter writer = new FileWriter(logFile, true);
					writer.write(DateFormatUtil.formatTimestamp(time) + " " + level + " " + tag + ": " + msg + "\n");
					writer.close();
				} catch (IOException e) {
					// The failure goes straight to android Log rather than back through print,
					// which would try the same file again.
					Log.e("Logger", "log file", e);
				}
			}
		}
	}

	public static void debug(String tag, String msg) {
		print(10, tag, msg, null);
	}

	public static void debug(String tag, String msg, Throwable t) {
		print(10, tag, msg, t);
	}

	public static void info(String tag, String msg) {
		print(20, tag, msg, null);
	}

	public static void info(String tag, String msg, Throwable t) {
		print(20, tag, msg, t);
	}

	public static void warn(String tag, String msg) {
		print(30, tag, msg, null);
	}

	public static void error(String tag, String msg) {
		print(40, tag, msg, null);
	}

	public static void error(String tag, String msg, Throwable t) {
		print(40, tag, msg, t);
	}

	public static void log(String tag, String msg) {
		print(10, tag, msg, null);
	}

	public static void log(String tag, String msg, Throwable t) {
		print(10, tag, msg, t);
	}

	public static void print(String tag, String msg) {
		print(10, tag, msg, null);
	}

	public static void d(String tag, String msg) {
		print(10, tag, msg, null);
	}

	public static void w(String tag, String msg) {
		print(30, tag, msg, null);
	}

	public static void e(String tag, String msg, Throwable t) {
		print(40, tag, msg, t);
	}
}

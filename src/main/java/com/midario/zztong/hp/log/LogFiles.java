package com.midario.zztong.hp.log;

import java.io.File;

/**
 * Gives the plain-text log file kept at a path (Logger writes dataDir/plainlog.txt).
 */
public class LogFiles {

	public static File forPath(String path) {
		return new File(path);
	}
}

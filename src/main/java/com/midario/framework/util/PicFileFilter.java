/*
 * Accepts names that start with "pic" and end with "jpg", so "pic1.jpg" passes and "pic1.png" does
 * not; each name checked is logged.
 */
package com.midario.framework.util;

import java.io.File;
import java.io.FilenameFilter;

import com.midario.zztong.hp.log.Logger;

final class PicFileFilter implements FilenameFilter {

	@Override
	public boolean accept(File dir, String filename) {
		Logger.log("removePics", "accept filename:" + filename);
		return filename.startsWith("pic")&&filename.endsWith("jpg");
	}
}

package com.midario.zztong.hp.message;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.content.pm.PackageInfo;

/**
 * Lists the package names installed on the device; the home screens look for the share targets
 * among them.
 */
public class ContactLoader {

	public static List<String> loadTags(Context context) {
		List<String> tags = new ArrayList<String>();
		for (PackageInfo info : context.getPackageManager().getInstalledPackages(0)) {
			tags.add(info.packageName);
		}
		return tags;
	}
}

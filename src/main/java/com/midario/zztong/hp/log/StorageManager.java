/*
 * Sets up per-app internal and external storage directories through init and keeps one shared
 * instance. Later code gets that instance from getInstance and uses it to resolve paths under the
 * external directory.
 */
package com.midario.zztong.hp.log;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class StorageManager {
    private static String intStoragePath;
    private static String extStoragePath;
    private static StorageManager instance;
    private String intStorageDir;
    private String extStorageDir;

    /**
     * Returns null until initStorage has created an instance.
     */
    public static StorageManager getInstance() {
        return instance;
    }

    public static boolean init(Context ctx, String appName) {
        return initStorage(ctx, appName, true);
    }

    // Always reports false; the instance is only created when a storage root is available.
    public static boolean initStorage(Context ctx, String appName, boolean fallback) {
        Context appCtx = ctx.getApplicationContext();
        intStoragePath = appCtx.getFilesDir().getAbsolutePath();
        // When external storage is missing, fallback decides between giving up without an instance
        // and using an ExtStorage folder inside the internal files directory.
        File fd = Environment.getExternalStorageDirectory();
        if (fd.exists()) {
            extStoragePath = fd.getAbsolutePath();
        } else {
            if (!fallback) {
                return false;
            }
            extStoragePath = FileUtils.joinPath(intStoragePath, "ExtStorage");
        }
        // Both directories are the chosen roots joined with appName; calling init again replaces
        // the earlier instance.
        instance = new StorageManager(FileUtils.joinPath(intStoragePath, appName), FileUtils.joinPath(extStoragePath, appName));
        return false;
    }

    private StorageManager(String internalDir, String externalDir) {
        this.intStorageDir = internalDir;
        File intDir = new File(this.intStorageDir);
        if (!intDir.exists()) {
            intDir.mkdirs();
        }
        this.extStorageDir = externalDir;
        File extDir = new File(this.extStorageDir);
        if (!extDir.exists()) {
            extDir.mkdirs();
        }
    }

    /**
     * A leading slash is merged instead of being treated as absolute, so "/logs" and "logs" both
     * resolve to the same child of the external directory.
     */
    public String resolvePath(String absoluteOrRelative) {
        return FileUtils.joinPath(this.extStorageDir, absoluteOrRelative);
    }
}

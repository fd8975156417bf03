/*
 * Provides file helpers. joinPath joins two path strings, adding or dropping one slash where they
 * meet; copyFile copies bytes through NIO channels; writeString replaces a file's text.
 * writeString holds the shared lock, so concurrent writes through it run one at a time.
 */
package com.midario.zztong.hp.log;

import android.text.TextUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.channels.FileChannel;

public class FileUtils {
    /**
     * A zero-length array that serves as the monitor for writeString; because it is public, other
     * code can lock on it as well.
     */
    public static final Object[] lock = new Object[0];

    /**
     * If path1 is null or empty, path2 is returned unchanged, even when it is null; if only path2
     * is empty, path1 is returned.
     */
    public static String joinPath(String path1, String path2) {
        String result = path2;
        if (!TextUtils.isEmpty(path1)) {
            if (TextUtils.isEmpty(path2)) {
                result = path1;
            } else {
                boolean hasEndSeparator = path1.charAt(path1.length() + (-1)) == '/';
                boolean hasStartSeparator = path2.charAt(0) == '/';
                // ("a/","b") and ("a","/b") both give "a/b", ("a/","/b") drops one slash to give
                // "a/b", and ("a","b") gets one slash inserted.
                if (hasEndSeparator && !hasStartSeparator) {
                    result = path1 + path2;
                } else if (!hasEndSeparator && hasStartSeparator) {
                    result = path1 + path2;
                } else if (hasEndSeparator && hasStartSeparator) {
                    String temp2 = path2.substring(1);
                    result = path1 + temp2;
                } else {
                    result = path1 + "/" + path2;
                }
            }
        }
        return result;
    }

    public static void copyFile(File source, File dest) throws IOException {
        FileInputStream in = new FileInputStream(source);
        FileOutputStream out = new FileOutputStream(dest);
        FileChannel srcChannel = in.getChannel();
        FileChannel dstChannel = out.getChannel();
        try {
            srcChannel.transferTo(0L, srcChannel.size(), dstChannel);
        } finally {
            in.close();
            out.close();
            if (srcChannel != null) {
                srcChannel.close();
            }
            if (dstChannel != null) {
                dstChannel.close();
            }
        }
    }

    public static boolean writeString(String str, File f) {
        BufferedWriter bufferedWriter = null;
        boolean success = false;
        synchronized (lock) {
            if (f != null) {
                try {
                    f.createNewFile();
                    // FileWriter opens the file for overwrite, so earlier content is replaced
                    // rather than appended; createNewFile above only creates the file when it is
                    // missing.
                    bufferedWriter = new BufferedWriter(new FileWriter(f), 1024);
                    bufferedWriter.write(str);
                    bufferedWriter.close();
                    success = true;
                } catch (IOException e) {
                    Logger.error("StorageUtility", "Error writing string data to file ", e);
                }
            }
        }
        return success;
    }
}

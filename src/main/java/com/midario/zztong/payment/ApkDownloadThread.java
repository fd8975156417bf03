/*
 * Downloads a file from a URL into a fixed folder on external storage, on its own thread, and
 * reports to the handler with message codes. The codes are what=1 for start and progress (arg1
 * holds the percent), what=2 with the saved path in obj on success, and what=3 on failure. run
 * checks that storage is mounted, sends the start message, prepares the folder and file, calls
 * downloadFile, then sends one final result from its finally block. downloadFile streams the body
 * in 1 KB chunks and throttles progress messages. Both methods share the message field and assign
 * it again before each send.
 */
package com.midario.zztong.payment;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads an apk to external storage and reports progress through a handler.
 */
public class ApkDownloadThread extends Thread {

    final DownloadApkActivity activity;

    /**
     * Together with apkDirName this names the target folder, built in run as <external storage
     * root>/zzTong/apk.
     */
    private final String rootDirName;
    private final String apkDirName;

    private Context context  = null;
    private Handler handler = null;
    private String url = null;
    private Message message = null;
    private String fileName = null;

    public ApkDownloadThread(DownloadApkActivity activity, Context context, Handler downloadHandler, String url, String fileName) {
        this.activity = activity;
        this.rootDirName = "zzTong";
        this.apkDirName = "apk";
        this.context = context;
        this.handler = downloadHandler;
        this.url = url;
        this.fileName = fileName;
    }

    /**
     * Returns true only after an HTTP 200 response whose whole body was written to the file. It
     * returns false for a null connection, any other status code, or any exception while
     * connecting, reading or writing.
     */
    public boolean downloadFile(String url, File file) {
        try {
            URL httpUrl = new URL(url);
            HttpURLConnection httpURLConnection = (HttpURLConnection) httpUrl.openConnection();
            if (httpURLConnection == null) {
                return false;
            }
            // 设置超时间为10秒
            httpURLConnection.setReadTimeout(10 * 1000);
            // 设置请求方式为GET
            httpURLConnection.setRequestMethod("GET");
            // 允许输入 流
            httpURLConnection.setDoInput(true);
            // 获取相应码
            httpURLConnection.connect();
            int responseCode = httpURLConnection.getResponseCode();
            if (responseCode != HttpURLConnection.HTTP_OK) {
                return false;
            }

            // The declared body size, used as the denominator of every progress percentage.
            int max = httpURLConnection.getContentLength();

            InputStream inputStream = httpURLConnection.getInputStream();
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            byte[] buffer = new byte[1024];
            int temp = -1;
            int downLoadCount = 0;
            int old = -1;
            long timestamp = System.currentTimeMillis();
            while ((temp = inputStream.read(buffer)) != -1) {
                downLoadCount += temp;
                // Percent of bytes received so far, truncated toward zero; for example 51200 of
                // 204800 bytes gives 25.
                int progress = (int) ((double) downLoadCount * 100 / max);
                fileOutputStream.write(buffer, 0, temp);

                // Locks this thread object while the shared message field is filled and sent.
                synchronized (this) {
                    // Skips the chunk that completes the download, because success is reported
                    // separately as what=2, and skips chunks that leave the percentage unchanged.
                    if (downLoadCount != max && old != progress) {
                        // progress is only reported once more than a second has passed since the start
                        if (System.currentTimeMillis() - timestamp > 1000) {
                            message = handler.obtainMessage();
                            message.what = 1;
                            message.arg1 = progress;
                            handler.sendMessage(message);
                        }
                        // Updated even when the send was throttled, so a skipped percentage is not
                        // sent again later.
                        old = progress;
                    }
                }
            }
            fileOutputStream.flush();
            fileOutputStream.close();
            inputStream.close();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public void run() {
        try {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                // A what=1 message with no progress set tells the handler the download has
                // started.
                message = handler.obtainMessage();
                message.what = 1;
                handler.sendMessage(message);
                File rootDir = Environment.getExternalStorageDirectory();
                // For example, fileName "zzt.apk" resolves to <external storage
                // root>/zzTong/apk/zzt.apk.
                File apkFile = new File(rootDir + File.separator + rootDirName + File.separator + apkDirName, fileName);
                if (!apkFile.getParentFile().exists()) {
                    apkFile.getParentFile().mkdirs();
                }
                // Deletes an earlier copy and creates an empty file in its place, so a new
                // download never appends to old content.
                if (apkFile.exists()) {
                    apkFile.delete();
                    apkFile.createNewFile();
                }

                if (downloadFile(url, apkFile) == true) {
                    message = handler.obtainMessage();
                    message.what = 2;
                    message.obj = apkFile.getPath();
                } else {
                    message = handler.obtainMessage();
                    message.what = 3;
                }
            } else {
                // When storage is not mounted, the current storage state is shown as a toast and
                // the result is reported as failure.
                Toast.makeText(context, Environment.getExternalStorageState(), Toast.LENGTH_SHORT).show();
                message = handler.obtainMessage();
                message.what = 3;
            }
        } catch (Exception e) {
            message = handler.obtainMessage();
            message.what = 3;
        } finally {
            // Sends whichever result was assigned last: 2 on success, or 3 on a failed download,
            // unmounted storage or an exception.
            handler.sendMessage(message);
        }
    }
}

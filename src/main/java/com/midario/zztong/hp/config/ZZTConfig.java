/*
 * Builds the app's global configuration once, when the class is first loaded. A native library
 * returns an array of strings, and fixed indexes of it fill the API settings, the CryptoHelper
 * keys, the EnvUrls entries and a server EndpointConfig. The steps depend on order: deriveKey
 * needs seedText, and the active URL choice needs both hostPrefix and serverConfig. Other code
 * reads the public static fields afterwards, and ready and failed are set only after every earlier
 * step has finished.
 */
package com.midario.zztong.hp.config;

import com.midario.framework.CryptoHelper;

public class ZZTConfig {
    public static boolean debugMode = false;
    public static String endpointSuffix = "";
    public static boolean switchOn = true;
    public static String desKey = null;
    public static boolean testMode = false;
    public static String hostPrefix;
    public static String appKey;
    public static String serverHost;
    public static String apiUrl;
    public static String apiVersion;
    public static String apiPath;
    public static String apiToken;
    public static String apiSecret;
    public static EndpointConfig serverConfig;
    public static String seedText;
    public static String noticeUrl;
    public static String reportUrl;
    public static String uploadUrl;
    public static String downloadUrl;
    public static String cacheDir;
    public static boolean ready;
    public static boolean failed;

    public static native String[] stringsFromJNI();

    static {
        // The library must be loaded before the native stringsFromJNI call, or that call fails
        // with UnsatisfiedLinkError; the returned array needs at least 23 entries, since index 22
        // is read.
        System.loadLibrary("hp_native");
        String[] resources = stringsFromJNI();
        hostPrefix = resources[0];
        appKey = resources[1];
        serverHost = resources[2];
        CryptoHelper.primaryKey = resources[3];
        CryptoHelper.secondaryKey = resources[4];
        apiUrl = resources[5];
        apiVersion = resources[6];
        apiPath = resources[7];
        apiToken = resources[8];
        apiSecret = resources[9];
        EnvUrls.testUrl = resources[10];
        EnvUrls.prodUrl = resources[11];
        EnvUrls.backupUrl = resources[12];
        EnvUrls.fallbackUrl = resources[13];
        serverConfig = new EndpointConfig(resources[15], 80, serverHost, appKey, "", false, true);
        // Any value other than exactly "1", including null, turns the switch off.
        if ("1".equals(resources[16])) {
            switchOn = true;
        } else {
            switchOn = false;
        }
        seedText = resources[17];
        deriveKey();
        endpointSuffix = serverConfig.suffix;
        // The production URL is chosen only when the server host occurs inside hostPrefix, the
        // same test that sets serverConfig.isRemote to false.
        if (!hostPrefix.contains(serverConfig.host)) {
            EnvUrls.activeUrl = EnvUrls.testUrl;
        } else {
            EnvUrls.activeUrl = EnvUrls.prodUrl;
        }
        noticeUrl = resources[18];
        reportUrl = resources[19];
        uploadUrl = resources[20];
        downloadUrl = resources[21];
        cacheDir = resources[22];
        ready = true;
        failed = false;
    }

    // Cuts or pads the seed to exactly eight characters; padding appends the digits 0, 1, 2, ...
    private static void deriveKey() {
        if (seedText.length() > 8) {
            desKey = seedText.substring(0, 8);
        } else if (seedText.length() == 8) {
            desKey = seedText;
        } else {
            // For the seed "abc", count is 5 and the key becomes "abc01234".
            int count = 8 - seedText.length();
            StringBuffer buf = new StringBuffer(seedText);
            for (int i = 0; i < count; i++) {
                buf.append(i);
            }
            desKey = buf.toString();
        }
    }
}

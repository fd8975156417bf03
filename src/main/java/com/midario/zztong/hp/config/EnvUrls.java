package com.midario.zztong.hp.config;

public class EnvUrls {
    public static String activeUrl;
    public static String testUrl;
    public static String prodUrl;
    public static String backupUrl;
    public static String fallbackUrl;
    /** Request code of the NFC balance query; no code in the app sends one, so it stays unset. */
    public static String URL_NFC_BALANCE;
}

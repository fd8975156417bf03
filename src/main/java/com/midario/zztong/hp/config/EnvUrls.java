package com.midario.zztong.hp.config;

public class EnvUrls {
    public static String activeUrl;
    public static String testUrl;
    public static String prodUrl;
    public static String backupUrl;
    public static String fallbackUrl;
}

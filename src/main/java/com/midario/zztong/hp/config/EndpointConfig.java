/*
 * Holds the connection settings for one server endpoint, filled once by its package-private
 * constructor; ZZTConfig builds one at startup and callers read the public fields directly.
 */
package com.midario.zztong.hp.config;

public class EndpointConfig {
    public boolean isRemote = false;
    public boolean verbose = false;
    public String host;
    public int port;
    public String accessKey;
    public String secretKey;
    public String suffix;
    public boolean useSsl;
    public boolean debugLog;
    public boolean ignoreCert;
    public boolean locationRequired;

    EndpointConfig(String host, int port, String accessKey, String secretKey, String suffix, boolean useSsl, boolean debugLog) {
        this.host = host;
        this.port = port;
        this.accessKey = accessKey;
        this.secretKey = secretKey;
        this.suffix = suffix;
        this.useSsl = useSsl;
        this.debugLog = debugLog;
        this.ignoreCert = false;
        // isRemote is true unless host occurs as a substring of ZZTConfig.hostPrefix; a null host
        // would throw here.
        if (!ZZTConfig.hostPrefix.contains(host)) {
            this.isRemote = true;
        } else {
            this.isRemote = false;
        }
    }
}

/*
 * Keeps the owning EmvProcessor and a fixed default hex string.
 */
package com.midario.framework.emv;

class ConfigHolder {

    final EmvProcessor context;
    private String defaultValue;
    ConfigHolder(EmvProcessor context){
    	this.context=context;
    	this.defaultValue="00820000";
    }
}

/*
 * Serializable type with no fields, for passing where any Serializable fits.
 */
package com.midario.zztong.hp.model;

import java.io.Serializable;

public class EmptySerializable implements Serializable {
    
    public EmptySerializable() {
        
    }
}

/*
 * Empty interface that declares no methods.
 */
package com.midario.framework.emv;

public interface Marker {
}

/*
 * Single-method callback interface: implementers run one action through perform().
 */
package com.midario.zztong.payment;

public interface ActionCallback {
    void perform();
}
